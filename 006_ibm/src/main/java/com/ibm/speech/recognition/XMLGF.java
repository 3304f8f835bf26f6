/*
 * Compiles an SRGS XML grammar read from a Reader into an IBMRuleGrammar, with this object acting
 * as its own SAX document, error, DTD and entity handler. compile sets up a SAX parser and parses
 * the input. Each recognized start tag gets an ElementHandler, which is checked against the
 * handler below it and pushed on handlerStack, while every tag name goes on elementStack. Nested
 * handlers build javax.speech Rule objects (tokens, rule references, repeats, alternatives and
 * tags) and append them to the enclosing RuleSequence; a rule's end stores the finished body in
 * the grammar. The per-parse state lives in instance fields, so one instance handles one document
 * at a time.
 */
package com.ibm.speech.recognition;

import org.apache.xerces.util.XMLChar;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParserFactory;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleAlternatives;
import javax.speech.recognition.RuleName;
import javax.speech.recognition.RuleSequence;
import javax.speech.recognition.RuleTag;
import javax.speech.recognition.RuleToken;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/* A SAX based parser for SRGS XML grammars.
 */

class XMLGF extends HandlerBase implements GrammarFormat 
{
  public static final String sccsid =
      "@(#) com/ibm/speech/recognition/XMLGF.java, Browser, Park, updtIY51179 SID=1.4 modified 02/07/24 13:50:28 extracted 04/01/14 20:15:59";

  public static final String SHORT_STRING =
      "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

  protected Locator locator;   // supplied by SAX

  // debug diagnostics flag
  static final boolean fDebug = false;

  // stack of element handlers for grammar elements
  Stack handlerStack;
  
  // Stack of open element names
  Stack elementStack;

  // static methods to implement the GrammarFormat interface. 

  static int getFormatType() { return 2; }

  public int getGrammarFormatType() { return getFormatType(); }

  public void compile( IBMRuleGrammar g, Reader s, String file )
    throws IOException, GrammarException, SyntaxError
  {
    // Reset the shared state before parsing; the handlers write into grammar and RHS, and
    // syntaxError reads fileName.
    grammar = g;
    RHS = null;
    fileName = file;
    InputSource t = new InputSource( s );

    // choose between the non-validating and the validating parser
    org.xml.sax.Parser p = null;
    SAXParserFactory f = SAXParserFactory.newInstance();
    
    // Validation is enabled only when this property is exactly the string "true"; any other value,
    // or no value, gives a non-validating parser.
    String validate = System.getProperty("com.ibm.speech.recognition.grammar+xml.validate");
    
    if ((validate == null) || !validate.equals("true"))
    {
    	f.setValidating(false);
    	dbg("Using SAXParser");
    }
    else
    {
    	f.setValidating(true);
    	dbg("Using ValidatingSAXParser");
    }
    
    try {
      // The SAX1 Parser is used, and this object is registered for every callback, so
      // startElement, endElement and characters drive the element handlers.
      p = f.newSAXParser().getParser();

      p.setDTDHandler( this );
      p.setErrorHandler( this );
      p.setDocumentHandler( this );
      p.setEntityResolver( this );
      p.parse( t );
      t.getEncoding();
    } 
    catch (SAXException e) {
      if (e instanceof SAXParseException) {
				SAXParseException s0 = (SAXParseException) e;
				syntaxError(
					"line " + s0.getLineNumber() + ", "
					+ "char " + s0.getColumnNumber() + ": "
					+ s0.getMessage());
			} else
				syntaxError( e.getMessage() );
    }
    catch (IOException e)
		{
			syntaxError( e.getMessage() );
		}
    catch (javax.xml.parsers.ParserConfigurationException e)
		{
			syntaxError( e.getMessage() );
		}
    
		// After parsing, a root attribute becomes the grammar name. Otherwise an existing name is
		// kept, or one is built from this object's hash code, such as "SRGSXML" followed by its
		// decimal digits, so the grammar always ends up named.
		String rootRuleName = g.getRootName();
		
		if (null != rootRuleName)
		{
			g.setName(rootRuleName);
		}
		else if (g.getName() == null)
    {
    	// fall back to a name generated from the hash code
    	
    	g.setName("SRGSXML" + hashCode());
    }
    
    return;
    
  }

