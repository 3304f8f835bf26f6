package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.ConnectionItemEvent;
import com.ibm.telephony.beans.ConnectionItemListener;
import com.ibm.telephony.beans.LineResource;
import com.ibm.telephony.beans.LineResourceDataEvent;

import java.util.Hashtable;

/**
 * This class
 * provides a method to look for particular Connection Items across all Line Resources
 * which are used by this application.
 *
 */
public class CallPathManager implements ConnectionItemListener {

    public static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/CallPathManager.java, CallContext, Free, updtIY51400 SID=1.10 modified 03/07/02 10:53:39 extracted 04/02/11 22:32:05";

    /**
     * Single shared instance, created by setConfiguration. getActiveCI and getHeldCI dereference
     * it, so calling either before setConfiguration throws NullPointerException.
     */
    private static CallPathManager cpm = null;

    /**
     * Holds one LineResource per netID, keyed by the netID string. This class only ever adds
     * entries, so later calls for a netID reuse its resource.
     */
    private Hashtable lineResources = new Hashtable();

    /**
     * Guards the lookup and creation of LineResources so that only one is created per netID
     * and only one becomes rootLineResource.
     */
    private final Object lineResourceLock = new Object();

    /**
     * Unlike the other settings, this one is static. Null or empty means no call path is
     * configured, and every lookup then returns null.
     */
    private static String callPathService = "";
    private String        user = "";
    private String        password = "";
    private String        lineResourceClass = "";
    /**
     * Set once any reflective creation of a LineResource fails. Nothing here clears it, so all
     * later lookups return null without retrying.
     */
    private boolean       noCallPathAvailable = false;
    /**
     * The first LineResource, started with the service name and credentials. Later ones are
     * started from an event built on it instead of logging in again.
     */
    private LineResource  rootLineResource = null;

    /**
     * Used both as the timeout of each single wait and as the total limit checked after it.
     */
    private static final int WAIT_TIME_LIMIT = 5000; // 5 seconds

    private static TraceListener tl = null;

    // Private contructor so we can only be instantiated this way
    private CallPathManager() {
    }

    /**
     * Return the Connection Item which is currently in the "talking" state, or in the
     * "holding" state. If null is returned, this means that there is currently no
     * such call.
     * @param netID NetID to look up
     * @return the Connection Item for the requested NetID
     */
    public static ConnectionItem getActiveCI(String netID) {

      // Asks only for state 1, waiting if needed, and may still return a state 2 item found after
      // a wait. Message 4502 is logged only when a service name is set, so without one a null
      // comes back silently.
      if (null!=tl && tl.enabled){TraceSupport.e(2, "CallPathManager", "getActiveCI entry", tl);}

        // state 1: talking
        ConnectionItem ci = cpm.getCall(netID, 1);

        if ( ((ci == null) && (callPathService != null)) && !callPathService.equals("") ) {
            if (null!=tl && tl.enabled){TraceSupport.t(3, "CallPathManager", "CallPathManager can't find an active ConnectionItem for " + netID, tl);}
           try {
                Logger.log(new LogMessage(0, "4502", netID));
           } catch (LogException le) {
                System.out.println("CallPathManager can't find an active ConnectionItem for " + netID);
           }
        }

      if (null!=tl && tl.enabled){TraceSupport.x(2, "CallPathManager", "getActiveCI exit", tl);	}

        return ci;
    }

    /**
     * Return the Connection Item which is currently in the "holding" state, or null if no
     * call is on hold.
     * @param netID NetID to look up
     * @return the Connection Item for the requested NetID
     */
    public static ConnectionItem getHeldCI(String netID) {
        // Checks state 3 once, with no waiting and no logging.
        return cpm.getCall(netID, 3);
    }

