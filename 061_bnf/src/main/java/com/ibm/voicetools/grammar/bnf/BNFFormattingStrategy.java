package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.ide.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.Stack;

import org.eclipse.jface.text.formatter.IFormattingStrategy;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 * Strategy to format a BNF file.
 */
public class BNFFormattingStrategy implements IFormattingStrategy
{
	private StringBuffer input = new StringBuffer(), 
						 output = new StringBuffer(),
						 stripped = new StringBuffer(); // input with extraneous spaces removed
	private BNFSEFSourceViewerConfiguration config;
	private ISourceViewer sourceViewer;
	private final int SPACES_AFTER_EQUAL = 1;
	private final char SPACE=' ';
	boolean ended = false,
			afterComment = false;
	private StringReader reader;
	final static int bufLen = 100;
	char[] charBuf = new char[bufLen];
	/**
	 * Set from index when '=' is read. For "<a> = x", index is 4 at the '=', so pipes are indented
	 * 4 spaces and continuation lines 6.
	 */
	private int markEqual=0; // column of the equal sign, used for indentation
	/**
	 * Only characters read with next(true) advance this. Spaces before the first term of a line
	 * and newlines do not, so the count stays aligned with visible columns.
	 */
	private int index = 0;	// current column in the line
	Stack stack = new Stack(); // for parentheses
	
	public BNFFormattingStrategy(BNFSEFSourceViewerConfiguration c, ISourceViewer s)
	{
		config = c;
		sourceViewer = s;
	}
	
