/*
 * Starts, monitors and stops an external telephony simulator runtime from the Eclipse workbench by
 * launching separate JVMs: a host manager, a plex manager run with actions such as startHost,
 * startNode and terminateHost, and a configuration manager. Each JVM gets a class path from
 * withClassPath and runs in the install directory. Readiness is learned by polling the RMI
 * registry on HOSTMANAGER_REGISTRY for named bindings and by asking myUser for its node list, and
 * progress goes to registered listeners through sendEvent. The install path in WVRSim and
 * WVRSimDir is resolved in the constructor and is needed by every launch. startVRNode waits for a
 * binding in the host manager's registry, so startHostManager has to succeed first.
 */
package com.ibm.voicetools.browser.wvrsim;

import com.ibm.voicetools.ide.VoiceToolkit;
import com.ibm.voicetools.ide.VoiceToolkitLocale;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.browser.wvrsim.ui.IWVRSim;
import com.ibm.wvr.vxml2.DTBDException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;

/**
 * The constructor stores each new instance in the static field instance, so getDefault returns the
 * most recently constructed plugin.
 */
public class WVRSimPlugin extends Plugin implements IWVRSim {

	/**
	 * Both isHostManagerRunning and isVRNodeDoneInitializing list this registry port on the local
	 * host, because LocateRegistry.getRegistry(int) targets the local host.
	 */
	public static final int 	HOSTMANAGER_REGISTRY = 26924;		// registry to which HostManager binds
	/**
	 * Created in the constructor and again by startHostManager or startVRNode when null;
	 * releaseComplex sets it back to null, so callers check it for null before use.
	 */
	public VoiceXMLDTBDUser 	myUser = null;					// user we connect to DTBD as

	private static WVRSimPlugin instance = null;
	/**
	 * Holds no duplicates, because addWVRSimListener checks contains before adding.
	 */
	private Vector listeners;

	/**
	 * Filled on first use by getJavaExecutablePath and reused afterwards.
	 */
	private static String 		stringJavaExecutablePath = null;	// absolute path to java executable
	/**
	 * Stays null until a file URL for the bundle is resolved, and every launch builds its
	 * -Ddtj.home argument from it.
	 */
	private static String		WVRSim = null;					// Absolute path to WVRSim install directory
	private static File			WVRSimDir = null;				// File object for WVRSim install directory

	/**
	 * Handle of the host manager process started by startHostManager.
	 */
	private Process shostProc = null;

	/**
	 * Handle of the startHost process launched by startVRNode.
	 */
	private Process startProc = null;

	private Process browserProc = null;

	/**
	 * With the value 2, arrays sized 5 + 2 or 7 + 2 leave the last two slots for the
	 * "-configuration" and "toolkit" pair.
	 */
	private static int 			useToolkitCFF = 2;			// number of extra configuration args; > 0 => use toolkit configuration
	public static boolean		inSession = false;

	/**
	 * Only read here, by isBrowserReadyToTakeCall.
	 */
	public boolean				browserStarted = false;

	/**
	 * Set by shutdown2 and cleared by startHostManager and startVRNode; while it is true, stopNode
	 * returns true at once and does nothing.
	 */
	private boolean shuttingdown = false;

	/**
	 * Drains one stream of a child process. Reading both its output and its error stream keeps the
	 * child from blocking on a full pipe buffer.
	 */
	static class ReadThread extends Thread {
		private InputStream	stream;
		private final WVRSimPlugin plugin;
		
		public ReadThread(WVRSimPlugin plugin, InputStream stream)
		{
			this.plugin = plugin;
			this.stream = stream;
		}
		
		// Copies the stream to the debug output until end of stream.
		public void run() {

			try {
				// read returns one byte at a time and -1 at end of stream. Each byte is cast to a
				// char and passed to prt(char), which prints it on a line of its own when debug
				// output is on.
				int c = stream.read();

				while (c != -1) {
					prt((char)c);

					c = stream.read();

				}
			} catch (IOException e) {
				prt("IOException caught in InputStream.read");
				prt(e.getMessage());
			}
		}
	}

