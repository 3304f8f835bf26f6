package com.ibm.voicetools.engines.wvs;

import com.ibm.voicetools.engines.EngineLocaleListener;
import com.ibm.voicetools.ide.LocaleListener;
import com.ibm.voicetools.ide.VoiceToolkit;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class WVSEnginesPlugin extends AbstractUIPlugin  
      implements LocaleListener {
	//The shared instance.
	private static WVSEnginesPlugin plugin;

	//Resource bundle.
	private static ResourceBundle resourceBundle;

	static {
		try {
			resourceBundle= ResourceBundle.getBundle("com.ibm.voicetools.engines.wvs.WVSEnginesPluginResources");
		} catch (MissingResourceException x) {
			// keep going if resource bundle can't be accessed
			resourceBundle = null;
		}
	}
	private static ArrayList localeListeners = new ArrayList();
	private static Locale[] locales;
	private static String[] languageList;
	

	/**
	 * The constructor.
	 */
	public WVSEnginesPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// The shared instance is set here, so getDefault returns null until the platform
		// constructs this plugin.
		plugin= this;
		// Registers with the toolkit so its locale changes are relayed to the engine listeners
		// held here.
		VoiceToolkitPlugin.addLocaleListener(this);
	}
	
	/**
	 * Duplicates are not checked, so a listener added twice is notified twice.
	 */
	public static void addLocaleListener(EngineLocaleListener listener)	{
		localeListeners.add(listener);
	}

	/**
	 * Returns the shared instance.
	 */
	public static WVSEnginesPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		ResourceBundle b= getResourceBundle();
		try {
			return b.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
		
	}

	/**
	 * Returns the plugin's resource bundle,
	 */
	public static ResourceBundle getResourceBundle() {
		return resourceBundle;

	}
	
	public static WVSTTSEngineInterface getTTSInstance() {
		 return WVSTTSEnginesImpl.getInstance(); 
	 }

	/**
	 * @see LocaleListener#localeChanged(Locale)
	 */
	public void localeChanged(Locale locale) {
		int size = localeListeners.size();
		if (size > 0) {
			for (int i = 0; i < size; i++)	{
				((EngineLocaleListener)localeListeners.get(i)).localeChanged(locale);
			}
		}
	}
	
	/**
	 * Notifies the registered listeners of a new locale given as "ll_CC"
	 * and warns the user about the change.
	 */
	public static void notifyLocale(String newLocale) {
		int size = localeListeners.size();
		if (size > 0) {
			// newLocale needs at least five characters: "en_US" gives language "en" and country
			// "US", skipping the underscore at index 2.
			for (int i = 0; i < size; i++)	{
				((EngineLocaleListener)localeListeners.get(i)).localeChanged(new Locale(newLocale.substring(0,2), newLocale.substring(3,5)));
			}
		}
		// The warning is shown even when no listener is registered.
		MessageDialog.openWarning(null, WVSEnginesPlugin.getResourceString("VoiceToolkitPreferencePage.localeChangeTitle"),
			WVSEnginesPlugin.getResourceString("VoiceToolkitPreferencePage.localeChangeMessage"));
	}

	/**
	 * Returns an array of the supported languages
	 */
	public static String[] queryLanguageList() {
		// The listing is cached once found, but a null result, such as from a missing directory,
		// is retried on the next call.
		if (languageList == null) {
			File langDir = null;
			URL resolvedURL = null;
			String suffix;
			String platformSuffix = "platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/vocabs/langs";
			try {
				// Any resolve failure is ignored and left to the fallback parser below.
				resolvedURL = Platform.resolve(new URL(platformSuffix));
			} catch (Exception ex) { }
			
			// Only a file URL yields a local path, and its '/' separators are converted for
			// java.io.File.
			if (resolvedURL != null && resolvedURL.getProtocol().equals("file")) { //$NON-NLS-1$
				suffix = resolvedURL.getFile().replace('/', File.separatorChar);
			} else {
				suffix = VoiceToolkit.alternatePlatformParser(platformSuffix);
			}

			
			langDir = new File(suffix);

			languageList = langDir.list();
		}
		return languageList;
	}
	/**
	 * Returns an array of the supported locales
	 */
	public static Locale[] queryLocaleList() {
		// Locales are cached only once a language list exists, and each directory name must be at
		// least five characters or substring throws.
		if (locales == null) {
			String [] locList = queryLanguageList();
			if (locList != null) {
				locales = new Locale[locList.length];
				for (int i = 0; i < locList.length; i++){
					String lang = locList[i];
					queryTaskIDs(lang);
		
					// map the en_UK and gr_GR directory names to their locales
		
					if ((lang.compareToIgnoreCase("en_UK"))==0) {
						lang = "en_GB";
					} else if ((lang.compareToIgnoreCase("gr_GR"))==0) {
						lang = "de_DE";
					}
		
					locales[i] =  new Locale(lang.substring(0,2), lang.substring(3,5));
				}
			}
		}
		return locales;
	}
	
	/**
	 * Returns the task IDs available for the given language, with the
	 * default task ID first, or only the default task ID if none are found.
	 */
    public static String[] queryTaskIDs(String lang) {
		// Names shorter than the five-character "ll_CC" form give null, not a task list.
		if (lang.length() < 5) return null;
    	// For "en_US" the default task ID is "vebus".
    	String defaultTaskID = "veb" + lang.substring(3,5).toLowerCase();
		ArrayList tasks = new ArrayList();
		
		File  tidDir = null;
		URL resolvedURL = null;
		String suffix;
		String platformSuffix = "platform:/plugin/com.ibm.voicetools.engines.wvs/os/win32/vocabs/langs/"+lang+"/tasks";
		try {
			resolvedURL = Platform.resolve(new URL(platformSuffix));
		} catch (Exception ex) { }
		
		if (resolvedURL != null && resolvedURL.getProtocol().equals("file")) { //$NON-NLS-1$
			suffix = resolvedURL.getFile().replace('/', File.separatorChar);
		} else {
			suffix = VoiceToolkit.alternatePlatformParser(platformSuffix);
		}
		
        tidDir = new File(suffix);
        String[] tidFiles = tidDir.list();
        
        if (tidFiles != null)
            for (int i=0; i < tidFiles.length; i++) 
                if (tidFiles[i].endsWith(".tid")) {
                	// Strips the four-character ".tid" extension, so "vebus.tid" becomes "vebus".
                	String aTaskID = tidFiles[i].substring(0, tidFiles[i].length()-4);
                	// The default ID, matched ignoring case, goes first so callers can take
                	// element 0.
                	if (aTaskID.compareToIgnoreCase(defaultTaskID) == 0) 
                		tasks.add(0, aTaskID);
                	else
                		tasks.add(aTaskID);
                }

        if (tasks.size() != 0) {
			String [] taskArr = new String[tasks.size()];
			for (int i = 0; i < tasks.size(); i++){
		        taskArr[i] = (String)tasks.get(i);
		    }
        	return taskArr;
        } else {
			// With no .tid files or no tasks directory, the default ID is still returned.
			String [] defaultArr = new String[1];
			defaultArr[0] = defaultTaskID;
			return defaultArr;
        }	
    }
    
	public static void removeLocaleListener(EngineLocaleListener listener)	{
		// Only the first matching entry is removed.
		int loc = localeListeners.indexOf(listener);
		if (loc != -1) {
			localeListeners.remove(loc);
		}
	}
}
