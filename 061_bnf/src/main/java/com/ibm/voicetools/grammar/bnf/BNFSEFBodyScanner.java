/*
 * Colors the body text of a BNF grammar. Each constructor builds colored tokens and installs an
 * ordered rule list: line comments, <<root>> and <nonterminal> ranges, braces as annotations, and
 * +, ?, * as keywords. The first constructor takes colors from the provider's constants. The
 * second reads them from a preference map, or uses the constants when the map is null. The nested
 * IRule classes match nested bracket ranges, "->" translation text and ":" annotation text one
 * character at a time, undoing reads when they do not match.
 */
package com.ibm.voicetools.grammar.bnf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.swt.graphics.RGB;

public class BNFSEFBodyScanner extends RuleBasedScanner {
	/**
	 * Single-character repetition operators. The keyword WordRule can match them because
	 * BNFCharDetector accepts each as a word start.
	 */
	private static String[] fgKeywords= { "+", "?", "*" };

	/**
	 * Matches a range from start to stop, skipping nested pairs. For example, with '(' and ')' the
	 * text (a(b)c) becomes one token: the inner '(' sends ignore past "b)", and the outer ')' ends
	 * the token.
	 */
	class MyMultiLineRule implements IRule {
	    	private IToken token = null;
	    	private char start;  
	    	private char stop;
	    	
	      	MyMultiLineRule( char start, char stop, IToken token) {
	    	  	this.token = token;
	    	  	this.start = start; this.stop = stop;
	      	}

	    	/**
	    	 * Consumes through the matching stop, recursing once for each nested start. It returns
	    	 * at EOF without reporting the missing stop.
	    	 */
	    	private void ignore( ICharacterScanner scanner) {
	    	  	int code;
	    	  	while( (code = scanner.read()) != ICharacterScanner.EOF && code != stop) {
	    	  		if( code == start) 
	    	  			ignore( scanner);
	    	  	}
	      	}

	    	public IToken evaluate(ICharacterScanner scanner) {
	    	  	int code = scanner.read();
	    		if( code == start) {
	    	  		while( (code = scanner.read()) != ICharacterScanner.EOF) {
		    	  		if( code == start) {
		    	  			ignore( scanner);
		    	  			continue;
		    	  		} else if( code == stop) {
	    	  				return token;
	    	  			}
	    	  		}
	    	  		// Unterminated range: the EOF read is put back and all text up to the end
	    	  		// still counts as the token.
	    	  		scanner.unread(); return token;
	    		} else {
	    	  		// The first character is not start, so undoing the single read leaves the
	    	  		// offset unchanged for the rules that follow.
	    	  		scanner.unread(); return Token.UNDEFINED;
	    	  	}
	    	}
	}

	/**
	 * Matches "->" and the translation text after it. The text ends at '.', '|', ')' or '}'
	 * outside nested parentheses or braces, or at EOF. The terminator is put back for other rules.
	 * For example, in "-> say(x) | b" the token covers "-> say(x) " and '|' is left unread.
	 */
	class TranslationRule implements IRule {
	    	private IToken token = null;

	      	TranslationRule( IToken token) {
	    	  	this.token = token;
	      	}

	    	private void ignore( ICharacterScanner scanner, char start, char stop) {
	    	  	int code;
	    	  	while( (code = scanner.read()) != ICharacterScanner.EOF && code != stop) {
	    	  		if( code == start) 
	    	  			ignore( scanner, start, stop);
	    	  	}
	      	}

