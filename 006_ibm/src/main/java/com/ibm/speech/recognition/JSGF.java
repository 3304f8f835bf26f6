/*
 * Parses JSGF grammar text read one character at a time into javax.speech Rule trees. compile
 * stores named rules in an IBMRuleGrammar, ruleFor returns one rule expression, and tokenize
 * appends bare terminal strings to a Vector. The peek, next and keep primitives share the reader,
 * the ended flag and the kept buffer: keep appends each consumed character to kept and getKept
 * drains it, so each token scan must begin with kept empty. Control descends from compile through
 * getHeader, getGrammarStatement and getStatement to getAlternatives and getSequence, and
 * getSequence recurses back into getAlternatives for groups and optional brackets.
 */
package com.ibm.speech.recognition;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Vector;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Recognizer;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleAlternatives;
import javax.speech.recognition.RuleCount;
import javax.speech.recognition.RuleName;
import javax.speech.recognition.RuleSequence;
import javax.speech.recognition.RuleTag;
import javax.speech.recognition.RuleToken;

class JSGF implements GrammarFormat {
    
    public static final String sccsid =
      "@(#) com/ibm/speech/recognition/JSGF.java, Browser, Park, updtIY51179 SID=1.6 modified 03/04/02 12:18:28 extracted 04/01/14 20:14:51";
  final static public String SHORT_STRING =
                 "Licensed Materials - Property of Acme " +
                 "5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. " +
                 "US Government Users Restricted Rights - "+
                 "Use, duplication or disclosure restricted by "+
                 "GSA ADP Schedule Contract with Acme Corp.";
    
    /**
     * Read-ahead limit passed to mark by peek(String) and next(String), so literals compared by
     * them must be no longer than this; buf itself only ever uses index 0.
     */
    final static int bufLen = 100;
    /**
     * Characters consumed through keep accumulate here until getKept returns and clears them.
     */
    StringBuffer kept = new StringBuffer();
    char buf[] = new char[bufLen];

    LineNumberReader reader;
    /**
     * Set once any read finds no more input; compile and tokenize loop until it is set, and only
     * init clears it.
     */
    boolean ended = false;
    IBMRuleGrammar grammar;
    String fileName;
    Vector vector;

    JSGF(IBMRuleGrammar grammar, Reader reader, String fileName) {
	this.grammar = grammar;
	this.reader = new LineNumberReader(reader, 1024);
	this.fileName = fileName;
    }

    JSGF(Vector vector, Reader reader) {
  	this.vector = vector;
  	this.reader = new LineNumberReader(reader, 1024);
    }

    JSGF(Reader reader) {
	this.reader = new LineNumberReader(reader, 1024);
    }
    
    static void dbg(String s) {
	IBMRecognizer.dbg(s);
    }

    /**
     * Returns the next character without consuming it; at end of input it returns 0 and sets
     * ended, so a NUL in the text reads the same as end of input.
     */
    char peek() throws IOException {
	reader.mark(1);
	if(reader.read(buf, 0, 1) > 0) {
	    reader.reset();
	    return buf[0];
	} else {
	    ended = true;
	    return (char)0;
	}
    }

    char next() throws IOException {
	if(reader.read(buf, 0, 1) > 0) {
	    return buf[0];
	} else {
	    ended = true;
	    return (char)0;
	}
    }

    /**
     * Consumes one character and records it in kept; the 0 returned at end of input is not
     * recorded.
     */
    char keep() throws IOException {
	char c = next();
	if(c != 0)
	    kept.append(c);
	return c;
    }

    /**
     * Marks, compares str character by character and always resets, so nothing is consumed;
     * running out of input before str is fully read also sets ended.
     */
    boolean peek(String str) throws IOException {
	reader.mark(bufLen);
	int l = str.length();
	for(int i = 0; i < l; i++) {
	    if(reader.read(buf, 0, 1) <= 0) {
		reader.reset();
		ended = true;
		return false;
	    }
	    if(buf[0] != str.charAt(i)) {
		reader.reset();
		return false;
	    }
	}
	reader.reset();
	return true;
    }

    /**
     * Consumes str only on a full match and resets on any mismatch; for input "/x", next("//")
     * reads '/' then 'x', resets, and leaves "/x" unread.
     */
    boolean next(String str) throws IOException {
	reader.mark(bufLen);
	int l = str.length();
	for(int i = 0; i < l; i++) {
	    if(reader.read(buf, 0, 1) <= 0) {
		reader.reset();
		ended = true;
		return false;
	    }

	    if(buf[0] != str.charAt(i)) {
		reader.reset();
		return false;
	    }
	}
	return true;
    }

