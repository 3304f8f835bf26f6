package com.ibm.telephony.directtalk;

/**
 * <p>Acts as an interface to the <i>WebSphere</i>&reg; Voice Server
 * configuration database server for the Application Manager. This is 
 * intended only for use by an ApplicationManager bean.</p>
 *
 * 
 * <p><b>Do not use</b>.</p>
 *
 */
public interface AMConfigurationView
{
  static final String copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 " +
    "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.";

  static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/AMConfigurationView.java, " +
    "Configuration, Park, updtIY51179 SID=1.9 " +
    "modified 00/01/11 17:31:40 extracted 04/01/14 20:01:44";

  boolean               isAnSCRNode();
  ApplicationInformation getApplicationInformation(String name);
  ApplicationGroup[]    getApplicationGroups();
  /**
   * Lookups are keyed by node name, and the port comes back as text rather than a number.
   */
  String                getHostName(String nodeName);
  String                getRMIPort(String nodeName);  
  java.util.Locale      getDefaultLocale();
  RecoDefinitions       getDefaultRecoDefinitions();
  TTSDefinitions        getDefaultTTSDefinitions();
  /**
   * Returns an array, so callers must handle zero or several entries for one group name.
   */
  String[]              getDefaultHostNode(String appGroupName);
}
