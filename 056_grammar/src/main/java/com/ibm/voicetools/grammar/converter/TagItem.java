package com.ibm.voicetools.grammar.converter;

import java.util.ArrayList;

/**
 * A tag of a rule expansion. A tag in the older spoken-value (EAT) form holds a plain value, such
 * as {city} or {"New York"}; a tag already in SISR form holds script, such as {$="x"} or {out=1;}.
 * Converted SISR script is added with addATag and replaces the original text on output.
 */
public class TagItem {
	/** Tags created since the last reset, in order. */
	static ArrayList all = new ArrayList();

	String m_sText = "";
	ArrayList m_aSISR = new ArrayList();

	public TagItem() {
		all.add(this);
	}

	public TagItem(String text) {
		this();
		m_sText = text.trim();
	}

	public static void reset() {
		all = new ArrayList();
	}

	public void addATag(String sisr) {
		m_aSISR.add(sisr);
	}

	/**
	 * Script (an assignment, a statement or a $ reference) is not an EAT tag.
	 */
	public boolean isNotEATTag() {
		String t = m_sText;
		if (t.startsWith("\"") && t.endsWith("\"") && t.length() > 1)
			return false;
		return t.indexOf('=') >= 0 || t.indexOf(';') >= 0 || t.indexOf('$') >= 0 || t.indexOf('(') >= 0;
	}

	/**
	 * The spoken value of an EAT tag, or null for a script tag.
	 */
	public String getEATValue() {
		return isNotEATTag() ? null : m_sText;
	}

	/**
	 * Converts this tag alone: an EAT value becomes an assignment of its quoted value.
	 */
	public void convert() {
		String v = getEATValue();
		if (v != null && m_aSISR.isEmpty()) {
			if (!v.startsWith("\""))
				v = "\"" + v;
			if (!v.endsWith("\"") || v.length() == 1)
				v = v + "\"";
			addATag("$=" + v);
		}
	}

	/**
	 * The text to write: the converted SISR script when there is any, else the original tag.
	 */
	public String getText() {
		if (m_aSISR.isEmpty())
			return m_sText;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_aSISR.size(); i++) {
			if (i > 0)
				sb.append(' ');
			String s = (String) m_aSISR.get(i);
			sb.append(s);
			if (!s.endsWith(";"))
				sb.append(';');
		}
		return sb.toString();
	}
}
