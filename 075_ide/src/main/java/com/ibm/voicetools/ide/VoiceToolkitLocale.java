package com.ibm.voicetools.ide;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * The locales the toolkit supports and, for each, the locale of its speech
 * engine, its file encoding and its code page. The table is read from the
 * toolkit's resource bundle: "VoiceToolkitLocale.supported" lists the locales
 * ("en_US,fr_FR,..."; the first is the default) and
 * "VoiceToolkitLocale.&lt;locale&gt;" holds "engineLocale,encoding,codePage".
 */
public class VoiceToolkitLocale {
	private ResourceBundle bundle;

	public VoiceToolkitLocale() {
		this(null);
	}

	public VoiceToolkitLocale(ResourceBundle bundle) {
		if (bundle == null) {
			try {
				bundle = ResourceBundle.getBundle(VoiceToolkitPlugin.ResourceBundleName);
			} catch (MissingResourceException e) {
			}
		}
		this.bundle = bundle;
	}

	/** The supported locales, separated by commas. */
	public String getSupportedLanguageString() {
		return getString("VoiceToolkitLocale.supported", "en_US");
	}

	/** The first supported locale. */
	public String getDefaultLocale() {
		return new StringTokenizer(getSupportedLanguageString(), ", ").nextToken();
	}

	/** The encoding of the default locale. */
	public String getDefaultEncoding() {
		return getEncodingFromLocale(getDefaultLocale());
	}

	public String getEngineLocaleFromLocale(String locale) {
		return getField(locale, 0, locale);
	}

	public String getEncodingFromLocale(String locale) {
		return getField(locale, 1, "ISO-8859-1");
	}

	public String getCodePageFromLocale(String locale) {
		return getField(locale, 2, "1252");
	}

	private String getField(String locale, int index, String fallback) {
		String entry = getString("VoiceToolkitLocale." + locale, null);
		if (entry == null) {
			return fallback;
		}
		String[] fields = entry.split(",");
		return index < fields.length ? fields[index].trim() : fallback;
	}

	private String getString(String key, String fallback) {
		try {
			return bundle != null ? bundle.getString(key) : fallback;
		} catch (MissingResourceException e) {
			return fallback;
		}
	}
}
