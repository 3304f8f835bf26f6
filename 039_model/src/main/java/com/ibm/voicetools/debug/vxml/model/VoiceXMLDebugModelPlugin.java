package com.ibm.voicetools.debug.vxml.model;

import com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLNewFileBreakpoint;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The VoiceXML debug model plug-in: holds the current debug target, the debug options and makes
 * the break-on-new-file breakpoint.
 */
public class VoiceXMLDebugModelPlugin extends Plugin {

	private static final String PLUGIN_ID = "com.ibm.voicetools.debug.vxml.model"; //$NON-NLS-1$

	private static VoiceXMLDebugModelPlugin plugin;

	private VoiceXMLDebugTarget debugTarget;

	private boolean shuttingDown = false;

	public VoiceXMLDebugModelPlugin() {
		plugin = this;
	}

	public static VoiceXMLDebugModelPlugin getDefault() {
		return plugin;
	}

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	public void stop(BundleContext context) throws Exception {
		shuttingDown = true;
		super.stop(context);
	}

	public boolean isShuttingDown() {
		return shuttingDown;
	}

	public VoiceXMLDebugTarget getDebugTarget() {
		return debugTarget;
	}

	public void setDebugTarget(VoiceXMLDebugTarget target) {
		debugTarget = target;
	}

	/** The value of the .options entry PLUGIN_ID/debug/name, or def when it is not set. */
	public String getOption(String name, String def) {
		String value = Platform.getDebugOption(PLUGIN_ID + "/debug/" + name); //$NON-NLS-1$
		return value == null ? def : value;
	}

	/** Prints the message when the debugmessages option is "true". */
	public static void debugMsg(String message) {
		if (plugin != null && "true".equalsIgnoreCase(plugin.getOption("debugmessages", "false"))) //$NON-NLS-1$
			System.out.println(message);
	}

	public static VoiceXMLNewFileBreakpoint createNewFileBreakpoint(IResource resource, boolean register, Map attributes)
			throws CoreException {
		return new VoiceXMLNewFileBreakpoint(resource, attributes == null ? new HashMap() : attributes, register);
	}
}
