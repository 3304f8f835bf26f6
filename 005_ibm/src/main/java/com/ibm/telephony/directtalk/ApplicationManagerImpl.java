/*
 * Runs the application manager for one host and node. main registers a single remote instance in
 * the local RMI registry and keeps a thread waiting until die() releases it. Voice applications in
 * the same process use the static methods in order: getCallToken asks a SystemCallRouter for a
 * token, bind or makeCall turns the token into a tracked CallContext, and handOffCall or
 * returnCall releases it. Tokens and calls live in static hashtables shared by every thread, and
 * the static am instance is the monitor for call tracking and for the quiesce handshake between
 * removeCallContext and waitForNoCalls. Remote callers drive startup through startSCR and
 * startGroups, plus queries, voice segment maintenance and shutDown, which drains calls before
 * unbinding.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.FileLogServiceProvider;
import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.hursley.devtools.PrintStreamLogServiceProvider;
import com.ibm.hursley.trace.TraceHandler;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.beans.directtalk.DTLineResource;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.tracemanager.TraceManagerImpl;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.ConnectIOException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

public class ApplicationManagerImpl extends UnicastRemoteObject implements ApplicationManager, RemoteInterfaces, Runnable
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ApplicationManagerImpl.java, ApplicationManager, Free, Free_L040211 SID=1.110.1.5 modified 03/12/08 13:05:04 extracted 04/02/11 23:14:54";
  public static final String copyright="Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Returned by getInterface for the AMV12 name. Only the host and node constructor creates it, so
   * it stays null in an unmanaged manager.
   */
  private Remote amV12 = null;                        // AM inside remote object

  /**
   * Created in main after registration and returned for the AMMemory interface name; a process
   * that never ran main leaves it null.
   */
  private static Remote amV1 = null;                  // AM inside remote object

  /**
   * Set by both constructors with this manager passed in, and returned by getInterface for the
   * AMV2 name.
   */
  private static Remote amv2 = null;                  // Inside remote object

  /**
   * Host and node identity shared by every static method. A null nodeName means no manager has
   * been built yet, and a value starting with NOT_MANAGED marks an unmanaged process.
   */
  private static String hostName = null;

  private static String nodeName = null;

  /**
   * Node configuration fetched from the host manager in initialise. Only the host and node
   * constructor calls initialise, so unmanaged processes never load it, and their code paths avoid
   * reading it.
   */
  private static AMConfigurationView configView;

  /**
   * Voice applications started by startAI; the Vector is both the list and its lock.
   * stopApplications sets it to null, after which startAI starts nothing.
   */
  private Vector applications = new Vector();

  /**
   * Call tokens issued but not yet bound, made or cancelled, each mapped to the SystemCallRouter
   * that issued it so that later calls reach the same router.
   */
  private static Hashtable tokenToSCR = new Hashtable();
  /**
   * The same tokens mapped to the router's SCRMethodsV1 interface when the router offers one.
   * Entries are dropped on failure, hand-off, return and cancel, and getSCRMethodsV1 exposes a
   * snapshot of them.
   */
  private static Hashtable tokenToSCRV1 = new Hashtable();
  /**
   * One AMCallTracking per live CallContext, holding the router and the tokens bound to that call.
   * The table empties as calls are returned or handed off, which is what waitForNoCalls watches.
   */
  private static Hashtable callContextToCallTracking = new Hashtable();
  /**
   * Local router created by startSCR on an SCR node; getCallToken uses it when no remote router
   * URL is given.
   */
  private SystemCallRouter scr = null;

  /**
   * The process's manager, set by main or lazily by the unmanaged constructor paths. Its monitor
   * guards callContextToCallTracking updates and the quiesce wait.
   */
  private static ApplicationManager am = null;

  /**
   * Set by shutDown; from then on getCallToken, bind and makeCall refuse new work by throwing
   * their exceptions.
   */
  private static boolean shuttingDown = false;

  /**
   * Message catalogue registered with the Logger in main for the LogMessage ids used throughout.
   */
  private static MessageCatalogue mc = null;

  /**
   * Port of the local RMI registry as a string. main reads the rmi.port property and falls back to
   * 26924, and getRmiPort does the same.
   */
  private static String rmiPort = null;

  /**
   * Loaded by reflection on the first importVoice or exportVoice and reused afterwards.
   */
  private AMImportExport amie = null;

  /**
   * PlexManager passed to startSCR, kept so that startupStatus can forward later status messages
   * to it.
   */
  private static PlexManager startingPM = null;

  // running flag - allows wait/notify to work correctly when used from main()
  private static boolean keepRunning = true;
  /**
   * Set by waitForNoCalls. It tells removeCallContext to wake the waiters on am when the last
   * tracked call goes.
   */
  private static boolean quiescing = false;

  /**
   * Trace listener shared by all methods and set by either constructor. Most trace calls test
   * tl1.enabled without a null check, so they need a constructor to have run.
   */
  private static TraceListener tl1 = null;

  private static String traceClass = "ApplicationManagerImpl";

  /**
   * Count of returnCall invocations whose remote router call is still running. It is updated under
   * the am lock and polled by waitForNoCalls after the tracking table empties.
   */
  private static volatile int returnsInProgress = 0;

  public static long nextID = 1;

  // System Monitoring
  private static SystemMonitor systemMonitor = null;

  // Application counts
  private static int activeApps = 0;
  /**
   * Live counts. inboundApps and outboundApps count bind and makeCall calls currently in progress;
   * activeApps counts calls bound or made and not yet returned.
   */
  private static int inboundApps = 0;
  private static int outboundApps = 0;
  /**
   * Minimums start at Integer.MAX_VALUE and maximums at 0, so the first checkMinMax sets both to
   * the current count; with no calls, the first check gives min 0 and max 0.
   */
  private static int minActiveApps = Integer.MAX_VALUE;
  private static int maxActiveApps = 0;
  private static int minInboundApps = Integer.MAX_VALUE;
  private static int maxInboundApps = 0;
  private static int minOutboundApps = Integer.MAX_VALUE;
  private static int maxOutboundApps = 0;

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  main
  //
  //   DESCRIPTION:
  //     Registers the application manager in the RMI registry.
  //
  //   ARGUMENTS:
  //     args[0] The host name.
  //     args[1] The node name.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static void main(String[] args)
  {
    // Get any default property values from the properties file
    DTJ.mergeDTJPropertiesWithSystem();

    // args must hold at least the host and node names; a shorter array throws
    // ArrayIndexOutOfBoundsException before anything is set up. The registry name is DT_AM_
    // followed directly by the host and then the node, with no separator.
    String host = args[0];
    String node = args[1];

    // The registry port defaults to 26924 when rmi.port is unset, so every lookup here and in the
    // other methods uses the same port.
    rmiPort = System.getProperty("rmi.port");
    if (rmiPort == null)
    {
      rmiPort = "26924";
    }

    TraceListener tl = null;
    String traceClass = "ApplicationManagerImpl";

    try
    {
      // When create throws IllegalArgumentException, the existing listener is fetched by name
      // instead. An unknown local host ends the process with status 1.
      tl = TraceListener.create("SYSTEM_ApplicationManager");
    } catch (IllegalArgumentException e) {
      tl = TraceListener.getByName("SYSTEM_ApplicationManager");
    } catch (UnknownHostException e) {
      e.printStackTrace();
      System.exit(1);
    }

    // Tracing is switched on by the mere presence of trace.option. Integer.getInteger falls back
    // to level 2 when the value is not a valid integer, so trace.option=yes gives level 2.
    if (System.getProperty("trace.option") != null)
    {
      tl.setEnabled(true);
      int option = Integer.getInteger("trace.option", 2).intValue();
      tl.setTraceLevel(option);
    }

    try
    {
      // Registers a trace manager named SYSTEM_ApplicationManager_ plus the node in the local
      // registry; a failure is printed and startup continues.
      new TraceManagerImpl("//:"+rmiPort+"/"+"SYSTEM_ApplicationManager"+"_"+node);
    } catch (RemoteException exc)
    {
      exc.printStackTrace();
    }

    if (tl.enabled) TraceSupport.e(2, traceClass, "main() entry", tl);

    FileLogServiceProvider logProvider = null;
    String logDirectory = null;

    try
    {
      // PrintStreamLogServiceProvider wrapped around System.out
      Logger.addLogServiceProvider("Print message",
        new PrintStreamLogServiceProvider("Print message",
          new PrintWriter(new OutputStreamWriter(System.out), true)));

      // A file log is added only when log.directory is set, keeping one file with the node name as
      // prefix. The error paths below delete logDirectory/node.log when writing to the log fails.
      logDirectory = System.getProperty("log.directory");
      if (logDirectory != null)
      {
        logProvider = new FileLogServiceProvider("Log message", new File(logDirectory));
        logProvider.setNumLogFiles(1);
        logProvider.setMaxLogFileSize(10L);
        logProvider.setLogFilePrefix(node);
        Logger.addLogServiceProvider("Log message", logProvider);
      }
    
      Logger.setDefaultModulePrefix("DTJ");

      // Catalogue and provider failures are printed and ignored, so the manager still starts
      // without logging.
      mc = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
      Logger.addLogCatalogue(mc);
    } catch (LogException e)
    {
      System.out.println("LogException: " + e.getMessage());
    } catch (MissingResourceException e)
    {
      System.out.println("MissingResourceException: " + e.getMessage());
    }

    // Check whether this application manager has already been registered.
    try
    {
      // A successful lookup means a manager was bound under this name before. RemoteException and
      // NotBoundException leave am null, which leads to creating a new manager.
      am = (ApplicationManager)Naming.lookup("//:"+rmiPort+"/"+"DT_AM_"+host+node);
      try
      {
        // If even this log write fails, the file provider is closed and the node's log file
        // deleted; the same recovery is repeated for each startup message below.
        Logger.log(new LogMessage(0, "2000", node, host));
      } catch (Exception exc)
      {
        if (tl.enabled)
        {
          TraceSupport.e(2, traceClass, "Exception writing to "+node+" log file "+exc, tl);
        }
        if (logProvider != null)
        {
          try
          {
            logProvider.closeLog();
          } catch (Exception exc2)
          {
            if (tl.enabled)
            {
              TraceSupport.e(2, traceClass, "Exception closing "+node+"log file "+exc2, tl);
            }
          }
          File logFile = new File(
                                logDirectory+File.separator+node+".log");
          boolean rc = logFile.delete();
          if (tl.enabled)
          {
            TraceSupport.e(2, traceClass, node+"log file deleted "+rc, tl);
          }
        }
      }
    } catch (RemoteException exc) {
      // Nothing to do here
    } catch (NotBoundException exc) {
      // Nothing to do here
    } catch (MalformedURLException exc) {
      exc.printStackTrace();
    }

    // checkStatus serves as a remote ping. Its result is not used, but a RemoteException shows the
    // bound manager is gone, so am is cleared and a replacement is created.
    if (am != null)
    {
      try
      {
        am.checkStatus();
      } catch (RemoteException exc)
      {
        am = null;
        try
        {
          Logger.log(new LogMessage(0, "2001", node, host));
        } catch (Exception exc2)
        {
          if (tl.enabled)
          {
            TraceSupport.e(2, traceClass, "Exception writing to "+node+" log file "+exc2, tl);
          }
          if (logProvider != null)
          {
            try
            {
              logProvider.closeLog();
            } catch (Exception exc3)
            {
              if (tl.enabled)
              {
                TraceSupport.e(2, traceClass, "Exception closing "+node+"log file "+exc3, tl);
              }
            }
            File logFile = new File(
                                  logDirectory+File.separator+node+".log");
            boolean rc = logFile.delete();
            if (tl.enabled)
            {
              TraceSupport.e(2, traceClass, node+"log file deleted "+rc, tl);
            }
          }
        }
      }
    }

    // Reached when nothing was bound or when the bound manager did not answer.
    if (am == null)
    {
      try
      {
        try
        {
          Logger.log(new LogMessage(0, "2002", node, host));
        } catch (Exception exc2)
        {
          if (tl.enabled)
          {
            TraceSupport.e(2, traceClass, "Exception writing to "+node+" log file "+exc2, tl);
          }
          if (logProvider != null)
          {
            try
            {
              logProvider.closeLog();
            } catch (Exception exc3)
            {
              if (tl.enabled)
              {
                TraceSupport.e(2, traceClass, "Exception closing "+node+"log file "+exc3, tl);
              }
            }
            File logFile = new File(
                                  logDirectory+File.separator+node+".log");
            boolean rc = logFile.delete();
            if (tl.enabled)
            {
              TraceSupport.e(2, traceClass, node+"log file deleted "+rc, tl);
            }
          }
        }
        // Construction does the startup work (configuration, daemon threads, trace RMI
        // registration) before rebind publishes the object, so remote callers find an initialised
        // manager. With host h1, node n1 and the default port, the name is //:26924/DT_AM_h1n1.
        am = new ApplicationManagerImpl(host, node, tl);
        Naming.rebind("//:"+rmiPort+"/"+"DT_AM_"+host+node, am);

        // The run() thread blocks in waitForDeath until shutDown or terminateManager calls die,
        // then exits the process.
        Thread amThread = new Thread((ApplicationManagerImpl)am);
        amThread.start();

        // Create the old V1 ApplicationManager
        amV1 = new AMMemoryImpl(tl);

        try{Logger.log(new LogMessage(0, "2004", node, host));} catch (LogException e) {};

        if (tl.enabled) TraceSupport.t(3, traceClass, "ApplicationManager 'DT_AM_"+host+node+"' started", tl);
      } catch (MalformedURLException exc) {
        exc.printStackTrace();
      } catch (RemoteException exc) {
        exc.printStackTrace();
        // A RemoteException from construction or rebind is logged and traced, and main then
        // returns without exiting.
        try{Logger.log(new LogMessage(2, "2003", node, host));} catch (LogException e) {};

        if (tl.enabled) TraceSupport.t(3, traceClass, "ApplicationManager create failed!", tl);
      }
    } else {
      // A live manager already answers under this name, so this process exits with status 1 rather
      // than register a second one.
      try{Logger.log(new LogMessage(1, "2005", node, host));} catch (LogException e) {};

      if (tl.enabled) TraceSupport.t(3, traceClass, "ApplicationManager already running", tl);
      System.exit(1);
    }
    if (tl.enabled) TraceSupport.x(2, traceClass, "main", tl);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  ApplicationManagerImpl()
  //
  //   DESCRIPTION:
  //     The ApplicationManagerImpl constructor.
  //
  //   ARGUMENTS:
  //     The host name, the node name and the trace listener.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public ApplicationManagerImpl(String host, String node, TraceListener tl) throws RemoteException
  {
    // The static identity and trace fields are set first because AMV12Impl, AMV2Impl, initialise
    // and the heartbeat all read them. initialise loads configView, which later requests such as
    // startSCR depend on.
    tl1 = tl;
    hostName = host;
    nodeName = node;
    amV12 = new AMV12Impl(this, tl);
    amv2 = new AMV2Impl(this);
    initialise();
    startGarbageCollection();
    startHeartBeat();
    TraceHandler.getInstance().registerToRMI();
  }


  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  ApplicationManagerImpl()
  //
  //   DESCRIPTION:
  //     The ApplicationManagerImpl constructor for unmanaged applications.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public ApplicationManagerImpl() throws RemoteException
  {
    // Builds a manager for an application that main did not start. The node name becomes
    // NOT_MANAGED_ plus the current time in milliseconds (NOT_MANAGED_1000 at time 1000), which
    // the static methods test with startsWith. initialise is not called and the instance is not
    // bound in the registry, so no configuration is loaded.
    amv2 = new AMV2Impl(this);
    Date date = new Date();
    try
    {
      hostName = InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException exc)
    {
      // When the local host cannot be resolved, the host name is NOT_MANAGED as well.
      hostName = "NOT_MANAGED";
    }
    nodeName = "NOT_MANAGED_"+date.getTime();
    try
    {
      tl1 = TraceListener.create("SYSTEM_ApplicationManager");
    } catch (IllegalArgumentException e) {
      tl1 = TraceListener.getByName("SYSTEM_ApplicationManager");
    } catch (UnknownHostException e) {
      e.printStackTrace();
      // Unlike main, an unknown local host here exits with status 0.
      System.exit(0);
    }

    if (System.getProperty("trace.option") != null)
    {
      tl1.setEnabled(true);
      Integer option = Integer.getInteger("trace.option", 2);
      tl1.setTraceLevel(option.intValue());
    }

    try
    {
      // The trace manager name has no registry URL and carries the timestamp, which keeps it apart
      // from the managed name.
      new TraceManagerImpl("SYSTEM_ApplicationManager"+"_"+nodeName+"_"+date.getTime());
    } catch (RemoteException exc)
    {
      exc.printStackTrace();
    }

    startGarbageCollection();
    startHeartBeat();
    TraceHandler.getInstance().registerToRMI();
  }

  /**
   * Body of the thread started by main. It waits until die() clears keepRunning, sleeps three
   * seconds so work in flight can settle, logs message 2008 and exits with status 0; exceptions
   * during the sleep or the log write are ignored.
   */
  public void run()
  {
    if (tl1.enabled) TraceSupport.e(2, traceClass, "run() entry", tl1);
    waitForDeath();
    if (tl1.enabled) TraceSupport.t(3, traceClass, "Time to die, but let things settle first", tl1);
    try {Thread.sleep(3000);Logger.log(new LogMessage(0, "2008", nodeName, hostName));} catch (LogException e) {} catch (Exception e) {};
    System.exit(0);
    if (tl1.enabled) TraceSupport.x(2, traceClass, "run", tl1);
  }

  /**
   * Fetches this node's configuration from the DT_HostManager in the local registry. Any failure
   * is only traced, so configView keeps its previous value. The system monitor starts only when
   * the sysmon property equals true, in any letter case.
   */
  public void initialise()
  {
    if (tl1.enabled) TraceSupport.e(2, traceClass, "initialise() entry", tl1);
    HostManager hm = null;
    try
    {
      hm = (HostManager) Naming.lookup("//:"+rmiPort+"/"+"DT_HostManager");
      configView = hm.getConfiguration(nodeName);

      String doSysMon = System.getProperty("sysmon");
      if (doSysMon != null && doSysMon.equalsIgnoreCase("true"))
      {
        this.startSystemMonitor();
      }
    } catch (RemoteException exc)
    {
      if (tl1.enabled) TraceSupport.t(3, traceClass, exc.getMessage(), tl1);
    } catch (NotBoundException exc)
    {
      if (tl1.enabled) TraceSupport.t(3, traceClass, exc.getMessage(), tl1);
    } catch (MalformedURLException exc)
    {
      exc.getMessage();
    }
    if (tl1.enabled) TraceSupport.x(2, traceClass, "initialise", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  startSCR
  //
  //   DESCRIPTION:
  //     Starts the SystemCallRouter on this application manager.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public SMStatus startSCR(PlexManager pm) throws RemoteException
  {
    // Returns null when the router was created and initialised, and a status otherwise. A non-SCR
    // node returns the initial SMStatus(2) with node and host set, and creates no router. On an
    // SCR node, a default locale variant longer than 88 characters returns status 4 with reason 33
    // and creates no router. A variant of 10 to 88 characters, or the extended voice segment
    // limits setting, sends warnings through pm and carries on.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "startSCR() entry", tl1);
    // Save a copy of the plex manager
    startingPM = pm;
    SMStatus sms = new SMStatus(2);
    sms.setNodeName(nodeName);
    sms.setHostName(hostName);
    try
    {
      if (configView.isAnSCRNode())
      {
        // Check if the default Locale is too long
        Locale l = configView.getDefaultLocale();
        int v = 0;
        // A null locale counts as length 0. A variant of length 12 sends reason 34 as a warning
        // and startup continues; a variant of length 90 stops here with reason 33.
        if (l != null) v = l.getVariant().length();
        if (v > 88)
        {
          sms.setStatus(4);
          sms.setReason(33);
          sms.setData(l.toString());
        } else {
          if (v > 9)
          {
            sms.setReason(34);
            sms.setData(l.toString());
            try
            {
              pm.pmStatus(sms);
            } catch (Exception exc) {}
          }
          // The same sms object is reused, so when both apply this warning replaces reason 34.
          // DTJ.getProperty returns the empty default when voicesegment.limits is unset.
          String mode = DTJ.getProperty("voicesegment.limits", "");
          if (mode.equals("extended"))
          {
            sms.setReason(32);
            try
            {
              pm.pmStatus(sms);
            } catch (Exception exc) {}
          }
          // Clearing sms marks success, because the method returns it unchanged when
          // initialisation completes.
          sms = null;
          String className = "SystemCallRouterImpl";
          // The router is created by reflection from its fully qualified class name and
          // initialised with this manager. The cast of configView to SCRConfigurationView throws
          // ClassCastException if the view is not of that type, and the catch below reports it.
          Class classObject = Class.forName("com.ibm.telephony.directtalk."+className);
          scr = (SystemCallRouter) classObject.newInstance();
          scr.initialise((SCRConfigurationView)configView, this);
          if (tl1.enabled) TraceSupport.t(3, traceClass, "SCR bound in registry", tl1);
        }
      }
    } catch (Exception exc)
    {
      // Any failure, including reflection errors, replaces the result with status 4. A
      // SessionHandlerException supplies its message as reason text, falling back to toString when
      // the message is null; other exceptions use toString and are also printed.
      sms = new SMStatus(4);
      sms.setNodeName(nodeName);
      sms.setHostName(hostName);
      if (exc instanceof SessionHandlerException)
      {
        String msg = exc.getMessage();
        if (msg != null)
        {
          sms.setReasonText(msg);
        } else {
          sms.setReasonText(exc.toString());
        }
      } else {
        sms.setReasonText(exc.toString());
        exc.printStackTrace();
      }
      if (tl1.enabled) TraceSupport.t(3, traceClass, exc.toString(), tl1);
    }
    if (tl1.enabled) TraceSupport.x(2, traceClass, "startSCR", tl1);
    return sms;
  }

  /**
   * Lets other code report startup progress to the PlexManager saved by startSCR, stamping this
   * node's host and node names first. It does nothing before startSCR or for a null status, and a
   * failed remote call is ignored.
   */
  static public void startupStatus(SMStatus s)
  {
    if (startingPM != null && s != null)
    {
      try
      {
        s.setNodeName(nodeName);
        s.setHostName(hostName);
        startingPM.pmStatus(s);
      } catch (RemoteException e2) {}
    }
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  startGroups
  //
  //   DESCRIPTION:
  //     Starts all the enabled ApplicationGroups on this application manager.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public void startGroups(PlexManager pm) throws RemoteException
  {
    // Each enabled group goes to startAG, which starts its enabled applications. startAI reports
    // each outcome to pm itself, so nothing is returned here.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "startGroups() entry", tl1);
    ApplicationGroup[] appGroups = configView.getApplicationGroups();
    for (int i = 0; i < appGroups.length; i++)
    {
      if (appGroups[i].isEnabled())
      {
        startAG(appGroups[i], pm);
      }
    }
    if (tl1.enabled) TraceSupport.x(2, traceClass, "startGroups", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  activateSessions
  //
  //   DESCRIPTION:
  //     Activates call sessions on this application manager.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public boolean activateSessions() throws RemoteException
  {
    // Delegates to the local router; returns false on a node where startSCR made no router.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "activateSessions", tl1);
    boolean b = false;
    if (scr != null)
    {
      b = scr.activateSessions();
    }
    if (tl1.enabled) TraceSupport.x(2, traceClass, "activateSessions", tl1);
    return b;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  checkStatus
  //
  //   DESCRIPTION:
  //     Checks the status of the application manager.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public boolean checkStatus()
  {
    // Always true. main calls it across RMI only to learn whether a bound manager still answers.
    return true;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getNodeName
  //
  //   DESCRIPTION:
  //     Returns the node name.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static String getNodeName()
  {
    // Builds an unmanaged manager when nothing has set nodeName yet, so a standalone application
    // gets a NOT_MANAGED_ node name on first use. A construction failure is printed and can leave
    // the result null.
    if (nodeName == null)
    {
      try
      {
        am = new ApplicationManagerImpl();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return nodeName;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getHostName
  //
  //   DESCRIPTION:
  //     Returns the host name.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static String getHostName()
  {
    // Tests nodeName rather than hostName because the constructors set both together.
    if (nodeName == null)
    {
      try
      {
        am = new ApplicationManagerImpl();
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return hostName;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getRmiPort
  //
  //   DESCRIPTION:
  //     Returns the RMI port number.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static String getRmiPort()
  {
    // Defaults the port the same way main does when nothing has set it, for example in an
    // unmanaged process.
    if (rmiPort == null)
    {
      rmiPort = "26924";
    }
    return rmiPort;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getCallToken
  //
  //   DESCRIPTION:
  //     Gets a call token from an ApplicationProperties.
  //
  //   ARGUMENTS:
  //     An ApplicationProperties.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static CallToken getCallToken(ApplicationProperties appProps) throws RemoteException, GetCallTokenException
  {
    // Works out which router URL to use and passes it to the two-argument getCallToken. In an
    // unmanaged process the address and node name must come from appProps. A managed non-SCR node
    // falls back to the configured default host and node when both are missing. A managed SCR node
    // passes a null URL so that its own router is used.
    TraceSupport.e(2, traceClass, "getCallToken-1 entry", tl1);
    // unmanaged is 1 for an unmanaged process and 0 otherwise. Both configView tests below are
    // skipped when it is 1, because such a process has no configuration.
    int unmanaged = 0;
    String scrURL = null;
    String appName = appProps.getApplicationName();
    // The application is unmanaged if no node name is set or it begins with NOT_MANAGED
    if (nodeName == null || nodeName.startsWith("NOT_MANAGED"))
    {
      TraceSupport.t(3, traceClass, "Unmanaged application "+nodeName, tl1);
      if (nodeName == null)
      {
        am = new ApplicationManagerImpl();
      }
      unmanaged = 1;
    }

    String iP = appProps.getIPAddress();
    String nN = appProps.getNodeName();
    String rmiPortNum = appProps.getRMIPortNumber();

    // Use the configured default host and node when none were supplied
    if (unmanaged == 0 && !configView.isAnSCRNode() && (iP == null) && (nN == null))
    {
      // hostSAP[0] is the host key used to look up the host name and RMI port, and hostSAP[1] is
      // the node name.
      String[] hostSAP = configView.getDefaultHostNode(appName);
      iP = configView.getHostName(hostSAP[0]);
      nN = hostSAP[1];
      rmiPortNum = configView.getRMIPort(hostSAP[0]);
    }

    if ((unmanaged == 1) || (!configView.isAnSCRNode()))
    {
      // A missing or empty address or node name throws code 4 before any lookup. Otherwise the URL
      // names the router's registry entry: host vrhost, port 26924 and node n1 give
      // //vrhost:26924/DT_TS_n1.
      if ((iP == null || iP.length() == 0) ||
          (nN == null || nN.length() == 0))
      {
        // Partner info is missing so we don't know where to find a SCR
        throw new GetCallTokenException(4);
      } else {
        scrURL = "//"+iP+":"+rmiPortNum+"/"+"DT_TS_"+nN;
      }
    }

    CallToken ct = getCallToken(appName, scrURL);
    if (tl1.enabled) TraceSupport.x(2, traceClass, "getCallToken-1", tl1);
    return ct;
  }

  /**
   * Synchronized on the class, so token requests from all threads are issued one at a time. A null
   * url uses the router held by the local manager; otherwise the router is looked up in the
   * registry. The new token is recorded in tokenToSCR, and also in tokenToSCRV1 when the router
   * offers SCRMethodsV1, so that bind, makeCall and cancelWait can find the router later.
   */
  public static synchronized CallToken getCallToken(String appName, String url) throws RemoteException, GetCallTokenException
  {
    // Checked before anything else so that no token is issued once shutDown has begun; code 1
    // reports this case.
    if (shuttingDown)
    {
      if ((tl1 != null) && tl1.enabled)
        TraceSupport.t(3, traceClass, "Throw GetCallTokenException 1", tl1);
      throw new GetCallTokenException(1);
    }
    CallToken ct = null;
    // Creates an unmanaged manager on first use so that tl1, nodeName and hostName are set before
    // they are read below.
    if (nodeName == null) am = new ApplicationManagerImpl();
    if (tl1.enabled) TraceSupport.e(2, traceClass, "getCallToken-2() entry", tl1);
    SystemCallRouter scr = null;
    if (tl1.enabled)
      TraceSupport.t(3, traceClass, "URL '"+url+"'", tl1);

    try
    {
      Remote s = null;
      if (url == null)
        scr = ((ApplicationManagerImpl)am).scr;
      else {
        s = Naming.lookup(url);
        scr = (SystemCallRouter)s;
      }
      // The router receives this process's node and host names; the application manager argument
      // is passed as null.
      ct = scr.getCallToken(appName,
                       ApplicationManagerImpl.getNodeName(),
                       ApplicationManagerImpl.getHostName(),
                       (ApplicationManager)null);
      tokenToSCR.put(ct, scr);
      try
      {
        s = ((RemoteInterfaces)scr).getInterface("com.ibm.telephony.directtalk.SCRMethodsV1");
        tokenToSCRV1.put(ct, s);
      } catch (NoSuchInterfaceException exc) {}
    } catch (Exception exc)
    {
      // Exceptions map to GetCallTokenException codes. A RemoteException caused by
      // UnknownHostException gives 5. One caused by ConnectException, or a ConnectIOException,
      // gives 7 with the URL. Other RemoteExceptions give 2, NotBoundException gives 6, and
      // anything else, including a missing local router, gives 2.
      if (exc instanceof RemoteException)
      {
        if (((RemoteException)exc).detail instanceof UnknownHostException)
        {
          if (tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 5"+exc.getMessage(), tl1);
          throw new GetCallTokenException(5, exc.getMessage());
        } else {
          if ((((RemoteException)exc).detail instanceof ConnectException) ||
              (((RemoteException)exc) instanceof ConnectIOException))
          {
            if (tl1.enabled)
              TraceSupport.t(3, traceClass, "Throw GetCallTokenException 7"+exc.getMessage(), tl1);
            throw new GetCallTokenException(7, url);
          } else {

            if (tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 2"+exc.getMessage(), tl1);
            throw new GetCallTokenException(2, exc.getMessage());
          }
        }
      } else {
        if (exc instanceof NotBoundException)
        {
          if (tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 6"+exc.getMessage(), tl1);
          throw new GetCallTokenException(6, exc.getMessage());
        } else {
          if (tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 2"+exc.getMessage(), tl1);
          throw new GetCallTokenException(2, exc.getMessage());
        }
      }
    }
    if (tl1.enabled) TraceSupport.x(2, traceClass, "getCallToken-2", tl1);
    return ct;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  bind
  //
  //   DESCRIPTION:
  //     Binds the application to a call through the SystemCallRouter that
  //     issued the call token.
  //
  //   ARGUMENTS:
  //     CallToken
  //     ApplicationProperties
  //     CallBackOptions
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static DTConnectionItem bind(CallToken ct, ApplicationProperties ap, int callBackOptions) throws RemoteException, BindException
  {
    // Binds the application to an incoming call through the router that issued ct, and returns a
    // DTLineResource for the resulting CallContext. inboundApps is raised while the bind runs and
    // lowered in every outcome, so it counts binds in progress. activeApps rises by one on success
    // and is lowered later by returnCall.
    DTConnectionItem ci = null;
    if (tl1.enabled) TraceSupport.e(2, traceClass, "bind() entry", tl1);
    if (shuttingDown)
    {
      throw new BindException(2);
    }
    // When two threads are inside bind at once, inboundApps reaches 2 and checkMinMax records
    // maxInboundApps as at least 2.
    inboundApps++;
    checkMinMax();
    SystemCallRouter scr = null;
    // A token that is unknown, already bound or cancelled has no router here and ends with
    // BindException code 3.
    scr = (SystemCallRouter) tokenToSCR.get(ct);
    if (scr != null)
    {
      try
      {
        CallContext call = scr.bind(ct, ap, callBackOptions);
        // Once bound, the token leaves tokenToSCR, so a second bind with it fails with code 3; it
        // stays in tokenToSCRV1 until hand-off or return.
        tokenToSCR.remove(ct);

        AMCallTracking tracking = null;
        // Several tokens can be bound to the same CallContext, so an existing tracking entry is
        // reused and the token added to it. The lock on am keeps this in step with returnCall,
        // handOffCall and waitForNoCalls.
        synchronized (am)
        {
          tracking = (AMCallTracking)callContextToCallTracking.get(call);
          if (tracking == null)
          {
            if (tl1.enabled) TraceSupport.t(5, traceClass, "bind() creating new call tracking object.", tl1);
            tracking = new AMCallTracking(scr, call);
          }
          if (tl1.enabled) TraceSupport.t(5, traceClass, "bind() adding call token "+ct, tl1);
          tracking.addCallToken(ct);
          callContextToCallTracking.put(call, tracking);
        }


        // The application's locale is set from the call's default before the line resource wraps
        // the call.
        ap.setLocale(call.getAppDefaultLocale());
        ci = new DTLineResource().setCallContext(call);
        activeApps++;
      } catch (BindException e)
      {
        // A BindException from the router is passed on unchanged after the token is forgotten; any
        // other failure is printed and becomes BindException code 6.
        if (tl1.enabled) TraceSupport.t(3, traceClass, e.toString(), tl1);
        tokenToSCR.remove(ct);
        tokenToSCRV1.remove(ct);
        throw e;
      } catch (Exception e1)
      {
        if (tl1.enabled) TraceSupport.t(3, traceClass, e1.getMessage(), tl1);
        tokenToSCR.remove(ct);
        tokenToSCRV1.remove(ct);
        e1.printStackTrace();
        throw new BindException(6);
      } finally {
        inboundApps--;
        checkMinMax();
      }
    } else {
      inboundApps--;
      checkMinMax();
      throw new BindException(3);
    }
    if (tl1.enabled) TraceSupport.x(2, traceClass, "bind", tl1);
    return ci;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  makeCall
  //
  //   DESCRIPTION:
  //     Calls the makeCall method on the SystemCallRouter that issued the
  //     call token.
  //
  //   ARGUMENTS:
  //     CallToken
  //     Called Party Number
  //     ApplicationProperties
  //     CallBackOptions
  //     Channel Number
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static DTConnectionItem makeCall(CallToken ct, String sellip, ApplicationProperties ap, int callBackOptions, int channelNumber) throws RemoteException, MakeCallException
  {
    // Places an outbound call through the router that issued ct, in the same way as bind.
    // outboundApps counts calls in progress, the token moves into call tracking on success and is
    // dropped from both token tables on failure, and an unknown token gives MakeCallException code
    // 3. A MakeCallException from the router passes through; any other failure becomes code 8.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "makeCall() entry", tl1);
    if (shuttingDown)
    {
      // During shutdown only the V1 entry is removed here; the tokenToSCR entry stays until
      // shutDown cancels it.
      tokenToSCRV1.remove(ct);
      throw new MakeCallException(2);
    }
    outboundApps++;
    checkMinMax();
    SystemCallRouter scr = null;
    DTConnectionItem ci = null;
    scr = (SystemCallRouter) tokenToSCR.get(ct);
    if (scr != null)
    {
      try
      {
        // If the router answers for the SystemCallRouter interface, the channel number is packed
        // into the upper 16 bits above callBackOptions. A router without that interface throws
        // NoSuchInterfaceException and receives callBackOptions unchanged. Any other failure of
        // this check skips the call and is reported as code 8.
        try
        {
          ((RemoteInterfaces)scr).getInterface("com.ibm.telephony.directtalk.SystemCallRouter");

          // SCR is a new object
          if (callBackOptions == -1)
          {
            // With callBackOptions -1 the channel is first raised by one. Channel 3 with options
            // -1 gives (4 << 16) + (-1) = 262143; channel 2 with options 5 gives 131072 + 5 =
            // 131077.
            channelNumber++;
          }

          // 16 bits, channel number upper, 16 bits, callBackOptions
          callBackOptions = (channelNumber << 16) + callBackOptions;
        } catch (NoSuchInterfaceException exc) {}

        CallContext call = scr.makeCall(ct, sellip, ap, callBackOptions);
        tokenToSCR.remove(ct);

        AMCallTracking tracking = null;
        synchronized (am)
        {
          tracking = (AMCallTracking)callContextToCallTracking.get(call);
          if (tracking == null)
          {
            tracking = new AMCallTracking(scr, call);
          }
          tracking.addCallToken(ct);
          callContextToCallTracking.put(call, tracking);
        }

        ap.setLocale(call.getAppDefaultLocale());
        ci = new DTLineResource().setCallContext(call);
        activeApps++;
      } catch (MakeCallException e)
      {
        tokenToSCR.remove(ct);
        tokenToSCRV1.remove(ct);
        throw e;
      } catch (Exception e1)
      {
        tokenToSCR.remove(ct);
        tokenToSCRV1.remove(ct);
        throw new MakeCallException(8);
      } finally {
        outboundApps--;
        checkMinMax();
      }
    } else {
      outboundApps--;
      checkMinMax();
      throw new MakeCallException(3);
    }
    if (tl1.enabled) TraceSupport.x(2, traceClass, "makeCall", tl1);
    return ci;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  handOffCall
  //
  //   DESCRIPTION:
  //     Hands off the call through the SCR that is tracking the CallContext.
  //
  //   ARGUMENTS:
  //     Called Party Number
  //     Returnable flag
  //     CallContext
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static void handOffCall(String sellip, boolean returnable, CallContext cc) throws RemoteException, HandOffCallException
  {
    // Hands the call to another number through the router tracking cc; an unknown cc throws
    // HandOffCallException. A returnable hand-off leaves the tracking untouched so the call can
    // come back. A non-returnable one removes the current token afterwards and drops the
    // CallContext once no tokens remain, which can wake waitForNoCalls.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "handOffCall() entry", tl1);
    SystemCallRouter scr = null;
    CallToken ct = null;
    AMCallTracking tracking = null;
    tracking = (AMCallTracking)callContextToCallTracking.get(cc);
    if (tracking != null)
    {
      if (returnable)
      {
        scr = tracking.getSCR();
        ct = tracking.getCallToken();
        scr.handOffCall(sellip, returnable, cc, tracking.getCallToken());
      } else {
        if (tl1.enabled) TraceSupport.t(5, traceClass, "handOffCall() call tracking="+tracking, tl1);
        synchronized (am)
        {
          scr = tracking.getSCR();
          ct = tracking.getCallToken();
        }
        // The remote hand-off runs outside the am lock, so a slow router does not block other
        // tracking updates. The token read before the call is the one removed after it.
        scr.handOffCall(sellip, returnable, cc, tracking.getCallToken());
        synchronized (am)
        {
          if (tl1.enabled) TraceSupport.t(5, traceClass, "handOffCall() removing call token "+ct, tl1);
          tokenToSCRV1.remove(ct);
          tracking.removeCallToken(ct);
          if (tracking.isEmpty())
          {
            if (tl1.enabled) TraceSupport.t(5, traceClass, "handOffCall() removing entry from CallContextToCallTracking token", tl1);
            removeCallContext(cc);
          }
        }
      }
      if (tl1.enabled) TraceSupport.x(2, traceClass, "handOffCall", tl1);
    } else {
      throw new HandOffCallException("System error");
    }
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  returnCall
  //
  //   DESCRIPTION:
  //     Returns the call to the SCR that is tracking the CallContext.
  //
  //   ARGUMENTS:
  //     CallContext
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static void returnCall(CallContext cc) throws RemoteException
  {
    // Returns cc to its router and retires the call's current token. Tracking is updated first
    // under the am lock, including dropping the CallContext when its last token goes.
    // returnsInProgress is raised so that waitForNoCalls keeps waiting until the remote return
    // finishes, even though the table may already be empty. An unknown cc does nothing and leaves
    // activeApps unchanged.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "returnCall() entry", tl1);
    SystemCallRouter scr = null;
    CallToken ct = null;
    AMCallTracking tracking = null;
    boolean incremented = false;
    synchronized (am)
    {
      tracking = (AMCallTracking)callContextToCallTracking.get(cc);
      if (tracking != null)
      {
        if (tl1.enabled) TraceSupport.t(5, traceClass, "returnCall() call tracking="+tracking, tl1);
        scr = tracking.getSCR();
        ct = tracking.getCallToken();
        tokenToSCRV1.remove(ct);
        if (tl1.enabled) TraceSupport.t(5, traceClass, "returnCall() removing call token "+ct, tl1);
        tracking.removeCallToken();
        if (tracking.isEmpty())
        {
          if (tl1.enabled) TraceSupport.t(5, traceClass, "returnCall() removing entry from CallContextToCallTracking token", tl1);
          removeCallContext(cc);
        }
        returnsInProgress++;
        incremented = true;
      }
    }
    try
    {
      if (scr != null)
      {
        scr.returnCall(cc, ct);
        synchronized (am) { returnsInProgress--; }
        activeApps--;
      }
    } catch (RemoteException e)
    {
      // On a remote failure the counters are still restored before the exception is rethrown, so a
      // failed return does not hold waitForNoCalls forever.
      if (incremented)  { synchronized (am) { returnsInProgress--; } }
      activeApps--;
      throw e;
    }

    if (tl1.enabled) TraceSupport.x(2, traceClass, "returnCall", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  cancelWait
  //
  //   DESCRIPTION:
  //     Calls the cancelWait method on the SystemCallRouter that issued the
  //     call token.
  //
  //   ARGUMENTS:
  //     CallToken
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static void cancelWait(CallToken ct) throws RemoteException
  {
    // Asks the issuing router to cancel the wait for ct and then forgets the token in both tables;
    // an unknown token is ignored. The entries are removed only after the remote call returns, so
    // a RemoteException leaves them in place.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "cancelWait() entry", tl1);
    SystemCallRouter scr = null;

    scr = (SystemCallRouter) tokenToSCR.get(ct);
    if (scr != null)
    {
      scr.cancelWait(ct);
      tokenToSCR.remove(ct);
      tokenToSCRV1.remove(ct);
    }
    if (tl1.enabled) TraceSupport.x(2, traceClass, "cancelWait", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getTelURLLocale
  //
  //   DESCRIPTION:
  //     Returns the configuration TelURLLocale.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static TelURLLocale getTelURLLocale()
  {
    // Returns null when no configuration was loaded, as in an unmanaged process. tl1 is
    // null-checked because no constructor may have run yet.
    if ((tl1 != null) && tl1.enabled) TraceSupport.e(2, traceClass, "getTelURLLocale() entry", tl1);
    TelURLLocale l = null;
    if (configView != null)
      l = configView.getTelURLLocale();
    if ((tl1 != null) && tl1.enabled) TraceSupport.x(2, traceClass, "getTelURLLocale", tl1);
    return l;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getDefaultLocale
  //
  //   DESCRIPTION:
  //     Returns the configuration default Locale.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static Locale getDefaultLocale()
  {
    // Unmanaged processes, and processes with no manager yet, get null; managed ones read the
    // configured default.
    if ((tl1 != null) && tl1.enabled) TraceSupport.e(2, traceClass, "getDefaultLocale() entry", tl1);
    Locale l = null;

    if (nodeName != null && !nodeName.startsWith("NOT_MANAGED"))
    {
      l = configView.getDefaultLocale();
    }

    if ((tl1 != null) && tl1.enabled) TraceSupport.x(2, traceClass, "getDefaultLocale", tl1);
    return l;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getDefaultRecoDefinitions
  //
  //   DESCRIPTION:
  //     Gets the default RecoDefinitions from config
  //
  //   ARGUMENTS:
  //     None
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static RecoDefinitions getDefaultRecoDefinitions()
  {
    // Needs a loaded configuration, because configView is read without a null check; the same
    // holds for getDefaultTTSDefinitions.
    if ((tl1 != null) && tl1.enabled) TraceSupport.e(2, traceClass, "getDefaultRecoDefinitions", tl1);
    RecoDefinitions r = configView.getDefaultRecoDefinitions();
    if ((tl1 != null) && tl1.enabled) TraceSupport.x(2, traceClass, "getDefaultRecoDefinitions", tl1);
    return r;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getDefaultTTSDefinitions
  //
  //   DESCRIPTION:
  //     Gets the default TTSDefinitions from config
  //
  //   ARGUMENTS:
  //     None
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static TTSDefinitions getDefaultTTSDefinitions()
  {
    if ((tl1 != null) && tl1.enabled) TraceSupport.e(2, traceClass, "getDefaultTTSDefinitions", tl1);
    TTSDefinitions tts = configView.getDefaultTTSDefinitions();
    if ((tl1 != null) && tl1.enabled) TraceSupport.x(2, traceClass, "getDefaultTTSDefinitions", tl1);
    return tts;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  startApplication
  //
  //   DESCRIPTION:
  //     Starts the named application on this server.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public boolean startApplication(String appiname, int number, PlexManager pm) throws RemoteException
  {
    // Starts number instances of the named application through startAI, and returns false if any
    // instance fails; with number 0 nothing starts and true is returned. If this node's
    // configuration does not contain the name, SMStatus(33) with the application name is sent to
    // pm.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "startApplication() entry", tl1);
    boolean allOK = true;
    ApplicationInformation ai = configView.getApplicationInformation(appiname);

    if (ai != null)
    {
      for (int i = 0; i < number; i++)
      {
        if (!startAI(ai, pm))
        {
          allOK = false;
        }
      }
    } else {
      // Application not found on this node
      SMStatus sms = new SMStatus(33);
      sms.setApplicationName(appiname);
      try
      {
        pm.pmStatus(sms);
      } catch (Exception exc) {}
    }
    if (tl1.enabled) TraceSupport.x(2, traceClass, "startApplication", tl1);
    return allOK;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  shutDown
  //
  //   DESCRIPTION:
  //     Starts shutting down the application manager.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public void shutDown() throws RemoteException
  {
    // Shuts down in a fixed order: refuse new tokens and calls, quiesce the local router, wait
    // until no calls are tracked and no returns are running, and stop the voice applications. Then
    // it shuts the router down, cancels leftover tokens, returns leftover calls, unbinds from the
    // registry and finally releases the run() thread with die().
    if (tl1.enabled) TraceSupport.e(2, traceClass, "shutDown() entry", tl1);
    shuttingDown = true;

    try{Logger.log(new LogMessage(0, "2006", nodeName, hostName));} catch (LogException e) {};

    // Quiesce the SCR
    if (scr != null && configView.isAnSCRNode())
    {
      ((SystemCallRouterImpl)scr).quiesce();
    }
    // Blocks until the tracking table is empty, so applications are stopped only after their calls
    // have been returned or handed off.
    waitForNoCalls();
    // Stop the applications
    stopApplications();

    // Shut down the SCR
    if (scr != null && configView.isAnSCRNode())
    {
      try
      {
        ((SystemCallRouterImpl)scr).shutDown();
      } catch (Exception exc)
      {
        // Router shutdown failures are printed only when the boolean system property
        // shutdown.debug is true. fillInStackTrace returns the same exception with its stack reset
        // to this point. Only runtime and remote exceptions are rethrown, and rethrowing skips the
        // cleanup below.
        if (Boolean.getBoolean("shutdown.debug"))
        {
          exc.printStackTrace();
        }
        Throwable t = exc.fillInStackTrace();
        if (t instanceof RuntimeException)
        {
          throw (RuntimeException)t;
        }
        if (t instanceof RemoteException)
        {
          throw (RemoteException)t;
        }
      }
    }

    // Clean up local stuff
    try
    {
      // Cancels every token still waiting. Each cancelWait removes its own entry from tokenToSCR,
      // and an error ends the loop quietly.
      Enumeration enu = tokenToSCR.keys();
      while (enu.hasMoreElements())
      {
        CallToken ct = (CallToken)enu.nextElement();
        cancelWait(ct);
      }
    } catch (Exception exc) {}

    // Polls once a second, printing a notice each time, until no tokens remain; a token that never
    // goes away keeps shutDown waiting here.
    while (!tokenToSCR.isEmpty())
    {
      // local call tokens still active, print a message
      if (tl1.enabled) TraceSupport.t(3, traceClass, "Local CallTokens are still active", tl1);
      System.out.println("Local CallTokens are still active");
      try
      {
        Thread.sleep(1000);
      } catch (Exception exc) {};
    }

    try
    {
      // Returns every call still tracked, repeating the pass until the table is empty; any
      // exception abandons this step and shutdown carries on.
      while (!callContextToCallTracking.isEmpty())
      {
        Enumeration enu = callContextToCallTracking.keys();
        while (enu.hasMoreElements())
        {
          returnCall((CallContext)enu.nextElement());
        }
      }
    } catch (Exception exc) {};


    try
    {
      // Unbinding uses the same DT_AM_ host-plus-node name that main bound; failures are ignored.
      Naming.unbind("//:"+rmiPort+"/"+"DT_AM_"+hostName+nodeName);
      if (tl1.enabled) TraceSupport.t(3, traceClass, "Unregistered 'DT_AM_"+hostName+nodeName+"'", tl1);
    } catch (Exception exc) {};

    this.die();
    if (tl1.enabled) TraceSupport.x(2, traceClass, "shutDown", tl1);
  }

  /**
   * Calls voiceAppStop on every started application while holding the list's lock, so startAI
   * cannot add one in the meantime, and then discards the list. From then on startAI creates
   * nothing and reports failure.
   */
  public void stopApplications() throws RemoteException
  {
    if (tl1.enabled) TraceSupport.e(2, traceClass, "stopApplications entry", tl1);
    if (applications != null)
    {
      synchronized (applications)
      {
        if (tl1.enabled) TraceSupport.t(3, traceClass, "applications: "+applications, tl1);
        Enumeration enu = applications.elements();
        while (enu.hasMoreElements())
        {
          VoiceApplication application = (VoiceApplication)enu.nextElement();
          application.voiceAppStop();

        }
        applications = null;
      }
    }
    if (tl1.enabled) TraceSupport.e(2, traceClass, "stopApplications exit", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  terminateManager
  //
  //   DESCRIPTION:
  //     Terminates the application manager.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public void terminateManager()
  {
    // Unlike shutDown, this does not wait for calls or stop applications. It logs, terminates the
    // local router on an SCR node and releases the run() thread, which exits the process.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "terminateManager() entry", tl1);
    try{Logger.log(new LogMessage(0, "2007", nodeName, hostName));} catch (LogException e) {};

    if (scr != null && configView.isAnSCRNode())
    {
        ((SystemCallRouterImpl)scr).terminate();
    }
    this.die();
    if (tl1.enabled) TraceSupport.x(2, traceClass, "terminateManager", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getSCRMethodsV1
  //
  //   DESCRIPTION:
  //     Returns an Enumeration of a snapshot of the SCRMethodsV1 interfaces
  //     held in the tokenToSCRV1 Hashtable.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public Enumeration getSCRMethodsV1()
  {
    // The clone is a snapshot, so callers can walk it while tokens are added to or removed from
    // the live table.
    return ((Hashtable)tokenToSCRV1.clone()).elements();
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  waitForDeath
  //
  //   DESCRIPTION:
  //     Wait method for the Startup Thread.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public synchronized void waitForDeath()
  {
    // Waits on this instance until die() clears keepRunning. The loop re-checks the flag, so an
    // interrupt or a wakeup that comes before die() does not end the wait.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "waitForDeath() entry", tl1);

    while(keepRunning == true)
    {
      try
      {
        wait();
      } catch (InterruptedException e) {};
    }
    if (tl1.enabled) TraceSupport.x(4, traceClass, "waitForDeath", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  die
  //
  //   DESCRIPTION:
  //     Kills the application manager.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public synchronized void die()
  {
    // Runs synchronized because notify needs this instance's monitor; notify wakes one waiter,
    // which covers the single run() thread started by main.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "die() entry", tl1);
    keepRunning = false;
    notify();
    if (tl1.enabled) TraceSupport.x(4, traceClass, "die", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  startGarbageCollection
  //
  //   DESCRIPTION:
  //     Starts the AMGarbageCollector daemon thread.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public void startGarbageCollection()
  {
    if (tl1.enabled) TraceSupport.e(4, traceClass, "startGarbageCollection() entry", tl1);
    // Daemon thread, so it does not keep the process alive on its own.
    Thread gctt = new AMGarbageCollector(tl1);
    gctt.setDaemon(true);
    gctt.start();
    if (tl1.enabled) TraceSupport.x(4, traceClass, "startGarbageCollection", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  startHeartBeat
  //
  //   DESCRIPTION:
  //     Starts the AMHeartBeat daemon thread.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public void startHeartBeat()
  {
    if (tl1.enabled) TraceSupport.e(4, traceClass, "startHeartBeat() entry", tl1);
    // The heartbeat receives the host and node names as they stand now, which is why the
    // constructors set them before calling this.
    Thread heartThread = new AMHeartBeat(this, hostName, nodeName, tl1);
    heartThread.setDaemon(true);
    heartThread.start();
    if (tl1.enabled) TraceSupport.x(4, traceClass, "startHeartBeat", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  startAG
  //
  //   DESCRIPTION:
  //     Starts the enabled applications of the ApplicationGroup.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public void startAG(ApplicationGroup ag, PlexManager pm)
  {
    // Disabled applications in the group are skipped. startAI reports each result itself, and
    // nothing is returned here.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "startAG() entry", tl1);
    // Start each enabled application in the group
    ApplicationInformation[] aiList = ag.getApplications();
    for (int i = 0; i < aiList.length; i++)
    {
      if ((aiList[i]).isEnabled())
      {
        startAI(aiList[i], pm);
      }
    }
    if (tl1.enabled) TraceSupport.x(4, traceClass, "startAG", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  startAI
  //
  //   DESCRIPTION:
  //     Starts the application for the ApplicationInformation.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public boolean startAI(ApplicationInformation ai, PlexManager pm)
  {
    // Creates one instance of the configured class, gives it ApplicationProperties and runs it in
    // its own thread, then sends one final status to pm and returns whether it started. Only
    // VoiceApplication2 instances are started; other VoiceApplication classes are created but not
    // run. That case, a caught Throwable, a discarded list or an overlong locale all leave allOK
    // false, so status 18 is sent.
    if (tl1.enabled) TraceSupport.e(2, traceClass, "startAI() entry", tl1);
    boolean allOK = false;
    VoiceApplication application = null;
    String sellip = "";
      String applicationName = ai.getName();
      // The status is built before the attempt so that its reason can carry locale warnings, and
      // it is reused for the final report.
      SMStatus sms = new SMStatus(10);
      sms.setApplicationName(applicationName);
      sms.setHostName(hostName);
      sms.setNodeName(nodeName);
    try
    {
      if (applications != null)
      {
        synchronized (applications)
        {
          // Loading and instantiation happen under the applications lock, so stopApplications
          // cannot clear the list in the middle of a start. A class that is missing or is not a
          // VoiceApplication throws, and the Throwable handler below turns that into the failure
          // text.
          Class classObject = Class.forName((ai.getClassName()));
          application = (VoiceApplication)classObject.newInstance();
          if (application instanceof VoiceApplication2)
          {
            // Determine which Locale is to be used
            Locale l = ai.getLocale();
            if (l == null)
            {
              // Take the default Locale
              l = configView.getDefaultLocale();
            }
            // Check if it is too long
            int v = 0;
            // These are the same thresholds as in startSCR: a variant of length 12 sends reason 34
            // as a warning and continues, while length 89 or more sets reason 33 and starts
            // nothing.
            if (l != null) v = l.getVariant().length();
            if (v > 88)
            {
              sms.setReason(33);
              sms.setData(l.toString());
            } else {
              if (v > 9)
              {
                sms.setReason(34);
                sms.setData(l.toString());
                try
                {
                  pm.pmStatus(sms);
                } catch (Exception exc) {}
              }
              // The properties point the application at its default host and node: hostSAP[1] is
              // the node, and hostSAP[0] yields the host name and the RMI port.
              String[] hostSAP = configView.getDefaultHostNode(applicationName);
              String rs = configView.getRMIPort(hostSAP[0]);
              ApplicationProperties ap = new ApplicationProperties(applicationName,
                                                                      hostSAP[1],
                                                                      configView.getHostName(hostSAP[0]),
                                                                      rs,
                                                                      l,
                                                                      ai.getRecoDefinitions(),
                                                                      ai.getTTSDefinitions(),
                                                                      ai.getParameters());

              ((VoiceApplication2)application).setApplicationProperties(ap);
              if (tl1.enabled) TraceSupport.t(5, traceClass, "ApplicationProperties : "+ap, tl1);

              // Run the application in its own thread and keep a handle to it
              Thread thread = new Thread(application);
              thread.start();
              // The element is added after its thread starts, so the list holds only applications
              // that are running.
              applications.addElement(application);
              allOK = true;
              // Clears any warning reason so that a started application reports reason 0.
              sms.setReason(0);
              if (tl1.enabled) TraceSupport.t(3, traceClass, "Started application '"+ai.getName()+"'", tl1);
            }
          }
        }
      }
    } catch (Throwable exc)
    {
      if (tl1.enabled) TraceSupport.t(3, traceClass, ai.getClassName()+exc, tl1);
      // The exception text becomes the reason text of the failure status.
      sellip = exc.toString();
    }
    if (allOK)
    {
      if (tl1.enabled) TraceSupport.t(3, traceClass, "Application '"+applicationName+"' started", tl1);
    } else {
      sms.setReasonText(sellip);
      sms.setStatus(18);
      if (tl1.enabled) TraceSupport.t(3, traceClass, "Application '"+applicationName+"' failed", tl1);
    }
    try
    {
      pm.pmStatus(sms);
    } catch (Exception exc) {}
    if (tl1.enabled) TraceSupport.x(2, traceClass, "startAI", tl1);
    return allOK;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  queryApplications
  //
  //   DESCRIPTION:
  //     Returns a Vector containing an SMStatus for each application running
  //     on this application manager.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public Vector queryApplications() throws RemoteException
  {
    // Builds one SMStatus(25) per application state. Waiting tokens in state 2 or 3 get reasons 3
    // and 4 and other token states are left out; every token of a tracked call gets reason 5; on
    // an SCR node the router's own list is appended. If none of these yields anything, a single
    // entry with reason 6 and this node's names is returned.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "queryApplications() entry", tl1);
    boolean noApps = true;
    CallToken ct;
    Vector sms = new Vector();
    for (Enumeration enu = tokenToSCR.keys(); enu.hasMoreElements();)
    {
      ct = (CallToken)enu.nextElement();
      SMStatus status = new SMStatus(25);
      status.setHostName(ct.getTeleHostName());
      status.setNodeName(ct.getTeleNodeName());
      status.setApplicationName(ct.getApplicationName());
      switch (ct.getState())
      {
        case 2:
          noApps = false;
          status.setReason(3);
          sms.addElement(status);
          break;
        case 3:
          noApps = false;
          status.setReason(4);
          sms.addElement(status);
          break;
      }
    }
    for (Enumeration enu = callContextToCallTracking.elements(); enu.hasMoreElements();)
    {
      AMCallTracking tracking = (AMCallTracking)enu.nextElement();
      CallToken ctlist[] = tracking.getCallTokens();
      for (int i = 0; i < ctlist.length; i++)
      {
        noApps = false;
        SMStatus status = new SMStatus(25);
        status.setHostName(ctlist[i].getTeleHostName());
        status.setNodeName(ctlist[i].getTeleNodeName());
        status.setApplicationName(ctlist[i].getApplicationName());
        status.setReason(5);
        sms.addElement(status);
      }
    }
    // scr is used here without a null check, so an SCR node needs startSCR to have created the
    // router.
    if (configView.isAnSCRNode())
    {
      Vector smsscr = scr.queryApplications();
      if (!smsscr.isEmpty())
        noApps = false;

      for (Enumeration enu = smsscr.elements(); enu.hasMoreElements();)
      {
        sms.addElement(enu.nextElement());
      }
    }
    if (noApps)
    {
      SMStatus status = new SMStatus(25);
      status.setHostName(hostName);
      status.setNodeName(nodeName);
      status.setReason(6);
      sms.addElement(status);
    }
    if (tl1.enabled) TraceSupport.x(4, traceClass, "queryApplications", tl1);
    return sms;
  }
  
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  importVoice
  //
  //   DESCRIPTION:
  //     Imports voice data through AMImportExportImpl.
  //
  //   ARGUMENTS:
  //     vie - the information about the data be imported
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public SMStatus importVoice(VoiceImportExportEntry vie, PlexManager pm) throws RemoteException
  {
    // The import helper is loaded by reflection on first use, initialised with this node's
    // identity and cached in amie. If loading fails, the method returns SMStatus(26) with reason
    // -1 and the segment in its data instead of importing.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "importVoice() entry", tl1);
    if (amie == null)
    {
        try
        {
          String className = "AMImportExportImpl";
          Class classObject = Class.forName("com.ibm.telephony.directtalk."+className);
          amie = (AMImportExport) classObject.newInstance();
          amie.initialise(hostName, nodeName, tl1);
          if (tl1.enabled) TraceSupport.t(3, traceClass, "Loaded "+className, tl1);
        } catch (ClassNotFoundException e) {
          if (tl1.enabled) TraceSupport.t(3, traceClass, "ClassNotFoundException "+e.getMessage(), tl1);
          e.printStackTrace();
        } catch (InstantiationException e) {
          if (tl1.enabled) TraceSupport.t(3, traceClass, "InstantiationException "+e.getMessage(), tl1);
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          if (tl1.enabled) TraceSupport.t(3, traceClass, "IllegalAccessException "+e.getMessage(), tl1);
          e.printStackTrace();
      }
    }
      SMStatus sms = new SMStatus(26);
      if (amie != null)
        sms = amie.importVoice(vie, pm);
      else {
        sms.setHostName(hostName);
        sms.setNodeName(nodeName);
        sms.setData(vie.vs.toString());
        sms.setReason(-1);
        sms.setReasonText("Could not load AMImportExportImpl");
      }

    if (tl1.enabled) TraceSupport.x(4, traceClass, "importVoice", tl1);
    return sms;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  exportVoice
  //
  //   DESCRIPTION:
  //     Exports voice data through AMImportExportImpl.
  //
  //   ARGUMENTS:
  //     vie - the information about the data be exported
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public AudioData exportVoice(VoiceImportExportEntry vie, PlexManager pm) throws RemoteException
  {
    // Loads the helper in the same way as importVoice. If it cannot be loaded, status 27 with
    // reason -1 goes to pm and null is returned instead of audio data.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "exportVoice() entry", tl1);

    if (amie == null)
    {
        try
        {
          String className = "AMImportExportImpl";
          Class classObject = Class.forName("com.ibm.telephony.directtalk."+className);
          amie = (AMImportExport) classObject.newInstance();
          amie.initialise(hostName, nodeName, tl1);
          if (tl1.enabled) TraceSupport.t(3, traceClass, "Loaded "+className, tl1);
        } catch (ClassNotFoundException e) {
          if (tl1.enabled) TraceSupport.t(3, traceClass, "ClassNotFoundException "+e.getMessage(), tl1);
          e.printStackTrace();
        } catch (InstantiationException e) {
          if (tl1.enabled) TraceSupport.t(3, traceClass, "InstantiationException "+e.getMessage(), tl1);
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          if (tl1.enabled) TraceSupport.t(3, traceClass, "IllegalAccessException "+e.getMessage(), tl1);
          e.printStackTrace();
      }
    }

      AudioData ad = null;
      if (amie != null)
      {
        ad = amie.exportVoice(vie, pm);
      } else {
        SMStatus sms = new SMStatus(27);
        sms.setHostName(hostName);
        sms.setNodeName(nodeName);
        sms.setData(vie.vs.toString());
        sms.setReason(-1);
        sms.setReasonText("Could not load AMImportExportImpl");
        try
        {
          pm.pmStatus(sms);
        } catch (Exception exc) {}
      }
    if (tl1.enabled) TraceSupport.x(4, traceClass, "exportVoice", tl1);
    return ad;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  addVoiceSegmentMap
  //
  //   DESCRIPTION:
  //     Adds a new VoiceSegmentMap entry, using the designated
  //     VoiceDataMapEntry(s).
  //     This is the ApplicationManager method that calls VoiceManager.addVoiceSegmentMap.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public SMStatus addVoiceSegmentMap(VoiceSegment vs,
                                     DTIVoiceDataMapEntry ivdme,
                                     DTAVoiceDataMapEntry advme,
                                     boolean replaceOption,
                                     PlexManager pm) throws RemoteException
  {
    // Adds the mapping through the VoiceManager and returns a status describing the result. advme
    // is preferred over ivdme, and when both are null the VoiceManager supplies a null entry. If
    // the DTA entry fails with exception type 6 and ivdme exists, the loop retries with ivdme.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "addVoiceSegmentMap entry", tl1);
    boolean redo = true;
    SMStatus sms = new SMStatus(28);
    sms.setHostName(hostName);
    sms.setNodeName(nodeName);
    sms.setVoiceSegment(vs);
    try
    {
      // A segment that fails verification is reported to pm with reason 27, but the add is still
      // attempted; an exception thrown by the check is ignored.
      if (!VoiceDataMap.verifyVoiceSegment(vs))
      {
        sms.setReason(27);
        pm.pmStatus(sms);
      if (tl1.enabled) TraceSupport.t(5, traceClass, "verifyVoiceSegment failed", tl1);
      }
    } catch (VoiceManagerException vme) {};

    try
    {
      VoiceManager vm = VoiceManager.getVoiceManager();
      VoiceDataMapEntry vdme;
      if (advme == null && ivdme == null)
      {
        vdme = vm.createNullVoiceDataMapEntry();
      } else {
        if (advme != null)
        {
          vdme = advme;
        } else {
          vdme = ivdme;
        }
      }

      while(redo)
      {
        sms.setVDME(vdme);
        redo = false;
        try
        {
          vm.addVoiceSegmentMap(vs, vdme, replaceOption);
          sms.setReason(0);
        } catch (VoiceManagerException vme1)
        {
          sms.setReasonText(vme1.getMessage());
          if (tl1.enabled) TraceSupport.e(3, traceClass, vme1.toString(), tl1);
          // Each VoiceManager exception type maps to a status reason, and unlisted types give -1;
          // type 113 also copies the message into the status data. The message is kept as reason
          // text in every case.
          switch (vme1.getExceptionType())
          {
            case 1:
              sms.setReason(18);
              break;
            case 3:
              sms.setReason(12);
              break;
            case 4:
              sms.setReason(13);
              break;
            case 5:
              sms.setReason(15);
              break;
            case 6:
              // Retry with the other entry when the first one is not supported
              if ((vdme instanceof DTAVoiceDataMapEntry) && (ivdme != null))
              {
                vdme = ivdme;
                redo = true;
              } else {
                sms.setReason(14);
              }
              break;
            case 102:
              sms.setReason(19);
              break;
            case 103:
              sms.setReason(10);
              break;
            case 105:
              sms.setReason(17);
              break;
            case 113:
              // At present we use this as a status
              sms.setReason(29);
              sms.setData(vme1.getMessage());
              break;
            default:
              sms.setReason(-1);
              break;
          }
        }
      }
    } catch (VoiceManagerException vme1)
    {
      // Reached when getting the VoiceManager or creating the null entry fails, because add
      // failures are caught inside the loop.
      sms.setReason(-1);
      sms.setReasonText(vme1.getMessage());
    }
    if (tl1.enabled) TraceSupport.e(4, traceClass, "addVoiceSegmentMap exit", tl1);
    return sms;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  copyVoiceSegment
  //
  //   DESCRIPTION:
  //     Copies a voice segment to a new voice segment.
  //
  //     This is the ApplicationManager method that calls VoiceManager.copyVoiceSegment.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public SMStatus copyVoiceSegment(VoiceSegment incumbentVS,
                                   VoiceSegment copyVS,
                                   boolean replaceOption,
                                   PlexManager pm) throws RemoteException
  {
    // Checks the target segment and then the source, pointing the status at whichever is being
    // checked so that a failure message names it. Failures go to pm with reason 27, but the copy
    // is still attempted. Exception types map to reasons, with types 4 and 5 both giving 13, and a
    // successful copy sets reason 0.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "copyVoiceSegment entry", tl1);
    SMStatus sms = new SMStatus(31);
    sms.setHostName(hostName);
    sms.setNodeName(nodeName);
    sms.setTargetVoiceSegment(copyVS);
    try
    {
      sms.setVoiceSegment(copyVS);
      if (!VoiceDataMap.verifyVoiceSegment(copyVS))
      {
        sms.setReason(27);
        pm.pmStatus(sms);
      if (tl1.enabled) TraceSupport.t(5, traceClass, "verifyVoiceSegment failed", tl1);
      }
      sms.setVoiceSegment(incumbentVS);
      if (!VoiceDataMap.verifyVoiceSegment(incumbentVS))
      {
        sms.setReason(27);
        pm.pmStatus(sms);
      if (tl1.enabled) TraceSupport.t(5, traceClass, "verifyVoiceSegment failed", tl1);
      }
      VoiceManager vm = VoiceManager.getVoiceManager();
      vm.copyVoiceSegment(incumbentVS, copyVS, replaceOption);
      sms.setReason(0);
    } catch (VoiceManagerException vme)
    {
      sms.setReasonText(vme.getMessage());
      switch (vme.getExceptionType())
      {
        case 1:
          sms.setReason(18);
          break;
        case 4:
        case 5:
          sms.setReason(13);
          break;
        case 102:
          sms.setReason(19);
          break;
        case 104:
          sms.setReason(11);
          break;
        case 105:
          sms.setReason(17);
          break;
        case 113:
          // At present we use this as a status
          sms.setReason(29);
          sms.setData(vme.getMessage());
          break;
        default:
          sms.setReason(-1);
          break;
      }
    }
    if (tl1.enabled) TraceSupport.e(4, traceClass, "copyVoiceSegment exit", tl1);
    return sms;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  deleteVoiceSegment
  //
  //   DESCRIPTION:
  //     Deletes the information(both VoiceSegmentMap and VoiceDataMapEntry)
  //     from the VoiceSegment object.
  //     This is the ApplicationManager method that calls VoiceManager.deleteVoiceSegment.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public SMStatus deleteVoiceSegment(VoiceSegment vs) throws RemoteException
  {
    // The remote side of the three-argument static deleteVoiceSegment, which looks up another
    // node's manager and calls this. A segment without a locale takes the default, which is null
    // in an unmanaged process. The verification result is ignored, and only its exceptions count.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment entry", tl1);
    SMStatus sms = new SMStatus(30);
    sms.setHostName(hostName);
    sms.setNodeName(nodeName);
    sms.setVoiceSegment(vs);
    if (vs.getLocale() == null)
    {
      vs.setLocale(ApplicationManagerImpl.getDefaultLocale());
    }
    try
    {
      VoiceDataMap.verifyVoiceSegment(vs);
      VoiceManager vm = VoiceManager.getVoiceManager();
      vm.deleteVoiceSegment(vs);
    } catch (VoiceManagerException vme)
    {
      if (tl1.enabled) TraceSupport.t(5, traceClass, vme.toString(), tl1);
      sms.setReasonText(vme.getMessage());
      switch (vme.getExceptionType())
      {
        case 3:
          sms.setReason(12);
          break;
        case 104:
          sms.setReason(11);
          break;
        case 105:
          sms.setReason(17);
          break;
        case 113:
          // At present we use this as a status
          sms.setReason(29);
          sms.setData(vme.getMessage());
          break;
        default:
          sms.setReason(-1);
          break;
      }
    }
    if (tl1.enabled) TraceSupport.e(3, traceClass, "sms reason "+sms.getReason(), tl1);
    if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment exit", tl1);
    return sms;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getVoiceMappings
  //
  //   DESCRIPTION:
  //     Retrieves all the voice mappings.
  //     This is the ApplicationManager method that calls VoiceManager.getVoiceMappings.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public VoiceMapping[] getVoiceMappings(PlexManager pm) throws RemoteException
  {
    // Always sends its status to pm, with reason -1 when the VoiceManager fails; the returned
    // mappings are null in that case.
    if (tl1.enabled) TraceSupport.e(4, traceClass, "getVoiceMappings entry", tl1);
    SMStatus sms = new SMStatus(32);
    sms.setHostName(hostName);
    sms.setNodeName(nodeName);
    VoiceMapping[] vm = null;
    try
    {
      VoiceManager voicemgr = VoiceManager.getVoiceManager();
      vm = voicemgr.getVoiceMappings();
    } catch (VoiceManagerException vme)
    {
      sms.setReason(-1);
    }
    try
    {
      pm.pmStatus(sms);
    } catch (Exception exc) {}
    if (tl1.enabled) TraceSupport.e(4, traceClass, "getVoiceMappings exit", tl1);
    return vm;
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  deleteVoiceSegment
  //
  //   DESCRIPTION:
  //     Deletes a voice segment on the voice response node given by the
  //     configuration or by the ApplicationProperties.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static SMStatus deleteVoiceSegment(ApplicationProperties ap, VoiceSegment vs)
  {
    // Chooses where to delete. An unmanaged process needs the voice response node's address and
    // node name in ap and goes through that host's DT_HostManager; a managed process uses the
    // application's configured default host and node and asks that node's manager. When both the
    // address and the node name are missing, the address message is the one reported, because the
    // address is tested first.
    TraceSupport.e(2, traceClass, "deleteVoiceSegment entry", tl1);
    SMStatus sms = new SMStatus(30);

    String appName = ap.getApplicationName();

    if (nodeName == null || nodeName.startsWith("NOT_MANAGED"))
    {
      String iP = ap.getIPAddress();
      String nN = ap.getNodeName();
      String rmiPortNum = ap.getRMIPortNumber();
      if ((iP != null && iP.length() != 0) &&
          (nN != null && nN.length() != 0))
      {
        sms = deleteVoiceSegment(iP, rmiPortNum, nN, vs);
      } else {
        if (iP == null || iP.length() == 0)
        {
          sms.setReason(19);
          sms.setReasonText("The TCP/IP address of the voice response node has not been set.");
        } else {
          sms.setReason(19);
          sms.setReasonText("The node name of the voice response node has not been set.");
        }
      }
    } else {
      TraceSupport.t(3, traceClass, "managed application", tl1);
      String[] hostNodeAppName = configView.getDefaultHostNode(appName);
      sms = deleteVoiceSegment(vs, hostNodeAppName[0], hostNodeAppName[1]);
    }

    TraceSupport.x(2, traceClass, "deleteVoiceSegment", tl1);
    return sms;
  }

  /**
   * Looks up DT_HostManager in the registry at sellIp and tcpPortNum and lets it delete the
   * segment on voiceNodeName. Any failure, including a bad URL, becomes reason -1 with the
   * exception message.
   */
  public static SMStatus deleteVoiceSegment(String sellIp, String tcpPortNum, String voiceNodeName, VoiceSegment vs)
  {
    SMStatus sms = new SMStatus(30);
    try
    {
      HostManager hm;
      if (nodeName == null) am = new ApplicationManagerImpl();
      if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment entry", tl1);
      hm = (HostManager) Naming.lookup("//"+ sellIp + ":" + tcpPortNum + "/" + "DT_HostManager");
      sms = hm.deleteVoiceSegment(voiceNodeName, vs);
    } catch (Exception exc) {
      if (tl1.enabled) TraceSupport.e(3, traceClass, "Exception "+exc, tl1);
      sms.setReason(-1);
      sms.setReasonText(exc.getMessage());
    }
    if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment exit", tl1);
    return sms;
  }

  /**
   * Returns reason 16 in an unmanaged process, since resolving the target needs configView.
   * Otherwise it builds the DT_AM_ name that main registers, so host key h1 and node n1 give
   * //<host name of h1>:<port of h1>/DT_AM_h1n1, and it calls deleteVoiceSegment on that manager.
   */
  public static SMStatus deleteVoiceSegment(VoiceSegment vs, String targetHost, String targetNode)
  {
    SMStatus sms = new SMStatus(30);
    if (nodeName == null || nodeName.startsWith("NOT_MANAGED"))
    {
      // Not managed
      sms.setReason(16);
    } else {
      if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment entry", tl1);
      if (tl1.enabled) TraceSupport.e(3, traceClass, "VoiceSegment="+vs+", host="+targetHost+", node="+targetNode, tl1);
      try
      {
        String scrURL = "//"+configView.getHostName(targetHost)+":"+configView.getRMIPort(targetHost)+"/"+"DT_AM_"+targetHost+targetNode;
        ApplicationManager otheram = (ApplicationManager)Naming.lookup(scrURL);
        sms = otheram.deleteVoiceSegment(vs);
      } catch (Exception exc) {
        if (tl1.enabled) TraceSupport.e(3, traceClass, "Exception "+exc, tl1);
        sms.setReason(-1);
        sms.setReasonText(exc.getMessage());
      }
    if (tl1.enabled) TraceSupport.x(4, traceClass, "deleteVoiceSegment exit", tl1);
    }
    return sms;
  }

  /**
   * Resolves an interface name to one of this manager's remote objects, and unknown names throw
   * NoSuchInterfaceException. getCallToken uses the same mechanism on routers.
   */
  public Remote getInterface(String name) throws RemoteException, NoSuchInterfaceException
  {
    if (name.equals("com.ibm.telephony.directtalk.ApplicationManager"))
    {
      if (tl1.enabled) TraceSupport.t(3, traceClass, "found interface "+name, tl1);
      return this;
    } else if (name.equals("com.ibm.telephony.directtalk.AMV12"))
    {
      if (tl1.enabled) TraceSupport.t(3, traceClass, "found interface "+name, tl1);
      return amV12;
    } else if (name.equals("com.ibm.telephony.directtalk.AMMemory"))
    {
      if (tl1.enabled) TraceSupport.t(3, traceClass, "found interface "+name, tl1);
      return amV1;
    } else if (name.equals("com.ibm.telephony.directtalk.AMV2"))
    {
      if (tl1.enabled) TraceSupport.t(3, traceClass, "found interface "+name, tl1);
      return amv2;
    }
    throw new NoSuchInterfaceException(name);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  removeCallContext
  //
  //   DESCRIPTION:
  //     Stops tracking the CallContext and wakes up waitForNoCalls when the
  //     last call has gone while quiescing.
  //
  //   ARGUMENTS:
  //     CallContext
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static void removeCallContext(CallContext call)
  {
    // The callers in this file already hold the am lock, which notifyAll needs, and the
    // synchronized block covers any other caller. Waiters are woken only while quiescing and only
    // when the table has just become empty.
    TraceSupport.e(2, traceClass, "removeCallContext", tl1);
    callContextToCallTracking.remove(call);

    if (callContextToCallTracking.size() == 0)
    {
      if (quiescing)
      {
        synchronized (am)
        {
          am.notifyAll();
        }
      }
    }
    TraceSupport.x(2, traceClass, "removeCallContext", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  waitForNoCalls
  //
  //   DESCRIPTION:
  //     Waits until no calls are tracked and no returns are in progress.
  //
  //   ARGUMENTS:
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static void waitForNoCalls()
  {
    // Sets quiescing first so that removeCallContext starts notifying, then waits on am until the
    // tracking table is empty. The size is checked again under the lock, so a notify sent between
    // the two checks is not lost. Afterwards it polls every 100 ms until no returnCall is still
    // waiting on its router.
    TraceSupport.e(2, traceClass, "waitForNoCalls", tl1);
    boolean waiting = true;
    quiescing = true;

    while (waiting)
    {
      if (callContextToCallTracking.size() == 0)
      {
        // Dont need to wait anymore
        waiting = false;
      } else {
        try
        {
          TraceSupport.t(5, traceClass, "  Calls in progress. Waiting for calls to complete.", tl1);
          synchronized (am)
          {
              if (callContextToCallTracking.size() != 0) am.wait();
          }
        } catch (InterruptedException e) {e.printStackTrace();}
      }
    }

    while (returnsInProgress > 0)
    {
      try
      {
        Thread.sleep(100);
      } catch (InterruptedException e) {}
    }

    TraceSupport.x(2, traceClass, "waitForNoCalls", tl1);
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  getSessionID
  //
  //   DESCRIPTION:
  //     Uses RMI to get the session ID from the VoiceXML code running on
  //     the node given by the ApplicationProperties.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public static String getSessionID(ApplicationProperties ap) throws RemoteException, NoSuchInterfaceException, NotBoundException
  {
    // Looks up the DT_TS_ entry for the node named in ap at its address and port, asks it for the
    // AMVXML2 interface and returns that session ID. Lookup and interface errors propagate, except
    // a malformed URL, which ends the process with status 1.
    String iP = ap.getIPAddress();
    String nN = ap.getNodeName();
    String rmiPortNum = ap.getRMIPortNumber();

    try
    {
      RemoteInterfaces ri = (RemoteInterfaces)Naming.lookup("//"+iP+":"+rmiPortNum+"/"+"DT_TS_"+nN);

      Remote r = ri.getInterface("com.ibm.telephony.directtalk.AMVXML2");

      AMVXML2 amvXML2 = (AMVXML2)r;
      return amvXML2.getSessionID();
    } catch (MalformedURLException e)
    {
      e.printStackTrace();
      System.exit(1);
      return null;
    }
  }

  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------
  //
  //  startSystemMonitor()
  //
  //   DESCRIPTION:
  //     Creates the SystemMonitor thread for this Application Manager.
  //
  //---------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------

  public void startSystemMonitor()
  {
    // Only monitor this node if the operating system is AIX
    Configuration c;
    // Reads the full configuration from the local DT_HostManager and builds a ConfigurationView
    // for this host and node. The monitor object is created only when os.name is AIX, and its
    // daemon thread runs only when sysmon.output is true or csv, in any letter case. Any failure
    // is printed.
    try
    {
      HostManager hm = (HostManager)Naming.lookup("//:" + rmiPort+ "/" + "DT_HostManager");
      c = hm.getConfiguration();
      ConfigurationView cv = new ConfigurationView(c, hostName, nodeName);
      String os = System.getProperty("os.name");
      if (os.equals("AIX"))
      {
        System.out.println("Starting System Monitor");
        systemMonitor = new DTASystemMonitor(this, c, cv);
        String output = System.getProperty("sysmon.output");
        if (output != null)
        {
          if (output.equalsIgnoreCase("true") ||
              output.equalsIgnoreCase("csv"))
          {
            Thread t = new Thread((DTASystemMonitor)systemMonitor);
            t.setDaemon(true);
            t.start();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Clearing the field makes isMonitoring report false afterwards.
   */
  public void stopSystemMonitor()
  {
    if (systemMonitor != null)
    {
      systemMonitor.halt();
      systemMonitor = null;
    }
  }

  public static SystemMonitor getSystemMonitor()
  {
    return systemMonitor;
  }

  public boolean isMonitoring()
  {
    return staticIsMonitoring();
  }

  /**
   * Needs a monitor to exist; only startSystemMonitor sets systemMonitor.
   */
  public String querySysMon(boolean verbose)
  {
    return systemMonitor.printReport(verbose);
  }

  public static boolean staticIsMonitoring()
  {
    if (systemMonitor == null)
    {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Resetting and then calling checkMinMax makes each minimum and maximum equal its current count;
   * with activeApps at 3, both minActiveApps and maxActiveApps become 3.
   */
  public void resetAppStats()
  {
    minActiveApps  = Integer.MAX_VALUE;;
    maxActiveApps = 0;
    minInboundApps  = Integer.MAX_VALUE;;
    maxInboundApps = 0;
    minOutboundApps  = Integer.MAX_VALUE;;
    maxOutboundApps = 0;
    checkMinMax();
  }

  /**
   * Called after each counter change in bind and makeCall, so the extremes include short-lived
   * values such as the inbound count while a bind is running.
   */
  private static void checkMinMax()
  {
    if (inboundApps < minInboundApps) minInboundApps = inboundApps;
    if (inboundApps > maxInboundApps) maxInboundApps = inboundApps;
    if (outboundApps < minOutboundApps) minOutboundApps = outboundApps;
    if (outboundApps > maxOutboundApps) maxOutboundApps = outboundApps;
    if (activeApps < minActiveApps) minActiveApps = activeApps;
    if (activeApps > maxActiveApps) maxActiveApps = activeApps;
  }

  public int getInboundApps()
  {
    return inboundApps;
  }

  public int getMaxActiveApps()
  {
    return maxActiveApps;
  }

  public int getMaxInboundApps()
  {
    return maxInboundApps;
  }

  public int getMaxOutboundApps()
  {
    return maxOutboundApps;
  }

  public int getMinActiveApps()
  {
    return minActiveApps;
  }

  public int getMinInboundApps()
  {
    return minInboundApps;
  }

  public int getMinOutboundApps()
  {
    return minOutboundApps;
  }

  public int getOutboundApps()
  {
    return outboundApps;
  }

  /**
   * Static, unlike the other getters, so code without an instance can read it.
   */
  public static int getActiveApps()
  {
    return activeApps;
  }

}
