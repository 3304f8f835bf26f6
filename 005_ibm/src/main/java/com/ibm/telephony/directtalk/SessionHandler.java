/*
 * Builds and keeps one platform-specific session handler, chosen at run time, and gives it the
 * shared startup, call-arrival and shutdown steps. initialiseSessionHandler runs under the class
 * lock and does the setup in order: it turns on tracing, checks for a default locale, packs the
 * host address into the high half of each call ID, and picks and creates a subclass. It then
 * configures the call path and plug-in managers and finally calls the subclass init. Inbound calls
 * reach callArrived, which gives each call a fresh ID and hands it to the system call router.
 * Activation is a two-thread handshake on the waiter monitor between readyToActivate and
 * activateSessions, which startupFailed can end early.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * This class is intended to encapsulate all of the necessary detail for handling
 * direct to trunk calling with DirectTalk DT/A and DT/I.
 * 
 */

public abstract class SessionHandler
{
	/**
	 *	Copyright marker
	 */
	public static final String copyright = "Licensed Materials - Property of Example Holdings 5648-A79 (C) Copyright Example Holdings 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

	/**
	 *	Version information
	 */
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SessionHandler.java, SessionHandler, Free, Free_L040211 SID=1.10.1.32 modified 03/12/08 13:05:03 extracted 04/02/11 23:14:54";

	/**
	 * Both static accessors return this one handler; it stays null until initialisation fully
	 * succeeds, so a failed attempt can be run again.
	 */
	private static SessionHandler sessionHandler = null;

	/** Host to machine address (IP address encoded into a long) */
	private static long ipaddr;
	/** Sequence number used for inbound call IDs */
	private long callIDSeqNo = 0;
	protected SHConfigurationView configView = null;
    /** Pointer to the System Call Router*/
    protected SystemCallRouterImpl scr = null;
    /** State of this SessionHandler. Used to prevent calls whilst quiescing */
    protected int state = UNINITIALISED;    
    
    /*
     * Constants for 'state'
     */
    /**
     *	 = 0;
     */
    protected static int UNINITIALISED = 0;
    /**
     *	 = 1;
     */
    protected static int INITIALISING = 1;
    /**
     *	Normal running state = 2;
     */
    protected static int RUNNING = 2;
    /**
     *	In the process of shutting down = 3;
     */
    protected static int QUIESCING = 3;
    /**
     *	Shut down = 4;
     */
    protected static int SHUTDOWN = 4;
    /**
     * = 5;
     */
    protected static int RESTARTING = 5;

	/**
	 * Created on the first initialiseSessionHandler call and read by the trace checks in every
	 * instance method, so those methods assume initialisation has already run.
	 */
	protected static TraceListener tl1 = null;
    protected static final String traceClass = "SessionHandler";
    /**
     * Set by whichever of readyToActivate or activateSessions reaches the waiter lock first; the
     * second caller finds it true and takes the path that releases the first.
     */
    protected boolean readyToActivate = false;
	/**
	 * Once true, activateSessions stops waiting and returns false; nothing in this class clears it
	 * again.
	 */
	protected boolean failedToStart = false;
	/**
	 * Monitor for the activation handshake; readyToActivate, activateSessions and startupFailed
	 * all wait or notify on it.
	 */
	protected Object waiter = new Object();

