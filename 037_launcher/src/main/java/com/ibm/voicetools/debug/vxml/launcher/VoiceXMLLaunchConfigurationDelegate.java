/*
 * Starts a VoiceXML application in the voice response simulator and, when the start succeeds, ties
 * it to an Eclipse launch as a debug target. `launch` first resolves the start URL through
 * `getBrowserURLfromConfig`. It then refuses to run while a simulator session is active and opens
 * the simulator view. Next it starts the host manager, the "Node1" node and the "WSAD" node in
 * that order, each only if not already running, and polls until "WSAD" is listed. Last it creates
 * a `VoiceXMLDebugTarget` and hands browser start-up to a `StartBrowser` thread. That thread reads
 * the fields `launch` has set, so `launch` must fill them first.
 */
package com.ibm.voicetools.debug.vxml.launcher;

import com.ibm.voicetools.browser.wvrsim.ui.IWVRSim;
import com.ibm.voicetools.browser.wvrsim.ui.SimUIPlugin;
import com.ibm.voicetools.browser.wvrsim.ui.VoiceXMLDTBDUser;
import com.ibm.voicetools.browser.wvrsim.ui.WVRSimEvent;
import com.ibm.voicetools.debug.vxml.launcher.sourcelookup.VoiceXMLSourceLocator;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugTarget;
import com.ibm.voicetools.ide.utilities.ToolsURIProcessor;
import com.ibm.wvr.vxml2.DTBDException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * One instance carries state from `launch` into the `StartBrowser` thread it spawns, through the
 * fields below.
 */
public class VoiceXMLLaunchConfigurationDelegate implements ILaunchConfigurationDelegate {

	/**
	 * Set by `launch` from the configuration and read later by `StartBrowser` on its own thread.
	 */
	private String startURL = null;

	/**
	 * Obtained from the simulator only after all nodes are running; used for node polling, the
	 * debug target, browser start-up and `Terminate`.
	 */
	private VoiceXMLDTBDUser myUser = null;

	/**
	 * Read only to choose the extra "establishing debugging connection" progress text.
	 */
	private boolean fDebugMode = false;
	

	/**
	 * Fetched from `SimUIPlugin` again at the start of every launch.
	 */
	private IWVRSim wvrSim = null;
	/**
	 * @see ILaunchConfigurationDelegate#launch(ILaunchConfiguration, String, ILaunch, IProgressMonitor)
	 */
	public void launch(
		ILaunchConfiguration configuration,
		String mode,
		ILaunch launch,
		IProgressMonitor monitor)
		throws CoreException {
		IProgressMonitor progress = monitor;
		
		
		// Any mode other than exactly "debug", such as "run", leaves this false.
		fDebugMode = mode.equals("debug");
		
		
		
		wvrSim = SimUIPlugin.getDefault().getWVRSimObject();	
		
		
		// Replacing a null monitor lets every later `progress` call skip null checks.
		if (progress == null) {
			progress = new NullProgressMonitor();
		}
		
		Shell _shell = null;
		// The first workbench window's shell is the parent for every error dialog; if the lookup
		// throws, `_shell` stays null and those dialogs are simply not shown.
		try {
			IWorkbenchWindow[] iww = PlatformUI.getWorkbench().getWorkbenchWindows();
			IWorkbenchPage iwp = iww[0].getActivePage();
			_shell = iww[0].getShell();
			
		} catch (Exception e) {
			e.printStackTrace();
		} 

		
		
		
		// An active session ends the launch before the configuration is read or anything is
		// started; the dialog is queued asynchronously, so `launch` returns without waiting for
		// it.
		if (wvrSim.isInSession()){
			//user must terminate session before launching a new one
			if (_shell != null){
				final Shell finalShell = _shell;
				_shell.getDisplay().asyncExec (new Runnable () {
					public void run () {
						
						
						Status status = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", IStatus.OK, VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationMessages.Config_is_running"), null);
						
						
						ErrorDialog.openError(finalShell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__9"), VXMLLauncherPluginMessages.getString("Error_initializing_environment_10"), status);
							
		
							
					}
				});
			}
			
			
			
			
			return;
		}
		
