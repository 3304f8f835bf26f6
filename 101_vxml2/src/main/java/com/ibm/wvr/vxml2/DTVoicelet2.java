/*
 * Runs a VoiceXML browser as a voicelet, started either from the command line through main or in
 * code through a constructor and run. main turns command-line options into ApplicationProperties,
 * fills in defaults for application name, node, address and RMI port, and stores the start page
 * under the URI parameter. run then either preloads documents or loops over call cycles. In each
 * cycle it initialises and preloads the VXML2BrowserLauncher, retrying on BrowserException, and
 * then blocks until a call is delivered and the browser stops. The keepRunning flag ends the loop
 * and is cleared by oneShot, doPreload or voiceAppStop. formatLogMessage turns message numbers
 * into console text using bundles loaded when the class initialises.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.beans.directtalk.Voicelet;
import com.ibm.telephony.directtalk.DTJ;
import com.ibm.telephony.directtalk.VoiceResponseLocale;
import com.ibm.vxi.intp.BrowserCallException;
import com.ibm.vxi.intp.BrowserException;
import com.ibm.vxi.intp.BrowserProcException;
import com.ibm.vxi.intp.VoiceBrowserRegistry;

import java.rmi.RemoteException;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class DTVoicelet2 extends Voicelet
{
  /**
   * Copyright statement.
   */

  public static final String copyright =
    "Licensed Materials - Property of Example Vendor " +
    "5648-A79 " +
    "(C) Copyright Example Vendor Co. " +
    "1998, 2003 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Example Vendor Co.";

  /**
   * sccsid
   */

  public static final String sccsid =
     "@(#) com/ibm/wvr/vxml2/DTVoicelet2.java, vxml2, Free, updtIY51400 SID=1.46 modified 03/09/18 10:40:18 extracted 04/02/11 23:10:52";

  // Field descriptions
  /** Name of the debug arguement */
  private static final String DEBUG = "-debug";

  /** Name of the ipaddr arguement */
  private static final String IPADDR = "-ipaddr";

  /** Name of the node arguement */
  private static final String NODENAME = "-node";

  /** Name of the rmiport arguement */
  private static final String RMIPORT = "-rmiport";

  /** Name of the appname arguement */
  private static final String APPNAME = "-appname";

  /** Name of the loop arguement */
  private static final String LOOP = "-loop";

  /** Name of the locale arguement */
  private static final String LOCALE = "-locale";

  /** Name of the special debug arguement */
  private static final String SPECIAL_DEBUG = "-specialDebug";

  /**
   * Set from -specialDebug or by the programmatic constructor. When true, run sends one extra
   * started notification after the first successful launcher setup and then clears the flag, so
   * later cycles skip that notification.
   */
  private boolean inSpecialDebug = false;

  /** Name of the dtmfonly arguement */
  private static final String DTMFONLY = "-dtmfonly";

  /**
   * Default appname
   */
  private static final String defAppName = "VXML2Browser";

  /**
   * Default nodename
   */
  private static final String defNodeName = "Node1";

  /**
   * Default ipaddr
   */
  private static final String defIPAddr = "LocalHost";

  /**
   * Default rmiport
   */
  private static final String defRMIPort = "26924";

  /**
   * Default interval for retry ( in seconds )
   */
  static final long DEFAULT_RETRY_INTERVAL = 10;

  /**
   * retry interval, in seconds until run() converts it to milliseconds
   */
  long retryInterval = DEFAULT_RETRY_INTERVAL;

  /**
   * keep running?
   */
  volatile boolean keepRunning = true;

  /**
   * time between browser cycles, default 30 seconds
   */
  static long cycleSleepTimeout = Long.getLong("wvr.vxml2.cycledelay", 30 * 1000).longValue();

  /**
   * run once only
   */
  boolean oneShot = false;

  /**
   * set up debugging
   */
  private static boolean debug = false;

  /**
   * Provides browser launching and call handling facilities
   */
  protected VXML2BrowserLauncher launcher;

  /**
   * Set only by main. When true, failures caught in run and doPreload are also printed to standard
   * output as formatted messages.
   */
  public static boolean cmdLineSession = false;

  private static VRBETrace trc = null;
  private static int compID = TraceLevel.getComponentID("VRBEvxml2");
  /**
   * Passed to every trace call; nothing in this class changes it from 0.
   */
  private static long callID = 0L;
  /**
   * Holds one slot per catalog name in loadLogMessageCatalog, left null where that bundle could
   * not be found; formatLogMessage skips the null slots.
   */
  private static ResourceBundle rb[] = null;

  static String dtjhome;

  static boolean systemwidePropertiesInitialised = false;
  /**
   * Runs once when the class loads, before main or any constructor, so trc and rb are ready for
   * them. The browser logger service is registered unless the system property wvr.use.browser.log
   * is true.
   */
  static
  {
    DTJ.mergeDTJPropertiesWithSystem();
    if (!Boolean.getBoolean("wvr.use.browser.log"))
      VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("log",
      "com.ibm.wvr.vxml2.VXML2BrowserLogger"));
    trc = VRBETrace.getInstance();
    loadLogMessageCatalog();

  }

  /**
   * main entry point for running vxml2 from the command line
   * @param args command line argments
   */
  public static void main(String[] args)
  {
    if (trc.activeCE[compID])
    {
      trc.trace(1000101,
         compID | 0x400 | 0x800 | 0x4000, callID, Arrays.toString(args));
    }

    // Marks a console session so that run and doPreload echo their errors to standard output.
    cmdLineSession = true;
    Object oneShot;
    String targetURI = null;
    String appName = null;
    String nodeName = null;
    String ipAddr = null;
    String rmiPortNo = null;
    String explicitLocale = null;
    boolean dtmfOnly = false;
    // Defaults to handling a single call; only -loop switches to repeated calls.
    oneShot = Boolean.TRUE;

    boolean specialDebugArguement = false;

    // Look for options...
    for (int noArg = 0; noArg < args.length; noArg++)
    {
      // Options match case-insensitively. An option that takes a value consumes the next argument
      // only when one exists.
      if (args[noArg].equalsIgnoreCase(DEBUG))
        debug = true;
      else if (args[noArg].equalsIgnoreCase(SPECIAL_DEBUG))
        specialDebugArguement = true;
      else if (args[noArg].equalsIgnoreCase(LOOP))
        oneShot = Boolean.FALSE;
      else if (args[noArg].equalsIgnoreCase(APPNAME) && args.length>noArg+1)
        appName = args[++noArg];
      else if (args[noArg].equalsIgnoreCase(NODENAME) && args.length>noArg+1)
        nodeName = args[++noArg];
      else if (args[noArg].equalsIgnoreCase(RMIPORT) && args.length>noArg+1)
        rmiPortNo = args[++noArg];
      else if (args[noArg].equalsIgnoreCase(IPADDR) && args.length>noArg+1)
        ipAddr = args[++noArg];
      else if (args[noArg].equalsIgnoreCase(LOCALE) && args.length>noArg+1)
        explicitLocale = args[++noArg];
      else if (args[noArg].equalsIgnoreCase(DTMFONLY) && args.length>noArg+1)
        dtmfOnly = true;
      else
        targetURI = args[args.length-1];
    }

    // check minimal args...
    if (targetURI == null)
    {
      // say we expected something and exit
      System.out.println("Error. No target URI specified!");
      System.out.println(" ");
      System.out.println(" ");
      System.out.println("  Command format is:");
      System.out.println("     vxml2 [-appname appName] [-node nodeName] [-ipaddr ipaddr]");
      System.out.println("           [-rmiport portNumber] [-locale locale] [-loop] [-debug]  uri");
      System.out.println(" ");
      System.out.println("  where:");
      System.out.println("     uri       is the first page of VoiceXML to be loaded.");
      System.out.println("  and optionally:");
      System.out.println("     -appname  is the name to use when conecting to voice response node.");
      System.out.println("     -node is the name of the voice response node to use.");
      System.out.println("     -ipaddr   is the TCP/IP address of the voice response node machine.");
      System.out.println("     -rmiport  is the TCP/IP port number to be used for RMI communication.");
      System.out.println("     -locale   is the initial locale of the vxml application.");
      System.out.println("     -loop     requests the application take multiple calls, one after another.");
      System.out.println("     -debug    requests output of basic debugging information.");
      System.out.println(" ");
      // Usage is printed and the process exits before any properties or launcher are created.
      System.exit(0);
    }

    // Set up application properties
    ApplicationProperties appProps = new ApplicationProperties();
    // Each unset option falls back to its default: VXML2Browser, Node1, LocalHost and port 26924.
    // The locale is set only when -locale was given.
    if (appName != null)
      appProps.setApplicationName(appName);
    else
      appProps.setApplicationName(defAppName);
    if (nodeName != null)
      appProps.setNodeName(nodeName);
    else
      appProps.setNodeName(defNodeName);
    if (ipAddr != null)
      appProps.setIPAddress(ipAddr);
    else
      appProps.setIPAddress(defIPAddr);
    if (rmiPortNo != null)
      appProps.setRMIPortNumber(rmiPortNo);
    else
      appProps.setRMIPortNumber(defRMIPort);
    if (explicitLocale != null)
      appProps.setLocale(VoiceResponseLocale.makeLocale(explicitLocale,true));

    // Set up parameters
    Hashtable params = new Hashtable();
    // The start page reaches run and the launcher as the URI parameter. PRELOAD and PRI are never
    // set here, so a command-line run takes the normal call loop with the default retry interval.
    params.put("URI",targetURI);
    if (dtmfOnly)
      System.out.println("WARNING: The -dtmfonly flag is ignored.");
    appProps.setParameters( params );

    // Run the voicelet
    DTVoicelet2 voicelet = new DTVoicelet2();
    // These fields are set before run because run reads inSpecialDebug and oneShot. The launcher
    // was already built by the constructor using the static debug flag parsed above.
    voicelet.inSpecialDebug = specialDebugArguement;
    voicelet.setApplicationProperties(appProps);
    // oneShot holds Boolean.TRUE or Boolean.FALSE, so this yields true unless -loop was given.
    voicelet.oneShot = ( oneShot.toString().equalsIgnoreCase("true") ) ? true : false;
    // run returns after its loop ends or after a failure has been logged; the System.exit call
    // below then ends the process even if other threads are still alive.
    voicelet.run();
    if (trc.active[compID])
    {
      trc.trace(1000102,
         compID | 0x800 | 0x8000, callID);
    }
    // make sure we tidy up
    System.exit(0);
  }

  /**
   * Creates newVoicelet.
   */
  public DTVoicelet2()
  {
    // The launcher below is built with the static debug flag, so main must parse -debug before
    // constructing, as it does.
    if (trc.active[compID])
    {
      trc.trace(1000103,
         compID | 0x1000 | 0x4000, callID);
    }
    //Now create the browser launcher on a worker object...
    launcher = new VXML2BrowserLauncher(debug);

    if (trc.active[compID])
    {
      trc.trace(1000104,
         compID | 0x1000 | 0x8000, callID);
    }
  }

  /**
   * Creates newVoicelet programmatically
   */
  public DTVoicelet2(boolean moreInformation, boolean aDebugFlag, boolean singleRun)
  {
    // debug is static, so this changes the flag for every instance and for any launchers created
    // afterwards.
    this.debug = aDebugFlag;
    this.inSpecialDebug = moreInformation;
    this.oneShot = singleRun;
    // Each instance owns one launcher, which run reuses for every cycle.
    this.launcher = new VXML2BrowserLauncher(debug);
  }



  /**
   * This is the main entry point for the real-time Voicelet
   *
   */
  public void run()
  {
    if (trc.active[compID])
    {
      trc.trace(1000105,
         compID | 0x800 | 0x4000, callID);
    }
    // Parameters come from the properties set through setApplicationProperties. run reads PRELOAD
    // and PRI from them and tolerates a null table.
    ApplicationProperties appProps = getApplicationProperties();

    //Determine if pre-loading is required
    boolean retVal = false;


    if (appProps.getParameters() != null)
    {
      String pre = (String)(appProps.getParameters()).get("PRELOAD");
      // Only the text true, in any case, turns preloading on; any other value or a missing key
      // leaves it off.
      retVal = (pre == null) ? false : pre.equalsIgnoreCase("true");
    }
    if (trc.active[compID])
    {
      trc.trace(1000106,
         compID | 0x1000 | 0x2000, callID, retVal);
    }

    String pri = null;
    if (appProps.getParameters() != null)
    {
      pri = (String)(appProps.getParameters()).get("PRI");
      if (pri != null)
      {
        try
        {
          // PRI gives the retry interval in seconds. For example, 5 becomes 5000 ms below. A value
          // of -1 is kept and means no retry, so a BrowserException from setup is thrown at once.
          // Zero or any value below -1 is traced and replaced by 10. Text that is not a number is
          // ignored, and the current value stays.
          retryInterval = Long.valueOf(pri).longValue();
          if (retryInterval < -1  || retryInterval == 0)
          {
            trc.trace(1007000, compID | 0x100000 | 0x80000, callID, new Object[]
            {
               pri, new Long(DEFAULT_RETRY_INTERVAL)
            });
            retryInterval = DEFAULT_RETRY_INTERVAL;
          }
        }
        catch (NumberFormatException nfmt)
        {
        }
      }
    }
    // Convert to milliseconds -
    if (retryInterval > 0)
    {
      // Only positive values are scaled, so the -1 marker stays -1 rather than becoming -1000.
      retryInterval *= 1000;
    }
    if (trc.active[compID])
    {
      trc.trace(1000107,
         compID | 0x1000 | 0x2000, callID, retryInterval);
    }

    //Initialise the launcher for use
    if (trc.activeCE[compID])
    {
      trc.trace(1000113,
         compID | 0x400, callID);
    }
    try
    {
      // When preloading, doPreload either exits the process or clears keepRunning. The call loop
      // below is then skipped, and run goes straight to the stopping notification.
      if (retVal)
      {
        doPreload(appProps);
      }

      //If we are required to perform many business units, we loop around this
      while (keepRunning)
      {
        // Counts failed setup attempts in this cycle. Only the first failure is traced, so a node
        // that stays down is logged once per cycle rather than once per retry.
        int repeats = 0;

        while (true)
        { // Loop until we either block waiting for a call or we fail

          try
          {
            // init must come before preload, and both are repeated on every cycle of the outer
            // loop.
            launcher.init();         // Prepare the VXML2Browser RMI/DTJ channel
            launcher.preload(appProps);

            // The starting notice goes out after each successful setup, so in loop mode it is sent
            // once per call cycle.
            if (DTBDClientImpl.enabled) DTBDClientImpl.getInstance().browserStarting(launcher.getSessionID());

            if (inSpecialDebug)
            {
              if (DTBDClientImpl.enabled) DTBDClientImpl.getInstance().browserInstanceStarted(launcher.getSessionID());
              inSpecialDebug = false;
            }

            // Leaving this inner loop means setup succeeded and the launcher can wait for a call.
            break;
          }
          catch (Exception ex)
          {
            if (ex instanceof BrowserException)
            {
              // A retry happens only when looping and PRI is not -1. In one-shot mode, or with -1,
              // the exception goes to the outer handler, which logs it and ends run.
              if ( !oneShot && retryInterval != -1)
              {
                if (repeats == 0)
                {
                  trc.trace(1007001, compID | 0x100000 | 0x40000, callID, ex.toString());
                }
                // Sleep until we try again...
                try
                {
                  // An interrupt only cuts the wait short; the retry still happens.
                  Thread.currentThread().sleep(retryInterval);
                }
                catch (InterruptedException ie)
                {
                  // ignore
                }
                repeats++;
              }
              else
                throw ex;
            }
            else
              throw ex;
          }
        } // Continue trying to prepare before we wait for a turn

        // As soon as we get here we are blocked listening to the RMI-DTJ channel,
        // waiting for someone to throw us a call, or disconnect us...
        // Those events can come in any order so we must wait for both...
        try {
          launcher.waitForCall();       // Blocks while a call is delivered
          launcher.waitForBrowserStopped(); // Blocks until the browser has stopped
        }
        catch (BrowserProcException ex)
        {
          // When looping, a browser failure is traced, and the loop continues after
          // cycleSleepTimeout ms (30000 unless wvr.vxml2.cycledelay is set). In one-shot mode the
          // failure is rethrown.
          if (!oneShot)
          { // If not running one-shot, don't throw the browser crash up.
            if (ex instanceof BrowserCallException)
            {
              trc.trace(1007002, compID | 0x100000, callID, new Long(cycleSleepTimeout));
            }
            else
            {
              trc.trace(1007050, compID | 0x100000, callID, new Object[]
                  { ex.toString(), new Long(cycleSleepTimeout) });
            }
            try
            { // Sleep for a little before restarting browser
              Thread.sleep(cycleSleepTimeout);
            }
            catch (InterruptedException ie)
            {
            }
          } //if
          else // 1 shot - pass the failure up
            throw ex;
        }

        // In one-shot mode the outer loop ends after the first completed call cycle, since a
        // failure would already have been rethrown.
        if ( oneShot )
        {
          keepRunning = false;
        }

      } // ...we're freed up, the call is over, an error has occurred)...

    }
    catch (BrowserCallException bce)
    {
      // absorbed here without logging
    }
    catch (Exception ex)
    {
      // Any other failure from setup, preload or the waits ends run here. The message and cause
      // are traced and echoed to the console for command-line sessions, and the stack trace is
      // traced as a separate entry.
      trc.trace(1007003, compID | 0x100000 | 0x40000, callID, new Object[]{ ex.getMessage(), ex.getCause()});
      if (cmdLineSession)
      {
        System.out.println(formatLogMessage(1007003, compID | 0x100000 | 0x40000, new Object[]
        {
          ex.getMessage(), ex.getCause()
        }));
      }
      trc.trace(1007035,
          compID | 0x100000 | 0x40000, callID, VXML2BrowserLauncher.getStackTrace(ex));
    }
    // Reached both after the loop ends normally and after a caught failure, so the stopping notice
    // is sent in both cases when the client is enabled.
    if (DTBDClientImpl.enabled) DTBDClientImpl.getInstance().browserStopping(launcher.getSessionID());


    if (trc.active[compID])
    {
      trc.trace(1000108,
         compID | 0x800 | 0x8000, callID);
    }
  }

  /**
   * Stops the voicelet.
   */
  public void voiceAppStop()
  {
    // Clearing the volatile flag is seen by the thread in run, but only at the top of its outer
    // loop. A call in progress and the browser stop are therefore waited out before run returns.
    if (trc.active[compID])
    {
      trc.trace(1000109,
         compID | 0x800 | 0x4000, callID);
    }

    //Finish our run loop
    keepRunning = false;

    if (trc.active[compID])
    {
      trc.trace(1000110,
         compID | 0x800 | 0x8000, callID);
    }

  }


  /**
   * Preloads every parameter value whose key starts with URI, such as URI, URI1 or URI2, and then
   * stops the call loop. A browser or RMI failure ends the process with status 1.
   */
  private void doPreload(ApplicationProperties appProps)
  {
    if (trc.active[compID])
    {
      trc.trace(1000111,
         compID | 0x800 | 0x4000, callID, appProps);
    }

    try
    {
      launcher.init();

      ApplicationProperties appPropsCall = (ApplicationProperties)appProps.clone();
      String param = null;
      Vector collection = new Vector();

      Hashtable htable = appProps.getParameters();

      if (htable != null)
      {

        Enumeration keys = htable.keys();
        while (keys.hasMoreElements())
        {
          param = (String)keys.nextElement();

          // Values are gathered in a first pass because the second pass overwrites the URI entry,
          // so the original URI value is collected before it is replaced. The order follows
          // Hashtable enumeration, which is unspecified.
          if (param.startsWith("URI"))
          {
            collection.add(htable.get(param));
          }
        }

        Enumeration en = collection.elements();
        while (en.hasMoreElements())
        {
          param = (String)en.nextElement();

          trc.trace(1007005, compID | 0x100000, callID);
          // Each preload sees its own document as URI; after the loop, this table's URI entry
          // holds the last value preloaded.
          htable.put("URI",param);
          appPropsCall.setParameters(htable);
          launcher.preload(appPropsCall);
        }
      }
      else
      {
        // With no parameters nothing is preloaded. This is traced, and run still ends without
        // taking calls because keepRunning is cleared below.
        trc.trace(1007004, compID | 0x100000 | 0x40000, callID);
      }
      keepRunning = false;
    }
    catch (BrowserException ex)
    {
      trc.trace(1007006, compID | 0x100000 | 0x40000, callID, ex.toString());
      trc.trace(1007035,
          compID | 0x100000 | 0x40000, callID, VXML2BrowserLauncher.getStackTrace(ex));
      if (cmdLineSession)
      {
        System.out.println(formatLogMessage(1007006, compID | 0x100000 | 0x40000, new Object[]{ ex }));
      }
      // Exits with status 1, so after a preload failure run never reaches its loop or its stopping
      // notice.
      System.exit(1);
    }
    catch (RemoteException ex)
    {
      trc.trace(1007007, compID | 0x100000 | 0x40000, callID, ex.toString());
      trc.trace(1007035,
          compID | 0x100000 | 0x40000, callID, VXML2BrowserLauncher.getStackTrace(ex));
      if (cmdLineSession)
      {
        System.out.println(formatLogMessage(1007007, compID | 0x100000 | 0x40000, new Object[]{ ex }));
      }
      System.exit(1);
    }
    if (trc.active[compID])
    {
      trc.trace(1000112,
         compID | 0x800 | 0x8000, callID);
    }

  }


  /**
   * Builds one bundle name per listed archive by appending .log and replacing every dot with an
   * underscore, so a.jar becomes a_jar_log, and loads it for the default locale. A missing bundle
   * leaves a null slot instead of failing class initialisation.
   */
  private static void loadLogMessageCatalog()
  {
    Vector<String> bundleVec = new Vector<String>();
    Locale locale = Locale.getDefault();
    StringTokenizer st = new StringTokenizer(
        "ibmdtext2.jar ibmdtalk.jar ibmdtext.jar ibmcctl.jar ibmcpath.jar ibmgrammar.jar ibmwvrapi.jar ibmvv.jar");
    while (st.hasMoreTokens())
    {
      bundleVec.add(st.nextToken());
    }
    int size = bundleVec.size();
    rb = new ResourceBundle[size];
    for (int i = 0; i < size; i++)
    {
      try
      {
        String bundleName = bundleVec.elementAt(i) + ".log";

        bundleName = bundleName.replace('.', '_');
        rb[i] = ResourceBundle.getBundle(bundleName, locale);
      }
      catch (MissingResourceException ex)
      {
        rb[i] = null;
      }

    }
  }

  /**
   * Looks the number up in every loaded bundle; when several hold it, the last one wins. Returns
   * an empty string when none does. Otherwise the result is timestamp, component prefix, priority
   * and text; for example, 1007003 with the 0x40000 bit gives the timestamp, then DTJ7003 ERROR:,
   * then the message.
   */
  public static String formatLogMessage(int msgId, int logLevel, Object[] params)
  {
    String retStr = "";
    String msgTempl = null;
    int size = rb.length;
    String msgKey = Integer.toString(msgId);
    String compPrefix = "";

    String priority = "";

    for (int i = 0; i < size; i++)
    {
      if (rb[i] != null)
      {
        try
        {
          msgTempl = rb[i].getString(msgKey);
        }
        catch (MissingResourceException ex)
        {
        }
      }
    }
    if (msgTempl != null)
    {
      String msg = null;
      try
      {
        // If the template cannot be parsed, the raw template is used, with each parameter's
        // toString appended after a space.
        msg = MessageFormat.format(msgTempl, params);
      }
      catch (IllegalArgumentException ex1)
      {
        msg = msgTempl;
        for (int i = 0; i < params.length; i++)
        {
          msg += " " + params[i].toString();
        }
      }
      StringBuffer msgStr = new StringBuffer();

      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
      Date d = new Date();
      sdf.format(d, msgStr, new FieldPosition(1));

      // Numbers from 1000000 to 1999999 get DTJ plus their last four digits, and numbers from
      // 2000000 to 2999999 get VXI plus their last five; any other number gets no prefix. For
      // example, 2001234 gives VXI01234.
      if (msgId >= 1000000 && msgId < 2000000)
      {
        compPrefix = "DTJ" + formatInt(msgId, 4) + " ";
      }
      else if (msgId >= 2000000 && msgId < 3000000)
      {
        compPrefix = "VXI" + formatInt(msgId, 5) + " ";
      }
      msgStr.append(compPrefix);

      priority = "INFO: ";

      // The error bit outranks the warning bit; with neither bit set, the message is INFO.
      if ( (logLevel & 0x40000) > 0)
      {
        priority = "ERROR: ";
      }
      else  if ( (logLevel & 0x80000) > 0)
      {
        priority = "WARNING: ";
      }
      msgStr.append(priority);

      msgStr.append(msg);

      retStr = msgStr.toString();

    }
    return retStr;
  }

  /**
   * Keeps the lowest size decimal digits, left-padded with zeros. For example, 1007003 with size 4
   * takes 3, 0, 0 and 7 from the right and returns 7003, while 42 with size 4 returns 0042.
   */
  private static String formatInt(int in, int size)
  {
    int len = size - 1;
    int intermed = in;
    StringBuffer out = new StringBuffer();
    while (len >= 0)
    {
      out.insert(0, intermed % 10);
      intermed = intermed / 10;
      len--;
    }
    return out.toString();

  }
}