  /**
   * Does not read the Reader and always returns null; it only clears RHS and fileName.
   */
  public Rule ruleFor( Reader s ) throws IOException, SyntaxError
  {
  	// required by GrammarFormat; rule text is not parsed by this format

    grammar = grammar;
    RHS = null;
    fileName = null;
    return null;

  }

  /**
	 * Normalize a single token by removing leading/trailing whitespace,
	 * and normalizing other whitespace to a single blank.
	 */
	static String normalizeToken(String token) 
	{
		// Collapses whitespace runs. For example, "  a \t b  " trims to "a \t b", splits into "a"
		// and "b", builds "a b " and returns "a b". A null token throws NullPointerException from
		// trim.
		String T = new String();
    StringTokenizer t = new StringTokenizer(token.trim());
    while (t.hasMoreTokens()) {
      T = T .concat(t.nextToken()+" ");
    }
    return T.trim();
  }
  
	/* Returns true if a name is a valid XML name that contains
	 * no '.', ':' or '-'.
	 */
	public static boolean validConstrainedName ( String name ) 
	{
		// XMLChar.isValidName checks the XML Name production; the extra test then rejects '.', ':'
		// and '-', so "main" passes and "my-rule" fails.
		if ( ! XMLChar.isValidName(name) ) return false;
	  if ( in( '.', name ) || in( ':', name ) || in( '-', name ) )
	  	return false;
	  else
	  	return true;
	}
	
	/**
	 * True when c occurs anywhere in string.
	 */
	static boolean in( char c, String string ){
	  return string.indexOf( c ) >= 0;
	}
  
  /**
   * Unchecked, so handler methods can throw it freely; the SAX callbacks catch it and rethrow it
   * through saxException with the parse location.
   */
  class EHException extends RuntimeException
  /* Exceptions thrown by ElementHandlers; easier to catch in 
   * the SAX handler methods.
   */
  {
    EHException( String s ){
      super(s);
    }
  }
  
  /**
   * Stores the element name and parent handler. end and characters do nothing by default, so a
   * plain instance (used for example elements) discards its text.
   */
  class ElementHandler 
  /* Generic element handler has a start and end tag handler for each 
   * SRGS element.
   */
  {
    
    String elementName;   // the element name being handled
    ElementHandler parent;  // the parent element
    
    ElementHandler(){}
    
    void start( String elementName, AttributeList attributes, ElementHandler parent ) 
    	throws EHException
    {
      // endElement compares this name case-insensitively with the closing tag to decide whether
      // this handler is finished.
      this.elementName = new String( elementName );
      this.parent = parent;
    }

    void end() throws EHException {}

    void characters( String string ) throws EHException {}

    /**
     * Messages are prefixed with the element in angle brackets, e.g. "<rule> Invalid Characters in
     * Rule Name".
     */
    void ehException( String message ) throws EHException
    { 
      dbg( "EHException: " + message );
      throw new EHException( "<" + elementName + "> " + message );
    }
    
    void HierarchyError( String missingParent ) throws EHException
    {
    	// throws if the parent element is not of expected type.
    	
      ehException( elementName + " should be contained within " + missingParent );
    }
    
  }
  
