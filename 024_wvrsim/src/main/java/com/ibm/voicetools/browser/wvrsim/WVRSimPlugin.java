package com.ibm.voicetools.browser.wvrsim;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;

/**
 * The WebSphere Voice Response simulator plug-in.
 */
public class WVRSimPlugin extends Plugin {
	
	private static WVRSimPlugin instance = null;
	
	/**
	 * The constructor.
	 */
	public WVRSimPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// Each construction replaces the shared instance, so getDefault() returns null until the
		// platform has built the plug-in.
		instance = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static WVRSimPlugin getDefault() {
		return instance;
	}
	
}
