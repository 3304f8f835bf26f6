package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface class provides access to the version 1 call data,
 * such as who answered the call.
 *
 */

public interface CallContextV1 extends Remote
{

    /**
     * Clients reach this interface by passing INTERFACE to getInterface. CallContextV1Impl returns
     * itself only when the string matches exactly.
     */
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallContextV1.java, CallContext, Free, updtIY51400 SID=1.2 modified 01/07/04 10:02:48 extracted 04/02/11 22:32:06";
    public final static String copyright =
      "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * This is the full class name to be used in lookups
     */
     
    public static final String INTERFACE = "com.ibm.telephony.directtalk.CallContextV1";
    

	/**
	 * Gather the answered by data.
	 * <P>
	 * Returns the identity of the entity that answered the call.
	 * <P>
	 * <UL>
	 *		<LI>NONE
	 *		<LI>APPLICATION
	 *		<LI>NETWORK
	 *	</UL>

	 * See: CallContextConstants for available enumerated types
	 * 
	 * @return see {@link com.ibm.telephony.directtalk.CallContextConstants CallContextConstants}
	 * @exception java.rmi.RemoteException
	 */

	public int getAnsweredBy () throws RemoteException;
 
}