  /**
   * Must be the outermost recognized element and must carry version "1.0". It stores xml:lang and
   * xml:base in outer fields and records the root rule name.
   */
  class grammar extends ElementHandler
  /* The root grammar element: sets the default language, the root rule
   * and the base URI.
   */
  {  
    void start(String elementName, AttributeList a, ElementHandler parent ) 
    	throws EHException
        {
                super.start( elementName, a, parent );

                // parent is the top of handlerStack when start runs, so a non-null value means
                // grammar was nested inside another recognized element.
                if (parent != null)
                {
                        ehException("Grammar should be a parent");
                }

                // verify the version number

                if (!"1.0".equals(a.getValue( "version")))
                        ehException("Bad version in ABNFgrammar header");

                // set the default language for the grammar

                defaultLang = a.getValue( "xml:lang" );

                // the grammar's mode is read but not applied

                String mode = a.getValue( "mode" );

                if (null != grammar && null != mode && null != null)
                		grammar.setGrammarMode(mode);

                String rootRule = a.getValue("root");
                
                // The root attribute is optional, but when present it must pass
                // validConstrainedName.
                if (null != rootRule)
                {
									if (!validConstrainedName(rootRule))
										ehException( "Invalid Characters in Root Rule Name");
                }
                
                // keep a root rule that is already set
                
                if ((null != grammar) && (grammar.getRootName() == null) && (rootRule != null))
                {
                	grammar.setRootName(rootRule);
	            }
	            
                a.getValue("tag-format");

                // Null when absent; ruleref uses it to resolve uri attributes that do not start
                // with "#".
                baseURI = a.getValue("xml:base");
        }

  }
  
  /**
   * Accepts lexicon, meta and metadata only directly under grammar; their text is discarded by the
   * inherited characters.
   */
  class header extends ElementHandler
  {
    void start(String elementName, AttributeList a, ElementHandler parent ) 
    	throws EHException
    {
      super.start( elementName, a, parent );
      if (!(parent instanceof grammar))
        HierarchyError( "grammar" );
    }
  }
  
  /**
   * Base for rule and item. Child token, ruleref, item, one-of and tag handlers append their
   * results to rs, in document order.
   */
  abstract class ruleExpansion extends ElementHandler
  {
    RuleSequence rs;
    ruleExpansion(){ rs = new RuleSequence();      }
    
    /**
     * An empty sequence yields RuleName.NULL and a single child is returned unwrapped. So an item
     * holding only "yes" gives RuleToken("yes"), not a one-element sequence.
     */
    Rule getRule(){
      Rule rhs;
      rhs = rs;
      if (rs.getRules().length==0 ) rhs = RuleName.NULL; else
        if (rs.getRules().length==1) rhs = rs.getRules()[ 0 ];
      return rhs;
    }
    
    void characters( String chars )throws EHException
    /* Create a RuleSequence that is the rule body.  */
    {
      // Splitting on double quotes with the delimiters returned lets quoted text become one token.
      // For hello "new york" city, the pieces are "hello ", a quote, "new york", a quote and "
      // city", so the tokens are hello, new york and city.
      StringTokenizer quotedWords = new StringTokenizer( chars.trim(), "\"", true );
      boolean fQuote = false;
      while (quotedWords.hasMoreTokens()) {
        String token = quotedWords.nextToken();
        if (token.startsWith("\"")) fQuote = !fQuote; else
          if (fQuote) rs.append( new RuleToken( token.trim() ) );
          else {
            for (StringTokenizer t = new StringTokenizer( token ); t.hasMoreTokens();)
              rs.append( new RuleToken( t.nextToken().trim() ) );
          }
      }
      
    }
  }
  
  /**
   * A rule must sit directly under grammar and needs an id that passes validConstrainedName. A
   * scope of "public", in any case, makes it public; anything else, including no scope, makes it
   * non-public.
   */
  class rule extends ruleExpansion
  {
    
    String rulename;
    boolean pub;
    
    rule(){}
    
    void start(String elementName, AttributeList a, ElementHandler parent ) 
    	throws EHException
    {
      super.start( elementName, a, parent );
      if (!(parent instanceof grammar)) HierarchyError( "grammar" );
      rulename = a.getValue( "id" );
      pub = "public".equalsIgnoreCase( a.getValue( "scope" ) );
      if( null == rulename || ! validConstrainedName( rulename ) )
        ehException( "Invalid Characters in Rule Name" );
    }
    
