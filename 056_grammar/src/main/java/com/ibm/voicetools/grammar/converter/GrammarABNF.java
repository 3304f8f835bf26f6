/*
 * An SRGS ABNF grammar. Reading delegates to GrammarJSGF in ABNF mode and copies the parsed rules,
 * root rule and mode into this object. Writing prints the shared rule model in ABNF syntax.
 */
package com.ibm.voicetools.grammar.converter;

import java.io.Reader;
import java.io.Writer;

/**
 * An SRGS grammar in ABNF form (.gram).
 */
public class GrammarABNF extends VTGrammar {

	/**
	 * convertTTS is set on the inner parser before reading, so the tag conversion runs during that
	 * parse. The root rule and mode are copied separately after copyData.
	 */
	protected void read(Reader rIn) throws SyntaxException {
		GrammarJSGF g = new GrammarJSGF();
		g.convertTTS = convertTTS;
		g.read(rIn, GrammarJSGF.ABNF);
		copyData(g);
		m_sRootRule = g.m_sRootRule;
		gramMode = g.gramMode;
	}

	/**
	 * The header comes first: encoding, then language with '_' turned into '-' (en_US becomes
	 * en-US) or USEnglish when unset, then mode, then root. The root is the stored root rule, else
	 * the first public rule, else the line is omitted. The tag-format line appears only when there
	 * are tags.
	 */
	public void write(Writer wOut) {
		StringBuffer out = new StringBuffer();
		String lang = getLanguage();
		out.append("#ABNF 1.0 ").append(GrammarSRGXML.charsetName(getEncoding())).append(";").append(NEWLINE);
		out.append("language ").append(lang == null ? USEnglish : lang.replace('_', '-')).append(";").append(NEWLINE);
		out.append("mode ").append(gramMode).append(";").append(NEWLINE);
		String root = m_sRootRule;
		if (root == null && getPublicRuleNames().length > 0)
			root = getPublicRuleNames()[0];
		if (root != null)
			out.append("root $").append(root).append(";").append(NEWLINE);
		if (!tagList.isEmpty())
			out.append("tag-format <semantics/1.0>;").append(NEWLINE);
		out.append(NEWLINE);
		GrammarRule[] rules = getRules();
		for (int i = 0; i < rules.length; i++) {
			if (rules[i].m_fIsPublic)
				out.append("public ");
			out.append("$").append(rules[i].m_sRuleName).append(" = ");
			writeGroup(out, rules[i].m_RuleValue);
			out.append(";").append(NEWLINE);
		}
		GrammarJSGF.flush(wOut, out);
	}

	private void writeGroup(StringBuffer out, RuleItem group) {
		for (int i = 0; i < group.size(); i++) {
			if (i > 0)
				out.append(SPACE);
			Object o = group.get(i);
			if (o instanceof RuleItem)
				writeUnit(out, (RuleItem) o);
			else
				out.append(o);
		}
	}

	/**
	 * Square brackets already group, so an optional group is written "[a b]" rather than "[(a
	 * b)]". Repeats become ABNF ranges: '*' is <0-> and '+' is <1->. A tag containing '}' is
	 * written between {!{ and }!}, the form that tagText reads back.
	 */
	private void writeUnit(StringBuffer out, RuleItem item) {
		if (item.m_sWeight != null)
			out.append('/').append(item.m_sWeight).append("/ ");
		if (item.m_fOptional)
			out.append('[');
		if (item.m_fRuleRef) {
			out.append(ruleRef((String) item.get(0)));
		} else if (!item.isGroup()) {
			out.append(item.get(0));
		} else {
			if (!item.m_fOptional)
				out.append('(');
			writeGroup(out, item);
			if (!item.m_fOptional)
				out.append(')');
		}
		if (item.m_fOptional)
			out.append(']');
		if (item.m_cRepeat == '*')
			out.append(" <0->");
		else if (item.m_cRepeat == '+')
			out.append(" <1->");
		for (int i = 0; i < item.m_TagList.size(); i++) {
			String t = ((TagItem) item.m_TagList.get(i)).getText();
			if (t.indexOf('}') >= 0)
				out.append(" {!{").append(t).append("}!}");
			else
				out.append(" {").append(t).append('}');
		}
	}

	/**
	 * $name for a local or special rule; a rule of another grammar, a.b.rule, becomes $<a.b#rule>.
	 */
	static String ruleRef(String name) {
		// Splits at the last dot, so "lib.nums.digit" becomes "$<lib.nums#digit>". This reverses
		// the reader, which turns '#' into '.'.
		int dot = name.lastIndexOf('.');
		if (dot < 0)
			return "$" + name;
		return "$<" + name.substring(0, dot) + "#" + name.substring(dot + 1) + ">";
	}

	/**
	 * Language and encoding are kept; reset clears them as well.
	 */
	public void clear() {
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
	 * The encoding named in the file's "#ABNF 1.0 encoding;" header, or null.
	 */
	public String getEncoding(String strFileName) throws Exception {
		// Only the first line of the file's first 512 bytes is examined. For example, "#ABNF 1.0
		// UTF-8;" splits into three words and gives "UTF-8".
		String header = GrammarJSGF.firstLine(strFileName);
		if (!header.startsWith("#ABNF"))
			return null;
		int end = header.indexOf(';');
		String[] parts = header.substring(0, end < 0 ? header.length() : end).trim().split("\\s+");
		return parts.length > 2 ? parts[2] : null;
	}
}