	/**
	 * Runs releaseComplex on its own thread, so the caller does not wait for the shutdown
	 * processes.
	 */
	static class ReleaseComplex extends Thread {
		private final WVRSimPlugin plugin;
		
		ReleaseComplex(WVRSimPlugin plugin)
		{
			this.plugin = plugin;
		}
		
		public void run() {
			plugin.releaseComplex();
		}
	}



    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#shutdown()
     */
    public void shutdown() throws CoreException {

    	// shutdown2 ends the nodes and the host manager first, then the trace service is stopped,
    	// and only then does the platform shutdown run.
    	prt("shutdown() called");
    	shutdown2();
    	stopTrcServ();

        super.shutdown();
    }
 
    /**
     * Waits for both child processes and returns true whatever their exit status is.
     */
    public boolean shutdown2()
	{
    	// Set first, so stopNode calls made during teardown return at once.
    	shuttingdown = true;

    	prt("shutdown2()");

		// The host's nodes are ended first, as the simulator's own shutdown does; "-exit" then ends only the host manager.
		String[] nodes = {getJavaExecutablePath(), "-Ddtj.home=" + WVRSim, "com.ibm.telephony.directtalk.PlexManagerImpl", "-action", "terminateHost", "-configuration", "toolkit"};
		// withClassPath inserts "-cp" and the runtime class path after the java command.
		Process nodesProc = VoiceToolkit.exec(withClassPath(nodes), WVRSimDir);
		new ReadThread(this, nodesProc.getInputStream()).start();
		new ReadThread(this, nodesProc.getErrorStream()).start();
		// An interrupt is ignored, and the "-exit" step below still runs.
		try { nodesProc.waitFor(); } catch (InterruptedException ex) {}

		String[] 	args = new String[4];
		args[0] = getJavaExecutablePath();
		args[1] = "-Ddtj.home=" + WVRSim;
		args[2] = "com.ibm.telephony.directtalk.HostManagerImpl";
		args[3] = "-exit";

		Process procTmp = VoiceToolkit.exec(withClassPath(args),WVRSimDir);

		InputStream stderr = null;
		ReadThread reader = null;

		try
		{
			stderr = procTmp.getInputStream();
			reader = new ReadThread(this, stderr);
			reader.start();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		try
		{
			stderr =procTmp.getErrorStream();
			reader = new ReadThread(this,stderr);
			reader.start();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		try
		{
			// Blocks until the host manager has handled "-exit", so the caller can rely on it
			// having ended.
			procTmp.waitFor();
		}
		catch(InterruptedException ex)
		{
		}
	

		prt("DT Complex closed successfully");


		return true;
	}

	// stopTrcServ - Stops the trace service
	private void stopTrcServ() {

		prt("stopTrcServ():");

		String[] args = new String[2];

		// The trace service executable is expected in the install directory; this process is not
		// waited for.
		args[0] = WVRSim + File.separatorChar + "trcserv.exe";
		args[1] = "-k";

		prt("Executing " + args[0] + args[1]);

		VoiceToolkit.exec(args, WVRSimDir);

		return;
	}

	/*
	 * Constructor for the WVRSimPlugin object
	 *
	 * @param descriptor  Description of the Parameter
	 */
	public WVRSimPlugin(IPluginDescriptor descriptor) {
		// The static instance field is set here, so getDefault stays null until the platform
		// constructs the plugin.
		super(descriptor);

    	prt("wvrsimplugin() called");

		// Save ourselves
		instance = this;
		listeners = new Vector();

		// Create the VoiceXMLDTBDUser we'll use to talk to DTBD
		myUser = new VoiceXMLDTBDUser();
                
		// Save class-level info on locations
		try
		{	java.net.URL vrLogURL = Platform.resolve(new URL("platform:/plugin/com.ibm.voicetools.browser.wvrsim"));

			// Platform.resolve turns the platform: URL into a local one. Only a file URL gives a
			// usable path; any other protocol leaves WVRSim and WVRSimDir unchanged.
			if ((vrLogURL != null) && (vrLogURL.getProtocol().equals("file")))
			{
				// For example, the file part "/a/b/" becomes "/a/b" once the separators are
				// replaced and the trailing separator is removed.
				WVRSim = vrLogURL.getFile().replace('/', File.separatorChar);
				// chop trailing file separator from WVRSim
				if (WVRSim.length() > 0 && WVRSim.charAt(WVRSim.length()-1) == File.separatorChar)
					WVRSim = WVRSim.substring(0,WVRSim.length()-1);
				WVRSimDir = new File(WVRSim);
			}
		}
		catch (Exception e)
		{
		  // A failure is only printed, and the plugin is still constructed, with the paths unset.
		  e.printStackTrace();
		}
	}

	/**
	 * Return the default plugin - used in combination with getters
	 */
	public static WVRSimPlugin getDefault() {

    	prt("getDefault() called");

		return instance;
	}

	public static String getJavaExecutablePath()
	{
		// The runtime's JVMs run on the Java that runs the workbench.
		if (stringJavaExecutablePath == null)
			stringJavaExecutablePath = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

		return stringJavaExecutablePath;
	}

	/**
	 * The runtime's class path: the property wvrsim.classpath, else this build's target/classes
	 * and the Maven class path listed in target/cp.txt under the working directory.
	 */
	static String getRuntimeClassPath()
	{
		// When set, the property replaces the whole class path.
		String cp = System.getProperty("wvrsim.classpath");
		if (cp == null)
		{
			File target = new File(System.getProperty("user.dir"), "target");
			cp = new File(target, "classes").getAbsolutePath();
			try
			{
				// Only the first line of cp.txt is used. If the file is missing, the class path is
				// just target/classes.
				java.io.BufferedReader in = new java.io.BufferedReader(new java.io.FileReader(new File(target, "cp.txt")));
				cp = cp + File.pathSeparator + in.readLine();
				in.close();
			}
			catch (IOException e)
			{
				prt("no target/cp.txt: " + e.getMessage());
			}
		}
		return cp;
	}

	// args[0] is the java command; the class path follows it.
	private static String[] withClassPath(String[] args)
	{
		// args must hold at least the java command. For example, {"java", "-Dx", "Main"} of length
		// 3 becomes {"java", "-cp", CP, "-Dx", "Main"} of length 5: the copy takes args from index
		// 1 onward and places them at index 3.
		String[] full = new String[args.length + 2];
		full[0] = args[0];
		full[1] = "-cp";
		full[2] = getRuntimeClassPath();
		System.arraycopy(args, 1, full, 3, args.length - 1);
		return full;
	}

	/**
	 * Get the VoiceXMLDTBDUser object.
	 *
	 * @return The voiceXMLDTBDUser value
	 */

	public VoiceXMLDTBDUser getVoiceXMLDTBDUser() {

    	prt("getVoiceXMLDTBDUser() called");

		return myUser;
	}


	//-----------------------------------------------------
	//  Listeners/events
	//-----------------------------------------------------

	public void sendEvent(WVRSimEvent event, boolean status) {

    	prt("sendEvent() called with " + event.node + " status " + status);

		// Entries that are not WVRSimListener are skipped; status chooses nodeStarted when true
		// and nodeStopped when false.
		for (int i=0; i < listeners.size(); i++)
		{
			Object	lis = listeners.get(i);

			if (lis instanceof WVRSimListener)
			{
				if (status)
					((WVRSimListener)lis).nodeStarted(event);
				else
					((WVRSimListener)lis).nodeStopped(event);
			}
		}
	}

	//  ----------------------------------------------------
	//  Support for launching
	//  ----------------------------------------------------

	public void stopAllNodes() {

    	prt("stopAllNodes() called");

		if (myUser == null)
			return;

		try {
			prt("stopAllNodes(): stopping all nodes");
			// Each listed name goes to stopNode. A non-null name there sends the hang-up event and
			// sleeps 3 seconds, so this takes about 3 seconds per node.
			String[] nodes = myUser.listNodes();
			for (int i=0; i<nodes.length; i++) {
				stopNode(nodes[i]);
			}
		} catch (Exception e) {}
	}

    public boolean isHostManagerRunning()
    {
		Registry					reg = null;
		String[]					objNames = null;

    	// Look for the HostManager binding in the registry
		try {
		// getRegistry does not contact the registry; list does. If no registry is listening, list
		// throws and the method returns false.
		reg = LocateRegistry.getRegistry(HOSTMANAGER_REGISTRY);
		objNames = reg.list();

		for (int i=0; i < objNames.length; i++)
			if ((objNames[i] != null) && (objNames[i].equals("DT_HostManager")))
				return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public boolean startHostManager() {

		// The language file is written before any runtime process is launched.
		saveLocale();

		String[] args = null;

		if (myUser==null)
			myUser = new VoiceXMLDTBDUser();

		shuttingdown = false;

		// If for some reason HM is running, stop it
		if (isHostManagerRunning())
		{
			// Any running host manager is ended with shutdown2, followed by a 5-second pause
			// before the new one starts.
			shutdown2();
			try
			{
				Thread.currentThread().sleep(5000);
			}
			catch(Exception ex)
			{
			}
		}

		// The toolkit configuration (toolkit.cff in dtj.home) goes into the configuration database first.
		importToolkitconfig();

		args = new String[3];
		args[0] = getJavaExecutablePath();
		args[1] = "-Ddtj.home=" + WVRSim;
		args[2] = "com.ibm.telephony.directtalk.HostManagerImpl";

		// The process is kept in shostProc; stopping it is left to shutdown2.
		shostProc = VoiceToolkit.exec(withClassPath(args), WVRSimDir);

		InputStream stderr = null;
		ReadThread reader = null;

		try
		{
			stderr = shostProc.getInputStream();
			reader = new ReadThread(this, stderr);
			reader.start();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		try
		{
			stderr = shostProc.getErrorStream();
			reader = new ReadThread(this, stderr);
			reader.start();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		boolean waitforit = true;

		if (waitforit)
		{
			// Up to 30 checks 100 ms apart, so about 3 seconds plus lookup time. On a timeout the
			// method returns false with no event sent, and the process keeps running.
			int numTries = 30;
			int millis = 100;
			boolean isdone = false;
			for (int i = 0; !isdone && i<numTries; i++)
			{
				prt("Looking for HostManager, try #" + i);

				isdone = isHostManagerRunning();
				if(isdone)
					break;
				try
				{
					Thread.currentThread().sleep(millis);
				}
				catch(Exception ex)
				{
				}
			}

			if (!isdone)
			{
				return false;
			}
		}

		// Event code 1 with status true reaches the listeners' nodeStarted.
		sendEvent(new WVRSimEvent(1), true);

		return true;
	}

	public boolean startVRNode()
	{
		boolean waitforit = true;

		prt("startVRNode() called with " + waitforit);

		String[] args = null;

		// 5 + useToolkitCFF slots, which is 7 with the value 2, so indices 5 and 6 hold the
		// configuration pair.
		args = new String[5 + useToolkitCFF];

		args[0] = getJavaExecutablePath();

		args[1] = "-Ddtj.home=" + WVRSim;
		args[2] = "com.ibm.telephony.directtalk.PlexManagerImpl";
		args[3] = "-action";
		args[4] = "startHost";
		if (useToolkitCFF>0)
		{
			args[5] = "-configuration";
			args[6] = "toolkit";
		}

		if (myUser==null)
			myUser = new VoiceXMLDTBDUser();

		shuttingdown = false;

		startProc = VoiceToolkit.exec(withClassPath(args),WVRSimDir);

		InputStream stderr = null;
		ReadThread reader = null;

		try
		{
			stderr = startProc.getInputStream();
			reader = new ReadThread(this, stderr);
			reader.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (waitforit)
		{
			try
			{
				stderr = startProc.getErrorStream();
				reader = new ReadThread(this, stderr);
				reader.start();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Up to 30 checks 1 second apart, so about 30 seconds, waiting for the DTBDebugObject
			// binding.
			int numTries = 30;
			int millis = 1000;
			boolean isdone = false;
			for (int i = 0; !isdone && i<numTries; i++)
			{
				prt("Looking for VRNode, try #" + i);

				isdone = isVRNodeDoneInitializing();
				if(isdone)
					break;
				try
				{
					Thread.currentThread().sleep(millis);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			if (!isdone)
			{
				return false;
			}
		}

		// Listeners hear that node 0 started before connect, so they are notified even when the
		// connect below fails.
		sendEvent(new WVRSimEvent(0), true);

		try
		{
			myUser.connect(null,null);
		}
		catch (DTBDException e)
		{
			((Throwable)e).printStackTrace();
			return false;
		}

		if (waitforit)
		{
			// Up to 50 checks 100 ms apart, so about 5 seconds, waiting for a node named "WSAD" in
			// myUser's node list.
			int numTries = 50;
			int millis = 100;
			boolean isdone = false;
			for (int i = 0; !isdone && i<numTries; i++)
			{
				prt("Looking for WSAD, try #" + i);

				isdone = isNodeRunning("WSAD");
				if(isdone)
					break;

				try
				{
					Thread.currentThread().sleep(millis);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			if (!isdone)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Readiness here means a binding named "DTBDebugObject" in the host manager's registry. Each
	 * bound name is logged, and a missing registry gives false.
	 */
	public boolean isVRNodeDoneInitializing()
	{
		prt("isVRNodeRunning() called");

		Registry			reg = null;
		String[]					objNames = null;

		try
		{
			reg = LocateRegistry.getRegistry(HOSTMANAGER_REGISTRY);
			objNames = reg.list();

			for (int i=0; i < objNames.length; i++)
			{
				if (objNames[i]!=null)
					prt("objects " + i + "=" + objNames[i] + ")");

				if ((objNames[i]!= null) && (objNames[i].equals("DTBDebugObject")))
					return true;
			}
		}
		catch (Exception e)
		{
		}

		return false;
	}

	/**
	 * Returns false for a null myUser, a null or blank name, a null node list, or a DTBDException;
	 * otherwise the name must match a listed node exactly.
	 */
	public boolean isNodeRunning(String node)
	{
		prt("isNodeRunning() called with " + node);

		if (myUser == null)
			return false;

		if ((node == null) || (node.trim().length() == 0))
			return false;

		try
		{
			String[]	nodes = myUser.listNodes();
			if (nodes == null)
				return false;

			for (int i=0; i < nodes.length; i++)
				if ((nodes[i] != null) && (nodes[i].equals(node)))
				{
					prt("Node " + node + " is running");

					return true;
				}
		}
		catch (DTBDException e)
		{
			((Throwable)e).printStackTrace();
		}

		prt("Node " + node + " failed to start");

		return false;
	}

	public boolean stopNode(String node) {

    	prt("stopNode() called with " + node);

		boolean 	waitforit = true;

		// true here means there was nothing to stop.
		if (shuttingdown)
			return true;

		if (myUser == null)
			return true;

		// Hang up the call
		if (node != null) {
			hangUpCall();
			try { Thread.currentThread().sleep(3000); } catch (InterruptedException e) {}

			return true;
		}

		sendEvent(new WVRSimEvent(2), false);

		try { Thread.currentThread().sleep(1000); } catch (InterruptedException e) {}

		if ((node == null) || (node.trim().length() == 0))
			return false;

		prt("stopNode(" + node + ")");

		String[] 	args = new String[7 + useToolkitCFF];

		args[0] = getJavaExecutablePath();

		args[1] = "-Ddtj.home=" + WVRSim;
		args[2] = "com.ibm.telephony.directtalk.PlexManagerImpl";
		args[3] = "-action";
		args[4] = "terminateNode";
		args[5] = "-node";
		args[6] = node;
		if (useToolkitCFF>0)
		{
			args[7] = "-configuration";
			args[8] = "toolkit";
		}

		Process procTmp = VoiceToolkit.exec(withClassPath(args),WVRSimDir);

		// Disconnect from DTBD when Node1 is being terminated
		if (node.equals("Node1")) {
			try {
				myUser.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try
		{
			InputStream err = procTmp.getInputStream();
			ReadThread reader = new ReadThread(this, err);
			reader.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			procTmp.waitFor();
		}
		catch (InterruptedException e)
		{
		}

		if (node.equals("Node1"))
		{
			try { Thread.currentThread().sleep(1000); } catch (Exception e){}

			sendEvent(new WVRSimEvent(0), false);

			return true;
		}

		if (waitforit)
		{
			int millis = 1000;
			int numTries = 100;

			for (int i = 0; i<numTries; i++)
			{
				prt("waiting for " + node + " to die, try #" + i);
				try
				{
				  	String[] runNodes = myUser.listNodes();
				  	boolean isInList = false;
					if (runNodes == null)
					{
						prt("didn't get any nodes back, returning true");
						return true;
					}
				  	for (int j = 0; j<runNodes.length; j++)
					{
						if ((runNodes[j] != null) && (runNodes[j].equals(node)))
							isInList = true;
				  	}
				  	if (!isInList)
				  	{
						 prt("wasn't in nodes list, returning ");
						 shuttingdown = true;
						 myUser.Terminate();
						 myUser.disconnect();
						myUser = null;
				  		 return true;
				  	}
				  	Thread.currentThread().sleep(millis);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}

			return false;
		}

		return true;
	}

	/**
	 * Sends the hang-up event on a separate thread.
	 */
	public void hangUpCall() {

		// Event code 3 with status true reaches the listeners' nodeStarted on a new thread; the
		// caller does not wait for it.
		new Thread(new Runnable() {
			public void run() {
				sendEvent(new WVRSimEvent(3), true);
			}
		}).start();
	}

	/**
	 * Sends the stop event for code 0 first, then ends and drops the connection, then shuts the
	 * runtime down. If myUser is already null, the exception is printed and shutdown2 still runs.
	 */
	private void releaseComplex()
	{
		sendEvent(new WVRSimEvent(0), false);

		try
		{
			myUser.Terminate();
			myUser.disconnect();
			myUser = null;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		shutdown2();
	}

	/**
	 * Launches the node and returns true without waiting for it to appear; startVRNode's last loop
	 * is what watches for it.
	 */
	public boolean startWSADNode()
	{
		String[] args = new String[7 + useToolkitCFF];

		args[0] = getJavaExecutablePath();

		args[1] = "-Ddtj.home=" + WVRSim;
		args[2] = "com.ibm.telephony.directtalk.PlexManagerImpl";
		args[3] = "-action";
		args[4] = "startNode";
		args[5] = "-node";
		args[6] = "WSAD";
		if (useToolkitCFF > 0)
		{
			args[7] = "-configuration";
			args[8] = "toolkit";
		}

		Process procTmp = VoiceToolkit.exec(withClassPath(args),WVRSimDir);

		try
		{
			InputStream err = procTmp.getInputStream();
			ReadThread reader = new ReadThread(this, err);
			reader.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Adds a WVRSimListener if it is not registered yet.
	 *
	 * @param nl  The listener to be added
	 */
	public void addWVRSimListener(WVRSimListener nl) {
		// Uses equals through contains, so a listener that is already registered, or one equal to
		// it, is not added twice.
		if (!listeners.contains(nl))
			listeners.add(nl);
	}


	/**
	 * Removes a WVRSimListener.
	 *
	 * @param nl  The listener to be removed
	 */
	public void removeWVRSimListener(WVRSimListener nl) {
		listeners.remove(nl);
	}

	public boolean alreadyExported(String projectName)
	{
		// Every project is treated as already exported
		return true;
	}

	/**
	 * "-replace" is the eighth argument, so the array holds 8 slots. The method waits for the
	 * import to finish, so startHostManager starts the host manager only afterwards, and it
	 * returns true whatever the outcome.
	 */
	public boolean importToolkitconfig()
	{
	    int argCount = 0;

	    String[] args = new String[8];

	   	args[argCount++] = getJavaExecutablePath();

		args[argCount++] = "-Ddtj.home=" + WVRSim;
	    args[argCount++] = "com.ibm.telephony.directtalk.ConfigManager";
	    args[argCount++] = "-action";
	    args[argCount++] = "import";
	    args[argCount++] = "-configuration";
	    args[argCount++] = "toolkit";
	    args[argCount++] = "-replace";

	    Process procTmp = VoiceToolkit.exec(withClassPath(args),WVRSimDir);

		InputStream err = null;
		ReadThread reader = null;

		try
		{
			err = procTmp.getInputStream();
			reader = new ReadThread(this, err);
			reader.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			err = procTmp.getErrorStream();
			reader = new ReadThread(this, err);
			reader.start();
			procTmp.waitFor();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	    return true;
	}

	/**
	 * Unlike the import, this method does not wait for the process, and it returns true as soon as
	 * the readers start.
	 */
	public boolean exportToolkitconfig()
	{
	    int argCount = 0;

	    String[] args = new String[7];

	   	args[argCount++] = getJavaExecutablePath();

		args[argCount++] = "-Ddtj.home=" + WVRSim;
	    args[argCount++] = "com.ibm.telephony.directtalk.ConfigManager";
	    args[argCount++] = "-action";
	    args[argCount++] = "export";
	    args[argCount++] = "-configuration";
	    args[argCount++] = "toolkit";

	    Process procTmp = VoiceToolkit.exec(withClassPath(args),WVRSimDir);

		InputStream err = null;
		ReadThread reader = null;

		try
		{
			err = procTmp.getInputStream();
			reader = new ReadThread(this, err);
			reader.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			err = procTmp.getErrorStream();
			reader = new ReadThread(this, err);
			reader.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	    return true;
	}

	// prt - Print function for debug outputs
	public static void prt(String message) {

		try
		{
			String opt = getOptionFileSetting("debugmessages");

			if (opt != null && opt.equals("true"))
				System.out.println(message);
		}
		catch(Exception ex)
		{
		}

		return;
	}

	public static void prt(char message) {

		try
		{
			String opt = getOptionFileSetting("debugmessages");

			if (opt != null && opt.equals("true"))
				System.out.println(message);
		}
		catch(Exception ex)
		{
		}

		return;
	}

	/**
	 * Platform.getDebugOption gives null when the option is not set, and prt then prints nothing.
	 */
	private static String getOptionFileSetting(String parameter)
	{
		if (parameter == null)
			return null;

		return Platform.getDebugOption("com.ibm.voicetools.browser.wvrsim/debug/" + parameter);
	}

	/**
	 * Asks the plex manager for the applications on the "WSAD" node and reports a session when the
	 * output contains "ToolkitVXML2Browser".
	 */
	public boolean isInSession()
	{
		String[] args = new String[7 + useToolkitCFF];

		args[0] = getJavaExecutablePath();

		args[1] = "-Ddtj.home=" + WVRSim;
		args[2] = "com.ibm.telephony.directtalk.PlexManagerImpl";
		args[3] = "-action";
		args[4] = "queryApplications";
		args[5] = "-node";
		args[6] = "WSAD";
		if (useToolkitCFF > 0)
		{
			args[7] = "-configuration";
			args[8] = "toolkit";
		}

		Process procTmp = VoiceToolkit.exec(withClassPath(args),WVRSimDir);
		ReadBrowserThread reader = null;
		try
		{
			InputStream stderr = procTmp.getInputStream();
			reader = new ReadBrowserThread(stderr);
			reader.start();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		try
		{
			procTmp.waitFor();
			// join makes sure the reader has consumed all the output before its buffer is
			// searched.
			reader.join();
		}
		catch(InterruptedException ex)
		{
		}

		if (reader.buffer.toString().indexOf("ToolkitVXML2Browser") >= 0)
			return true;
		else
			return false;
	}

	/**
	 * Looked up once and cached for later calls.
	 */
	private static VoiceToolkitPlugin	idePlugin = null;
	private String						stringLocale = "";
	private String						recoLocale = "";
	/**
	 * Each locale falls back to en_US on its own. For example, if the IDE gives "fr_FR" and the
	 * engine mapping returns "", the file gets RecoLang=en_US and TTSLang=fr_FR.
	 */
	private void saveLocale()
	{
		// saveLocale - Gets the locale setting from the IDE and writes it to the tkLang file

		if (idePlugin == null)
			idePlugin = VoiceToolkitPlugin.getDefault();

		if (idePlugin != null)
			stringLocale = idePlugin.getCurrentLocale();

		VoiceToolkitLocale tlocale = new VoiceToolkitLocale();
		if (tlocale != null)
			recoLocale = tlocale.getEngineLocaleFromLocale(stringLocale);

		if (stringLocale.equals(""))
			stringLocale = "en_US";

		if (recoLocale.equals(""))
			recoLocale = "en_US";

		prt("TTS locale" + stringLocale + "Reco locale " + recoLocale);

		try
		{
			java.net.URL vrLogURL = Platform.resolve(new URL("platform:/plugin/com.ibm.voicetools.browser.wvrsim"));

			if ((vrLogURL != null) && (vrLogURL.getProtocol().equals("file")))
			{
				// The install path is derived again in the same way as in the constructor.
				WVRSim = vrLogURL.getFile().replace('/', File.separatorChar);
				// chop trailing file separator from WVRSim
				if (WVRSim.length() > 0 && WVRSim.charAt(WVRSim.length()-1) == File.separatorChar)
					WVRSim = WVRSim.substring(0,WVRSim.length()-1);

				String fileName = WVRSim + File.separatorChar + "tkLang";

				File f = new File(fileName);

				// Opened with append set to false, so each call overwrites tkLang.
				PrintWriter pw = new PrintWriter(new FileWriter(fileName,false));
				pw.println("RecoLang=" + recoLocale);
				pw.println("TTSLang=" + stringLocale);
				pw.close();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		prt("TTS locale" + stringLocale + "Reco locale " + recoLocale);

		return;
	}

	// Called when browser closes.
	public void browserClosed()
	{
		prt("Browser closed received, S");

		// Returns at once; after a 2-second delay on the new thread, myUser is told to terminate
		// from the simulator side.
		new Thread(new Runnable() {
			public void run() {

				try { Thread.currentThread().sleep(2000); } catch (Exception e) {}

				myUser.TerminateFromSimulator();

		}}).start();
	}


	public boolean startHostManager(IProgressMonitor monitor)
	{
		// monitor must not be null; only the subtask label is set before the call is delegated.
		monitor.subTask("HostManager");
		return startHostManager();
	}

	public boolean startVRNode(IProgressMonitor monitor)
	{
		monitor.subTask("Node1");
		return startVRNode();
	}

	public boolean startWSADNode(IProgressMonitor monitor)
	{
		monitor.subTask("WSAD");
		return startWSADNode();
	}

	// The browser waits for a call (waitForReady) or has loaded (event 4), and no unload has come since.
	public boolean isBrowserReadyToTakeCall()
	{
		return browserStarted;
	}

	// Runs the last started document again.
	public void startBrowser()
	{
		try
		{
			// A DTBDException is logged through prt and not passed on.
			myUser.restartBrowser();
		}
		catch (DTBDException e)
		{
			prt("startBrowser: " + e.getMessage());
		}
	}

	public void stopBrowser()
	{
		// Because the name is non-null, stopNode sends the hang-up event and waits 3 seconds,
		// unless shuttingdown is set or myUser is null.
		stopNode("WSAD");
	}

	public String getPromptsLocation()
	{
		// Returns null when there is no connected user.
		return myUser == null ? null : myUser.getDocumentURL();
	}

	public String getScriptURI()
	{
		return myUser == null ? null : myUser.getScriptURI();
	}

}
