/*
 * Public holder for one application's entry: its name, the CallContext it receives and a status
 * code. A new entry starts with no context and status WAITING_FOR_CALL. All fields are public and
 * mutable, with no accessors or synchronization here.
 */
package com.ibm.telephony.directtalk;

public class SCRApplicationListEntry 
{
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/SCRApplicationListEntry.java, SystemCallRouter, Park, updtIY51179 SID=1.4 modified 98/06/22 10:54:41 extracted 04/01/14 20:01:41";
    public final static String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    /**
     * Status takes one of these four values; only WAITING_FOR_CALL is set here, and the others
     * must be written directly into status.
     */
    public final static int WAITING_FOR_CALL = 1;
    public final static int SYSTEM_SHUT_DOWN = 2;
    public final static int CALL_ARRIVED     = 3;
    public final static int CANCELLED        = 4;
    
    public String applicationName;
    public CallContext callContext;
    public int status;
    
    public SCRApplicationListEntry (String applicationName)
    {
        this.applicationName = applicationName;
	callContext = null;
	status = WAITING_FOR_CALL;
    }	
}
