package com.ibm.voicetools.debug.vxml.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The VoiceXML debug UI plug-in (launch tabs, breakpoint dialog, images).
 */
public class VXMLUIModelPlugin extends AbstractUIPlugin {

	private static final String PLUGIN_ID = "com.ibm.voicetools.debug.vxml.ui"; //$NON-NLS-1$

	private static VXMLUIModelPlugin plugin;

	public VXMLUIModelPlugin() {
		plugin = this;
	}

	public static VXMLUIModelPlugin getDefault() {
		return plugin;
	}

	public static String getUniqueIdentifier() {
		return PLUGIN_ID;
	}

	/** Writes the exception's status to the platform log. */
	public static void log(Throwable t) {
		IStatus status = (t instanceof CoreException) ? ((CoreException) t).getStatus()
				: new Status(IStatus.ERROR, PLUGIN_ID, IStatus.ERROR, String.valueOf(t.getMessage()), t);
		if (plugin != null)
			plugin.getLog().log(status);
		else
			t.printStackTrace();
	}
}