    boolean keep(String str) throws IOException {
	if(next(str)) {
	    kept.append(str);
	    return true;
	}
	return false;
    }

    boolean haveKept() { return kept.length() > 0; }

    void putKept(String str) { kept.append(str); }

    String getKept() { String s = kept.toString(); clearKept(); return s; }

    boolean in(char c, String str) {
	return str.indexOf(c) >= 0;
    }

    boolean isspace(char c) {
	return in(c, " \t\r\n");
    }

    /**
     * Replaces the buffer with its trim(), which removes leading as well as trailing whitespace.
     */
    void stripTrailingKeptSpaces() { kept.replace(0, Integer.MAX_VALUE, kept.toString().trim()); }

    void clearKept() { kept = new StringBuffer(); }

    void skip() throws IOException {
	while(true) {
	    if(isspace(peek())) {
		next();
	    } else if (next("//")) {
		char c = next();
		while(c != 0 && c != '\n') {
		    c = next();
		}
	    } else if (next("/*")) {
		char c = ' ';
		while(c != 0 && !next("*/")) {
		    c = next();
		}
	    } else {
		break;
	    }
	}
    }

    /**
     * Always throws; LineNumberReader reports the count of line terminators consumed so far.
     */
    void syntaxError(String s) throws SyntaxError {
	if(fileName != null)
	    s += " in " + fileName+ ", line " + reader.getLineNumber();
	else
	    s += " in line " + reader.getLineNumber();
	throw new SyntaxError(s);
    }

    /**
     * True at end of input, at whitespace, at JSGF punctuation or at "->", any of which ends an
     * unquoted terminal.
     */
    boolean peekSpecial() throws IOException {
	char c = peek();
	return (c == 0 || isspace(c) || in(c, "/<|*+?=(){}[];\"") || peek("->"));
    }

    boolean getLiteral(String s) throws IOException {
	skip();
	return next(s);
    }

    /**
     * After the begin string, characters are kept until the end string; a backslash is dropped and
     * the following character kept as is, so "a\"b" yields a"b. Returns null, with kept cleared,
     * when begin is absent or input ends first; a newline throws unless multiline is set.
     */
    String getDelimited(String begin,String end,boolean multiline) throws IOException,SyntaxError{
	skip();
	if(peek(begin)) {
	    next(begin);
	    while(true) {
	    	if(peek(end)) {
	    	    next(end);
		    return getKept();
		} else if(peek("\\")) {
		    next();
		    keep();
		} else {
		    char c = keep();
		    if(c == '\n' && !multiline) {
			syntaxError("end of line");
		    }
		    if(c == 0) {
			break;
		    }
	    	}
	    }
	}
	clearKept();
	return null;
    }

    /**
     * Keeps characters until end appears outside quotes, recursing for nested parentheses and
     * braces, whose closers are always kept; accumulate only decides whether the final end string
     * is kept. For end ")" and input a(b)c) the kept text is a(b)c. Returns false at end of input.
     */
    boolean getBalanced(String end, boolean accumulate) throws IOException {
	boolean quoted = false;
	while(!ended) {
	    if(keep("\"")) {
		quoted = !quoted;
	    } else if (quoted) {
		keep();
	    } else if (keep("(")) {
		getBalanced(")", true);
	    } else if (keep("{")) {
		getBalanced("}", true);
	    } else {
		if(accumulate ? keep(end) : next(end))
		    return true;
		else
		    keep();
	    }
	}
	return false;
    }

    /**
     * A quoted string is returned without its quotes; otherwise characters are kept up to the
     * first special one, so "hello world" yields hello. Returns null when neither form is present.
     */
    String getTerminal() throws IOException,SyntaxError{
	skip();
	String s = getDelimited("\"", "\"", false);
	if(s != null) {
	    return s;
	}
	while(true) {
	    if (peekSpecial()) {
		break;
	    }
	    keep();
	}
	if(haveKept()) { 
	    s = getKept();
	} else { 
	    s = null;
	}
	return s;
    }

    String getNonterminal() throws IOException,SyntaxError{
	return getDelimited("<",">",false);
    }

    String getTag() throws IOException,SyntaxError{
	return getDelimited("{","}",true);
    }

