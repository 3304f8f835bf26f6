/*
 * Starts a VoiceXML browser session in the voice response simulator and, in debug mode, attaches a
 * debug target to it. A launch is refused if a simulator session is already active. Otherwise the
 * method resolves the browser URL from the configuration and opens the simulator view. It then
 * starts the host manager, the voice response node and the application node in that order,
 * stopping at the first failure with an error dialog posted to the UI thread. Once the application
 * node appears in the node list, it applies a command timeout from plugin options and starts the
 * browser. getBrowserURLfromConfig turns a workspace file path or a user URL into an encoded URL,
 * throwing CoreException when either is unusable.
 */
package com.ibm.voicetools.debug.vxml.launcher;

import com.ibm.voicetools.browser.wvrsim.VoiceXMLDTBDUser;
import com.ibm.voicetools.browser.wvrsim.WVRSimEvent;
import com.ibm.voicetools.browser.wvrsim.WVRSimPlugin;
import com.ibm.voicetools.debug.vxml.launcher.sourcelookup.VoiceXMLSourceLocator;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugTarget;
import com.ibm.voicetools.ide.utilities.ToolsURIProcessor;
import com.ibm.wvr.vxml2.DTBDException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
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
 * Holds no fields, so each launch works only from its arguments and the shared WVRSimPlugin
 * singleton state.
 */