    /**
     * The finished body goes into the grammar; when no grammar is set, it is kept in RHS instead.
     */
    void end() throws EHException 
    {
      if (null != grammar)
        grammar.setRule( rulename, getRule(), pub );
      else
        RHS = getRule();
    }
  }

  /**
   * Gathers the element's text across characters calls. An xml:lang attribute is rejected.
   */
  class token extends ElementHandler
  {
    String tok;

    void start(String elementName, AttributeList a, ElementHandler parent ) throws EHException
    {
      super.start( elementName, a, parent );
      if (!(parent instanceof ruleExpansion)) HierarchyError( "rule or item" );
      
      String lang = a.getValue( "xml:lang" );
      if (null != lang) ehException("language identifier not supported");
      tok = new String();
    }

    void characters( String s ) throws EHException 
    { 
      // Chunks arrive already trimmed, and whitespace-only chunks are dropped by the outer
      // characters method.
      tok = tok.concat( s ); 
    }

    void end() throws EHException
    {
      // Because whitespace-only text never reaches characters, a token holding only spaces leaves
      // tok empty and fails here too.
      if (tok.length() <= 0) ehException( "An empty token element or a token element containing only whitespace is not legal" );
				((ruleExpansion) parent).rs.append( new RuleToken( tok ) );
    }
  }
  
  
  /**
   * Needs a uri or a special attribute. NULL, VOID and GARBAGE become RuleNames with those names.
   * "#city" becomes the local RuleName "city". Any other uri becomes a URIRuleName carrying the
   * type attribute.
   */
  class ruleref extends ElementHandler
  {
    
    RuleName rn;
    
    void start(String elementName, AttributeList a, ElementHandler parent ) throws EHException {
      super.start( elementName, a, parent );
      if (!(parent instanceof ruleExpansion)) HierarchyError( "rule or item" );
      
      String lang = a.getValue( "xml:lang" );
      if (null != lang) ehException("language identifier not supported");
      
      String ruleURI = a.getValue( "uri" );     
			if (ruleURI == null) {  // need to have a uri or special
			                       // attribute
				String special = a.getValue( "special" ); 
				if (special == null)
					ehException( "tag should have a 'uri' or 'special' attribute" );
				else if (special.equals("NULL") ||
                                        special.equals("VOID") ||
                                        special.equals("GARBAGE")) {
                               rn = new RuleName(special);
				}else{
                                        ehException( "Unknown special Rule: " + special);
                                }
							
			}
			else if (ruleURI.startsWith("#")) // we have a "#" so it is a local rule
			{
				// save rule ref for later resolution
				ruleURI = ruleURI.substring(1); // remove leading #
				rn = new RuleName(ruleURI);
			}
            else{
                                String ruleType = a.getValue( "type" );
                                // resolve URL relative to BaseURI
                                if (null != baseURI) {
                                  try {
                                    URL base = new URL( baseURI );

                                    // A relative uri is resolved against baseURI with the
                                    // two-argument URL constructor; a malformed base or uri leaves
                                    // ruleURI as written.
                                    ruleURI = new URL(base, ruleURI).toExternalForm();
                                  } catch( MalformedURLException e ){}
                                }
                                rn = new IBMRuleGrammar.URIRuleName(ruleURI, ruleType); // just save the URI for lookup later
			}
			
    }
    
    /**
     * Appends at the end tag, which keeps the reference in order among its siblings.
     */
    void end() throws EHException 
    { 
      ((ruleExpansion) parent).rs.append( rn ); 
    }
  }
  
  /**
   * Allowed under rule, item or one-of. The repeat and repeat-prob attributes are applied in end.
   */
  class item extends ruleExpansion
  {

    String repeat;
    String sProb;
    
