/*
 * Wraps an ActionStatusEvent that no listener handled inside a new status event with its own
 * source, completion code and connection. The wrapped event is kept as given, and getReason reads
 * from it.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;

/**
 *
 * This event passes on the details of an uncaught ActionStatusEvent.
 */

public class UncaughtDoneEvent extends ActionStatusEvent {

    public static final String sccsid =
        "@(#) com/ibm/telephony/beans/directtalk/UncaughtDoneEvent.java, Beans, Park, updtIY51179 SID=1.4 modified 00/12/20 14:02:14 extracted 04/01/14 20:03:05";
    public static final String copyright =
        "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

    // The event that was not caught
    private ActionStatusEvent uncaughtEvent = null;


    /**
     * The three constructors differ only in which superclass constructor receives the completion
     * code and connection; each then stores the wrapped event unchanged.
     */
    public UncaughtDoneEvent(Object object, ActionStatusEvent event, CompletionCode completion) {

        super(object, completion);

        uncaughtEvent = event;
    }

    public UncaughtDoneEvent(Object object, ActionStatusEvent event, ConnectionItem connection) {

        super(object, connection);

        uncaughtEvent = event;
    }

    public UncaughtDoneEvent(Object object, ActionStatusEvent event, ConnectionItem connection, CompletionCode completion) {
        
        super(object, connection, completion);

        uncaughtEvent = event;
    }

    public ActionStatusEvent getUncaughtEvent() {
        return uncaughtEvent;
    }

    /**
     * The reason comes from the wrapped event, not from this event's own state, so a null wrapped
     * event makes this throw NullPointerException.
     */
    public String getReason() {
        return uncaughtEvent.getReason();
    }
}