  /**
   * Gets an instance of the session handler for this platform.
   */
    public static synchronized SessionHandler initialiseSessionHandler(SystemCallRouterImpl scr, ConfigurationView cv)
        throws SessionHandlerException
    {
        TraceSupport.e(2, traceClass, "SessionHandler.initialiseSessionHandler", tl1);

        // A later call skips all setup and returns the existing handler, ignoring the scr and cv
        // it is given.
        if (sessionHandler == null)
        {
            // Initialise debugging
            try 
            {
                tl1 = TraceListener.create("SYSTEM_SessionHandler");
				// Any value of trace.option turns tracing on. Integer.getInteger reads the same
				// property as a number and falls back to level 2, so -Dtrace.option=5 gives level
				// 5 and -Dtrace.option=on gives level 2.
				String traceOpt = System.getProperty("trace.option");
				if (traceOpt != null)
				{
					tl1.setEnabled(true);
					Integer trLevel = Integer.getInteger("trace.option", 2);
					tl1.setTraceLevel(trLevel.intValue());
				}
			} 
            catch (IllegalArgumentException te)
			{
				// If the trace listener cannot be created, the whole process exits instead of
				// raising SessionHandlerException.
				te.printStackTrace();
				System.exit(1);
			}
            catch(java.net.UnknownHostException uhe)
			{
				uhe.printStackTrace();
				System.exit(1);
			}

			if (tl1.enabled) {
				TraceSupport.e(2, traceClass, "SessionHandler.initialiseSessionHandler", tl1);
			}

            // Without a default locale nothing else is set up. Message 2500 is logged with the
            // node and host names, or printed if logging fails, and the exception carries
            // NO_DEFAULT_LOCALE_SPECIFIED while the singleton stays null.
            if (ApplicationManagerImpl.getDefaultLocale() == null) 
            { 
                try
                { 
                    Logger.log(new LogMessage(0, 
                      "2500", 
                       ApplicationManagerImpl.getNodeName(), 
                       ApplicationManagerImpl.getHostName())); 
                } catch (LogException ae) 
                { 
                    System.out.println("No default locale for Node " 
				+ ApplicationManagerImpl.getNodeName() 
				+ " at host "
				+ ApplicationManagerImpl.getHostName()
				+ " specified in configuration."); 
                } 
				throw new SessionHandlerException(SessionHandlerException.NO_DEFAULT_LOCALE_SPECIFIED);
            } 

            try
            {
                java.net.InetAddress localAddr = java.net.InetAddress.getLocalHost();
                byte remoteAddr[] = localAddr.getAddress();
                assert remoteAddr.length >= 4;
                ipaddr = 0;
                // Only the last four bytes of the address are used, so an IPv4 address is taken
                // whole and an IPv6 address gives its low 32 bits.
                for (int i = remoteAddr.length - 4; i < remoteAddr.length; i++)
                {
                    // The 0xFF mask stops a byte such as 0xC0, which is negative in Java, from
                    // sign-extending across the long.
                    ipaddr = (ipaddr << 8) | (0xFF & (long)remoteAddr[i]);
                }
                ipaddr <<= 32;
                
                if (tl1.enabled) {
                    TraceSupport.t(3, traceClass, "IP address = " + localAddr, tl1);
                }
            } catch (java.net.UnknownHostException uhe) {
                if (tl1.enabled) {
                    TraceSupport.t(3, traceClass, "ERROR: Cannot resolve hostname", tl1);
                }
                System.out.println("Cannot resolve machine hostname. Please check nameserver configuration");
                uhe.printStackTrace();
                System.exit(1);
            }
   
		    String className = null;
    	    Class theClass;

		    String platform = null;
		   	Properties sysProps = System.getProperties();

		    platform = sysProps.getProperty("os.name");
  	 
    		// The dtsim system property, when set to true, takes priority over os.name. Otherwise
    		// OS/2 and any name starting with Windows map to the same class, AIX maps to another,
    		// and anything else leaves className null.
    		if( (Boolean.getBoolean("dtsim")) )
	    	{
			    className = "com.ibm.telephony.directtalk.DTSimSessionHandler";
		    }
		    else if ( platform.equals("OS/2") )
    		{
	    		className = "com.ibm.telephony.directtalk.DTISessionHandler";
		    }
		    else if ( platform.startsWith("Windows") )
    		{
	    		className = "com.ibm.telephony.directtalk.DTISessionHandler";
		    }
		    else if ( platform.equals("AIX") )
    		{
	    		className = "com.ibm.telephony.directtalk.DTASessionHandler";
		    }

		    if (tl1.enabled) {
			    TraceSupport.t(5, traceClass, " SessionHandler class is '" + className + "'", tl1);
		    }

		    if (className == null)
		    {
			    // An os.name value not matched above, such as Linux, ends here with the platform
			    // name in the message.
			    throw new SessionHandlerException("Unsupported platform: " + platform);
		    }

		    try 
    		{
				Class specClass = null;
    			theClass = Class.forName(className);
                if (theClass != null) {
                    try
                    {
                        // newInstance needs an accessible no-argument constructor in the chosen
                        // subclass. Any failure, including one thrown by that constructor, becomes
                        // a SessionHandlerException that carries the original class name and
                        // message.
                        sessionHandler = (SessionHandler) theClass.newInstance();
                    }
                    catch(Exception ex)
                    {
                        if (tl1.enabled) {
                            TraceSupport.t(3, traceClass, "**Error** unable to create SessionHandler! " + ex, tl1);
                        }
                        System.out.println("SessionHandler.getSessionHandler() **Error** unable to create SessionHandler! " + ex);
						ex.printStackTrace();
						throw new SessionHandlerException(ex.getClass().getName() + " " + ex.getMessage());
                    }
                }
			}
		    catch (ClassNotFoundException cnfe)
    		{
                if (tl1.enabled) {
                    TraceSupport.t(3, traceClass, "**Error** unable to create SessionHandler! (ClassNotFoundException)", tl1);
                }
                System.out.println("SessionHandler.getSessionHandler() **Error** unable to create SessionHandler! (ClassNotFoundException)");
				cnfe.printStackTrace();
				throw new SessionHandlerException(cnfe.getClass().getName() + " " + cnfe.getMessage());
            }

            if (sessionHandler != null) 
            {
              // Set to true only after every step below has returned, subclass init included. Any
              // exception thrown earlier, checked or not, makes the finally block drop the
              // half-built handler.
              boolean initialised = false;
              try
              {

			    if (tl1.enabled) 
                {
				    TraceSupport.t(5, traceClass, "about to configure CallPathManager", tl1);
			    }
    			// Each manager receives the configuration and trace listener before its services
    			// start, and the subclass init runs only after every plug-in step.
    			CallPathManager.setConfiguration(cv, tl1);

			    if (tl1.enabled) 
                {
				    TraceSupport.t(5, traceClass, "about to configure CTIPlugInManager", tl1);
			    }
  			    CTIPlugInManager.setConfiguration(cv, tl1);

                try
                {
			        // A CTI service failure is only reported and startup goes on, unlike the
			        // recognition and TTS failures below.
			        CTIPlugInManager.initialiseCTIServices();
                } catch (CTIPlugInException ctie)
                {
                    if (tl1.enabled) {
                        TraceSupport.t(3, traceClass, "**Error** unable to initialise CTI Services (CTIPlugInException)", tl1);
                    }
                    System.out.println("**Error** unable to initialise CTI Services (CTIPlugInException)");
                }
                
			    if (tl1.enabled) 
                {
				    TraceSupport.t(5, traceClass, "about to configure PlugInManager", tl1);
			    }
  			    PlugInManager.setConfiguration(cv, tl1);

			    if (tl1.enabled) 
                {
				    TraceSupport.t(5, traceClass, "about to initialise PlugIns", tl1);
			    }
                try
                {
			        PlugInManager.initialiseRecoServices();
                } catch (PlugInException pie)
                {
                    System.out.println("**Error** unable to initialise reco PlugIns (PlugInException)");
                    pie.printStackTrace();
                    if (tl1.enabled) {
                        TraceSupport.t(3, traceClass, "**Error** unable to initialise Reco PlugIns (PlugInException)", tl1);
                    }
                    // The exception type picks the message: 0 for a class that was not found, 1
                    // for a class that is not a recognition plug-in, 111 for a bad initialisation
                    // string, and a generic message for any other value. Every branch throws, so
                    // TTS setup is never tried after a recognition failure.
                    switch(pie.getExceptionType())
                    {
                        case 0:
                            throw new SessionHandlerException("Can't find reco plugin class (probably not installed): " + pie.getMessage());
                        case 1:
                            throw new SessionHandlerException("Class configured is not a reco plugin: " + pie.getMessage());
                       	case 111:
                           	throw new SessionHandlerException("Invalid InitTechnologyString " + pie.getMessage());
		   	default:
                            throw new SessionHandlerException("Unable to initialise reco plugin: " + pie.getMessage());
                    }
                }

                try
                {
			        PlugInManager.initialiseTTSServices();
                } catch (PlugInException pie)
                {
                    System.out.println("**Error** unable to initialise tts PlugIns (PlugInException)");
                    pie.printStackTrace();
                    if (tl1.enabled) {
                        TraceSupport.t(3, traceClass, "**Error** unable to initialise TTS PlugIns (PlugInException)", tl1);
                    }
                    // Same mapping as for recognition plug-ins, with TTS wording in the messages.
                    switch(pie.getExceptionType())
                    {
                        case 0:
                            throw new SessionHandlerException("Can't find tts plugin class (probably not installed): " + pie.getMessage());
                        case 1:
                            throw new SessionHandlerException("Class configured is not a tts plugin: " + pie.getMessage());
                       	case 111:
                           	throw new SessionHandlerException("Invalid InitTechnologyString " + pie.getMessage());
		             default:
				throw new SessionHandlerException("Unable to initialise tts plugin: " + pie.getMessage());
                    }
                }

			    if (tl1.enabled) 
                {
				    TraceSupport.t(5, traceClass, "about to initialise platform specific SessionHandler", tl1);
			    }
    		    // scr here is the method parameter, not the instance field; what the subclass
    		    // keeps from it is up to its init.
    		    sessionHandler.init(scr, cv);
                initialised = true;
              }
              finally
              {
                  if (!initialised)
                  {
                      sessionHandler = null;
                  }
              }

		    }

        }
    		
        if (tl1.enabled) {
            TraceSupport.x(2, traceClass, "SessionHandler.initialiseSessionHandler", tl1);
        }

        return sessionHandler;
    }

