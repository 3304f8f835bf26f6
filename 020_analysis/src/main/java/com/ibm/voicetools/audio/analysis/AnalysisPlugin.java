package com.ibm.voicetools.audio.analysis;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plugin class for the Audio Analysis feature
 */
public class AnalysisPlugin extends AbstractUIPlugin
	{
	// Only one instance allowed; Workbench plugin behavior
	private static AnalysisPlugin plugin = null;
	/**
	 * Stays null when the resource bundle cannot be found.
	 */
	private static ResourceBundle resourceBundle = null;

	public AnalysisPlugin(IPluginDescriptor pd)
		{
		super(pd);
		// Each construction overwrites the static instance; getDefault returns the latest one.
		plugin = this;
		try
			{ // Load the strings from the bundle			
			resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.audio.analysis.AnalysisPluginResources");
			}
		catch (MissingResourceException x)
			{
			resourceBundle = null;
			}
		}
	
	/**
	 * Returns the singleton instance of this plugin
	 */
	public static AnalysisPlugin getDefault()
		{
		return plugin;
		}

	/**
	 * Returns the Workspace associated with this plugin
	 */
	public static IWorkspace getWorkspace()
		{
		return ResourcesPlugin.getWorkspace();
		}

	/**
	 * Return a resource string for the key passed in 
	 * or the original key if not found
	 */
	public static String getResourceString(String key)
		{		
		// A key missing from the bundle returns the key itself, so untranslated text shows up as
		// its key instead of failing.
		try
			{
			return resourceBundle.getString(key);
			}
		catch (MissingResourceException x)
			{
			return key;
			}
		}
		
   	/**
   	 * Returns the plugin's resource bundle
   	 */
   	public ResourceBundle getResourceBundle()
		{
		return resourceBundle;
		}
	}
