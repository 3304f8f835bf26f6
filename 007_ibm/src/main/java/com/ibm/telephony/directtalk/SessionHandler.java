/*
 * Creates and holds the process's one session handler and routes inbound calls to the system call
 * router. The first call to initialiseSessionHandler picks a platform subclass from the "dtsim"
 * property or the OS name and loads it by reflection. It then configures the call path and plug-in
 * managers, starts the reco and TTS plug-ins, and calls the subclass init, in that order. Startup
 * is finished by a handshake on the shared waiter lock: the platform side calls readyToActivate, a
 * caller calls activateSessions, and startupFailed releases whoever is waiting. Shutdown goes
 * through shQuiesceShutdown, then terminate.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;

import java.net.UnknownHostException;
import java.rmi.RemoteException;

public abstract class SessionHandler
{
   public final static String  copyright = 
   "Licensed Materials - Property of Acme Labs " +
   "5648-A79 "+
   "(C) Copyright Acme Labs 1998, 2001 " +
   "All Rights Reserved. " +
   "US Government Users Restricted Rights - " +
   "Use, duplication or disclosure restricted " +
   "by GSA ADP Schedule Contract with Acme Labs.";

   public final static String  sccsid = "@(#) com/ibm/telephony/directtalk/SessionHandler.java, SessionHandler, Park, Park_L040114 SID=1.10.2.1 modified 03/12/08 13:04:40 extracted 04/01/14 20:19:57";

   /**
    * The single instance, null until initialiseSessionHandler succeeds; it is read and written
    * only inside the static synchronized methods.
    */
   private static SessionHandler sessionHandler = null;
   protected SHConfigurationView configView = null;
   protected SystemCallRouterImpl scr = null;

   /**
    * activateSessions treats RUNNING as already started and does not wait; quiesce is the only
    * shown code that changes this field.
    */
   protected int state = UNINITIALISED;
   protected static int UNINITIALISED = 0;
   protected static int INITIALISING = 1;
   protected static int RUNNING = 2;
   protected static int QUIESCING = 3;
   protected static int SHUTDOWN = 4;
   protected static int RESTARTING = 5;

   /**
    * Static and shared by all instances; stays null until the first initialiseSessionHandler call
    * creates it.
    */
   protected static TraceListener tl1 = null;
   protected final static String traceClass = "SessionHandler";
   /**
    * Set by whichever of readyToActivate and activateSessions runs first, always under the waiter
    * lock, so the second caller knows the other side has arrived.
    */
   protected boolean readyToActivate = false;
   /**
    * Set by startupFailed; makes activateSessions skip its wait and return false.
    */
   protected boolean failedToStart = false;

   /**
    * Monitor shared by readyToActivate, activateSessions and startupFailed for the startup
    * handshake.
    */
   protected Object waiter = new Object();


   /**
    * Builds the instance on the first call only; later calls skip all setup and return the
    * existing instance, ignoring their arguments. If creation or any setup step fails, the
    * instance is left null, so the next call starts again from scratch.
    */
   public static synchronized SessionHandler initialiseSessionHandler(SystemCallRouterImpl scr, ConfigurationView configView)
      throws SessionHandlerException
   {

      TraceSupport.e(
         2,
         traceClass,
         "SessionHandler.initialiseSessionHandler",
         tl1);

      // Everything below runs once per successful initialisation; a failed attempt leaves
      // sessionHandler null and falls back into this block on retry.
      if (sessionHandler == null) {

         // Initialise the TraceListener for the SessionHandler.
         try {
            tl1 = TraceListener.create("SYSTEM_SessionHandler");
            // Tracing is only switched on when trace.option is set; Integer.getInteger falls back
            // to level 2 if the value is not a number, e.g. -Dtrace.option=5 gives level 5 and
            // -Dtrace.option=x gives 2.
            if (System.getProperty("trace.option") != null){
               tl1.setEnabled(true);
               Integer t = Integer.getInteger("trace.option", 2);
               tl1.setTraceLevel(t.intValue());
            }
         } 
         catch (IllegalArgumentException eIA)
         {
            // If the listener cannot be created, the whole JVM exits with status 1 rather than
            // continuing without tracing.
            eIA.printStackTrace();
            System.exit(1);
         } 
         catch (UnknownHostException eUH)
         {
            eUH.printStackTrace();
            System.exit(1);
         }

         // Repeats the entry trace, now that the listener exists and may be enabled.
         if (tl1.enabled){
             TraceSupport.e(
                2,
                traceClass,
                "SessionHandler.initialiseSessionHandler",
                tl1);
         }

         String className = null;

         // A missing default locale stops startup before any class is loaded. Message 2500 is
         // logged with the node and host, or printed to the console if logging fails, and then
         // SessionHandlerException(3) is thrown.
         if (ApplicationManagerImpl.getDefaultLocale() == null) {
            try {
               Logger.log(new LogMessage(0, "2500", ApplicationManagerImpl.getNodeName(), ApplicationManagerImpl.getHostName()));
            }
            catch(LogException ex) {
               System.out.println("No default locale for Node " +
                             ApplicationManagerImpl.getNodeName() +
                             " at host " +
                             ApplicationManagerImpl.getHostName() +
                             " specified in configuration.");
               // Nowhere to log message so drop through.
            }
            throw new SessionHandlerException(3);
         }

         // We call specific SessionHandler implementations based on the 
         // OS in use. All OS SessionHandler classes implement this SessionHandler 
         // class. Note that the class is not loaded until it will be created.

         String osName = System.getProperties().getProperty("os.name");

         // Boolean.getBoolean is true only when the property is the string "true", ignoring case;
         // the simulator then takes priority over the OS name.
         boolean dtsim = Boolean.getBoolean("dtsim");

         if (dtsim){
            className = "com.ibm.telephony.directtalk.DTSimSessionHandler";
         } 
         else{

            // OS/2 and any OS name starting with "Windows" (e.g. "Windows 2000") share one class.
            // Any other OS leaves className null, which makes the check below throw.
            if (osName.equals("OS/2"))
            {
               className = "com.ibm.telephony.directtalk.DTISessionHandler";
            } 
            else if (osName.startsWith("Windows")) {
               className = "com.ibm.telephony.directtalk.DTISessionHandler";
            } else if (osName.equals("AIX")) {
               className = "com.ibm.telephony.directtalk.DTASessionHandler";
            } 
         }

         if (tl1.enabled)
            TraceSupport.t(
                            5,
                            traceClass,
                            new StringBuffer()
                                    .append(" SessionHandler class is '")
                                    .append(className)
                                    .append("'")
                                    .toString(),
                            tl1);

         // newInstance needs a public no-argument constructor. Any failure to load or create the
         // class is rethrown as a SessionHandlerException carrying the original exception's class
         // name and message.
         try
         {
            Class cl = null;
            if (className == null)
               throw new SessionHandlerException("No SessionHandler class for operating system " + osName);
            cl = Class.forName(className);
            if (cl != null)
            {
               try {
                  // Create the SessionHandler.
                  sessionHandler = (SessionHandler) cl.newInstance();

               } catch (Exception e) {
                  if (tl1.enabled) TraceSupport.t(
                      3,
                      traceClass,
                      "**Error** unable to create SessionHandler! " + e,
                      tl1);
                  System.out.println("" +
                         "SessionHandler.getSessionHandler" +
                         "() **Error** unable to create SessionHandler! " +
                         e);
                  e.printStackTrace();

                  throw new SessionHandlerException(e.getClass().getName() + " " + e.getMessage());
               }
            }

         }
         catch (ClassNotFoundException e) {
            if (tl1.enabled) TraceSupport.t(
                   3,
                   traceClass,
                   "**Error** unable to create SessionHandler! (ClassNotFoundException)",
                   tl1);
            System.out.println("" +
                   "SessionHandler.getSessionHandler() **Error** unable to create SessionHandler! (ClassNotFoundException)");
            e.printStackTrace();

            throw new SessionHandlerException(e.getClass().getName() + " " + e.getMessage());
          
         }
            
         // initialised becomes true only after the subclass init returns. If anything in between
         // throws, including unchecked exceptions, the finally block discards the half-built
         // instance.
         if (sessionHandler != null)
         {
            boolean initialised = false;
            try {
            if (tl1.enabled)
               TraceSupport.t(
                            5,
                            traceClass,
            "about to configure CallPathManager",
                            tl1);

            // need to configure the CallPathManager
            CallPathManager.setConfiguration(configView, tl1);
            // Both managers receive the configuration and trace listener before either plug-in set
            // is initialised below.
            if (tl1.enabled)
               TraceSupport.t(
                            5,
                            traceClass,
            "about to configure PlugInManager",
                            tl1);
            // need to configure the PlugInManager
            PlugInManager.setConfiguration(configView, tl1);

            if (tl1.enabled)
               TraceSupport.t(
               5,
               traceClass,
               "about to initialise PlugIns",
            tl1);
            // need to initialise the Reco and TTS PlugIns
            try 
            {
               PlugInManager.initialiseRecoServices();
            }
            catch (PlugInException pie)
            {
              System.out.println("**Error** unable to initialise reco PlugIns (PlugInException)");
              pie.printStackTrace();
              if (tl1.enabled)
                 TraceSupport.t(
                 3,
                 traceClass,
                 "**Error** unable to initialise Reco PlugIns (PlugInException)",
                 tl1);

              // Maps the plug-in failure type to a message: 1 for a configured class that is not a
              // reco plug-in, 0 for a class that cannot be found, 111 for an invalid init string,
              // and any other value for a general failure.
              switch (pie.getExceptionType())
              {
                 case 1:
                 {
                    throw new SessionHandlerException("Class configured is not a reco plugin: " + pie.getMessage());
                 }

                 case 0:
                 {
                    throw new SessionHandlerException("Can't find reco plugin class (probably not installed): " + pie.getMessage());
                 }

                 case 111:
                 {
                    throw new SessionHandlerException("Invalid InitTechnologyString " + pie.getMessage());
                 }

                 default:
                 {
                    throw new SessionHandlerException("Unable to initialise reco plugin: " + pie.getMessage());
                 }
              }
            }
            
            // Only reached once the reco plug-ins have started; a TTS failure is reported with the
            // same type-to-message mapping.
            try 
            {
               PlugInManager.initialiseTTSServices();
            }
            catch (PlugInException pie)
            {
              System.out.println("**Error** unable to initialise tts PlugIns (PlugInException)");
              pie.printStackTrace();
              if (tl1.enabled)
                 TraceSupport.t(
                 3,
                 traceClass,
                 "**Error** unable to initialise TTS PlugIns (PlugInException)",
                 tl1);

              switch (pie.getExceptionType())
              {
                 case 1:
                 {
                    throw new SessionHandlerException("Class configured is not a tts plugin: " + pie.getMessage());
                 }

                 case 0:
                 {
                    throw new SessionHandlerException("Can't find tts plugin class (probably not installed): " + pie.getMessage());
                 }

                 case 111:
                 {
                    throw new SessionHandlerException("Invalid InitTechnologyString " + pie.getMessage());
                 }

                 default:
                 {
                    throw new SessionHandlerException("Unable to initialise tts plugin: " + pie.getMessage());
                 }
              }
            }
            
            if (tl1.enabled)
               TraceSupport.t(
                            5,
                            traceClass,
            "about to initialise platform specific SessionHandler",
                            tl1);
            // need to initialise the specific OS SessionHandler
            sessionHandler.init(scr, configView);
            initialised = true;
            } finally {
               if (!initialised) sessionHandler = null;
            }
         }
      }
      // Reached only on success or when the instance already existed; the error paths throw before
      // this exit trace.
      if (tl1.enabled){
          TraceSupport.x(
             2,
             traceClass,
             "SessionHandler.initialiseSessionHandler",
             tl1);
      }

      return sessionHandler;

   }

   protected abstract void init(SystemCallRouterImpl scr, ConfigurationView configView)
      throws SessionHandlerException;


   /**
    * Returns null until initialiseSessionHandler has succeeded.
    */
   public static synchronized SessionHandler getSessionHandler()
   {
         return sessionHandler;
   }

   public abstract CallContext getOutboundContext(CallToken token, String callingNumber, int callPartyIndex, int callType)
      throws MakeCallException, RemoteException;

   public abstract void cancelOutboundRequest(CallToken token);

   /**
    * Wraps an arriving session in a new call context and passes it to the router. Returns true
    * only if the router accepts it. On rejection or a RemoteException the session is handed back
    * through returnSession and the context is removed, so neither stays registered.
    */
   protected boolean callArrived(Session s)
   {
      if (tl1.enabled) TraceSupport.e(
         2, this,
         "callArrived",
         tl1);

      CallContextImpl cc = null;
      boolean result = false;

      try {
         cc = new CallContextImpl();
         cc.setSession(s);

         // Call SCR with the new session.
         try {
            // Pass the context to the SCR.
            scr.callArrived(cc);
            // The call was successfully accepted by the SCR.
            result = true;
         } catch (CallArrivedException e) {
            // Rejection is logged as message 2501 with the called number and the router's reason,
            // with a console line as fallback.
            if (tl1.enabled) TraceSupport.t(
                 3,
                 this,
                 "callArrived() --Inbound call " +
                 "on '" +
                 cc.getCalledNumber() +
                 "' rejected by SCR (" +
                 e.getMessage() +
                 ")--",
                 tl1);
              try {
               Logger.log(new LogMessage(0, "2501", cc.getCalledNumber(), e.getMessage()));
               }
               catch (LogException ex) {
                System.out.println("" +
                     "SessionHamdler" +
                     ".callArrived() " +
                     "--Inbound call on '" +
                     cc.getCalledNumber() +
                     "' rejected by SCR--");
                // Nowhere to log message so drop through.
               }
               // Return the session.
               returnSession(s);
               // Remove the context.
               CallContextImpl.removeContext(cc);

         }

      }
      catch (RemoteException e) {
         // cc may still be null here if the RemoteException came from creating the context, hence
         // the null check before removal.
         e.printStackTrace();
         // Return the session.
         returnSession(s);
         // Remove the context.
         if (cc != null) CallContextImpl.removeContext(cc);
      }

      if (tl1.enabled) TraceSupport.x(
         2, this,
         "callArrived",
         tl1);

      return result;

   }

   public abstract void hangUp(CallContext cc);

   public abstract void returnSession(Session s);

   /**
    * Only records the QUIESCING state; it neither stops calls nor wakes any waiters.
    */
   protected void quiesce()
   {
      if (tl1.enabled) TraceSupport.e(
         2, this,
         "quiesce",
         tl1);

      state = QUIESCING;

      if (tl1.enabled) TraceSupport.x(
         2, this,
         "quiesce",
         tl1);
   }

   public abstract void quiesceShutdown();

   /**
    * The platform subclass shuts down first, and the plug-in services are closed after it returns.
    */
   public void shQuiesceShutdown()
   {
      if (tl1.enabled) TraceSupport.e(
         2, this,
         "shQuiesceShutdown",
         tl1);

      // tell the SessionHandler to shutdown
      quiesceShutdown();
      // tell the PlugInManager to shutdown
      PlugInManager.closeServices();

      if (tl1.enabled) TraceSupport.x(
         2, this,
         "shQuiesceShutdown",
         tl1);

   }

   /**
    * Acts on the plug-in services only; no platform hook is called here.
    */
   public void terminate()
   {
      if (tl1.enabled) TraceSupport.e(
         2, this,
         "terminate",
         tl1);

      // tell the PlugInManager to terminate
      PlugInManager.terminateServices();

      if (tl1.enabled) TraceSupport.x(
         2, this,
         "terminate",
         tl1);

   }

   /**
    * Platform side of the startup handshake. If activateSessions has not run yet, it sets the flag
    * and waits for its notify. It then calls activate() and notifies all waiters so that
    * activateSessions can return. Trace with the platform first: set flag, wait; activateSessions
    * notifies; activate(); notifyAll. With activateSessions first: the flag is already true, so it
    * does not wait.
    */
   protected void readyToActivate()
   {
      if (tl1.enabled) TraceSupport.e(
         2, this,
         "readyToActivate",
         tl1);

      if (tl1.enabled)
         TraceSupport.t(
                         3,
                         this,
         new StringBuffer().append("readyToActivate ").append(readyToActivate).toString(),
                          tl1);

      // Report that this node is ready for activation.
      ApplicationManagerImpl.startupStatus(new SMStatus(3));

      synchronized (waiter) {
         if (!readyToActivate) {
            readyToActivate = true;
            try {
               if (tl1.enabled)
                  TraceSupport.t(
                                 3,
                                 this,
                  "wait for activateSessions to be called",
                                 tl1);
               // An interrupt ends the wait the same way a notify does, and activation goes ahead.
               waiter.wait();
            } catch (InterruptedException e) {}
         }
      }
      activate();
      synchronized (waiter) {
         waiter.notifyAll();
      }

      if (tl1.enabled) TraceSupport.x(
         2, this,
         "readyToActivate",
         tl1);

   }

   protected abstract void activate();

   /**
    * Caller side of the handshake. If readyToActivate is already waiting, it wakes it; otherwise
    * it sets the flag so readyToActivate will not wait. It then waits for activation to finish and
    * returns false only if startupFailed was called.
    */
   public boolean activateSessions()
   {
      if (tl1.enabled) TraceSupport.e(
         2, this,
         "activateSessions",
         tl1);

      if (tl1.enabled)
         TraceSupport.t(
                         3,
                         this,
         new StringBuffer().append("readyToActivate ").append(readyToActivate).toString(),
                          tl1);

      synchronized (waiter) {
         if (readyToActivate) {
            waiter.notify();
         } else {
            readyToActivate = true;
         }
      }

      synchronized (waiter) {
         // No wait happens if startup has already failed or the state is already RUNNING, so a
         // late call returns at once.
         if ((!failedToStart) && (state != RUNNING)) {
            try {
               if (tl1.enabled)
                  TraceSupport.t(
                                 3,
                                 this,
                  "wait for readyToActivate to complete",
                                 tl1);
               waiter.wait();
            } catch (InterruptedException e) {}
         }
      }

      if (tl1.enabled) TraceSupport.x(
         2, this,
         new StringBuffer().append("activateSessions ").append(!failedToStart).toString(),
         tl1);

      return !failedToStart;
   }

   /**
    * failedToStart is set before the notify, so any thread woken by this call sees the failure;
    * notifyAll wakes every thread waiting on waiter.
    */
   protected void startupFailed()
   {
      if (tl1.enabled) TraceSupport.e(
         2, this,
         "startupFailed",
         tl1);

      failedToStart = true;

      synchronized (waiter) {
         waiter.notifyAll();
      }

      if (tl1.enabled) TraceSupport.x(
         2, this,
         "startupFailed",
         tl1);

   }

}