	private String addSpaces() {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<markEqual; i++)
			sb.append(SPACE);
		return(sb.toString());
	}
	
	/* adds <code>s</code> to the formatted string 
	 * (used to indent under the equal sign)
	 */
	public void alignUnderEqual(String s) {
		output.append(s);
	}
	
	/**
	 * Copies characters up to and including the first 'to'. If the input ends first, it stops
	 * without a terminator. countIndex decides whether copied characters advance the column used
	 * for alignment.
	 */
	void appendTo(char to, boolean countIndex)
	throws IOException
	{
		while (peek()!=to && !ended)
			if (countIndex)
				output.append(next(true));
			else
				output.append(next(false));
		if (ended) return;
		if (countIndex)
			output.append(next(true));
		else
			output.append(next(false));
	}
	StringBuffer appendTo(char to, boolean countIndex, StringBuffer s)
	throws IOException
	{
		while (peek()!=to && !ended)
			if (countIndex)
				s.append(next(true));
			else
				s.append(next(false));
		if (ended) return s;
		if (countIndex)
			s.append(next(true));
		else
			s.append(next(false));
		return s;
	}
	
	/**
	 * Same as the char version, but the whole terminator string is copied once it is found.
	 */
	void appendTo(String to, boolean countIndex)
	throws IOException
	{
		while (!peek(to) && !ended)
			if (countIndex)
				output.append(next(true));
			else
				output.append(next(false));
		if (ended) return;
		if (countIndex)
			for (int i=0; i < to.length(); i++)
				output.append(next(true));
		else
			for (int i=0; i < to.length(); i++)
				output.append(next(false));
	}
	StringBuffer appendTo(String to, boolean countIndex, StringBuffer s)
	throws IOException
	{
		while (!peek(to) && !ended)
			if (countIndex)
				s.append(next(true));
			else
				s.append(next(false));
		if (ended) return s;
		if (countIndex)
			for (int i=0; i < to.length(); i++)
				s.append(next(true));
		else
			for (int i=0; i < to.length(); i++)
				s.append(next(false));			
		return s;
	}
	
	void clearBuf(StringBuffer s) {
		s.delete(0, s.length());
	}
	
	/**
	 * Walks back over spaces, tabs, CR and LF. Without withNewlines it stops at the last line
	 * break, so "x \n  " becomes "x \n" and the break is kept.
	 */
	private StringBuffer deleteSpacesAtEnd(StringBuffer str, boolean withNewlines) {
		if (str.length() > 0)
			for (int i = str.length()-1;
					i>=0 && (str.charAt(i)==' ' || str.charAt(i)=='\t' || str.charAt(i)=='\r' || str.charAt(i)=='\n');
					i--)
			// delete trailing whitespace, stopping at a line break unless withNewlines is set
			if (withNewlines || (str.charAt(i) != '\r' && str.charAt(i) != '\n'))
				str.deleteCharAt(i);
			else
				return str;
		return str;
	}
	// format a BNF grammar string
	private void doFormat()
	throws IOException
	{
		char s;
		boolean firstTerm=true;
		StringBuffer parenth = null;
		while (!ended) { 
			s = peek();
			// separators
			if (peek()=='|' || peek()=='\n' || peek()=='=' || 
				peek("//") || peek()=='.' || peek() =='\\') {
			// print a pipe		
			if (peek()=='|') {
				parenth=null;
				alignUnderEqual(addSpaces()); 
				output.append(next(true));
				for(int i=0; i<SPACES_AFTER_EQUAL; i++) 
					output.append(SPACE);
			}
			// a newline starts a new line; the column count restarts
			else if (peek()=='\n') {
				output.append(next(false)); // don't count newlines as terms, for alignment
				index=0; // newline indicates start of line
		    }
		    // remember the column of the equal sign for alignment
		    else if (peek()=='=') {
		    	markEqual=index;
		    	output.append(next(true));
		    }
		    // a period followed by a digit is part of a decimal number
		    else if (peek()=='.' && Character.isDigit(peek(2))) {
		    	output.append(next(true));
		    }
		    else if (peek()=='.') {
		    	if (output.charAt(output.length()-1) == '\n')
		    		alignUnderEqual(addSpaces());
	    		// A period ends a rule. Resetting firstTerm keeps the leading spaces of the next
	    		// line, and the column count restarts.
	    		firstTerm=true;
	    		output.append(next(true));
	    		index=0;
	    		// With no comment after the period on the same line, following spaces are dropped
	    		// and the line is made to end right after the period.
	    		if (!trailingComment("//")) {
		    		skipSpaces(false);
		    		if (peek()=='\n')
		    			output.append(next(false));
		    		if (peek()!='\n')
		    			output.append('\n');
	    		}

		    }
		    else if (peek("//")) {
		    	// A comment is copied through its newline without counting columns, so index still
		    	// reflects the start of the next line.
		    	appendTo('\n', false); // don't count indices, need to know where \n is located
		    	skipSpaces(true);
		    	if (firstTerm) output.append('\n');
		    }
		    else if (peek()=='"'){
		    	output.append(next(true));
		    	appendTo('"', true);
		    }
		    else if (peek()=='\\') {
		    	output.append(next(true));
		    	if (peek()=='.') 
		    		output.append(next(true));
		    }
		    }
			// print the term
			else { 
				if (peek()==' ' && firstTerm) { // spaces before the first term are kept
					output.append(next(false)); // append, don't count spaces (otherwise alignment messed up)	
					continue;
				}
				// continuation line: indent under the equal sign
				if (output.length()>0 && output.charAt(output.length()-1)=='\n' && !firstTerm) {
					parenth=null;
					alignUnderEqual(addSpaces());
					output.append(SPACE); output.append(SPACE); // add two more spaces to the tab for subsequent lines
				}
				// if the expression is parenthesized, keep the enclosed text intact
				if (peek() == '(') {
					printParenth();
				}
				else if (peek() == '\"'){ // anything enclosed in quotes is not reformatted (such as 'hello world')
					output.append(next(true));
					appendTo('\"', true);
				}
			    else
				    output.append(next(true));
				firstTerm = false;
			}
			s = peek();
		}
	}
	/** 
	 * scan input text and format it 
	 * 
	 * @param content the input
	 * @param isLineStart not used
	 * @param indentation not used
	 * @param positions not used
	 * @return the formatted <code>content</code>, or <code>content</code> unchanged if formatting fails
	 */
	public String format(String content, boolean isLineStart, String indentation, int[] positions)
	{	
		// initializations
		markEqual = 0;
		ended=false;
		index = 0;
		clearBuf(input); clearBuf(output); clearBuf(stripped);
		if (content.length() < 1)
			return content;
		input.append(content);
		// The first pass (removeSpaces) reads the original text. The second pass reads the
		// stripped text, so index and ended must be reset between them, because the first pass
		// leaves ended true.
		reader = new StringReader(input.toString());
		try{
			// remove extraneous spaces from input text
			stripped = removeSpaces();
			reader = new StringReader(stripped.toString());	
			index = 0; ended = false; // initialize
			// do format on stripped text
			while (!ended)
				doFormat();
		}
		catch (Exception e){
			Log.log(this , e.getMessage());
			return content; /* just in case something is wrong during formatting */
		}
		String str = output.toString();
		index = 0;
		return str;
	}
	public void formatterStarts(String initialIndentation) {
	} // end formatterStarts
	/**
	 * The editor's pronunciation check is run after every formatting pass.
	 */
	public void formatterStops( ) {
		/* do validation pass (on pronunciation checkmarks) */
		config.getEditor().verifyPronunciation();
	} // end formatterStops

	
	boolean in(char c, String l) {
		return (l.indexOf(c) >= 0);
	}
	boolean isspace(char c, boolean eatReturns) {
		if (eatReturns)
			return in(c, " \t\n\r");
		else			
			return in(c, " \t");
	}
	
	// read the next character of input
	char next(boolean count) throws IOException{	
		// At end of input this returns '\0' and sets ended. Callers test ended rather than the
		// returned character.
		if (reader.read(charBuf, 0, 1) > 0){
			if (count) { // don't count spaces between terms to align correctly
				index++;
			}
			return charBuf[0];
		}
		ended = true;
		return '\0'; // eof character
	}
	
	// same as next() but does not increment reader
	char peek() throws IOException{
		// need to use the mark/reset to simulate one-character lookahead
		reader.mark(1);
		if (reader.read(charBuf, 0, 1) > 0){
			reader.reset();
			return charBuf[0];
		}
		ended = true;
		return '\0';
	}
	
	// same as peek() but lets you look ahead by many characters
	char peek(int len) throws IOException{
		// need to use the mark/reset to simulate lookahead
		reader.mark(len);
		if (reader.read(charBuf, 0, len) > 0){
			reader.reset();
			return charBuf[len-1];
		}
		ended = true;
		return '\0';
	}
	
	// check whether the input continues with str, without consuming it
	boolean peek(String str) throws IOException{
		// At most str.length() characters are read, and str must not be longer than bufLen.
		reader.mark(bufLen);
		int len = reader.read(charBuf, 0, str.length());
		if (len > 0){
			for (int i=0; i<len; i++)
				if (str.charAt(i) != charBuf[i]) {
					reader.reset();
					return false;
				}
			reader.reset();
			return true; // reader is still at position it was in before
		}
		ended = true;
		return false;
	}
	
		// print all the text enclosed by parentheses (will be treated as
		// a single term)
	void printParenth()
	throws IOException
	{
		// use character '(' to go one level deeper, use ')' to go back
		Character c = new Character ('m'); // anything but a parenthesis to push on the stack
		stack.clear();
		stack.push(c);
		output.append(next(true)); // don't append spaces (alignment messed up)
		while (!stack.empty() && !ended) {
			if ('(' == peek() || '[' == peek()) {
				output.append(next(true));
				stack.push(c);
			}
			else if (')' == peek() || ']' == peek()) {
				output.append(next(true));
				stack.pop();
			}
			else
				output.append(next(true));
		}
	}

		// print all the text enclosed by parentheses (will be treated as
		// a single term)
	StringBuffer printParenth(StringBuffer s)
	throws IOException
	{
		// use character '(' to go one level deeper, use ')' to go back
		Character c = new Character ('m'); // anything but a parenthesis to push on the stack
		stack.clear();
		stack.push(c);
		s.append(next(true)); // count spaces etc.
		while (!stack.empty() && !ended) {
			if ('(' == peek() || '[' == peek()) {
				s.append(next(true));
				stack.push(c);
			}
			else if (')' == peek() || ']' == peek()) {
				s.append(next(true));
				stack.pop();
			}
			else
				s.append(next(true));
		}
		return s;
	}

	
	
		// remove all extraneous spaces in input
	private StringBuffer removeSpaces()
	throws IOException
	{
		// The first pass normalizes spacing. Whitespace before '=' (line breaks included) becomes
		// " = ". Each '|' is moved to its own line with the following spaces dropped. Spaces are
		// trimmed at line ends and starts. Quotes, comments and parenthesized text are copied as
		// is. "<a>=x|y" becomes "<a> = x\n|y", which the second pass turns into "<a> = x\n    |
		// y".
		StringBuffer str = new StringBuffer();
		char s;
		while (!ended) { 
				// separators get their surrounding spaces normalized
				if (peek()=='|' || peek()=='=' || peek()=='\n' || peek()=='\"' 
					|| peek("//") || peek() == '(') {
					if (peek()=='=') {
						str = deleteSpacesAtEnd(str, true);
						str.append(SPACE); str.append(next(true)); // need whitespace between weight and left side
						// line up right sides of '=' through '|'
						for (int i=0; i<SPACES_AFTER_EQUAL; i++) 
							str.append(SPACE);
						skipSpaces(true);
					}
					else if (peek() == '\"') {
			    		str.append(next(true));
			    		str = appendTo('\"', true, str);
					}
					else if (peek("//")) { // skip comments without changing text
						str = appendTo('\n', true, str); 
					}
					else if (peek()=='\n') {
						str = deleteSpacesAtEnd(str, true);
						str.append(next(false));
						skipSpaces(false);
					} 
					else if (peek() == '(') { // don't change text within parentheses (may have regular expressions)
						str = printParenth(str);
					}
					else if (peek() == '|') {
						str = deleteSpacesAtEnd(str, true);
						str.append('\n');
						str.append(next(true));
						skipSpaces(true);
					}
				}
			else {
				str.append(next(true));
				}
				s = peek(); 
			}
		return str;
	}
	
	// get to start of the next term (not counting spaces)
	private void skipSpaces(boolean withNewlines)
	throws IOException
	{
		while (isspace(peek(), withNewlines)) {
			next(false); // skipped spaces are not counted
		}
		// The extra peek sets ended when the skipped spaces ran to the end of input.
		peek(); // use to set ended variable
	}
	
	// check to see if there is a trailing comment
	boolean trailingComment(String str)
	throws IOException
	{
		// Looks at most bufLen characters ahead and skips leading spaces before comparing. The
		// reader is reset, so nothing is consumed.
		reader.mark(bufLen);
		int len;
		if ((len=reader.read(charBuf, 0, bufLen)) > 0){
			int i=0;
			for (; charBuf[i]==' '; i++) ;
			for (int j=0; i<len && j < str.length(); j++, i++)
				if (str.charAt(j) != charBuf[i]) {
					reader.reset();
					return false;
				}
			reader.reset();
			return true; // reader is still at position it was in before
		}
		ended = true;
		return false;
	}
}
