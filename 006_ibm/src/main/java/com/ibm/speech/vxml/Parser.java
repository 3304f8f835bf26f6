/*
 * Drives a SAX parser over a VoiceXML stream and turns each element into a node object.
 * startElement finds a factory by element name, builds the node with the nearest real ancestor as
 * parent and offers it to that parent. characters passes text to the current node, and endElement
 * pops the node, lets it finish and keeps it as the result when it is of the result class.
 * html/HTML elements are placeholders, and so is everything inside them except the top element.
 * init must run before each parse to create the SAX parser and clear per-document state, and
 * setRoot supplies the parent of top-level elements.
 */
package com.ibm.speech.vxml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributeListImpl;

/** This class contains the code to invoke the parser and parse the vxml
 *  document.  As to the actual parser itself, it uses a default SAX parser 
 *  by default.  The validating SAX parser is invoked if validation is turned
 *  on.
 **/

class Parser extends HandlerBase {
    public static final String sccsid =
        "@(#) com/ibm/speech/vxml/Parser.java, Browser, Park, updtIY51179 SID=1.14 modified 03/04/07 15:35:20 extracted 04/01/14 20:11:44";
  public static final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ; 

    private org.xml.sax.Parser parser;
    /**
     * Most recently closed node that is an instance of resultClass; returned by
     * parse(InputSource), null if none closed.
     */
    private Object result = null;

    // last parsed url:
    private URL url = null;
    private Locator locator = null;
    /**
     * Set once resolveEntity runs, that is, once the document references a DTD or other external
     * entity; only then do recoverable errors abort the parse.
     */
    private boolean validating = false;
    /**
     * Caches the loaded class in the static documentClass so later parsers reuse it.
     */
    private Class resultClass = documentClass==null 
	? (documentClass = loadClass ("com.ibm.speech.vxml.Document"))
	: documentClass;
    /**
     * Factory of the one element that is still built when its parent is a placeholder.
     */
    private Factory topElementFactory = Document.factory;
    /**
     * Keys of attributes that fall back to enclosing elements' values when absent; filled by
     * doInherit10 and cleared by init.
     */
    private Hashtable inherit = new Hashtable();
    /**
     * Unique marker pushed in place of a node for placeholder elements; always compared by
     * identity.
     */
    private Object transparent = new Object ();

    // mapping of element names to handler objects:
    Hashtable factoryMap = new Hashtable();

    // stack contains list of parsed nodes, with current as top:
    private Stack elementStack;
    // parallel stack with same size and order, containing element names:
    private Stack typeStack;
    // list of current attributes (linked via Attrs.up (reversed order))
    private Attrs attrTop;
    /**
     * Each push is undone by exactly one pop; the attribute chain is linked through up, with
     * attrTop pointing at the newest element's Attrs.
     */
    private void push (Object obj, String elementName, Attrs attrs) {
	elementStack.push (obj);
	typeStack.push (elementName);
	attrs.up = attrTop;
	attrTop = attrs;
    }
    /**
     * The root entry from setRoot has no Attrs; in a well-formed document endElement is called
     * once per startElement and so never pops it.
     */
    private Object pop () {
	attrTop = attrTop.up;
	typeStack.pop ();
	return elementStack.pop ();
    }

    /**
     * Names the current element for error messages, e.g. <form>; the root entry yields <>.
     */
    String topType () {
	return "<"+typeStack.peek()+">";
    }

    /**
     * Builds the node for one element from its parent node (never the placeholder marker) and its
     * attributes.
     */
    interface Factory {
	Object make (Object parent, Attrs attrs) throws Event;
    }

  // add string to this node:
    interface AddString {
	void addString (String str) throws Event;
    }

  // add sub-component to this node:
    interface AddHook {
	void addHook (Object elt) throws Event;
    }

  // finish processing after all components have been added:
    interface Finish {
	void finish () throws Event;
    }

