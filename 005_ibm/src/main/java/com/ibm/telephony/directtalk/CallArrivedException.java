package com.ibm.telephony.directtalk;

/**
 * A CallArrivedException is thrown when a call arrives to the system (an
 * inbound call).
 */
public class CallArrivedException extends Exception
{
	public static final String copyright = "Licensed Materials - Property of IBM " 
		+ "5648-A79 (C) Copyright IBM Corp. 1998, 2001 "
		+ "All Rights Reserved. US Government Users Restricted Rights "
		+ "- Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with IBM Corp.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallArrivedException.java, SystemCallRouter, Free, updtIY51400 SID=1.2 modified 98/06/22 10:54:24 extracted 04/02/11 22:31:42";

	/**
	 *  Constructs the exception with the given reason.
	 */
	public CallArrivedException(String reason)
	{
		// The reason becomes the exception message returned by getMessage.
		super(reason);
	}
}