	    	public IToken evaluate(ICharacterScanner scanner) {
	    	  	int code = scanner.read();
	    		if( code == '-') {
	    			code = scanner.read();
		    	  	if( code == '>') {
		    	  		while( (code = scanner.read()) != ICharacterScanner.EOF) {
			    	  		if( code == '(') {
			    	  			ignore( scanner, '(', ')');
			    	  			continue;
			    	  		} else if( code == '{') {
			    	  			ignore( scanner, '{', '}');
			    	  			continue;	    	  			
			    	  		} else if( code == '.' || code == '|' ||
		    	  					   code == ')' || code == '}') {
		    	  					   scanner.unread();	//put back for unknown word evaluation
		    	  					   return token;
		    	  			}
		    	  		}
		    	  		scanner.unread(); //put back for unknown word evaluation
		    	  		return token;
		    		} else {
		    	  		// A '-' that is not followed by '>' also reaches the unread below, so both
		    	  		// characters are returned and the scanner ends where it began.
		    	  		scanner.unread(); //put back the char after '-'
		    		}
		    	}
	    		scanner.unread(); //put back the first char
	    		return Token.UNDEFINED;
	    	}
    }

	/**
	 * Matches ':' and an annotation term after it, skipping whitespace before the term. A quoted
	 * term runs through its closing quote. Otherwise the term ends at the first whitespace or
	 * delimiter; a delimiter is put back but whitespace is consumed. For example, ": name)" gives
	 * the token ": name" and leaves ')' for the next rule.
	 */
	class AnnotationRule implements IRule {
    	private IToken token = null;
    	private char[] delimiters = { '(', ')', '"', '|', '?', '*', '+', '.', ',' };

      	AnnotationRule( IToken token) {
    	  	this.token = token;
      	}

    	private void ignore( ICharacterScanner scanner, char start, char stop) {
    	  	int code;
    	  	while( (code = scanner.read()) != ICharacterScanner.EOF && code != stop) {
    	  		if( code == start) 
    	  			ignore( scanner, start, stop);
    	  	}
      	}

    	public IToken evaluate(ICharacterScanner scanner) {
    	  	int code = scanner.read();
    		if( code == ':') { //must check beginning 
    			boolean quoted = false, begun = false;
    	  		while( (code = scanner.read()) != ICharacterScanner.EOF) {	    	  			
    	  			if( !begun && Character.isWhitespace( (char) code) )
    	  				continue;

    	  			if( !begun) {
    	  				begun = true;
    	  				if( code == '"') { //beginning quote of a quoted term
    	  					quoted = true;
    	  					continue; //read next
    	  				}
    	  			}

    	  			// Inside quotes, delimiters and whitespace belong to the term. An unclosed
    	  			// quote runs on to EOF.
    	  			if( quoted) { //process quoted text
		    	  		if( code == '"') { //end of quoted section
		    	  				return token;
    	  				}
		    	  		continue;
    	  			}

    	  			for( int i = 0; i < delimiters.length; i++) {
    	  				if( code == delimiters[ i] || Character.isWhitespace( (char) code) ) {
			    	  		if( !Character.isWhitespace( (char) code) ) 
			    	  			scanner.unread();	//put back delimeter for unknown word evaulation
			    	  		return token;
    	  				}
		    	  	}
		    	}
    	  		// The EOF read is undone, and the text read so far is still returned as the
    	  		// annotation.
    	  		scanner.unread(); //EOF
    	  		return token;
    	  	} else {
    	  		scanner.unread(); return Token.UNDEFINED;
    	  	}
    	}
	}

	/**
	 * isWordPart always returns false, so each word this detector yields is exactly one letter,
	 * digit, +, ?, *, { or }.
	 */
	class BNFCharDetector implements IWordDetector {
		public boolean isWordPart(char character) {
			return false;
		}
		
