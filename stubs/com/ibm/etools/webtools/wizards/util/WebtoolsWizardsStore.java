/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.util;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;

/** Wizard choices shared by all web-region wizards for the session, and the projects they were saved for. */
public class WebtoolsWizardsStore {
	private static final IDialogSettings settings = new DialogSettings("WebtoolsWizards");
	private static final Set savedProjects = new HashSet();

	public static IDialogSettings getDialogSettings() {
		return settings;
	}
	public static void put(String key, String value) {
		settings.put(key, value);
	}
	public static void put(String key, String[] value) {
		settings.put(key, value);
	}
	public static void put(String key, int value) {
		settings.put(key, value);
	}
	public static String get(String key) {
		return settings.get(key);
	}
	public static String[] getArray(String key) {
		return settings.getArray(key);
	}
	public static int getInt(String key) throws NumberFormatException {
		return settings.getInt(key);
	}
	public static void saveProjectInfo(IProject project) {
		if (project != null)
			savedProjects.add(project.getName());
	}
	public static boolean isProjectPreviouslySaved(IProject project) {
		return project != null && savedProjects.contains(project.getName());
	}
}
