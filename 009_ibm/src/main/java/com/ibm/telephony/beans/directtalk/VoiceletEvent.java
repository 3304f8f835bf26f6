package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;

/**
 * VoiceletEvent is used to notify interested parties, i.e. VoiceletListeners,
 * that an Voicelet event of interest has occurred.
 *
 * @see VoiceletListener
 */ 

public class VoiceletEvent extends ActionStatusEvent {
  static final public String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceletEvent.java, Beans, Park, updtIY51179 SID=1.2 modified 00/02/15 17:04:31 extracted 04/01/14 20:03:23";
  static final public String copyright = 
    "Licensed Materials - Property of Sample Vendor " + 
    "5648-A79" +
    " (C) Copyright Sample Vendor Inc. 1998, 2001 " + 
    "All Rights Reserved." + 
    " US Government Users Restricted Rights - " + 
    "Use, duplication or disclosure restricted " + 
    "by GSA ADP Schedule Contract with Sample Vendor Inc.";

  
  /**
   * Null when the event is built with the two-argument constructor, as voiceAppStop does.
   */
  private ApplicationProperties applicationProperties = null;
  
  /**
   * Constructs a VoiceletEvent object.
   * 
   * @param b The source of the event.
   * @param c The completion code.
   */
  
  public VoiceletEvent( Object b, CompletionCode c ) {
    super( b, c );
  }
  
  /**
   * Construct an instance of the VoiceletEvent class with the specified
   * ApplicationProperties.
   *
   * @param b The source of the event.
   * @param c The completion code.
   * @param applicationProperties The application properties.
   */
  
  public VoiceletEvent( Object b, 
                        CompletionCode c, 
                        ApplicationProperties applicationProperties) {
    super( b, c );
    this.applicationProperties = applicationProperties;
  }

  /**
   * Access the ApplicationProperties sent with this event.
   *
   * @return A handle to ApplicationProperties to be passed to the application.
   */

  public ApplicationProperties getApplicationProperties() {
    return applicationProperties;
  }


  /**
   * Set the ApplicationProperties sent with this event.
   *
   * @param applicationProperties A handle to ApplicationProperties to be used.
   */

  public void setApplicationProperties(ApplicationProperties applicationProperties) {
    // Voicelet hands one event instance to every listener, so a listener calling this changes what
    // the listeners after it see.
    this.applicationProperties = applicationProperties;
  }

}
