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
 * Singleton that maps terminal addresses to CallPath LineResources and finds their ConnectionItems
 * by state. It registers as a listener on a LineResource only while getCall waits on it.
 */
public class CallPathManager implements ConnectionItemListener {

    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallPathManager.java, CallContext, Park, updtIY51179 SID=1.8 modified 00/08/01 13:20:53 extracted 04/01/14 20:02:03";

    // hold a reference to a singleton instance of this class
    private static CallPathManager cpm = null;


    /**
     * Milliseconds passed to each wait() in getCall. The loop gives up only when a wake-up finds
     * that more than this much time has passed.
     */
    private static final int WAIT_TIME_LIMIT = 5000;

    private static TraceListener tl = null;

    // a Hashtable to map addresses to LineResources
    private Hashtable lineResources = new Hashtable();

    // set to the callPathService obtained from the ConfigurationManager
    private static String callPathService = "";

    // attributes to hold user identity and password data for us in the calls to LineResource.start()
    private String user = "";
    private String password = "";

    // flag not really required but let's us avoid making to many unneccesary attempts to setup
    // CallPath support
    private boolean noCallPathAvailable = false;

    // rootLineResource - used where available in preference to a new LineResource
    private LineResource rootLineResource = null;

    /**
     * Constructor - a private contructor for the singleton CM
     */
    private CallPathManager() {
    }



    /**
     * getActiveCI - return the ConnectionItem identified with the given address
     *               if that connection is in the TALKING state 
     */
    public static ConnectionItem getActiveCI(String address) {

        if (tl != null && tl.enabled) {
            TraceSupport.e(2, "CallPathManager", "getActiveCI entry", tl); 
        }

        // setConfiguration must have run before this, because cpm is created only there.
        ConnectionItem ci = cpm.getCall(address, 1);

        // With no service name a null result is expected, so a miss is logged only when a service
        // is configured.
        if (ci == null) {
            // if me have an initialised callPathService and a null ConnectionItem then something is wrong
            if (callPathService != null && !callPathService.equals("")) {
                if (tl != null && tl.enabled) {
                    TraceSupport.t(3, "CallPathManager", "CallPathManager can't find an active ConnectionItem for "+address, tl);
                }
                try {
                    // If the log call fails, the same message goes to standard output instead.
                    Logger.log(new com.ibm.hursley.devtools.LogMessage(0, "4502", address));
                } catch (com.ibm.hursley.devtools.LogException e) {
                    System.out.println("CallPathManager can't find an active ConnectionItem for "+address);
                }
            }
        }

        if (tl != null && tl.enabled) {
            TraceSupport.x(2, "CallPathManager", "getActiveCI exit", tl); 
        }

        return ci;

    }


                
    /**
     * getHeldCI - return the ConnectionItem identified with the given address
     *             if that connection is in the HOLDING state 
     */
    public static ConnectionItem getHeldCI(String address) {
        // Held calls are not waited for: this returns null at once when no item is in state 3.
        return cpm.getCall(address, 3);
    }



