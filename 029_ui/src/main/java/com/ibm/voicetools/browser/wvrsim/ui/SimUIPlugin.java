package com.ibm.voicetools.browser.wvrsim.ui;

import com.ibm.voicetools.browser.wvrsim.WVRSimPlugin;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The Simulator view's plug-in: hands the view and the launcher the simulated system.
 */
public class SimUIPlugin extends AbstractUIPlugin {

	private static SimUIPlugin plugin;

	public SimUIPlugin() {
		plugin = this;
	}

	public static SimUIPlugin getDefault() {
		return plugin;
	}

	/** The simulated system (the simulator-control plug-in). */
	public IWVRSim getWVRSimObject() {
		return WVRSimPlugin.getDefault();
	}

	/** Prints the message when the .options entry .../debug/debugmessages is "true". */
	public static void prt(String message) {
		if ("true".equals(Platform.getDebugOption("com.ibm.voicetools.browser.wvrsim.ui/debug/debugmessages"))) //$NON-NLS-1$ //$NON-NLS-2$
			System.out.println(message);
	}
}
