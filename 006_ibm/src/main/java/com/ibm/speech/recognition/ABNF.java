/*
 * Compiles ABNF grammar text into the rules of a grammar object, using scanning helpers inherited
 * from JSGF. compile reads an optional header, then calls getStatement until the input ends. Each
 * statement is either a declaration or a rule definition, whose body getSequence builds from
 * groups, optional parts, tokens, rule and URI references, tags and repeat counts. A base
 * declaration is stored in a field and applied only to URI references parsed after it, so
 * declaration order matters. Last, compile gives the grammar a name the recognizer does not
 * already hold.
 */
package com.ibm.speech.recognition;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Recognizer;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleCount;
import javax.speech.recognition.RuleName;
import javax.speech.recognition.RuleSequence;
import javax.speech.recognition.RuleTag;
import javax.speech.recognition.RuleToken;

/* JSGF grammar extended with ABNF features.
 */

class ABNF extends JSGF {
	/** SCCS source and object file location marker.
	 */
	public static final String
		sccsid = "@(#) com/ibm/speech/recognition/ABNF.java, Browser, Park, updtIY51179 SID=1.6 modified 02/08/06 15:04:19 extracted 04/01/14 20:15:54" ;

	public static final String
		SHORT_STRING = Copyright.SHORT_STRING ;

	static int
	getFormatType() {
		return 1 ;
	}

	public int
	getGrammarFormatType() {
		return getFormatType() ;
	}

	String defaultLang = null;
	String baseURI = null;

	/**
	 * Repeat count parsed from the text inside angle brackets: "n" or "m-n", optionally followed
	 * by a probability between slashes; -1 marks a bound that is absent or not a number.
	 */
	private class Repeats{
		int m = -1;
		int n = -1;
		Float prob = null;
		Repeats( String s ) {
			String t = new String(s).trim();
			int p = s.indexOf("/");
			if ( -1 != p ) {
				t = s.substring(0, p).trim();
				prob = getProb(s);
			}
			// Example: "2-5 /0.5/" gives t "2-5", m 2, n 5 and prob 0.5; "2-" gives m 2 and n -1,
			// because the empty upper bound fails to parse; "-5" gives m -1 and leaves n at -1.
			p = t.indexOf("-");
			if ( -1 == p ) {
				try {
					n = Integer.parseInt(t);
				}
				catch( NumberFormatException e ) {
					n = -1;
				}
			}
			else {
				try {
					m = Integer.parseInt(t.substring(0, p));
				}
				catch( NumberFormatException e ) {
					m = -1;
				}
				catch( IndexOutOfBoundsException e ) {
					m = -1;
				}
				if ( m != -1 ) {
					try {
					n = Integer.parseInt(t.substring(p+1));
					}
				catch( NumberFormatException e ) {
					n = -1;
					}
				catch( IndexOutOfBoundsException e ) {
					n = -1;
				}
				}
			}

		}

		/**
		 * Takes the text between the first and last slash; returns null when there are fewer than
		 * two slashes or that text is not a number.
		 */
		Float getProb( String s ) {
			int p1 = s.indexOf("/");
			int p2 = s.lastIndexOf("/");
			if ( ((-1 == p1) || (-1 == p2) || (p1 >= p2)) )
				return null;
			String t = s.substring(p1+1,p2);
			if ( t == null )
				return null;
			Float f = null;
			try {
				f = new Float(t);
			}
			catch( NumberFormatException e ) {
				f = null;
			}
			return f;
		}
	}

	Repeats
	getRepeats() throws IOException, SyntaxError {
		String s = getDelimited( "<", ">", true ) ;
		if ( null == s )
			return null;
		else {
			return new Repeats(s);
		}
	}

	private class
	URIRule {
		String uri = null;
		String mimeType = null;
		URIRule( String s1, String s2 ) {
			uri = s1;
			mimeType = s2;
		}
	}

	String
	getURI() throws IOException, SyntaxError {
		return getDelimited( "<", ">", false ) ;
	}

	String
	getURIType() throws IOException, SyntaxError {
		if ( next( "~" ) )
			return getDelimited( "<", ">", false ) ;
		else
			return null;
	}