    /**
     * getCall - return the ConnectionItem identified with the given address
     *           where the connection was in the specified state 
     */
    private ConnectionItem getCall(String address, int state) {

        // Returns null when there is no LineResource for the address. Only a request for state 1
        // waits, and once waiting it also accepts an item in state 2.
        if (tl != null && tl.enabled) {
            TraceSupport.e(2,  this, "getCall entry", tl); 
        }


        ConnectionItem ci = null;

        // find the LineResource if we can
        LineResource lr = findLineResource(address);

        if (tl != null && tl.enabled) {
            TraceSupport.t(3, this, "LineResource "+lr, tl); 
        }

        if (lr != null) {

            // got one 
            ci = findCI(lr, state);


            if (ci == null && state == 1) {

                // we want a ConnectionItem which is TALKING and can't find one - we need to wait 
                // around for one to be created 

                // get in sync whilst we wait
                synchronized (this) {

                    // Register and check again while holding the monitor. connectionItemChanged
                    // needs the same monitor to notify, so a change arriving after this check is
                    // held until wait() releases the monitor and is not lost.
                    lr.addConnectionItemListener(this);
                    ci = findCI(lr, state);

                    long start = System.currentTimeMillis();
                    long end = 0;

                    while (ci == null) {

                        // try and wait for the creation of  a connection item
                        try {
                            if (tl != null && tl.enabled) {
                                TraceSupport.t(5, this, "waiting for TALKING connection item on "+address+"..."  , tl);        
                            }
                            // Every notifyAll wakes this thread, including ones for other
                            // addresses, because all waiters share one monitor. Each wake-up
                            // starts a fresh full wait, so a caller can block for nearly twice the
                            // limit: woken with nothing at 4000 ms, then timed out at 9000 ms.
                            wait(WAIT_TIME_LIMIT);
                            if (tl != null && tl.enabled) {
                                TraceSupport.t(5, this, "...thread restarted"  , tl); 
                            }
                        } catch (InterruptedException e) {
                            if (tl != null && tl.enabled) {
                                TraceSupport.t(5, this, e.toString(), tl); 
                            }
                            // An interrupt ends the wait with ci still null. The listener is still
                            // removed below, because break leaves only the loop.
                            break;
                          }

                        // check for a suitable connection item again
                        ci = findCI(lr, state);
                        if (ci == null) {
                            // otherwise accept a connection item in state 2
                            ci = findCI(lr, 2);
                        }

                        // determine how long have we been waiting? 
                        end = System.currentTimeMillis();
                        long duration = end - start;

                        // break out after WAIT_TIME_LIMIT milliseconds
                        if (ci == null && duration > (long)WAIT_TIME_LIMIT) {

                            if (tl != null && tl.enabled) {
                                TraceSupport.t(5, this, "waited for "+duration+" milliseconds, giving up!"  , tl);
                            } 
                            break;
                        }
                    
                    }
                    // Always reached after the loop, so this manager stays registered on a
                    // LineResource only for the duration of the wait.
                    lr.removeConnectionItemListener(this);
                }
            }
        } 
        if (tl != null && tl.enabled) {
            TraceSupport.t(3, this, "ConnectionItem "+ci, tl); 
        }

        if (tl != null && tl.enabled) {
            TraceSupport.e(2,  this, "getCall exit", tl); 
        }

        return ci;

    }



