/*
 * Runs a per-host RMI service that launches, watches and stops separate JVM processes, one per
 * configured node. Each node process is expected to bind an ApplicationManager in the local
 * registry under "DT_AM_" plus host name plus node name. main sets up the registry, tracing and
 * logging, and then does one of three things: asks an already-bound "DT_HostManager" to exit,
 * refuses to start a second copy, or binds a new instance. Remote callers pass a
 * HostConfigurationView and a PlexManager; node work is done by looking up the node's
 * ApplicationManager and calling it, and progress goes back as SMStatus objects through pmStatus.
 * The AppManagers table, the hostName field and the static lastConf carry state from one call to
 * the next.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.FileLogServiceProvider;
import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.hursley.devtools.PrintStreamLogServiceProvider;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.tracemanager.TraceManagerImpl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.ServerError;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Implements HostManager for remote callers and RemoteInterfaces, so that other interface views
 * can be fetched by name through getInterface. It also implements Runnable, so a thread can park
 * in run until die notifies it. Extending UnicastRemoteObject exports each instance as it is
 * constructed, which is why the constructor declares RemoteException.
 */
public class HostManagerImpl extends UnicastRemoteObject implements HostManager, RemoteInterfaces, Runnable  {

    public static final java.lang.String sccsid = "@(#) com/ibm/telephony/directtalk/HostManagerImpl.java, SystemManagement, Park, updtIY51179 SID=1.76 modified 03/04/15 12:02:14 extracted 04/01/14 20:03:42";
    public static final String copyright =
        "Licensed Materials - Property of IBM 5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Created in the constructor with this manager and its trace listener, and handed out by
     * getInterface for the HMV12 name.
     */
    private Remote hmV12 = null; //HMV12Impl
    /**
     * Created in the constructor with this manager, and returned by getInterface for the HMV161
     * name.
     */
    private Remote hmV161 = null; //HMV161Impl
    /**
     * Handed out for the Exit interface name. main's -exit path fetches it from a running manager
     * and calls exit(0) on it.
     */
    private Remote exitObj = null;
    /**
     * Maps a node name to the HostConfigurationView that started it. startNode adds an entry
     * before the process is launched. Entries are removed on a successful stop or terminate, on a
     * failed SCR start, and when activateSessions returns false. startGroups, startApplication,
     * activateSessions, stopApplications, stopNode and terminateNode act on a node only while its
     * name is a key here.
     */
    private Hashtable AppManagers = new Hashtable();
    /**
     * Host name last taken from a configuration by startNode, queryNodes or queryApplications. It
     * starts empty, so a lookup made before any of those runs uses "DT_AM_" followed directly by
     * the node name. The stop and terminate loops fill an empty host name from the configuration
     * before they report.
     */
    private String hostName = "";
    /**
     * Catalogue registered with Logger so the numeric ids passed to LogMessage resolve to text. It
     * stays null when the resource bundle is missing, and startup continues.
     */
    private static MessageCatalogue mc = null;
    /**
     * Trace listener used by every instance method. Each trace call is guarded by its enabled
     * flag, so the message strings are only built when tracing is on.
     */
    private TraceListener tl1 = null;
    private String traceClass = "HostManagerImpl";
    /**
     * Raw trace.option system property. In main, its presence alone enables tracing, and its
     * integer value sets the level, with 2 used when the value is not an integer.
     */
    private static String traceOption = null;
    /**
     * Directory for the host manager's own log file and for each node's captured output. When it
     * is null, node output is copied to the console instead.
     */
    private static String logDirectory = null;
    /**
     * Launcher command. startNode resets it on every launch from the node's own setting or from
     * the java.command property.
     */
    private static String javaCommand = null;
    /**
     * Registry port as a string, used in every URL of the form "//:" + rmiPort + "/" + name. main
     * fills it with 26924 when rmi.port is not set.
     */
    private static String rmiPort = null;
    /**
     * Home directory passed to each node process as -Ddtj.home. It is also the base for the boot
     * classpath jars.
     */
    private static String homeDir = null;
    /**
     * Static cache of the configuration from the latest HostConfigurationView received by almost
     * any entry point. It is null until the first such call, and getConfiguration() returns it
     * unchanged.
     */
    private static Configuration lastConf = null;