    void start(String elementName, AttributeList a, ElementHandler parent ) 
    	throws EHException
    {
      super.start( elementName, a, parent );
      if (!(parent instanceof ruleExpansion) && !(parent instanceof oneof))
        HierarchyError( "one-of, rule or item" );
      String lang = a.getValue( "xml:lang" );
      if (null != lang) ehException("language identifier not supported");
      repeat = a.getValue( "repeat" );
      sProb = a.getValue( "repeat-prob" );
    } 
    
    /**
     * A trace of repeat values. "3" gives max 3; min stays -1 and is then set to 3, so
     * RuleRepeat(r,3,3). "0-1" gives min 0, max 1. "2-" gives min 2; the empty upper part fails to
     * parse, so max becomes INFINITE. "-3" fails on the empty lower part, so no repeat is applied,
     * and neither is one for "abc".
     */
    void end() throws EHException 
    {
      int min = -1, max = -1;
      Rule r = getRule();
      if (r != null && repeat != null) {
        repeat = repeat.trim();
        int dasPos = repeat.indexOf("-");
        if (-1 == dasPos) 
        				try {
                	max = Integer.parseInt( repeat );
                } catch (NumberFormatException e) {
                	max = -1;
                }
        else
				{
					try {
						min = Integer.parseInt( repeat.substring(0,dasPos) );
					} catch (NumberFormatException e) { min = -1; }
  				catch (IndexOutOfBoundsException e) { min = -1;}

					if (min != -1)
					{
						try {
							max = Integer.parseInt( repeat.substring(dasPos+1) );
						} catch (NumberFormatException e) { max = -1;}
  					catch (IndexOutOfBoundsException e) { max = -1;}
					}  
				}
        // A missing or unparsable repeat-prob leaves NaN, which is passed to RuleRepeat unchanged.
        float repeatProb = Float.NaN;
        if (null != sProb) 
        try {
        	Float p = new Float( sProb );
        	if (p != null)
	          repeatProb = p.floatValue();
        } 
        catch (NumberFormatException e) { repeatProb = Float.NaN; ; }
        if (max >= 0 || min >= 0) {
          if (max < 0)  max = IBMRuleGrammarExt.RuleRepeat.INFINITE; else
            if (min < 0) min = max;
          r = new IBMRuleGrammarExt.RuleRepeat( r, min, max, repeatProb );
        }
      }
			// Inside one-of, the item becomes one alternative; otherwise it is appended to the
			// parent's sequence.
			if( parent instanceof oneof )	((oneof) parent).ra.append( r );
      else ((ruleExpansion) parent).rs.append( r );
    }
  }

  /**
   * Collects its child items as alternatives. Its parent must be a rule or item, and it rejects
   * xml:lang.
   */
  class oneof extends ElementHandler
  {
    RuleAlternatives ra;
    
    void start(String elementName, AttributeList a, ElementHandler parent ) throws EHException
    {
      super.start( elementName, a, parent );
      if (!(parent instanceof ruleExpansion))
        HierarchyError( "rule or item" );
      String lang = a.getValue( "xml:lang" );
      if (null != lang) ehException("language identifier not supported");
      ra = new RuleAlternatives();
    }
    
    void end() throws EHException 
    { 
      // A one-of with no items adds nothing to the parent sequence.
      if (ra.getRules().length > 0)
        ((ruleExpansion) parent).rs.append( ra );
    }
  }

  /**
   * Attaches its text to the rule just before it in the parent sequence. For instance,
   * <item>yes<tag>Y</tag></item> turns the sequence [yes] into [RuleTag(yes,"Y")].
   */
  class tag extends ElementHandler
  {
    String t;

    void start(String elementName, AttributeList a, ElementHandler parent ) throws EHException
    {
      super.start( elementName, a, parent );
      if (!(parent instanceof ruleExpansion)) HierarchyError( "rule or item" );
      t = new String();
    }

    void characters( String chars ) throws EHException 
    {
      t = t.concat( chars );
    }

