/*
 * Runs a graphical status monitor for applications on telephony nodes. main reads the refresh
 * interval, the configuration host name and the RMI port from system properties, a user resource
 * bundle or the packaged default bundle. It then fetches the Configuration from the remote
 * HostManager and builds one AppMon window per enabled node. Each instance, exported as a remote
 * PlexManager callback, starts a thread whose loop asks the HostManager to query its node's
 * applications; replies arrive through pmStatus, which fills a per-cycle counter table that the
 * loop then hands to the table model. The static activeWindows count ends the process when the
 * last window closes.
 */
package com.ibm.telephony.directtalk.management;

import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.telephony.directtalk.Configuration;
import com.ibm.telephony.directtalk.ConfigurationFile;
import com.ibm.telephony.directtalk.Host;
import com.ibm.telephony.directtalk.HostConfigurationView;
import com.ibm.telephony.directtalk.HostManager;
import com.ibm.telephony.directtalk.Node;
import com.ibm.telephony.directtalk.PlexManager;
import com.ibm.telephony.directtalk.SMStatus;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * Application Monitor
 * <P>
 * A simple DirectTalk Application Monitor (Status Viewer).
 **/
public class AppMon extends UnicastRemoteObject implements PlexManager, Runnable {

    /*
	 **********************************************************************
	 * SCCS ID
	 **********************************************************************
	 */
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/management/AppMon.java, SystemManagement, Park, updtIY51179 SID=1.5 modified 01/07/05 11:27:15 extracted 04/01/14 20:03:47";
    public static final String copyright =
            "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Window holding the status line and the application table; created in the constructor and
     * updated from both the polling thread and pmStatus callbacks.
     */
    AppMonFrame frame;

    /**
     * Per-application counters keyed as "application#host:node"; run replaces it with a fresh
     * table each cycle, so counts cover one poll only and the model receives a finished map.
     */
    Hashtable table = new Hashtable();

    private static final String DEFAULT_CONFIGURATION_NAME = "default";

    /**
     * Static and set by main before any window is built; used in every lookup URL and error
     * message.
     */
    private static String rmiPort = null;

    private String localId;
    /**
     * Chooses which pmStatus reason codes are counted (7 to 9 when true, 3 to 5 when false) and
     * whether the VR node in use is shown.
     */
    private boolean scrNode;
    private boolean shownOnce = false;
    int lastTableSize = 0;

    String host;
    String node;
    private static Configuration config;
    HostManager hostManager;
    Host hostEntry;
    Node nodeEntry;
    /**
     * Incremented by monitorAllNodes before each constructor call and decremented on failure or
     * window close; reaching zero on close exits the JVM.
     */
    static int activeWindows = 0;
    private AppStateTableModel dataModel;
    private static MessageCatalogue mc;
    private static String bootstrapHostname = null;

    /* Min refresh interval. */
    private static final long MIN_REFRESH_INTERVAL = 5000;
    private static ResourceBundle rb;
    private static ResourceBundle defRb;
    /**
     * Default in milliseconds, replaced by main from the refresh.interval setting.
     */
    private static long refreshInterval = 30000;

    /**
		 * Constructor for an Application Monitor window
		 *
		 * <P>
		 * The Application Monitor window monitors all Applications on a Node
		 *
		 * @param config a Configuration object
		 * @param host A String containing the name of the Host having the Node that is to be monitored
		 * @param node A String containing the name of the Node that is to be monitored
		 * @param pt A Point object, which is used as the position of the monitor window on the screen
		 *
		 * @exception Exception
		 **/