    boolean peekRuleTerminator() throws IOException{
	return peek("|") || peek(";") || peek(")") || peek("]");
    }

    boolean peekSpace() throws IOException{
	return isspace(peek());
    }

    /**
     * Text between slashes is parsed as a Float, so /0.5/ gives 0.5; absent slashes give null and
     * a non-numeric body throws.
     */
    Float getProb() throws IOException,SyntaxError{
	String s = getDelimited("/", "/", false);
	if(s == null) return null;
	try {
	    return new Float(s);
	} catch (NumberFormatException e) {
	    syntaxError("bad probability");
	    return null;
	}
    }

    /**
     * Reads items until a rule terminator is peeked and returns them as a RuleSequence, even when
     * there is only one item. For hello <name> {greet} the result holds RuleToken hello and
     * RuleTag(RuleName name, greet). Null means a parse failure: an unclosed group or an
     * unrecognised character.
     */
    Rule getSequence() throws IOException, SyntaxError {
      Vector v = new Vector();
      // tag text following "->", applied to the whole sequence
      String s = null;
      while(true) {
        Rule r = null;
        String tag;
        String token;
        // A tag wraps the item added just before it; a tag with no preceding item throws.
        if((tag = getTag()) != null) {
          int len = v.size();
          if(len > 0) {
        	Rule r1 = (Rule)v.elementAt(len - 1);
        	v.setElementAt(new RuleTag(r1, tag), len - 1);
          } else {
        	syntaxError("misplaced tag");
          }
        } else if(getLiteral("[")) {
          r = getAlternatives();
          if(r == null) return null;
          if(getLiteral("]")) {
        	r = new RuleCount(r, RuleCount.OPTIONAL);
        	} else {
        	return null;
          }
        } else if(getLiteral("(")) {
          r = getAlternatives();
          if(r == null) return null;
          if(!getLiteral(")")) return null;
        } else if ((token = getTerminal()) != null) {
          r = new RuleToken(token);
        } else if ((token = getNonterminal()) != null) {
          r = new RuleName(token);
        } else if (getLiteral("->")) {
          skip();
          if(next("(")) {
        	getBalanced(")", false);
          }
          while(true) {
        	if(peekRuleTerminator())  break;
        	if(keep("{")) {
        	  getBalanced("}", true);
        	} else if (keep("(")) {
        	  getBalanced(")", true);
        	} else if (keep() == 0) {
        	  syntaxError("end of file in tag");
        	}
          }
          // The trimmed text is stored in s and later wraps the whole sequence, not the last item;
          // r is left null so nothing is appended.
          stripTrailingKeptSpaces();
          s = getKept();
          r = null;
        } else if (peekRuleTerminator()) {
          Rule rules[] = new Rule[v.size()];
          v.copyInto(rules);
          r = new RuleSequence(rules);    
          if(s != null) {
            r = new RuleTag(r, s);
      	  }
          return r;
        } else {
          return null;
        }

        // After a tag or "->" r is null, so a following + or * throws.
        if(getLiteral("+")) {
          if (r ==null) {
              syntaxError("Unary Operator + not allowed in here");
          }
          r = new RuleCount(r, RuleCount.ONCE_OR_MORE);
        } else if(getLiteral("*")) {
          if (r ==null) {
              syntaxError("Unary Operator * not allowed in here");
          }
          r = new RuleCount(r, RuleCount.ZERO_OR_MORE);
        }
        if(r != null) {
          v.addElement(r);
        }
      }
    }

    /**
     * Reads "|"-separated sequences, each optionally preceded by a /weight/; a single alternative
     * is returned unwrapped, and its weight is dropped. Null from any sequence aborts with null.
     */
    Rule getAlternatives() throws IOException, SyntaxError {
	Vector v = new Vector();
	Vector p = new Vector();
	while(true) {
	    Float w = getProb();
	    // Weights are all or nothing: /2/ a | /1/ b gives weights {2,1}, while a | /1/ b fails
	    // here because p.size() 0 is less than v.size() 1.
	    if(w == null && p.size() > 0) {
		syntaxError("missing probability");
	    }
	    if(w != null && p.size() < v.size()) {
		syntaxError("probability not allowed here");
	    }
	    if(w != null)
		p.addElement(w);
	    Rule r = getSequence();
	    if(r == null) return null;
	    v.addElement(r);
	    if(!getLiteral("|")) break;
	}
	if(v.size() == 1) {
	    return (Rule)v.elementAt(0);
	}
	Rule r[] = new Rule[v.size()];
	v.copyInto(r);
	if(p.size() > 0) {
	    float f[] = new float[p.size()];
	    for(int i = 0; i < f.length; i++)
		f[i] = ((Float)p.elementAt(i)).floatValue();
	    return new RuleAlternatives(r, f);
	}
	return new RuleAlternatives(r);
    }

