/*
 * Eclipse UI plugin class that keeps the instance the platform constructs in a static field, and
 * gives static access to it and to the workspace.
 */
package com.ibm.voicetools.conversion.grammar;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class GrammarConversionPlugin extends AbstractUIPlugin {
	
	private static GrammarConversionPlugin plugin;
	
	/**
     * The constructor.
     */
	public GrammarConversionPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// getDefault returns null until the platform has run this constructor.
		plugin = this;
	}

	public static GrammarConversionPlugin getDefault() {
		return plugin;
	}
	
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

}
