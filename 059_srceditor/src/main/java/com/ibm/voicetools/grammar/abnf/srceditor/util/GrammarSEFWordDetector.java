package com.ibm.voicetools.grammar.abnf.srceditor.util;

import org.eclipse.jface.text.rules.IWordDetector;

/**
 * This detector identifies words in the grammar editor.
 */
public class GrammarSEFWordDetector implements IWordDetector {

	public boolean isWordPart(char c) {
		return 
		Character.isLetterOrDigit(c) 
		;
	}

	/**
	 * Start accepts '#', '+', '*', '_' and '$', but parts are letters and digits only, so "a_b"
	 * ends at '_'.
	 */
	public boolean isWordStart(char c) {
		return 
		Character.isLetterOrDigit(c) 
		|| Character.isJavaIdentifierPart(c) 
		|| c == '#' 
		|| c == '+'
		|| c == '*'
		;
	}

}
