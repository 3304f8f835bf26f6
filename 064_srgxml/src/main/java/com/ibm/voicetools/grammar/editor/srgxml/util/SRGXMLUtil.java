package com.ibm.voicetools.grammar.editor.srgxml.util;

/**
 * Text helpers for SRGS XML token content: white space of the markup is not part of a token.
 */
public class SRGXMLUtil {

	private static SRGXMLUtil instance = null;

	public static SRGXMLUtil getInstance() {
		if (instance == null)
			instance = new SRGXMLUtil();
		return instance;
	}

	/**
	 * Trims the text and folds each run of white space to one space; null gives "".
	 */
	public String normalize(String text) {
		return text == null ? "" : text.trim().replaceAll("\\s+", " ");
	}

	/**
	 * As normalize, but a double-quoted token (SRGS: one token of several words) keeps its
	 * quotes and its content as written.
	 */
	public String normalizeDoubleQuoted(String text) {
		if (text == null)
			return "";
		String[] parts = text.trim().split("\"", -1);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append('"');
			sb.append(i % 2 == 0 || i == parts.length - 1 ? parts[i].replaceAll("\\s+", " ") : parts[i]);
		}
		return sb.toString();
	}
}
