/*
 * WaitEventData subclass that adds no fields and only supplies its own text form.
 */
package com.ibm.telephony.directtalk;

public class DTSimWaitEventData extends WaitEventData
{
    public static final String copyright=
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTSimWaitEventData.java, SessionHandler, Park, updtIY51179 SID=1.1 modified 01/11/15 15:25:03 extracted 04/01/14 20:02:16";

    public DTSimWaitEventData()
    {
    }

    public DTSimWaitEventData(boolean handled, int type, String trcMsg)
    {
        super(handled, type, trcMsg);
    }

    /**
     * Prints the inherited handled, type and trcMsg fields as "(handled=...,type=...,trcMsg=...)"
     * in place of the base toString.
     */
    public String toString()
    {
        return(	"(" +
                "handled=" + handled + "," +
                "type=" + type + "," +
                "trcMsg=" + trcMsg + ")");
    }
}