	/**
	 * Returns null unless the input here starts with "$<", so a plain $name falls through to
	 * getNonterminal in getSequence; an optional ~<type> after the URI becomes the media type.
	 */
	URIRule
	getURIRule() throws IOException, SyntaxError {
		URIRule r = null;
		skip();
		if ( peek( "$<" ) ) {
			next();
			String uri = getURI() ;
			String uriType = getURIType() ;
			r = new URIRule(uri, uriType);
		}
		return r;
	}

	/**
	 * Collects characters until the terminator snp, which is consumed but not kept, and a
	 * backslash makes the next character literal. End of input clears the buffer and returns null;
	 * a newline is a syntax error unless multilineCommentMode is set.
	 */
	String
	getDelimited( String snp, boolean multilineCommentMode )
						throws IOException, SyntaxError {
		skip() ;
		while ( true ) {
			if ( peek( snp ) ) {
				next() ;
				break ;
			}
			if ( peek( "\\" ) ) {
				next() ;
				if ( keep() == '\0' ) {
					clearKept();
					return null;
				}
			}
			else {
				char c = keep() ;
				if ( c == '\0' ) {
					clearKept();
					return null;
				}
				else if ( c == '\n' ) {
					if ( !multilineCommentMode )
						syntaxError( "end of line" ) ;
				}
			}
		}
		return getKept() ;
	}


	boolean
	peekSpecial() throws IOException {
		char c = peek() ;
		return(	c=='\0'	|| isspace( c )
					|| in( c, "$/<|?=(){}[]\";!" )
					|| peek( "->" )
					) ;
	}

	/**
	 * Reads "$name" and checks the name with XMLGF.validConstrainedName; returns null when no
	 * dollar sign is next or no name characters follow it.
	 */
	String
	getNonterminal()
					throws IOException, SyntaxError {
		skip() ;
		if ( peek( "$" ) ) {
			next() ;
			while ( !peekSpecial() && !peekRuleTerminator() )
				keep() ;
			if ( haveKept() ) {
				String result = getKept();
				if ( null != result ) {
					if ( !XMLGF.validConstrainedName(result) )
						syntaxError("Invalid Characters in Rule Name");
				}
				return result ;
			}
		}
		return null ;
	}


	/**
	 * The "{!{ ... }!}" form is tried first so that it is not read as a plain brace tag.
	 */
	String
	getTag() throws IOException, SyntaxError {
		String s = getDelimited( "{!{", "}!}", true );
		if ( null != s )
			return s;
		else {
			return getDelimited( "{", "}", true );
		}
	}

	/**
	 * Characters that end a sequence or a name inside it; "<" lets a repeat count follow a rule
	 * name directly, as in "$digit<4>".
	 */
	boolean
	peekRuleTerminator() throws IOException {
		return( false
						|| peek( "|" )
						|| peek( ";" )
						|| peek( ")" )
						|| peek( "<" )
						|| peek( "." )
						|| peek( ":" )
						|| peek( "-" )
						|| peek( "]" )
					) ;
	}

