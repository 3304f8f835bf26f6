/*
 * Records one application waiting in a list for a call: its name, the CallContext of an arriving
 * call, and a status taken from the four constants below.
 */
package com.ibm.telephony.directtalk;

/**
 *                         SCR Application List Entry Class
 */
public class SCRApplicationListEntry
{

	public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public final static String sccsid = "@(#) com/ibm/telephony/directtalk/SCRApplicationListEntry.java, SystemCallRouter, Park, Park_L030305 SID=1.4 modified 98/06/22 10:54:41 extracted 03/03/11 20:32:13";

/**
 *                  Field Definitions
 */
	public String applicationName;		// application name
	public CallContext callContext;	// calling argumets
	/**
	 * Public and not synchronised; it holds one of the values 1 to 4 defined below.
	 */
	public int status;					// application status
	 
/**
 *                  Constants for status field.
 */
	public static final int WAITING_FOR_CALL	= 1;
	public static final int SYSTEM_SHUT_DOWN	= 2;
	public static final int CALL_ARRIVED		= 3;
	public static final int CANCELLED			= 4;

/**
 *                  Constructor
 */
public SCRApplicationListEntry (String application_name)
{
	applicationName = application_name;
	callContext = null;
	// A new entry has no call yet, so callContext is null and status starts at WAITING_FOR_CALL.
	status = WAITING_FOR_CALL;
}

}