		public boolean isWordStart(char character) {
	    	if( Character.isLetterOrDigit( character) || 
	    		character == '+'  || character == '?' || 
     	        character == '*' || character == '{' || 
     	        character == '}') 
	    		return true;
     	    return false;	  
		}
	}

	
	/**
	 * Rule order matters. "<<" ... ">>" is tried before "<" ... ">"; otherwise <<main>> would be
	 * taken as the nonterminal "<<main>" ending at the first '>'.
	 */
	public BNFSEFBodyScanner(BNFSEFColorProvider provider) {

		IToken keyWordToken = new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.KEYWORD)));
		IToken defaultToken = new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.DEFAULT)));
		IToken nonTermToken = new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.NONTERMINAL)));
		IToken rootTermToken = new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.ROOTTERMINAL)));

		IToken commentToken = new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.COMMENT)));
		IToken annotationToken = new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.ANNOTATION)));

		List rules= new ArrayList();
		// add rule for single line comment
		rules.add(new EndOfLineRule("//", commentToken));

        rules.add(new SingleLineRule("<<", ">>", rootTermToken));      
		rules.add(new SingleLineRule("<", ">", nonTermToken));

        // Braces get their own word rule, so each brace on its own is colored as an annotation.
        WordRule curlyRule = new WordRule(new BNFCharDetector());
		curlyRule.addWord( "{", annotationToken);
		curlyRule.addWord( "}", annotationToken);
        rules.add(curlyRule);

		WordRule wordRule= new WordRule(new BNFCharDetector());
		// Add word rule for keywords.
		for (int i= 0; i < fgKeywords.length; i++) {
			wordRule.addWord(fgKeywords[i], keyWordToken);
		}
		rules.add(wordRule);

		IRule[] result= new IRule[rules.size()];
		rules.toArray(result);
		setRules(result);
	}
	
	/**
	 * Builds the same rule list as the first constructor. Colors come from prefs under keyWords,
	 * baseText, nonTerm, Pub, comments and Annotations. Each value is cast to RGB, so a non-null
	 * map must hold an RGB or null under every key.
	 */
	public BNFSEFBodyScanner(BNFSEFColorProvider provider, Map prefs) {
		IToken defaultToken, nonTermToken, rootTermToken, commentToken, annotationToken, keyWordToken = null;

		keyWordToken = (prefs != null) ?
		  new Token(new TextAttribute(provider.getColor((RGB)(prefs.get("keyWords")))))
		  :
		  new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.KEYWORD)));

		defaultToken = null;
		defaultToken = (prefs != null) ?
		  new Token(new TextAttribute(provider.getColor((RGB)(prefs.get("baseText")))))
		  :
		  new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.DEFAULT)));

		nonTermToken = null;
		nonTermToken = (prefs != null) ?
		  new Token(new TextAttribute(provider.getColor((RGB)(prefs.get("nonTerm")))))
		  :
		  new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.NONTERMINAL)));

		rootTermToken = null;
		rootTermToken = (prefs != null) ?
		  new Token(new TextAttribute(provider.getColor((RGB)(prefs.get("Pub")))))
		  :
		  new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.ROOTTERMINAL)));

		commentToken = null;
		commentToken = (prefs != null) ?
		  new Token(new TextAttribute(provider.getColor((RGB)(prefs.get("comments")))))
		  :
		  new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.COMMENT)));

		annotationToken = null;
		annotationToken = (prefs != null) ?
		  new Token(new TextAttribute(provider.getColor((RGB)(prefs.get("Annotations")))))
		  :
		  new Token(new TextAttribute(provider.getColor(BNFSEFColorProvider.ANNOTATION)));


		List rules= new ArrayList();
		// add rule for single line comment
		rules.add(new EndOfLineRule("//", commentToken));

        rules.add(new SingleLineRule("<<", ">>", rootTermToken));      
		rules.add(new SingleLineRule("<", ">", nonTermToken));

        WordRule curlyRule = new WordRule(new BNFCharDetector());
		curlyRule.addWord( "{", annotationToken);
		curlyRule.addWord( "}", annotationToken);
        rules.add(curlyRule);

		WordRule wordRule= new WordRule(new BNFCharDetector());
		// Add word rule for keywords.
		for (int i= 0; i < fgKeywords.length; i++) {
			wordRule.addWord(fgKeywords[i], keyWordToken);
		}
		rules.add(wordRule);

		IRule[] result= new IRule[rules.size()];
		rules.toArray(result);
		setRules(result);
	}	
}
