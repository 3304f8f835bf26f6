/*
 * Eclipse UI plugin class for the engine package: the constructor stores the shared instance and
 * loads its resource bundle, static helpers expose the workspace, localized strings and the TTS
 * engine, and an engine process set from outside is destroyed at shutdown.
 */
package com.ibm.voicetools.engines.wvs;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class WVSEnginesPlugin extends AbstractUIPlugin {

	//The shared instance.
	private static WVSEnginesPlugin plugin;
	//Resource bundle.
	private ResourceBundle resourceBundle;
	private static Process engineProcess = null;

public WVSEnginesPlugin(IPluginDescriptor descriptor) {
	super(descriptor);
	plugin = this;
	try {
		resourceBundle= ResourceBundle.getBundle("com.ibm.voicetools.engines.wvs.WVSEnginesPluginResources");
	} catch (MissingResourceException x) {
		// A missing bundle leaves this null instead of failing plugin start.
		resourceBundle = null;
	}
}
public static WVSEnginesPlugin getDefault() {
	return plugin;
}
public static IWorkspace getWorkspace() {
	return ResourcesPlugin.getWorkspace();
}
/**
 * @return the resource string for the key, or the key itself if missing
 */
public static String getResourceString(String key) {
	// getDefault() returns null until the constructor has run.
	ResourceBundle bundle= WVSEnginesPlugin.getDefault().getResourceBundle();
	try {
		return bundle.getString(key);
	} catch (MissingResourceException e) {
		return key;
	}
}
public ResourceBundle getResourceBundle() {
	return resourceBundle;
}

public static void setEngineProcess(Process ep) {
	engineProcess = ep;
}
/**
 * Destroys the engine process, if any, on shutdown.
 */
public void shutdown() throws CoreException {
	super.shutdown();
	// Destroyed after super.shutdown; with no process set nothing happens.
	if (engineProcess != null)
		engineProcess.destroy();
}

	public static WVSTTSEngineInterface getTTSInstance() { 
		return WVSTTSEnginesImpl.getInstance(); 
	} 
}