		// A `CoreException` from here propagates out of `launch` before the simulator view is
		// opened.
		startURL = getBrowserURLfromConfig(configuration);
		VXMLLauncherPlugin.debugMsg("Browser URL: " + startURL);

		try {
			IWorkbenchWindow[] iww = PlatformUI.getWorkbench().getWorkbenchWindows();
			
			final IWorkbenchPage iwp = iww[0].getActivePage();
			_shell = iww[0].getShell();
			// `syncExec` blocks the launch thread until the UI thread has paused one second and
			// shown the simulator view.
			_shell.getDisplay().syncExec (new Runnable () {
				public void run () {
					try {

						try {
							// short pause before bringing up the simulator view
							Thread.sleep(1000);
						} catch (InterruptedException ie){
						}
						iwp.showView("com.ibm.voicetools.browser.wvrsim.ui.simViewCategory");
					} catch (PartInitException pie){
						pie.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();		
		} 
		
		

		// The source locator is attached before any debug target is added to the launch.
		launch.setSourceLocator(new VoiceXMLSourceLocator(configuration));

		// A total of -1 marks the amount of work as unknown.
		progress.beginTask(
			VXMLLauncherPluginMessages.getString("Launching_VoiceXML_Browser_2"),
			-1);

		progress.subTask(
			VXMLLauncherPluginMessages.getString("Initializing_WebSphere_Voice_Response_Environment_3"));
	
			

		
		VXMLLauncherPlugin.debugMsg("starting host manager");
		// Failure reports a dialog and returns; if the user cancelled during start-up, the dialog
		// is skipped and the cancel check below returns silently.
		if (!wvrSim.isHostManagerRunning()){
			VXMLLauncherPlugin.debugMsg("starting host manager 2");
			boolean hostManagerSuccess = wvrSim.startHostManager(progress);

			VXMLLauncherPlugin.debugMsg("Host Manager success = " + hostManagerSuccess);
			if (!hostManagerSuccess && !progress.isCanceled()){
			
				if (_shell != null){
					final Shell finalShell = _shell;
					_shell.getDisplay().asyncExec (new Runnable () {
						public void run () {
							
							
							
							Status status = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", IStatus.OK, VXMLLauncherPluginMessages.getString("Host_Manager_did_not_start_properly_8"), null);
							
							
							ErrorDialog.openError(finalShell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__9"), VXMLLauncherPluginMessages.getString("Error_initializing_environment_10"), status);

							

								
						}
					});
				}
				
				
				
				return;
			} 
		}
		// Each start-up stage is followed by a cancel check, so a cancelled launch starts nothing
		// further.
		if (progress.isCanceled()) {
			return;
		} 
				
		VXMLLauncherPlugin.debugMsg("starting VR Node");
		if (!wvrSim.isNodeRunning("Node1")){
			VXMLLauncherPlugin.debugMsg("starting VR Node 2");
			boolean VRNodeSuccess = wvrSim.startVRNode(progress);
			VXMLLauncherPlugin.debugMsg("VRNode success = " + VRNodeSuccess);
			if (!VRNodeSuccess && !progress.isCanceled()){
			
			
				if (_shell != null){
					final Shell finalShell = _shell;
					_shell.getDisplay().asyncExec (new Runnable () {
						public void run () {
							
							
							
							Status status = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", IStatus.OK, VXMLLauncherPluginMessages.getString("Voice_Response_Node_did_not_start_properly_16"), null);
							
							
							ErrorDialog.openError(finalShell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__17"), VXMLLauncherPluginMessages.getString("Error_initializing_environment_18"), status);
	
	
								
						}
					});
				}
				
				
				
				
				return;
			}
		}
		if (progress.isCanceled()) {
			return;
		} 

		// The application node is named "WSAD", the same name polled for below and passed to
		// `startBrowser`.
		if (!wvrSim.isNodeRunning("WSAD")){
			boolean WSADNodeSuccess = wvrSim.startWSADNode(progress);
			VXMLLauncherPlugin.debugMsg("WSAD success = " + WSADNodeSuccess);
			if (!WSADNodeSuccess && !progress.isCanceled()){
			
			
			
				if (_shell != null){
					final Shell finalShell = _shell;
					_shell.getDisplay().asyncExec (new Runnable () {
						public void run () {
							
							
							
							Status status = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", IStatus.OK, VXMLLauncherPluginMessages.getString("Application_Node_did_not_start_properly_22"), null);
							
							
							ErrorDialog.openError(finalShell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__23"), VXMLLauncherPluginMessages.getString("Error_initializing_environment_24"), status);

								
						}
					});
				}
				
				
				return;
			}
		}
		if (progress.isCanceled()) {
			return;
		} 

		
		int attemptsLeft = 0;
		boolean nodeFound = false;
		boolean targetAdded = false;
		// From here on, failures must call `Terminate` on this user before returning.
		myUser = wvrSim.getVoiceXMLDTBDUser();

		try {

			progress.subTask(VXMLLauncherPluginMessages.getString("Connecting_to_environment_25"));
			VXMLLauncherPlugin.debugMsg("calling debugset(true)");
			// Debugging is switched on in both run and debug modes.
			myUser.debugSet(true);

			
			String WSADNode = null;
			

			// give the node time to register before starting the browser
			if (progress != null){
				progress.subTask(VXMLLauncherPluginMessages.getString("Starting_VoiceXML_Browser_35"));
			}			
			// 300 attempts with a 100 ms sleep each give the node roughly 30 seconds, plus the
			// time taken by `listNodes`, to register.
			attemptsLeft = 300;
			nodeFound = false;
			
			while (attemptsLeft > 0 && !nodeFound){
				try {
					Thread.sleep(100);	
				} catch (Exception e){ //probably an InterruptedException, ignore
				}


				

				// Null entries are skipped. A match does not break the inner loop; the while
				// condition ends polling after this pass.
				String nodes[] = myUser.listNodes();
				for (int i=0; i < nodes.length; i++){
					
					
					
					if (nodes[i] != null){
						VXMLLauncherPlugin.debugMsg("nodes[" + i + "] = " + nodes[i]);
						if (nodes[i].equals("WSAD")){
							nodeFound = true;
						}
						
					}
				}
				attemptsLeft--;
				// Cancelling while polling terminates the user session before returning.
				if (progress.isCanceled()) {
					myUser.Terminate();
					return;
				}

			}
			

			// When the node never appears, `targetAdded` stays false, so the finally block does
			// not start the browser.
			if (!nodeFound){
				VXMLLauncherPlugin.debugMsg("didnt find it :(");
				myUser.Terminate();
				if (_shell != null){
					final Shell finalShell = _shell;
					_shell.getDisplay().asyncExec (new Runnable () {
						public void run () {
							Status status = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", IStatus.OK, VXMLLauncherPluginMessages.getString("Application_Node_did_not_start_properly_22"), null);
							ErrorDialog.openError(finalShell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__23"), VXMLLauncherPluginMessages.getString("Error_initializing_environment_24"), status);
						}
					});
				}
				
				
			} else {
				
			String timeOutStr = null;
			// The prefix test means "https" URLs also select the HTTP timeout option.
			if (startURL.startsWith("http")){
				timeOutStr = VXMLLauncherPlugin.getDefault().getOption(
					"httpurltimeout");	

			} else {
				timeOutStr = VXMLLauncherPlugin.getDefault().getOption(
					"fileurltimeout");	
			}
			
			
			timeOutStr = "-1";	
			if (timeOutStr != null){
				try {
					// A non-numeric string would leave the command timeout unchanged, since the
					// exception is swallowed.
					int timeOutInt = new Integer(timeOutStr).intValue();
					VXMLLauncherPlugin.debugMsg("Setting DTSIM command timeout to " + timeOutInt + " seconds");
					myUser.setCommandTimeout(timeOutInt);
				} catch (NumberFormatException nfe){
					
					
				}
						
			}
			
			if (progress.isCanceled()) {
				myUser.Terminate();
				return;
			} 
	
	
			if (fDebugMode)
				progress.subTask(
					VXMLLauncherPluginMessages.getString("Establishing_debugging_connection_42"));
			// A debug target is created in run mode as well as debug mode.
			VoiceXMLDebugTarget newTarget = new VoiceXMLDebugTarget(launch);
			
			//add some debugging information to the DebugTarget object (indicates the user option of if breaking on new files is turned on)
			newTarget.setBreakOnNewFileProperty(configuration.getAttribute("com.ibm.voicetools.debug.vxml.launcher.BREAK_ON_NEW_FILE", false));
			newTarget.setVoiceXMLDTBDUser(myUser);
	
			
			// The target and the user are linked both ways, so events from the user reach this
			// target.
			myUser.setTarget(newTarget);
			launch.addDebugTarget(newTarget);
			// This is the only place `targetAdded` is set, and only after `addDebugTarget`
			// returns; it gates browser start-up in the finally block.
			targetAdded = true;

				
				
				
			}
			
	
	} catch (com.ibm.wvr.vxml2.DTBDException dtbde) {
			// Any `DTBDException` thrown in the try block lands here. `targetAdded` is then still
			// false, so no browser thread starts.
			VXMLLauncherPlugin.debugMsg("Exception probably from startBrowser");
			dtbde.printStackTrace();
				
				if (_shell != null){
					final Shell finalShell = _shell;
					_shell.getDisplay().asyncExec (new Runnable () {
						public void run () {
							
							
							Status status = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", IStatus.OK, VXMLLauncherPluginMessages.getString("Voice_Response_Node_did_not_start_properly_16"), null);
							
							
							ErrorDialog.openError(finalShell, VXMLLauncherPluginMessages.getString("Error_initializing_environment__17"), VXMLLauncherPluginMessages.getString("Launching_VoiceXML_Browser_2"), status);
	
								
						}
					});
				}
				
				
		} finally {
			// the browser is always started on a separate thread
			if (progress != null) {
				// Runs on every exit from the try block, including the early returns on cancel.
				progress.done();
			}
			// The browser thread is started only once a debug target has been added to the launch.
			if (targetAdded) {
				// Starting the browser on a separate thread lets `launch` return without waiting
				// for `startBrowser`.
				StartBrowser starter = new StartBrowser();
				(new Thread(starter)).start();
			}
		
		}

	}

	/**
	 * Reads the outer `myUser`, `startURL` and `wvrSim`, so it must only run after `launch` has
	 * set them.
	 */
	class StartBrowser implements Runnable {
		public void run() {
		
		
			try {
				myUser.startBrowser(
					startURL,
					"ToolkitVXML2Browser",
					"WSAD",
					true);
				// The simulator event is sent only when `startBrowser` returns without an
				// exception.
				wvrSim.sendEvent(new WVRSimEvent(2), true);
			} catch (DTBDException dtbd){
				dtbd.printStackTrace();
				try {
					// A failure in `Terminate` is printed, and the error dialog is still queued.
					myUser.Terminate();
				} catch (Exception e){
					e.printStackTrace();
				}
				// The display's active shell is used because the `_shell` found in `launch` is a
				// local variable there.
				PlatformUI.getWorkbench().getDisplay().asyncExec (new Runnable () {
					public void run () {
						Status status = new Status(IStatus.ERROR, "com.ibm.voicetools.debug.vxml.launcher", IStatus.OK, VXMLLauncherPluginMessages.getString("Launching_VoiceXML_Browser_2"), null);
						ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(), VXMLLauncherPluginMessages.getString("Error_initializing_environment__9"), VXMLLauncherPluginMessages.getString("Error_initializing_environment_10"), status);
					}
				});
			}	
		}
	}


	/**
	 * Builds the start URL in one of two ways. A workspace file path is turned into an encoded
	 * URI; otherwise a URL string is checked and encoded. Any problem becomes a `CoreException`.
	 */
	protected String getBrowserURLfromConfig(ILaunchConfiguration config) throws CoreException {
		
		boolean isLocalFile;
		
		String localFileName = null;
		String browserURL = null;   
		
		
		try {
		
			// With no mode attribute set, the configuration is treated as a local file.
			isLocalFile = config.getAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, true);
			if (isLocalFile) {
				localFileName = config.getAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, "");
			
			} else {
				browserURL = config.getAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, "");
			}
		} catch (CoreException ce) {
			// Failures reading attributes are rewrapped with the plugin's configuration-error
			// message, keeping the cause.
			throw new CoreException(
				new Status(
					IStatus.ERROR,
					"com.ibm.voicetools.debug.vxml.launcher",
					IStatus.OK,
					VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Error_reading_configuration_data"),
					ce)); 
			
		}

		if (isLocalFile) {
			// A missing, empty or all-whitespace file name is rejected before any workspace
			// lookup.
			if ((localFileName == null) || (localFileName.trim().length() == 0)) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						IStatus.OK,
						VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"),
						null)); 
				
			}

			// The file need not exist here; a workspace file whose location cannot be resolved
			// fails in the next step instead.
			IResource resource = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(localFileName));
			if (resource == null) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						IStatus.OK,
						VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"),
						null)); 
			}


			try {
				
				// Uses the file's file-system path, not its workspace path, to build the URI.
				browserURL = ToolsURIProcessor.encodeURIFromFilename(resource.getLocation().toOSString());
				
				if ((browserURL == null) || (browserURL.trim().length() == 0)) {
					throw new CoreException(
						new Status(
							IStatus.ERROR,
							"com.ibm.voicetools.debug.vxml.launcher",
							IStatus.OK,
							VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"),
							null)); 
				}
			} catch (NullPointerException mue) {
				// A null location, or a null inside the encoder, is reported as an invalid file
				// name.
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						IStatus.OK,
						VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"),
						mue)); 
			}
		} else {
			// For "file:" URLs the stream is opened and closed at once, only to prove the file can
			// be read; other schemes are not fetched here.
			if (browserURL.startsWith("file:")) {
				try {
					URL url = new URL(browserURL);
					InputStream in = url.openStream();
					if (in != null) {
						in.close();
					}
				} catch (MalformedURLException e) {
					throw new CoreException(
						new Status(
							IStatus.ERROR,
							"com.ibm.voicetools.debug.vxml.launcher",
							IStatus.OK,
							VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"),
							e)); 
				} catch (IOException e) {
					throw new CoreException(
						new Status(
							IStatus.ERROR,
							"com.ibm.voicetools.debug.vxml.launcher",
							IStatus.OK,
							VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"),
							e)); 
				}				
				
			}
			
			// The encoded URL is parsed only to check its syntax; the parsed object is discarded.
			browserURL = ToolsURIProcessor.encodeURI(browserURL);
			
			
			try {
				new URL(browserURL);
			} catch (MalformedURLException e) {
					throw new CoreException(
						new Status(
							IStatus.ERROR,
							"com.ibm.voicetools.debug.vxml.launcher",
							IStatus.OK,
							VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"),
							e)); 
			}			
			
			// An empty or all-whitespace result is rejected, even after encoding.
			if ((browserURL == null) || (browserURL.trim().length() == 0)) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						IStatus.OK,
						VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"),
						null)); 
			}
			
			
				
				
		}
		// In both branches the value returned is the encoded form.
		return browserURL;
	}
	 
}
