/*
 * Parses a JSGF grammar with GrammarJSGF and prints its rules as BNF text. The static write is
 * also used by ConvertABNFToBNF, which reads ABNF into the same rule model. Output uses CRLF line
 * ends and goes to the writer in one write followed by a flush.
 */
package com.ibm.voicetools.grammar;

import com.ibm.voicetools.grammar.converter.GrammarJSGF;
import com.ibm.voicetools.grammar.converter.GrammarRule;
import com.ibm.voicetools.grammar.converter.RuleItem;
import com.ibm.voicetools.grammar.converter.SyntaxException;
import com.ibm.voicetools.grammar.converter.TagItem;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Converts a JSGF grammar to BNF: a "#BNF V1.0;" header, "!start <root>;" naming the first public
 * rule, then each rule as "<name> = ... ;"; optional units take "?", tags become annotations
 * {...}. Weights have no BNF form and are dropped.
 */
public class ConvertToBNF {
	private Reader in;
	private Writer out;
	private boolean fPrecompiledGram;

	public ConvertToBNF(Reader in, Writer out, boolean fPrecompiledGram) {
		this.in = in;
		this.out = out;
		this.fPrecompiledGram = fPrecompiledGram;
	}

	public void doConversion() throws SyntaxException, IOException {
		GrammarJSGF jsgf = new GrammarJSGF();
		jsgf.read(in, fPrecompiledGram);
		write(jsgf.getRules(), out);
	}

	/**
	 * Only the first public rule is named by !start; when no rule is public, no !start line is
	 * written. Every rule, public or not, is then written in order.
	 */
	static void write(GrammarRule[] rules, Writer out) throws IOException {
		StringBuffer sb = new StringBuffer("#BNF V1.0;\r\n");
		for (int i = 0; i < rules.length; i++) {
			if (rules[i].m_fIsPublic) {
				sb.append("!start <").append(rules[i].m_sRuleName).append(">;\r\n");
				break;
			}
		}
		for (int i = 0; i < rules.length; i++) {
			sb.append('<').append(rules[i].m_sRuleName).append("> = ");
			group(sb, rules[i].m_RuleValue);
			sb.append(";\r\n");
		}
		out.write(sb.toString());
		out.flush();
	}

	/**
	 * Members are separated by one space. ALT separators and plain token strings are not RuleItems
	 * and are printed in their string form.
	 */
	private static void group(StringBuffer sb, RuleItem group) {
		for (int i = 0; i < group.size(); i++) {
			if (i > 0)
				sb.append(' ');
			Object o = group.get(i);
			if (o instanceof RuleItem)
				unit(sb, (RuleItem) o);
			else
				sb.append(o);
		}
	}

	/**
	 * A rule reference prints as <name> and a single token as itself; anything else prints as a
	 * parenthesised group. After that come '?', the repeat character and each tag. For example, a
	 * repeated group of "a b" with tag x prints "(a b)+ {x}".
	 */
	private static void unit(StringBuffer sb, RuleItem item) {
		if (item.m_fRuleRef) {
			sb.append('<').append(item.get(0)).append('>');
		} else if (!item.isGroup()) {
			sb.append(item.get(0));
		} else {
			sb.append('(');
			group(sb, item);
			sb.append(')');
		}
		if (item.m_fOptional)
			sb.append('?');
		if (item.m_cRepeat != 0)
			sb.append(item.m_cRepeat);
		for (int i = 0; i < item.m_TagList.size(); i++)
			sb.append(" {").append(((TagItem) item.m_TagList.get(i)).getText()).append('}');
	}
}