    /**
     * findLineResource(String) - find the required LineResource for us, we hold an internal
     * mapping to enable this
     */
    private LineResource findLineResource(String address) {

        // Returns the cached or newly started LineResource for the address. Returns null when no
        // service name is set or CallPath support has been switched off.
        if (tl != null && tl.enabled) {
            TraceSupport.e(2,  this, "findLineResource entry", tl); 
        }

        LineResource lr = null;

        // Once a load or instantiation failure sets this flag it is never cleared, so every later
        // lookup returns null without retrying.
        if (!noCallPathAvailable) {
    
            if (tl != null && tl.enabled) {
                TraceSupport.t(3, this, "CallPathManager: findLineResource for address:"+address, tl);
            }

            // First we need service name to access the CallPath services server.
            // If we have this then we can continue. 

            if (callPathService != null && !callPathService.equals("")) {

                if (tl != null && tl.enabled) {
                    TraceSupport.t(3, this, "CallPathManager: service name is set: "+callPathService, tl);
                }

                // have we got a LineResource item for this address? 

                synchronized (lineResources) {
                lr = (LineResource)lineResources.get(address);

                // An entry is put in the table only after start returns, so null here means this
                // address has not been set up yet.
                if (lr == null) {

                    if (tl != null && tl.enabled) {
                        TraceSupport.t(3, this, "CallPathManager: not yet got a LR", tl);
                    }

                    try {

                        // we need to create and start a LineResource
                        // If we don't already have a lineResource then we need to get one set up

                        if (rootLineResource != null) {

                            if (tl != null && tl.enabled) {
                                TraceSupport.t(3, this, "CallPathManager: using rootLineResource", tl);
                            }

                            // The class is loaded by name, so the CallPath classes are needed only
                            // once a service name is configured and an address is looked up.
                            Class cpLineResourceClass = Class.forName("com.ibm.telephony.beans.callpath.CPLineResource");
                            lr = (LineResource)cpLineResourceClass.newInstance();
 
                            lr.setTerminal(address);
                            lr.setAddress(address);
 
                            // Service name, user and password are not set on this path. start gets
                            // an event built from the root LineResource instead.
                            lr.start(new LineResourceDataEvent(rootLineResource, rootLineResource));

                        } else {

                            if (tl != null && tl.enabled) {
                                TraceSupport.t(3, this, "CallPathManager: getting new line resource", tl);
                            }

                            // The first LineResource started with the configured service and
                            // credentials becomes the root, and every later address starts from
                            // it.
                            Class cpLineResourceClass = Class.forName("com.ibm.telephony.beans.callpath.CPLineResource");
                            lr = (LineResource)cpLineResourceClass.newInstance();

                            lr.setLineResourceService(callPathService);
                            lr.setTerminal(address);
                            lr.setAddress(address);
                            lr.setUser(user);
                            lr.setPassword(password);

                            // start the CallPath LineResource object
                            lr.start();

                            if (tl != null && tl.enabled) {
                                TraceSupport.t(3, this, "CallPathManager: LR start attempted", tl);
                            }
 
                            // if we got here we succeeded so hold a reference to the LineResource object
                            rootLineResource = lr;

                        }

                        // install a mapping in our Hashtable 
                        lineResources.put(address, lr);

                    } catch (ClassNotFoundException e) {  // Class.forName - ibmcpath.jar not on the classpath
                          try {
                              Logger.log(new com.ibm.hursley.devtools.LogMessage(0, "4500"));
                          } catch (com.ibm.hursley.devtools.LogException le) {
                              if (tl != null && tl.enabled) {
                                  TraceSupport.t(3, this, "CallPathManager: unable to load required CallPath support class (com.ibm.telephony.beans.callpath.CPLineResource) "+e, tl);
                              }
                              System.out.println("CallPathManager: unable to load required CallPath support class (com.ibm.telephony.beans.callpath.CPLineResource)");
                              System.out.println("                  Ensure CallPath support classes (ibmcpath.jar) are accessible via CLASSPATH");
                              System.out.println("    Warning: CallPath support is not in use!!");
                          }             
                          // Any of these failures switches off CallPath lookups for the rest of
                          // this manager's life.
                          lr = null;
                          noCallPathAvailable = true;

                     } catch (IllegalAccessException e) {  // newInstance()
                               try {
                                   Logger.log(new com.ibm.hursley.devtools.LogMessage(0, "4501", e));
                               } catch (com.ibm.hursley.devtools.LogException le) {
                                   if (tl != null && tl.enabled) {
                                       TraceSupport.t(3, this, "CallPathManager: unable to access required CallPath support class! "+e, tl);
                                   }
                                   System.out.println("CallPathManager: unable to access required CallPath support class!");
                                   System.out.println("                 unexpected exception: "+e);
                                   System.out.println("    Warning: CallPath support is not in use!!");
                                   e.printStackTrace();
                               }
                               lr = null;
                               noCallPathAvailable = true;

                      } catch (InstantiationException e) {  // newInstance()
                                try {
                                    Logger.log(new com.ibm.hursley.devtools.LogMessage(0, "4501", e));
                                } catch (com.ibm.hursley.devtools.LogException le) {
                                    if (tl != null && tl.enabled) {
                                        TraceSupport.t(3, this, "CallPathManager: unable to create required CallPath support object! "+e, tl);
                                    }
                                    System.out.println("CallPathManager: unable to create required CallPath support object!");
                                    System.out.println("                 unexpected exception: "+e);
                                    System.out.println("    Warning: CallPath support is not in use!!");
                                    e.printStackTrace();
                                }
                                lr = null;
                                noCallPathAvailable = true;
                              }   

                }
                }

            }

            if (tl != null && tl.enabled) {
                TraceSupport.t(3, this, "CallPathManager: LR is "+lr, tl);
            }

        }

        if (tl != null && tl.enabled) {
            TraceSupport.x(2,  this, "findLineResource exit", tl); 
        }

        return lr;

    }



