package com.ibm.voicetools.browser.wvrsim;

import org.eclipse.core.runtime.Plugin;

/**
 * The main plugin class.
 */
public class WVRSimPlugin extends Plugin {
	//The shared instance.
	private static WVRSimPlugin instance = null;
	
	/**
	 * The constructor.
	 */
	public WVRSimPlugin() {
		super();
		// Each construction replaces the shared instance.
		instance = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static WVRSimPlugin getDefault() {
		// Null until the constructor has run.
		return instance;
	}
	
}