    /**
     * Copies one element's SAX attributes, since a SAX AttributeList is only valid during its
     * startElement call, and chains them to enclosing elements for inherited lookups.
     */
    class Attrs {
      String name;
      Attrs (String name, AttributeList attrs) {
	    this.name = name;
	    this.attrs = new AttributeListImpl(attrs);
	}
	AttributeListImpl attrs;
	Attrs up;
	private String get (String key) {
	    String v = attrs.getValue (key);
      // Only keys registered in inherit walk outward. During a factory's make call the new Attrs
      // is not pushed yet, so attrTop is the parent's. E.g. with scope inherited, a child without
      // scope whose parent set scope="dialog" reads dialog.
      if (v == null && inherit.get (key) != null)
        // If we're allowing the attribute to be inherited
        // (it's in the list in inherit) then check whether
        // the attribute is set on nearer ancestors and if so use their
        // values instead.
      {
        for (Attrs ancestor = attrTop; (v == null) && (ancestor != null); ancestor=ancestor.up)
          v = ancestor.attrs.getValue (key);
      }
      return v;
	}
	/**
	 * Turns on inheritance of 'scope' for every element parsed afterwards in this document,
	 * because inherit belongs to the Parser; init clears it.
	 */
	void doInherit10 () {
	    // let the "scope" attribute be inherited from enclosing elements
	    inherit.put ("scope", "");
	}
	String getOptional (String key, String def) {
	    String v = get (key);
	    return v==null ? def : v;
	}
	String getRequired (String key) throws Event {
	    String v = get (key);
	    if (v==null)
		throw Event.parseError ("missing required attribute '"+key+"'");
	    return v;
	}
	/**
	 * Any value other than "true" (case ignored) reads as false; absence yields def.
	 */
	boolean getBoolean (String key, boolean def) throws Event {
	    String v = get (key);
	    return v==null ? def : Boolean.valueOf (v).booleanValue();
	}
	/**
	 * Adds an attribute that later lookups on this element, and inherited lookups from its
	 * descendants, will see.
	 */
	void add (String k, String v) {
	    attrs.addAttribute (k, "NMTOKEN", v);
	}
	String getName () { return name; }
	int getLength () { return attrs.getLength (); }
	String getName (int i) { return attrs.getName (i); }
	String getValue (int i) { return attrs.getValue (i); }
	/**
	 * Source and line describe the parser's current position, so they match this element only
	 * while it is being parsed.
	 */
	URL getSource () { return url; }
	int getLineNumber () { return locator.getLineNumber (); }
    }

    // SAX document handlers:

    public void setDocumentLocator (Locator locator) {
	this.locator = locator;
    }

    /**
     * Wrong nesting surfaces as a ClassCastException from a cast on the parent, in a factory or
     * here, and is reported as the element not being allowed in the current one.
     */
    public void startElement (String elementName, AttributeList attrs)
	throws SAXException
    {
	try {
	    // create a new object for this node:
	    Object factory = factoryMap.get (elementName);
	    // Needs the root pushed by setRoot; on an empty stack peek throws and the element fails
	    // with a SAXException.
	    Object top = elementStack.peek ();
	    Attrs myattrs = new Attrs (elementName, attrs);
	    
      // E.g. <html><body>: body has no factory but top is the marker, so body becomes a
      // placeholder instead of being rejected; <html><vxml> still gets Document.factory.
      if (factory != topElementFactory && top == transparent) {
        factory = transparent;
      }
	    
      Object value = factory;
	    if (factory != transparent) {
		Factory fac = (Factory) factory;
		if (fac == null)
		    throw Event.unsupported (elementName, "unknown or unsupported element <"+elementName+">");
		// if previous siblings was placeholder, use previous of that:
		int i = elementStack.size()-2;
		// Walks down from the entry below the top past placeholder entries. E.g. stack [root,
		// marker] with the marker on top sets top to root. The new node is then offered to that
		// ancestor if it implements AddHook.
		for (;;) {
		    if (top != transparent) break;
		    top = elementStack.elementAt (i--);
		}
		// now create new object and initialise its parent:
		value = fac.make (top, myattrs);
		// hand the new object to the parent if it accepts sub-components:
		if (top instanceof AddHook) ((AddHook)top).addHook (value);
	    }
	    // Pushed even for placeholders so each endElement pop matches a startElement.
	    push (value, elementName, myattrs);
	} catch (ClassCastException e) {
	    throw new SAXException ("<"+elementName+"> not allowed in "+topType());
	} catch (Event ev) {
	    // The Event is kept as the nested exception so parse can rethrow it with its position.
	    throw new SAXException (ev);
	} catch (Exception e) {
	    Log.log (e);
	    throw new SAXException (e.getMessage());
	}
    }