    void end() throws EHException {
      RuleSequence rs = ((ruleExpansion) parent).rs;
      Rule [] a = rs.getRules();
      // The last element of the array is replaced and written back with setRules. With no prior
      // sibling, the tag wraps RuleName.NULL instead.
      if (a.length > 0) {
        RuleTag last = new RuleTag( a[a.length-1], t );
        a[ a.length-1 ] = last;
        rs.setRules(a);
      }
      else rs.append( new RuleTag( RuleName.NULL, t ) );
    }
  }
  
  /** create an element handler for the element.
   * Returns null if the element isn't recognized
   */
  ElementHandler createHandler(String element)
  {
    // Called with the lowercased name. An unknown element returns null, so it gets no handler; its
    // text and children then go to the nearest enclosing recognized handler.
    if (element.equals("grammar")) {
      return new grammar();
    } else if (element.equals("lexicon")
      || element.equals("meta")
      ||element.equals("metadata")) 
    {
      return new header();
    } else if (element.equals("rule")) {
      return new rule();
    } else if (element.equals("token")) {
      return new token();
    } else if (element.equals("ruleref")){
      return new ruleref();
    } else if (element.equals("item")){
      return new item();
    } else if (element.equals("one-of")){
      return new oneof();
    } else if (element.equals("tag")){
      return new tag();
    } else if (element.equals("example")){
      return new ElementHandler();
    }
    return null;      // unknown element handler

  }
  
  /** Throw a SAXException with the message and the current parse location
   */
  void saxException(String message)
    throws SAXException
    {
      // Uses the locator saved by setDocumentLocator, so the message ends with "line:column".
      dbg( "SAXException: " + message );
      throw new SAXException(
	message + " " +
	locator.getLineNumber() + ":" +
	locator.getColumnNumber()
      );
    }
  

  /*
         -----------------------------------
   SAX handlers --
         -----------------------------------
  
  
  * setDocumentLocator
  * startDocument/endDocument
  * startElement/endElement
  * error/fatalError/warning

  */

  /** save the locator for error handling
   */
  public void setDocumentLocator(Locator locator) {
    this.locator = locator;

  }
  
  /** initialize the parse 
   */
  public void startDocument()
    throws SAXException
  {
    // Fresh stacks for each document, so nothing left from an earlier failed parse carries over.
    handlerStack = new Stack();
    elementStack = new Stack();
  }

  /** check that end of document is correct */ 
  public void endDocument()
    throws SAXException
  {
    try {
      // Any handler still on the stack never saw its matching end tag. After a well-formed parse
      // the stack is empty, and peek throws EmptyStackException, which is ignored.
      ElementHandler he = (ElementHandler) handlerStack.peek();
      if (he != null)
	      saxException("Missing end tag </"+he.elementName+">");
	  } catch (EmptyStackException e) { }
  }

/**************************************************************************/

  public void startElement(String name, AttributeList attrs)
    throws SAXException
  {
    // Lookup is by lowercased name, but start receives the name as written; endElement matches
    // case-insensitively.
    ElementHandler handler = createHandler(name.toLowerCase());
    if (null != handler) {
      ElementHandler parent = null;
      try {
	       parent = (ElementHandler) handlerStack.peek();
      } catch (EmptyStackException e) { }  // top-level handler has no parent
      
      try {
	       // Any failure in start, checked or runtime, becomes a SAXException with the location.
	       // The push below is then skipped because saxException always throws.
	       handler.start( name, attrs, parent );
      }catch (EHException e) {
	       saxException( e.getMessage() );
      }catch (Exception e) {
	       saxException( e.getMessage() );
      }
      handlerStack.push( handler );
    }
    // Every tag is pushed, recognized or not, so the unconditional pop in endElement stays
    // balanced.
    elementStack.push(name);
  }
  
