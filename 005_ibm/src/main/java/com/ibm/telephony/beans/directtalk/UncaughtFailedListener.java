/*
 * Declares the callback for a Failed outcome that nobody on the action caught. The
 * UncaughtFailedEvent keeps the original ActionStatusEvent, and its getReason reads that event's
 * reason text.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

/**
 * Event handler to handle events for uncaught actions that end 'failed'.
 */
public interface UncaughtFailedListener extends EventListener
{
    // SCCS IDs
    static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/UncaughtFailedListener.java, Beans, Free, updtIY51400 SID=1.1 modified 98/07/01 20:38:40 extracted 04/02/11 22:33:18";
    static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The listener gets only the wrapper event; getUncaughtEvent returns the failed action's own
     * status event.
     */
    public void uncaughtFailed(UncaughtFailedEvent event);
}