	/**
	 * Builds one alternative by looping over parts until none matches. It returns the sequence
	 * only if a rule terminator is next, and null on other text or an unclosed bracket or
	 * parenthesis.
	 */
	Rule
	getSequence() throws IOException, SyntaxError {

		Vector
			ruleVector = new Vector() ;
		String
			ruleTag = null ;

		while ( true ) {

			Rule
				part = null ;

			// Tags attach to the preceding part of the sequence

			String tag;
			if ( (tag = getTag()) != null ) {

				int k = ruleVector.size() ;
				if ( k<=0 ) {

					// A leading tag is attached to an empty rule.

					ruleVector.addElement( RuleName.NULL );
					k = ruleVector.size() ;
				}
				if ( k>0 ) {

					Rule
						previousPart = (Rule)ruleVector.elementAt( k-1 ) ;

					ruleVector.setElementAt(
							new RuleTag( previousPart, tag ), k-1 ) ;
				}
				else
					syntaxError( "misplaced tag" ) ;
				continue ;
			}

			// Language extensions

			String lang;
			if ( (lang = getLang()) != null ) {
				int k = ruleVector.size() ;
				if ( k>0 ) {
					syntaxError( "language identifier not supported (!"+lang+")" ) ;
				} else
					syntaxError( "misplaced language identifier" ) ;
				continue ;
			}

			else if ( getLiteral( "[" ) ) {
				part = getAlternatives() ;
				if ( part==null )
					return( null ) ;
				if ( !getLiteral( "]" ) )
					return( null ) ;
				part =
					new RuleCount( part, RuleCount.OPTIONAL ) ;
			}

			else if ( getLiteral( "(" ) ) {
				part = getAlternatives() ;
				if ( part==null )
					return( null ) ;
				if ( !getLiteral( ")" ) )
					return( null ) ;
			}

			else if ( (tag=getTerminal()) != null ) {
				part = new RuleToken( tag ) ;
			}

			else { /* See if it is a URI */
				URIRule r;
				if ( (r = getURIRule()) != null ) {
						String uri = r.uri;
						// A relative URI is resolved against the declared base; if either is
						// malformed, the URI is kept as written.
						if ( null != this.baseURI ) {
							try {
								URL baseURL = new URL( this.baseURI );
								URL tmpURL = new URL( baseURL, uri );
								uri = tmpURL.toExternalForm();
							}
							catch( MalformedURLException e ) {}
						}
					part = new IBMRuleGrammar.URIRuleName( uri, r.mimeType );
				}
				else if ( (tag=getNonterminal()) != null ) {
					part = new RuleName( tag ) ;
				} else if ( getLiteral( "->" ) ) {

					// Rule tag

					skip() ;
					// Skip a parenthesized group directly after the arrow
					if ( next( "(" ) )
						getBalanced( ")", false );
					// Collects the tag text up to the next rule terminator, keeping braced and
					// parenthesized spans whole so their inner characters do not end the tag; the
					// result wraps the whole finished sequence, not one part.
					while ( !peekRuleTerminator() ) {
						if ( keep( "{" ) )
							getBalanced( "}", true ) ;
						else if ( keep( "(" ) )
							getBalanced( ")", true ) ;
						else if ( keep()=='\0' )
							syntaxError( "end of file in tag" ) ;
					}
					stripTrailingKeptSpaces();
					ruleTag = getKept() ;
					continue ;
				} else {
					if ( peekRuleTerminator() ) {
						Rule[]
							ruleArray = new Rule[ruleVector.size()] ;
						ruleVector.copyInto( ruleArray ) ;
						Rule seq = new RuleSequence( ruleArray ) ;
						if ( ruleTag!=null )
							seq = new RuleTag( seq, ruleTag ) ;
						return( seq ) ;
					}
					else
						return( null ) ;
				}
			}

			Repeats r;
			// A repeat applies to the part just parsed: "<3>" gives 3 to 3, "<2->" gives 2 up to
			// the infinite bound, and a count with both bounds missing is dropped; the probability
			// is NaN when none was given.
			if ( null != part && (r = getRepeats()) != null ) {
				if ( (r.n < 0) && (r.m <0) ) {
					// Not a valid repeat count; ignore it.
				}
				 else {
					// Take processed data
					if ( r.n < 0 )
						r.n = IBMRuleGrammarExt.RuleRepeat.INFINITE;
					else if ( r.m < 0 )
						r.m = r.n;
					float prob = Float.NaN;
					if ( null != r.prob )
						prob = r.prob.floatValue();
					part = new IBMRuleGrammarExt.RuleRepeat( part, r.m, r.n, prob );
				}
			}

			if ( null != part )
				ruleVector.addElement( part ) ;
		}
	}

	/**
	 * Reads "!identifier" up to the next special character; returns null when no exclamation mark
	 * is next or nothing follows it.
	 */
	String
	getLang() throws IOException, SyntaxError {
		skip();
		if ( peek("!") ) { // ABNF language extension
			next();
			while ( !peekSpecial() )
				keep() ;
			if ( haveKept() ) {
				return getKept();
			}
			else
				return( null ) ;
		}  else
				return( null ) ;
	}

