/*
 * Declares the callback for an action that ended with the caller on-hook and had no Hungup
 * listener. VoiceAppBase treats an unsuccessful result with completion code 509 as this hungup
 * case.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

/**
 * Event handler to handle events for uncaught actions that end 'hungup'.
 */
public interface UncaughtHungupListener extends EventListener
{
    // SCCS IDs
    static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/UncaughtHungupListener.java, Beans, Free, updtIY51400 SID=1.1 modified 98/07/01 20:38:38 extracted 04/02/11 22:33:17";
    static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The wrapped original event is reached through getUncaughtEvent, and its reason text through
     * getReason.
     */
    public void uncaughtHungup(UncaughtHungupEvent event);
}
