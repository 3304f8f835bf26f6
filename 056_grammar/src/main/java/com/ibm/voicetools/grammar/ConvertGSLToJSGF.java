/*
 * Reads a GSL grammar file, parses it with a small recursive-descent parser into GrammarRule and
 * RuleItem trees, and hands them to GrammarJSGF, which writes them as a JSGF file under the given
 * grammar name. The parse state lives in fields that parse, unit, word and skip all share: the
 * text, the cursor and the current line. parse resets that state at its start, so one instance
 * must not parse two texts at the same time. The first syntax error stops the parse and is thrown
 * as a GSLSyntaxError that carries its line.
 */
package com.ibm.voicetools.grammar;

import com.ibm.voicetools.grammar.converter.GrammarJSGF;
import com.ibm.voicetools.grammar.converter.GrammarRule;
import com.ibm.voicetools.grammar.converter.RuleItem;
import com.ibm.voicetools.grammar.converter.TagItem;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Converts a GSL grammar file to JSGF. GSL: a rule is "Name expansion" (".Name" for a public
 * one); "( ... )" is a sequence, "[ ... ]" a choice, "?x", "*x" and "+x" optional and repeated
 * units, "{...}" a tag on the unit before it, "~n" a weight, ";" a comment to the end of the line.
 * Names starting with an upper-case letter are rule references, other words are tokens.
 */
public class ConvertGSLToJSGF {
	private String inFile;
	private String outFile;
	private String grammarName;
	private String src;
	/**
	 * pos is the index of the next unread character of src. line is the 1-based line of pos; only
	 * skip counts it, and it is used for error messages.
	 */
	private int pos;
	private int line;

	public ConvertGSLToJSGF(String inFile, String outFile, String grammarName) {
		this.inFile = inFile;
		this.outFile = outFile;
		this.grammarName = grammarName;
	}

	/**
	 * The whole file is read into memory before parsing, so the parser can look ahead freely. The
	 * reader is closed even when reading fails.
	 */
	public void doConversion() throws GSLSyntaxError, IOException {
		Reader in = new FileReader(inFile);
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[4096];
		try {
			for (int n; (n = in.read(buf)) > 0;)
				sb.append(buf, 0, n);
		} finally {
			in.close();
		}
		GrammarJSGF jsgf = new GrammarJSGF();
		jsgf.putRules(parse(sb.toString()));
		jsgf.setGrammarName(grammarName);
		FileWriter out = new FileWriter(outFile);
		jsgf.write(out);
		out.close();
	}

	/**
	 * Each rule is a name followed by exactly one unit, so "Greeting ( hello there )" gives a rule
	 * whose value holds one sequence item. Rules need no terminator; the loop ends when skip
	 * reaches the end of the text.
	 */
	GrammarRule[] parse(String text) throws GSLSyntaxError {
		src = text;
		pos = 0;
		line = 1;
		ArrayList rules = new ArrayList();
		while (true) {
			skip();
			if (pos >= src.length())
				break;
			boolean fPublic = src.charAt(pos) == '.';
			if (fPublic)
				pos++;
			String name = word();
			// A lone '.' or a lower-case name is rejected, because lower-case words are tokens.
			if (name.length() == 0 || !Character.isUpperCase(name.charAt(0)))
				throw new GSLSyntaxError("a rule name (starting with an upper-case letter) is expected", line);
			GrammarRule rule = new GrammarRule(name, fPublic);
			// The rule value is a one-member group that holds the unit, which is the group shape
			// the writers walk.
			rule.m_RuleValue = new RuleItem();
			rule.m_RuleValue.add(unit());
			rules.add(rule);
		}
		return (GrammarRule[]) rules.toArray(new GrammarRule[rules.size()]);
	}

