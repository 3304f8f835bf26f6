/*
 * Tells the Eclipse rule-based scanner which characters are whitespace, using
 * Character.isWhitespace for every character.
 */
package com.ibm.voicetools.grammar.jsgf.srceditor.util;

import org.eclipse.jface.text.rules.IWhitespaceDetector;

public class GrammarSEFWhitespaceDetector implements IWhitespaceDetector {

	/* (non-Javadoc)
	 * @see IWhitespaceDetector#isWhitespace(char)
	 */
	public boolean isWhitespace(char c) {
		return Character.isWhitespace(c);
	}

}
