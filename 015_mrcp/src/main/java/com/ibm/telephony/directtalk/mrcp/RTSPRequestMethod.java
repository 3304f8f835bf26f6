/*
 * Defines the three RTSP request methods MRCP uses. Each int constant is the index of its name in
 * strings, so strings[TEARDOWN] is "TEARDOWN".
 */
package com.ibm.telephony.directtalk.mrcp;

/**
 * This simply represents RTSP request methods that are pertinent to how MRCP uses RTSP.
 */

public class RTSPRequestMethod {

	public static final String copyright =
		"Licensed Materials - Property of Acme Inc. "
			+ "5724-C35 "
			+ "(C) Copyright Acme Inc. 2005 "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme "
			+ "Inc.";

	public static final String sccsid =
		"@(#) plugins/mrcp/com/ibm/telephony/directtalk/"
			+ "mrcp/RTSPRequestMethod.java, mrcp, Water, updtIY76967 SID=1.2 "
			+ "modified 05/05/09 16:14:12 extracted 05/10/10 11:20:44";

	/**
	 * These values must stay 0 to 2 in the same order as strings; a new method needs both a
	 * constant and an appended name.
	 */
	public static final int SETUP = 0;
	public static final int TEARDOWN = 1;
	public static final int ANNOUNCE = 2;

	public static final String strings[] = { "SETUP", "TEARDOWN", "ANNOUNCE" };
}
