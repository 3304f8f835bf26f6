/*
 * Declares the callback for a menu selection that has no Menu handler on the action. The
 * UncaughtMenuEvent passes its connection item, the key's numeric value and the key text straight
 * to MenuEvent.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

/**
 * Event handler to handle events for uncaught menu actions.
 */
public interface UncaughtMenuListener extends EventListener
{
    // SCCS IDs
    static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/UncaughtMenuListener.java, Beans, Free, updtIY51400 SID=1.1 modified 99/11/17 14:10:24 extracted 04/02/11 22:33:40";
    static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * There is no throws clause, so handlers can raise only unchecked exceptions.
     */
    public void uncaughtMenu(UncaughtMenuEvent event);
}