    /**
     * The header is optional; when present it must give V1.0, and the rest up to ';' is skipped. A
     * newline before ';' throws. Always returns true.
     */
    boolean getHeader() throws IOException,GrammarException{
	if(next("#JSGF")) {
	    skip();
	    if(!next("V1.0"))
		throw new GrammarException("Bad version in JSGF header");
	    char c = next();
	    while(c != 0 && c != ';') {
		if(c == '\n') throw new GrammarException("JSGF header must be terminated by ;");
		c = next();
	    }
	}
	return true;
    }

    /**
     * Reads "grammar name;". If the recognizer already has that name, greet becomes greet_1, then
     * greet_2, until a free name is found.
     */
    boolean getGrammarStatement() throws IOException,SyntaxError,GrammarException{
	if(getLiteral("grammar")) {
	    String name = getTerminal();
	    if(!getLiteral(";")) return false;
	    Recognizer r = grammar.getRecognizer();
	    String unique = name;
	    int id = 1;
	    // find a grammar name that is not already in use
	    while(r.getRuleGrammar(unique) != null) { unique = name + "_" + String.valueOf(id); id++; }
	    grammar.setName(unique);
	    return true;
	}
	return false;
    }

    /**
     * Accepts "import <name>;" or "[public] <name> = alternatives;"; any mismatch returns false,
     * which compile turns into a syntax error.
     */
    boolean getStatement() throws IOException,GrammarException,SyntaxError{
	boolean pub = false;
	if(getLiteral("import")) {
	    String name = getNonterminal();
	    if(!getLiteral(";")) return false;
	    grammar.addImport(new RuleName(name));
	    return true;
	}
	if(getLiteral("public")) {
	    pub = true;
	}
	String name = getNonterminal();
	if(name == null) return false;
	if(!getLiteral("=")) return false;
	Rule r = getAlternatives();
	if(r == null) return false;
	if(!getLiteral(";")) return false;
	grammar.setRule(name, r, pub);
	return true;
    }

    /**
     * ended is only set when a read hits end of input, so the skip after each statement is what
     * lets trailing whitespace and comments end the loop.
     */
    void compile () throws IOException, GrammarException, SyntaxError
    {
	getHeader();
	skip();
	if(!getGrammarStatement()) {
	    syntaxError("first statement must be grammar statement");
	}
	while(!ended) {
	    if(!getStatement()) {
		syntaxError("unexpected end of file");
	    }
	    skip();
	}
    }

    /**
     * Appends terminals to vector until input ends or a special character stops getTerminal. Needs
     * the constructor that sets vector; exceptions are printed, not thrown.
     */
    void tokenize() {
	try{
	    while(!ended) {
		String s = getTerminal();
		if(s == null) return;
		vector.addElement(s);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
    /**
     * Leaves reader null, so init must run before any parsing.
     */
    JSGF() { }

    /**
     * Replaces the reader and resets ended and kept.
     */
    protected void init(IBMRuleGrammar grammar, Reader reader, String fileName) {
	this.grammar = grammar;
	init(reader);
	this.fileName = fileName; 
    }

    /**
     * Leaves grammar, fileName and vector as they were from earlier use.
     */
    protected void init(Reader reader) {
	this.reader = new LineNumberReader(reader, 1024);
	ended = false;
	clearKept();
    }

    static int getFormatType() {
      return 0;
    }

    //-----------------
    // From interface GrammarFormat
    //-----------------
    public int getGrammarFormatType() {
      return getFormatType();
    }

    /**
     * Resets the reader state with init before parsing, so one instance can compile several inputs
     * in turn.
     */
    public void compile(IBMRuleGrammar ruleGrammar, Reader reader, String name)
      throws IOException, GrammarException, SyntaxError
    {
        init(ruleGrammar, reader, name);
        compile();
    }

    /**
     * Parses one alternatives expression and stops at its terminator; input after it is not
     * checked. Returns null on failure.
     */
    public Rule ruleFor(Reader reader) throws IOException, SyntaxError {
        init(reader);
        return getAlternatives();
    }

}