    /**
     * Returns the first item in the given state on the LineResource for netID, or null if there is
     * none or no LineResource. Only a request for state 1 waits.
     */
    private ConnectionItem getCall(String netID, int state) {

       if (null!=tl && tl.enabled){TraceSupport.e(2, this, "getCall entry", tl);}

        ConnectionItem pci = null;

      // For this netID, find the LineResource
        LineResource lr = findLineResource(netID);
        if (null!=tl && tl.enabled){TraceSupport.t(3, this, "LineResource " + lr, tl);}

        if (lr != null) {

            // Do we already have a ConnectionItem in the requested state?
            pci = findCI(lr, state);

            // If not and we want a TALKING one, then wait for some events before checking
            // again...
            // If we can't find the one we want, but we want a talking one, we will take
            // one in state 2 from the cp as a convenience if it exists.
            if ((null==pci) &&(state == 1) ) {
             // Both wait and notifyAll need this monitor. Wait releases it, so
             // connectionItemChanged can enter. Several threads may wait here at once for
             // different netIDs, and each rechecks its own resource when woken.
             synchronized (this) {
                boolean finished = false;
                long timestart = 0;
                long timetaken = 0;

                // The listener is registered only for the duration of the wait. Checking again
                // after registering catches an item that became talking between the first check
                // and this point.
                lr.addConnectionItemListener(this);

                // Begin by checking TALKING connection item...
                pci = findCI(lr, state);

                // We will loop until we get a talking connection item.
                // Exit conditions across the bottom of the loop, but keep in mind this:
                //	Note that if we exit the loop then an InterruptedException can have occurred
                //  in one of the earlier iterations through the loop so in such peculiar cases we
                //  may exit with a null connection.
                timestart = System.currentTimeMillis();
                while (null==pci) {

                    try {
                      if (null!=tl && tl.enabled){TraceSupport.t(5, this, "waiting for TALKING connection item on " + netID + "...", tl);	}
                         // Returns on a notify or after WAIT_TIME_LIMIT. Either way, the checks
                         // below run again.
                         this.wait(WAIT_TIME_LIMIT);  // Wake me
                      if (null!=tl && tl.enabled){TraceSupport.t(5, this, "...thread restarted", tl); }
                    } catch (InterruptedException i) {
                        if (null!=tl && tl.enabled){TraceSupport.t(5, this, i.toString(), tl);}
                        // The break comes before any recheck, so an interrupt makes the method
                        // return null.
                        break;
                    }

                    // We could now be able to find the expected connection item!
                    pci = findCI(lr, state);

                    // The state 2 fallback is taken only after at least one wait, never on the
                    // first check.
                    if (null==pci) {
                        // So check for a connection item in state 2 to save time when it is timed out.
                        pci = findCI(lr, 2);
                    }

                    timetaken = System.currentTimeMillis() - timestart;

                    // Example: a notify at 1000 ms that finds nothing gives timetaken 1000, so the
                    // loop waits again and may return around 6000 ms. The total can approach twice
                    // WAIT_TIME_LIMIT.
                    if ((null==pci) && (timetaken > WAIT_TIME_LIMIT)) {
                        // Too long! give up...
                        if (null!=tl && tl.enabled){ TraceSupport.t(5, this, "waited for " + timetaken + " milliseconds, giving up!", tl); }
                        finished = true;
                    }

                    if (finished) {
                        break;
                    }

                }    // End of while

                // Removed whenever the loop ends, so events that arrive outside a wait are not
                // delivered here.
                lr.removeConnectionItemListener(this);

             } //end sync
            }  //end if null
        }      //end if lr  Could give me a non zero pci or not.


        if (null!=tl && tl.enabled) { TraceSupport.t(3, this, "ConnectionItem " + pci, tl); }
	    if (null!=tl && tl.enabled) { TraceSupport.e(2, this, "getCall exit", tl); }

        return pci;
    }