    /**
     * findCI - a standard re-usable code segment for accessing the correct item in a 
     *          LineResource.
     */
    private ConnectionItem findCI(LineResource lr, int state) {

        // Returns the first item, in the order of lr's array, whose state matches, or null if none
        // does.
        if (tl != null && tl.enabled) {
            TraceSupport.e(4,  this, "findCI entry", tl);
        }

        if (tl != null && tl.enabled) {
            TraceSupport.t(5, this, "state "+state, tl);
        }

        ConnectionItem ci = null;

        // get the current list of connection items
        ConnectionItem[] cis = lr.getConnectionItems();
        for (int ii=0; ii<cis.length; ii++) {
            ConnectionItem aCi = cis[ii];
            if (aCi.getState() == state) {
               ci=aCi;
               break;
            }
        }

        if (tl != null && tl.enabled) {
            TraceSupport.x(4,  this, "findCI exit", tl); 
        }

        return ci;

    }
                            


    /**
     * setConfiguration - set up our attributes
     *
     */
    protected static void setConfiguration(ConfigurationView cViewI, TraceListener tlI) {

        // Entry is traced with the previous listener, so the first call traces no entry.
        if (tl != null && tl.enabled) {

            TraceSupport.e(4,  "CallPathManager", "setConfiguration entry", tl);

        }

        // The first call creates the singleton; later calls reconfigure the same instance.
        if (cpm == null) {
           cpm = new CallPathManager(); 
        }

        // cast to a concrete type
        CMConfigurationView cView = (CMConfigurationView)cViewI;

        // Once a root LineResource exists, new addresses start from it, so a changed service name
        // or credentials does not reach them. Cached entries and noCallPathAvailable are kept as
        // they are.
        tl = tlI;
       
        // complete our data space translation 
        callPathService = cView.getServerName(); 
        cpm.user = cView.getUserName();
        cpm.password = cView.getPassword();

        if (tl != null && tl.enabled) {

            // The password is masked in the trace.
            TraceSupport.t(5, "CallPathManager", "CallPathManager: cps="+callPathService+", user="+cpm.user+", password=********", tl); 

        }
   
        if (tl != null && tl.enabled) {

            TraceSupport.x(4, "CallPathManager", "setConfiguration exit", tl); 

        }

    }
    
   // event methods begin here

    public void connectionItemApplicationCallDataChanged(ConnectionItemEvent ce) {

        // not yet interested, pass

    }

    /**
     * Only states 1 and 2 wake waiters, the two states getCall accepts. Events arrive from every
     * LineResource this manager is registered on at the time.
     */
    public void connectionItemChanged(ConnectionItemEvent ce) {

        if (tl != null && tl.enabled) {
            TraceSupport.e(4,  this, "connectionItemChanged entry", tl);
        }

        if (tl != null && tl.enabled) {
            TraceSupport.t(5, this, "ci="+ce.getConnectionItem(), tl);
        }

        // we get here for all changes in state of connect items managed by LineResources that we know

        if (ce.getConnectionItem().getState() == 1 ||
            ce.getConnectionItem().getState() == 2) {

            // notifyAll needs the monitor. It also wakes waiters for other addresses, which
            // recheck their own LineResource and wait again.
            synchronized (this) {       

                // wake threads waiting in getCall for a suitable connection item
                notifyAll();
            }
        }

        if (tl != null && tl.enabled) {
            TraceSupport.e(4,  this, "connectionItemChanged exit", tl);
        }

    }

    /**
     * Creation alone does not wake getCall; a waiter is released only by a later change to state 1
     * or 2.
     */
    public void connectionItemCreated(ConnectionItemEvent ce)  {

        if (tl != null && tl.enabled) {
            TraceSupport.e(4,  this, "connectionItemCreated entry", tl);
        }

        if (tl != null && tl.enabled) {
            TraceSupport.t(5, this, "ci="+ce.getConnectionItem(), tl);
        }

        if (tl != null && tl.enabled) {
            TraceSupport.x(4,  this, "connectionItemCreated entry", tl);
        }

    }

    public void connectionItemRemoved(ConnectionItemEvent ce) {

        if (tl != null && tl.enabled) {
            TraceSupport.e(4,  this, "connectionItemRemoved entry", tl);
        }

        if (tl != null && tl.enabled) {
            TraceSupport.t(5, this, "ci="+ce.getConnectionItem(), tl);
        }

        if (tl != null && tl.enabled) {
            TraceSupport.x(4,  this, "connectionItemRemoved entry", tl);
        }

    }
}