	/**
	 * Parses one unit: a prefix operator applied to the unit that follows it, a bracketed sequence
	 * or choice, or a single word. Any trailing tags and weights are then taken.
	 */
	private RuleItem unit() throws GSLSyntaxError {
		skip();
		if (pos >= src.length())
			throw new GSLSyntaxError("unexpected end of the grammar", line);
		char c = src.charAt(pos);
		RuleItem item;
		if (c == '?' || c == '*' || c == '+') {
			pos++;
			item = unit();
			if (c == '?') {
				// An item that is already optional or repeated is first wrapped in a new group, so
				// "?*x" keeps both marks: the inner item stays '*' and the outer group becomes
				// optional.
				item = wrapIf(item, item.m_fOptional || item.m_cRepeat != 0);
				item.m_fOptional = true;
			} else {
				item = wrapIf(item, item.m_fOptional || item.m_cRepeat != 0);
				item.m_cRepeat = c;
			}
			return item;
		}
		if (c == '(' || c == '[') {
			pos++;
			char close = c == '(' ? ')' : ']';
			item = new RuleItem();
			while (true) {
				skip();
				if (pos >= src.length())
					throw new GSLSyntaxError("'" + close + "' is missing", line);
				if (src.charAt(pos) == close) {
					pos++;
					break;
				}
				// In a choice, an ALT separator goes between members, so "[yes no]" becomes yes
				// ALT no. In a sequence, members are simply appended.
				if (c == '[' && !item.isEmpty())
					item.add(RuleItem.ALT);
				item.add(unit());
			}
			if (item.isEmpty())
				throw new GSLSyntaxError("empty " + (c == '(' ? "sequence" : "choice"), line);
			// A bracket with one member collapses to that member, so "(hello)" gives the same item
			// as "hello".
			if (item.size() == 1)
				item = (RuleItem) item.get(0);
		} else {
			String w = word();
			if (w.length() == 0)
				throw new GSLSyntaxError("unexpected character '" + c + "'", line);
			item = new RuleItem();
			item.m_fRuleRef = Character.isUpperCase(w.charAt(0));
			item.add(w);
		}
		// tags and weights that follow the unit
		while (true) {
			skip();
			if (pos < src.length() && src.charAt(pos) == '{') {
				int end = src.indexOf('}', pos);
				if (end < 0)
					throw new GSLSyntaxError("'}' is missing", line);
				// wrapIf with false returns the item unchanged, so the tag goes on the unit itself
				// and consecutive tags all collect on it.
				item = wrapIf(item, false);
				item.addTag(new TagItem(src.substring(pos + 1, end)));
				pos = end + 1;
			} else if (pos < src.length() && src.charAt(pos) == '~') {
				pos++;
				// The weight is the word after '~', so "~0.5" gives "0.5". A later weight replaces
				// an earlier one.
				item.m_sWeight = word();
			} else {
				return item;
			}
		}
	}

	/**
	 * Returns the item unchanged unless wrap is true. In that case it returns a new group holding
	 * the item, so marks set on the group do not overwrite the item's own marks.
	 */
	private static RuleItem wrapIf(RuleItem item, boolean wrap) {
		if (!wrap)
			return item;
		RuleItem outer = new RuleItem();
		outer.add(item);
		return outer;
	}

	/**
	 * Stops at white space or at any GSL punctuation character. It returns "" when the cursor
	 * already sits on one, and callers treat that as an error.
	 */
	private String word() {
		int start = pos;
		while (pos < src.length() && !Character.isWhitespace(src.charAt(pos)) && "()[]{}?*+~;".indexOf(src.charAt(pos)) < 0)
			pos++;
		return src.substring(start, pos);
	}

	/**
	 * Skips white space and ';' comments. The comment loop stops on the '\n' and leaves it to the
	 * white-space branch, which counts the line.
	 */
	private void skip() {
		while (pos < src.length()) {
			char c = src.charAt(pos);
			if (c == ';') {
				while (pos < src.length() && src.charAt(pos) != '\n')
					pos++;
			} else if (Character.isWhitespace(c)) {
				if (c == '\n')
					line++;
				pos++;
			} else {
				return;
			}
		}
	}
}
