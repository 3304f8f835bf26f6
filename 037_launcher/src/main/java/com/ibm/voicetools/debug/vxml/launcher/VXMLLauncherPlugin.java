/*
 * Serves as the launcher plugin's single instance and a set of static helpers. The constructor
 * records itself as the shared instance, then loads the resource bundle and the plugin.options
 * file, so the static helpers that call getDefault need construction to have happened first. Debug
 * printing is controlled by a platform debug option. Workbench helpers return null when no window
 * is active. isConfigRunning asks the simulator plugin whether any browsers are listed.
 */
package com.ibm.voicetools.debug.vxml.launcher;

import com.ibm.voicetools.browser.wvrsim.ui.SimUIPlugin;
import com.ibm.wvr.vxml2.DTBDException;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class VXMLLauncherPlugin extends AbstractUIPlugin {

	//The shared instance.
	private static VXMLLauncherPlugin plugin;
	//Resource bundle.
	private ResourceBundle resourceBundle;

	private HashMap options = new HashMap(2);

	/**
	 * The constructor.
	 */
	public VXMLLauncherPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// Assigned before anything else so that getDefault and getUniqueIdentifier work during the
		// rest of construction.
		plugin = this;
		try {
			resourceBundle =
		ResourceBundle.getBundle("com.ibm.voicetools.debug.vxml.launcher.VXMLLauncherPlugin"); //$NON-NLS-1$
		} catch (MissingResourceException x) {
			// With no bundle, getResourceString falls back to returning the key itself.
			resourceBundle = null;
		}
		loadOptions();
	}

	/**
	 * Returns the shared instance.
	 */
	public static VXMLLauncherPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		ResourceBundle bundle =
			VXMLLauncherPlugin.getDefault().getResourceBundle();
		try {
			// A missing key such as "foo" also returns "foo" through the catch below, so callers
			// never get null from here.
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle,
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public static String getUniqueIdentifier() {
		// The launch constants are built from this value and may be initialized before the plugin
		// exists, so a fixed identifier is used rather than dereferencing null.
		if (getDefault() == null) {
			// If the default instance is not yet initialized,
			// return a static identifier.
			return "com.ibm.voicetools.debug.vxml.launcher";
		}
		return getDefault().getDescriptor().getUniqueIdentifier();
	}

	public static void debugMsg(String s)
	{
		try {
			// Prints only when the option is exactly "true", and any exception is swallowed, so
			// debug output can never break a caller.
			String dbgMsg =getOptionFileSetting("debugmessages"); //$NON-NLS-1$
			if (dbgMsg != null && dbgMsg.equals("true")) //$NON-NLS-1$
				System.out.println(s);
		} catch (Exception e) {
			//ignore
		}
	}
	
	private static String getOptionFileSetting(String partialKey) {
		if (partialKey==null) return null;
		// For example, "debugmessages" becomes
		// "com.ibm.voicetools.debug.vxml.launcher/debug/debugmessages".
		String key="com.ibm.voicetools.debug.vxml.launcher"+"/debug/"+partialKey; //$NON-NLS-1$ //$NON-NLS-2$
		return Platform.getDebugOption(key);
	}

	public void shutdown() throws CoreException {
		super.shutdown();
	}
	
	 public void startup() throws CoreException {
		super.startup();
	 }

	/**
	 * @return ILaunchConfigurationType
	 */
	protected ILaunchConfigurationType getVXMLLaunchConfigType() {
		return DebugPlugin
			.getDefault()
			.getLaunchManager()
			.getLaunchConfigurationType(IVXMLLaunchConfigConstants.ID_VOICEXML_CONFIG);
	}

	/**
	 * @return boolean
	 */
	public static boolean isConfigRunning() {
		try {
			// Running means one or more browsers are listed, and a DTBDException is treated as not
			// running.
			if (SimUIPlugin
				.getDefault()
				.getWVRSimObject()
				.getVoiceXMLDTBDUser()
				.listBrowsers()
				.length > 0)
				return true;
		} catch (DTBDException e1) {
		}
		return false;
	}

	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		return getDefault().getWorkbench().getActiveWorkbenchWindow();
	}

	public static IWorkbenchPage getActivePage() {

		IWorkbenchWindow win =
			((AbstractUIPlugin) VXMLLauncherPlugin.getDefault())
				.getWorkbench()
				.getActiveWorkbenchWindow();
		// With no active window, there is no page to return.
		if (win != null)
			return win.getActivePage();
		return null;
	}

	public static Shell getActiveWorkbenchShell() {
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		if (window != null)
			return window.getShell();
		return null;
	}
	
	private void loadOptions() {
		try {
			URL optionsURL = null;
			InputStream is = null;
			Properties properties = null;
			optionsURL =
				Platform.resolve(
					new URL(
						"platform:/plugin/com.ibm.voicetools.debug.vxml.launcher/plugin.options"));
			if (optionsURL != null) {
				// Only file URLs are read; any other protocol leaves the options map empty.
				if (optionsURL.getProtocol().equals("file")) {
					File optionsFile = null;
					String pathName =
						optionsURL.getFile().replace('/', File.separatorChar);
					properties = new Properties();
					is = optionsURL.openStream();
					try {
						properties.load(is);
					} finally {
						// Closed in finally so the stream is released even when loading throws.
						is.close();
					}
					//load enabled options
					Enumeration loadedOptions = properties.propertyNames();
					while (loadedOptions.hasMoreElements()) {
						String key = (String) loadedOptions.nextElement();
						String value = properties.getProperty(key);
						// Options are copied one by one, and an exception here is ignored, which
						// can leave the map partly filled.
						options.put(key, value);
					}
				}
			}
		} catch (Exception e) {
			//ignore
		}
	}

	public String getOption(String key) {
		// Returns null for any key that was not loaded.
		String value = (String) options.get(key);
		return value;
	}
	
}