  /**
   * Gets an instance of the session handler for this platform.
   */
    public static synchronized SessionHandler getSessionHandler()
    {
        // Returns null before a successful initialiseSessionHandler call and after a failed one.
        return sessionHandler;
    }
  
  /**
   * Gets an outbound CallContext. A similar return value is expected at the UAS.
   * @param callToken the CallToken to be used for approving the call back at the SCR
   * @param appOrGroupName the authorised application or application group name
   * @param timeout the time (ms) for which the system will wait for the outbound
   * call to be established, after which throwing a TimeoutException
   * @param republicID the republic ID to be used as CED
   */
    public abstract CallContext getOutboundContext(CallToken callToken,
                                                   String appOrGroupName,
                                                   int timeout,
                                                   int republicID) 
                                                       throws MakeCallException, RemoteException;
  
  /**
   * Stops an outbound wait.
   * This has the effect of throwing a MakeCallException to the application waiting
   * for the call.
   * @param callToken the CallToken to be cancelled
   */
   public abstract void cancelOutboundRequest(CallToken callToken);

  /**
   * Hang up a call
   */
    public abstract void hangUp(CallContext cc);
  
  /**
   * Return a session.
   * Called by a CallContext to return a session to the free pool.
   */
    public abstract void returnSession(Session session);