public class VoiceXMLLaunchConfigurationDelegate implements ILaunchConfigurationDelegate {
	/* (non-Javadoc)
	 * @see org.eclipse.debug.core.ILaunchConfigurationDelegate#launch(org.eclipse.debug.core.ILaunchConfiguration, java.lang.String, org.eclipse.debug.core.ILaunch, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void launch(
		ILaunchConfiguration configuration,
		String mode,
		ILaunch launch,
		IProgressMonitor monitor)
		throws CoreException {
		IProgressMonitor pm = monitor;
		IWorkbenchPage iwp;
		// Only the exact debug mode string counts as debug; any other mode starts the browser
		// without a debug target.
		boolean isDebug = mode.equals(ILaunchManager.DEBUG_MODE);
		WVRSimPlugin simp = WVRSimPlugin.getDefault();
		// Replacing a null monitor here lets every later progress and cancel call run without its
		// own null check.
		if (pm == null){
			pm = new NullProgressMonitor();	
		}
		// This is getting ready by getting the shell that will be used several times later
		Shell shell = null;
		try{
			// Uses the first workbench window; if there is none or the workbench is unavailable,
			// the exception is printed and shell stays null, so every error dialog below is
			// skipped and failures return silently.
			IWorkbenchWindow iww = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
			iwp=iww.getActivePage();
			shell = iww.getShell();
		} catch (Exception e){
			e.printStackTrace();
		}
		
		// Only one simulator session may run; a second launch posts an error and returns before
		// the configuration is even read.
		if (WVRSimPlugin.isInSession()){
			if (shell != null){
				final Shell finalShell1 = shell;
				// asyncExec queues the dialog on the display thread, and launch returns without
				// waiting for the user to close it.
				shell.getDisplay().asyncExec(
					new Runnable(){
						public void run(){
							Status status = new Status(
								Status.ERROR,
								"com.ibm.voicetools.debug.vxml.launcher",
								0,
								VXMLLauncherPluginMessages.getString("VoiceXMLLaunchConfigurationMessages.Config_is_running"),
								null);
							ErrorDialog.openError(finalShell1,
									VXMLLauncherPluginMessages.getString("Error_initializing_environment__9"),
									VXMLLauncherPluginMessages.getString("Error_initializing_environment_10"),
									status);
						}
					}
				);	
			}
			return;
		}
		
		// The URL is resolved before anything is started, so a bad file or URL throws
		// CoreException with no environment piece left running.
		String browserURL = getBrowserURLfromConfig(configuration);
		VXMLLauncherPlugin.debugMsg("Browser URL: " + browserURL);
		try{
			IWorkbenchWindow iww = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
			final IWorkbenchPage iwp2=iww.getActivePage();
			shell = iww.getShell();
			// syncExec blocks the launch thread until the view is shown, and the one-second sleep
			// runs on the UI thread inside that call; a failure to open the view is only printed
			// and the launch goes on.
			shell.getDisplay().syncExec( 
					new Runnable(){
						public void run(){
							try {
								try {Thread.currentThread().sleep(1000);} catch (InterruptedException e) {}
								iwp2.showView("com.ibm.voicetools.browser.wvrsim.ui.simViewCategory"); 
							}  catch (PartInitException e){
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e){
			e.printStackTrace();
		}
		
		launch.setSourceLocator(new VoiceXMLSourceLocator(configuration));
		// Early returns before the connection block below skip pm.done, because the finally clause
		// covers only that block.
		pm.beginTask(VXMLLauncherPluginMessages.getString("Launching_VoiceXML_Browser_2"), IProgressMonitor.UNKNOWN);
		pm.subTask(VXMLLauncherPluginMessages.getString("Initializing_WebSphere_Voice_Response_Environment_3"));
		
		VXMLLauncherPlugin.debugMsg("starting host manager");
		// Each piece starts only if not already running, in the fixed order host manager, "Node1",
		// "WSAD"; a failed start posts a dialog and returns, leaving pieces started earlier still
		// running.
		if (!simp.isHostManagerRunning()){
			VXMLLauncherPlugin.debugMsg("starting host manager 2");
			boolean hostManagerSuccess = simp.startHostManager();
			VXMLLauncherPlugin.debugMsg("Host Manager success = " + hostManagerSuccess);
			if (!hostManagerSuccess){
				if (shell != null){
					final Shell finalShell1 = shell;
					shell.getDisplay().asyncExec(
						new Runnable(){
							public void run(){
								Status status = new Status(
									Status.ERROR,
									"com.ibm.voicetools.debug.vxml.launcher",
									0,
									VXMLLauncherPluginMessages.getString("Host_Manager_did_not_start_properly_8"),
									null);
								ErrorDialog.openError(finalShell1,
										VXMLLauncherPluginMessages.getString("Error_initializing_environment__9"),
										VXMLLauncherPluginMessages.getString("Error_initializing_environment_10"),
										status);
							}
						}
					);
				}
				return;
			}
		}
		// Cancellation is checked between steps, and a cancel leaves any already-started piece
		// running.
		if (pm.isCanceled()) return;
		
		VXMLLauncherPlugin.debugMsg("starting VR Node");		
		if (!simp.isNodeRunning("Node1")){
			VXMLLauncherPlugin.debugMsg("starting VR Node 2");		
			boolean voiceResponseSuccess = simp.startVRNode();
			VXMLLauncherPlugin.debugMsg("VRNode success = " + voiceResponseSuccess);
			if (!voiceResponseSuccess){
				if (shell != null){
					final Shell finalShell2 = shell;
					shell.getDisplay().asyncExec(
						new Runnable(){
							public void run(){
								Status status2 = new Status(
									Status.ERROR,
									"com.ibm.voicetools.debug.vxml.launcher",
									0,
									VXMLLauncherPluginMessages.getString("Voice_Response_Node_did_not_start_properly_16"),
									null);
								ErrorDialog.openError(finalShell2,
										VXMLLauncherPluginMessages.getString("Error_initializing_environment__17"),
										VXMLLauncherPluginMessages.getString("Error_initializing_environment_18"),
										status2);
							}
						}
					);
				}
				return;
			}
	
		}
		if (pm.isCanceled()) return;
		
		if (!simp.isNodeRunning("WSAD")){
			boolean wsadSuccess = simp.startWSADNode();
			VXMLLauncherPlugin.debugMsg("WSAD success = " + wsadSuccess);
			if (!wsadSuccess){
				if (shell != null){
					final Shell finalShell3 = shell;
					shell.getDisplay().asyncExec(	
						new Runnable(){
							public void run(){
								Status status2 = new Status(
									Status.ERROR,
									"com.ibm.voicetools.debug.vxml.launcher",
									0,
									VXMLLauncherPluginMessages.getString("Application_Node_did_not_start_properly_22"),
									null);
								ErrorDialog.openError(finalShell3,
										VXMLLauncherPluginMessages.getString("Error_initializing_environment__23"),
										VXMLLauncherPluginMessages.getString("Error_initializing_environment_24"),
										status2);
							}
						}
					);
				}
				return;
			}
		}
		if (pm.isCanceled()) return;
		
		int count = 0;
		VoiceXMLDTBDUser vxmlUser = simp.getVoiceXMLDTBDUser();
		try{
			pm.subTask(VXMLLauncherPluginMessages.getString("Connecting_to_environment_25"));
			VXMLLauncherPlugin.debugMsg("calling debugset(" + isDebug + ")");
			// debugSet is passed true in both run and debug mode; only startBrowser and the target
			// wiring below depend on isDebug.
			vxmlUser.debugSet(true);
			String[] nodes = null;
			
			if (pm != null) {
				pm.subTask(VXMLLauncherPluginMessages.getString("Starting_VoiceXML_Browser_35"));
			}
			boolean found = false;
			// 300 tries with a 100 ms sleep each give the node roughly 30 seconds, plus the time
			// spent in listNodes, to appear.
			int tries = 300;
			// poll until the WSAD node shows up in the node list
			while (tries > 0 && !found) {
				try{
					Thread.currentThread().sleep(100);
				} catch(Exception e){}
				nodes =vxmlUser.listNodes();
				// Null entries are skipped, and the scan does not stop at a match, so every entry
				// of the last listing is logged.
				for(int i = 0; i < nodes.length; i++){
					if(nodes[i] != null){
						VXMLLauncherPlugin.debugMsg("nodes[" + i + "] = " + nodes[i]);
						if (nodes[i].equals("WSAD")){
							found=true;
						}
					}
				}
				tries--;
				if (pm.isCanceled()) return;  //TODO - this will leave pieces of the environment running
			}
			// Giving up here shows no dialog and throws nothing; the finally clause still ends the
			// progress task.
			if (!found) {
				VXMLLauncherPlugin.debugMsg("didnt find it :(");
				return;
			}
			// set the dtsim timeout here
			try {
				int dtsimTimeout = 0;
				String dtsimTimeoutString = null;
				// Any URL beginning with "http", https included, uses httpurltimeout; every other
				// URL uses fileurltimeout.
				if (browserURL.startsWith("http")) {
					// set http timeout
					dtsimTimeoutString = VXMLLauncherPlugin.getDefault().getOption("httpurltimeout");
				} else {
					// set file timeout - actually this will apply to other things such as JSP...
					dtsimTimeoutString = VXMLLauncherPlugin.getDefault().getOption("fileurltimeout");
				}
				// The option is parsed as whole seconds, so "30" becomes setCommandTimeout(30). A
				// missing option leaves the simulator's own timeout, and text such as "30s" throws
				// NumberFormatException, which is ignored.
				if (dtsimTimeoutString != null) {
					Integer dtsimTimeoutInteger = new Integer(dtsimTimeoutString);
					dtsimTimeout = dtsimTimeoutInteger.intValue();
					VXMLLauncherPlugin.debugMsg("Setting DTSIM command timeout to " + dtsimTimeout + " seconds");
					vxmlUser.setCommandTimeout(dtsimTimeout);
				}
			} catch (NumberFormatException nfe) {
				// can ignore this - it does not cause errors, just means we can't use the preference which is merely a convenience
			}
			
			// The browser runs on the "WSAD" node found above, with the same URL that chose the
			// timeout.
			vxmlUser.startBrowser(browserURL, "ToolkitVXML2Browser", "WSAD", isDebug);			
			if (pm.isCanceled()) return;
			
			// In debug mode a new target reads BREAK_ON_NEW_FILE, defaulting to false, and is
			// linked both ways with the shared DTBD user. In run mode the user's target is set to
			// null.
			if (isDebug){
				pm.subTask(VXMLLauncherPluginMessages.getString("Establishing_debugging_connection_42"));
				VoiceXMLDebugTarget debugTarget = new VoiceXMLDebugTarget(launch);
		
				debugTarget.setBreakOnNewFileProperty(
					configuration.getAttribute("com.ibm.voicetools.debug.vxml.launcher.BREAK_ON_NEW_FILE", false));
															
				debugTarget.setVoiceXMLDTBDUser(vxmlUser);	
				vxmlUser.setTarget(debugTarget);
			} else {
				vxmlUser.setTarget(null);
			}
	   	   try {
			// Failures while sending this event are swallowed, so the launch still completes after
			// the browser has started.
			WVRSimPlugin.getDefault().sendEvent(new WVRSimEvent(2), true);
	   	   } catch (Exception e){
	   	   }

		} catch(DTBDException e){
			VXMLLauncherPlugin.debugMsg("Exception probably from startBrowser");
			e.printStackTrace();
			// A DTBDException from any DTBD call in the block is wrapped as CoreException with the
			// generic initialization message and the original exception as cause.
			throw new CoreException(
				new Status(
					IStatus.ERROR,
					"com.ibm.voicetools.debug.vxml.launcher",
					0,
					VXMLLauncherPluginMessages.getString("Error_initializing_environment_10"),
					e));
		} finally {
			// pm was made non-null at the start, so this check always passes.
			if (pm!=null){
				pm.done();
			}
		}
	}
	
	/**
	 * The browserURL is either the user entered URL or one created from the selected workspace file.
	 * Here we create the proper format and determine if this will work. Only the webserver can confirm
	 * this so we have to make some generic checks and allow the exception to occur for all the errors.
	 * @param configuration the launch configuration to read
	 * @return the encoded browser URL
	 * @throws CoreException if the configuration cannot be read or the file or URL is invalid
	 */
	protected String getBrowserURLfromConfig(ILaunchConfiguration configuration) throws CoreException {
		String browserURL = null;
		// Defaults to local mode when the attribute is absent; ATTR_VXML_SOURCE holds a workspace
		// path or a URL depending on that mode.
		boolean bLocalConfiguration = true;
		String strPath = null;
		String strURL = null;
		try {
			bLocalConfiguration = configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, true);
			if (bLocalConfiguration) {
				strPath = configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, "");
			} else {
				strURL = configuration.getAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, "");
			}
		} catch (CoreException e) {
			// A read failure is rewrapped with the configuration-data message, keeping the
			// original exception as cause.
			throw new CoreException(
				new Status(
					IStatus.ERROR,
					"com.ibm.voicetools.debug.vxml.launcher",
					0,
					VXMLLauncherPluginMessages.getString(
							"VoiceXMLLaunchConfigurationDelegate.Error_reading_configuration_data"),
					e));
		}
		if (bLocalConfiguration) {
			// A blank or whitespace-only path is rejected before any workspace lookup.
			if (null == strPath || 0 == strPath.trim().length()) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						0,
						VXMLLauncherPluginMessages.getString(
								"VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"),
						null
					)
				);
			}
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			// getFile builds a handle from the workspace-relative path whether or not the file
			// exists; a missing location surfaces as the NullPointerException caught below.
			IResource file = root.getFile(new Path(strPath));
			if (null == file) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						0,
						VXMLLauncherPluginMessages.getString(
								"VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"),
						null
					)
				);
			}
			try {
				// The workspace path is mapped to a file system path in OS form and then encoded;
				// a null location is reported as an invalid filename.
				browserURL = ToolsURIProcessor.encodeURIFromFilename(file.getLocation().toOSString());
			} catch (NullPointerException npe) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						0,
						VXMLLauncherPluginMessages.getString(
								"VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"),
						npe
					)
				);
			}
			if (null == browserURL || 0 == browserURL.trim().length()) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						0,
						VXMLLauncherPluginMessages.getString(
								"VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_Filename"),
						null
					)
				);
			}
		} else {
			// For file: URLs the file is opened and closed at once to prove it can be read; URLs
			// with other schemes are never opened here.
			if (strURL.startsWith("file:")) {
				try {
					URL url = new URL(strURL);
					InputStream is = url.openStream();
					if (is != null) {
						is.close();
					}
				} catch (MalformedURLException e) {
					throw new CoreException(
						new Status(
							IStatus.ERROR,
							"com.ibm.voicetools.debug.vxml.launcher",
							0,
							VXMLLauncherPluginMessages.getString(
									"VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"),
							e
						)
					);
				} catch (IOException e ) {
					throw new CoreException(
						new Status(
							IStatus.ERROR,
							"com.ibm.voicetools.debug.vxml.launcher",
							0,
							VXMLLauncherPluginMessages.getString(
									"VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"),
							e
						)
					);
				}
			}
			// Building a URL from the encoded string checks only its syntax and known protocol,
			// and the object is discarded; a string with no scheme, such as a bare path, fails
			// here.
			browserURL = ToolsURIProcessor.encodeURI(strURL);
			try {
				URL url = new URL(browserURL);
			} catch (MalformedURLException e) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						0,
						VXMLLauncherPluginMessages.getString(
								"VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"),
						e
					)
				);
			}
			// An encoded result that is empty or only whitespace is rejected with the invalid URL
			// message.
			if (null == browserURL || 0 == browserURL.trim().length()) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						"com.ibm.voicetools.debug.vxml.launcher",
						0,
						VXMLLauncherPluginMessages.getString(
								"VoiceXMLLaunchConfigurationDelegate.Invalid_VoiceXML_URL"),
						null
					)
				);
			}
		}
		// launch logs this value, picks the timeout option by its prefix and passes it to
		// startBrowser.
		return browserURL;
	}	
}
