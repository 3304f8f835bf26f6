package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.directtalk.tracemanager.TraceManagerImpl;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Remote call router. Applications obtain a call token, then either wait in bind() for an inbound
 * call that callArrived() routes to them by called number, or place an outbound call with
 * makeCall(). Calls can be handed between applications and returned. Token states are 1 ready, 2
 * waiting, 3 outbound in progress, 4 bound to a call and 5 discarded.
 */
public class SystemCallRouterImpl extends UnicastRemoteObject implements SystemCallRouter, RemoteInterfaces {

	public static final String copyright = "Licensed Materials - Property of Example Corp "
										+ "5648-A79 "
										+ "(C) Copyright Example Corp. 1998, 2001 "
										+ "All Rights Reserved. "
										+ "US Government Users Restricted Rights - "
										+ "Use, duplication or disclosure restricted "
										+ "by GSA ADP Schedule Contract with Example Corp.";

	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SystemCallRouterImpl.java, SystemCallRouter, Park, Park_L040114 SID=1.63.1.2 modified 03/12/08 13:04:40 extracted 04/01/14 20:19:58";

    private Remote          scrV1            = null;
    private Remote          amVXML2          = null;
    private Vector          applicationList  = new Vector();
    private Vector          defWaitList      = new Vector();
    private Vector          callTokens       = new Vector();
    private Hashtable       callTokenToALE   = new Hashtable();
    private Hashtable       AMToUsage        = new Hashtable();
    private SessionHandler  sessionHandler;
    private ApplicationManager am;
    private SCRConfigurationView configuration;
	private boolean         shuttingDown     = false;
	private Hashtable       handOffList      = new Hashtable();
	private Hashtable       waitingSessions = new Hashtable();
	private ArrayList       notifiedApps     = new ArrayList();
	private static int      waitingThreshold = 5;
	/** Identifies this node's run to the VoiceXML code (AMVXML2): node process name and start time. */
	private static final String sessionID = System.getProperty("DTJ_PROCNAME", "node") + "_" + System.currentTimeMillis();
	
	private TraceListener tl1 = null;
	private String traceClass = "SystemCallRouterImpl";

/*
 * Constructor
 */
    public SystemCallRouterImpl() throws RemoteException {

    } /* End of Method SystemCallRouterImpl */
   
	public static String getSessionID() {
		return sessionID;
	}

	public void initialise(SCRConfigurationView configuration, ApplicationManager am) throws RemoteException, SessionHandlerException {

		ApplicationManagerImpl amImpl = (ApplicationManagerImpl) am;

		/*
		 * Bind this object in the RMI registry
		 */
		try {

			// Registers this object as DT_TS_ followed by the node name on the local registry
			// port. rebind replaces any earlier binding of that name.
			Naming.rebind(
				"//:"
				+ amImpl.getRmiPort()
				+ "/"
				+ "DT_TS_"
				+ amImpl.getNodeName(),
				this);

		} catch (MalformedURLException me) {

			throw new RemoteException(me.getMessage());

		} 

		/*
		 * Instantiate the TraceListener object
		 */
		try {

			// create() throws IllegalArgumentException when the listener already exists, and the
			// existing one is then reused. An unknown host stops the JVM. tl1 must be set before
			// anything else, since every method tests tl1.enabled.
			tl1 = TraceListener.create("SYSTEM_SCR");

		} catch (IllegalArgumentException e) { // Already started!

			tl1 = TraceListener.getByName("SYSTEM_SCR");

		} catch (UnknownHostException e) {

			 e.printStackTrace();

			System.exit(1);
		}

		// See if trace is to be turned on
		if (System.getProperty("trace.option") != null) {

			tl1.setEnabled(true);
			// Any value of trace.option turns tracing on; a value that is not an integer gives
			// trace level 2.
			Integer traceGroup =
				Integer.getInteger(
					"trace.option",
					2);
			tl1.setTraceLevel(traceGroup.intValue());

		}

		/*
		 * Instantiate TraceManager interface
		 */
		try {

			new TraceManagerImpl(
				"//:"
				+ amImpl.getRmiPort()
				+ "/"
				+ "SYSTEM_SCR"
				+ "_"
				+ configuration.getNodeName());

		} catch (RemoteException e) {

			e.printStackTrace();

		}

		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "initialise", tl1);

		/*
		 * Check for a theshold in waiting calls before a notification 
		 * is sent
		 */
			Integer X = null;
			// waitingThreshold is static. An invalid waiting.threshold leaves its current value in
			// place, which starts at 5.
			try {
				X = new Integer(System.getProperty("waiting.threshold", "5"));
			} catch (NumberFormatException e) {
				if (tl1.enabled)
					TraceSupport.t(3, traceClass, "Invalid value specified for waiting.threshold", tl1);
				System.err.println("Invalid value for waiting.threshold");
			}
		if (X != null) {
			waitingThreshold = X.intValue();
		}