    public AppMon(Configuration config, String host, String node, Point pt)
            throws Exception {
        // The Configuration is static, so every window shares the one most recently passed in;
        // monitorAllNodes passes the same object each time.
        AppMon.config = config;
        this.host = host;
        this.node = node;
        hostEntry = getHost(config, host);
        // An unknown or disabled host aborts construction with the host name as message;
        // monitorAllNodes catches this and undoes its activeWindows increment.
        if (hostEntry == null) {
            Object[] args = {host};
            NLSServices.out.println(mc.getMessage("HOST_NOT_FOUND_MSG", args));
            throw new Exception(host);
        }
        nodeEntry = getNode(config, node, hostEntry);
        scrNode = nodeEntry.isAnSCRNode();
        frame = new AppMonFrame(mc.getMessage("TITLE_STRING"), scrNode, mc);
        frame.setHostName(host);
        frame.setNodeName(node);
        frame.addWindowListener(
                new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Pre-decrement means that closing the last open window (count 1 to 0) exits;
                // closing any other window leaves the rest running.
                if (--activeWindows <= 0) System.exit(0);
            }
        });
        // Looked up by the host entry's network host name rather than its configured name; a null
        // result makes run show an error instead of polling.
        hostManager = getHostManager(hostEntry.getHostName());
        localId = host + ":" + node;
        dataModel = new AppStateTableModel(localId, scrNode, mc);
        frame.setTableModel(dataModel);
        frame.initColumnSizes(dataModel);
        frame.setTitle(
                mc.getMessage("TITLE_STRING")
                        + " ("
                        + host
                        + ":"
                        + node
                        + ")");
        frame.pack();
        // An x of zero means the system chooses the position; monitorAllNodes passes a fresh Point
        // for the first window and after each cascade reset.
        if (pt.x != 0) {
            frame.setLocation(pt);
        }
        frame.show();
        // Started last so that frame, dataModel and hostManager are all set before run reads them.
        new Thread(this).start();
    }

    /**
		 * Bump a counter.
		 */
    protected void bump(String name, int which) {
        // A new Counter is made on first sight of a name and put back after the increment; e.g.
        // two reason-3 events for "App#h1:n1" on a VR node leave ins at 2. Values of which other
        // than 1 to 3 store the record unchanged.
        Counter record = (Counter) table.get(name);
        if (record == null) record = new Counter();
        switch (which) {
            case 1 : {
                record.ins++;
                break;
            }
            case 2 : {
                record.outs++;
                break;
            }
            case 3 : {
                record.actives++;
                break;
            }
        }
        table.put(name, record);
    }

    /**
     * Linear scan that returns the first entry whose configured name matches and is enabled, or
     * null when none does.
     */
    private static Host getHost(Configuration theConfig, String host) {
        boolean found = false;
        Host hostEntry = null;
        Host hostList[] = theConfig.getHosts();
        for (int i = 0; i < hostList.length && !found; i++) {
            if (host.equals(hostList[i].getName()) && hostList[i].isEnabled()) {
                found = true;
                hostEntry = hostList[i];
            }
        }
        return hostEntry;
    }
    /**
     * Builds a URL such as "//h1:26924/DT_HostManager". A RemoteException from the lookup silently
     * leaves mgr null; the other lookup failures print a stack trace.
     */
    private HostManager getHostManager(String host) {
        HostManager mgr = null;
        try {
            mgr =
                    (HostManager) Naming.lookup(
                            "//"
                                    + host
                                    + ":"
                                    + rmiPort
                                    + "/"
                                    + "DT_HostManager");
        } catch (RemoteException re) {
        } catch (NotBoundException exc) {
            exc.printStackTrace();
        } catch (MalformedURLException exc2) {
            exc2.printStackTrace();
        }
        // Message arguments are the configured host name, the network host name and the port.
        Object[] args = { this.host, hostEntry.getHostName(), rmiPort};
        if (mgr != null){
          // test for the availability of the hostmanager
          try{
           // Probes the stub; if the probe fails, a message is printed but the stub is still
           // returned to the caller.
           mgr.checkStatus();
          }catch(RemoteException exRe){
            System.out.println(mc.getMessage("HOSTMAN_NOT_FOUND_MSG",args));
            exRe.printStackTrace();
          }
         }else
           System.out.println(mc.getMessage("HOSTMAN_NOT_FOUND_MSG",args));
        return mgr;
    } // end-method: getHostManager
    /**
     * Static counterpart used by main before any window exists. The message arguments include
     * getHost applied to the remote configuration, which is null when the bootstrap name is not an
     * enabled configured host; getConfiguration's RemoteException propagates to the caller.
     */
    public static HostManager getHostManagerStat(String host, String rmiPort)
        throws RemoteException {
        HostManager mgr = null;
        try {
            mgr =
                (HostManager)Naming.lookup("//"+host + ":" + rmiPort
                                + "/" + "DT_HostManager" );
        } catch (RemoteException re) {
        } catch (NotBoundException exc) {
            exc.printStackTrace();
        } catch ( MalformedURLException exc2 ){
            exc2.printStackTrace();
        }
        Object[] args = { host, mgr != null ? getHost(mgr.getConfiguration(), host) : null, rmiPort
    };
        if (mgr != null){
          // test for the availability of the hostmanager
          try{
           mgr.checkStatus();
          }catch(RemoteException exRe){
            System.out.println(mc.getMessage("HOSTMAN_NOT_FOUND_MSG",args));
            exRe.printStackTrace();
          }
         }else
           System.out.println(mc.getMessage("HOSTMAN_NOT_FOUND_MSG",args));
        return mgr;
    } // end-method: getHostManagerStat
    /**
     * Returns the first enabled node on the host with the given name, or null when none matches.
     */
    private Node getNode(Configuration theConfig, String node, Host host) {
        Node nodeEntry = null;
        boolean found = false;
        Node nodeList[] = host.getNodes();
        Host hostEntry = null;
        for (int i = 0; i < nodeList.length && !found; i++) {
            if (nodeList[i].getName().equals(node)
                    && nodeList[i].isEnabled()) {
                found = true;
                nodeEntry = nodeList[i];
            }
        }
        return nodeEntry;
    }
    static long getRefreshInterval() {
        return refreshInterval;
    }
    /**
		 * Main method.
		 *
		 * Reads the refresh interval, the configuration host name and the
		 * RMI port from system properties or AppMon.properties, fetches the
		 * configuration from the HostManager and monitors all nodes.
		 *
		 **/

    public static void main(String args[]) {
        // Must be set first, since getHostManagerStat and every constructor read the static
        // catalogue.
        mc =
            NLSServices.getMessageCatalogue(
                "com.ibm.telephony.directtalk.management.AppMonResources");
        try{
        // The packaged default bundle loads first; if the user bundle "AppMon" is missing, rb
        // falls back to it, so later lookups in rb read the defaults.
        defRb =
            ResourceBundle.getBundle("com.ibm.telephony.directtalk.management.AppMon");
        rb = ResourceBundle.getBundle("AppMon");
        System.out.println("Getting configuration from AppMon.properties file");
        }catch(MissingResourceException mre){
            rb=defRb;
        }
        // Precedence is system property, then rb, then the default bundle.
        String intervalStr = System.getProperty("refresh.interval");
        if ( intervalStr == null ){
            try{
                intervalStr = rb.getString("refresh.interval");
            }catch(MissingResourceException mre){
                intervalStr = defRb.getString("refresh.interval");
            }
        }
        // The value is in milliseconds; e.g. 2000 is reported and then raised to the 5000 minimum.
        refreshInterval = Long.parseLong(intervalStr);
        System.out.println(
                "Refresh interval set to " + refreshInterval + "ms.");
        if (refreshInterval < MIN_REFRESH_INTERVAL) {
            System.out.println(
                    mc.getMessage(
                            "REFRESH_TOO_LOW_MSG",
                            String.valueOf(refreshInterval),
                            String.valueOf(MIN_REFRESH_INTERVAL)));
            refreshInterval = MIN_REFRESH_INTERVAL;
        } // endif
        // The configuration host has no built-in default: if it is missing from both the property
        // and rb, the program exits with status 1.
        bootstrapHostname = System.getProperty("config.hostname");
        if (bootstrapHostname == null)
            try{
            bootstrapHostname = rb.getString("config.hostname");
            }catch(Throwable ex){
                System.out.println(mc.getMessage("NO_HOSTNAME_MSG"));
                System.exit(1);
            }
            System.out.println(
                "Configuration will be fetched from HostManager on "
                    + bootstrapHostname
                    + ".");
        // Precedence is system property, then rb, then the built-in fallback port string.
        rmiPort = System.getProperty("rmi.port");
        if ( rmiPort == null )
            try {
              rmiPort = rb.getString("rmi.port");
            } catch ( Throwable ex ) {
              rmiPort = "26924";
        }
        // try to get the configuration from the host manager.
        try{
          // A null manager, any thrown error, or a null configuration below each end the program
          // with status 1 before any window opens.
          HostManager hostManager =
            AppMon.getHostManagerStat(bootstrapHostname,rmiPort);
          if ( hostManager == null ){
            System.err.println(
              mc.getMessage(
                "HOSTMAN_UNAVAILABLE",
                bootstrapHostname,
                rmiPort) );
            System.exit(1);
          }else
            config = hostManager.getConfiguration();
        }catch(Throwable t) {
            System.err.println(
              mc.getMessage(
                  "HOSTMAN_UNAVAILABLE",
                  bootstrapHostname,rmiPort));
            System.err.println(t);
            t.printStackTrace();
            System.exit(1);
        } // endtry
        if (config == null) {
          System.err.println(
            mc.getMessage(
              "CONFIG_UNAVAILABLE",
              bootstrapHostname,rmiPort));
          System.exit(1);
        }
        // All done.
        monitorAllNodes(config);

    } // main

    /**
		 * Monitor all nodes in the Configuration.
		 *
		 * @param config A Configuration object
		 */
    protected static void monitorAllNodes(Configuration config) {
        // Cascades the windows: each new window goes 50 pixels right and down from where the
        // previous one ended up, e.g. (10,20) gives (60,70). Once the previous window lies past x
        // 300 or y 400, the next gets the system default again.
        Host hostList[] = config.getHosts();
        Point pt = new Point();
        for (int h = 0; h < hostList.length; h++) {
            Node nodeList[] = hostList[h].getNodes();
            for (int n = 0; n < nodeList.length; n++) {
                 if (nodeList[n].isEnabled())
                    try {
                        // Counted before construction because the constructor already shows the
                        // window and starts its thread.
                        activeWindows++;
                        Point lastLocation =
                                new AppMon(
                                        config,
                                        hostList[h].getName(),
                                        nodeList[n].getName(),
                                        pt).where();
                        if (lastLocation.x > 300 || lastLocation.y > 400) {
                            pt = new Point();
                        } else {
                            pt.x = lastLocation.x + 50;
                            pt.y = lastLocation.y + 50;
                        } // endif
                    } catch (Exception jbe) {
                        activeWindows--;
                        System.out.println(
                                mc.getMessage(
                                        "FAILED_TO_START_MSG",
                                        hostList[h].getName(),
                                        nodeList[n].getName()));
                        System.out.println(jbe);
                        jbe.printStackTrace();
                    }
            }
        }
    } // monitorAll
    /**
		 * This callback method is invoked to notify any status changes to this
		 * listener.
		 *
		 * @param status a SMStatus object
		 *
		 * @exception RemoteException
		 **/
    public void pmStatus(SMStatus status) throws RemoteException {
        // Only status code 25 changes the display. It first marks the node active, then reason 2
        // reverts it to inactive and reason 6 replaces the message; other reasons leave it active.
        if (status.getStatus() == 25) {
            Object[] args = { node };
            frame.setStatusMsg(mc.getMessage("NODE_STATUS_ACTIVE_MSG", args));
            frame.setActiveStatus(true);
            // Reasons 3-5 count usage for VR nodes, 7-9 for SCR nodes.
            switch (status.getReason()) {
                case 2 : {
                    frame.setStatusMsg(
                            mc.getMessage("NODE_STATUS_INACTIVE_MSG", args));
                    frame.setActiveStatus(false);
                    break;
                }
                case 3 : {
                    // Each counting case keys the counter by application, host and node, so the
                    // same application on two nodes gets separate rows.
                    if (!scrNode)
                        bump(
                                status.getApplicationName()
                                        + "#"
                                        + status.getHostName()
                                        + ":"
                                        + status.getNodeName(),
                                1);
                    break;
                }
                case 4 : {
                    if (!scrNode)
                        bump(
                                status.getApplicationName()
                                        + "#"
                                        + status.getHostName()
                                        + ":"
                                        + status.getNodeName(),
                                2);
                    break;
                }
                case 5 : {
                    if (!scrNode)
                        bump(
                                status.getApplicationName()
                                        + "#"
                                        + status.getHostName()
                                        + ":"
                                        + status.getNodeName(),
                                3);
                    break;
                }
                case 6 : {
                    frame.setStatusMsg(mc.getMessage("NO_APPLICATIONS_MSG"));
                    break;
                }
                case 7 : {
                    if (scrNode)
                        bump(
                                status.getApplicationName()
                                        + "#"
                                        + status.getHostName()
                                        + ":"
                                        + status.getNodeName(),
                                1);
                    break;
                }
                case 8 : {
                    if (scrNode)
                        bump(
                                status.getApplicationName()
                                        + "#"
                                        + status.getHostName()
                                        + ":"
                                        + status.getNodeName(),
                                2);
                    break;
                }
                case 9 : {
                    if (scrNode)
                        bump(
                                status.getApplicationName()
                                        + "#"
                                        + status.getHostName()
                                        + ":"
                                        + status.getNodeName(),
                                3);
                    break;
                }
            } // endswitch
        } // endif
        // Runs for every callback whatever its status; on non-SCR nodes it shows the host:node
        // that sent the status.
        if (!scrNode)
            frame.setUsingVRNode(status.getHostName(), status.getNodeName());
    }

    /**
     * Deserialises a ConfigurationFile, calls evolve on it and returns the named configuration. A
     * disabled configuration is still returned, with only a printed note; a missing file, missing
     * name or any other failure returns null.
     */
    private static Configuration readConfig(
            String configFileName,
            String configurationName) {
        FileInputStream in;
        ObjectInputStream s;
        ConfigurationFile cf = null;
        Object config = null;
        Configuration c = null;
        try {
            in = new FileInputStream(configFileName);
            s = new ObjectInputStream(in);
            cf = (ConfigurationFile) s.readObject();
            cf.evolve();
            in.close();
            c = cf.getConfiguration(configurationName);
            config = null;
            if (c == null)
                System.out.println("Configuration not found");
            else if (!c.isEnabled())
                System.out.println("Configuration not enabled");
        } catch (FileNotFoundException fnfe) {
            System.out.println(
                    "Configuration database '"
                            + configFileName
                            + "' not found");
        } catch (Exception ioex) {
            ioex.printStackTrace();
        }
        return c;
    } // endmethod: readConfig
    /**
		 *	Main processing loop
		 */
    public void run() {
        // Without a HostManager the thread only posts an error to the status line and ends.
        if (hostManager != null) {
            // This view of the shared configuration for this window's host is passed to every
            // query.
            HostConfigurationView hcv =
                    new HostConfigurationView(config, host);

            try {
                hostEntry.getName();
                // Each cycle starts a fresh table and triggers pmStatus callbacks that fill it. It
                // waits 5000 ms for replies, publishes the table, then sleeps the rest, so a 30000
                // ms interval gives 5000 plus 25000.
                while (true) {
                    table = new Hashtable();
                    hostManager.queryApplications(hcv, node, this);
                    Thread.currentThread().sleep(5000);
                    dataModel.updateData(table);
                    Thread.currentThread().sleep(refreshInterval - 5000);
                }
            } catch (java.rmi.RemoteException jbe) {
                Object[] args = {host};
                frame.setStatusMsg(mc.getMessage("HOSTMAN_NO_RESPONSE", args));
                jbe.printStackTrace();
            } catch (Exception ex) {
                frame.setStatusMsg(mc.getMessage("UNEXPECTED_EXCEPTION"));
                ex.printStackTrace();
            }
        } else {
            Object[] args = { hostEntry.getName(), hostEntry.getHostName(),rmiPort
        };
            frame.setStatusMsg(
                    mc.getMessage("HOSTMAN_NOT_FOUND_MSG", args));
        } // endif
    } // run
    /**
		 *	Get current location
		 */
    protected Point where() {
        // Read by monitorAllNodes right after construction to place the next window.
        return frame.getLocation();
    }
} // AppMon
