/*
 * Represents one parsed VoiceXML document and the scopes its contents live in. The constructor
 * checks that the version is "1.0" and builds handler, grammar, variable and property scopes
 * chained to the parent's. During parsing, dialogs, vars, scripts, catches, properties and links
 * are added through the Add* interfaces. init() must then run to resolve the application root
 * document. It fetches and initializes the root, re-parents all four scopes onto it and works out
 * the locale. reset() clears the handler scope and re-runs the document's vars and scripts in
 * order.
 */
package com.ibm.speech.vxml;

import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

class Document implements Scope, AddVar, AddScript,
  Parser.Finish, AddCatch, AddProperty, AddLink {

  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/Document.java, Browser, Park, updtIY51179 SID=1.4.1.26 modified 02/09/30 14:22:42 extracted 04/01/14 20:11:32";
  public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000.";

  /**
   * Maps dialog id to Dialog; addDialog rejects a second dialog with the same id.
   */
  private Hashtable dialogsById = new Hashtable();
  /**
   * The first non-LinkList dialog added, whether or not it has an id; getDialog(null) returns it.
   */
  private Dialog defaultDialog = null;

  private LinkList linkList;

  URL source;
  private Document application = null;
  private Interpreter interpreter = null;
  /**
   * Vars and scripts in document order; reset() executes them in this order.
   */
  private Vector resetList = new Vector();
  /**
   * 0 means no expiration was set, Long.MIN_VALUE comes from an expires content of "0", and any
   * other value is epoch milliseconds.
   */
  private long expiration = 0;
  int gramno = 0;       // auto counter for anonymous grammars
  int choiceno = 0;     // auto counter for anonymous menus

  private Locale locale = null;

  /**
   * Read once when the class loads; Boolean.valueOf is true only for "true" in any case, so any
   * other property value turns lang handling off.
   */
  static boolean langSupported = 
    java.lang.Boolean.valueOf(System.getProperty("vxml.lang.support", "true")).booleanValue();
  
  VScope vScope;
  HScope hScope;
  GScope gScope;
  PScope pScope;
  Scope parent;
  Parser.Attrs attrs;
  String scopeName;
  private URL base; // base attribute, or the source URL
  String lang = null;
  String app = null;
  String encoding = null;

  Document(Scope parentScope, Parser.Attrs a) throws Event {
    parent = parentScope;
    attrs = a;
    interpreter = parent.getInterpreter();
    // A reference part is stripped from the source URL, and a relative base attribute is resolved
    // against that URL.
    source = Util.removeRef(attrs.getSource());
    String b = attrs.getOptional("base", null);
    base = b != null ? Util.fullURL(source, b, null, null) : source;

    String v = attrs.getOptional("version", "");
    // A missing version reads as "" and, like any value other than "1.0", raises badfetch.
    if (v.equals("1.0")) {
      attrs.doInherit10();
      app = attrs.getOptional("application", null);
      lang = attrs.getOptional("lang", null);
      this.scopeName = getBase().toString();
      this.hScope = new HScope(parentScope.getHScope(), scopeName);
      this.gScope = new GScope(parentScope.getGScope(), scopeName);
      this.vScope = new VScope(parentScope.getVScope(), scopeName);
      this.pScope = new PScope(parentScope.getPScope(), scopeName);
      // The role is "document" when an application attribute names a root, and "application" when
      // the document is its own root.
      setRole("document");
      if (app == null)
        setRole("application");
    } else {
      throw Event.badFetch("vxml version must be 1.0");
    }
  }

  void init() throws Event {
    Document appToUse = null;

    // reset the locale; it is determined again below
    locale = null;

    if (app != null)  {

      // The target app URL is set before the root is fetched, so a root whose own init reaches
      // this point is rejected here.
      if (interpreter.getTargetAppURL() != null)
        throw Event.executionError("application root document cannot refer to another one");

      Document curappdoc = interpreter.getCurrApp();
      URL curapp = null;
      if (curappdoc != null)
        curapp = curappdoc.getBase();

      Document currentdoc = interpreter.getCurrentDocument();
      URL currentdocURL = null;
      if (currentdoc != null)
        currentdocURL = currentdoc.getBase();

      // with no current application, a current document that has an
      // application counts as the active application
      if ((curappdoc == null) &&
          (currentdoc != null) &&
          (currentdoc.application != null))
        curapp = currentdoc.getBase();

      Fetch fetch = new DocumentFetch(this, attrs);
      fetch.setURL(app);
      URL returl = fetch.getFullURL();

      interpreter.setTargetAppURL(returl);

      // The fetch is flagged with setReturnObject(true) when the resolved root is the current
      // document or the current application.
      if ((currentdocURL != null && returl.sameFile(currentdocURL)) ||
          (curapp != null && returl.sameFile(curapp))) {
        fetch.setReturnObject(true);
      }

      // A document that names itself as its application is not fetched again, so application stays
      // null and no re-parenting happens.
      if (!fetch.getFullURL().equals(source)) {
        appToUse = application = (Document)fetch.fetch();
        appToUse.init();
        application.setRole("application");
        // application documents may specify the lang attribute
        locale = application.locale;
      }
    }

    // A lang attribute overrides the root's locale, but only when a session exists and lang
    // support is on; for example "en-US" gives Locale("en", "US", "") and "fr" gives Locale("fr",
    // "", "").
    if (lang != null && langSupported) {

      if (interpreter.getSession() != null) {
        StringTokenizer st = new StringTokenizer(lang, "_-");

        String language = st.hasMoreTokens() ? st.nextToken() : "";
        String country = st.hasMoreTokens() ? st.nextToken() : "";
        String variant = st.hasMoreTokens() ? st.nextToken() : "";

        locale = new Locale(language,country,variant);
      }
    }

    // Comparing against parent skips re-chaining when the scopes already hang off this root.
    if (appToUse != null && appToUse != parent) {
      // chain this document scope to the application
      parent = appToUse;
      this.hScope.parent = parent.getHScope();
      this.gScope.parent = parent.getGScope();
      this.vScope.setParent(parent.getVScope());
      this.pScope.parent = parent.getPScope();
      setRole("document");
      if (app == null)
        setRole("application");
    }
  }
  public Locale getLocale() { return locale; }

  public void setLocale(Locale l) { locale = l; }

  static Parser.Factory factory = new Parser.Factory() {
    public Object make(Object parentScope, Parser.Attrs attrs) throws Event {
      return new Document((Scope)parentScope, attrs);
    }
  };

  /**
   * Only http-equiv "expires" is acted on, and in that case a missing content raises a parse
   * error; a date that cannot be parsed resets expiration to 0.
   */
  void processMeta(Parser.Attrs a) throws Event {
    String content = a.getOptional("content", null);
    String httpEquiv = a.getOptional("http-equiv", null);
    if (httpEquiv != null && httpEquiv.equalsIgnoreCase("expires")) { 
      if(content == null)    {        
        throw Event.parseError("incorrect <meta> data");     
      }     
      if (content.trim().equals("0")) {
          expiration = Long.MIN_VALUE;             
      } 
      else {       
        try {      
          // a date that cannot be parsed leaves no expiration
          expiration = (new Date(content)).getTime();
        } catch(IllegalArgumentException e) {
            expiration = 0;
        }
      }
      if (Log.dbg) Log.dbg("expiration " + expiration);
    }
  }  

  /**
   * A dialog without an id is not indexed but can still become the default dialog.
   */
  void addDialog(Dialog d) throws Event {
    String id = d.getId();
    if (id != null) {
      Dialog olddlg = (Dialog)dialogsById.get(id);
      if (olddlg != null)
        throw Event.parseError("More than one tag is defined with the id '" +
          d.getId() + "' in the document: " + source);
      dialogsById.put(id, d);
    }
    if ((defaultDialog == null) && !(d instanceof LinkList))
      defaultDialog = d;
  }

  public void addVar(Var v) throws Event {
    resetList.addElement(v);
  }

  public void addScript(Script s) throws Event {
    resetList.addElement(s);
  }

  public void addCatch(Catch c) {
    hScope.addCatch(c);
  }

  public void addProperty(Property p) {
    pScope.addProperty(p);
  }

  public void setRole(String role) {
    vScope.setRole(role);
  }

  /**
   * Created lazily on first use, so finish() only finishes a link list that something actually
   * requested.
   */
  public LinkList getLinkList() throws Event {
    if (linkList == null)
      linkList = new LinkList(this, "document");
    return linkList;
  }

  public void finish() throws Event {
    if (linkList != null)
      linkList.finish();
  }

  Dialog getDialog(String id) {
    if (Log.dbg) Log.dbg("getDialog(" + id + ")");
    return id == null? defaultDialog: (Dialog)dialogsById.get(id);
  }

  /**
   * A document supplies no enumeration, so an enumerate whose parent answers with this null raises
   * an execution error.
   */
  public Enumerator getEnumerator() {
    return null;
  }

  public GScope getGScope() { return gScope; }
  public HScope getHScope() { return hScope; }
  public VScope getVScope() { return vScope; }
  public PScope getPScope() { return pScope != null ? pScope : interpreter.getPScope(); }

  public Dialog getDialog() {
    return null;
  }

  public Document getDocument() {
    return this;
  }

  public Document getApplication() {
    return application;
  }

  public Interpreter getInterpreter() {
    return interpreter;
  }

  public Platform getPlatform() {
    return interpreter.getPlatform();
  }

  URL getBase() {
    return base;
  }

  long getExpiration() {
    return expiration;
  }

  /**
   * If an element fails, the event is tagged with that element's line number. setLineNumber keeps
   * a line that was already set, so a more specific location survives.
   */
  void reset() throws Event {
    hScope.reset();
    Exec exec = null;
    try {
      for (Enumeration e = resetList.elements(); e.hasMoreElements(); ) {
        exec = (Exec)e.nextElement();
        exec.exec();
      }
    } catch (Event ex) {
      if (exec != null)
        ex.setLineNumber(exec.getLineNumber());
      throw ex;
    }
  }

  void setEncoding(String enc) {
    encoding = enc;
  }

  String getEncoding() {
    return encoding;
  }

}