	/**
	 * Accepts an optional "#ABNF 1.0" header and skips the rest of it up to ";"; a newline before
	 * the ";" or any other version throws. Returns true whenever it does not throw.
	 */
	boolean
	getHeader() throws IOException,
									GrammarException {
		if ( next( "#ABNF" ) ) {
			skip();
			if ( !next( "1.0" ) )
				throw new GrammarException( "Bad version in ABNF header" ) ;

			for ( char c=next(); c!='\0'; c=next() ) {
				if ( c==';' ) {
					break;
				}
				else if ( c=='\n' ) {
					throw new GrammarException( "ABNF header must be terminated by ;" ) ;
				}
			}
		}

		return( true ) ;
	}

	/**
	 * Returns false when a rule definition is incomplete, which compile reports as an unexpected
	 * end of file. The tag-format, lexicon, meta and http-equiv declarations are read and
	 * discarded.
	 */
	boolean
	getStatement() throws IOException,
									GrammarException,
									SyntaxError {
		String s;
		boolean priv ;

		if ( getLiteral( "language" ) ) {
			defaultLang = getDelimited( ";", false );
			return( true ) ;
		}

		else if ( getLiteral( "mode" ) ) {
			skip();
			String gramMode = getDelimited( ";", false );
			if ( null != gramMode )
				grammar.setGrammarMode(gramMode.trim());
			return( true ) ;
		}

		else if ( getLiteral( "root" ) ) {
			// Only the first root with a parsed name is kept, and only if the grammar had none:
			// "root $a; root $b;" leaves $a.
			s = getNonterminal();
			if ( !getLiteral( ";" ) )
				syntaxError( "root declaration must be terminated by ;" );
			if ( grammar.getRootName() == null && s != null ) {
				grammar.setRootName( s );
			}
			return( true ) ;
		}

		else if ( getLiteral( "tag-format" ) ) {
			s = getURI();
			if ( !getLiteral( ";" ) )
				syntaxError( "tag-format declaration must be terminated by ;" );
			return( true ) ;
		}

		else if ( getLiteral( "base" ) ) {
			this.baseURI = getURI();
			if ( !getLiteral( ";" ) )
				syntaxError( "base URI declaration must be terminated by ;" );
			return( true ) ;
		}

		else if ( getLiteral( "lexicon" ) ) {
			s = getURI();
			getURIType();
			if ( !getLiteral( ";" ) )
				syntaxError( "lexicon declaration must be terminated by ;" );
			return( true ) ;
		}

		else if ( getLiteral( "meta" ) ) {
			s = getDelimited( ";", false );
			return( true ) ;
		}

		else if ( getLiteral( "http-equiv" ) ) {
			s = getDelimited( ";", false );
			return( true ) ;
		}

		// Rule definition: an optional public or private keyword, "$name", "=", alternatives and
		// ";". priv is true only after "public" and is passed to setRule unchanged.
		priv = false;
		if ( getLiteral( "public" ) )
			priv = true ;
		else
			getLiteral( "private" ) ;
		s = getNonterminal() ;
		if ( s==null )
			return( false ) ;
		if ( !getLiteral( "=" ) )
			return( false ) ;
		Rule r = getAlternatives() ;
		if ( r==null )
			return( false ) ;
		if ( !getLiteral( ";" ) )
			return( false ) ;
		grammar.setRule( s, r, priv ) ;
		return( true ) ;
	}

	void
	compile() throws IOException,
									GrammarException,
									SyntaxError {
		if (	!getHeader() )
			return ;
		skip() ;
		while ( !ended ) {
			if ( !getStatement() ) {
				syntaxError( "unexpected end of file" ) ;
			}
			skip() ;
		}
		// Give the grammar a name not yet used by the recognizer.
		String rootName = grammar.getRootName() ;
		// Name fallback order: the root name, then the grammar's own name, then "ABNF" plus this
		// object's hash code.
		if ( rootName == null )
			rootName = grammar.getName() ;
		if ( rootName == null )
			rootName = "ABNF" + hashCode() ;
		Recognizer recognizer = grammar.getRecognizer() ;
		String name = rootName ;
		int i = 1 ;
		// Appends _1, _2 and so on until the recognizer has no grammar by that name; with main and
		// main_1 taken, the grammar becomes main_2.
		while ( recognizer.getRuleGrammar( name ) != null ) {
			name = rootName + "_" + String.valueOf( i ) ;
			i++ ;
		}
		grammar.setName( name ) ;
	}

}