    /**
     * Called from initialiseSessionHandler after all plug-in setup; throwing here leaves the
     * singleton null.
     */
    protected abstract void init(SystemCallRouterImpl scr, ConfigurationView cv)
        throws SessionHandlerException;

    /**
     * Returns true only when the system call router accepts the call. On either failure path the
     * session goes back to the pool and the context is removed, so a rejected call leaves nothing
     * registered. It relies on the scr field being set before calls arrive.
     */
    protected boolean callArrived(Session session)
    {
        if (tl1.enabled) {
            TraceSupport.e(2, this, "callArrived", tl1);
        }
       
        boolean retval = false;
        CallContextImpl cc = null;
	  try
      {
          // The context and the session get the same call ID from getCallID, so either one can be
          // matched to the other.
          cc = new CallContextImpl(getCallID()); 
          session.setCallID(cc.callID);
          cc.setSession(session);
          try
          {
              scr.callArrived(cc);
              retval = true;
          }
          catch(CallArrivedException mce)
          {
              // SCR wouldn't let it in, so return the session to the pool
              // and throw away the CallContext. The application
              // shouldn't have noticed anything amiss. 
              if (tl1.enabled) {
                  TraceSupport.t(3, this, "callArrived() --Inbound call on '" + 
                    cc.getCalledNumber() + "' rejected by SCR (" +  
                    mce.getMessage() + ")--", tl1);
              }

              // Message 2501 records the called number and the router's reason; if logging fails,
              // the notice goes to standard output instead.
              try
              { 
                  Logger.log(new LogMessage(0, 
                  "2501", 
                  cc.getCalledNumber(), 
                  mce.getMessage()));  
              } catch (LogException ae) 
              { 
                  System.out.println("SessionHamdler.callArrived() --Inbound call on '" + 
                  cc.getCalledNumber() + "' rejected by SCR--"); 
              } 

              returnSession(session);
              CallContextImpl.removeContext(cc);
          }
  	  }
      catch(RemoteException re)
      {
          re.printStackTrace();
          returnSession(session);
          // cc is still null if the exception came from the CallContextImpl constructor, and then
          // there is no context to remove.
          if (cc != null)
              CallContextImpl.removeContext(cc);
      }

        if (tl1.enabled) {
            TraceSupport.x(2, this, "callArrived", tl1);
        }
      
      return retval;
    }

    protected void quiesce()
    {
        if (tl1.enabled) {
            TraceSupport.e(2, this, "quiesce", tl1);
        }

        // Only the state field changes here; turning away new work depends on code that reads
        // state.
        state = QUIESCING;

        if (tl1.enabled) {
            TraceSupport.x(2, this, "quiesce", tl1);
        }
    }

    public void shQuiesceShutdown()
    {
        if (tl1.enabled) {
            TraceSupport.e(2, this, "shQuiesceShutdown", tl1);
        }
        // The subclass shuts down first, and only then are the plug-in services closed.
        quiesceShutdown();
        PlugInManager.closeServices();
        if (tl1.enabled) {
            TraceSupport.x(2, this, "shQuiesceShutdown", tl1);
        }
    }

    public abstract void quiesceShutdown();

