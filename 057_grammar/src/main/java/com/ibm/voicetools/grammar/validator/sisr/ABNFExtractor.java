/*
 * extract reads the whole reader once and scans it one character at a time. It skips comments,
 * quoted tokens and $<...> references so their braces are not taken as tags. It collects each
 * {...} or {!{...}!} body as an SIScript and each "$name =" name into ruleNames. A second extract
 * returns an empty Vector, and ruleNames is filled only by extract.
 */
package com.ibm.voicetools.grammar.validator.sisr;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * The semantic interpretation scripts of an ABNF grammar: the text of each tag, {...} or
 * {!{...}!}, outside comments and quoted tokens, with the line it starts on. The rule names are
 * those defined as "$name =".
 */
public class ABNFExtractor implements SIExtractor {
	private Reader reader;
	private String text;
	private boolean done = false;
	private Vector ruleNames = new Vector();

	public ABNFExtractor(Reader reader) {
		this.reader = reader;
	}

	private StringBuffer read() throws IOException {
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[4096];
		for (int n; (n = reader.read(buf)) > 0;)
			sb.append(buf, 0, n);
		return sb;
	}

	private void load() throws IOException {
		text = read().toString();
	}

	public Vector extract() throws IOException {
		Vector scripts = new Vector();
		if (done)
			return scripts;
		done = true;
		load();
		// Lines count from 1 during the scan; SIScript receives line - 1, so stored lines start at
		// 0.
		int line = 1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				line++;
			} else if (text.startsWith("//", i)) {
				// i stops just before the newline, so the loop's i++ lands on it and the line is
				// counted.
				i = end(text.indexOf('\n', i), 0) - 1;
			} else if (text.startsWith("/*", i)) {
				// Each skipped span adds its own line breaks and resumes just past its closer; an
				// unclosed span runs to the end of the text.
				int e = end(text.indexOf("*/", i + 2), 2);
				line += count(i, e);
				i = e - 1;
			} else if (c == '"') {
				int e = end(text.indexOf('"', i + 1), 1);
				line += count(i, e);
				i = e - 1;
			} else if (text.startsWith("$<", i)) {
				int e = end(text.indexOf('>', i + 2), 1);
				line += count(i, e);
				i = e - 1;
			} else if (c == '{') {
				boolean bang = text.startsWith("{!{", i);
				int start = i + (bang ? 3 : 1);
				// A plain tag ends at the first '}', even a nested one. For "{!{x}!}" at 0, start
				// is 3, e is 4 and i becomes 6, so the scan resumes at 7.
				int e = bang ? text.indexOf("}!}", start) : text.indexOf('}', start);
				if (e < 0)
					e = text.length();
				scripts.add(new SIScript(text.substring(start, e), line - 1));
				line += count(i, e);
				i = e + (bang ? 2 : 0);
			} else if (c == '$' && (i == 0 || !Character.isJavaIdentifierPart(text.charAt(i - 1)))) {
				int e = i + 1;
				while (e < text.length() && (Character.isJavaIdentifierPart(text.charAt(e)) || text.charAt(e) == '-' || text.charAt(e) == '.'))
					e++;
				int k = e;
				while (k < text.length() && (text.charAt(k) == ' ' || text.charAt(k) == '\t'))
					k++;
				if (k < text.length() && text.charAt(k) == '=' && e > i + 1)
					ruleNames.add(text.substring(i + 1, e));
				i = e - 1;
			}
		}
		return scripts;
	}

	private int end(int found, int len) {
		return found < 0 ? text.length() : found + len;
	}

	private int count(int from, int to) {
		int n = 0;
		for (int i = from; i < to && i < text.length(); i++)
			if (text.charAt(i) == '\n')
				n++;
		return n;
	}

	public Vector getRuleNames() {
		return ruleNames;
	}
}
