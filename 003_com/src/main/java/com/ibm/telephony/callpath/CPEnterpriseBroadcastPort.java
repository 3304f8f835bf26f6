/*
 * Declares one method, getThePort, through which implementers report a port number as an int.
 */
package com.ibm.telephony.callpath;

//==================================================================
public interface CPEnterpriseBroadcastPort 
//==================================================================
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	public int getThePort();
}
