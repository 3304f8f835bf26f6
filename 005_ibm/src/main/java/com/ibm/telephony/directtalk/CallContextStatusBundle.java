package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Class CallContextStatusBundle defines the telephony state of a CallContext. It defines the client view 
 * of local call state. 
 */
public class CallContextStatusBundle implements Serializable
{
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved."
		+" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallContextStatusBundle.java, CallContext, Free, updtIY51400 SID=1.5 modified 02/05/21 10:15:28 extracted 04/02/11 22:32:05";

	/**
	 * Keep this fixed, because bundles are serialized between client and server.
	 */
	public static final long serialVersionUID = -2044081052290352998L;

    public int state;			// Call states are the same as
								// TelephoneStatusBundle constants
	public String ani;	
	public String dnis;

	public String calledNumber;
	public String address;

	/**
	 * This must hold a Serializable object, or serializing the bundle fails.
	 */
	public Object applicationCallData;

	public String callPathKey;		// used by WAS servers to get the next
									// application

	public Hashtable parameters = null;	// Add the hashtable to pass back
											// server properties back to the
											// client.

	public int answeredBy;		// used to define who answered a call

	public String legID;		// used for conference legID
}
