package com.ibm.telephony.directtalk;

import java.util.Locale;

/**
 * AMConfigurationView.java.
 *
 * ApplicationManagerImpl uses this to get its configuration information.
 *
 */
public interface AMConfigurationView 
{ 
/*******
com/ibm/telephony/directtalk/AMConfigurationView.java, Configuration, Free, updtIY51400
1.11
03/06/23 17:58:30
04/02/11 22:31:47
*******/
static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMConfigurationView.java, Configuration, Free, updtIY51400 SID=1.11 modified 03/06/23 17:58:30 extracted 04/02/11 22:31:47";

/**
 * Fields in an interface are implicitly public, static and final, so these constants are shared by
 * every implementation.
 */
static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public boolean isAnSCRNode();

    /**
     * Looked up by application name. What comes back for an unknown name is up to the
     * implementation.
     */
    public ApplicationInformation getApplicationInformation(String application);

    public ApplicationGroup[] getApplicationGroups();

	/**
	 * getHostName
	 *
	 * @returns  host name where object description is usually kept
	 */
    public String getHostName(String object); 
    
	/**
	 * getRMIPort
	 *
	 * @returns  RMI port number as string
	 */
    public String getRMIPort(String object);

	/**
	 * getDefaultLocale
	 *
	 * @returns  default locale
	 */
    public Locale getDefaultLocale();

	/**
	 * getDefaultRecoDefinitions
	 *
	 * @returns return defaults for speech recognition
	 */
    public RecoDefinitions getDefaultRecoDefinitions();

	/**
	 * getDefaultTTSDefinitions
	 *
	 * @returns return defaults for text to speech
	 */
    public TTSDefinitions getDefaultTTSDefinitions();

    /**
     * Figure out host name for ATPort/Line passed as an argument.
     * @param atPort - port number 
     */
    public String[] getDefaultHostNode(String atPort);

    public TelURLLocale getTelURLLocale();
}
