/*
 * Keeps the most recently constructed plugin instance in a static field so that getDefault can
 * return it; getDefault returns null until the platform has constructed the plugin. getWorkspace
 * only forwards to ResourcesPlugin.
 */
package com.ibm.voicetools.conversion.vxml;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class VXMLConversionPlugin extends AbstractUIPlugin {
	
	private static VXMLConversionPlugin plugin;

	public VXMLConversionPlugin() {
		plugin = this;
	}

	public static VXMLConversionPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}		
}
