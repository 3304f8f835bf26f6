package com.ibm.telephony.directtalk;

/**
 * A read-only view of the configuration the call router needs. Its methods only query, taking
 * names or numbers and returning configured values.
 */
public interface SCRConfigurationView
{
  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 "
      + "(C) Copyright IBM Corp. 1998, 2001 "
      + "All Rights Reserved. "
      + "US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by "
      + "GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SCRConfigurationView.java, Configuration, Park, updtIY51179 SID=1.5 modified 00/08/08 10:20:56 extracted 04/01/14 20:01:45";

  /**
   * getNodeName Get the Name of the current Node.
   */
  public String getNodeName();

  public String getDefaultApplicationName();

  public boolean isAValidApplication(String applicationName);

  /**
   * Maps a number to an application name. isAValidApplication is the separate check for a name.
   */
  public String getAppFromNumber(String number);

  /**
   * getApplicationInformation Return the information that the SCR needs to
   * handle calls for the given application.
   */
  public ApplicationInformation getApplicationInformation(String appname);
}