	/* Returns a Call Path Line Resource
     * Returns null if we don't have access to a call path
	 */
    private LineResource findLineResource(String netID) {
      // Returns the cached or a newly started LineResource, or null when call path support is
      // disabled or no service name is set. When a name is set, a null netID makes Hashtable.get
      // throw NullPointerException.
      if (null!=tl && tl.enabled){TraceSupport.e(2, this, "findLineResource entry", tl);}

		LineResource result = null;

		if (!noCallPathAvailable){

		if (null!=tl && tl.enabled){TraceSupport.t(3, this, "CallPathManager: findLineResource for address:" +netID, tl);}

        if (callPathService != null) {
           if (!callPathService.equals("")) {

               if (null!=tl && tl.enabled){TraceSupport.t(3, this, "CallPathManager: service name is set: " + callPathService, tl);}

               synchronized (lineResourceLock) {
               // Is the dude's number posted on our blackboard?
                result = (LineResource)lineResources.get(netID);

                if (null==result) {

		      if (null!=tl && tl.enabled){TraceSupport.t(3, this, "CallPathManager: not yet got a LR", tl); }

		      try {
                     if (null!=rootLineResource) {

		            if (null!=tl && tl.enabled){TraceSupport.t(3, this, "CallPathManager: using rootLineResource", tl);            }

		            // This branch is reached only with a non-null service name, which is exactly
		            // when setConfiguration sets lineResourceClass.
		            result = (LineResource)Class.forName(lineResourceClass).newInstance();
                       result.setTerminal(netID);
                       result.setAddress(netID);
                       // A derived resource takes its connection from rootLineResource, so no
                       // service name, user or password is set on it.
                       result.start( new LineResourceDataEvent( rootLineResource, rootLineResource));
		         }
                     else {
		            if (null!=tl && tl.enabled){ TraceSupport.t(3, this, "CallPathManager: getting new line resource", tl);  }

                       result = (LineResource)Class.forName(lineResourceClass).newInstance();
                       result.setLineResourceService(callPathService);
                       result.setTerminal(netID);
                       result.setAddress(netID);
                       result.setUser(user);
                       result.setPassword(password);

		            // The resource becomes rootLineResource only if start() returns normally.
		            result.start(); //don't mean to block here!
		            if (null!=tl && tl.enabled){ TraceSupport.t(3, this, "CallPathManager: LR start attempted", tl); }

                       // to keep track of the very first LR.
                       rootLineResource = result;
                     }

                     // Both kinds of resource are cached here, so later calls for the same netID
                     // skip creation.
                     lineResources.put(netID, result);
		        }			 

                  catch (ClassNotFoundException e) {
			         // Only the three reflective failures are caught. Each one logs, returns null
			         // and disables all further lookups. Console output is used only when
			         // Logger.log itself fails.
			         try {
                     Logger.log(new LogMessage(0, "4500"));
                     } catch (LogException le) {
                     if (null!=tl && tl.enabled){TraceSupport.t(3, this, "CallPathManager: unable to load required CallPath support class (com.ibm.telephony.beans.callpath.CPLineResource) " + e, tl);}
                     System.out.println("CallPathManager: unable to load required CallPath support class (com.ibm.telephony.beans.callpath.CPLineResource)");
                     System.out.println("                  Ensure CallPath support classes (ibmcpath.jar) are accessible via CLASSPATH");
                     System.out.println("    Warning: CallPath support is not in use!!");
                     }
                     result = null;
                     noCallPathAvailable = true;
                  }

                  catch (IllegalAccessException e) {

			         try {
				         Logger.log(new LogMessage(0, "4501", e));
                     } catch (LogException le) {
	                     if (null!=tl && tl.enabled){TraceSupport.t(3, this, "CallPathManager: unable to access required CallPath support class! " + e, tl);}
		                System.out.println("CallPathManager: unable to access required CallPath support class!");
		                System.out.println("                 unexpected exception: " + e);
		                System.out.println("    Warning: CallPath support is not in use!!");
		                e.printStackTrace();
                     }
                     result = null;
                     noCallPathAvailable = true;
                  }

                  catch (InstantiationException e) {
			         try {
				         Logger.log(new LogMessage(0, "4501", e));
                     } catch (LogException le) {
				         if (null!=tl && tl.enabled){TraceSupport.t(3, this, "CallPathManager: unable to create required CallPath support object! " + e, tl);}
				         System.out.println("CallPathManager: unable to create required CallPath support object!");
				         System.out.println("                 unexpected exception: " + e);
				         System.out.println("    Warning: CallPath support is not in use!!");
                         e.printStackTrace();
                     }
                     result = null;
			        noCallPathAvailable = true;
                  }

			}//end if null result
               } //end sync

           } //end if !blank

        }//end if !null

           if (null!=tl && tl.enabled){TraceSupport.t(3, this, "CallPathManager: LR is " + result, tl);}

		} //end if !noCallPathAvailable
	   if (null!=tl && tl.enabled){TraceSupport.x(2, this, "findLineResource exit", tl);}

		return result;

    }


