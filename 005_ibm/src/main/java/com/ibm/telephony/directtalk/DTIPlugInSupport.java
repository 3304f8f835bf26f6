package com.ibm.telephony.directtalk;

/**
 * This interface provides DTI-specific information about a call.
 * It also provides internal implementation methods for plug-in support.
 */

public interface DTIPlugInSupport extends PlugInSupport {

	// SCCS ID for the class
	static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTIPlugInSupport.java, DTI, Park, Park_L030305 SID=1.4 modified 01/01/31 18:25:44 extracted 03/03/11 20:32:50";
	/**
	 * Fields declared in an interface are implicitly public, static and final. These two strings
	 * are therefore constants visible through every class that implements this interface.
	 */
	static final String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


	/**
	 * Gets the requesting application name (appName) to be used on
	 * initialization methods.
	 */
	String getRequesterName();

	/**
	 * Gets the node name (nodeName) to be used on
	 * initialization methods.
	 */
	String getNodeName();

	/**
	 * Gets the call token (sessionToken) needed for telephony requests.
	 */
	int getSessionToken();
}
