/*
 * Wait-event data that adds a return code and an event value to the fields of the base
 * WaitEventData.
 */
package com.ibm.telephony.directtalk;

public class DTIWaitEventData extends WaitEventData
{
    public static final String copyright=
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTIWaitEventData.java, SessionHandler, Park, updtIY51179 SID=1.1 modified 01/11/15 15:25:01 extracted 04/01/14 20:02:16";

    public int  waitEventRC;
    public int  event;

    public DTIWaitEventData()
    {
    }

    /**
     * Marks the data as not handled, with type 0 and an empty trace message, and stores the given
     * return code and event.
     */
    public DTIWaitEventData(int waitEventRC, int event)
    {
        super(false, 0, "");
        this.waitEventRC = waitEventRC;
        this.event       = event;
    }

    public DTIWaitEventData(boolean handled, int type, String trcMsg)
    {
        super(handled, type, trcMsg);
    }

    /**
     * Wraps the base class's text in parentheses and appends waitEventRC; event is not part of the
     * text.
     */
    public String toString()
    {
        return("(" + super.toString() + "waitEventRC=" + waitEventRC + ")");
    }
}