    /**
     * Returns the first item in array order whose state matches, or null when none does or the
     * array is empty.
     */
    private ConnectionItem findCI(LineResource lr, int state) {
      if (null!=tl && tl.enabled){TraceSupport.e(4, this, "findCI entry", tl);}
      if (null!=tl && tl.enabled){TraceSupport.t(5, this, "state " + state, tl);}

       ConnectionItem result = null;
        ConnectionItem[] citems = lr.getConnectionItems();
        for (int i = 0; i < citems.length; i++) {
            if (citems[i].getState() == state) {
                result = citems[i];
                break;
            }
        }

      if (null!=tl && tl.enabled){TraceSupport.x(4, this, "findCI exit", tl);}

        return result;
    }

    /**
     * Set the configuration in use by the CallPathManager
     */

    protected static void setConfiguration(ConfigurationView configuration, TraceListener tla) {
        // This trace goes to the previous listener, because tl is replaced only below. Repeated
        // calls reuse the same instance and overwrite its settings.
        if (null!=tl && tl.enabled){TraceSupport.e(4, "CallPathManager", "setConfiguration entry", tl);}

        if (null==cpm) {
            cpm = new CallPathManager();
        }

        CMConfigurationView config = configuration;
        tl = tla;

        callPathService = config.getServerName();

        // A null server name leaves lineResourceClass unchanged. Lookups are then stopped by the
        // null check in findLineResource.
        if (callPathService != null) {
           // Example: "TSERVER:abc" selects the tserver CPLineResource and leaves "abc";
           // substring(8) drops the eight-character prefix.
           if (callPathService.startsWith("TSERVER:")) {
                    // Giving us access to a Genesys call path!
                    cpm.lineResourceClass = "com.genesyslab.telephony.beans.tserver.CPLineResource";
                    callPathService = callPathService.substring(8);
		      if (null!=tl && tl.enabled){TraceSupport.t(5, "CallPathManager", "Using Genesys T-Server CPLineResource", tl);}
           }
           else {
                    // Giving us access to an IBM call path!
                    cpm.lineResourceClass = "com.ibm.telephony.beans.callpath.CPLineResource";
           }
        }
        // Copied even when no service is set. They are used only when the root LineResource is
        // created.
        cpm.user = config.getUserName();
        cpm.password = config.getPassword();
	    if (null!=tl && tl.enabled){TraceSupport.t(5, "CallPathManager", "CallPathManager: cps="+cpm.callPathService+", user="+cpm.user+", password=********", tl);}
        if (null!=tl && tl.enabled){TraceSupport.x(4, "CallPathManager", "setConfiguration exit", tl);}

    }

	/* We need to ensure we only take notice of CI events when we are waiting for one */
    public void connectionItemApplicationCallDataChanged(ConnectionItemEvent event) {     }

    /**
     * Any item reaching state 1 or 2, the two states getCall accepts, wakes every waiter, and each
     * then rescans its own line. notifyAll must be called while holding the monitor, or it throws
     * IllegalMonitorStateException.
     */
    public void connectionItemChanged(ConnectionItemEvent event) {

       if (null!=tl && tl.enabled){TraceSupport.e(4, this, "connectionItemChanged entry", tl);}
       if (null!=tl && tl.enabled){TraceSupport.t(5, this, "ci=" + event.getConnectionItem(), tl);}

        if ((event.getConnectionItem().getState() == 1) ||
            (event.getConnectionItem().getState() == 2)) {
           synchronized(this) {
              this.notifyAll();
           }
        }

       if (null!=tl && tl.enabled){TraceSupport.e(4, this, "connectionItemChanged exit", tl);}

    }

    /**
     * Trace only. A creation does not wake a waiting getCall; only a later state change or the
     * timeout does.
     */
    public void connectionItemCreated(ConnectionItemEvent event) {
       if (null!=tl && tl.enabled){TraceSupport.e(4, this, "connectionItemCreated entry", tl);}
       if (null!=tl && tl.enabled){TraceSupport.t(5, this, "ci=" + event.getConnectionItem(), tl);}
       if (null!=tl && tl.enabled){TraceSupport.x(4, this, "connectionItemCreated entry", tl);}

    }


    public void connectionItemRemoved(ConnectionItemEvent event) {
       if (null!=tl && tl.enabled){TraceSupport.e(4, this, "connectionItemRemoved entry", tl);}
       if (null!=tl && tl.enabled){TraceSupport.t(5, this, "ci=" + event.getConnectionItem(), tl);}
       if (null!=tl && tl.enabled){TraceSupport.x(4, this, "connectionItemRemoved entry", tl);}

    }


}
