/*
 * Starts a VoiceXML application in the voice response simulator for an Eclipse run or debug
 * launch. launch reads the launch configuration and refuses to start while a simulator session is
 * active. It then resolves the start URL, opens the simulator view and starts the host manager,
 * the VR node and the WSAD node in that order, checking for cancel between stages. Next it
 * connects the DTBD user, waits for the WSAD node to appear and wires a debug target to the user.
 * It hands the actual browser start to a StartBrowser thread. Most failures show an asynchronous
 * error dialog and return quietly; an invalid source URL instead escapes as a CoreException.
 */
package com.ibm.voicetools.debug.vxml.launcher;

import com.ibm.voicetools.browser.wvrsim.ui.IWVRSim;
import com.ibm.voicetools.browser.wvrsim.ui.SimUIPlugin;
import com.ibm.voicetools.browser.wvrsim.VoiceXMLDTBDUser;
import com.ibm.voicetools.browser.wvrsim.WVRSimEvent;
import com.ibm.voicetools.debug.vxml.launcher.sourcelookup.VoiceXMLSourceLocator;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugTarget;
import com.ibm.voicetools.ide.utilities.ToolsURIProcessor;
import com.ibm.wvr.vxml2.DTBDException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Eclipse calls launch for each run or debug of a VoiceXML configuration, and one instance can
 * serve many launches, so the fields below are overwritten each time.
 */
public class VoiceXMLLaunchConfigurationDelegate implements ILaunchConfigurationDelegate{

	/**
	 * These fields are set by each launch call and copied when the StartBrowser thread is created,
	 * so they hold the values of the most recent launch.
	 */
	private String 						startURL = null;
	/**
	 * Taken from the simulator once all three nodes are up; it is linked both ways with the debug
	 * target before the browser starts.
	 */
	private VoiceXMLDTBDUser 			myUser = null;
	/**
	 * Only changes the progress subtask text; a debug target is created and added in both run and
	 * debug mode.
	 */
	private boolean 					fDebugMode = false;
	private IWVRSim						wvrSim = null;
	/**
	 * Non-null only when the configured speech input mode is 2, as decided by getSpeechScript.
	 */
	private String speechScript = null;
	/**
	 * Raw speech input mode from the configuration, 0 when absent or unreadable.
	 */
	private int iSpeechInputMode = 0;
	