    public static void main(String args[]) {
        String methodName = "main";
        TraceListener tlx = null;
        String classNameX = "HostManagerImpl";
        // Read before the DTJ properties are merged into the system properties, so this is the
        // value present at JVM start.
        homeDir = System.getProperty("dtj.home");
        DTJ.mergeDTJPropertiesWithSystem();
        // Create RMI registry
        rmiPort = System.getProperty("rmi.port");
        // Example: with no rmi.port property, the URLs become "//:26924/DT_HostManager" and so on.
        // A non-numeric value makes new Integer throw NumberFormatException, which ends main.
        if (rmiPort == null) {
            rmiPort = "26924";
        }
        Integer port = new Integer(rmiPort);
        // Using rmi server and client socket factories
        RMIServerSocketFactory rmiServerSocketFactory =
            new RMIServerSocketFactory() {
                // Server sockets take their connection backlog from the rmi.registry.socket.queue
                // property. Integer.getInteger falls back to 50 when the property is absent or not
                // an integer.
                public ServerSocket createServerSocket(int port) throws IOException {
                    return new ServerSocket(port,
                    Integer.getInteger(
                    "rmi.registry.socket.queue", 50).intValue());
                }
            };
        // Plain client sockets. The pair of factories is passed to createRegistry so that the
        // registry's listener uses the backlog set above.
        RMIClientSocketFactory rmiClientSocketFactory =
            new RMIClientSocketFactory() {
                public Socket createSocket(String host, int port) throws IOException {
                    return new Socket(host, port);
                }
            };
        try {
            // createRegistry throws RemoteException when a registry cannot be made on the port.
            // That is ignored so this process can still look up and bind in an existing one.
            LocateRegistry.createRegistry(port.intValue(),
                                          rmiClientSocketFactory,
                                          rmiServerSocketFactory);
        }
        catch (RemoteException re) {
            // Already created
        }
        // --- end RMI registry ---
        try {
            // On IllegalArgumentException, the listener already registered under the same name is
            // fetched instead. An UnknownHostException ends the process with status 1, because
            // nothing after this can run without a listener.
            tlx = TraceListener.create("SYSTEM_" + "HostManager");
        }
        catch (IllegalArgumentException iae) {
            tlx = TraceListener.getByName("SYSTEM_" + "HostManager");
        }
        catch (UnknownHostException uhe) {
            uhe.printStackTrace();
            System.exit(1);
        }
        traceOption = System.getProperty("trace.option");
        if (traceOption != null) {
            tlx.setEnabled(true);
            // Integer.getInteger parses the same property as a number. For example,
            // "-Dtrace.option=4" sets level 4, while a non-numeric value still enables tracing at
            // level 2.
            tlx.setTraceLevel(Integer.getInteger("trace.option", 2).intValue());
        }
        try {
            // Exports a trace manager for this process under "SYSTEM_HostManager" in the same
            // registry. A RemoteException is printed and startup carries on without it.
            new TraceManagerImpl(new String("//:" + rmiPort + "/" + "SYSTEM_" + "HostManager"));
        }
        catch (RemoteException rex) {
            rex.printStackTrace();
        }
        if (tlx.enabled)
            TraceSupport.e(2,
                               classNameX,
                               "main() entry",
                               tlx);
        // File logging needs both hostman.log equal to "true" and a log.directory property. The
        // console provider below is added in every case.
        int logOption = 0;
        String logStatus = DTJ.getProperty("hostman.log");
        if (logStatus != null && logStatus.equals("true")) {
            logOption = 1;
        }
        try {
            Logger.setDefaultModulePrefix("DTJ");
            mc = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
            Logger.addLogCatalogue(mc);
        }
        catch (MissingResourceException ex) {
            System.out.println("MissingResourceException: " + ex.getMessage());
        }
        logDirectory = System.getProperty("log.directory");
        if (logOption != 0) {
            FileLogServiceProvider logServiceProvider = null;
            try {
                if (logDirectory != null) {
                    // Setup log provider
                    logServiceProvider = new FileLogServiceProvider("Log message",
                                                           new File(logDirectory));
                    // Keeps a single log file, prefixed HostMan, with the maximum size set on the
                    // next line.
                    logServiceProvider.setNumLogFiles(1);
                    logServiceProvider.setMaxLogFileSize(10L);
                    logServiceProvider.setLogFilePrefix("HostMan");
                    Logger.addLogServiceProvider("Log message", logServiceProvider);
                }
            }
            catch (LogException lex) {
                System.out.println("LogException: " + lex.getMessage());
            }
        }
        try {
            // A console provider writing to System.out with autoflush on, so messages show even
            // when no file provider was added.
            Logger.addLogServiceProvider("Print message",
                                         new PrintStreamLogServiceProvider( 
                                         "Print message",
                                         new PrintWriter( 
                                         new OutputStreamWriter(System.out),
                                         true)));
        }
        catch (LogException lex) {
            System.out.println("LogException: " + lex.getMessage());
        }
        // Only the startup value. startNode overwrites javaCommand for each launch.
        javaCommand = System.getProperty("java.command");
        HostManager hm = null;
        try {
            // Any failure here leaves hm null, whether nothing is bound or the registry is
            // unreachable. Message 3000 is logged only after a successful lookup and only when the
            // call is not -exit.
            hm = (HostManager)Naming.lookup("//:" + rmiPort + "/" + "DT_HostManager");
            if (!(args.length > 0 && args[0].equalsIgnoreCase("-exit")))
                Logger.log(new LogMessage(0, "3000"));
        }
        catch (RemoteException rex) {}
        catch (MalformedURLException mal) {
            mal.printStackTrace();
        }
        catch (NotBoundException nbe) {}
        catch (LogException lex) {}
        // The -exit form asks a running manager to exit through its Exit interface. It then ends
        // with status 0 whether or not a manager was found or the call worked.
        if (args.length > 0 && args[0].equalsIgnoreCase("-exit")) {
            if (hm != null) {
                try {
                    Exit exit = (Exit)((RemoteInterfaces)hm).getInterface("com.ibm.telephony.directtalk.Exit");
                    exit.exit(0);
                }
                catch (RemoteException rex) {
                }
                catch (Exception ex) {
                    try {
                        Logger.log(new LogMessage(0, "3115"));
                    }
                    catch (LogException lex) {}
                }
            }
            System.exit(0);
        }
        // A bound manager that fails checkStatus is treated as absent, so a new instance replaces
        // its registry entry below.
        if (hm != null) {
            try {
                hm.checkStatus();
            }
            catch (RemoteException ex) {
                // Bad manager
                hm = null;
                try {
                    Logger.log(new LogMessage(0, "3001"));
                }
                catch (LogException lex) {}
            }
        }
        if (hm == null) {
            try {
                try {
                    Logger.log(new LogMessage(0, "3002"));
                }
                catch (LogException lex) {}
                // The constructor exports the object, and rebind overwrites any binding left by a
                // manager that no longer answers.
                HostManager im = new HostManagerImpl(tlx);
                Naming.rebind("//:" + rmiPort + "/" + "DT_HostManager", im);
                try {
                    Logger.log(new LogMessage(0, "3004"));
                }
                catch (LogException lex) {}
            }
            catch (MalformedURLException ex) {
                ex.printStackTrace();
            }
            catch (RemoteException ex) {
                ex.printStackTrace();
                try {
                    // A RemoteException while creating or binding is logged at a higher severity
                    // and traced. main then returns without a bound manager.
                    Logger.log(new LogMessage(2, "3003"));
                }
                catch (LogException lex) {}
                if (tlx.enabled)
                    TraceSupport.t(3,
                                       classNameX,
                                       "HostManager create failed!",
                                       tlx);
            }
        }
        else {
            // Already running
            try {
                Logger.log(new LogMessage(1, "3005"));
            }
            catch (LogException lex) {}
            if (tlx.enabled)
                TraceSupport.t(3,
                                   classNameX,
                                   "HostManager already running",
                                   tlx);
            // Status 99 ends this second copy, so only one host manager serves a registry port.
            System.exit(99);
        }
        if (tlx.enabled)
            TraceSupport.x(2,
                               classNameX,
                               methodName,
                               tlx);
    }

    /**
     * Builds the helper remote objects that getInterface hands out. The HMV12 and HMV161 helpers
     * receive this manager so they can call back into it.
     */
    public HostManagerImpl(TraceListener tl) throws RemoteException {
        this.tl1 = tl;
        hmV12 = new HMV12Impl(this, tl);
        exitObj = new ExitImpl();
        hmV161 = new HMV161Impl(this);
    }

    /**
     * Blocks the calling thread in waitForDeath until die notifies this object or the thread is
     * interrupted.
     */
    public void run() {
        waitForDeath();
    }

    /**
     * Always returns true once the remote call arrives. main and other callers rely on a
     * RemoteException from a dead peer, not on the value.
     */
    public boolean checkStatus() {
        return true;
    }