    /**
     * Text goes to the current node through AddString and is ignored under placeholders. Elsewhere
     * whitespace-only text is dropped and other text is an error. SAX may split one run of text
     * across several calls, so addString can be called several times per element.
     */
    public void characters (char[] ch, int start, int length) throws SAXException {
	Object value = elementStack.peek ();
	if (value == transparent) return;
	String str = new String (ch, start, length);
	try {
	    ((AddString) value).addString (str);
	} catch (ClassCastException e) {
	    if (!str.trim().equals ("")) 
		throw new SAXException ("text not allowed in "+topType());
	} catch (Event ev) {
	    // Only the event's text is kept, not the Event, so parse can recover its kind only through
	    // the tokens it looks for in the message.
	    throw new SAXException (ev.toString());
	} catch (Exception e) {
	    Log.log (e);
	    throw new SAXException (e.toString());
	}
    }

    /**
     * Finish runs once all children and text have been added. When nodes of resultClass are
     * nested, the outermost closes last and becomes the result.
     */
    public void endElement (String elementName) throws SAXException {
	try{
	    Object value = pop ();
	    if (value instanceof Finish)
		((Finish) value) .finish ();
	    if (resultClass.isInstance (value))
		result = value;
	} catch (Event ev) {
	    throw new SAXException (ev.getMessage());
	} catch (Exception e) {
	    Log.log (e);
	    throw new SAXException (e.toString());
	}
    }

  /*
   * Override default ErrorHandler.error(), fatalError() and warning() methods.
   */
    public void error (SAXParseException exception) throws SAXParseException {
	// Recoverable errors are ignored unless resolveEntity has run.
	if (validating) throw exception;
    }
    public void fatalError(SAXParseException exception) throws SAXParseException {
	throw exception;
	}
    public void warning(SAXParseException exception) { /* nothing */ }

    /**
     * Several names share a factory, e.g. submit and goto, or the four catch shorthand names. html
     * and HTML map to the placeholder marker.
     */
    Parser () {
	factoryMap.put ("html", transparent);
	factoryMap.put ("HTML", transparent);
	factoryMap.put ("vxml", Document.factory);
	factoryMap.put ("meta", Meta.factory);
	factoryMap.put ("property", Property.factory);
	factoryMap.put ("form", Form.factory);
	factoryMap.put ("option", Option.factory);
	factoryMap.put ("menu", Menu.factory);
	factoryMap.put ("choice", Choice.factory);
	factoryMap.put ("link", Link.factory);
	factoryMap.put ("prompt", Prompt.factory);
	factoryMap.put ("var", Var.factory);
	factoryMap.put ("script", Script.factory);
	factoryMap.put ("initial", Initial.factory);
	factoryMap.put ("block", Block.factory);
	factoryMap.put ("field", Field.factory);
	factoryMap.put ("subdialog", Subdialog.factory);
	factoryMap.put ("param", Param.factory);
	factoryMap.put ("return", Return.factory);
	factoryMap.put ("clear", Clear.factory);
	factoryMap.put ("value", Value.factory);
	factoryMap.put ("enumerate", Enumerate.factory);
	factoryMap.put ("catch", Catch.factory);
	factoryMap.put ("error", Catch.abbreviation);
	factoryMap.put ("help", Catch.abbreviation);
	factoryMap.put ("noinput", Catch.abbreviation);
	factoryMap.put ("nomatch", Catch.abbreviation);
	factoryMap.put ("throw", Throw.factory);
	factoryMap.put ("break", TTS.factory);
	factoryMap.put ("emp", TTS.factory);
	factoryMap.put ("pros", TTS.factory);
	factoryMap.put ("sayas", DTSayas.factory);
	factoryMap.put ("div", Div.factory);
	factoryMap.put ("grammar", Grammar.factory);
	factoryMap.put ("dtmf", Grammar.factory);
	factoryMap.put ("audio", Audio.factory);
	factoryMap.put ("record", Record.factory);
	factoryMap.put ("assign", Assign.factory);
	factoryMap.put ("if", If.factory);
	factoryMap.put ("elseif", ElseIf.factory);
	factoryMap.put ("else", Else.factory);
	factoryMap.put ("exit", Exit.factory);
	factoryMap.put ("filled", Filled.factory);
	factoryMap.put ("submit", Submit.factory);
	factoryMap.put ("goto", Submit.factory);
	factoryMap.put ("reprompt", Reprompt.factory);
	factoryMap.put ("object", Obj.factory);
	factoryMap.put ("ibmlexicon", Lexicon.factory);
	factoryMap.put ("word", Word.factory);
	factoryMap.put ("disconnect", Disconnect.factory);
	factoryMap.put ("transfer", Transfer.factory);
	factoryMap.put ("metadata", XMLGrammar.factory);
	factoryMap.put ("lexicon", XMLGrammar.factory);
	factoryMap.put ("rule", XMLGrammar.factory);
	factoryMap.put ("token", XMLGrammar.factory);
	factoryMap.put ("ruleref", XMLGrammar.factory);
	factoryMap.put ("item", XMLGrammar.factory);
	factoryMap.put ("one-of", XMLGrammar.factory);
	factoryMap.put ("example", XMLGrammar.factory);
	factoryMap.put ("tag", XMLGrammar.factory);
	factoryMap.put ("log", LogElt.factory);

	// Created once and reused across parses; init clears them.
	elementStack = new Stack();
	typeStack = new Stack();
	attrTop = null;
    }

