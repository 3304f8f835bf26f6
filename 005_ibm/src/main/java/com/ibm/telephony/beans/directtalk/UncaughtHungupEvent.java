package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;

/**
 * Indicates that a beans action on a call ended with the associated caller going on-hook
 * and no event handler was attached
 * to handle the Hungup event for the action. The original action event which ended in the
 * caller going on-hook can be retrieved from the UncaughtHungupEvent. 
 */

public class UncaughtHungupEvent extends ActionStatusEvent
{
    //SCCS ids
    public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/UncaughtHungupEvent.java, Beans, Free, updtIY51400 SID=1.5 modified 00/12/20 14:02:18 extracted 04/02/11 22:33:17";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The action event this one wraps. getReason reads its text, so it must be non-null before
     * getReason is called.
     */
    private ActionStatusEvent uncaughtEvent;

/**
 * Constructor takes in the CompletionCode of the action that ended with the caller going
 * on-hook and passes this down to the ActionStatusEvent, keeping the original uncaught event
 * from that action.
 */
public UncaughtHungupEvent( Object source, ActionStatusEvent uncaughtOne, CompletionCode statusCode)
{
    // The status code goes to the superclass. The wrapped event is stored separately and is not
    // used for this event's own code.
    super( source, statusCode);
    uncaughtEvent = uncaughtOne;
}
/**
 * Constructor takes in ConnectionItem and passes
 * this down to the ActionStatusEvent so that the connection item can be retrieved from the
 * action that ended with the caller going on-hook, keeping the uncaught event from that action.
 */
public UncaughtHungupEvent( Object source, ActionStatusEvent uncaughtOne, ConnectionItem itemOnCall)
{
    // No completion code is passed here, so this event's status comes from whatever the superclass
    // sets by default.
    super( source, itemOnCall);
    uncaughtEvent = uncaughtOne;
}
/**
 * Constructor takes in ConnectionItem and the CompletionCode and passes
 * these down to the ActionStatusEvent so that the connection item can be retrieved from the
 * action that ended with the caller going on-hook, the uncaught event from that action and the status can be interrogated.
 */
public UncaughtHungupEvent( Object source, ActionStatusEvent uncaughtOne, ConnectionItem itemOnCall, CompletionCode statusCode)
{
    super( source, itemOnCall, statusCode);
    uncaughtEvent = uncaughtOne;
}
    /**
     * Retrieves the ActionStatusEvent that holds the status of the action that was performed
     * and caused the hungup status on that action.
     * @return An ActionStatusEvent that holds the information pertaining to the action that
     * ended with the caller going on-hook.
     */
    public ActionStatusEvent getUncaughtEvent()
    {
        return uncaughtEvent;
    }

    /**
     * Returns the text from the original uncaught event that registers the reason of the hungup.
     */
    public String getReason()
    {
        // Delegates to the wrapped event, so the reason is that of the original action. A null
        // wrapped event throws NullPointerException here.
        return uncaughtEvent.getReason();
    }
}
