/*
 * Read-only view of session configuration: it supplies one command string each for consult,
 * conference, hold and retrieve, and has no setters.
 */
package com.ibm.telephony.directtalk;

public interface SessionConfigurationView
{
  public static final String copyright = 
      "Licensed Materials - Property of Examplesoft " +
      "5648-A79 " +
      "(C) Copyright Examplesoft 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Examplesoft.";

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SessionConfigurationView.java, Configuration, Free, updtIY51400 SID=1.2 modified 98/06/22 10:55:08 extracted 04/02/11 22:31:52";

  /**
   * Each getter returns a String; callers should not assume any particular format, since the
   * interface fixes none.
   */
  public String getConsultCommand();
  public String getConferenceCommand();
  public String getHoldCommand();
  public String getRetrieveCommand();
}
