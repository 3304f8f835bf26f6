/*
 * Carries CTI requests and responses as key/value pairs: a service name goes under CTI_SERVICE_KEY
 * and an operation code under CTI_REQUEST_KEY, with address, consult and conference entries under
 * their own keys, and a result string under CTI_RETURN_KEY. These tables are what
 * CTIPlugIn.processCTIRequest takes and returns. The class adds no behaviour to Hashtable, only
 * shared key names and value objects.
 */
package com.ibm.telephony.directtalk;

import java.util.Hashtable;

public class CTIHashtable extends Hashtable {
	public static final String copyright = 
		"Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CTIHashtable.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:11 extracted 04/02/11 23:10:24";
	
	//  Request Properties
	// cti service key
	public static final String CTI_SERVICE_KEY = 		"JCTI_Service"; 
	// request keys 
	public static final String CTI_REQUEST_KEY = 		"JCTI_Req";
	/**
	 * Operation codes for the CTI_REQUEST_KEY entry. Each is a separate Integer instance, so match
	 * them with equals rather than ==. The same numbers recur under other keys (JCTI_CBLIND is
	 * also 1), so a value means something only together with its key.
	 */
	public static final Integer JCTI_CONF = 			new Integer(1);
	public static final Integer JCTI_TRAN =				new Integer(2);
	public static final Integer JCTI_CNSLT = 			new Integer(3);
	public static final Integer JCTI_HOLD =				new Integer(4);
	public static final Integer JCTI_GANI = 			new Integer(5);
	public static final Integer JCTI_GDNIS = 			new Integer(6);
	public static final Integer JCTI_GKEY =				new Integer(7);
	public static final Integer JCTI_RETR = 			new Integer(8);
	public static final Integer JCTI_UHOLD = 			new Integer(9);
	//consult mode
	public static final String CTI_CMODE_KEY = 			"JCTI_CMode";
	public static final Integer JCTI_CBLIND = 			new Integer(1);
	public static final Integer JCTI_CSUPER = 			new Integer(2);
	//consult purpose
	public static final String CTI_CPURPOSE_KEY = 		"JCTI_CPurpose";
	public static final Integer JCTI_PTRANS = 			new Integer(1);
	public static final Integer JCTI_PCONF = 			new Integer(2);
	// address keys
	public static final String CTI_ADDRESS_KEY =		"JCTI_Addr";
	public static final String CTI_CALLING_KEY =		"JCTI_CALLING_NUMBER";
	public static final String CTI_CALLED_KEY =			"JCTI_CALLED_NUMBER";
	public static final String CTI_CHPNUM_KEY =			"JCTI_CHP";
	public static final String CTI_TNUM_KEY =			"JCTI_TRUNK_NUMBER";
	public static final String CTI_TGNUM_KEY =			"JCTI_TRUNK_GROUP_ID";
	// conference keys
	public static final String CTI_PRIMARY_KEY =		"JCTI_Primary";
	public static final String CTI_SECONDARY_KEY =		"JCTI_Secondary";
	// line or parties status keys
	public static final Integer JCTI_RINGING =			new Integer(1);
	public static final Integer JCTI_TALKING =			new Integer(2);
	public static final Integer JCTI_DROPPED =			new Integer(3);
	public static final Integer JCTI_HELD =				new Integer(4);
	public static final Integer JCTI_UNKNOWN =			new Integer(5);
	
	// Response property return code keys
	public static final String CTI_RETURN_KEY =			"JCTI_RC";
	/**
	 * Possible values of the CTI_RETURN_KEY entry; since they are Strings, compare them with
	 * equals.
	 */
	public static final String CTI_ROK = 				"JCTI_OK";	
	public static final String CTI_RNOTS = 				"JCTI_NOTSUPPORTED";
	public static final String CTI_RNOTR = 				"JCTI_NOTREADY";
	public static final String CTI_RET_DTCI = 			"JCTI_RET_DTCI";
	// dtci return codes
	public static final int JCTI_1R = 					100;
	public static final int JCTI_1T =					101;
	public static final int JCTI_1H =					102;
	public static final int JCTI_1D =					103;
	public static final int JCTI_2HT = 					200;
	public static final int JCTI_2TD =					201;
	public static final int JCTI_2DT =					202;
	public static final int JCTI_2HD =					203;
	public static final int JCTI_2DD =					204;
	// dtci object numbers
	public static final Integer CTI_1R = new Integer(JCTI_1R);
	public static final Integer CTI_1T = new Integer(JCTI_1T);
	public static final Integer CTI_1H = new Integer(JCTI_1H);
	public static final Integer CTI_1D = new Integer(JCTI_1D);
	public static final Integer CTI_2HT = new Integer(JCTI_2HT);
	public static final Integer CTI_2TD = new Integer(JCTI_2TD);
	public static final Integer CTI_2DT = new Integer(JCTI_2DT);
	public static final Integer CTI_2HD = new Integer(JCTI_2HD);
	public static final Integer CTI_2DD = new Integer(JCTI_2DD);	
}