  /** check the nominal nesting of the tag */
  public void endElement(String name)
    throws SAXException
  {
    try {
      ElementHandler handler = (ElementHandler) handlerStack.peek();
      // Only a closing tag matching the top handler's name runs end and pops it; closing an
      // unrecognized element leaves handlerStack untouched.
      if (null != handler && name.equalsIgnoreCase( handler.elementName ) ){ 
        handler.end();
        handlerStack.pop();
      }
    } catch (EmptyStackException e){
    } catch (EHException e) { saxException( e.getMessage() );
    } catch (Exception e) { saxException( e.getMessage() );
    }
    elementStack.pop();
  }
  



  public void characters(char buf[], int offset, int len)
    throws SAXException
  {
    // Text is trimmed, and whitespace-only text is dropped before it reaches any handler.
    String s = new String(buf, offset, len).trim();
    if (s.length()==0) return;
    try {
      String currentElement = (String) elementStack.peek();
      // Text goes to the innermost recognized element's handler.
      ElementHandler handler = (ElementHandler) handlerStack.peek();
      if (handler!=null)
	handler.characters(s);
    } catch (EmptyStackException e) {}
    catch (EHException e) {saxException( e.getMessage() );
    } catch (Exception e) {saxException( e.getMessage() );
    }
  }
  
  /** ignorable whitespace is discarded */
  public void ignorableWhitespace(char buf[], int offset, int len)
    throws SAXException
    {
      String charData = new String(buf, offset, len);
    }

/**************************************************************************/
  
  /** handle processing instructions */
  public void processingInstruction(String target, String data)
    throws SAXException
    {
    }

/**************************************************************************/
  
  /** report parsing errors. Non-fatal errors are only rethrown once
   * an external entity has been resolved.
   */
  public void error(SAXParseException e)
    throws SAXParseException
    {
      // Non-fatal errors are rethrown only after resolveEntity has set validating; before that
      // they are just logged. Warnings are always just logged.
      dbg( "SAX.error(" + e +")"); if (validating) throw e;
    }
  
  public void fatalError(SAXParseException e)
    throws SAXParseException
    {
      dbg( "SAX.fatalError(" + e +")"); throw e;
    }
  
  public void warning(SAXParseException e)
    {
      dbg( "SAX.warning(" + e +")");
    }

private boolean validating = false;
/**************************************************************************/

public InputSource resolveEntity(String publicId, String systemId)
  throws SAXException
{
  InputSource s;
   
  dbg( "SAX.resolveEntity(" + publicId + ", " + systemId +")");
  // Any entity resolution switches on rethrowing of non-fatal errors for the rest of this
  // instance's use.
  validating = true;
  // The standard SRGS grammar DTD is served from a classpath resource rather than fetched from its
  // system id.
  if (systemId.equals("http://www.w3.org/TR/speech-grammar/grammar.dtd")) {
    InputStream dtd = ClassLoader.getSystemResourceAsStream(
      "com/ibm/speech/recognition/resources/grammar.dtd");
    dbg("Loaded internal DTD - grammar.dtd");
    s = new InputSource(dtd);
    return s;
    } 
  // Every other entity resolves to empty input, so nothing is read from its system id.
  s = new InputSource(new StringReader(""));
  s.setPublicId(publicId);
  s.setSystemId(systemId);
  return s;
}

/////////////////////////////////////////////////////////////////////////////////

/* internal variables set by the handler methods, above
 */

  private String defaultLang = null;
  private String baseURI = null;  // from the grammar's xml:base attribute, for resolving external references
  IBMRuleGrammar grammar = null;
  /**
   * Holds the last rule body when rule.end runs with no grammar set.
   */
  Rule RHS = null;
  String fileName = null;    // used in syntax error messages

/////////////////////////////////////////////////////////////////////////////////

void syntaxError( String message ) throws SyntaxError {
  if (fileName != null) message = "file " + fileName + "; " + message;
  throw new SyntaxError( message );
}

/**
 * Forwards to IBMRecognizer.dbg, so whether anything is printed depends on that method.
 */
static void dbg( String message ){ IBMRecognizer.dbg( message ); }

} /* end of XMLGF */

/**************************************************************************/
