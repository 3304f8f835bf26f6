/*
 * Holds events in a Vector used as a first-in first-out queue: getEvent takes and removes the
 * oldest element, and peekEvent reads it without removing it. Both return null instead of throwing
 * when the queue is empty.
 */
package com.ibm.telephony.directtalk;

import java.util.EventObject;
import java.util.NoSuchElementException;
import java.util.Vector;

public class EventQueue extends Vector {
	/**
	 * Component id
	 */
  public static final String sccsid    = "@(#) dtsim/com/ibm/telephony/directtalk/EventQueue.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:55 extracted 04/01/14 20:09:11";
	public static final String copyright = "Licensed Materials - Property of Example Corp " +
																				 "5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. " +
																				 "US Government Users Restricted Rights - Use, duplication or disclosure " +
																				 "restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Get an event from the Queue.
     */
    public EventObject getEvent() {
        EventObject next = null;
	try {
	    // On an empty vector, firstElement throws NoSuchElementException, and the catch below
	    // turns that into a null result, so callers test for null rather than catch an exception.
	    next = (EventObject) firstElement();
	    removeElementAt(0);	
	} catch (NoSuchElementException nsee) {
	    next = null;
	}
        return next;
    }

    /**
     * Return the event at the head of the Q without removing it.
     */
    public EventObject peekEvent() {
        EventObject next = null;
	try {
	    next = (EventObject) firstElement();
	} catch (NoSuchElementException nsee) {
	    next = null;
	}
        return next;
    }
}