    /**
     * Must run before each parse. It creates a SAX parser, validating when vxml.validate is set,
     * and registers this object for all callbacks. It also resets per-document state so a reused
     * parser keeps nothing from its previous document.
     */
    void init () {
	SAXParserFactory spf = SAXParserFactory.newInstance ();
	spf.setValidating (Util.getBoolean ("vxml.validate", false));
	try {
	    parser = spf.newSAXParser ().getParser ();
	} catch (Exception e) {
	    // Configuration failure is reported unchecked, so callers see IllegalStateException rather
	    // than an Event.
	    throw new IllegalStateException (e.toString ());
	}
	parser.setDTDHandler (this);
	parser.setErrorHandler (this);
	parser.setDocumentHandler (this);  // receive notification of content events
	parser.setEntityResolver (this);   // resolve entities to local DTD copy
	
	result = null;
	url = null;
	locator = null;
	validating = false;
	resultClass = documentClass==null 
	    ? (documentClass = loadClass ("com.ibm.speech.vxml.Document"))
	    : documentClass;
	topElementFactory = Document.factory;
	inherit.clear ();
	elementStack.clear ();
	typeStack.clear ();
	attrTop = null;
    }
    
    /**
     * Pushes the node that top-level elements receive as their parent; call it after init, which
     * clears the stacks.
     */
    void setRoot (Object root) {
	elementStack.push (root);
	typeStack.push ("");
    }

  /**
   * Any entity reference marks the parse as validating.
   */
  public InputSource resolveEntity (String publicIdentifier, String systemIdentifier) throws SAXException {
        // this is called for all DTD or external entity references
	validating = true;
	// The vxml public id resolves to the DTD resource stored beside this class in its package.
	if ("vxml".equals (publicIdentifier)) {
	    InputStream in = getClass().getResourceAsStream ("vxml.dtd");
	    return new InputSource (in);
	} else {
	    // other external entities are not fetched; they resolve to empty content
	    InputSource empty = new InputSource (new StringReader (""));
	    empty.setPublicId (publicIdentifier);
	    empty.setSystemId (systemIdentifier);
	    return empty;
	}
    }

    /**
     * Reads the stream's first read (up to 100 bytes), finds the token after 'encoding' in an XML
     * declaration, then rewinds. E.g. <?xml version="1.0" encoding='ISO-8859-1'?> splits on <?=\"'
     * and space into xml, version, 1.0, encoding, ISO-8859-1, giving ISO-8859-1. Returns null with
     * no declaration, no encoding token, or one past the bytes read.
     */
    String getEncoding (InputStream in) throws IOException {
	byte buf[] = new byte[100];
	String encoding = null;
	// the stream must support mark/reset; callers ensure this.
    in.mark (buf.length);
	int len = in.read (buf);
	if (len > 0) {
	    String line = new String (buf, 0, len);
	    if (line.startsWith ("<?xml")) {
		int quote = line.indexOf ("?>");
		if (quote >= 0) line = line.substring (0, quote);
		StringTokenizer tok = new StringTokenizer (line, "<?=\"' ");
		// Consumes tokens up to the first 'encoding' (case ignored), leaving its value as the next
		// token.
		while (tok.hasMoreTokens() && !tok.nextToken().equalsIgnoreCase ("encoding")) {}
		if (tok.hasMoreTokens()) encoding = tok.nextToken();
	    }
	}
	in.reset();

	return encoding;
    }

