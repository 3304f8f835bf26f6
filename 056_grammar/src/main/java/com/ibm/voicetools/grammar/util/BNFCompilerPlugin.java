/*
 * Records the plug-in's instance when the platform constructs it, loads its message bundle lazily,
 * and maps a workspace resource to the folders its compiled grammar is written to.
 * getTargetDirectory uses the win folder.
 */
package com.ibm.voicetools.grammar.util;

import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The grammar plug-in (com.ibm.voicetools.grammar): its strings and where compiled grammars go.
 * A grammar's binaries are written to <project>/fsg/win/<path of the grammar>/ and, with byte
 * order switched, to <project>/fsg/aix/<path of the grammar>/.
 */
public class BNFCompilerPlugin extends AbstractUIPlugin {
	public static final String ID = "com.ibm.voicetools.grammar";
	/**
	 * Null until the platform constructs the plug-in.
	 */
	private static BNFCompilerPlugin instance;
	private static ResourceBundle resourceBundle;

	public BNFCompilerPlugin() {
		instance = this;
	}

	public static BNFCompilerPlugin getInstance() {
		return instance;
	}

	public static String getResourceString(String key) {
		try {
			// The bundle is loaded on first lookup. A missing bundle or a missing key returns the
			// key itself instead of failing.
			if (resourceBundle == null)
				resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.grammar.util.BNFCompilerPluginResources");
			return resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String getTargetDirectory(IResource resource) {
		return getWinTargetDirectory(resource);
	}

	public static String getWinTargetDirectory(IResource resource) {
		return targetDirectory(resource, "win");
	}

	public static String getAIXTargetDirectory(IResource resource) {
		return targetDirectory(resource, "aix");
	}

	private static String targetDirectory(IResource resource, String platform) {
		// Project at /ws/p with resource src/a.gram gives /ws/p/fsg/win/src/a.gram. The grammar's
		// own name is the last folder.
		return resource.getProject().getLocation().toOSString() + File.separator + "fsg" + File.separator + platform
				+ File.separator + resource.getProjectRelativePath().toOSString();
	}

	public static String getToolkitLocale() {
		return VoiceToolkitPlugin.getDefault().getCurrentLocale();
	}
}
