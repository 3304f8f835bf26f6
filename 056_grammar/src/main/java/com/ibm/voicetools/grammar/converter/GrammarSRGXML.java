/*
 * Serializes the rules held by the VTGrammar base into SRGS XML text; reading is refused with a
 * SyntaxException. write builds the whole document in a StringBuffer (XML declaration, optional
 * DOCTYPE, the grammar element and one rule element per rule) and passes it to GrammarJSGF.flush.
 * Each rule body goes to writeGroup, which splits a RuleItem at its non-RuleItem separators into
 * alternatives, then writeSequence and writeUnit, which calls writeGroup again for nested groups.
 * escape and charsetName are package-level helpers.
 */
package com.ibm.voicetools.grammar.converter;

import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

/**
 * An SRGS grammar in XML form (.grxml); it is written from the rules copied from another grammar.
 */
public class GrammarSRGXML extends VTGrammar {
	/** The DOCTYPE line written after the XML declaration; none when null. */
	public static String SRGXMLDocType = null;

	/**
	 * Every call fails: the thrown exception holds one GramSyntax entry under the key
	 * Converter.error.read_unsupported.
	 */
	protected void read(Reader rIn) throws SyntaxException {
		SyntaxException e = new SyntaxException();
		e.add(new GramSyntax("Converter.error.read_unsupported", 1, -1, 1, -1, false));
		throw e;
	}

	public void write(Writer wOut) {
		StringBuffer out = new StringBuffer();
		String lang = getLanguage();
		// A Java encoding name is written in its registered form; a name Charset does not know is
		// written unchanged.
		out.append("<?xml version=\"1.0\" encoding=\"").append(charsetName(getEncoding())).append("\"?>").append(NEWLINE);
		if (SRGXMLDocType != null)
			out.append(SRGXMLDocType.trim()).append(NEWLINE);
		// A locale such as en_US is written as en-US; with no language the USEnglish constant is
		// used.
		out.append("<grammar version=\"1.0\" xmlns=\"http://www.w3.org/2001/06/grammar\" xml:lang=\"")
				.append(lang == null ? USEnglish : lang.replace('_', '-')).append("\" mode=\"").append(gramMode).append('"');
		// An explicit root rule wins; otherwise the first public rule is used; with neither, no
		// root attribute is written.
		String root = m_sRootRule;
		if (root == null && getPublicRuleNames().length > 0)
			root = getPublicRuleNames()[0];
		if (root != null)
			out.append(" root=\"").append(escape(root)).append('"');
		if (!tagList.isEmpty())
			out.append(" tag-format=\"semantics/1.0\"");
		out.append('>').append(NEWLINE);
		GrammarRule[] rules = getRules();
		for (int i = 0; i < rules.length; i++) {
			out.append("  <rule id=\"").append(escape(rules[i].m_sRuleName)).append("\" scope=\"")
					.append(rules[i].m_fIsPublic ? "public" : "private").append("\">").append(NEWLINE);
			writeGroup(out, rules[i].m_RuleValue, "    ");
			out.append("  </rule>").append(NEWLINE);
		}
		out.append("</grammar>").append(NEWLINE);
		// Nothing reaches wOut until the whole document is built.
		GrammarJSGF.flush(wOut, out);
	}

	/**
	 * A group of one alternative is written as its sequence; more alternatives go in one-of.
	 */
	private void writeGroup(StringBuffer out, RuleItem group, String indent) {
		// For a group [a, b, "|", c], alts becomes [[a, b], [c]]. An empty group gives one empty
		// alternative and writes nothing, and a leading "|" gives an empty first item.
		ArrayList alts = new ArrayList();
		ArrayList cur = new ArrayList();
		for (int i = 0; i < group.size(); i++) {
			if (group.get(i) instanceof RuleItem) {
				cur.add(group.get(i));
			} else {
				alts.add(cur);
				cur = new ArrayList();
			}
		}
		alts.add(cur);
		// With one alternative, cur is that alternative, so it is written inline without one-of.
		if (alts.size() == 1) {
			writeSequence(out, cur, indent);
			return;
		}
		out.append(indent).append("<one-of>").append(NEWLINE);
		for (int i = 0; i < alts.size(); i++) {
			ArrayList seq = (ArrayList) alts.get(i);
			// The weight is read from the first unit of each alternative; an empty alternative
			// gets none.
			String weight = seq.isEmpty() ? null : ((RuleItem) seq.get(0)).m_sWeight;
			out.append(indent).append("  <item");
			if (weight != null)
				out.append(" weight=\"").append(escape(weight)).append('"');
			out.append('>').append(NEWLINE);
			writeSequence(out, seq, indent + "    ");
			out.append(indent).append("  </item>").append(NEWLINE);
		}
		out.append(indent).append("</one-of>").append(NEWLINE);
	}

