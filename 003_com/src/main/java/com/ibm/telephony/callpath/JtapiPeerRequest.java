package com.ibm.telephony.callpath;

/**
 * This class is used to provide a common superclass for all Requests
 * that support the full Callpath Jtapi peer functionality.
 */

abstract class JtapiPeerRequest extends Request {
	/**
	 * Adds no members; it only groups peer Requests under one type.
	 */
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";
}
