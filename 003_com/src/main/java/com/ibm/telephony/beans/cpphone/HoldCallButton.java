package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.HoldCall;

import java.awt.Frame;
import java.io.Serializable;

/**
 * Button that holds a call through a HoldCall action. It listens to that action's availability and
 * status events.
 */
public class HoldCallButton extends CallPathConnectionButton implements Serializable {
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";
  /**
   * HoldCallButton constructor.
   */
  public HoldCallButton() {
  /* Call the lower class constructor */
  this(new Frame());
  }
  /**
   * HoldCallButton constructor.
   */
  public HoldCallButton(Frame newFrame) {
  /* Call the lower class constructor */
  super(newFrame);
	  try {
	    // nls comes from the superclass. A null bundle or a missing key lands in the catch, and
	    // the English "Hold" is used.
	    setButtonText( nls.getString("HoldButtonText") );
	  } catch (Exception nlsException) {
	    setButtonText( "Hold" );
	  }
 	super.setButtonImage( new String[] { "/com/ibm/telephony/beans/cpphone/Hold call 32x32.gif" } );

  /* Initialize the action object */
  cpa = new HoldCall();
  /* Register as a listener */
  cpa.addActionAvailableListener( this );
  // Both registrations need cpa to exist first, so they follow its creation.
  cpa.addActionStatusListener( this );
  }
}
