package com.ibm.voicetools.grammar.bnf;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

/**
 * This class handles parsing of the document.
 */
public class IDocParser {

	private IDocument theDoc = null;
	/**
	 * Offset of the last consumed character, or -1 before anything is read. Lookahead always
	 * starts at index + 1.
	 */
	private int index = -1;
	private char[] delimiters = null;
	/**
	 * For example, with index 4, peeking "abc" sets markIndex 7 and compares offsets 5 to 7, which
	 * needs 7 < docLength.
	 */
	private int markIndex = 0; // markIndex = index + mark
	private int mark = 0;
	private int docLength = 0;
	/**
	 * This is set once a read reaches the end, and nothing here resets it.
	 */
	public boolean done = false;

	public IDocParser(IDocument doc) {

		theDoc = doc;
		docLength = theDoc.getLength();
	}

	public boolean done() {
		return done;
	}

	public void setDelimiters(char[] c) {
		delimiters = c;
	}

	private void mark(int i) {
		markIndex = index + i;
		mark = i;
	}

	public char peek() throws BadLocationException {
		if ((index + 1) < docLength) {
			return theDoc.getChar(index + 1);
		}
		done = true;
		// Character 0 marks the end of the document.
		return (char) 0;
	}

	public boolean peek(String s) throws BadLocationException {

		mark(s.length());
		if (markIndex < docLength) {
			String s2 = theDoc.get(index + 1, mark);
			if (s2 != null) {
				s2.trim();
				if (s2.equals(s)) {
					return true;
				}
				return false;
			}
		}
		if ((index + 1) >= docLength) {
			done = true;
		}
		return false;
	}

	public char next() throws BadLocationException {
		if ((index + 1) < docLength) {
			char c = theDoc.getChar(index + 1);
			index++;
			return c;
		}
		done = true;
		return (char) 0;
	}

	/**
	 * Consumes s only if it matches at the cursor. Otherwise the cursor stays where it is.
	 */
	public void next(String s) throws BadLocationException {

		mark(s.length());
		if (markIndex < docLength) {
			String s2 = theDoc.get(index + 1, mark);
			if (s2 != null) {
				s2.trim();
				if (s2.equals(s)) {
					index += mark;
				}
				return;
			}
		}

		if ((index + 1) >= docLength) {
			done = true;
		}
	}

	/**
	 * Every character not listed in delimiters counts as part of a word, whitespace included.
	 */
	public boolean isWordChar(char c) {
		if (in(c, delimiters)) {
			return false;
		}
		return true;
	}

	private boolean in(char c, char[] delim) {
		for (int i = 0; i < delim.length; i++) {
			if (delim[i] == c) {
				return true;
			}
		}
		return false;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Returns null, not an empty string, when the next character is a delimiter or the text is
	 * exhausted.
	 */
	public String getWord() throws BadLocationException {
		StringBuffer sb = new StringBuffer();
		while (!done && isWordChar(peek())) {
			sb.append(next());
		}

		if (sb.length() > 0) {
			return sb.toString();
		}
		return null;

	}

	/**
	 * Leaves the cursor just past s, or at the end when s is not found.
	 */
	public void skipTo(String s) throws BadLocationException {
		while (!done && !peek(s)) {
			next();
		}
		next(s);
	}

	/**
	 * Consumes c as well, so the next read starts after it.
	 */
	public void skipTo(char c) throws BadLocationException {
		while (!done && peek() != c) {
			next();
		}
		next();
	}

	/**
	 * The delimiter that stopped the scan is consumed too.
	 */
	public void skipToFirstOf(char[] c) throws BadLocationException {
		while (!done && !in(peek(), c)) {
			next();
		}
		next();
	}
}
