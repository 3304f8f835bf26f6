/*
 * Checks JSGF grammar text from a Reader by recursive descent, throwing SyntaxError at the first
 * fatal problem and collecting JSGFWarning objects for non-fatal ones. compile() reads an optional
 * "#JSGF V1.0 ...;" header, requires a grammar statement, then reads statements until input runs
 * out. Rule bodies descend through getAlternatives, getSequence and the token readers, which all
 * consume one LineNumberReader through next, peek and keep. keep appends consumed characters to
 * the shared kept buffer, which getKept returns and empties. With compiled set, weights and tags
 * are checked strictly; otherwise weights only produce warnings.
 */
package com.ibm.voicetools.grammar.util;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;

	public class SyntaxChecker
	{		static final int bufLen = 100;
	final char WARNING = 'w';
		/**
		 * Filled by keep() and keep(String); getKept returns and clears it, so each token reader
		 * must drain or clear it before the next token starts.
		 */
		StringBuffer kept = new StringBuffer();
		char[]       buf = new char[bufLen];
		LineNumberReader  reader;
		/**
		 * Set whenever a read finds no more input; compile's statement loop stops on it.
		 */
		boolean      ended = false;
		boolean hasWarning = false;
		java.util.Vector warnings = new java.util.Vector();
		boolean compiledGrammar = false; // are we checking the syntax of a compiled grammar
		
		public static final int EMPTY_RULE = 1;
		
		public SyntaxChecker( Reader reader, boolean compiled )
		{
			// The reader supplies mark/reset for lookahead and a 0-based line number, reported
			// everywhere as line+1.
			this.reader = new LineNumberReader( reader, 1024 );
			compiledGrammar = compiled;
		}
		
		/**
		 * Skips whitespace only, not comments, and does not consume the '|' or ';' it peeks; e.g.
		 * "<a> = ;" leaves ';' after '=' and adds an empty-rule warning.
		 */
		void checkForEmpty() throws IOException, SyntaxError{
			while (isspace(peek()))
				next();
			if( '|' == peek() || ';' == peek() ){
				hasWarning = true;
				warnings.add(new JSGFWarning(EMPTY_RULE,
				    BNFCompilerPlugin.getResourceString( "JSGF.warning.empty_rule" ),
				    reader.getLineNumber()+1, -1 ) );
			}
		}
		
		void clearKept()
		{
			kept = new StringBuffer();
		}
		
		public void compile()
		throws IOException, SyntaxError
		{
			// The header is optional and getHeader always returns true, so its result is not
			// tested.
			getHeader();
			skip();
			if (!getGrammarStatement())
				syntaxError("JSGF.error.first_statement" );
			// The loop ends once the skip after the last statement reads past the end of input and
			// sets ended; any failed statement is reported as an unexpected end of file.
			while (!ended)
			{
				if (!getStatement())
					syntaxError("JSGF.error.unexpected_end_of_file" );
				skip();
			}
		}
		
		/**
		 * Reads "alt | alt ..." with an optional leading /weight/ on each; returns the lone
		 * sequence's string for one alternative, "OK" for several, or null when a sequence fails.
		 */
		String getAlternatives()
		throws IOException, SyntaxError
		{
			java.util.Vector sequences = new java.util.Vector();
			java.util.Vector probabilities = new java.util.Vector();
			String sequence;
			Float prob;
			
			do
			{
				checkForEmpty();
				prob = getProb();
				// Compiled weights are all-or-none: "/1/ a | b" fails on the second pass (one
				// weight, none given), and "a | /1/ b" fails because 0 weights < 1 sequence.
				if(compiledGrammar && prob == null && probabilities.size() > 0 ){
					syntaxError("JSGF.error.illegal_weight");
				}
				else if(compiledGrammar && prob != null && probabilities.size() < sequences.size()){
					syntaxError("JSGF.error.illegal_weight");
				}
				else if(compiledGrammar && prob == null && probabilities.size()>0 && 
				probabilities.size() < sequences.size()){
					syntaxError("JSGF.error.illegal_weight");
				}
				else if( prob != null ){
					// If we are not parsing a compiled grammar, then the weight is unsupported
					if( !compiledGrammar ){
						hasWarning = true;
						warnings.add( new JSGFWarning(
						BNFCompilerPlugin.getResourceString( "JSGF.error.weight_unsupported" ),
						reader.getLineNumber()+1, -1 ) );
					}
					// Weights are kept only so their count can be compared with the number of
					// sequences.
					probabilities.addElement(prob);
				}
				sequence = getSequence();
				if (null==sequence)
					return null;
				sequences.addElement(sequence);
			} while (getLiteral("|"));
			
			if ( sequences.size() == 1 )
				return (String)sequences.elementAt( 0 );
			else
				return "OK";
		}
		
		/**
		 * Copies characters into kept until terminator appears outside quotes and outside nested
		 * () or {} groups, recursing for each group; needed decides whether the terminator itself
		 * is kept. Returns false only at end of input.
		 */
		boolean getBalanced( String terminator, boolean needed )
		throws IOException
		{
			boolean inTerminal = false; // inside a "terminal"?
			while (!ended)
			{
				if (keep("\""))
					inTerminal = !inTerminal;   // toggle status
				
				else if (!inTerminal)
				{
					if (keep("("))
						getBalanced(")", true);
					else if (keep("{"))
						getBalanced("}", true);
					else if (needed? keep(terminator) : next(terminator))
						return true;
					else
						keep();
				}
				else keep();
			}
			return false;
		}
		
		/**
		 * Like getDelimited, but counts nested openers: after the first '{' of "{a {b} c}", the
		 * inner '{' raises nestedCount to 1, its '}' is kept and lowers it to 0, and the last '}'
		 * ends it, returning "a {b} c". A backslash is dropped and the next character kept
		 * verbatim.
		 */
		String getNestedDelimited( String before, String after, boolean allowMultiLines )
		throws IOException, SyntaxError
		{
			int nestedCount=0;
			skip();
			if (peek(before) )
			{
				next();
				for ( char c;; )
				{
					if ( peek( before ) )
						nestedCount++;
					if ( peek( after ) && nestedCount == 0 )
					{
						next();
						return getKept();
					}
					if ( peek( after ) )
					{
						c = keep();
						nestedCount--;
					}
					else if ( peek( "\\" ) )
					{
						next();
						c = keep();
					}
					else
					{
						c = keep();
						if ((c == '\n') && (!allowMultiLines))
							syntaxError("JSGF.error.end_of_line" );
					}
					// keep returns '\0' at end of input, so an unclosed group falls through to
					// clear kept and return null.
					if (c == '\0')
						break;
				}
			}
			clearKept();
			return null;
			
		}
		/**
		 * Returns the text between before and after with escapes removed, e.g. "say \"hi\"" in
		 * quotes gives say "hi"; null with kept cleared if before is absent or input ends first.
		 */
		String getDelimited( String before, String after, boolean allowMultiLines )
		throws IOException, SyntaxError
		{
			skip();
			if (peek(before))
			{
				next();
				for (char c = '0';; )
				{
					if (peek(after))
					{
						next();
						return getKept();
					}
					else if (peek("\\"))
					{
						next();
						c = keep();
					}
					else
					{
						c = keep();
						if ((c == '\n') && (!allowMultiLines))
							syntaxError("JSGF.error.end_of_line" );
					}
					if (c == '\0')
						break;
				}
			}
			clearKept();
			return null;
		}
		
		/**
		 * Expects "grammar name;" where the name is read as a terminal, quoted or bare.
		 */
		boolean getGrammarStatement()
		throws IOException, SyntaxError
		{
			if (getLiteral("grammar"))
			{
				if (getTerminal() == null)
					syntaxError("JSGF.error.missing_grammar_name" );
				if (!getLiteral(";"))
					syntaxError("JSGF.error.missing_end_statement" );
				return true;
			}
			else
				return false;
		}
		
		/**
		 * "#JSGF" is matched without a preceding skip, so it must start the input; after "V1.0"
		 * the rest of the header must reach ';' before any newline, while end of input ends it
		 * silently.
		 */
		boolean getHeader()
		throws IOException, SyntaxError
		{
			char c;
			if (next("#JSGF"))
			{
				skip();
				if (!next("V1.0"))
				  syntaxError("JSGF.error.bad_version" );
    			while ((c = next()) != '\0' && c!= ';')
    			{
    				if ( c == '\n' )
    				  syntaxError("JSGF.error.missing_header_end_statement" );
    			}
			}
			return true;
			
		}
		
		String getKept()
		{
			String s = kept.toString();
			clearKept();
			return s;
		}
		
		/**
		 * Skips whitespace and comments, then consumes s only if it matches in full.
		 */
		boolean getLiteral( String s )
		throws IOException
		{
			skip();
			return next( s );
		}
		
		String getNonterminal()
		throws IOException, SyntaxError
		{
			return getDelimited("<", ">", false);
		}
		
		/**
		 * Reads a weight such as "/0.5/" as 0.5. Text between the slashes that is not a number
		 * is reported as a syntax error.
		 */
		Float getProb()
		throws IOException, SyntaxError
		{
			String s = getDelimited("/", "/", false);
			if (s==null)
				return null;
			try {
				return new Float(s);
			} catch (NumberFormatException e) {
				syntaxError("JSGF.error.illegal_weight");
				return null;
			}
		}
		
		/**
		 * Reads terms until none fits; returns "OK" when stopped at a rule terminator, left
		 * unconsumed for the caller, and null otherwise. The terms vector only lets a tag check
		 * that something precedes it.
		 */
		String getSequence() throws IOException, SyntaxError
		{
			String term;
			String tag;
			java.util.Vector terms = new java.util.Vector();
			
			while (true)
			{
				term = null;
				// "{x} a" fails as a misplaced tag because no term precedes it.
				if ((tag = getTag()) != null)
				{
					int last = terms.size();
					if (last > 0)
					{
						terms.setElementAt((String)terms.elementAt(last-1), last-1); // no change; this is a hack
					}
					else
						syntaxError("JSGF.error.misplaced_tag" );
					
					// Trimming lets { "x" } pass isValidTag in compiled mode.
					tag = tag.trim();
					
					if ( compiledGrammar && !isValidTag(tag) ){
						syntaxError("JSGF.error.invalid_tag" );
					}
				}
				else if (getLiteral("["))
				{
					if ((term = getAlternatives()) == null)
						return null;
					if (!getLiteral("]"))
						return null;
				}
				else if (getLiteral("("))
				{
					if ((term = getAlternatives()) == null)
						return null;
					if (!getLiteral(")"))
						return null;
				}
				else if ((term = getTerminal()) != null)
				{
					// plain or quoted terminal
				}
				else if ((term = getNonterminal()) != null)
				{
					// <rule> reference
				}
				else if ( getLiteral("->") )
				{
					
					// A d-tag is an optional parenthesized group followed by everything up to the
					// rule terminator, with nested {} and () kept balanced; all of it is collected
					// then discarded.
					skip();
					if ( next( "(" ) )
						getBalanced( ")", false );
					while ( !peekRuleTerminator() )
					{
						if ( keep( "{" ) )
							getBalanced( "}", true );
						else if ( keep( "(" ) )
							getBalanced( ")", true );
						else if ( keep() == '\0' )
							syntaxError("JSGF.error.end_of_file_in_tag");
					}
					
					// d-tags are not merged with the terms, so they are thrown away
					this.stripTrailingKeptSpaces(); //trim() does not work on StringBuffers
					getKept();
				}
				else
				{
					if (peekRuleTerminator())
						return "OK";
					else
						return null;
				}
				
				// The operator replaces the stored value, so it is recorded even after a tag,
				// which leaves term null.
				if (getLiteral("+"))
					term = "+";             // one or more
				else if (getLiteral("*"))
					term = "*";             // zero or more
				
				if (term != null)
					terms.addElement(term);
			}
		}
		
		/**
		 * Imports only add a warning and are skipped through ';'; otherwise expects "[public]
		 * <name> = alternatives ;" and returns false at the first missing part.
		 */
		boolean getStatement()
		throws IOException, SyntaxError
		{
			if ( getLiteral("import") ){
				// import statements are not analyzed and are thrown away
				hasWarning = true;
				warnings.add( new JSGFWarning(
				    BNFCompilerPlugin.getResourceString( "JSGF.error.cannot_import" ),
				    reader.getLineNumber()+1, -1 ) );
				throwAwayTo(';');
			}
			else{
				boolean isPublic = false;
				if (getLiteral("public") )
				{
					isPublic = true;
				}
				
				
				
				if (getNonterminal() == null)
					return false;
				
				
				if (!getLiteral("="))
					return false;
				
				if (getAlternatives() == null){
						System.out.println("point 1");
					return false;
				}
				
				
				if (!getLiteral(";"))
				{
						System.out.println("point 2");
					return false;
				}
				
				
			}
			return true;
		}
		
		/**
		 * Tags may span lines and contain nested braces.
		 */
		String getTag() throws IOException, SyntaxError {
			return getNestedDelimited("{", "}", true);
		}	    
		
		/**
		 * A quoted string wins; otherwise characters are collected until whitespace, end of input
		 * or a special character, so "hello<x>" yields "hello" and leaves "<x>". Null when nothing
		 * was collected.
		 */
		String getTerminal()
		throws IOException, SyntaxError
		{
			skip();
			String result = getDelimited("\"", "\"", false);
			if (result != null)
				return result;
			while (!peekSpecial())
				keep();
			if (haveKept())
				return getKept();
			else
				return null;
		}
		
	    public JSGFWarning[] getWarnings(){
	        JSGFWarning[] warn = new JSGFWarning[warnings.size()];
	        warnings.copyInto( warn );
	        return warn;
	    }
	    public boolean hasWarning(){
	        return hasWarning;
	    }	
	    
	    /**
		 * returns true if test occurs in s
		 */
	    boolean in(char test, String s) {
    		return s.indexOf(test) >= 0;
	    }

	    /**
		 * returns true if test is a whitespace
		 */
		
	    boolean isspace(char test) {
    		return in(test, " \t\r\n");
	    }	    

	    /**
		 * returns true if there is kept text
		 */
	    boolean haveKept() {
    		return kept.length() > 0;
	    }

	    /**
		 * get a character and save it
		 */
	    char keep() throws java.io.IOException {
    		char c = next();
    		if (c != '\0')
    			kept.append(c);
    		return c;
	    }

	    /**
		 * get a string and save it if true
		 */
	    boolean keep(String target) throws java.io.IOException {
    		if (next(target)) {
    			kept.append(target);
    			return true;
    		}
    		else
    			return false;
	    }

	    /**
		 * get a character
		 */
	    char next() throws java.io.IOException {
    		if (reader.read(buf, 0, 1) > 0)
    			return buf[0];
    		ended = true;
    		return '\0';
	    }

	    /**
		 * get a string and return true if matches
		 */
	    boolean next(String target) throws java.io.IOException {
    		reader.mark(bufLen);
    		int cnt = reader.read(buf, 0, target.length());
    		if (cnt > 0 && cnt < target.length()) {
    			reader.reset();
    			return false;
    		}

    		if (cnt > 0) {
    			for (int i=0; i < cnt; i++) {
    				if (target.charAt(i) != buf[i]) {
    					reader.reset();
    					return false;
    				}
    			}
    			return true;
    		} else {
    			ended = true;
    			return false;
    		}
	    }

	    /**
		 * get a character, but put it back
		 */
	    char peek() throws java.io.IOException {
    		reader.mark(1);
    		int cnt = reader.read(buf, 0, 1);
    		
    		if (cnt > 0) {
    			reader.reset();
    			return buf[0];
    		}
    		ended = true;
    		return '\0';
	    }

	    /**
		 * get a string, but return false if target doesn't match
		 */
	    boolean peek(String target) throws java.io.IOException {
    		reader.mark(bufLen);
    		int cnt = reader.read(buf, 0, target.length());
    		
    		if (cnt > 0) {
    			for (int i=0; i < cnt; i++) {
    				if (target.charAt(i) != buf[i]) {
    					reader.reset();
    					return false;
    				}
    			}
    			reader.reset();
    			return true;
    		} else {
    			ended = true;
    			return false;
    		}
	    }
	    
	    /**
		 * returns true if the next terminal is a rule terminator,
		 * i.e. '|', ')', ']', ';'
		 */
	    boolean peekRuleTerminator()
    	throws IOException
	    {
	        return peek("|") || peek(";") ||
            peek(")") || peek("]");
	    }

	    /**
		 * Look at the next character and return true if it is terminator
		 * character, i.e. whitespace, and all the special chars in JSGF and 
		 * BNF such as <,=  and so on. 
		 */
	    boolean peekSpecial() throws java.io.IOException {
    		char c = peek();
    		// '/' and "->" count as special so bare words end before a weight or a d-tag arrow.
    		return c == '\0' || isspace(c) || in(c, "/<|*+?=(){}[]\";") || peek("->");
	    }


	    /** 
		 * skips whitespace and comments
		 */
	    void skip() throws java.io.IOException {
    		for (;;) {
				
    			if (isspace(peek()) )
    				next();
    			else if (next("//"))
    			{
    				for (char c = next(); (c != '\0') && (c != '\n'); c = next());
    			}
    			else if (next("/*"))
    			{
					while (!next("*/") && next() != '\0'){
					}
    				
    			}
    			else
    				break;
    		}
	    }

		void stripTrailingKeptSpaces() {
			String temp = kept.toString();
			// Trims both ends of kept; StringBuffer.replace clamps Integer.MAX_VALUE to the buffer
			// length.
			kept.replace(0, Integer.MAX_VALUE, temp.trim());
		}

		/**
		 * The message is looked up from the resource key; the line is where the reader stood when
		 * the error was found.
		 */
		private void syntaxError( String msgKey ) 
		throws SyntaxError{
			String msg = BNFCompilerPlugin.getResourceString( msgKey );
			int lineNum = reader.getLineNumber()+1;
			throw new SyntaxError(msg, lineNum );
		}
		
		private void syntaxError( String msgKey, char ch ) 
		throws SyntaxError{
			String msg = BNFCompilerPlugin.getResourceString( msgKey );
			int lineNum = reader.getLineNumber()+1;
			throw new SyntaxError(msg, lineNum, ch );
		}	    
	    
	    /**
	     * Accepts exactly one quoted string: "\"a\"" passes, "\"a\" \"b\"" fails because the
	     * second quote at index 2 is before the end, and a lone quote fails since indexOf returns
	     * -1.
	     */
	    private boolean isValidTag( String tag ){
	        boolean validTag = true;
	        if( !tag.startsWith( "\"" ) || !tag.endsWith( "\"" ) ){
	            validTag = false;
	        }
	        else{
	            int index = tag.indexOf( "\"", 1 );
	            if ( index < tag.length()-1 ){
	                validTag = false;
	            }
	        }
	        return validTag;
	    }
	    
	    /**
		 * throws away characters until delimeter
		 */
	    void throwAwayTo(char after) throws java.io.IOException {
    		char c;
    
    		for(c = next(); (c != '\0') && (c != after); c = next());
	    }
	}
