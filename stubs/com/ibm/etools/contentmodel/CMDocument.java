/* Stand-in for the maker's content-model library (no registry serves it): the element and attribute declarations read from a DTD. */
package com.ibm.etools.contentmodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CMDocument {

	private static final Pattern COMMENT = Pattern.compile("<!--.*?-->", Pattern.DOTALL);
	private static final Pattern PARAMETER_ENTITY = Pattern.compile("<!ENTITY\\s+%\\s+([^\\s]+)\\s+(?:\"([^\"]*)\"|'([^']*)')\\s*>", Pattern.DOTALL);
	private static final Pattern ELEMENT = Pattern.compile("<!ELEMENT\\s+([^\\s]+)\\s+(.*?)>", Pattern.DOTALL);
	private static final Pattern ATTLIST = Pattern.compile("<!ATTLIST\\s+([^\\s]+)(.*?)>", Pattern.DOTALL);
	private static final Pattern TOKEN = Pattern.compile("\"[^\"]*\"|'[^']*'|\\([^)]*\\)|[^\\s]+");
	private static final Pattern NAME = Pattern.compile("[A-Za-z_:][\\w.:-]*");

	private final Map elements = new LinkedHashMap();

	/** Reads the declarations of a DTD; parameter entities declared inside it are expanded. */
	public CMDocument(String dtd) {
		String text = COMMENT.matcher(dtd).replaceAll("");
		Map entities = new LinkedHashMap();
		Matcher m = PARAMETER_ENTITY.matcher(text);
		while (m.find())
			entities.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
		text = PARAMETER_ENTITY.matcher(text).replaceAll("");
		for (int pass = 0; pass < 10 && text.indexOf('%') >= 0; pass++) {
			StringBuffer sb = new StringBuffer();
			Matcher r = Pattern.compile("%([\\w.:-]+);").matcher(text);
			while (r.find()) {
				String v = (String) entities.get(r.group(1));
				r.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
			}
			r.appendTail(sb);
			text = sb.toString();
		}
		m = ELEMENT.matcher(text);
		while (m.find()) {
			String model = m.group(2).trim();
			Element e = new Element(m.group(1), model);
			elements.put(e.name, e);
		}
		m = ATTLIST.matcher(text);
		while (m.find()) {
			Element e = (Element) elements.get(m.group(1));
			if (e == null)
				continue;
			List tokens = new ArrayList();
			Matcher t = TOKEN.matcher(m.group(2));
			while (t.find())
				tokens.add(t.group());
			for (int i = 0; i < tokens.size();) {
				String name = (String) tokens.get(i++);
				String type = i < tokens.size() ? (String) tokens.get(i++) : "CDATA";
				if (type.equals("NOTATION") && i < tokens.size())
					type = (String) tokens.get(i++);
				String use = i < tokens.size() ? (String) tokens.get(i++) : "#IMPLIED";
				String value = null;
				if (use.equals("#FIXED") && i < tokens.size())
					value = unquote((String) tokens.get(i++));
				else if (!use.startsWith("#"))
					value = unquote(use);
				e.attributes.add(new Attribute(name, type, use.equals("#REQUIRED"), value));
			}
		}
	}

	private static String unquote(String s) {
		return s.length() >= 2 && (s.charAt(0) == '"' || s.charAt(0) == '\'') ? s.substring(1, s.length() - 1) : s;
	}

	public CMElementDeclaration getElement(String name) {
		return (CMElementDeclaration) elements.get(name);
	}

	/** All element declarations in declaration order. */
	public List getElements() {
		return new ArrayList(elements.values());
	}

	class Element implements CMElementDeclaration {
		final String name;
		final int contentType;
		final List children = new ArrayList();
		final List attributes = new ArrayList();

		Element(String name, String model) {
			this.name = name;
			if (model.equals("EMPTY"))
				contentType = EMPTY;
			else if (model.equals("ANY"))
				contentType = ANY;
			else if (model.indexOf("#PCDATA") >= 0)
				contentType = model.indexOf('|') >= 0 ? MIXED : PCDATA;
			else
				contentType = ELEMENT;
			Matcher m = NAME.matcher(model.replaceAll("#PCDATA", ""));
			while (m.find())
				if (!children.contains(m.group()) && !m.group().equals("EMPTY") && !m.group().equals("ANY"))
					children.add(m.group());
		}

		public String getNodeName() {
			return name;
		}

		public String getElementName() {
			return name;
		}

		public int getNodeType() {
			return ELEMENT_DECLARATION;
		}

		public int getContentType() {
			return contentType;
		}

		public List getChildNames() {
			if (contentType == ANY)
				return new ArrayList(elements.keySet());
			return children;
		}

		public List getAttributes() {
			return attributes;
		}
	}

	/** An attribute declaration: its type is CDATA, a token type, or an enumeration "(a|b)". */
	public static class Attribute implements CMNode {
		private final String name;
		private final String type;
		private final boolean required;
		private final String defaultValue;

		Attribute(String name, String type, boolean required, String defaultValue) {
			this.name = name;
			this.type = type;
			this.required = required;
			this.defaultValue = defaultValue;
		}

		public String getNodeName() {
			return name;
		}

		public int getNodeType() {
			return ATTRIBUTE_DECLARATION;
		}

		public boolean isRequired() {
			return required;
		}

		public String getDefaultValue() {
			return defaultValue;
		}

		/** The values of an enumerated type, else none. */
		public String[] getEnumeratedValues() {
			if (!type.startsWith("("))
				return new String[0];
			String[] values = type.substring(1, type.length() - 1).split("\\|");
			for (int i = 0; i < values.length; i++)
				values[i] = values[i].trim();
			return values;
		}
	}
}
