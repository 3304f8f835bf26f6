package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ConnectionItem;

/**
 * Indicates that a beans action has been retrieved from a menu on a call
 * and no event handler was attached
 * to handle the Menu event for the action.
 */

public class UncaughtMenuEvent extends MenuEvent
{
    //SCCS ids
    public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/UncaughtMenuEvent.java, Beans, Free, updtIY51400 SID=1.1 modified 99/11/17 14:10:23 extracted 04/02/11 22:33:39";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

/**
 * Constructor takes in the event source, ConnectionItem, integer containing the
 * numeric value that was retrieved from the menu and the text that represents
 * the key pressed.
 */
public UncaughtMenuEvent( Object source, ConnectionItem itemOnCall, int keyPressedValue, String keyPressed)
{
    // Adds no state of its own. The numeric key value and its text go to MenuEvent unchanged, so
    // all key data is held there.
    super( source, itemOnCall, keyPressedValue, keyPressed);
}
}
