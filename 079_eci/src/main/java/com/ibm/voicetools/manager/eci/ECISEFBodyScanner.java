package com.ibm.voicetools.manager.eci;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;

/**
 * This produces tokens for syntax highlighting
 */
public class ECISEFBodyScanner extends RuleBasedScanner {

	/**
	 * Matches only at column 0. It reads up to and including the first whitespace and records that
	 * character's index in firstSpace. For "hello world" it reads five letters, then the space, so
	 * firstSpace = 5. At EOF with no whitespace, firstSpace keeps its earlier value.
	 */
	class WordRule implements IRule {
		private IToken token = null;

		WordRule(IToken t) {
			token = t;
		}

		public IToken evaluate(ICharacterScanner scanner) {
			if (scanner.getColumn() == 0) {
				// we want to read the word until we see white space and mark that postion
				int i = 0;
				int c;
				while ((c = scanner.read()) != ICharacterScanner.EOF) {
					if (Character.isWhitespace((char) c)) {
						firstSpace = i;
						return token;
					}
					i++;
				}
				return token;
			}
			return Token.UNDEFINED;
		}
	}

	/**
	 * Fires only when editor.isLangAP() is true and the scanner stands at firstSpace + 1. In the
	 * example that is column 6, right after the word's space. It skips spaces and tabs, then reads
	 * up to the next whitespace.
	 */
	class PosRule implements IRule {
		private IToken token = null;
		PosRule(IToken t) {
			token = t;
		}
		public IToken evaluate(ICharacterScanner scanner) {
			if (!editor.isLangAP()) 
				return Token.UNDEFINED;
			
			if (scanner.getColumn() == firstSpace + 1) {
				int c = scanner.read();
				while ((char) c == ' ' || (char) c == '\t')
					// suck up white space 
					c = scanner.read();
				if (c == ICharacterScanner.EOF || Character.isWhitespace((char) c))
					return token;
				while ((c = scanner.read()) != ICharacterScanner.EOF) {
					if (Character.isWhitespace((char) c))
						return token;
				}
				return token;
			}
			return Token.UNDEFINED;
		}
	}

	/*  Column of the first white space after the word at the start of the line */ 
	private int firstSpace = 0;

	private ECIEditor editor;
	
	/** Initialize the scanner with the specified colors. */
	public ECISEFBodyScanner(ECISEFColorProvider provider, ECIEditor edit) {
		editor = edit;
		IToken word = new Token(new TextAttribute(provider.getColor(ECISEFColorProvider.WORD)));
		IToken pos = new Token(new TextAttribute(provider.getColor(ECISEFColorProvider.POS)));

		List rules = new ArrayList();
		// The order matters: WordRule must set firstSpace before PosRule reads it on the same
		// line.
		rules.add(new WordRule(word));
		rules.add(new PosRule(pos));
		IRule[] result = new IRule[rules.size()];
		rules.toArray(result);
		setRules(result);
	}

}