	/**
	 * The order is session check, URL, simulator view, host manager, VR node, WSAD node, DTBD
	 * connection, node polling, timeout, debug target and browser thread. Each stage relies on the
	 * one before it, and returning early skips everything after.
	 */
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch,
			IProgressMonitor monitor) throws CoreException {

		// mode must be non-null; any value other than the debug mode counts as run mode.
		fDebugMode = mode.equals(ILaunchManager.DEBUG_MODE);		

		// The simulator object must be non-null, because it is dereferenced by the session check
		// below without a guard.
		wvrSim = SimUIPlugin.getDefault().getWVRSimObject();
		
		// Both speech settings are read before the session check, so a refused launch still
		// overwrites them.
		speechScript = getSpeechScript(configuration);
		iSpeechInputMode = getSpeechInputMode(configuration);

		// Replacing a null monitor here makes every later monitor call safe, so the later monitor
		// != null tests are always true.
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		
		Shell finalShell = null;
		
		try{
			// If no workbench window exists, indexing [0] throws; the exception is caught,
			// finalShell stays null and later errors then show no dialog.
			IWorkbenchWindow win = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
			
			win.getActivePage();
		
			finalShell = win.getShell();
		} catch (Exception e){
			e.printStackTrace();
		}
				
		// Don't let another debug session start while an
		// existing one is running!
		if(wvrSim.isInSession()) {
			
			if (finalShell != null){
				final Shell shell = finalShell;

				// Show the error asynchronously on the UI thread.
				shell.getDisplay()
					.asyncExec(new Runnable() {
						public void run() {					
							IStatus initStatus = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", 0, VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationMessages.Config_is_running"), null); //$NON-NLS-1$ //$NON-NLS-2$
							ErrorDialog.openError(shell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__9")//$NON-NLS-1$
									, VXMLLauncherPluginMessages.getString("Error_initializing_environment_10"), initStatus); //$NON-NLS-1$
						}
					});
			}
			// Returning without a debug target ends the launch with nothing attached, and no
			// exception reaches the caller.
			return;
		}
		
		// get vxml source
		startURL = getBrowserURLfromConfig( configuration );
		// A CoreException from getBrowserURLfromConfig leaves launch here, before any simulator
		// process is started.
		VXMLLauncherPlugin.debugMsg("Browser URL: " + startURL);		

		try{
			IWorkbenchWindow win = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
			
			final IWorkbenchPage iwp = win.getActivePage();
		
			finalShell = win.getShell();

			// syncExec blocks the launching thread until the view is shown, so the simulator view
			// exists before the nodes start.
			finalShell.getDisplay().syncExec(
			   new Runnable() {
					public void run() {
						try{
							
							try {
								// This sleep runs on the UI thread, so the workbench is
								// unresponsive for about one second.
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								//intentionally ignored
							}
							
							// short delay before opening the simulator view
							iwp.showView("com.ibm.voicetools.browser.wvrsim.ui.simViewCategory"); //$NON-NLS-1$
						} catch(PartInitException e){
							e.printStackTrace();
						}
					}
				}
			);
		} catch (Exception e){
			e.printStackTrace();
		}
		
		// The source locator is set before any debug target exists, so stack frames can be mapped
		// to files as soon as the target reports them.
		launch.setSourceLocator( new VoiceXMLSourceLocator( configuration ) );
		
		// UNKNOWN is used because the node starts report no measurable amount of work.
		monitor.beginTask(VXMLLauncherPluginMessages.getString("Launching_VoiceXML_Browser_2"),
				IProgressMonitor.UNKNOWN);
		
		monitor.subTask(VXMLLauncherPluginMessages.getString("Initializing_WebSphere_Voice_Response_Environment_3"));
		
		// Make sure the host manager is running
		
		VXMLLauncherPlugin.debugMsg("starting host manager");
		// A process is started only when it is not already running, so a second launch reuses
		// processes left by the first.
		if (!wvrSim.isHostManagerRunning()){
			VXMLLauncherPlugin.debugMsg("starting host manager 2");
			boolean success = wvrSim.startHostManager(monitor);
			VXMLLauncherPlugin.debugMsg( "Host Manager success = " + success );
			// A failure caused by cancellation returns without a dialog; the cancel check that
			// follows covers the case where the start succeeded but the user cancelled.
			if (!success && !monitor.isCanceled()){
				
				if (finalShell != null){
					final Shell shell = finalShell;

					// Show the error asynchronously on the UI thread.
					shell.getDisplay()
						.asyncExec(new Runnable() {
							public void run() {					
								IStatus initStatus = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", 0, VXMLLauncherPluginMessages.getString("Host_Manager_did_not_start_properly_8"), null); //$NON-NLS-1$ //$NON-NLS-2$
								ErrorDialog.openError(shell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__9")//$NON-NLS-1$
										, VXMLLauncherPluginMessages.getString("Error_initializing_environment_10"), initStatus); //$NON-NLS-1$
							}
						});
				}
				return;
			}
		}

		if (monitor.isCanceled()){
			return;
		}

		VXMLLauncherPlugin.debugMsg("starting VR Node");
		// The running check looks for the node named Node1, which is then started through
		// startVRNode.
		if (!wvrSim.isNodeRunning("Node1")){
			VXMLLauncherPlugin.debugMsg("starting VR Node 2");
			boolean success = wvrSim.startVRNode(monitor);
			VXMLLauncherPlugin.debugMsg( "VRNode success = " + success );
			if (!success && !monitor.isCanceled()){

				if (finalShell != null){
					final Shell shell = finalShell;

					// Show the error asynchronously on the UI thread.
					shell.getDisplay()
						.asyncExec(new Runnable() {
							public void run() {					
								IStatus initStatus = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", 0, VXMLLauncherPluginMessages.getString("Voice_Response_Node_did_not_start_properly_16"), null); //$NON-NLS-1$ //$NON-NLS-2$
								ErrorDialog.openError(shell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__17")//$NON-NLS-1$
										, VXMLLauncherPluginMessages.getString("Error_initializing_environment_18"), initStatus); //$NON-NLS-1$
							}
						});
				}
				return;
			}
		}

		if (monitor.isCanceled()){
			return;
		}

		// The application node must be named WSAD, because the poll below and StartBrowser both
		// refer to that name.
		if (!wvrSim.isNodeRunning("WSAD")){
			boolean success = wvrSim.startWSADNode(monitor);
			VXMLLauncherPlugin.debugMsg( "WSAD success = " + success );
			if (!success && !monitor.isCanceled()){

				if (finalShell != null){
					final Shell shell = finalShell;

					// Show the error asynchronously on the UI thread.
					shell.getDisplay()
						.asyncExec(new Runnable() {
							public void run() {					
								IStatus initStatus = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", 0, VXMLLauncherPluginMessages.getString("Application_Node_did_not_start_properly_22"), null); //$NON-NLS-1$ //$NON-NLS-2$
								ErrorDialog.openError(shell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__23")//$NON-NLS-1$
										, VXMLLauncherPluginMessages.getString("Error_initializing_environment_24"), initStatus); //$NON-NLS-1$
							}
						});
				}
				return;
			}
		}

		if (monitor.isCanceled()){
			return;
		}
		
			myUser = wvrSim.getVoiceXMLDTBDUser();
		
			try {
				
				monitor.subTask(VXMLLauncherPluginMessages.getString("Connecting_to_environment_25"));
				VXMLLauncherPlugin.debugMsg("calling debugset(true)");
				// Debugging is switched on for every launch, including run mode.
				myUser.debugSet(true);

				if (monitor != null) {
					final IProgressMonitor km = monitor;

					km.subTask(VXMLLauncherPluginMessages.getString("Starting_VoiceXML_Browser_35"));

					// Poll the node list until the WSAD node shows up
					boolean foundNode = false;
					// Each pass sleeps 100 ms before listing nodes, so 300 passes wait at least 30
					// seconds in total, not 300 seconds.
					int seconds = 300;
					while(seconds > 0 && !foundNode){
						try {
							Thread.sleep(100);
						} catch (Exception e){
							
						}
						String[] nodeNames = myUser.listNodes();
						// Null entries are skipped. The for loop keeps scanning after a match, and
						// the while loop then stops because foundNode is set.
						for (int i=0;i<nodeNames.length;i++ ){
							if (nodeNames[i] != null ){
								VXMLLauncherPlugin.debugMsg("nodes[" + i + "] = " + nodeNames[i]);
								if (nodeNames[i].equals("WSAD")){
									//we found it
									foundNode = true;
								}
							}
						}
						seconds--;

						// Cancelling during the wait terminates the DTBD user so no half-connected
						// session stays open.
						if (monitor.isCanceled()){
							myUser.Terminate();
							return;
						}
					}

					// If the wait times out, the user is terminated and the same message as an
					// application node start failure is shown.
					if (!foundNode){
						// didn't find the node.
						VXMLLauncherPlugin.debugMsg("didnt find it :(");
						myUser.Terminate();
						if (finalShell != null){
							final Shell shell = finalShell;

							// Show the error asynchronously on the UI thread.
							shell.getDisplay()
								.asyncExec(new Runnable() {
									public void run() {					
										IStatus initStatus = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", 0, VXMLLauncherPluginMessages.getString("Application_Node_did_not_start_properly_22"), null); //$NON-NLS-1$ //$NON-NLS-2$
										ErrorDialog.openError(shell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__23")//$NON-NLS-1$
												, VXMLLauncherPluginMessages.getString("Error_initializing_environment_24"), initStatus); //$NON-NLS-1$
									}
								});
						}
						return;
					}
				}
				
				String urlTimeout;
				// An http-prefixed URL selects the HTTP timeout option and anything else the file
				// option, but the value is replaced with -1 just below.
				if (startURL.startsWith("http")) //$NON-NLS-1$
					urlTimeout =  VXMLLauncherPlugin.getDefault().getOption("httpurltimeout") ; //$NON-NLS-1$
				else
					urlTimeout =  VXMLLauncherPlugin.getDefault().getOption("fileurltimeout") ; //$NON-NLS-1$
				
				// The option value is overridden with -1, which causes DTBD dynamic timeout.
				urlTimeout = "-1"; //$NON-NLS-1$
				if (urlTimeout != null) {
					try {
						// With urlTimeout at -1 this passes -1 to setCommandTimeout. A non-numeric
						// option value would be skipped by the catch, leaving the user's current
						// timeout.
						int tempI = new Integer(urlTimeout).intValue();
						VXMLLauncherPlugin.debugMsg(
							"Setting DTSIM command timeout to " + tempI + " seconds"); //$NON-NLS-1$
						myUser.setCommandTimeout(tempI);
					} catch (NumberFormatException e) {
						//intentionally ignored
					}
				}
				
				// If user cancelled the operation, terminate
				if (monitor != null && monitor.isCanceled()) {
					myUser.Terminate();
					return;
				}
				
				// In debug mode, report that the debugging connection is being established
				VoiceXMLDebugTarget dbg = null;;
				if(fDebugMode) {
					monitor.subTask(VXMLLauncherPluginMessages.getString("Establishing_debugging_connection_42"));
				}
				// The target and the user are linked both ways before the target is added and
				// before the browser starts, so browser events already have a target to reach.
				dbg = new VoiceXMLDebugTarget(launch);	
				dbg.setBreakOnNewFileProperty(configuration.getAttribute( "com.ibm.voicetools.debug.vxml.launcher.BREAK_ON_NEW_FILE", false )); //$NON-NLS-1$
				dbg.setVoiceXMLDTBDUser(myUser);
				myUser.setTarget(dbg);

				launch.addDebugTarget(dbg);

				// start the browser on a separate thread
				Runnable r = new StartBrowser();
				
				// launch returns right after starting the thread; the finally block then calls
				// done while the browser may still be starting.
				new Thread(r).start();
			
			} catch (DTBDException e){
				// Any DTBDException from the connection steps in this try is reported with the VR
				// node failure message.
				VXMLLauncherPlugin.debugMsg( "Exception probably from startBrowser" );
				e.printStackTrace();

				if (finalShell != null){
					final Shell shell = finalShell;

					// Show the error asynchronously on the UI thread.
					shell.getDisplay()
						.asyncExec(new Runnable() {
							public void run() {					
								IStatus initStatus = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", 0, VXMLLauncherPluginMessages.getString("Voice_Response_Node_did_not_start_properly_16"), null); //$NON-NLS-1$ //$NON-NLS-2$
								ErrorDialog.openError(shell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__17")//$NON-NLS-1$
										, VXMLLauncherPluginMessages.getString("Launching_VoiceXML_Browser_2"), initStatus); //$NON-NLS-1$
							}
						});
				}
				return;
				
			} finally {
				// This finally block runs on every exit from the try above, including the returns
				// for cancel, a missing WSAD node and a DTBDException.
				if (monitor != null){
					// The finally block closes the task on every exit from the try; returns
					// earlier in launch leave beginTask without a matching done.
					monitor.done();
				}
			}
	}
	
	/**
	 * Runs on its own thread so launch returns without waiting for startBrowser. It copies myUser,
	 * startURL, iSpeechInputMode, speechScript and wvrSim when it is created, so a later launch on
	 * this delegate does not change what it sees.
	 */
	class StartBrowser implements Runnable{

		/**
		 * These initialisers run when StartBrowser is constructed in launch, which gives the
		 * snapshot the class comment describes.
		 */
		private final VoiceXMLDTBDUser user = myUser;
		private final String url = startURL;
		private final int inputMode = iSpeechInputMode;
		private final String script = speechScript;
		private final IWVRSim sim = wvrSim;

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			try {
				// The browser is started on the WSAD node polled for in launch, using the speech
				// input mode and script of the launch that created this object.
				String browserID = user.startBrowser(url, "ToolkitVXML2Browser", "WSAD", true, inputMode, script);
				// The view dials as soon as it hears of the browser: announce it once it waits for a call.
				user.waitForReady(browserID);
				// The BROWSER event is sent only after waitForReady returns, so the simulator view
				// does not dial before the browser accepts a call.
				sim.sendEvent( new WVRSimEvent(WVRSimEvent.BROWSER), true);
			} catch (DTBDException e) {
				e.printStackTrace();
				try {
					// Terminate has its own catch so that a failure while cleaning up still lets
					// the error dialog below be shown.
					user.Terminate();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// This thread has no shell from launch, so the dialog uses the display's active
				// shell at the moment it runs.
				PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
					public void run() {
						IStatus initStatus = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", 0, VXMLLauncherPluginMessages.getString("Voice_Response_Node_did_not_start_properly_16"), null); //$NON-NLS-1$ //$NON-NLS-2$
						ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), VXMLLauncherPluginMessages.getString("Error_initializing_environment__17")//$NON-NLS-1$
								, VXMLLauncherPluginMessages.getString("Launching_VoiceXML_Browser_2"), initStatus); //$NON-NLS-1$
					}
				});
			}
		}
		
	}
	
	/**
	 * Local mode treats the source attribute as a file name and non-local mode as a URL; local
	 * mode is the default when the attribute is missing. Every invalid case becomes a
	 * CoreException with an invalid file name or invalid URL message.
	 */
	protected String getBrowserURLfromConfig( ILaunchConfiguration configuration ) throws CoreException {
		String browserURL = null;
		boolean local = true;
		String localURL = null;
		String foreignURL = null;
		
		try {
			// A failure to read the configuration is wrapped with a reading-configuration message
			// and keeps the original as the cause.
			local = configuration.getAttribute(
				IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL,
				true );
			
			if ( local )
				localURL = configuration.getAttribute(
					IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE,
					"" );
			else
				foreignURL = configuration.getAttribute(
					IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE,
					"" );			
		} catch ( CoreException e ) {
			throw new CoreException(
				new Status(
					Status.ERROR,
					"com.ibm.voicetools.debug.vxml.launcher", //$NON-NLS-1$
					0,
					VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Error_reading_configuration_data"), //$NON-NLS-1$
					e ) );
		}
	
		if ( local ) {
			// A blank or whitespace-only file name is rejected before encoding, since it cannot
			// name a VoiceXML file.
			if ( localURL == null || localURL.trim().length() == 0 ){
				throw new CoreException(
					new Status(
						Status.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher", //$NON-NLS-1$
						0,
						VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"), //$NON-NLS-1$
						null ) );
			}
			try{
				// A NullPointerException from encoding is turned into the invalid file name error,
				// as is an empty encoded result.
				browserURL = ToolsURIProcessor.encodeURIFromFilename(localURL);

				if (browserURL == null || browserURL.trim().length() == 0 )
					throw new CoreException(
							new Status(
								Status.ERROR,
								"com.ibm.voicetools.debug.vxml.launcher", //$NON-NLS-1$
								0,
								VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"), //$NON-NLS-1$
								null ) );
			} catch (NullPointerException e) {
				throw new CoreException(
					new Status(
						Status.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher", //$NON-NLS-1$
						0,
						VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"), //$NON-NLS-1$
						e ) );
			}
		} else {
			// only file: URLs are checked by opening them
			
			if (foreignURL.startsWith("file:")) {
				// For file: URLs, opening and closing a stream checks that the file exists and is
				// readable; URLs with other schemes are not opened here.
				try {
					URL url = new URL(foreignURL);
					InputStream is = url.openStream();
					if (is != null) {
						is.close();
					}
				} catch (MalformedURLException e) {
					throw new CoreException(
						new Status(
							Status.ERROR,
							"com.ibm.voicetools.debug.vxml.launcher", //$NON-NLS-1$
							0,
							VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"), //$NON-NLS-1$
							e ) );
				} catch(IOException e) {
					throw new CoreException(
						new Status(
							Status.ERROR,
							"com.ibm.voicetools.debug.vxml.launcher", //$NON-NLS-1$
							0,
							VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"), //$NON-NLS-1$
							e ) );
				}
			}

			// Every foreign URL is encoded and then parsed again, so text that only becomes
			// malformed after encoding is also rejected.
			browserURL = ToolsURIProcessor.encodeURI(foreignURL);
			
			// from call: [file:/C:/test.vxml]
			try {
				new URL(browserURL);
			} catch (MalformedURLException e) {
				throw new CoreException(
					new Status(
						Status.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher", //$NON-NLS-1$
						0,
						VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"), //$NON-NLS-1$
						e ) );
			}
			
			if ( browserURL == null || browserURL.trim().length() == 0 )
				throw new CoreException(
					new Status(
						Status.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher", //$NON-NLS-1$
						0,
						VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"), //$NON-NLS-1$
						null ) );
		}
	
		return browserURL;
	}
	
	
	/**
	 * Speech input mode 2 means fixed input from a script file, and only that mode returns a
	 * value. The file path is trimmed; a missing path or a configuration read error gives null, so
	 * the declared CoreException is never actually thrown.
	 */
	protected String getSpeechScript( ILaunchConfiguration configuration ) throws CoreException {
		String retScript = null;
		boolean bScriptMode = false;
		
		try {
			bScriptMode = (configuration.getAttribute (
				IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_MODE, 0 ) == 2);
				
			if ( bScriptMode ) {
				// Use Fixed Input has been chosen, return the script
				retScript = configuration.getAttribute (
					IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_FILE, (String)null);
				
				if (retScript != null)
					retScript = retScript.trim();
			}				
		} catch ( CoreException e ) {
			retScript = null;
		}
		return retScript;
	}
	
	/**
	 * A read error is swallowed and gives mode 0, the same as an unset attribute.
	 */
	protected int getSpeechInputMode( ILaunchConfiguration configuration ) throws CoreException {
		int iMode = 0;
		
		try {
			iMode =  configuration.getAttribute (
				IVXMLLaunchConfigConstants.ATTR_SPEECH_INPUT_MODE, 0 );
		} catch ( CoreException e ) {
			iMode = 0;
		}
		return iMode;
	}
	
	
	/**
	 * Returns the script of the most recent launch call, even when that launch was refused because
	 * a session was already running.
	 */
	public String getScript(){
		return speechScript;
	}
	
}
