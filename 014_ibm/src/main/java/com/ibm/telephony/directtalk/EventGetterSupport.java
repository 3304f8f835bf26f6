package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This class provides generic event dispatching support.
 *
 * @version 1.1
 *
 */
 
public class EventGetterSupport {
  public static final String sccsid    = "@(#) dtsim/com/ibm/telephony/directtalk/EventGetterSupport.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:24:18 extracted 04/01/14 20:09:16";
	public static final String copyright = "Licensed Materials - Property of Example Corp " +
																				 "5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. " +
																				 "US Government Users Restricted Rights - Use, duplication or disclosure " +
																				 "restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * One pending-event Vector per getter key; a getter sees only events fired after it was added.
   */
  private Hashtable getters = new Hashtable();

    /**
     * Add another getter.  All event getters will also get a copy of interesting
     * events.
     */

    public synchronized void addGetter(Object eventQobj) {
        // Adding a key again replaces its Vector and drops its pending events.
        getters.put(eventQobj, new Vector());
    }

    /**
     * Remove a getter.
     */
    public synchronized void removeGetter(Object eventQobj) {
        getters.remove(eventQobj);
    }

    /**
     * Returns the next <code>EventObject</code> on the specified Q.
     * If no <code>EventObject</code> is available then a thread calling
     * this method waits until one becomes available.  This method
     * would normally be invoked from a loop so that all posted events
     * are always retrieved.
     */
    public synchronized EventObject getEvent(Object eventQobj)
      throws InterruptedException
    {
	// The key must have been added first; otherwise v is null and v.size() throws
	// NullPointerException.
	Vector v = (Vector) getters.get(eventQobj);

        while (v.size() == 0)
        {
            // wait releases the monitor so fireEvent can post. The loop checks again because
            // notifyAll wakes every waiting getter, including those whose own queue is still
            // empty.
            wait();
        }

        EventObject next = null;
	try {
            next = (EventObject) (v.firstElement());
            v.removeElementAt(0);
	} catch (NoSuchElementException nsee) {
	}
        return next;
    }

    /**
     * Post this event to all the getters.
     */
    public synchronized void fireEvent(EventObject event) {
        Enumeration e = getters.elements();
        while (e.hasMoreElements())
        {
            Vector v = (Vector) e.nextElement();
            v.addElement(event);
        }
        // All getters share this one monitor, so every waiter must be woken.
        notifyAll();
    }

}
