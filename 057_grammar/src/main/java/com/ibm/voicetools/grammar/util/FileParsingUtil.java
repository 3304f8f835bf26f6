package com.ibm.voicetools.grammar.util;

import java.io.IOException;
import java.io.Reader;

/**
 * Character-by-character reading of a whole file, with look-ahead: the file counterpart of the BNF
 * editor's IDocParser. Line numbers count the line breaks consumed so far (0 on the first line).
 */
public class FileParsingUtil {
	private String text;
	private int pos = 0;
	private int line = 0;

	public FileParsingUtil(Reader reader) throws IOException {
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[4096];
		for (int n; (n = reader.read(buf)) > 0;)
			sb.append(buf, 0, n);
		text = sb.toString();
	}

	public boolean finish() {
		return pos >= text.length();
	}

	/** The next character, or 0 at the end. */
	public char peek() {
		return finish() ? (char) 0 : text.charAt(pos);
	}

	public boolean peek(String s) {
		return text.startsWith(s, pos);
	}

	/** Consumes and returns the next character, or 0 at the end. */
	public char next() {
		if (finish())
			return (char) 0;
		char c = text.charAt(pos++);
		if (c == '\n')
			line++;
		return c;
	}

	/** Consumes s only if it is next. */
	public void next(String s) {
		if (peek(s))
			for (int i = 0; i < s.length(); i++)
				next();
	}

	public boolean isspace(char c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r';
	}

	public void skipSpaces() {
		while (!finish() && isspace(peek()))
			next();
	}

	/** Leaves the position just past s, or at the end when s is not found. */
	public void skipTo(String s) {
		while (!finish() && !peek(s))
			next();
		next(s);
	}

	/**
	 * The text between start and end, which are consumed; null when start is not next.
	 */
	public String getDelimited(String start, String end) {
		if (!peek(start))
			return null;
		next(start);
		StringBuffer sb = new StringBuffer();
		while (!finish() && !peek(end))
			sb.append(next());
		next(end);
		return sb.toString();
	}

	public int getLineNumber() {
		return line;
	}
}