    public void terminate()
    {
        if (tl1.enabled) {
            TraceSupport.e(2, this, "terminate", tl1);
        }
        // Only the plug-in services are terminated; the subclass and the singleton are left as
        // they are.
        PlugInManager.terminateServices();
        if (tl1.enabled) {
            TraceSupport.x(2, this, "terminate", tl1);
        }
    }

	/**
	 * Startup side of the handshake with activateSessions. It reports startup through SMStatus(3),
	 * then sets the flag and waits if activateSessions has not arrived yet. In both orders it then
	 * calls activate and wakes activateSessions.
	 */
	protected void readyToActivate()
	{
        if (tl1.enabled) {
            TraceSupport.e(2, this, "readyToActivate", tl1);
        }

        if (tl1.enabled) {
            TraceSupport.t(3, this, "readyToActivate " + readyToActivate, tl1);
        }
		
        // report successful startup
		ApplicationManagerImpl.startupStatus(new SMStatus(3));
		synchronized (waiter)
  		{
			if (!readyToActivate)
			{
				readyToActivate = true;
				// wait
				try {
                    if (tl1.enabled) {
                        TraceSupport.t(3, this, "wait for activateSessions to be called", tl1);
                    }
					// The interrupt is swallowed, so an interrupt also lets startup go on to
					// activate.
					waiter.wait();
				} catch (InterruptedException ie) {
				}
			}
 		}
		
		// enable the answering of calls - set state to running
		activate();
		
        // notify the thread waiting in activateSessions()
		synchronized (waiter)
  		{
			// Reached in both orders; it releases activateSessions if that method is waiting in
			// its second block.
			waiter.notifyAll();
 		}
        if (tl1.enabled) {
            TraceSupport.x(2, this, "readyToActivate", tl1);
        }
	}

    /**
     * Signals readiness to activate and waits until activation has completed.
     * @return true unless startup failed
     */
	public boolean activateSessions()
	{
        if (tl1.enabled) {
            TraceSupport.e(2, this, "activateSessions", tl1);
        }

        if (tl1.enabled) {
            TraceSupport.t(3, this, "readyToActivate " + readyToActivate, tl1);
        }
		
        // Tell the other thread that we are ready to activate
		synchronized (waiter)
  		{
			// If readyToActivate is already waiting, notify releases it; otherwise the flag tells
			// readyToActivate not to wait when it arrives.
			if (readyToActivate)
			{
				waiter.notify();
			}
			else
			{
				readyToActivate = true;
      		}
 		}

        // wait for the other thread to call readyToActivate()
		synchronized (waiter)
  		{
			// Waits only while startup has neither failed nor reached RUNNING, which avoids
			// waiting after the other thread has finished, provided activate sets state to
			// RUNNING. The wait ends on notifyAll from readyToActivate or startupFailed, or on an
			// interrupt, which is ignored.
			if (!failedToStart && (state != RUNNING))
			{
				// wait
				try {
                    if (tl1.enabled) {
                        TraceSupport.t(3, this, "wait for readyToActivate to complete", tl1);
                    }
					waiter.wait();
				} catch (InterruptedException ie) {
				}
			}
 		}
		
        if (tl1.enabled) {
            TraceSupport.x(2, this, "activateSessions " + !failedToStart, tl1);
        }
		
        // True means no failure had been reported by the time the wait ended.
        return !failedToStart;
	}

	protected void startupFailed()
	{
        if (tl1.enabled) {
            TraceSupport.e(2, this, "startupFailed", tl1);
        }

        // Set before the notify, so that a woken activateSessions returns false and one that is
        // called later skips the wait.
        failedToStart = true;

		// notify the thread waiting in activateSessions()
		synchronized (waiter)
  		{
			waiter.notifyAll();
 		}
        if (tl1.enabled) {
            TraceSupport.x(2, this, "startupFailed", tl1);
        }
	}

    /**
     * Called by readyToActivate once both sides of the handshake have arrived, with no lock held.
     */
    protected abstract void activate();

  /**
   * Generates a call ID unique to this RE.
   * @return This value is guaranteed to be unique within the space
   * of 4-billion iterations of this method.
   */
    protected synchronized long getCallID()
    {
        callIDSeqNo++;
        if (callIDSeqNo > 0xFFFFFFFFL)
        {
            callIDSeqNo = 0;
        }
        return ipaddr | callIDSeqNo;
    }
    
  /**
   * Looks up a class by name, turning a missing class into a NoClassDefFoundError.
   *
   * @param   name The name of the class to be found.
   * @return      A Class instance corresponding to name.
   */
    static Class classForName (String name) {

        try {
            // Turns the checked ClassNotFoundException into an unchecked error, so callers need no
            // throws clause or catch.
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
