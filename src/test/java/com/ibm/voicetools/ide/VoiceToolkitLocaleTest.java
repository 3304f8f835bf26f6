package com.ibm.voicetools.ide;

import static org.junit.Assert.assertEquals;

import java.util.ResourceBundle;

import org.junit.Test;

public class VoiceToolkitLocaleTest {
	private VoiceToolkitLocale locale = new VoiceToolkitLocale(
			ResourceBundle.getBundle(VoiceToolkitPlugin.ResourceBundleName));

	/** The engine locale, encoding and code page come from the toolkit's locale table. */
	@Test
	public void looksUpSupportedLocales() {
		assertEquals("en_US", locale.getDefaultLocale());
		assertEquals("ja_JP", locale.getEngineLocaleFromLocale("ja_JP"));
		assertEquals("MS932", locale.getEncodingFromLocale("ja_JP"));
		assertEquals("936", locale.getCodePageFromLocale("zh_CN"));
		assertEquals("Cp1252", locale.getDefaultEncoding());
	}

	/** An unknown locale keeps its name as engine locale and falls back to Latin-1. */
	@Test
	public void unknownLocaleFallsBack() {
		assertEquals("xx_YY", locale.getEngineLocaleFromLocale("xx_YY"));
		assertEquals("ISO-8859-1", locale.getEncodingFromLocale("xx_YY"));
		assertEquals("1252", locale.getCodePageFromLocale("xx_YY"));
	}
}
