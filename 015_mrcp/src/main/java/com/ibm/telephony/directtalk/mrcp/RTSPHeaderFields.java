package com.ibm.telephony.directtalk.mrcp;

/**
 * This simply represents the field names pertinent to the RTSP header of MRCP and how the headers are grouped in the
 * format presented by the MRCP specification.
 */

public class RTSPHeaderFields {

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
			+ "mrcp/RTSPHeaderFields.java, mrcp, Water, updtIY76967 SID=1.3 "
			+ "modified 05/05/09 16:06:00 extracted 05/10/10 11:20:42";

	// general classes, fields and strings:

	public static final int GENERAL = 0;
	/**
	 * Header class numbers, one for each of the four HeaderClass lists an RTSPMessage holds.
	 */
	public static final int REQUEST = 1;
	public static final int RESPONSE = 2;
	public static final int ENTITY = 3;

	/**
	 * Field numbers index both strings and headerclass, so all three lists must keep the same
	 * order and length.
	 */
	public static final int CSEQ = 0;
	public static final int TRANSPORT = 1;
	public static final int CONTENT_TYPE = 2;
	public static final int CONTENT_LENGTH = 3;
	public static final int SESSION = 4;
	public static final int RTP_INFO = 5;
	public static final int DATE = 6;

	public static final String strings[] =
		{
			"cseq",
			"transport",
			"content-type",
			"content-length",
			"session",
			"rtp-info",
			"date" };

	/**
	 * Class of each field, by field number; e.g. CONTENT_LENGTH (3) is ENTITY (3), SESSION (4) is
	 * REQUEST (1) and DATE (6) is RESPONSE (2).
	 */
	public static final int headerclass[] = { 0, 1, 3, 3, 1, 2, 2 };
}
