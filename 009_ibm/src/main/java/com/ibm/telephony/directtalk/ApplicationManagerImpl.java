package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.FileLogServiceProvider;
import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.hursley.devtools.PrintStreamLogServiceProvider;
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

/**
 * This is the principal class that implements the DirectTalk/Java Application Manager. It is
 * instantiated as a remote object.
 * It performs management of call control applications
 * started on a voice response node. This includes:
 *  - the System Call Router for this node
 *  - starting and stopping of applications
 *  - echoing status messages to the Application Manager console and DirectTalk/Java Logging facility
 *  - management of Application Groups
 *  - management of applications
 */

public class ApplicationManagerImpl extends UnicastRemoteObject
	       implements ApplicationManager, RemoteInterfaces, Runnable
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ApplicationManagerImpl.java, ApplicationManager, Park, Park_L040114 SID=1.110.2.1 modified 03/12/08 13:04:41 extracted 04/01/14 20:19:58";
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private Remote amV12 = null;                                               // AMV12 interface
	private static Remote amV1 = null;                                               // AMMemory interface

	private static String hostName = null;                                     // The Host Name
	private static String nodeName = null;                                     // The Node Name

	private static AMConfigurationView configView;                             // AM configuration information

	private Vector applications = new Vector();                                // Started applications
	/**
	 * tokenToSCR holds tokens issued but not yet bound, made into a call or cancelled.
	 * callContextToCallTracking holds bound calls and is changed only while holding the am
	 * monitor.
	 */
	private static Hashtable tokenToSCR = new Hashtable();                     // CallToken to SCR mapping
	private static Hashtable tokenToSCRV1 = new Hashtable();                   // CallToken to SCRMethodsV1 mapping
	private static Hashtable callContextToCallTracking = new Hashtable();      // CallContext to AM call tracking info

	private SystemCallRouter scr = null;                                       // Local SCR

	private static ApplicationManager am = null;                               // Initial access to Application Manager
	/**
	 * Once set, this is never cleared, and getCallToken, bind and makeCall fail from then on.
	 */
	private static boolean shuttingDown = false;                               // Set when the Application Manager is shutting down
	private static MessageCatalogue mc = null;                                 // The DirectTalk/Java message handler
	private static String rmiPort = null;                                      // The RMI port number to be used

	private AMImportExport amie = null;
	private static PlexManager startingPM = null;                              // The PM to report status of the running AI
	private static boolean keepRunning = true;
	private static boolean quiescing = false;

	private static TraceListener tl1 = null;

	// For tracing
	private static String traceClass = "ApplicationManagerImpl";

	// Used to track when calls are waiting to complete a return call.
	private static volatile int returnsInProgress = 0;

	public static long nextID = 1;

	/**
	 * Starts the Application Manager for a node. args[0] is the host name and args[1] the node name.
	 */

	public static void main(String args[])
	{
		DTJ.mergeDTJPropertiesWithSystem();

		java.io.PrintWriter logOut;                                            // Write log messages to the DirectTalk/Java Logging to stdout
		FileLogServiceProvider lsp = null;                                     // Write log messages to the DirectTalk/Java Logging facility

		// Both arguments are required. args[0] is the host and args[1] the node, and together they
		// form the registry name.
		String machine = args[0];                                              // The host name for this node
		String AMNodeName = args[1];                                           // The name for this voice response node

		// Obtain the RMI port
		rmiPort = System.getProperty("rmi.port");
		// The same default is used by getRmiPort, so the registration and lookups agree when
		// rmi.port is unset.
		if (rmiPort == null)
		{
			rmiPort = "26924";
		}

		// Initialise tracing for this node
		String traceNodeName              = "SYSTEM_ApplicationManager";

		TraceListener tl = null;
		String tc = "ApplicationManagerImpl";
		try
		{
			// If create rejects the name, the existing listener of that name is used instead.
			tl = TraceListener.create(traceNodeName);
		}
		catch (IllegalArgumentException e)
		{
			tl = TraceListener.getByName(traceNodeName);
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
			System.exit(1);
		}
		// trace.option turns tracing on. Its integer value is the trace level, and 2 is used if
		// the value is not a number.
		if (System.getProperty("trace.option") != null)
		{
			tl.setEnabled(true);
			tl.setTraceLevel(Integer.getInteger("trace.option", 2).intValue());
		}

		// Initialise the trace manager for this node
		try
		{
			new TraceManagerImpl("//:" + rmiPort + "/" + "SYSTEM_ApplicationManager" + "_" + AMNodeName);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		if (tl.enabled) TraceSupport.e(2, tc, "main() entry", tl);

		// Log file output for this AM
		String YesNo = null;
		try
		{
			logOut = new java.io.PrintWriter(new java.io.OutputStreamWriter(System.out), true);
			Logger.addLogServiceProvider("Print message", new PrintStreamLogServiceProvider("Print message", logOut));

			YesNo = System.getProperty("log.directory");                      // Generate a log file in a specific directory?
			if (YesNo != null)
			{
				lsp = new FileLogServiceProvider("Log message", new File(YesNo));
				lsp.setNumLogFiles(1);                                         // Create a single log file
				lsp.setMaxLogFileSize(10);                                     // Maximum log file size
				lsp.setLogFilePrefix(AMNodeName);
				Logger.addLogServiceProvider("Log message", lsp);
			}
			Logger.setDefaultModulePrefix("DTJ");
			mc = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
			Logger.addLogCatalogue(mc);
		}
		catch (LogException le)
		{
			System.out.println("LogException: " + le.getMessage());
		}
		catch (MissingResourceException mre)
		{
			System.out.println("MissingResourceException: " + mre.getMessage());
		}

		// Look for an Application Manager already registered for this node

		try
		{
			// The lookup fails with RemoteException or NotBoundException when no manager is
			// registered for this host and node. am then stays null and a new one is created
			// below.
			am = (ApplicationManager) Naming.lookup("//:" + rmiPort + "/" + "DT_AM_" + machine + AMNodeName);
			try
			{
				Logger.log(new LogMessage(0, "2000", AMNodeName, machine));
			}
			catch (Exception e)
			{
				if (tl.enabled) TraceSupport.e(2, tc, "Exception writing to " + AMNodeName + " log file " + e, tl);
				// If the first log write fails, the file log is closed and its file deleted, so a
				// failed start leaves no partial log.
				if (lsp != null)
				{
					try
					{
						lsp.closeLog();
					}
					catch (Exception ex)
					{
						if (tl.enabled) TraceSupport.e(2, tc, "Exception closing " + AMNodeName + "log file " + ex, tl);
					}
					File f = new File(YesNo + File.separator + AMNodeName + ".log");
					boolean bOK = f.delete();
					if (tl.enabled) TraceSupport.e(2, tc, AMNodeName + "log file deleted " + bOK, tl);
				}
			}
		}
		catch (RemoteException e)
		{
		}
		catch (NotBoundException e)
		{
		}
		catch (MalformedURLException me)
		{
			me.printStackTrace();
		}

		// Check that an existing Application Manager is still responding
		if (am != null)
		{
			try
			{
				// A registered but unresponding manager is treated as absent. am is set to null so
				// a new one replaces the stale binding.
				am.checkStatus();
			}
			catch (RemoteException wat)
			{
				am = null;
				try
				{
					Logger.log(new LogMessage(0, "2001", AMNodeName, machine));
				}
				catch (Exception e)
				{
					if (tl.enabled) TraceSupport.e(2, tc, "Exception writing to " + AMNodeName + " log file " + e, tl);
					if (lsp != null)
					{
						try
						{
							lsp.closeLog();
						}
						catch (Exception ex)
						{
							if (tl.enabled) TraceSupport.e(2, tc, "Exception closing " + AMNodeName + "log file " + ex, tl);
						}
						File f = new File(YesNo + File.separator + AMNodeName + ".log");
						boolean bOK = f.delete();
						if (tl.enabled) TraceSupport.e(2, tc, AMNodeName + "log file deleted " + bOK, tl);
					}
				}
			}
		}

		// No running Application Manager, so create one
		if (am == null)
		{
			try
			{
				try
				{
					Logger.log(new LogMessage(0, "2002", AMNodeName, machine));
				}
				catch (Exception e)
				{
					if (tl.enabled) TraceSupport.e(2, tc, "Exception writing to " + AMNodeName + " log file " + e, tl);
					if (lsp != null)
					{
						try
						{
							lsp.closeLog();
						}
						catch (Exception ex)
						{
							if (tl.enabled) TraceSupport.e(2, tc, "Exception closing " + AMNodeName + "log file " + ex, tl);
						}
						File f = new File(YesNo + File.separator + AMNodeName + ".log");
						boolean bOK = f.delete();
						if (tl.enabled) TraceSupport.e(2, tc, AMNodeName + "log file deleted " + bOK, tl);
					}
				}
				// The new manager is bound under "DT_AM_" + host + node, for example "DT_AM_h1N1"
				// for host "h1" and node "N1". The thread started next parks in waitForDeath until
				// die() is called.
				am = new ApplicationManagerImpl(machine, AMNodeName, tl);
				Naming.rebind("//:" + rmiPort + "/" + "DT_AM_" + machine + AMNodeName, am);
				(new Thread((ApplicationManagerImpl) am)).start();

				// amV1 is only assigned here, so getInterface returns null for AMMemory when the
				// manager was created any other way.
				amV1 = new AMMemoryImpl(tl);
				try
				{
					Logger.log(new LogMessage(0, "2004", AMNodeName, machine));
				}
				catch (LogException le)
				{
				}

				if (tl.enabled) TraceSupport.t(3, tc, "ApplicationManager 'DT_AM_" + machine + AMNodeName + "' started", tl);
			}
			catch (MalformedURLException me)
			{
				me.printStackTrace();
			}
			catch (RemoteException re)
			{
				re.printStackTrace();
				try
				{
					Logger.log(new LogMessage(2, "2003", AMNodeName, machine));
				}
				catch (LogException le)
				{
				}
				if (tl.enabled) TraceSupport.t(3, tc, "ApplicationManager create failed!", tl);
			}
		}
		else
		{
			// Already running
			try
			{
				// Only one manager may run per host and node. A responding one makes this process
				// exit with status 1.
				Logger.log(new LogMessage(1, "2005", AMNodeName, machine));
			}
			catch (LogException le)
			{
			}
			if (tl.enabled) TraceSupport.t(3, tc, "ApplicationManager already running", tl);

			// Exit
			System.exit(1);
		}
		if (tl.enabled) TraceSupport.x(2, tc, "main", tl);
	}


	/**
	 * Constructor for an Application Manager started for a managed node
	 */
	public ApplicationManagerImpl(String name, String node, TraceListener tl)
		throws RemoteException
	{
		// Add the trace
		tl1 = tl;

		// The static host and node names must be set before initialise, which loads the
		// configuration for nodeName, and before startHeartBeat, which is passed both names.
		hostName = name;
		nodeName = node;
		amV12 = new AMV12Impl(this, tl);
		initialise();
		startGarbageCollection();    // Start up garbage collection
		startHeartBeat();            // Start up the heartbeat
	}

	/**
	 * Constructor. Used if the ApplicationManager was not started by the Host Manager
	 */
	public ApplicationManagerImpl()
		throws RemoteException
	{
		Date d = new Date();
		try
		{
			hostName = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException u)
		{
			hostName = "NOT_MANAGED";
		}
		// The "NOT_MANAGED" prefix marks an unmanaged manager. getCallToken, getDefaultLocale and
		// deleteVoiceSegment test for it before using configView, which this constructor does not
		// load.
		nodeName = "NOT_MANAGED_" + d.getTime();
		String traceNodeName              = "SYSTEM_ApplicationManager";
		try
		{
			// If create rejects the name, the existing listener of that name is used instead.
			tl1 = TraceListener.create(traceNodeName);
		}
		catch (IllegalArgumentException e)
		{
			tl1 = TraceListener.getByName(traceNodeName);
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
			System.exit(0);
		}
		if (System.getProperty("trace.option") != null)
		{
			tl1.setEnabled(true);
			Integer iLev = Integer.getInteger("trace.option", 2);
			tl1.setTraceLevel(iLev.intValue());
		}
		try
		{
			new TraceManagerImpl("SYSTEM_ApplicationManager_" + nodeName + "_" + d.getTime());
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		// Start up garbage collection
		startGarbageCollection();
		// Start up the heartbeat
		startHeartBeat();
	}

	/**
	 * Thread to handle termination
	 */
	public void run()
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "run() entry", tl1);
		// Wait for someone to call us to die
		waitForDeath();
		if (tl1.enabled) TraceSupport.t(3, traceClass, "Time to die, but let things settle first", tl1);
		try
		{
			// The 3 second pause gives in-flight work time to settle before the process exits.
			// System.exit(0) ends the JVM, so this method never returns normally.
			Thread.sleep(3000);
			Logger.log(new LogMessage(0, "2008", nodeName, hostName));
		}
		catch (LogException le)
		{
		}
		catch (Exception e)
		{
		}

		// Die
		System.exit(0);
		if (tl1.enabled) TraceSupport.x(2, traceClass, "run", tl1);
	}

	/**
	 * Initialise the Application Manager
	 */
	public void initialise()
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "initialise() entry", tl1);
		try
		{
			HostManager host = (HostManager) Naming.lookup("//:" + rmiPort + "/" + "DT_HostManager");
			configView = host.getConfiguration(nodeName);
		}
		catch (RemoteException re)
		{
			if (tl1.enabled) TraceSupport.t(3, traceClass, re.getMessage(), tl1);
		}
		catch (NotBoundException nbe)
		{
			if (tl1.enabled) TraceSupport.t(3, traceClass, nbe.getMessage(), tl1);
		}
		catch (MalformedURLException mfe)
		{
			mfe.getMessage();
		}
		if (tl1.enabled) TraceSupport.x(2, traceClass, "initialise", tl1);
	}

	/**
	 * Starts the SCR at this voice response node
	 */
	public SMStatus startSCR(PlexManager pm) throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "startSCR() entry", tl1);
		startingPM = pm;                                                      // Set the PM for status messages

		SMStatus sms = new SMStatus(2);
		sms.setNodeName(nodeName);
		sms.setHostName(hostName);
		try
		{
			if (configView.isAnSCRNode())
			{
				Locale l = configView.getDefaultLocale();
				int vl = 0;
				if (l != null)
				{
					vl = l.getVariant().length();
				}
				// A locale variant longer than 88 characters fails the start with status 4 and
				// reason 33, and the router is not created. More than 9 characters only sends a
				// reason 34 warning to the plex manager.
				if (vl > 88)
				{
					sms.setStatus(4);
					sms.setReason(33);
					sms.setData(l.toString());
				}
				else
				{
					if (vl > 9)
					{
						// WARNING
						sms.setReason(34);
						sms.setData(l.toString());
						try
						{
							pm.pmStatus(sms);
						}
						catch (Exception e)
						{
						}
					}
					String info = DTJ.getProperty("voicesegment.limits", "");
					// The "extended" voicesegment.limits setting sends a reason 32 warning but
					// does not stop the start. The same status object is reused, so each warning
					// overwrites the last reason.
					if (info.equals("extended"))
					{
						// WARNING
						sms.setReason(32);
						try
						{
							pm.pmStatus(sms);
						}
						catch (Exception e)
						{
						}
					}
					// On success null is returned, so a non-null result means failure, or a node
					// that does not run a router (status 2).
					sms = null;
					// Instantiate a version of the System Call Router for this node to handle incoming calls
					scr = (SystemCallRouter) Class.forName("com.ibm.telephony.directtalk.SystemCallRouterImpl").newInstance();
					scr.initialise((SCRConfigurationView)configView, this);
					if (tl1.enabled) TraceSupport.t(3, traceClass, "SCR bound in registry", tl1);
				}
			}
		}
		catch (Exception e)
		{
			sms = new SMStatus(4);
			sms.setNodeName(nodeName);
			sms.setHostName(hostName);

			// For a SessionHandlerException its message is reported, falling back to toString()
			// when the message is null.
			if (e instanceof SessionHandlerException)
			{
				String text = e.getMessage();
				if (text != null)
				{
					sms.setReasonText(text);
				}
				else
				{
					sms.setReasonText(e.toString());
				}
			}
			else
			{
				sms.setReasonText(e.toString());
				e.printStackTrace();
			}
			if (tl1.enabled) TraceSupport.t(3, traceClass, e.toString(), tl1);
		}
		if (tl1.enabled) TraceSupport.x(2, traceClass, "startSCR", tl1);
		return sms;
	}

	/**
	 * Status message from sub-components during start of Application Manager
	 */
	public static void startupStatus(SMStatus sms)
	{
		// This does nothing until startSCR has stored a plex manager, or when sms is null.
		if (startingPM != null && sms != null)
		{
			try
			{
				sms.setNodeName(nodeName);
				sms.setHostName(hostName);
				startingPM.pmStatus(sms);
			}
			catch (RemoteException e)
			{
			}
		}
	}

	/**
	 * Start Application Groups for this Application Manager
	 */
	public void startGroups(PlexManager pm) throws RemoteException
	{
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

	/**
	 * Starts processing queued calls at the Application Manager
	 */
	public boolean activateSessions()
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "activateSessions", tl1);
		boolean rc = false;
		if (scr != null)
		{
			rc = scr.activateSessions();
		}
		if (tl1.enabled) TraceSupport.x(2, traceClass, "activateSessions", tl1);
		return rc;
	}

	/**
	 * Confirms to a caller that the Application Manager is responding
	 */

	public boolean checkStatus()
	{
		return true;
	}

	/**
	 * Get the node name for this voice response node
	 */
	public static String getNodeName()
	{
		// The first caller in a process with no manager creates an unmanaged one. This sets
		// nodeName and hostName as a side effect.
		if (nodeName == null)
		{
			try
			{
				am = new ApplicationManagerImpl();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		return nodeName;
	}

	/**
	 * Get the host name for this voice response node
	 */
	public static String getHostName()
	{
		// This tests nodeName, not hostName, because both are set together by each constructor.
		if (nodeName == null)
		{
			try
			{
				am = new ApplicationManagerImpl();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		return hostName;
	}

	/**
	 * Return the RMI port being used by the AM for this node.
	 */
	public static String getRmiPort()
	{
		if (rmiPort == null)
		{
			rmiPort = "26924";
		}
		return rmiPort;
	}

	/**
	 * Requests a token for use as a Telephony Connection. The token is generated by the SCR
	 * at the interfaced voice response node. If a token is returned, there should be no
	 * (immediate) indication as to its suitability to service an incoming call.
	 */
	public static CallToken getCallToken(ApplicationProperties app)
		throws RemoteException, GetCallTokenException
	{
		TraceSupport.e(2, traceClass, "getCallToken-1 entry", tl1);
		boolean AMCreateFlag = false;
		String tcpipAddress = null;
		String nodeName = null;
		String rmiPortNumber = null;

		String appName = app.getApplicationName();
		// An unmanaged caller must name the target node in the ApplicationProperties. Otherwise
		// GetCallTokenException(4) is thrown below.
		if (ApplicationManagerImpl.nodeName == null || ApplicationManagerImpl.nodeName.startsWith("NOT_MANAGED"))
		{
			// Not a managed application
			TraceSupport.t(3, traceClass, "Unmanaged application " + ApplicationManagerImpl.nodeName, tl1);
			if (ApplicationManagerImpl.nodeName == null)
			{
				am = new ApplicationManagerImpl();
			}
			AMCreateFlag = true;
		}
		// Check is this is to be a remote connection
		tcpipAddress = app.getIPAddress();
		nodeName = app.getNodeName();
		rmiPortNumber = app.getRMIPortNumber();

		// Managed and not an SCR node: use the default host and node for the application
		if (!AMCreateFlag)
		{
			// A managed node without its own router uses the application's default host and node,
			// but only when the caller supplied neither the address nor the node name.
			if (!configView.isAnSCRNode() && tcpipAddress == null && nodeName == null)
			{
				String[] HN = configView.getDefaultHostNode(appName);
				tcpipAddress = configView.getHostName(HN[0]);
				nodeName = HN[1];
				rmiPortNumber = configView.getRMIPort(HN[0]);
			}
		}
		CallToken tc = null;
		String url = null;
		// Remote connection: build the URL of the remote telephony server
		if (AMCreateFlag || !configView.isAnSCRNode())
		{
			if (tcpipAddress == null || tcpipAddress.length() == 0 || nodeName == null ||
				nodeName.length() == 0)
			{
				throw new GetCallTokenException(4);
			}
			// The remote router is looked up by URL. For example, host "vr1", port "26924" and
			// node "N1" give "//vr1:26924/DT_TS_N1". A null url selects the local router.
			url = "//" + tcpipAddress + ":" + rmiPortNumber + "/" + "DT_TS_" + nodeName;
		}
		tc = getCallToken(appName, url);
		if (tl1.enabled) TraceSupport.x(2, traceClass, "getCallToken-1", tl1);
		return tc;
	}

	/**
	 * Requests a token for use as a Telephony Connection from the SCR at the given URL,
	 * or from the local SCR if the URL is null.
	 */
	public synchronized static CallToken getCallToken(String appName, String url)
		throws RemoteException, GetCallTokenException
	{
		// This method is static synchronized, so token requests are serialised on the class lock,
		// not on the am monitor used for call tracking.
		if (shuttingDown)
		{
			if (tl1 != null && tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 1", tl1);
			throw new GetCallTokenException(1);
		}

		if (nodeName == null)
		{
			am = new ApplicationManagerImpl();
		}

		if (tl1.enabled) TraceSupport.e(2, traceClass, "getCallToken-2() entry", tl1);

		CallToken ctoken = null;
		if (tl1.enabled) TraceSupport.t(3, traceClass, "URL '" + url + "'", tl1);
		try
		{
			SystemCallRouter sc;
			if (url == null)
			{
				sc = ((ApplicationManagerImpl) am).scr;
			}
			else
			{
				sc = (SystemCallRouter) Naming.lookup(url);
			}
			ctoken = sc.getCallToken(appName, getNodeName(), getHostName(), null);
			// Mapping has been determined, store the SystemCallRouter related to this token.
			tokenToSCR.put(ctoken, sc);
			try
			{
				Remote r = ((RemoteInterfaces) sc).getInterface("com.ibm.telephony.directtalk.SCRMethodsV1");
				tokenToSCRV1.put(ctoken, r);
			}
			catch (NoSuchInterfaceException n)
			{
			}
		}
		catch (Exception e)
		{
			if (e instanceof RemoteException)
			{
				// RemoteException is mapped by its cause: UnknownHostException gives 5, and a
				// connect failure gives 7 with the URL. NotBoundException gives 6, and anything
				// else gives 2.
				Throwable t = ((RemoteException) e).detail;
				if (t instanceof UnknownHostException)
				{
					// The host is unknown
					if (tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 5" + e.getMessage(), tl1);
					throw new GetCallTokenException(5, e.getMessage());
				}
				if ((t instanceof ConnectException) || (e instanceof ConnectIOException))
				{
					if (tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 7" + e.getMessage(), tl1);
					throw new GetCallTokenException(7, url);
				}
				if (tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 2" + e.getMessage(), tl1);
				throw new GetCallTokenException(2, e.getMessage());
			}
			else if (e instanceof NotBoundException)
			{
				// The node is not in the RMI registry
				if (tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 6" + e.getMessage(), tl1);
				throw new GetCallTokenException(6, e.getMessage());
			}
			else
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, "Throw GetCallTokenException 2" + e.getMessage(), tl1);
				throw new GetCallTokenException(2, e.getMessage());
			}
		}
		if (tl1.enabled) TraceSupport.x(2, traceClass, "getCallToken-2", tl1);
		return ctoken;
	}

	/**
	 * Attempt to attach to the call for private management
	 */

	public static DTConnectionItem bind(CallToken ctoken, ApplicationProperties app, int localOption)
		throws RemoteException, BindException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "bind() entry", tl1);
		if (shuttingDown)
		{
			throw new BindException(2);
		}
		SystemCallRouter sc = null;
		// Only tokens issued by getCallToken and not yet bound, made into a call or cancelled are
		// present in tokenToSCR. Any other token gets BindException(3).
		if ((sc = (SystemCallRouter) tokenToSCR.get(ctoken)) != null)
		{
			DTConnectionItem rCon = null;
			try
			{
				CallContext cc = sc.bind(ctoken, app, localOption);
				// A token can be bound only once. It leaves tokenToSCR here on success and in both
				// catch blocks on failure, and from then on it is tracked by its CallContext.
				tokenToSCR.remove(ctoken);
				// Call tracking entries are read and changed only while holding the am monitor,
				// the same lock handOffCall, returnCall and waitForNoCalls use. Several tokens can
				// share one CallContext through a single AMCallTracking.
				synchronized (am)
				{
					AMCallTracking ct = (AMCallTracking) callContextToCallTracking.get(cc);
					if (ct == null)
					{
						if (tl1.enabled) TraceSupport.t(5, traceClass, "bind() creating new call tracking object.", tl1);
						ct = new AMCallTracking(sc, cc);
					}
					if (tl1.enabled) TraceSupport.t(5, traceClass, "bind() adding call token " + ctoken, tl1);
					ct.addCallToken(ctoken);
					callContextToCallTracking.put(cc, ct);
				}
				app.setLocale(cc.getAppDefaultLocale());
				rCon = new DTLineResource().setCallContext(cc);
			}
			catch (BindException eb)
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, eb.toString(), tl1);
				tokenToSCR.remove(ctoken);
				tokenToSCRV1.remove(ctoken);
				throw eb;
			}
			catch (Exception e)
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, e.getMessage(), tl1);
				tokenToSCR.remove(ctoken);
				tokenToSCRV1.remove(ctoken);
				e.printStackTrace();
				throw new BindException(6);
			}
			if (tl1.enabled) TraceSupport.x(2, traceClass, "bind", tl1);
			return rCon;
		}
		else
		{
			throw new BindException(3);
		}
	}

	/**
	 * Makes an outbound call
	 */
	public static DTConnectionItem makeCall(CallToken ctoken, String DN, ApplicationProperties app, int switchId, int returnCount)
		throws RemoteException, MakeCallException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "makeCall() entry", tl1);
		if (shuttingDown)
		{
			tokenToSCRV1.remove(ctoken);
			throw new MakeCallException(2);
		}
		SystemCallRouter sc = null;
		// As in bind, the token must still be waiting in tokenToSCR. Otherwise
		// MakeCallException(3) is thrown, and in every outcome the token leaves tokenToSCR.
		if ((sc = (SystemCallRouter) tokenToSCR.get(ctoken)) != null)
		{
			DTConnectionItem rCon = null;
			try
			{
				try
				{
					((RemoteInterfaces) sc).getInterface("com.ibm.telephony.directtalk.SystemCallRouter");
					// The SCR supports the SystemCallRouter interface, so encode the returnCount in the switch id
					if (switchId == -1)
					{
						returnCount++;
					}
					// When the router offers the SystemCallRouter interface, the return count is
					// packed into the bits above bit 16 of the switch id. A switch id of -1 also
					// adds one to the count. For example, switchId -1 with returnCount 0 becomes
					// (1 << 16) + (-1) = 65535, and switchId 3 with returnCount 2 becomes 131072 +
					// 3 = 131075. If getInterface throws NoSuchInterfaceException, switchId is
					// passed unchanged.
					switchId = (returnCount << 16) + switchId;
				}
				catch (NoSuchInterfaceException n)
				{
				}
				CallContext cc = sc.makeCall(ctoken, DN, app, switchId);
				tokenToSCR.remove(ctoken);
				synchronized (am)
				{
					AMCallTracking ct = (AMCallTracking) callContextToCallTracking.get(cc);
					if (ct == null)
					{
						ct = new AMCallTracking(sc, cc);
					}
					ct.addCallToken(ctoken);
					callContextToCallTracking.put(cc, ct);
				}
				app.setLocale(cc.getAppDefaultLocale());
				rCon = new DTLineResource().setCallContext(cc);
			}
			catch (MakeCallException em)
			{
				tokenToSCR.remove(ctoken);
				tokenToSCRV1.remove(ctoken);
				throw em;
			}
			catch (Exception e)
			{
				tokenToSCR.remove(ctoken);
				tokenToSCRV1.remove(ctoken);
				throw new MakeCallException(8);
			}
			if (tl1.enabled) TraceSupport.x(2, traceClass, "makeCall", tl1);
			return rCon;
		}
		else
		{
			throw new MakeCallException(3);
		}
	}

	/**
	 * Hands off the call to another application running on the same voice server
	 */
	public static void handOffCall(String DDI, boolean preAnswer, CallContext cc)
		throws RemoteException, HandOffCallException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "handOffCall() entry", tl1);
		SystemCallRouter sc = null;
		CallToken ctoken = null;
		AMCallTracking ct = null;

		if ((ct = (AMCallTracking) callContextToCallTracking.get(cc)) != null)
		{
			// A hand-off in presentation leaves the token and the call tracking entry in place.
			// Only an established hand-off removes them.
			if (preAnswer)
			{
				// Passing a call in Presentation
				ct.getSCR().handOffCall(DDI, preAnswer, cc, ct.getCallToken());
			}
			else
			{
				// Passing a call in Established
				if (tl1.enabled) TraceSupport.t(5, traceClass, "handOffCall() call tracking=" + ct, tl1);
				synchronized (am)
				{
					sc = ct.getSCR();
					ctoken = ct.getCallToken();
				}
				// The remote hand-off runs outside the am lock. The token and, once empty, the
				// context are removed afterwards under the lock.
				sc.handOffCall(DDI, preAnswer, cc, ct.getCallToken());
				synchronized (am)
				{
					if (tl1.enabled) TraceSupport.t(5, traceClass, "handOffCall() removing call token " + ctoken, tl1);
					tokenToSCRV1.remove(ctoken);
					ct.removeCallToken(ctoken);
					if (ct.isEmpty())
					{
						if (tl1.enabled)
						{
							TraceSupport.t(5, traceClass, "handOffCall() removing entry from CallContextToCallTracking token", tl1);
						}
						removeCallContext(cc);
					}
				}
			}
			if (tl1.enabled) TraceSupport.x(2, traceClass, "handOffCall", tl1);
			return;
		}
		// Only a CallContext that was bound or made through this class can be handed off.
		throw new HandOffCallException("System error");
	}

	/**
	 * Returns the call from a private managed call to application management for routing to another private managed call
	 */
	public static void returnCall(CallContext cc)
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "returnCall() entry", tl1);
		SystemCallRouter sc = null;
		CallToken ctoken = null;
		AMCallTracking ct = null;
		boolean returning = false;

		synchronized (am)
		{
			// An unknown CallContext makes returnCall do nothing, because sc stays null.
			if ((ct = (AMCallTracking) callContextToCallTracking.get(cc)) != null)
			{
				if (tl1.enabled) TraceSupport.t(5, traceClass, "returnCall() call tracking=" + ct, tl1);
				sc = ct.getSCR();
				ctoken = ct.getCallToken();
				tokenToSCRV1.remove(ctoken);
				if (tl1.enabled) TraceSupport.t(5, traceClass, "returnCall() removing call token " + ctoken, tl1);
				ct.removeCallToken();
				if (ct.isEmpty())
				{
					if (tl1.enabled)
					{
						TraceSupport.t(5, traceClass, "returnCall() removing entry from CallContextToCallTracking token", tl1);
					}
					removeCallContext(cc);
				}
				returning = true;
				// returnsInProgress counts returns that have left the call tracking map but whose
				// remote returnCall has not finished. waitForNoCalls waits on this counter after
				// the map is empty. The tracking update is done under the am lock, and the remote
				// call is made outside it so that lock is not held during RMI.
				returnsInProgress++;
			}
		}
		try
		{
			if (sc != null)
			{
				sc.returnCall(cc, ctoken);
				synchronized (am)
				{
					returnsInProgress--;
				}
			}
		}
		catch (RemoteException re)
		{
			// The counter is only decremented for a return that was counted above, so a
			// RemoteException never leaves it raised.
			if (returning)
			{
				synchronized (am)
				{
					returnsInProgress--;
				}
			}
			throw re;
		}
		if (tl1.enabled) TraceSupport.x(2, traceClass, "returnCall", tl1);
		return;
	}

	/**
	 * Cancels a wait for a failed bind
	 */
	public static void cancelWait(CallToken ctoken)
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "cancelWait() entry", tl1);
		SystemCallRouter sc = null;
		if ((sc = (SystemCallRouter) tokenToSCR.get(ctoken)) != null)
		{
			sc.cancelWait(ctoken);
			tokenToSCR.remove(ctoken);
			tokenToSCRV1.remove(ctoken);
		}
		if (tl1.enabled) TraceSupport.x(2, traceClass, "cancelWait", tl1);
	}

	/**
	 * Returns the default locale for the localcalls or null if none exists
	 * @return java.util.Locale
	 */

	public static Locale getDefaultLocale()
	{
		if (tl1 != null && tl1.enabled) TraceSupport.e(2, traceClass, "getDefaultLocale() entry", tl1);

		Locale loc = null;
		if (nodeName == null || nodeName.startsWith("NOT_MANAGED"))
		{
			// Only managed
		}
		else
		{
			loc = configView.getDefaultLocale();
		}

		if (tl1 != null && tl1.enabled) TraceSupport.x(2, traceClass, "getDefaultLocale", tl1);
		return loc;
	}

	/**
	 * Returns the default speech reco definitions for localcalls
	 * @return RecoDefinitions
	 */

	public static RecoDefinitions getDefaultRecoDefinitions()
	{
		if (tl1 != null && tl1.enabled) TraceSupport.e(2, traceClass, "getDefaultRecoDefinitions", tl1);

		RecoDefinitions rd = configView.getDefaultRecoDefinitions();

		if (tl1 != null && tl1.enabled) TraceSupport.x(2, traceClass, "getDefaultRecoDefinitions", tl1);
		return rd;
	}

	/**
	 * Returns the default speech TTS definitions for localcalls
	 * @return TTSDefinitions
	 */

	public static TTSDefinitions getDefaultTTSDefinitions()
	{
		if (tl1 != null && tl1.enabled) TraceSupport.e(2, traceClass, "getDefaultTTSDefinitions", tl1);

		TTSDefinitions td = configView.getDefaultTTSDefinitions();

		if (tl1 != null && tl1.enabled) TraceSupport.x(2, traceClass, "getDefaultTTSDefinitions", tl1);
		return td;
	}

	/**
	* Starts an application
	*/
	public boolean startApplication(String appName, int noOfInstances, PlexManager pm) throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "startApplication() entry", tl1);
		boolean retCode = true;

		ApplicationInformation ai = configView.getApplicationInformation(appName);

		if (ai != null)
		{
			// Every instance is tried, and one failure makes the result false without stopping the
			// rest.
			for (int instance = 0; instance < noOfInstances; instance++)
			{
				if (!startAI(ai, pm))
				{
					retCode = false;
				}
			}
		}
		else
		{
			// An application name unknown to the configuration is reported with status 33, and
			// true is still returned.
			SMStatus sms = new SMStatus(33);
			sms.setApplicationName(appName);
			try
			{
				pm.pmStatus(sms);
			}
			catch (Exception e)
			{
			}
		}
		if (tl1.enabled) TraceSupport.x(2, traceClass, "startApplication", tl1);
		return retCode;
	}

	/**
	 * Shuts down the Application Manager on this voice response node. It also takes down the SCR.
	 */
	public void shutDown()
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "shutDown() entry", tl1);
		// Make sure noone else can call in to do any work
		shuttingDown = true;

		try
		{
			Logger.log(new LogMessage(0, "2006", nodeName, hostName));
		}
		catch (LogException le)
		{
		}

		// Quiescing the router first stops new calls arriving while waitForNoCalls drains the
		// calls already tracked.
		if (scr != null && configView.isAnSCRNode())
		{
			((SystemCallRouterImpl) scr).quiesce();
		}

		waitForNoCalls();

		// Stop any applications
		stopApplications();

		if (scr != null && configView.isAnSCRNode())
		{
			try
			{
				((SystemCallRouterImpl) scr).shutDown();
			}
			catch (Exception e)
			{
				// Print stack trace if required
				if (Boolean.getBoolean("shutdown.debug")) e.printStackTrace();

				// Rethrow throwable (if it is of a suitable type)
				Throwable t = e.fillInStackTrace();
				if (t instanceof RuntimeException)
				{
					throw (RuntimeException) t;
				}
				else if (t instanceof RemoteException)
				{
					throw (RemoteException) t;
				}
			}
		}

		// Cancel any waiting local call tokens, then block until they have all gone
		try
		{
			// Hashtable enumerations do not throw ConcurrentModificationException, so cancelWait
			// can remove entries while this walks the keys.
			Enumeration tokens = tokenToSCR.keys();
			while (tokens.hasMoreElements())
			{
				cancelWait((CallToken) tokens.nextElement());
			}
		}
		catch (Exception e1)
		{
		}
		// This polls once a second until every local token has been bound, made into a call or
		// cancelled.
		while (!tokenToSCR.isEmpty())
		{
			if (tl1.enabled) TraceSupport.t(3, traceClass, "Local CallTokens are still active", tl1);
			System.out.println("Local CallTokens are still active");
			try
			{
				Thread.sleep(1000);
			}
			catch (Exception e2)
			{
			}
		}
		// Finally drop out any remote calls
		try
		{
			// returnCall removes each context once its tokens have gone, and the loop repeats
			// until the map is empty.
			while (true)
			{
				if (callContextToCallTracking.isEmpty()) break;
				Enumeration contexts = callContextToCallTracking.keys();
				while (contexts.hasMoreElements())
				{
					CallContext cc = (CallContext) contexts.nextElement();
					returnCall(cc);
				}
			}
		}
		catch (Exception ex)
		{
		}

		try
		{
			Naming.unbind("//:" + rmiPort + "/" + "DT_AM_" + hostName + nodeName);
			if (tl1.enabled) TraceSupport.t(3, traceClass, "Unregistered 'DT_AM_" + hostName + nodeName + "'", tl1);
		}
		catch (Exception a)
		{
		}
		die();
		if (tl1.enabled) TraceSupport.x(2, traceClass, "shutDown", tl1);
	}

	/**
	 * Stops any applications for this node
	 */
	public void stopApplications()
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "stopApplications entry", tl1);
		if (applications != null)
		{
			synchronized (applications)
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, "applications: " + applications, tl1);
				Enumeration e = applications.elements();
				while (e.hasMoreElements())
				{
					VoiceApplication vapp = (VoiceApplication) e.nextElement();
					vapp.voiceAppStop();
				}
				// Setting this to null makes later startAI calls start nothing and makes a second
				// stopApplications a no-op.
				applications = null;
			}
		}
		if (tl1.enabled) TraceSupport.e(2, traceClass, "stopApplications exit", tl1);
	}

	/**
	 * Close down the Application Manager on this voice response node.
	 */
	public void terminateManager()
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "terminateManager() entry", tl1);
		try
		{
			Logger.log(new LogMessage(0, "2007", nodeName, hostName));
		}
		catch (LogException le)
		{
		}

		if (scr != null && configView.isAnSCRNode())
		{
			((SystemCallRouterImpl) scr).terminate();
		}
		die();
		if (tl1.enabled) TraceSupport.x(2, traceClass, "terminateManager", tl1);
	}

	/**
	 * Get the enumeration of SCRMethodsV1 tied to this AM
	 */
	public Enumeration getSCRMethodsV1()
	{
		// A clone is enumerated, so later puts and removes on tokenToSCRV1 do not change what the
		// caller sees.
		return ((Hashtable) tokenToSCRV1.clone()).elements();
	}

	/**
	 * Wait for someone to call us to die
	 */

	public synchronized void waitForDeath()
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "waitForDeath() entry", tl1);
		// keepRunning is static, but the monitor is this instance. die() must be called on the
		// same object whose run() is waiting. The loop rechecks the flag after every wake-up or
		// interrupt.
		while (keepRunning)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
			}
		}
		if (tl1.enabled) TraceSupport.x(4, traceClass, "waitForDeath", tl1);
	}

	public synchronized void die()
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "die() entry", tl1);
		keepRunning = false;
		notify();
		if (tl1.enabled) TraceSupport.x(4, traceClass, "die", tl1);
	}

	/**
	 * Starts the garbage collection mechanism for the AI in this voice server
	 */
	public void startGarbageCollection()
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "startGarbageCollection() entry", tl1);
		// Both background threads are daemons, so they never keep the JVM alive once run() exits.
		Thread t = new AMGarbageCollector(tl1);
		t.setDaemon(true);
		t.start();
		if (tl1.enabled) TraceSupport.x(4, traceClass, "startGarbageCollection", tl1);
	}

	/**
	 * Starts the heart beat mechanism for the AI in this voice server
	 */
	public void startHeartBeat()
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "startHeartBeat() entry", tl1);
		Thread t = new AMHeartBeat(this, hostName, nodeName, tl1);
		t.setDaemon(true);
		t.start();
		if (tl1.enabled) TraceSupport.x(4, traceClass, "startHeartBeat", tl1);
	}

	/**
	 * Starts an application group
	 */
	public void startAG(ApplicationGroup ag, PlexManager pm)
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "startAG() entry", tl1);
		ApplicationInformation[] ais = ag.getApplications();
		for (int j = 0; j < ais.length; j++)
		{
			if (ais[j].isEnabled())
			{
				startAI(ais[j], pm);
			}
		}
		if (tl1.enabled) TraceSupport.x(4, traceClass, "startAG", tl1);
	}

	/**
	 * Starts an application instance of an application information application
	 */
	public boolean startAI(ApplicationInformation ai, PlexManager pm)
	{
		if (tl1.enabled) TraceSupport.e(2, traceClass, "startAI() entry", tl1);
		VoiceApplication vapp = null;
		boolean started = false;
		String className = ai.getClassName();
		String info = "";

		String appName = ai.getName();
		SMStatus sms = new SMStatus(10);
		sms.setApplicationName(appName);
		sms.setHostName(hostName);
		sms.setNodeName(nodeName);

		try
		{
			if (applications != null)
			{
				synchronized (applications)
				{
					// The class is created and its thread started only if the instance is a
					// VoiceApplication2. Any other class is reported with status 18 and an empty
					// reason text.
					vapp = (VoiceApplication)Class.forName(className).newInstance();
					if (vapp instanceof VoiceApplication2)
					{
						Locale loc = ai.getLocale();
						// The application's own locale takes priority, then the node default. The
						// variant length limits match those in startSCR.
						if (loc == null)
						{
							loc = configView.getDefaultLocale();
						}
						int vl = 0;
						if (loc != null)
						{
							vl = loc.getVariant().length();
						}
						if (vl > 88)
						{
							sms.setReason(33);
							sms.setData(loc.toString());
						}
						else
						{
							if (vl > 9)
							{
								// WARNING
								sms.setReason(34);
								sms.setData(loc.toString());
								try
								{
									pm.pmStatus(sms);
								}
								catch (Exception e)
								{
								}
							}

							String[] HN = configView.getDefaultHostNode(appName);
							// This local rmiPort is the default host's port from the
							// configuration, not the static field.
							String rmiPort = configView.getRMIPort(HN[0]);

							ApplicationProperties ap = new
								ApplicationProperties(appName,
								HN[1],
								configView.getHostName(HN[0]),
								rmiPort,
								loc,
								ai.getRecoDefinitions(),
								ai.getTTSDefinitions(),
								ai.getParameters());

							// Add application properties to the application object
							((VoiceApplication2) vapp).setApplicationProperties(ap);
							if (tl1.enabled) TraceSupport.t(5, traceClass, "ApplicationProperties : " + ap, tl1);
						}

						// Application thread running
						Thread appThread = new Thread((Runnable) vapp);
						appThread.start();

						applications.addElement(vapp);
						started = true;
						sms.setReason(0);
						if (tl1.enabled) TraceSupport.t(3, traceClass, "Started application '" + ai.getName() + "'", tl1);
					}
				}
			}
		}
		catch (Throwable e)
		{
			if (tl1.enabled) TraceSupport.t(3, traceClass, className + e, tl1);
			info = e.toString();
		}

		if (started)
		{
			if (tl1.enabled) TraceSupport.t(3, traceClass, "Application '" + appName + "' started", tl1);
		}
		else
		{
			sms.setReasonText(info);
			sms.setStatus(18);
			if (tl1.enabled) TraceSupport.t(3, traceClass, "Application '" + appName + "' failed", tl1);
		}

		// A status is always sent to the plex manager, whether or not the start succeeded.
		try
		{
			pm.pmStatus(sms);
		}
		catch (Exception e)
		{
		}
		if (tl1.enabled) TraceSupport.x(2, traceClass, "startAI", tl1);
		return started;
	}

	/**
	 * Returns the current applications runing on the voice response node
	 */
	public Vector queryApplications()
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "queryApplications() entry", tl1);
		boolean apps = false;

		Vector cons = new Vector();
		Enumeration enumeration = tokenToSCR.keys();
		while (enumeration.hasMoreElements())
		{
			CallToken ctoken = (CallToken) enumeration.nextElement();
			SMStatus sms = new SMStatus(25);
			sms.setHostName(ctoken.getTeleHostName());
			sms.setNodeName(ctoken.getTeleNodeName());
			sms.setApplicationName(ctoken.getApplicationName());
			// Waiting tokens in states 2 and 3 are reported with reasons 3 and 4, and other states
			// are left out. Bound tokens are reported below with reason 5.
			switch (ctoken.getState())
			{
				case 2:
					apps = true;
					sms.setReason(3);
					cons.addElement(sms);
					break;
				case 3:
					apps = true;
					sms.setReason(4);
					cons.addElement(sms);
					break;
			}
		}

		Enumeration callTrackers = callContextToCallTracking.elements();
		while (callTrackers.hasMoreElements())
		{
			AMCallTracking ct = (AMCallTracking) callTrackers.nextElement();
			CallToken[] cts = ct.getCallTokens();
			for (int maxTokens = 0; maxTokens < cts.length; maxTokens++)
			{
				apps = true;
				SMStatus sms = new SMStatus(25);
				sms.setHostName(cts[maxTokens].getTeleHostName());
				sms.setNodeName(cts[maxTokens].getTeleNodeName());
				sms.setApplicationName(cts[maxTokens].getApplicationName());
				sms.setReason(5);
				cons.addElement(sms);
			}
		}
		// Are we managed and is our SCR active
		if (configView.isAnSCRNode())
		{
			Vector V1Cons = scr.queryApplications();
			if (!V1Cons.isEmpty())
			{
				apps = true;
			}
			Enumeration e = V1Cons.elements();
			while (e.hasMoreElements())
			{
				cons.addElement(e.nextElement());
			}
		}
		// When nothing is running, one reason 6 entry for this node is returned, so the result is
		// never empty.
		if (apps == false)
		{
			SMStatus sms = new SMStatus(25);
			sms.setHostName(hostName);
			sms.setNodeName(nodeName);
			sms.setReason(6);
			cons.addElement(sms);
		}
		if (tl1.enabled) TraceSupport.x(4, traceClass, "queryApplications", tl1);
		return cons;
	}

	/**
	 * Import voice data to the voice response node
	 */
	public SMStatus importVoice(VoiceImportExportEntry vie, PlexManager pm) throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "importVoice() entry", tl1);


		// The import and export class is loaded on first use. If loading fails amie stays null,
		// and the load is tried again on the next call.
		if (amie == null)
		{
			try
			{
				amie = (AMImportExport) Class.forName("com.ibm.telephony.directtalk.AMImportExportImpl").newInstance();
				amie.initialise(hostName, nodeName, tl1);
				if (tl1.enabled) TraceSupport.t(3, traceClass, "Loaded AMImportExportImpl", tl1);
			}
			catch (ClassNotFoundException g)
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, "ClassNotFoundException " + g.getMessage(), tl1);
				g.printStackTrace();
			}
			catch (InstantiationException ig)
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, "InstantiationException " + ig.getMessage(), tl1);
				ig.printStackTrace();
			}
			catch (IllegalAccessException ia)
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, "IllegalAccessException " + ia.getMessage(), tl1);
				ia.printStackTrace();
			}
		}

		SMStatus sms = new SMStatus(26);
		if (amie != null)
		{
			sms = amie.importVoice(vie, pm);
		}
		else
		{
			sms.setHostName(hostName);
			sms.setNodeName(nodeName);
			sms.setData(vie.vs.toString());
			sms.setReason(-1);
			sms.setReasonText("Could not load AMImportExportImpl");
		}
		if (tl1.enabled) TraceSupport.x(4, traceClass, "importVoice", tl1);
		return sms;
	}

	/**
	 * Export voice data from the voice response node
	 */
	public AudioData exportVoice(VoiceImportExportEntry vie, PlexManager pm)
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "exportVoice() entry", tl1);

		if (amie == null)
		{
			try
			{
				amie = (AMImportExport) Class.forName("com.ibm.telephony.directtalk.AMImportExportImpl").newInstance();
				amie.initialise(hostName, nodeName, tl1);
				if (tl1.enabled) TraceSupport.t(3, traceClass, "Loaded AMImportExportImpl", tl1);
			}
			catch (ClassNotFoundException g)
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, "ClassNotFoundException " + g.getMessage(), tl1);
				g.printStackTrace();
			}
			catch (InstantiationException ig)
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, "InstantiationException " + ig.getMessage(), tl1);
				ig.printStackTrace();
			}
			catch (IllegalAccessException ia)
			{
				if (tl1.enabled) TraceSupport.t(3, traceClass, "IllegalAccessException " + ia.getMessage(), tl1);
				ia.printStackTrace();
			}
		}

		AudioData ad = null;
		if (amie != null)
		{
			ad = amie.exportVoice(vie, pm);
		}
		else
		{
			SMStatus sms = new SMStatus(27);
			sms.setHostName(hostName);
			sms.setNodeName(nodeName);
			sms.setData(vie.vs.toString());
			sms.setReason(-1);
			sms.setReasonText("Could not load AMImportExportImpl");
			try
			{
				pm.pmStatus(sms);
			}
			catch (Exception e)
			{
			}
		}
		if (tl1.enabled) TraceSupport.x(4, traceClass, "exportVoice", tl1);
		return ad;
	}

	/**
	 * Adds a Voice Segment to the Voice Segment map file.
	 */
	public SMStatus addVoiceSegmentMap(VoiceSegment vs,
			       DTIVoiceDataMapEntry dtivdme,
			       DTAVoiceDataMapEntry dtavdme,
			       boolean overwrite,
			       PlexManager pm)
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "addVoiceSegmentMap entry", tl1);
		boolean retry = true;

		// Create the SMStatus message to return the status.
		SMStatus sms = new SMStatus(28);
		sms.setHostName(hostName);
		sms.setNodeName(nodeName);
		sms.setVoiceSegment(vs);

		try
		{
			// Verify VS and issue status about error conditions about vs
			try
			{
				// A failed check is reported as reason 27, but the map entry is still added.
				if (!VoiceDataMap.verifyVoiceSegment(vs))
				{
					sms.setReason(27);
					pm.pmStatus(sms);
					if (tl1.enabled) TraceSupport.t(5, traceClass, "verifyVoiceSegment failed", tl1);
				}
			}
			catch (VoiceManagerException VME)
			{
			}

			VoiceManager vm = VoiceManager.getVoiceManager();
			VoiceDataMapEntry vdme;

			// Do not force voiceDataMapEntry
			if (dtavdme == null && dtivdme == null)
			{
				vdme = vm.createNullVoiceDataMapEntry();
			}
			else
			{
				// The DTA entry is preferred when both are given. If neither is given, a null
				// entry from the voice manager is used.
				if (dtavdme != null)
				{
					vdme = dtavdme;
				}
				else
				{
					vdme = dtivdme;
				}
			}

			while (retry)
			{
				sms.setVDME(vdme);
				retry = false;
				try
				{
					vm.addVoiceSegmentMap(vs, vdme, overwrite);
					sms.setReason(0);
				}
				catch (VoiceManagerException vme)
				{
					sms.setReasonText(vme.getMessage());
					if (tl1.enabled) TraceSupport.e(3, traceClass, vme.toString(), tl1);
					switch (vme.getExceptionType())
					{
						case 1 :
							sms.setReason(18);
							break;
						case 3 :
							sms.setReason(12);
							break;
						case 4 :
							sms.setReason(13);
							break;
						case 5 :
							sms.setReason(15);
							break;
						case 6 :
							// Retry with the DTI entry if the DTA entry has the wrong type
							if (vdme instanceof DTAVoiceDataMapEntry)
							{
								if (dtivdme != null)
								{
									retry = true;
									vdme = dtivdme;
								}
								else
								{
									sms.setReason(14);
								}
							}
							else
							{
								sms.setReason(14);
							}
							break;
						case 102 :
							sms.setReason(19);
							break;
						case 103 :
							sms.setReason(10);
							break;
						case 105 :
							sms.setReason(17);
							break;
						case 113 :
							sms.setReason(29);
							sms.setData(vme.getMessage());
							break;
						default :
							sms.setReason(-1);
					}
				}
			}
		}
		catch (VoiceManagerException vme2)
		{
			sms.setReason(-1);
			sms.setReasonText(vme2.getMessage());
		}
		if (tl1.enabled) TraceSupport.e(4, traceClass, "addVoiceSegmentMap exit", tl1);
		return sms;
	}

	/**
	 * Copy a voice segment to the voice response node
	 */
	public SMStatus copyVoiceSegment(VoiceSegment newVS,
			         VoiceSegment oldVS,
			         boolean overwrite,
			         PlexManager pm)
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "copyVoiceSegment entry", tl1);
		// Create the SMStatus message to return the status.
		SMStatus sms = new SMStatus(31);
		sms.setHostName(hostName);
		sms.setNodeName(nodeName);
		sms.setTargetVoiceSegment(oldVS);

		try
		{
			// Verify VS and issue status about error conditions about vs
			sms.setVoiceSegment(oldVS);
			// Both segments are checked and each failure is reported as reason 27, but the copy is
			// still attempted.
			if (!VoiceDataMap.verifyVoiceSegment(oldVS))
			{
				sms.setReason(27);
				pm.pmStatus(sms);
				if (tl1.enabled) TraceSupport.t(5, traceClass, "verifyVoiceSegment failed", tl1);
			}

			sms.setVoiceSegment(newVS);
			if (!VoiceDataMap.verifyVoiceSegment(newVS))
			{
				sms.setReason(27);
				pm.pmStatus(sms);
				if (tl1.enabled) TraceSupport.t(5, traceClass, "verifyVoiceSegment failed", tl1);
			}

			VoiceManager vm = VoiceManager.getVoiceManager();

			// Copy the voice segment, overwriting if requested
			vm.copyVoiceSegment(newVS, oldVS, overwrite);
			sms.setReason(0);
		}
		catch (VoiceManagerException vme)
		{
			sms.setReasonText(vme.getMessage());
			switch (vme.getExceptionType())
			{
				case 1 :
					sms.setReason(18);
					break;
				case 4 :
				case 5 :
					sms.setReason(13);
					break;
				case 102 :
					sms.setReason(19);
					break;
				case 104 :
					sms.setReason(11);
					break;
				case 105 :
					sms.setReason(17);
					break;
				case 113 :
					sms.setReason(29);
					sms.setData(vme.getMessage());
					break;
				default :
					sms.setReason(-1);
			}
		}
		if (tl1.enabled) TraceSupport.e(4, traceClass, "copyVoiceSegment exit", tl1);
		return sms;
	}

	/**
	 * Delete the Voice Segment map for a specified VS from the local host
	 */
	public SMStatus deleteVoiceSegment(VoiceSegment vs)
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment entry", tl1);

		// Create the SMStatus message to return the status.
		SMStatus sms = new SMStatus(30);
		sms.setHostName(hostName);
		sms.setNodeName(nodeName);
		sms.setVoiceSegment(vs);

		// If the locale is null set it to the default
		if (vs.getLocale() == null)
		{
			Locale loc = getDefaultLocale();
			vs.setLocale(loc);
		}

		try
		{
			VoiceDataMap.verifyVoiceSegment(vs);
			VoiceManager vm = VoiceManager.getVoiceManager();
			vm.deleteVoiceSegment(vs);
		}
		catch (VoiceManagerException vme)
		{
			if (tl1.enabled) TraceSupport.t(5, traceClass, vme.toString(), tl1);
			sms.setReasonText(vme.getMessage());
			switch (vme.getExceptionType())
			{
				case 3 :
					sms.setReason(12);
					break;
				case 104 :
					sms.setReason(11);
					break;
				case 105 :
					sms.setReason(17);
					break;
				case 113 :
					sms.setReason(29);
					sms.setData(vme.getMessage());
					break;
				default :
					sms.setReason(-1);
			}
		}
		if (tl1.enabled) TraceSupport.e(3, traceClass, "sms reason " + sms.getReason(), tl1);
		if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment exit", tl1);
		return sms;
	}

	/**
	 * Retrieve all the voice mappings from the voice response node
	 */
	public VoiceMapping[] getVoiceMappings(PlexManager pm)
		throws RemoteException
	{
		if (tl1.enabled) TraceSupport.e(4, traceClass, "getVoiceMappings entry", tl1);

		SMStatus smstatus = new SMStatus(32);
		smstatus.setHostName(hostName);
		smstatus.setNodeName(nodeName);

		VoiceMapping[] map = null;
		// Get the voice mappings
		try
		{
			VoiceManager vm = VoiceManager.getVoiceManager();
			map = vm.getVoiceMappings();
		}
		catch (VoiceManagerException vme)
		{
			// No voice mappings to display
			smstatus.setReason(-1);
		}

		// Report the status
		try
		{
			pm.pmStatus(smstatus);
		}
		catch (Exception e)
		{
		}

		if (tl1.enabled) TraceSupport.e(4, traceClass, "getVoiceMappings exit", tl1);
		return map;
	}

	/**
	 * Delete a voice segment on a voice response node
	 */
	public static SMStatus deleteVoiceSegment(ApplicationProperties ap, VoiceSegment vs)
	{
		TraceSupport.e(2, traceClass, "deleteVoiceSegment entry", tl1);
		SMStatus sms = new SMStatus(30);

		String appName = ap.getApplicationName();

		// Unmanaged callers delete through the HostManager at the address and node in the
		// ApplicationProperties. Managed callers go through the manager of the application's
		// default host and node.
		if (nodeName == null || nodeName.startsWith("NOT_MANAGED"))
		{
			// not a managed application try to use basic ApplicationProperties
			String machine = ap.getIPAddress();
			String remoteNode = ap.getNodeName();

			if (machine == null || machine.length() == 0)
			{
				sms.setReason(19);
				sms.setReasonText("The TCP/IP address of the voice response node has not been set.");
			}
			else
			{
				if (remoteNode == null || remoteNode.length() == 0)
				{
					sms.setReason(19);
					sms.setReasonText("The node name of the voice response node has not been set.");
				}
				else
				{
					// Delete via the Host Manager of the remote node
					sms = deleteVoiceSegment(machine, ap.getRMIPortNumber(), remoteNode, vs);
				}
			}
		}
		else
		{
			// Managed application, go back via the Application Manager for this node
			TraceSupport.t(3, traceClass, "managed application", tl1);
			String[] HN = configView.getDefaultHostNode(appName);
			sms = deleteVoiceSegment(vs, HN[0], HN[1]);
		}
		TraceSupport.x(2, traceClass, "deleteVoiceSegment", tl1);
		return sms;
	}

	/**
	 * Delete a voice segment on a voice response node
	 */
	public static SMStatus deleteVoiceSegment(String machine, String rmiPortNumber, String remoteNode, VoiceSegment vs)
	{
		SMStatus sms = new SMStatus(30);
		try
		{
			if (nodeName == null)
			{
				am = new ApplicationManagerImpl();
			}
			if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment entry", tl1);

			// Look up the Host Manager on the remote node
			HostManager hm = (HostManager) Naming.lookup("//" + machine + ":" + rmiPortNumber + "/" + "DT_HostManager");
			sms = hm.deleteVoiceSegment(remoteNode,vs);
		}
		catch (Exception e)
		{
			if (tl1.enabled) TraceSupport.e(3, traceClass, "Exception " + e, tl1);
			sms.setReason(-1);
			sms.setReasonText(e.getMessage());
		}
		if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment exit", tl1);
		return sms;
	}

	/**
	 * Delete a voice segment via the Application Manager of the specified host and node
	 */
	public static SMStatus deleteVoiceSegment(VoiceSegment vs, String hostMachine, String appNode)
	{
		SMStatus sms = new SMStatus(30);
		// This path needs the configuration, so an unmanaged manager gets reason 16 without any
		// lookup.
		if (nodeName == null || nodeName.startsWith("NOT_MANAGED"))
		{
			sms.setReason(16);
			return sms;
		}

		if (tl1.enabled) TraceSupport.e(4, traceClass, "deleteVoiceSegment entry", tl1);
		if (tl1.enabled) TraceSupport.e(3, traceClass, "VoiceSegment=" + vs + ", host=" + hostMachine + ", node=" + appNode, tl1);

		try
		{
			// Look up the Application Manager on the target node
			ApplicationManager am = (ApplicationManager) Naming.lookup("//" + configView.getHostName(hostMachine) + ":" +
				configView.getRMIPort(hostMachine) + "/" + "DT_AM_" + hostMachine + appNode);
			sms = am.deleteVoiceSegment(vs);
		}
		catch (Exception e)
		{
			if (tl1.enabled) TraceSupport.e(3, traceClass, "Exception " + e, tl1);
			sms.setReason(-1);
			sms.setReasonText(e.getMessage());
		}
		if (tl1.enabled) TraceSupport.x(4, traceClass, "deleteVoiceSegment exit", tl1);
		return sms;
	}

	public Remote getInterface(String ifName)
		throws RemoteException, NoSuchInterfaceException
	{
		if (ifName.equals("com.ibm.telephony.directtalk.ApplicationManager"))
		{
			if (tl1.enabled) TraceSupport.t(3, traceClass, "found interface " + ifName, tl1);
			return this;
		}
		else if (ifName.equals("com.ibm.telephony.directtalk.AMV12"))
		{
			if (tl1.enabled) TraceSupport.t(3, traceClass, "found interface " + ifName, tl1);
			return amV12;
		}
		else if (ifName.equals("com.ibm.telephony.directtalk.AMMemory"))
		{
			if (tl1.enabled) TraceSupport.t(3, traceClass, "found interface " + ifName, tl1);
			return amV1;
		}
		else
		{
			throw new NoSuchInterfaceException(ifName);
		}
	}

	/**
	 * Remove the specified call context tracker
	 */
	public static void removeCallContext(CallContext cc)
	{
		TraceSupport.e(2, traceClass, "removeCallContext", tl1);
		synchronized (am)
		{
			callContextToCallTracking.remove(cc);

			// Waiters in waitForNoCalls are woken only during quiescing and only once the last context
			// has gone.
			if (callContextToCallTracking.size() == 0 && quiescing)
			{
				am.notifyAll();
			}
		}

		TraceSupport.x(2, traceClass, "removeCallContext", tl1);
	}

	/**
	 * Wait for no calls
	 */

	public static void waitForNoCalls()
	{
		TraceSupport.e(2, traceClass, "waitForNoCalls", tl1);
		quiescing = true;

		// Waiters sleep on the am monitor. removeCallContext calls notifyAll when the map becomes
		// empty while quiescing is set. The size is checked again after each wake-up.
		synchronized (am)
		{
			while (callContextToCallTracking.size() != 0)
			{
				try
				{
					TraceSupport.t(5, traceClass, "  Calls in progress. Waiting for calls to complete.", tl1);
					am.wait();
				}
				catch (InterruptedException ie)
				{
					ie.printStackTrace();
				}
			}
		}
		// If calls are not yet returned then wait for them as well.
		while (returnsInProgress > 0)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			}
		}
		TraceSupport.x(2, traceClass, "waitForNoCalls", tl1);
	}
}