  /**
   * Picks the encoding in this order: a byte order mark forces UTF-8, then the fetch's content
   * encoding, then the XML declaration. With none of these, the SAX parser receives raw bytes and
   * detects it itself. The chosen encoding is recorded on the resulting Document.
   */
  Object parse (InputStream i, Fetch.Info info) throws Event {
    try {
    url = info.url;

    String encoding = info.contentEncoding;

    InputStream in = new BOMInputStream (i);

    BOMInputStream BOMin = (BOMInputStream)in;

    // A declared non-UTF encoding only triggers a warning; the byte order mark wins.
    if (BOMin.hasBOM()) { 

      if (encoding != null && !encoding.toLowerCase().startsWith("utf")) {
        System.out.println("WARNING: "+url+" has an encoding of "+encoding+
                           " which is incompatible with the Byte Order Mark detected. "+
                           "Encoding of UTF-8 is assumed.");  
      }
      encoding = "UTF-8";
    }

    if (encoding==null) {
      // getEncoding needs mark/reset, so the stream is buffered when it lacks them.
      if (! in.markSupported()) in = new BufferedInputStream (in);
      encoding = getEncoding (in);
    }
    Object doc;
    if (encoding==null) doc = parse (new InputSource (in));
    else {
      InputStreamReader r= new InputStreamReader (in, encoding);
      doc = parse (new InputSource (r));
    }
    if (doc instanceof Document) ((Document) doc).setEncoding (encoding);
    return doc;
    } catch (IOException e) { Log.log (e); throw Event.badFetch (e.toString()); }
  }

    /**
     * Turns any failure into an Event. A message containing one of the two tokens is rebuilt as
     * that event from the text after the token. An Event nested in a SAXException is rethrown with
     * file, line and column when a locator exists, and anything else becomes a parse error.
     */
    private Object parse (InputSource input) throws Event {
	SAXException sax = null;
	try {
	    parser.parse (input);
	} catch (Exception e) {

	    String unsupported_token = "ibmunsupported:";
	    String execution_error_token = "ibmexecutionerror:";
      
      int index = -1;

      if (e.getMessage() != null) {
        if ((index = e.getMessage().indexOf (unsupported_token)) != -1) {
      
          // when deserializing an unsupported exception, restore the event name but allow the
          // choice of message to be remade

          String message=(e.getMessage().substring (index+unsupported_token.length()));
          throw Event.unsupported (message);

        }
        if (((index = e.getMessage().indexOf (execution_error_token)) != -1)) {
          String message=(e.getMessage().substring (index+execution_error_token.length()));
          throw Event.executionError (message);
        }
      }

	    Exception nested = null;
	    if (e instanceof SAXException) { 
		sax = (SAXException) e; 
		nested = sax.getException();
	    }
	    Event ev;
	    // The instanceof check alone already excludes null.
	    if (nested != null && nested instanceof Event)
		ev = (Event)nested;
	    else
		ev = Event.parseError (e.toString());
	    if (locator != null) {
		ev.setFileName (url.toString());
		ev.setLineNumber (locator.getLineNumber());
		ev.setColumnNumber (locator.getColumnNumber());
		throw ev;
	    } else {
		throw Event.parseError (e);
	    }
	}
	// null when no node of resultClass was closed.
	return result;
}

    /**
     * Shared by all Parser instances and filled on first use.
     */
    static Class documentClass = null;

    /**
     * A missing class is reported as NoClassDefFoundError, which is unchecked, so field
     * initialisers can call this.
     */
    static Class loadClass (String name) {
	try {
	    return Class.forName (name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage());
	}
    }
}