	private void writeSequence(StringBuffer out, ArrayList seq, String indent) {
		for (int i = 0; i < seq.size(); i++)
			writeUnit(out, (RuleItem) seq.get(i), indent);
	}

	private void writeUnit(StringBuffer out, RuleItem item, String indent) {
		// Optional alone gives "0-1", optional with any repeat mark gives "0-", '*' gives "0-",
		// '+' gives "1-"; otherwise there is no repeat.
		String repeat = item.m_fOptional ? (item.m_cRepeat == 0 ? "0-1" : "0-")
				: item.m_cRepeat == '*' ? "0-" : item.m_cRepeat == '+' ? "1-" : null;
		// Tags force a wrapping item so that they stay attached to this unit.
		boolean wrap = repeat != null || !item.m_TagList.isEmpty();
		String inner = indent;
		if (wrap) {
			out.append(indent).append("<item");
			if (repeat != null)
				out.append(" repeat=\"").append(repeat).append('"');
			out.append('>').append(NEWLINE);
			inner = indent + "  ";
		}
		if (item.m_fRuleRef) {
			String name = (String) item.get(0);
			out.append(inner);
			if (GrammarJSGF.isSpecial(name)) {
				out.append("<ruleref special=\"").append(name).append("\"/>");
			} else {
				// A dotted name splits at its last dot: "lib.rules.city" gives "lib.rules#city",
				// and "city" gives "#city".
				int dot = name.lastIndexOf('.');
				String uri = dot < 0 ? "#" + name : name.substring(0, dot) + "#" + name.substring(dot + 1);
				out.append("<ruleref uri=\"").append(escape(uri)).append("\"/>");
			}
			out.append(NEWLINE);
		} else if (!item.isGroup()) {
			String token = (String) item.get(0);
			// Surrounding quotes are dropped: "\"New York\"" is written as New York. A lone quote
			// character is kept as it is.
			if (token.startsWith("\"") && token.endsWith("\"") && token.length() > 1)
				token = token.substring(1, token.length() - 1);
			out.append(inner).append(escape(token)).append(NEWLINE);
		} else if (wrap) {
			writeGroup(out, item, inner);
		} else {
			out.append(inner).append("<item>").append(NEWLINE);
			writeGroup(out, item, inner + "  ");
			out.append(inner).append("</item>").append(NEWLINE);
		}
		for (int i = 0; i < item.m_TagList.size(); i++) {
			out.append(inner).append("<tag>").append(escape(((TagItem) item.m_TagList.get(i)).getText()))
					.append("</tag>").append(NEWLINE);
		}
		if (wrap)
			out.append(indent).append("</item>").append(NEWLINE);
	}

	/**
	 * The registered name of a Java encoding name, e.g. Cp1252 gives windows-1252.
	 */
	static String charsetName(String encoding) {
		try {
			// On an unknown or illegal name, Charset.forName throws a runtime exception, so the
			// input comes back unchanged.
			return java.nio.charset.Charset.forName(encoding).name();
		} catch (RuntimeException e) {
			return encoding;
		}
	}

	/**
	 * The same escaping is used for text content and for double-quoted attributes; apostrophes are
	 * left as they are.
	 */
	static String escape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else if (c == '&')
				sb.append("&amp;");
			else if (c == '"')
				sb.append("&quot;");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public void clear() {
		// Language and encoding are kept; reset clears them too.
		m_aRules.clear();
		m_asPublicRules.clear();
		m_sRootRule = null;
	}

	public void reset() {
		clear();
		m_sLanguage = null;
		m_sEncoding = null;
	}

	/**
	 * The encoding named in the file's XML declaration, or null.
	 */
	public String getEncoding(String strFileName) throws Exception {
		// Only the first line is examined. Given <?xml version="1.0" encoding="UTF-8"?>, the
		// character after "encoding=" is taken as the quote, and the text up to the next matching
		// quote, UTF-8, is returned. A missing closing quote gives null.
		String header = GrammarJSGF.firstLine(strFileName);
		int i = header.indexOf("encoding=");
		if (!header.startsWith("<?xml") || i < 0)
			return null;
		char q = header.charAt(i + 9);
		int end = header.indexOf(q, i + 10);
		return end < 0 ? null : header.substring(i + 10, end);
	}
}
