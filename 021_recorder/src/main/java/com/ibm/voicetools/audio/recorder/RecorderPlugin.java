package com.ibm.voicetools.audio.recorder;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The audio recorder plug-in: its resource strings and the navigator refresh
 * after an audio file is written.
 */
public class RecorderPlugin extends AbstractUIPlugin {
	private static RecorderPlugin fgRecorderPlugin;
	private static ResourceBundle fgResourceBundle;

	public RecorderPlugin() {
		fgRecorderPlugin = this;
	}

	public static RecorderPlugin getDefault() {
		return fgRecorderPlugin;
	}

	public static ResourceBundle getResourceBundle() {
		try {
			if (fgResourceBundle == null)
				fgResourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.audio.recorder.RecorderPluginResources"); //$NON-NLS-1$
		} catch (MissingResourceException x) {
		}
		return fgResourceBundle;
	}

	/** The localized string for key, or the key itself when it is missing. */
	public static String getResourceString(String key) {
		try {
			return getResourceBundle().getString(key);
		} catch (RuntimeException e) {
			return key;
		}
	}

	/** Refreshes the workspace so the navigator shows files written outside it. */
	public static void doNavigatorRefresh() {
		try {
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (Exception e) {
		}
	}
}