		/*
		 * Now we can progress with initialisation
		 */
		scrV1 = new SCRMethodsV1Impl(this, tl1);
		amVXML2 = new AMVXML2Impl();
		new SCRValidityCheck(this, tl1).start();

		this.am = am;
		this.configuration = configuration;
		this.sessionHandler = SessionHandler.initialiseSessionHandler(this, (ConfigurationView) configuration);

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "initialise", tl1);

	} /* End of Method initialise */


	/*
	 * Method called to activate the sessions and connect to the EIS
	 */
	public boolean activateSessions() throws RemoteException {

		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "activateSessions", tl1);

		boolean ecfStatus = true;

		// Without a session handler there is nothing to activate, and true is returned.
		if (sessionHandler != null) {

			ecfStatus = sessionHandler.activateSessions();

		}

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "activateSessions", tl1);

		return ecfStatus;

	} /* End of Method activateSessions */

    public Enumeration getCallTokens()
    {

        // The enumeration is live over the Vector, not a copy.
        return callTokens.elements();

    } /* End of Method getCallTokens */


	public CallToken getCallToken(
		String applicationName,
		String applNodeName,
		String applHostName,
		ApplicationManager am)
		throws RemoteException, GetCallTokenException {
        
		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "getCallToken() entry", tl1);
		
		CallToken callToken = null;

		// Once shutDown() has set the flag, new tokens are refused with GetCallTokenException(1).
		if (!shuttingDown) {

			callToken = new CallTokenImpl(this, applicationName, am);
			callToken.setApplNodeName(applNodeName);
			callToken.setApplHostName(applHostName);
			callToken.setTeleNodeName(ApplicationManagerImpl.getNodeName());
			callToken.setTeleHostName(ApplicationManagerImpl.getHostName());

			// Every token is listed in callTokens, which shutDown() and queryApplications() walk.
			callTokens.addElement(callToken);

			/*
			 * Only keep track of the call token holder if it is a remote AM 
			 */
			if (am == null) { // Remote Application Manager

				/*
				 * Saynchronize to protect the usage table
				 */
				synchronized (AMToUsage) {

					/*
					 * Check here whether we have got a table entry
					 */
					AMUsage amUsage =
						(AMUsage) AMToUsage.get(
							applHostName + applNodeName);

					/*
					 * If there is are other call tokens held by the 
					 * remote AM then increment the count
					 */
					if (amUsage != null) {  

						amUsage.incrementCallTokens();
					}

					/*
					 * Otherwise create an entry for the table indicating
					 * that is is alive.
					 */
					else { 

						// Usage is keyed by host name followed by node name. makeCall(),
						// returnCall() and cancelWait() decrement it under the same key and remove
						// the entry at zero.
						amUsage = new AMUsage();
						AMToUsage.put(
							applHostName + applNodeName,
							amUsage);

					} 

				} 

			} 

		} else {

			if (tl1.enabled == true)
				TraceSupport.t(3, traceClass, "Throw GetCallTokenException 1", tl1);

			throw new GetCallTokenException(1);

		} 

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "getCallToken", tl1);

		return callToken;

	} /* End of Method getCallToken */


	public CallContext bind(CallToken token, ApplicationProperties ap, int waitTime) throws RemoteException, BindException {
    
		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "bind() entry", tl1);

		CallContext cc = bind(token, waitTime);
		

		Locale applicationLocale = ap.getLocale();
		// A handed-off call keeps the locale already on the context when the receiving application
		// has none. Otherwise the application's locale replaces it, even when that locale is null.
		if (!cc.isHandedOff() || (applicationLocale != null) )
			cc.setAppDefaultLocale( applicationLocale );
		applicationLocale = cc.getAppDefaultLocale();
		if (applicationLocale != null) {
			// A variant longer than 9 characters is only logged as message 3110; the locale is
			// still used.
			if (applicationLocale.getVariant().length() > 9) {
				Object replacements[] = {applicationLocale, ap.getApplicationName(), ap.getNodeName(), ap.getIPAddress()}; 
				try {
					Logger.log(new LogMessage(1,"3110",replacements)); 
				} catch (LogException e) {}
			}
		}


		cc.setRecoDefinitions( ap.getRecoDefinitions() );
		cc.setTTSDefinitions( ap.getTTSDefinitions() );
		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "bind() exit", tl1);
		return cc;

	} /* End of Method bind AppProperties */

	public CallContext bind(CallToken token, int waitTime) throws RemoteException, BindException {
    
		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "bind() entry", tl1);

		// The token may arrive as a remote copy. The local instance is used so that state changes
		// and the callTokenToALE key match the registered token.
		CallToken localToken = CallTokenImpl.getToken(token);
        if (localToken != null) 
            token = localToken;

        // Only a token in state 1 can bind; makeCall() has the same rule.
        if (token.getState() != 1) {
            if (tl1.enabled == true)
			TraceSupport.t(3, traceClass, "Throw BindException 3", tl1);
            throw new BindException(3);  /* Not in the correct state */
        }

        String applicationName = token.getApplicationName();

        /*
         * See if we are the default application - if we are then we
         * check to see whether we have a call waiting
         */
        if (applicationName.equals(configuration.getDefaultApplicationName()))
        {
            try {

                CallContext cc;
                synchronized (defWaitList) {
                    // For the default application, the oldest call parked by callArrived() is
                    // taken first. firstElement() throws NoSuchElementException when the list is
                    // empty; the catch below treats that as no waiting call and falls through to a
                    // normal wait.
                    cc = (CallContext) defWaitList.firstElement();
                    defWaitList.removeElement(cc);
                }
                // This releases callArrived() from its timed wait. The context has already left
                // defWaitList, so callArrived() treats the start as successful.
                synchronized (cc) {
                    cc.notify();
                }
                token.setState(4);
                token.setCallContext(cc);
                if (tl1.enabled == true)
                    TraceSupport.x(2, traceClass, "bind", tl1);
                return cc;

            } catch (Exception e) { /* No waiting calls */
            }
        }
        /*
         * We are a one of the other applications
         */

        SCRApplicationListEntry ale = new SCRApplicationListEntry(applicationName);


		/*
		 * Syncronise on the ale entry so that if we are immediately notified
		 * we won't miss it!
		 */
		try {

		// The entry is locked before it becomes visible in applicationList and stays locked until
		// wait() releases it. callArrived(), handOffCall() and shutDown() all lock the entry
		// before notify(), so none of them can notify in the gap between adding the entry and
		// waiting.
		synchronized (ale) {
			synchronized (applicationList) {
                // This is checked under the same lock that shutDown() holds when it sets the flag,
                // so no entry can be added after shutDown() has woken the waiting list.
                if (shuttingDown)
                {
                    if (tl1.enabled == true)
					TraceSupport.t(3, traceClass, "Throw BindException 2", tl1);
                    throw new BindException(2);
                }
                // waitingSessions counts, per application name, the sessions inside bind(). It is
                // only updated under the applicationList lock.
                if (waitingSessions.containsKey(applicationName)) {
                	// Increment
                	int count = ((Integer)waitingSessions.get(applicationName)).intValue();
                	waitingSessions.put(applicationName, new Integer(++count));
                } else {
                	waitingSessions.put(applicationName, new Integer(1));
                }

                applicationList.addElement(ale);
                token.setState(2);
                // Registered so cancelWait() can find the entry to wake while the token is in
                // state 2.
                callTokenToALE.put(token, ale);
			}
        
			/*
			 * The 'wait' time setting is honoured
			 */
			if (waitTime > 0) {

				// waitTime is in seconds here, so 30 gives wait(30000). Zero or negative waits
				// until notified. A timed-out wait returns normally, and the status check below
				// decides the outcome.
				ale.wait(waitTime * 1000);

			} else {

				ale.wait();

			}

			/*
			 * If we have been notified then the call token will already have been
			 * removed from the wait table by cancelWait()
			 * 
			 */

            callTokenToALE.remove(token); 

        } // Finished synchronising on ale

        if (tl1.enabled == true)
			TraceSupport.t(3, traceClass, "Restart after a wait or notify()", tl1);

		} catch (InterruptedException e) {

			/*
			 * The wait was interrupted, so the call token is discarded
			 */
			if (tl1.enabled == true)
			TraceSupport.t(3, traceClass, "wait() exception", tl1);

			// On interruption the entry and token are discarded and the caller gets
			// BindException(5).
			callTokenToALE.remove(token);
			synchronized (applicationList) {
				applicationList.removeElement(ale);
				int count = ((Integer)waitingSessions.get(applicationName)).intValue();
				waitingSessions.put(applicationName, new Integer(--count));
			}
			token.setState(5);
			callTokens.removeElement(token);
			CallTokenImpl.removeToken(token);

			if (tl1.enabled == true)
		    TraceSupport.t(3, traceClass, "Throw BindException 5", tl1);
			throw new BindException(5);

		} /* End of Catch */

		/*
		 * We have been notified - can get the call context.
		 */
		synchronized (applicationList) {

            /*
             * See if we are in the correct state!
             */

            if (ale.status != 3) { // Wrong state

                // Status 3 is set only by a thread that delivered a call context. Any other value
                // means the entry and token are discarded and the application's waiting count is
                // given back.
                applicationList.removeElement(ale);       // Clean up
				callTokens.removeElement(token);
				token.setState(5);
				CallTokenImpl.removeToken(token);
				int count = ((Integer)waitingSessions.get(applicationName)).intValue();
				waitingSessions.put(applicationName, new Integer(--count));
				switch (ale.status) {
					case 1 : /* Wait timed out */
					{
						if (tl1.enabled == true)
						TraceSupport.t(3, traceClass, "Throw BindException 1", tl1);
						throw new BindException(1);
					}

					case 2 : /* SCR has shutdown */
					{
						if (tl1.enabled == true)
						TraceSupport.t(3, traceClass, "Throw BindException 2", tl1);
						throw new BindException(2);
					}

					case 4 : /* Wait cancelled */
					{
						if (tl1.enabled == true)
						TraceSupport.t(3, traceClass, "Throw BindException 4", tl1);
						throw new BindException(4);
					}

					default :
					{
						if (tl1.enabled == true)
						TraceSupport.t(3, traceClass, "Throw BindException 5", tl1);
						throw new BindException(5);
					}
				}
            }
            else 
            {
                token.setState(4);
                token.setCallContext(ale.callContext);
				int count = ((Integer)waitingSessions.get(applicationName)).intValue();
				waitingSessions.put(applicationName, new Integer(--count));
				// The count is decremented before the test, so with a threshold of 5 the message
				// is logged when a call is taken and 5 sessions are left waiting. notifiedApps
				// limits this to one message per application for the life of this object.
				if (count == waitingThreshold && ! notifiedApps.contains(applicationName)) {
					Object replacements[] = {applicationName, new Integer(waitingThreshold)}; 
					try {
						Logger.log(new LogMessage(1, "3120", replacements));
					} catch (LogException e) {}
					notifiedApps.add(applicationName);
				}
            }

        } // Finished synchronising on application list

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "bind", tl1);

		return ale.callContext;

	} /* End of Method bind */


	public void callArrived(CallContext callContext) throws RemoteException, CallArrivedException {
    
		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "callArrived() entry", tl1);


        SCRApplicationListEntry ale = null;
        String reason = "";
        String calledNumber = callContext.getCalledNumber();

        /*
         * See what application we belong to
         */
        String appName = configuration.getAppFromNumber(calledNumber);

        if (appName != null)
        {
            /*
             * Hand the call to a waiting session of the application
             */
            synchronized (applicationList) {
                ale = getALE(appName);
                if (ale != null)
                {
                    synchronized (ale) {
                        ale.callContext = callContext;
                        ale.status = 3;
                        ale.notify();
                    }
                }
                else {
                    reason = "Application unavailable " + appName;
                }
            }
        }
        else {
            reason = "Unknown called number";
        }
        /*
         * See if we need to move to the default application
         */
        if ((appName == null) || (ale == null))
        {
            String defApp = configuration.getDefaultApplicationName();
            if (defApp == null) {
                if (tl1.enabled == true)
				TraceSupport.t(3, traceClass, "No waiting applications", tl1);
                throw new CallArrivedException(reason);
            }

            ApplicationInformation prevAppInfo = null;
            ApplicationInformation dAppInfo = configuration.getApplicationInformation(defApp);
            if (dAppInfo == null) {
                if (tl1.enabled == true)
                TraceSupport.t(3, traceClass, "No waiting applications", tl1);
                System.out.println("Default application " + defApp + " not found");
                throw new CallArrivedException(reason);
            }
            Hashtable dapParams = dAppInfo.getParameters();

            /*
             * Store the parameters and details
             */
            if (appName != null)
            {
                prevAppInfo = configuration.getApplicationInformation(appName);
            }

            /*
             * See if we have a ale waiting
             */
            synchronized (applicationList) {
                ale = getALE(defApp);
            }
            if (ale != null) {

                /*
                 * Setup the application parameters
                 */
                synchronized (dAppInfo) {

                    // createParameters() temporarily installs the built table on dAppInfo. Holding
                    // the dAppInfo lock until the original table is restored keeps concurrent
                    // calls from seeing another call's DNIS. The first status bundle carries the
                    // table to the waiting default application.
                    CallContextStatusBundle ccsb = (CallContextStatusBundle) callContext.getStatusBundles().firstElement();
                    ccsb.parameters = createParameters(prevAppInfo, dAppInfo, appName, calledNumber);
                    dAppInfo.setParameters(dapParams);  // Restore original parameters
                }
                /*
                 * Notify the waiting application
                 */
                synchronized (ale) {
                    ale.callContext = callContext;
                    ale.status = 3;
                    ale.notify();
                }

            }
            else {  /*
                     * The default application is not waiting so must be
                     * started
                     */
                synchronized (dAppInfo) {
                    // Here the table is only installed on dAppInfo, so the default application
                    // started below reads it from there. It stays installed for up to the 10 s
                    // wait, and other calls needing the default application block on dAppInfo
                    // meanwhile.
                    createParameters(prevAppInfo, dAppInfo, appName, calledNumber);
                    // callContext is locked before it is queued and before the application is
                    // started, and only wait() releases it. bind() for the default application
                    // locks the same context before notify(), so the wake-up cannot come before
                    // this thread waits.
                    synchronized (callContext) {
                        defWaitList.addElement(callContext);
                        am.startApplication(defApp, 1, null);
                        try {
                            // Waits at most 10000 ms (10 s) for the started default application to
                            // call bind(). If it never does, the context is still in defWaitList
                            // afterwards, removeElement() below returns true, and
                            // CallArrivedException is thrown.
                            callContext.wait(10000);
                        } catch (InterruptedException e) {
                        }
                    }
                    dAppInfo.setParameters(dapParams);  // Restore original parameters
                }
                /*
                 * See if we were notified
                 */
                if (defWaitList.removeElement(callContext)) {

                    if (tl1.enabled == true)
					TraceSupport.t(3, traceClass, "Default application did not start in time", tl1);

					/*
					 * Give up and return a an exception
					 */
					throw new CallArrivedException(reason);

				}
			}
		}

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "callArrived", tl1);

	} /* End of Method callArrived */
    
    /**
     * Builds the default application's parameters for a redirected call. It copies the configured
     * parameters, or starts an empty table, then adds DNIS, plus targetAppName and targetAppClass
     * when the number mapped to an application. The copy is also set on dAppInfo, so callers must
     * restore the original table afterwards.
     */
    private Hashtable createParameters(ApplicationInformation prevAppInfo, ApplicationInformation dAppInfo, String appName, String calledNumber)
    {
        Hashtable dapParams;
        Hashtable parameters= null;

        if (dAppInfo != null)
            parameters = dAppInfo.getParameters();

        // Cloning leaves the configured table unchanged, and that table is what callArrived()
        // restores.
        if (parameters == null)
            dapParams = new Hashtable();
        else
            dapParams = (Hashtable) parameters.clone();

        // Hashtable rejects null values, so calledNumber must not be null here.
        dapParams.put("DNIS", calledNumber);
        
        if (appName != null) {
            dapParams.put("targetAppName", appName);
        }

        if (prevAppInfo != null) {
            dapParams.put("targetAppClass", prevAppInfo.getClassName());
        }

        if (dAppInfo != null) {
            dAppInfo.setParameters(dapParams);
        }

		return dapParams;
    }

    public CallContext makeCall(CallToken token, String target, ApplicationProperties ap, int waitTime) 
				throws RemoteException, MakeCallException {
    
		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "makeCall() entry", tl1);
    
		CallContext cc = makeCall(token, target, waitTime);
		// As in bind(), but without hand offs
		Locale applicationLocale = ap.getLocale();
		cc.setAppDefaultLocale( applicationLocale );
		cc.setRecoDefinitions( ap.getRecoDefinitions() );
		cc.setTTSDefinitions( ap.getTTSDefinitions() );
		if (applicationLocale != null) {
			String variant = applicationLocale.getVariant();
			if (variant != null) {
				if (variant.length() > 9) {
					Object replacements[] = {applicationLocale, ap.getApplicationName(), ap.getNodeName(), ap.getIPAddress()}; 
					try {
						Logger.log(new LogMessage(1,"3110",replacements)); 
					} catch (LogException e) {}
				}
			}
		}
		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "makeCall()", tl1);
		return cc;
	} /* End of Method makeCall AppProperties */

    public CallContext makeCall(CallToken token, String target, int waitTime) throws RemoteException, MakeCallException {
    
		// waitTime packs two 16-bit fields: the ring time in the upper half and the timeout in the
		// lower half. The unsigned shifts keep each half in 0..65535 even when waitTime is
		// negative. For example, (30 << 16) | 5000 gives ringTime 30 and timeout 5000, and -1
		// (0xFFFFFFFF) gives -1 for both.
		int msecRingTime = waitTime >>> 16;
		int msecTimeout  = waitTime << 16 >>> 16;
		if (msecRingTime == 65535) msecRingTime = -1;
		if (msecTimeout == 65535) msecTimeout = -1;

		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "makeCall()", tl1);

		// The waitTime contains 2 numbers embedded in an integer:
		// the ring time in the upper 16 bits and the timeout in the
		// lower 16 bits. A value of 65535 is passed on as -1.
		if (tl1.enabled == true)
			TraceSupport.t(3, traceClass, 
							"makeCall with timeout " + msecTimeout +
							" ringTime " + msecRingTime, tl1);

		CallContext cc = makeCall(token, target, msecTimeout, msecRingTime);

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "makeCall", tl1);

		return cc;

	}

    public CallContext makeCall(CallToken token, String target, int msecTimeout, int msecRingTime) throws RemoteException, MakeCallException {

        if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "makeCall()", tl1);

        /*
         * See if we are able to process the call token
         */
        if (token.getState() != 1)
        {
            if (tl1.enabled == true)
				TraceSupport.t(3, traceClass, "Throw MakeCallException 3", tl1);
            throw new MakeCallException(3);    // Not in the correct state
        }

        /*
         * See if we are in the process of shutting down
         */
        if (shuttingDown) {

			if (tl1.enabled == true)
				TraceSupport.t(3, traceClass, "Throw MakeCallException 2", tl1);
            throw new MakeCallException(2);

        }


        // State 3 marks an outbound request in progress; cancelWait() uses it to route a cancel to
        // cancelOutboundRequest().
        token.setState(3);

        CallContext cc = null;

        /*
         * Request a session to make a call
         */

		try {

			cc = this.sessionHandler.getOutboundContext(token, target, msecTimeout, msecRingTime);
			token.setState(4);

			token.setCallContext(cc);

		} catch (MakeCallException e) {

			// On failure the token is discarded and its share of the remote application manager's
			// usage count is released, with the entry removed at zero, before the exception is
			// rethrown.
			this.callTokens.removeElement(token);
			token.setState(5);
			//
			// Remove the Application Usage key in the AMToUsage hashtable (if it is the last)
			//
	        String applHostName = token.getApplHostName();
			String applNodeName = token.getApplNodeName();
			synchronized (AMToUsage) {

				AMUsage amUsage = (AMUsage) AMToUsage.get(applHostName + applNodeName);
				if (amUsage != null) {
					if (amUsage.decrementCallTokens() == 0) {
						AMToUsage.remove(applHostName + applNodeName);
					}
				}
			}

	       CallTokenImpl.removeToken(token);


			if (tl1.enabled == true)
			TraceSupport.t(3, traceClass, "Throw MakeCallException " + e.getMessage(), tl1);

			throw e;

		} /* End of Catch */

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "makeCall", tl1);

		return cc;

	} /* End of Method makeCall */


    public void handOffCall(String target, boolean waitForAppReturn, CallContext cc, CallToken token) throws RemoteException, HandOffCallException {

		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "handOffCall() entry", tl1);

        SCRHandOffListEntry ale = null;

        // The recognition and TTS definitions are saved in the hand-off entry and cleared on the
        // context, so the receiving application does not get them. They are put back after
        // returnCall() wakes this thread.
        ale = new SCRHandOffListEntry(target, cc.getRecoDefinitions(), cc.getTTSDefinitions());

        // The entry's hash code is the key linking the context's hand-off stack to handOffList;
        // returnCall() pops it to find the entry to wake.
        Integer key = new Integer(ale.hashCode());
        // These are not delivered to the next application
        cc.setRecoDefinitions(null);
        cc.setTTSDefinitions(null);

		/*
		 * Synchronise on the ale entry so that if we are immediately notified
		 * we won't miss it!
		 */
       synchronized (ale) {

        // The hand-off entry stays locked from before the target is notified until wait().
        // returnCall() locks it before notify(), so a quick return cannot be missed.
        synchronized (applicationList) {
            SCRApplicationListEntry taleJ = null;

            taleJ = getALE(target);
            if (taleJ != null) {
                if (waitForAppReturn)
                {
                    // The key is pushed only when waiting for the return. In fire-and-forget mode,
                    // returnCall() finds no key and hangs up instead.
                    cc.pushHandOff(key);
                    handOffList.put(key, ale);
                }
                synchronized (taleJ)
                {
                    taleJ.callContext = cc;
                    taleJ.status = 3;
                    taleJ.notify();
                }
            }
            else {
                if (tl1.enabled == true) {
                	TraceSupport.t(3, traceClass, "handOffCall no waiting application", tl1);
				}

                cc.setRecoDefinitions(ale.recoDefinitions);
                cc.setTTSDefinitions(ale.ttsDefinitions);
                throw new HandOffCallException("Application unavailable");
            }

        } // Finished synchronising on application list

            if (waitForAppReturn) 
			{
                /*
                 * We will now wait for the application to perform a
                 * returnCall()
                 */
                try {

					if (tl1.enabled == true) {
						TraceSupport.t(3, traceClass, "handOffCall before wait()", tl1);
					}
                    ale.wait();
					if (tl1.enabled == true) {
						TraceSupport.t(3, traceClass, "handOffCall after wait()", tl1);
					}
                    // Restore recognition/synthesis definitions after hand off
                    cc.setTTSDefinitions(ale.ttsDefinitions);
                    cc.setRecoDefinitions(ale.recoDefinitions);

                } catch (InterruptedException e) {

					if (tl1.enabled == true) {
						TraceSupport.t(3, traceClass, "handOffCall wait() exception", tl1);
					}
                    throw new HandOffCallException("System error");

                } /* End of Catch */

            }

        }

        /*
         * Only Throw Away call token if handOffCall is in a fire
         * and forget mode
         */

        if (!waitForAppReturn) 
		{

			token.setState(5);
			this.callTokens.removeElement(token);
			CallTokenImpl.removeToken(token);

		}


		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "handOffCall", tl1);

	} /* End of Method handOffCall */

   /* 
    *  Method for signalling quiesce for all sessions
    */

   public void quiesce()
   {

		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "quiesce() entry", tl1);

	    sessionHandler.quiesce(); 

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "quiesce", tl1);

   }

	public void returnCall(CallContext cc, CallToken token) throws RemoteException {
    
		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "returnCall() entry", tl1);

        SCRHandOffListEntry ale;
        /*
         * Check that the context is still valid
         */
         CallContext localContext = CallContextImpl.getContext(cc);
        // A context arriving as a remote copy is swapped for the local instance, so its hand-off
        // stack is the one handOffCall() pushed to.
        if (localContext != null) 
            cc = localContext;

        Integer key;

		synchronized (applicationList) {

            // Popped under applicationList, the same lock handOffCall() holds while pushing.
            key = cc.popHandOff();

		}

        if (key != null) {
            ale = (SCRHandOffListEntry)handOffList.remove(key);
            // Status 2 marks the entry as returned before the waiting handOffCall() is woken.
            ale.status = 2;
            if (tl1.enabled == true) {
				TraceSupport.t(3, traceClass, "returnCall notify() hole", tl1);
			}

			/*
			 * Synchronise to ensure that we do not notify before the 
			 * wait is established. Otherwise we may get a lockup.
			 */
            synchronized (ale) { 
                ale.notify();
            }
        }
        else {
            /*
             * The call was not handed off, so hang up
             */
            sessionHandler.hangUp(cc);
        }

        //
        // Remove the Application Usage key in the AMToUsage hashtable (if it is the last)
        //
        String applHostName = token.getApplHostName();
		String applNodeName = token.getApplNodeName();
		// This is the same usage release as in makeCall(). amUsage is null when the token's holder
		// was never tracked, and then nothing is changed.
		synchronized (AMToUsage) {

			AMUsage amUsage = (AMUsage) AMToUsage.get(applHostName + applNodeName);
			if (amUsage != null) {
				if (amUsage.decrementCallTokens() == 0) {
					AMToUsage.remove(applHostName + applNodeName);
				}
			}
		} 
        // This block of code is to cope with a CallToken object arriving
        // back at the Telephony node which is in fact a copy of the token
        // created remotely

        CallToken localToken = CallTokenImpl.getToken(token);
        if (localToken != null) 
            token = localToken;

        token.setState(5);
        this.callTokens.removeElement(token);
        CallTokenImpl.removeToken(token);

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "returnCall", tl1);

	} /* End of Method returnCall */


	public void cancelWait(CallToken token) throws RemoteException {

		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "cancelWait() entry", tl1);

		boolean found = false;
    

		// A waiting token is woken with status 4, so bind() throws BindException(4). remove()
		// returns null once bind() has already left its wait, and then nothing is done.
		if (token.getState() == 2) { // Call token is waiting
			SCRApplicationListEntry ale = (SCRApplicationListEntry) callTokenToALE.remove(token);

            if (ale != null) {
                synchronized (ale) {
                    ale.status = 4;
                    ale.notify();
                    found = true;
                }
            }
        }
        else if (token.getState() == 3) { // Call token is trying to start
            // A token that is trying to start has its outbound request cancelled in the session
            // handler.
            sessionHandler.cancelOutboundRequest(token);
            found = true;
        }

        // Usage is released only when a wait or request was actually cancelled. The token is
        // removed from the registry either way.
        if (found) {
            //
            // Remove the Application Usage key in the AMToUsage hashtable (if it is the last)
            //
            String applHostName = token.getApplHostName();
            String applNodeName = token.getApplNodeName();
            synchronized (AMToUsage) {

                AMUsage amUsage = (AMUsage) AMToUsage.get(applHostName + applNodeName);
                if (amUsage != null) {
                    if (amUsage.decrementCallTokens() == 0) {
                        AMToUsage.remove(applHostName + applNodeName);
                    }
                }
            }
        }

        CallTokenImpl.removeToken(token);

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "cancelWait", tl1);

	} /* End of Method cancelWait */

    public Vector queryApplications() throws RemoteException {

        if (tl1.enabled == true)
			TraceSupport.e(4, traceClass, "queryApplications() entry", tl1);

        CallToken ct;
        Vector results = new Vector();
        SMStatus status;

        Enumeration enumeration = ((Vector) callTokens.clone()).elements();

        while (enumeration.hasMoreElements()) {
            ct = (CallToken) enumeration.nextElement();
            status = new SMStatus(25);
            status.setHostName(ct.getApplHostName());
            status.setNodeName(ct.getApplNodeName());
            status.setApplicationName(ct.getApplicationName());
            // Only states 2, 3 and 4 are reported; tokens in any other state are left out.
            switch (ct.getState())
            {
            case 2:
                // CallToken is waiting to be presented a call
                status.setReason(7);
                results.addElement(status);
                break;
            case 3:
                // CallToken is making an outbound call
                status.setReason(8);
                results.addElement(status);
                break;
            case 4:
                // CallToken is bound to a call
                status.setReason(9);
                results.addElement(status);
                break;
            default:
                // Other states are not reported
                break;
            }                        
        }

		if (tl1.enabled == true)
			TraceSupport.x(4, traceClass, "queryApplications", tl1);

        return results;
    }

    /*
     * Method for shutting down all the sessions
     */
	public void shutDown() throws RemoteException {

		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "shutDown() entry", tl1);

        // Need to release any call tokens still allocated to prevent a permenant leak. A copy is
        // walked: each woken bind() removes its token from callTokens.
        Enumeration en = ((Vector) callTokens.clone()).elements();
        while (en.hasMoreElements()) {
            CallToken token = (CallToken) en.nextElement();
            // Each token is cancelled first, so a waiting bind() or pending outbound request ends
            // and its usage is released.
            cancelWait(token);
        }

        if (sessionHandler != null) {
            sessionHandler.shQuiesceShutdown();
        }

        // The 2000 ms pause happens only when tokens remain; shutdown continues afterwards
        // whatever their state.
        if (!callTokens.isEmpty())
        {
            if (tl1.enabled == true) {
				TraceSupport.e(5, traceClass, "call tokens are still active", tl1);
			}

        	// If we have call tokens still active wait for a bit to give them a chance to be dropped.
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
			}
        }

	/*
	 * Set this flag so that we do not have an applications starting or 
	 * waiting 
	 */
        synchronized (applicationList) {
            shuttingDown = true;

            /*
             * Now woken up all the waiting applications
             */
            Enumeration enumeration = applicationList.elements();
            while (enumeration.hasMoreElements()) {
                SCRApplicationListEntry ale = (SCRApplicationListEntry) enumeration.nextElement();
                // Status 2 makes each woken bind() throw BindException(2).
                ale.status = 2;
                synchronized (ale) {
                    ale.notify();
                }
            }
        }
		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "shutDown", tl1);

    } /* End of Method shutDown */

	
	/*
	 * Method for terminating all the sessions
	 */
	public void terminate() {

		if (tl1.enabled == true)
			TraceSupport.e(2, traceClass, "terminate", tl1);

		if (sessionHandler != null) {
			sessionHandler.terminate();
		}

		if (tl1.enabled == true)
			TraceSupport.x(2, traceClass, "terminate", tl1);

	} /* End of Method terminate */


    /*
     * Method for signalling we have a live app man
     */

    public void AMAlive(String host) {

		if (tl1.enabled == true)
		TraceSupport.e(4, traceClass, "AMAlive() entry", tl1);

		synchronized (AMToUsage) {

			// Only entries already created by getCallToken() are refreshed; an unknown key is
			// ignored.
			AMUsage amUsage = (AMUsage) AMToUsage.get(host);
			if (amUsage != null) 
				amUsage.resetLastHeartBeat();
		}

		if (tl1.enabled == true)
			TraceSupport.x(4, traceClass, "AMAlive", tl1);

    }

     /*
     * Method for getting AMUsage object
     */

    public AMUsage getAMUsage(String host) {

		if (tl1.enabled == true)
			TraceSupport.e(4, traceClass, "getAMUsage() entry", tl1);

		AMUsage amUsage = null;

		synchronized (AMToUsage) {

			amUsage = (AMUsage) AMToUsage.get(host);
		}

		if (tl1.enabled == true)
			TraceSupport.x(4, traceClass, "getAMUsage", tl1);


		return amUsage;

    }

	/**
	 * Callers must hold the applicationList lock. Returns the first entry for the application
	 * whose status is 1 and removes it from the list, so an entry receives at most one call.
	 * Returns null when none is waiting.
	 */
	private SCRApplicationListEntry getALE(String applicationName) {

		if (tl1.enabled == true)
			TraceSupport.e(4, traceClass, "getALE() entry", tl1);

		SCRApplicationListEntry ale = null;

		boolean found = false;
		Enumeration enumeration = applicationList.elements();

		while (enumeration.hasMoreElements() && (found == false)) {

			ale = (SCRApplicationListEntry) enumeration.nextElement();
			if (ale.applicationName.equals(applicationName) && (ale.status == 1)) {
				applicationList.removeElement(ale);
				found = true;
			} else {
				ale = null;
			}

		} /* End of While */

		if (tl1.enabled == true)
			TraceSupport.x(4, traceClass, "getALE", tl1);

		return ale;

	} /* End of Method getALE */


	public Remote getInterface(String name) throws RemoteException, NoSuchInterfaceException {

		// Only these exact names are matched; anything else throws NoSuchInterfaceException.
		if (name.equals("com.ibm.telephony.directtalk.SCRMethodsV1")) {

			if (tl1.enabled == true)
			TraceSupport.t(3, traceClass, "found interface" + name, tl1);

			return scrV1;

		} else if (name.equals("com.ibm.telephony.directtalk.SystemCallRouter")) {

			if (tl1.enabled == true)
			TraceSupport.t(3, traceClass, "found interface" + name, tl1);

			return this;

		} else if (name.equals(AMVXML2.INTERFACE)) {

			return amVXML2;

		} else {

			throw new NoSuchInterfaceException(name);

		}

	}


} /* End of Class */
