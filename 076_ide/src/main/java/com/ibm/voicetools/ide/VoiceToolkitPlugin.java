package com.ibm.voicetools.ide;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class VoiceToolkitPlugin extends AbstractUIPlugin {

	public final static String ID = "com.ibm.voicetools.ide";//$NON-NLS-1$

	/**
	 * com.ibm.voicetools.ide.doc plugin ID.
	 */
	public static final String IDE_DOC_PLUGIN_ID = "com.ibm.voicetools.ide.doc"; //$NON-NLS-1$

	/**
	 * Context help prefix for the IDE docs.
	 */
	public static final String IDE_PREFIX = IDE_DOC_PLUGIN_ID + "."; //$NON-NLS-1$

	/**
	 * com.ibm.voicetools.workbench.doc plugin ID.
	 */
	public static final String WORKBENCH_DOC_PLUGIN_ID = "com.ibm.voicetools.workbench.doc";

	/**
	 * Context help prefix for the workbench docs.
	 */
	public static final String WORKBENCH_PREFIX = WORKBENCH_DOC_PLUGIN_ID + "."; //$NON-NLS-1$

	//  Resource bundle.
	private static ResourceBundle fgResourceBundle = null;

	public static boolean DEBUG = false;
	
	/** preferences page category separator */
	private static char PREFERENCE_PAGE_CATEGORY_SEPARATOR = '/'; 
	//pointer to VoiceToolkitPlugin
	private static VoiceToolkitPlugin fgVoiceToolkitPlugin;
	public static VoiceToolkit toolkitObject;
	static private ArrayList localeListeners = new ArrayList();
	
	private static VoiceToolkitLocale voiceToolkitLocale = null;
	
	public static String ResourceBundleName = "com.ibm.voicetools.ide.VoiceToolkitPluginResources";
	


	/**
	 * Create the VoiceToolkitPlugin plugin object and ensure that localized
	 * resources are intialized.
	 */
	public VoiceToolkitPlugin() {
		// Order matters: the singleton is set first, and the bundle is loaded before the locale
		// object that is built from it.
		super();
		// singleton
		fgVoiceToolkitPlugin = this;
		toolkitObject = new VoiceToolkit();		
		createDirectories();
		// getResourceBundle() also stores the bundle itself. Before this line, getResourceString
		// returns "!key!".
		fgResourceBundle = getResourceBundle();
		try {
			// Any failure of the full workspace refresh is ignored, so it never stops the plugin
			// from being constructed.
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (Exception e) {
		} 
		voiceToolkitLocale = getVoiceToolkitLocale();
	}
	/*
	 * Adds a LocaleListener to the locale listener list
	 */
	public static void addLocaleListener(LocaleListener newLL) {
		localeListeners.add(newLL);
	}
	
	
	public void createDirectories() {
		String toolkitDir = VoiceToolkit.getToolkitDir();
		if (toolkitDir != null && !toolkitDir.equals("")) {
			try {
				// Paths use backslash separators. mkdir creates only the last level. Errors are
				// logged, not thrown.
				File f = new File(toolkitDir + "\\logs");
				// create the directory
				if (!f.exists()) {
					f.mkdir();
				}
				// The previous session's vtl.log is deleted on every startup.
				File log = new File(toolkitDir + "\\logs\\vtl.log");
				if (log.exists()) {
					log.delete();
				}
			}
			catch (Exception e) {
				Log.log(this, "createDirectories(): " + e);
			}
		}
	}

	/**
	 * Formats the specified string using the key as index.
	 * <p>
	 * WARNING: format() calls getResourceString(key) first
	 *
	 * @param key  the key value used as the index.
	 *
	 * @return the formatted string.
	 */
	public static String format(String key, Object []params) {

		// A missing key becomes the pattern itself, with params still applied.
		return MessageFormat.format(getResourceString(key), params);
	}

	public String getCurrentEncoding() {

		String locale = getCurrentLocale();
		return getVoiceToolkitLocale().getEncodingFromLocale(locale);

	}
	
	public String getCurrentEngineLocale() {
		String locale = getCurrentLocale();
		return getVoiceToolkitLocale().getEngineLocaleFromLocale(locale);
	}

	public String getCurrentLocale() {
		IPreferenceStore ps = getPreferenceStore();
		// With no preference store, the toolkit default locale is used.
		if (ps != null) {
			String locale = ps.getString("DEFAULT_LOCALE");
			if (locale == null) {
				return getVoiceToolkitLocale().getDefaultLocale();
			}
			else {
				return locale;
			}
		}
		else
		{
			return getVoiceToolkitLocale().getDefaultLocale();
		}
	}

	public static VoiceToolkitPlugin getDefault() {
		return fgVoiceToolkitPlugin;
	}

	/**
	 * Returns the system locale ("language_region") if it is supported,
	 * otherwise the default locale of the toolkit.
	 * 
	 * @return the default locale string.
	 */
	private String getDefaultLocale() {

		String[] localeList = new String[1];
		localeList[0] = "";
		String defaultLocaleToUse = "";
		String recoEngine_locale = getVoiceToolkitLocale().getSupportedLanguageString();
		String systemDefaultLocale = "";
		String findDefault_locale = "";
		StringTokenizer st = new StringTokenizer(defaultLocaleToUse, ",");
		int count = st.countTokens();

		// Builds "language_region" from system properties, e.g. "en_US". It is kept only if it
		// occurs in the supported-language string. Any result that is not exactly 5 characters
		// falls back to the toolkit default, e.g. "en_" when neither user.region nor user.country is set.
		systemDefaultLocale = System.getProperty("user.language","")+ "_" + System.getProperty("user.region",System.getProperty("user.country",""));
		if (defaultLocaleToUse.indexOf(systemDefaultLocale) == -1) {			
			if (count == 0) {
				// if 0 then check if supported locale equals systemDefaultLocale
				if (recoEngine_locale.indexOf(systemDefaultLocale) == -1) {
					// not supported: use the toolkit default locale
					systemDefaultLocale = getVoiceToolkitLocale().getDefaultLocale();
				}
			} else if (count > 0) {
				// if > 0 then use the first token as systemDefaultLocale
				systemDefaultLocale = st.nextToken();
			} else {
				systemDefaultLocale = getVoiceToolkitLocale().getDefaultLocale();
			}
		}	

		// check if system locale is null
		if (systemDefaultLocale == null || systemDefaultLocale.equals("") || systemDefaultLocale.length() != 5) {
			// locale is not a 5 character
			systemDefaultLocale = getVoiceToolkitLocale().getDefaultLocale();
		}
		
		return systemDefaultLocale;
	}
	
	public static String getDefaultRecoLocale(String locale) {
		return getVoiceToolkitLocale().getEngineLocaleFromLocale(locale);
	}

	/**
	 * Returns the plugin's resource bundle,
	 */
	public static ResourceBundle getResourceBundle() {
		// Loaded lazily. A missing bundle leaves null, and the next call tries again.
		try {
			if (fgResourceBundle == null)
				fgResourceBundle = ResourceBundle.getBundle(
				    ResourceBundleName);
		} catch (MissingResourceException x) {
			fgResourceBundle = null;
		}
		return fgResourceBundle;
	}

	/**
	 * Returns the localized string for the key.
	 *
	 * @param key  the key value used as the index for the string.
	 *
	 * @return the string.
	 */
	public static String getResourceString(String key) {
		// A missing key returns the key unchanged. With no bundle at all, the key is returned
		// wrapped as "!key!".
		try {
			return fgResourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		} catch (NullPointerException e) {
			return "!" + key + "!";//$NON-NLS-2$//$NON-NLS-1$
		}
	}
	/**
	 * Returns the VoiceToolkitLocale object
	 */
	public static VoiceToolkitLocale	getVoiceToolkitLocale() {
		// Created once. If it is created while no bundle is available, it keeps a null bundle.
		if (voiceToolkitLocale == null) {
			voiceToolkitLocale = new VoiceToolkitLocale(getResourceBundle());
		}
		return voiceToolkitLocale;
	}

	/**
	 * @see AbstractUIPlugin
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
		// default locale and the engine locale derived from it

		String defaultLocale = "";
		String recoEngineLocale = "";

		// Only defaults: the recognition engine locale is derived from the default locale. Values
		// the user has stored take precedence.
		defaultLocale = getDefaultLocale();

		recoEngineLocale = getDefaultRecoLocale(defaultLocale);
		//initialize the preferences
		store.setDefault("DEFAULT_LOCALE", defaultLocale);
		store.setDefault("RECOENGINE_LOCALE", recoEngineLocale);
		store.setDefault("AIX_BUILD", true);
		store.setDefault("CONFIRM_UNKNOWN", true);
	}
	/**
	 * This can be used to test if passed in locale is for the specified language
	 * @param loc - locale parameter
	 * @param language - language part of locale for which we want to check
	 * @return boolean - flag whether this locale is for language
	 */
	
	public static boolean isLanguage(Locale loc, String language) {
		// Only the language is compared. Locale lowercases it, so "JA" also matches ja_JP.
		Locale tempLoc = new Locale(language,"","");
		return loc.getLanguage().equals(tempLoc.getLanguage());
	}
	/**
	 * Determines if the given locale is the specified locale.
	 * 
	 * @param loc current locale.
	 * @param locale language string.
	 * @param country country string.
	 * @param checkCountry whether a locale without country matches.
	 *
	 * @return true if loc matches "locale_country".
	 */
	public static boolean isLocale(Locale loc, String locale, String country, boolean checkCountry) {
		// The languages must match. If loc has a country, it must equal the given one. If loc has
		// none, it matches only when checkCountry is true. So plain "zh" is Chinese but not
		// Cantonese.
		Locale tempLoc = new Locale(locale, country, "");
		if (loc.getLanguage().equals(tempLoc.getLanguage())) {
			if (loc.getCountry().length() > 0) {
				if (loc.getCountry().equals(tempLoc.getCountry())) {
					return true;
				}
			}
			else if (checkCountry) {
				return true;
			}
		}
		return false;
	}
/**
 * <p>
 * This can be used to test if passed in locale string is for Asian language.
 * </p>
 * */
	public static boolean isLocaleAP(Locale loc) {
		// True for any Japanese locale, zh_CN or bare zh, and zh_HK.
		return (isLocaleJapanese(loc) || isLocaleChinese(loc) || isLocaleCantonese(loc));
	}
	
	public static boolean isLocaleCantonese(Locale loc) {
		return (isLocale(loc, "zh", "HK", false));
	}
	
	public static boolean isLocaleChinese(Locale loc) {
		return (isLocale(loc, "zh", "CN", true));
	}
	/**
	 * <p>
	 * This can be used to test if passed in locale string is for French language.
	 * </p>
	 * */
	public static boolean isLocaleFrench(Locale loc) {
		return isLanguage(loc, "fr");
	}
	/**
	 * <p>
	 * This can be used to test if passed in locale string is for Japanese language.
	 * </p>
	 * */
	public static boolean isLocaleJapanese(Locale loc) {
		return isLanguage(loc, "ja");
	}

	/**
	 * Notifies all locale listeners of the locale change.  This is a static
	 * method so that any object can call it.
	 */
	public static void notifyLocale(String locale) {
		 
		int size = localeListeners.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				LocaleListener ll;
				ll = (LocaleListener) localeListeners.get(i);
				// The locale string must be at least 5 characters in "ll_CC" form: 0-2 is the
				// language, 3-5 the country. "en_US" gives Locale("en","US"). Listeners are called
				// in the order they were added.
				ll.localeChanged(new Locale(locale.substring(0,2), locale.substring(3,5)));
			}
		}
		// The warning is shown even when no listener is registered.
		MessageDialog.openWarning(null, getResourceString("VoiceToolkitPreferencePage.localeChangeTitle"),
				getResourceString("VoiceToolkitPreferencePage.localeChangeMessage"));
	}

	/*
	 * Removes a LocaleListener from the locale listener list
	 */
	public static void removeLocaleListener(LocaleListener oldLL) {
		
		// Removes only the first equal entry. Duplicates can exist because addLocaleListener does
		// not check.
		int oldLLIndex = localeListeners.indexOf(oldLL);
		if (oldLLIndex != -1) {
			localeListeners.remove(oldLLIndex);
		}
	}
	
}
