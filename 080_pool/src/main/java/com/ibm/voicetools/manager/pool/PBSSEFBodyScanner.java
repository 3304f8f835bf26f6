/*
 * Colours PBS text with a single rule that gives a run starting at column 0 the WORD color from
 * the color provider. The run stops at the first whitespace outside single quotes, so a quoted
 * value may hold spaces.
 */
package com.ibm.voicetools.manager.pool;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;

public class PBSSEFBodyScanner extends RuleBasedScanner {

	class PBSRule implements IRule {
		private IToken token = null;
		
		PBSRule(IToken matchToken){
			super();
			token = matchToken;
		}	
		
		/* (non-Javadoc)
		 * @see org.eclipse.jface.text.rules.IRule#evaluate(org.eclipse.jface.text.rules.ICharacterScanner)
		 */
		public IToken evaluate(ICharacterScanner scanner) {
			// match a word starting at column 0, up to the first whitespace outside quotes
			int c = 0;
			int count = 0;
			int prevCol = scanner.getColumn();
			// Off column 0 nothing is read, and UNDEFINED is returned for the scanner to handle
			// that character. For x 'a b' y the token ends at the space after x. For 'a b' y the
			// inner space comes after one quote, so the token ends at the space after the closing
			// quote. End of input also ends the token.
			if ( prevCol == 0){
				while ((c = scanner.read()) != ICharacterScanner.EOF) {
					//count quotes
					if ( c=='\'') count++;
					//check for closing quote
					if ( (count % 2) == 0 ) {
						if ( Character.isWhitespace( (char)c ) ){
							return token;
						}
					}
								
					}
				return token;
				}
			return Token.UNDEFINED;
			}
	}


	/**
	 * Constructor for PBSSEFBodyScanner.
	 * @param provider
	 */
	public PBSSEFBodyScanner(PBSSEFColorProvider provider) {
		super();
		Token token = new Token(new TextAttribute(provider.getColor(PBSSEFColorProvider.WORD)));
		List rules = new ArrayList();
		
		rules.add(new PBSRule(token));
		
		IRule[] result = new IRule[rules.size()];
		rules.toArray(result);
		setRules(result);
	}

}