    /**
     * Looks the argument up in AppManagers, whose keys are node names, and asks the stored view
     * for the ConfigurationView of that name.
     */
    public ConfigurationView getConfiguration(String hostname) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "getConfiguration() entry",
                               tl1);
        HostConfigurationView hostconfigobj = (HostConfigurationView)AppManagers.get(hostname);
        ConfigurationView config = hostconfigobj.getConfigurationView(hostname);
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "getConfiguration",
                               tl1);
        return config;
    }

    /**
     * Returns the configuration cached in lastConf by the latest call that received a
     * HostConfigurationView. It does not query any node.
     */
    public Configuration getConfiguration() throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "getConfiguration() entry",
                               tl1);
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "getConfiguration",
                               tl1);
        return lastConf;
    }

    /**
     * Makes two passes over the host's nodes: every enabled SCR node first, then every enabled
     * non-SCR node. Each startNode call can wait about a minute for its process, so this call can
     * take that long per node.
     */
    public void startLocalNodes(HostConfigurationView hc, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "startLocalNodes() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        startSCRNodes(hc, pm);
        startApplicationNodes(hc, pm);
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "startLocalNodes",
                               tl1);
    }

    /**
     * Passes each Node object through so startNode can use that node's own Java command. Disabled
     * nodes are skipped, and a null node list is only traced.
     */
    public void startSCRNodes(HostConfigurationView hc, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "startSCRNodes() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        Node nodes[] = hc.getNodes();
        if (nodes != null) {
            for (int i = 0;i < nodes.length;i++) {
                if (nodes[i].isAnSCRNode() && nodes[i].isEnabled()) {
                    startNode(hc, nodes[i].getName(), pm, nodes[i]);
                }
            }
        }
        else {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "No nodes found for host '" + hc.getHostName() +
                                   "'", tl1);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "startSCRNodes", tl1);
    }

    /**
     * The mirror of startSCRNodes, selecting enabled nodes that are not SCR nodes.
     */
    public void startApplicationNodes(HostConfigurationView hc, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "startApplicationNodes() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        Node nodes[] = hc.getNodes();
        if (nodes != null) {
            for (int i = 0;i < nodes.length;i++) {
                if (!nodes[i].isAnSCRNode() && nodes[i].isEnabled()) {
                    startNode(hc, nodes[i].getName(), pm, nodes[i]);
                }
            }
        }
        else {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "No nodes found for host '" + hc.getHostName() +
                                   "'", tl1);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "startApplicationNodes", tl1);
    }

    /**
     * Overload without a Node object. The launcher then comes only from the java.command property,
     * or is plain java.
     */
    public boolean startNode(HostConfigurationView hc,
                             String nodeName,
                             PlexManager pm) throws RemoteException {
        return this.startNode(hc, nodeName, pm, null);
    }

    /**
     * Starts one node process unless a live ApplicationManager is already bound for it. It then
     * polls the registry, up to 60 one-second tries, until the new process binds and answers. SCR
     * nodes are next asked to start their SCR, and if every step worked the node is told to start
     * its groups. Returns true only once the new manager answered checkStatus; a node that was
     * already running returns false. Progress goes to pm as SMStatus values, and pmStatus failures
     * are ignored so that reporting never stops a start.
     */
    public boolean startNode(HostConfigurationView hc, String nodeName, PlexManager pm, Node nodeParam) {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "startNode() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        // Merges the DTJ properties again on each start, so edited values such as the plugin and
        // mapper classpaths are picked up without restarting the host manager.
        DTJ.mergeDTJPropertiesWithSystem();
        boolean success = false;
        boolean scrNode = hc.isAnSCRNode(nodeName);
        SMStatus status = null;
        hostName = hc.getHostName();
        status = new SMStatus();
        status.setNodeName(nodeName);
        status.setHostName(hostName);
        boolean useNewFormat = false;
        // Boolean.getBoolean is true only when log.usenewformat equals "true", ignoring case. Any
        // other value, or none, selects the old single-file output handling.
        if (System.getProperty("log.usenewformat") != null) {
            useNewFormat = Boolean.getBoolean("log.usenewformat");
        }
        ApplicationManager am = null;
        try {
            // Example: host "hostA", node "Node1" and the default port give
            // "//:26924/DT_AM_hostANode1".
            am = (ApplicationManager)Naming.lookup("//:" + rmiPort + "/" + "DT_AM_" +
                                                   hostName + nodeName);
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "Found node '" + nodeName + "' in this host", tl1);
        }
        catch (RemoteException rex) {}
        catch (MalformedURLException mal) {
            mal.printStackTrace();
        }
        catch (java.rmi.NotBoundException nbe) {
        }
        // A binding that exists but does not answer is treated as no manager, so the node is
        // launched again.
        if (am != null) {
            try {
                am.checkStatus();
            }
            catch (RemoteException ex) {
                // Bad manager
                am = null;
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "Existing ApplicationManager appears to be dead!", tl1);
            }
        }
        if (am == null) {
            // The first status sent depends only on whether the node is an SCR node. It is
            // reported before anything is launched.
            if (scrNode) {
                status.setStatus(2);
            }
            else {
                status.setStatus(19);
            }
            try {
                pm.pmStatus(status);
            }
            catch (Exception e) {
            }
            // Recorded before launch, so methods that check AppManagers already treat the node as
            // present while it is still coming up.
            AppManagers.put(nodeName, hc);
            String homeParm = null;
            String bootClassPath = null;
            String javaExe = "java";
            // The launcher is resolved in this order: the node's own Java command, then the
            // java.command property, then plain "java". A blank string counts as unset at each
            // step.
            javaCommand = null;
            if (nodeParam != null) javaCommand = nodeParam.getJavaCommand();
            if (javaCommand == null || javaCommand.trim().length() == 0) {
                // no node java command, so use host default
                javaCommand = System.getProperty("java.command");
            }
            if (javaCommand != null) {
                if (javaCommand.trim().length() > 0) {
                    javaExe = javaCommand;
                }
            }
            String procname = "-DDTJ_PROCNAME=" + nodeName;
            // On OS/2 and Windows the home path is wrapped in quotes so a path with spaces stays
            // one option value. On other systems it is passed unquoted.
            if (homeDir != null) {
                String osname = System.getProperty("os.name");
                if (osname.equals("OS/2") ||
                    osname.startsWith("Windows")) {
                    homeParm = "-Ddtj.home=\"" + homeDir + "\"";
                }
                else {
                    homeParm = "-Ddtj.home=" + homeDir;
                }
            }
            String connectionPool = null;
            // The connection pooling option is added only when the running java.version contains
            // "1.3.0". The child then gets the same setting.
            if (System.getProperty("java.version").indexOf("1.3.0")!=-1) {
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "Running on a 1.3.0 JVM, RMI connection pooling will be used", tl1);
                connectionPool = "-Dsun.rmi.transport.tcp.connectionPool=true";
            }
            String sep = java.io.File.separator;
            // Boot classpath jars depend on the dtsim property. When dtsim is set, only the value
            // "true" adds the two jars from the home directory. When dtsim is absent, an os.name
            // of aix in any case adds them from home/server. Both forms join the two jars with
            // ":".
            if (homeDir != null) {
                String dtjsim = System.getProperty("dtsim");
                if (dtjsim != null) {
                    if (dtjsim.equals("true")) {
                        bootClassPath = "-Xbootclasspath/a:" +
                        homeDir + sep + "ibmjsse.jar" + ":" +
                        homeDir + sep + "ibmpkcs.jar";
                        if (tl1.enabled)
                            TraceSupport.t(3,
                                               traceClass,
                                               "DTSim Environment - Using Startup options:" + bootClassPath, tl1);
                    }
                }
                else {
                    // AIX boot class path
                    if (System.getProperty("os.name").equalsIgnoreCase("aix")) {
                        bootClassPath = "-Xbootclasspath/a:" +
                        homeDir + sep + "server" + sep + "ibmjsse.jar" + ":" +
                        homeDir + sep + "server" + sep + "ibmpkcs.jar";
                        if (tl1.enabled)
                            TraceSupport.t(3,
                                               traceClass,
                                               "AIX Environment - Using Startup options:" + bootClassPath, tl1);
                    }
                }
            }
            // get classpath from the host properties
            String cp = hc.getClassPath(nodeName);
            // A per-node classpath from the host configuration goes in front of this JVM's own
            // classpath, with a separator added when it lacks a trailing one. Example: "a.jar"
            // with ":" and java.class.path "dtj.jar" gives "a.jar:dtj.jar".
            String classpath = null;
            String path_separator = System.getProperty(
                                        "path.separator");
            if (cp != null) {
                if (path_separator != null && !cp.endsWith(path_separator)) {
                    cp = cp + path_separator;
                }
                classpath = cp + System.getProperty("java.class.path");
            }
            else {
                classpath = System.getProperty("java.class.path");
            }
            // Only add scr .jar if scr
            if (scrNode) {
                // SCR nodes get the plugin classpath in front. Continuing the example, "p.jar"
                // makes "p.jar:a.jar:dtj.jar".
                String pluginCP = DTJ.getProperty(
                                      "dtj.plugin.classpath");
                if (pluginCP != null) {
                    if (!pluginCP.endsWith(path_separator)) {
                        pluginCP = pluginCP + path_separator;
                    }
                    classpath = pluginCP + classpath;
                }
            }
            // Only add mapper .jar if scr
            if (scrNode) {
                // Installs any pending mapper jar first, so the dtj.mapper.jar value read next
                // names the file now in place. The mapper jar then goes in front of everything,
                // for example "m.jar:p.jar:a.jar:dtj.jar".
                updateMediaMappers();
                String mapperJar = DTJ.getProperty(
                                       "dtj.mapper.jar");
                if (mapperJar != null) {
                    if (!mapperJar.endsWith(path_separator)) {
                        mapperJar = mapperJar + path_separator;
                    }
                    classpath = mapperJar + classpath;
                }
            }
            // The array size is counted from the same conditions that fill it: the launcher's
            // whitespace-separated tokens, each optional -D or -X option, then five fixed entries.
            // Those five are -classpath, its value, the main class, the host name and the node
            // name. procname is never null, so it is always counted. Example: "java -Xmx64m" with
            // homeParm and nothing else gives 2 + 2 + 5 = 9 slots.
            int nArgs = 0;
            StringTokenizer st = new StringTokenizer(javaExe);
            nArgs += st.countTokens();
            if (procname != null) nArgs++;
            if (homeParm != null) nArgs++;
            if (connectionPool != null) nArgs++;
            if (bootClassPath != null) nArgs++;
            nArgs += 5;
            String args[] = new String[nArgs];
            int i = 0;
            while (st.hasMoreTokens()) {
                args[i++] = st.nextToken();
            }
            if (procname != null) args[i++] = procname;
            if (homeParm != null) args[i++] = homeParm;
            if (connectionPool != null) args[i++] = connectionPool;
            if (bootClassPath != null) args[i++] = bootClassPath;
            args[i++] = "-classpath";
            String osname = System.getProperty("os.name");
            if (osname.equals("OS/2") ||
                osname.startsWith("Windows")) {
                // On OS/2 and Windows the classpath is quoted so separators or spaces in it do not
                // split the value.
                args[i++] = "\"" + classpath + "\"";
            }
            else {
                args[i++] = classpath;
            }
            args[i++] = "com.ibm.telephony.directtalk.ApplicationManagerImpl";
            // The child receives the same host and node names that this class appends to "DT_AM_"
            // when it looks the child up.
            args[i++] = hostName;
            args[i++] = nodeName;
            Runtime runtime = Runtime.getRuntime();
            Process process = null;
            try {
                // exec is given an argument array, so no shell parses the command. The child's
                // stdout and stderr are read by the writer threads started below, since a child
                // can block once an unread pipe fills.
                process = runtime.exec(args);
                // read stderr/stdout of the node process
                BufferedInputStream iStream = new BufferedInputStream(process.getInputStream());
                BufferedInputStream eStream = new BufferedInputStream(process.getErrorStream());
                if (logDirectory != null) {
                    if (useNewFormat) {
                        // New-format rotation first deletes the files that LogFileFilter matches
                        // for the node's .out*.bak pattern. It then renames each file matching
                        // .out* by appending ".bak", so one earlier generation survives this
                        // start.
                        String logTodelete = logDirectory + File.separator + nodeName + ".out*.bak";
                        File baks[] = (new File(logDirectory)).listFiles(new LogFileFilter(logTodelete));
                        for (int ii = 0; ii < baks.length; ii++) {
                            if (baks[ii].isFile()) {
                                baks[ii].delete();
                            }
                        }
                        String logToRename = logDirectory + File.separator + nodeName + ".out*";
                        File curs[] = (new File(logDirectory)).listFiles(new LogFileFilter(logToRename));
                        for (int ii = 0; ii < curs.length; ii++) {
                            File bak = new File(curs[ii].getParent() + File.separator + curs[ii].getName() + ".bak");
                            if (curs[ii].isFile()) {
                                curs[ii].renameTo(bak);
                            }
                        }
                        // LogWriter2 gets both streams and the base file name, and starts its own
                        // reader threads named after the node.
                        LogWriter2 lw2 = new LogWriter2(logDirectory + File.separator + nodeName + ".out", iStream, eStream, tl1);
                        lw2.startThreads("logWriter-" + nodeName);
                    }
                    else {
                        // Old-format rotation: any earlier .bak is deleted, then the current
                        // node.out is renamed to node.out.bak before a new node.out is created.
                        File file = new File(logDirectory + "/" + nodeName + ".out");
                        if (file.exists()) { // rename old log
                            File backupFile = new File(logDirectory + "/" + nodeName + ".out" + ".bak");
                            backupFile.delete();
                            file.renameTo(backupFile);
                        }
                        FileOutputStream os = new FileOutputStream(file);
                        // Both writer threads share this one FileOutputStream, so the node's
                        // stdout and stderr end up in the same file.
                        LogWriter outputLog = new LogWriter(os, iStream, tl1);
                        (new Thread(outputLog)).start();
                        LogWriter errorLog = new LogWriter(os, eStream, tl1);
                        (new Thread(errorLog)).start();
                    }
                }
                else { // no log dir, just log to console
                    // Without a log directory, the same writer classes are used without a file,
                    // and output goes to the console.
                    if (useNewFormat) {
                        LogWriter2 lw2 = new LogWriter2(iStream, eStream, tl1);
                        lw2.startThreads("logWriter-" + nodeName);
                    }
                    else {
                        LogWriter outputLog = new LogWriter(iStream, tl1);
                        (new Thread(outputLog)).start();
                        LogWriter errorLog = new LogWriter(eStream, tl1);
                        (new Thread(errorLog)).start();
                    }
                }
            }
            catch (Exception iox) {
                // Failures from exec or from log setup end up here as reason text. If exec itself
                // failed, process stays null, the wait loop is skipped, and the node is reported
                // as not running.
                status.setReasonText(iox.toString());
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "Node '" + nodeName + "' failed to start: " + iox, tl1);
            }
            // allOK is cleared only by an SCR start problem. It then decides whether groups are
            // started or the node is torn down.
            boolean ammrunning = false;
            boolean allOK = true;
            int elapsed = 0;
            // Each pass sleeps one second before looking up. A child that binds after 2.5 seconds
            // is found on the third pass and traced as started after 2 seconds. After 60 failed
            // passes the loop ends with ammrunning false.
            while (process != null && elapsed < 60 && ammrunning == false) {
                try {
                    Thread.sleep(1000);
                    am = (ApplicationManager)Naming.lookup("//:" + rmiPort + "/" + "DT_AM_" +
                                                           hostName + nodeName);
                    am.checkStatus();
                    ammrunning = true;
                    success = true;
                    if (tl1.enabled)
                        TraceSupport.t(3,
                                           traceClass,
                                           "Node '" + nodeName + "' started after " + elapsed + " seconds", tl1);
                    // SCR nodes must bring up their SCR before groups can start. Application nodes
                    // only report their running status.
                    if (scrNode) {
                        try {
                            // A non-null status from startSCR means the SCR did not come up
                            // cleanly. It is forwarded, and allOK is cleared so the node is torn
                            // down below.
                            SMStatus scrStatus = am.startSCR(pm);
                            if (scrStatus != null) {
                                allOK = false;
                                try {
                                    pm.pmStatus(scrStatus);
                                }
                                catch (Exception e) {}
                            }
                        }
                        catch (Exception cnf) {
                            // An exception from startSCR is handled like a returned problem
                            // status. Its message, or its toString when the message is null,
                            // becomes the reason sent to pm.
                            if (tl1.enabled)
                                TraceSupport.t(3,
                                                   traceClass,
                                                   "Exception " + cnf, tl1);
                            cnf.printStackTrace();
                            allOK = false;
                            status.setStatus(4);
                            String message = cnf.getMessage();
                            if (message != null) {
                                status.setReasonText(message);
                            }
                            else {
                                status.setReasonText(cnf.toString());
                            }
                            try {
                                pm.pmStatus(status);
                            }
                            catch (Exception e) {}
                        }
                    }
                    else {
                        // For Application Managers
                        status.setStatus(1);
                        try {
                            pm.pmStatus(status);
                        }
                        catch (Exception e) {}
                    }
                }
                catch (Exception ex) {
                    // Waiting for this process from the sleep() & lookup
                }
                elapsed++;
            }
            if (!ammrunning) {
                // No manager answered within the wait. One failure code is used for SCR nodes and
                // another for application nodes.
                if (scrNode) {
                    status.setStatus(4);
                    if (tl1.enabled)
                        TraceSupport.t(3,
                                           traceClass,
                                           "SCR_NOT_UP", tl1);
                }
                else {
                    status.setStatus(20);
                }
                try {
                    pm.pmStatus(status);
                }
                catch (Exception e) {
                }
            }
            else {
                // Only when every step worked is the group-start status sent and startGroups
                // called on the new manager. A failure there is only traced, and the method still
                // returns true.
                if (allOK) {
                    try {
                        status.setStatus(21);
                        try {
                            pm.pmStatus(status);
                        }
                        catch (Exception e) {}
                        am.startGroups(pm);
                    }
                    catch (Exception e) {
                        if (tl1.enabled)
                            TraceSupport.t(3,
                                               traceClass,
                                               "Exception " + e, tl1);
                    }
                }
                else {
                    try {
                        // A node whose SCR start failed is terminated and removed from
                        // AppManagers, so a later startNode launches it again.
                        am.terminateManager();
                    }
                    catch (RemoteException rex) {
                    }
                    AppManagers.remove(nodeName);
                }
            }
        }
        else {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "Node '" + nodeName + "' already started", tl1);
            // A node that already answers is not launched again. A fresh status carries the
            // already-started code, and success stays false.
            status = new SMStatus(5);
            status.setNodeName(nodeName);
            status.setHostName(hostName);
            try {
                pm.pmStatus(status);
            }
            catch (Exception e) {}
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "startNode",
                               tl1);
        return success;
    }

    /**
     * Asks a node started by this manager to start its groups. One status is reported before the
     * call, and another if the node is not in AppManagers or cannot be reached. The lookup uses
     * the hostName field, so that field must already hold the host set by an earlier startNode or
     * query.
     */
    public void startGroups(HostConfigurationView hc,
                            String Node,
                            PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "startGroups() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        if (AppManagers.containsKey(Node)) {
            SMStatus status = new SMStatus(21);
            status.setHostName(hostName);
            status.setNodeName(Node);
            try {
                pm.pmStatus(status);
            }
            catch (Exception e) {}
            try {
                ApplicationManager node = (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                                            "/" + "DT_AM_" + hostName +
                                                                            Node);
                node.startGroups(pm);
            }
            catch (Exception e) {
                status = new SMStatus(8);
                status.setHostName(hostName);
                status.setNodeName(Node);
                try {
                    pm.pmStatus(status);
                }
                catch (Exception e1) {}
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "Node '" + Node + "' could not be contacted. " + e.getMessage(), tl1);
            }
        }
        else {
            SMStatus status = new SMStatus(8);
            status.setHostName(hostName);
            status.setNodeName(Node);
            try {
                pm.pmStatus(status);
            }
            catch (Exception e) {}
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "startGroups",
                               tl1);
    }

    /**
     * Calls startGroups for every enabled node, SCR or not. Nodes missing from AppManagers are not
     * skipped; each one reports the not-found status.
     */
    public void startLocalGroups(HostConfigurationView hc,
                                 PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "startLocalGroups() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        Node nodes[] = hc.getNodes();
        if (nodes != null) {
            for (int i = 0;i < nodes.length;i++) {
                if (nodes[i].isEnabled())
                    startGroups(hc, nodes[i].getName(), pm);
            }
        }
        else {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "No nodes found for host '" + hc.getHostName() +
                                   "'", tl1);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "startLocalGroups", tl1);
    }

    /**
     * Returns null when the node accepted the start request, and otherwise a status explaining the
     * failure. Unlike most methods here, it leaves reporting the failure to the caller.
     */
    public SMStatus startApplication(String Node, String GroupName, int GroupNumber, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "startApplication() entry",
                               tl1);
        SMStatus status = null;
        // status stays null when things went well
        if (AppManagers.containsKey(Node)) {
            try {
                ApplicationManager am = (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                                          "/" + "DT_AM_" + hostName +
                                                                          Node);
                am.startApplication(GroupName, GroupNumber, pm);
            }
            catch (ServerError ase) {
                // NoClassDefFoundError can occur here
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "ServerError detail " + ase.detail, tl1);
                // A ServerError wrapping NoClassDefFoundError means a class could not be loaded on
                // the node's side. It gets its own status carrying the group name and the error
                // text. Any other server error gets the same status as an unreachable node.
                if (ase.detail instanceof NoClassDefFoundError) {
                    status = new SMStatus(18);
                    status.setHostName(hostName);
                    status.setNodeName(Node);
                    status.setApplicationName(GroupName);
                    status.setReasonText(ase.detail.toString());
                }
                else {
                    status = new SMStatus(8);
                    status.setHostName(hostName);
                    status.setNodeName(Node);
                }
            }
            catch (Exception e) {
                status = new SMStatus(8);
                status.setHostName(hostName);
                status.setNodeName(Node);
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "Node '" + Node + "' could not be contacted. " + e.getMessage(), tl1);
            }
        }
        else {
            status = new SMStatus(8);
            status.setHostName(hostName);
            status.setNodeName(Node);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "startApplication",
                               tl1);
        return status;
    }

    /**
     * Does nothing for nodes not in AppManagers. A false return from the node's activateSessions
     * leads to terminating that node and dropping its entry. Lookup or call failures are only
     * traced and printed.
     */
    public void activateSessions(String Node) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "activateSessions",
                               tl1);
        if (AppManagers.containsKey(Node)) {
            try {
                ApplicationManager am = (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                                          "/" + "DT_AM_" + hostName +
                                                                          Node);
                boolean rc = am.activateSessions();
                if (!rc) {
                    // Application manager is dying
                    try {
                        am.terminateManager();
                    }
                    catch (RemoteException rex) {
                    }
                    AppManagers.remove(Node);
                }
            }
            catch (Exception e) {
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       e.toString(), tl1);
                e.printStackTrace();
            }
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "activateSessions", tl1);
    }

    /**
     * Stop order: applications on every application node first, then the SCR nodes, then the
     * application node processes themselves.
     */
    public void stopLocalNodes(HostConfigurationView hc, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "stopLocalNodes() entry",
                               tl1);
        stopApplications(hc);
        stopSCRNodes(hc, pm);
        stopApplicationNodes(hc, pm);
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "stopLocalNodes", tl1);
    }

    /**
     * Each enabled SCR node is stopped through stopNode and its status is forwarded here. This
     * pmStatus call sits outside any try block, so a RemoteException from pm leaves the method at
     * that node.
     */
    public void stopSCRNodes(HostConfigurationView hc, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "stopSCRNodes() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        Node nodes[] = hc.getNodes();
        if (nodes != null) {
            for (int i = 0;i < nodes.length;i++) {
                if (nodes[i].isAnSCRNode() && nodes[i].isEnabled()) {
                    SMStatus status = stopNode(nodes[i].getName(), pm);
                    // stopNode fills in the host name from the hostName field. When that field is
                    // still empty, the configuration's host name is used instead.
                    if (status.getHostName().length() == 0)
                        status.setHostName(hc.getHostName());
                    pm.pmStatus(status);
                }
            }
        }
        else {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "No nodes found for host '" + hostName +
                                   "'", tl1);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "stopSCRNodes", tl1);
    }

    /**
     * Reaches each enabled application node in AppManagers through its AMV12 view and asks it to
     * stop its applications. The node process itself keeps running. Any failure other than a
     * missing interface is ignored, so one unreachable node does not hold up the rest.
     */
    public void stopApplications(HostConfigurationView hc) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "stopApplications() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        Node nodes[] = hc.getNodes();
        if (nodes != null) {
            for (int i = 0;i < nodes.length;i++) {
                String node = nodes[i].getName();
                if (!nodes[i].isAnSCRNode() && nodes[i].isEnabled()) {
                    if (AppManagers.containsKey(node)) {
                        try {
                            ApplicationManager am =
                                (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                                  "/" + "DT_AM_" + hostName+
                                                                  node);
                            try {
                                AMV12 amV12 = (AMV12)((RemoteInterfaces) am).getInterface("com.ibm.telephony.directtalk.AMV12");
                                amV12.stopApplications();
                            }
                            catch (NoSuchInterfaceException nsi) {
                                // fall back option, do nothing
                                if (tl1.enabled)
                                    TraceSupport.t(3,
                                                       traceClass,
                                                       "The stopApplications method is not in this version of the ApplicationManager interface", tl1);
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                }
            }
        }
        else {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "No nodes found for host '" + hostName +
                                   "'", tl1);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "stopApplications", tl1);
    }

    /**
     * The application-node counterpart of stopSCRNodes, with the same host-name fill-in and the
     * same unguarded pmStatus call.
     */
    public void stopApplicationNodes(HostConfigurationView hc, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "stopApplicationNodes() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        Node nodes[] = hc.getNodes();
        if (nodes != null) {
            for (int i = 0;i < nodes.length;i++) {
                if (!nodes[i].isAnSCRNode() && nodes[i].isEnabled()) {
                    SMStatus status = stopNode(nodes[i].getName(), pm);
                    if (status.getHostName().length() == 0)
                        status.setHostName(hc.getHostName());
                    pm.pmStatus(status);
                }
            }
        }
        else {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "No nodes found for host '" + hostName +
                                   "'", tl1);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "stopApplicationNodes", tl1);
    }

    /**
     * Sends a stopping status, asks the node to shut down, drops it from AppManagers and returns a
     * status for the caller to report. A node that cannot be reached keeps its AppManagers entry
     * and yields the could-not-contact status. A name that is not in AppManagers gets a status of
     * its own.
     */
    public SMStatus stopNode(String nodeName, PlexManager pm) {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "stopNode() entry",
                               tl1);
        SMStatus status = null;
        if (AppManagers.containsKey(nodeName)) {
            try {
                SMStatus sstatus = new SMStatus(22);
                sstatus.setHostName(hostName);
                sstatus.setNodeName(nodeName);
                // The stopping status goes out before the lookup. A lookup failure is therefore
                // reported after pm has already been told the stop began.
                pm.pmStatus(sstatus);
                ApplicationManager am = (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                                          "/" + "DT_AM_" + hostName +
                                                                          nodeName);
                am.shutDown();
                AppManagers.remove(nodeName);
                status = new SMStatus(6);
                status.setHostName(hostName);
                status.setNodeName(nodeName);
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "stopNode - Request sent to stop node '" + nodeName + "'", tl1);
            }
            catch (Exception e) {
                // Stack traces from failed stops are printed only when the shutdown.debug system
                // property is "true".
                if (Boolean.getBoolean("shutdown.debug")) {
                    e.printStackTrace();
                }
                status = new SMStatus(8);
                status.setHostName(hostName);
                status.setNodeName(nodeName);
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "stopNode - Node '" + nodeName + "' could not be contacted. " + e.getMessage(), tl1);
            }
        }
        else {
            status = new SMStatus(7);
            status.setHostName(hostName);
            status.setNodeName(nodeName);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "stopNode",
                               tl1);
        return status;
    }

    /**
     * Terminates every enabled node, SCR or not, without first stopping applications. Each status
     * is forwarded, and pmStatus failures are ignored so every node is attempted.
     */
    public void terminateLocalNodes(HostConfigurationView hc, PlexManager pm) {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "terminateLocalNodes() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        Node nodes[] = hc.getNodes();
        if (nodes != null) {
            for (int i = 0;i < nodes.length;i++) {
                if (nodes[i].isEnabled()) {
                    SMStatus status = terminateNode(nodes[i].getName(), pm);
                    if (status.getHostName().length() == 0)
                        status.setHostName(hc.getHostName());
                    try {
                        pm.pmStatus(status);
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
        else {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "No nodes found for host '" + hostName +
                                   "'", tl1);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "terminateLocalNodes", tl1);
    }

    /**
     * Same shape as stopNode, but calls terminateManager instead of shutDown and sends no status
     * before the call.
     */
    public SMStatus terminateNode(String nodeName, PlexManager pm) {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "terminateNode() entry",
                               tl1);
        SMStatus status = null;
        if (AppManagers.containsKey(nodeName)) {
            try {
                ApplicationManager am = (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                                          "/" + "DT_AM_" + hostName +
                                                                          nodeName);
                am.terminateManager();
                AppManagers.remove(nodeName);
                status = new SMStatus(9);
                status.setHostName(hostName);
                status.setNodeName(nodeName);
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "stopNode - Request sent to stop node '" + nodeName + "'", tl1);
            }
            catch (Exception e) {
                status = new SMStatus(8);
                status.setHostName(hostName);
                status.setNodeName(nodeName);
                if (tl1.enabled)
                    TraceSupport.t(3,
                                       traceClass,
                                       "stopNode - Node '" + nodeName + "' could not be contacted. " + e.getMessage(), tl1);
            }
        }
        else {
            status = new SMStatus(7);
            status.setHostName(hostName);
            status.setNodeName(nodeName);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "terminateNode",
                               tl1);
        return status;
    }

    /**
     * Sends one status per enabled node, with reason 1 when its manager answers checkStatus and 2
     * otherwise. It checks nodes through the registry whether or not they are in AppManagers. It
     * sets hostName first, so later lookups use this host.
     */
    public void queryNodes(HostConfigurationView hc, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "queryNodes() entry",
                               tl1);
        lastConf = hc.getConfiguration();
        hostName = hc.getHostName();
        SMStatus status = null;
        Node nodes[] = hc.getNodes();
        if (nodes != null) {
            for (int i = 0;i < nodes.length;i++) {
                if (nodes[i].isEnabled()) {
                    String Node = nodes[i].getName();
                    status = new SMStatus(24);
                    status.setHostName(hostName);
                    status.setNodeName(Node);
                    try {
                        ApplicationManager am = (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                                                  "/" + "DT_AM_" + hostName +
                                                                                  Node);
                        am.checkStatus();
                        // We're up
                        status.setReason(1);
                    }
                    catch (Exception e) {
                        status.setReason(2);
                    }
                    pm.pmStatus(status);
                }
            }
        }
        else {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "No nodes found for host '" + hostName +
                                   "'", tl1);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "queryNodes", tl1);
    }

    /**
     * Forwards each status returned by the node's queryApplications to pm. If the lookup or the
     * query fails, a single failure status with reason 2 is sent instead.
     */
    public void queryApplications(HostConfigurationView hc, String nodeName, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(2,
                               traceClass,
                               "queryApplications() entry",
                               tl1);
        SMStatus status = null;
        lastConf = hc.getConfiguration();
        hostName = hc.getHostName();
        try {
            ApplicationManager am = (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                                      "/" + "DT_AM_" + hostName +
                                                                      nodeName);
            // Elements are forwarded as they arrive. If a failure happens partway through, the
            // statuses already sent stay sent and one failure status follows.
            Enumeration en = am.queryApplications().elements();
            while (en.hasMoreElements()) {
                pm.pmStatus((SMStatus)en.nextElement());
            }
        }
        catch (Exception e) {
            status = new SMStatus(25);
            status.setHostName(hostName);
            status.setNodeName(nodeName);
            status.setReason(2);
            pm.pmStatus(status);
        }
        if (tl1.enabled)
            TraceSupport.x(2,
                               traceClass,
                               "queryApplications", tl1);
    }

    /**
     * The voice operations run on the first SCR node that answers, found by findSCRNode. The
     * node's returned status replaces the default.
     */
    public SMStatus importVoice(HostConfigurationView hostconfig, VoiceImportExportEntry ioEntry, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "importVoice() entry",
                               tl1);
        lastConf = hostconfig.getConfiguration();
        // Default result when no SCR node answers: the import status code with reason 6 and this
        // host's name.
        SMStatus errorStatus = new SMStatus(26);
        errorStatus.setReason(6);
        errorStatus.setHostName(hostconfig.getHostName());
        ApplicationManager am = findSCRNode(hostconfig);
        if (am != null) {
            errorStatus = am.importVoice(ioEntry, pm);
        }
        if (tl1.enabled)
            TraceSupport.x(4,
                               traceClass,
                               "importVoice",
                               tl1);
        return errorStatus;
    }

    /**
     * Returns null when no SCR node answers. In that case the error status is sent to pm here,
     * because AudioData has no room for it.
     */
    public AudioData exportVoice(HostConfigurationView hostconfig, VoiceImportExportEntry ioEntry, PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "exportVoice() entry",
                               tl1);
        lastConf = hostconfig.getConfiguration();
        AudioData ad = null;
        ApplicationManager am = findSCRNode(hostconfig);
        if (am != null) {
            ad = am.exportVoice(ioEntry, pm);
        }
        else {
            SMStatus errorStatus = new SMStatus(27);
            errorStatus.setReason(6);
            errorStatus.setHostName(hostconfig.getHostName());
            pm.pmStatus(errorStatus);
        }
        if (tl1.enabled)
            TraceSupport.x(4,
                               traceClass,
                               "exportVoice",
                               tl1);
        return ad;
    }

    /**
     * The default status also carries the segment, so a caller can tell which mapping failed when
     * no SCR node answers.
     */
    public SMStatus addVoiceSegmentMap(HostConfigurationView hostconfig,
                                       VoiceSegment voiceSegment,
                                       DTIVoiceDataMapEntry dtiMapEntry,
                                       DTAVoiceDataMapEntry dtaMapEntry,
                                       boolean overwriteExisting,
                                       PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "addVoiceSegmentMap() entry",
                               tl1);
        lastConf = hostconfig.getConfiguration();
        SMStatus errorStatus = new SMStatus(28);
        errorStatus.setReason(6);
        errorStatus.setHostName(hostconfig.getHostName());
        errorStatus.setVoiceSegment(voiceSegment);
        ApplicationManager am = findSCRNode(hostconfig);
        if (am != null) {
            errorStatus = am.addVoiceSegmentMap(
                              voiceSegment,
                              dtiMapEntry,
                              dtaMapEntry,
                              overwriteExisting,
                              pm);
        }
        if (tl1.enabled)
            TraceSupport.x(4,
                               traceClass,
                               "addVoiceSegmentMap exit",
                               tl1);
        return errorStatus;
    }

    /**
     * Copies a segment on the first SCR node that answers. The default status with reason 6 is
     * returned when none does.
     */
    public SMStatus copyVoiceSegment(HostConfigurationView hostconfig,
                                     VoiceSegment voiceSegmentFrom,
                                     VoiceSegment voiceSegmentTo,
                                     boolean overwriteExisting,
                                     PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "copyVoiceSegment() entry",
                               tl1);
        lastConf = hostconfig.getConfiguration();
        SMStatus errorStatus = new SMStatus(31);
        errorStatus.setReason(6);
        errorStatus.setHostName(hostconfig.getHostName());
        ApplicationManager am = findSCRNode(hostconfig);
        if (am != null) {
            errorStatus = am.copyVoiceSegment(
                              voiceSegmentFrom,
                              voiceSegmentTo,
                              overwriteExisting,
                              pm);
        }
        if (tl1.enabled)
            TraceSupport.x(4,
                               traceClass,
                               "copyVoiceSegment exit",
                               tl1);
        return errorStatus;
    }

    /**
     * Deletes a segment on the first SCR node that answers. Otherwise it returns the default
     * status with reason 6.
     */
    public SMStatus deleteVoiceSegment(HostConfigurationView hostconfig, VoiceSegment voiceSegment) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "deleteVoiceSegment() entry",
                               tl1);
        lastConf = hostconfig.getConfiguration();
        SMStatus errorStatus = new SMStatus(30);
        errorStatus.setReason(6);
        errorStatus.setHostName(hostconfig.getHostName());
        ApplicationManager am = findSCRNode(hostconfig);
        if (am != null) {
            errorStatus = am.deleteVoiceSegment(voiceSegment);
        }
        if (tl1.enabled)
            TraceSupport.x(4,
                               traceClass,
                               "deleteVoiceSegment exit",
                               tl1);
        return errorStatus;
    }

    /**
     * Targets a named node directly, using the hostName field rather than a configuration. Any
     * failure keeps the base status and sets reason -1 instead of 6.
     */
    public SMStatus deleteVoiceSegment(String nodeName, VoiceSegment voiceSegment) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "deleteVoiceSegment() entry",
                               tl1);
        SMStatus errorStatus = new SMStatus(30);
        try {
            ApplicationManager am = (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                                      "/" + "DT_AM_" + hostName +
                                                                      nodeName);
            errorStatus = am.deleteVoiceSegment(voiceSegment);
        }
        catch (Exception e) {
            if (tl1.enabled)
                TraceSupport.e(3,
                                   traceClass,
                                   "Exception " + e, tl1);
            errorStatus.setReason(-1);
        }
        if (tl1.enabled)
            TraceSupport.x(4,
                               traceClass,
                               "deleteVoiceSegment exit",
                               tl1);
        return errorStatus;
    }

    /**
     * Returns null when no SCR node answers, and reports the error status to pm in that case.
     */
    public VoiceMapping[] getVoiceMappings(HostConfigurationView hostconfig,
                                           PlexManager pm) throws RemoteException {
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "setVoiceMappings() entry",
                               tl1);
        lastConf = hostconfig.getConfiguration();
        VoiceMapping[] vmEntry = null;
        ApplicationManager am = findSCRNode(hostconfig);
        if (am != null) {
            vmEntry = am.getVoiceMappings(pm);
        }
        else {
            SMStatus errorStatus = new SMStatus(32);
            errorStatus.setReason(6);
            errorStatus.setHostName(hostconfig.getHostName());
            try {
                pm.pmStatus(errorStatus);
            }
            catch (Exception e) {
            }
        }
        if (tl1.enabled)
            TraceSupport.x(4,
                               traceClass,
                               "getVoiceMappings exit",
                               tl1);
        return vmEntry;
    }

    /**
     * Walks the host's nodes in order and returns the first SCR node whose manager answers
     * checkStatus. A failed lookup or check resets am to null, so the next SCR node is tried.
     * Returns null when none answers or the list is null.
     */
    private ApplicationManager findSCRNode(HostConfigurationView hc) {
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "findSCRNode entry",
                               tl1);
        lastConf = hc.getConfiguration();
        ApplicationManager am = null;
        Node nodes[] = hc.getNodes();
        if (nodes != null) {
            // The am == null test ends the loop at the first working SCR node. Later SCR nodes are
            // never contacted.
            for (int i = 0;i < nodes.length && am == null;i++) {
                if (nodes[i].isAnSCRNode()) {
                    try {
                        if (tl1.enabled)
                            TraceSupport.e(3,
                                               traceClass,
                                               "found an scr node", tl1);
                        am = (ApplicationManager)Naming.lookup("//:" + rmiPort +
                                                               "/" + "DT_AM_" + hostName +
                                                               nodes[i].getName());
                        am.checkStatus();
                    }
                    catch (Exception bad) {
                        if (tl1.enabled)
                            TraceSupport.e(3,
                                               traceClass,
                                               "Exception: " + bad, tl1);
                        am = null;
                    }
                }
            }
        }
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "findSCRNode exit",
                               tl1);
        return am;
    }

    /**
     * synchronized is needed because wait requires this object's monitor. The call returns on
     * notify from die, on an interrupt, or on a spurious wakeup.
     */
    private synchronized void waitForDeath() {
        try {
            wait();
        }
        catch (InterruptedException ee) {
        }
    }

    /**
     * Wakes one thread blocked in waitForDeath, which lets run return.
     */
    private synchronized void die() {
        notify();
    }

    /**
     * Installs a pending mapper jar named by dtj.new.mapper.jar in the DTJ ini file by moving it
     * onto the path named by dtj.mapper.jar. Nothing happens unless both keys are set. It returns
     * false when the final rename fails or the ini file cannot be read or written.
     */
    private synchronized boolean updateMediaMappers() {
        boolean success = true;
        if (tl1.enabled)
            TraceSupport.e(4,
                               traceClass,
                               "updateMediaMappers",
                               tl1);
        try {
            // Load properties file
            Properties props = DTJ.loadDtjIni();
            String newFile = props.getProperty("dtj.new.mapper.jar");
            if (newFile != null) {
                String oldFile = props.getProperty("dtj.mapper.jar");
                if (oldFile != null) {
                    File newFilep = new File(newFile);
                    File oldFilep = new File(oldFile);
                    File bakFilep = null;
                    // OK, we have a new file and an existing one!
                    // so first deal with the old one
                    if (oldFilep.exists()) {
                        // rename last dot extension to .bak
                        int lastdot = oldFile.lastIndexOf('.');
                        // Replaces the last extension with ".bak", so "/opt/dtj/mapper.jar"
                        // becomes "/opt/dtj/mapper.bak". The old name must contain a dot;
                        // otherwise lastIndexOf returns -1 and substring throws.
                        String bakFile = oldFile.substring(0, lastdot) + ".bak";
                        bakFilep = new File(bakFile);
                        oldFilep.renameTo(bakFilep);
                    }
                    // always make sure the new directory is created
                    // so that the mapper can be installed correctly
                    String dir = newFilep.getParent();
                    if (dir != null) {
                        File dirp = new File(dir);
                        // mkdirs creates the parent directory of the new file's path if it is
                        // missing, before the rename below.
                        dirp.mkdirs();
                    }
                    // now rename the new file to the old name
                    success = newFilep.renameTo(oldFilep);
                    if (success) {
                        // Mapper has been installed, clean up
                        // the properties file and delete the .bak
                        props.remove("dtj.new.mapper.jar");
                        // The pending key is dropped and the ini file saved only after the rename
                        // worked. The backup is then deleted, so it is kept whenever the install
                        // fails.
                        DTJ.saveDtjIni(props);
                        if (bakFilep != null) {
                            bakFilep.delete();
                        }
                    }
                    else {
                        System.out.println("*** ERROR *** Unable to rename " + oldFilep + " to " + newFilep);
                    }
                    // Now update system properties
                    DTJ.mergeDTJPropertiesWithSystem();
                }
            }
        }
        catch (IOException ignored) {
            // An unreadable or unwritable ini file reports false. startNode ignores the result and
            // goes on to use whatever dtj.mapper.jar names.
            success = false;
        }
        if (tl1.enabled)
            TraceSupport.x(4,
                               traceClass,
                               "updateMediaMappers, rc=" + success,
                               tl1);
        return success;
    }

    /**
     * Returns the object registered for an interface name: this manager for either of the two
     * HostManager names, or the HMV12, Exit or HMV161 helper. main uses this to get an Exit view
     * of a running manager.
     */
    public Remote getInterface(String name) throws RemoteException, NoSuchInterfaceException {
        if (name.equals("com.ibm.telephony.directtalk.HostManager") ||
            name.equals("com.ibm.telphony.directtalk.HostManager")) {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "found interface " + name, tl1);
            return this;
        }
        else if (name.equals("com.ibm.telephony.directtalk.HMV12")) {
            if (tl1.enabled)
                TraceSupport.t(3,
                                   traceClass,
                                   "found interface " + name, tl1);
            return hmV12;
        }
        else if (name.equals("com.ibm.telephony.directtalk.Exit")) {
            return exitObj;
        }
        else if (name.equals("com.ibm.telephony.directtalk.HMV161")) {
            return hmV161;
        }
        else {
            // Any other name throws NoSuchInterfaceException, which callers such as
            // stopApplications treat as the peer not offering that view.
            throw new NoSuchInterfaceException(name);
        }
    }
}
