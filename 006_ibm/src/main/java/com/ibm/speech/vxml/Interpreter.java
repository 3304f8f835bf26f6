/*
 * Runs a VoiceXML session by holding the session document, the current document and its
 * application root, the active dialog and a stack of pending subdialogs, and moving among them as
 * transitions arrive. init must run before use: it replaces cookies and the object cache and loads
 * the session document. next and nextDocument fetch a target, reset it only if it differs from the
 * previous document and root, adjust the platform locale, and then nextDialog picks the dialog
 * named by the URL fragment. collect asks the current dialog for a message until one comes back,
 * and process routes input to its own dialog.
 */
package com.ibm.speech.vxml;

import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;

/**
 * Acts as the outermost Scope: it has no document, dialog, enumerator or variable scopes of its
 * own and returns null for them, but it supplies the top property scope, the platform and itself.
 */
class Interpreter implements Scope {

  public static final String sccsid = "@(#) com/ibm/speech/vxml/Interpreter.java, Browser, Park, updtIY51179 SID=1.9.1.27 modified 03/02/24 16:25:08 extracted 04/01/14 20:11:40";
  public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

  private Dialog currentDialog;
  private Document currentDocument;
  private Document currApp;
  /**
   * Item chosen by nextItem(String); the next collect pass hands it to the dialog once and then
   * clears it.
   */
  private Item nextItem = null;
  /**
   * Subdialogs awaiting a return, pushed by subdialog and popped by returnValue and returnEvent;
   * popping an empty stack throws an execution error.
   */
  private Stack dialogStack = new Stack();
  private Platform platform;
  private Cookies cookies;
  private ObjectCache objectCache;
  private Document sessionDocument;
  private URL sessionURL = null;
  private URL browserDocumentURL = null;
  /**
   * suppressPrompt applies to the collect pass in progress, while suppressNextPrompt is the
   * request for the following pass and is copied into suppressPrompt when each pass starts.
   */
  private boolean suppressPrompt = false;
  private boolean suppressNextPrompt = false;
  /**
   * Last locale passed to resetSessionDocument; init sets it back to null.
   */
  private Locale locale = null;
  private URL targetAppURL;

  /**
   * The platform must be a DTPlatform, because of the cast. The browser document URL comes from
   * the bundle's "browser.vxml" key and is null if no such system resource exists.
   */
  Interpreter(Platform platform) throws Event {
    this.platform = platform;
    this.cookies = new Cookies();
    this.objectCache = new ObjectCache(((DTPlatform)platform).tl1);

    ResourceBundle bundle = platform.getResourceBundle();
    this.browserDocumentURL = ClassLoader.getSystemResource(bundle.getString("browser.vxml"));
  }

  /**
   * Compares locale objects by identity. The new locale is always recorded, but the session
   * document is reloaded only when the bundle's browser.vxml resource resolves to a URL other than
   * sessionURL, and true is returned only then.
   */
  boolean resetSessionDocument(Locale locale) throws Event {
    if (locale != this.locale) {
      this.locale = locale;
      ResourceBundle bundle = platform.getResourceBundle();
      URL url = ClassLoader.getSystemResource(bundle.getString("browser.vxml"));
      if (Log.dbg) Log.dbg("browser document at "+url);
      if (url != null && !url.equals(sessionURL)) {
	// Clearing first means a failed fetch leaves no session document, while sessionURL keeps its
	// old value.
	sessionDocument = null;
	sessionDocument = getDocument(url, null, false);
	sessionDocument.setRole("session");
	sessionURL = url;
	sessionDocument.reset();
	return true;
      }
      return false;
    }
    return false;
  }

  Locale getLocale() {
    return locale;
  }

  Dialog getCurrentDialog() {
    return currentDialog;
  }

  /**
   * Fetches and initializes a document without touching currentDocument, currentDialog or the
   * dialog stack. With clearLetter, setLetter(null) is called before the URL is set.
   */
  Document getDocument(URL url, String postData, boolean clearLetter) throws Event {
    Fetch docFetch = new DocumentFetch(this, null);
    if (clearLetter) docFetch.setLetter(null);
    docFetch.setURL(url, postData);

    Document document = (Document)docFetch.fetch();

    document.init();

    return document;
  }

  Document getCurrentDocument() {
    return currentDocument;
  }
  
  Document getCurrApp() {
    return currApp;
  }

  URL getTargetAppURL() {
    return targetAppURL;
  }

  void setTargetAppURL(URL url) {
    targetAppURL = url;
  }

  /**
   * Clears all navigation state, then loads the session document. When Main.site is set, it is
   * sent as post data in a fetch of Util.pwdURL and sessionURL becomes the fetched document's
   * source; otherwise the bundled browser document is fetched.
   */
  void init() throws Event {
    cookies = new Cookies();
    objectCache = new ObjectCache(((DTPlatform)platform).tl1);
    dialogStack.clear();
    currentDialog = null;
    currentDocument = null;
    currApp = null;
    nextItem = null;
    suppressPrompt = false;
    locale = null;

    if (Log.dbg) Log.dbg("vxml.site is " + Main.site);
    sessionDocument = null;
    if (Main.site != null) {
      if (Log.dbg) Log.dbg("site document at " + Main.site);
      sessionDocument = getDocument(Util.pwdURL, Main.site, false);
      sessionURL = sessionDocument.source;
    } else {
      if (Log.dbg) Log.dbg("browser document at "+browserDocumentURL);
      sessionDocument = getDocument(browserDocumentURL, null, false);
      sessionURL = browserDocumentURL;
    }
    sessionDocument.setRole("session");
    sessionDocument.reset();
  }

  public GScope getGScope() { return null; }

  public HScope getHScope() { return null; }

  public VScope getVScope() { return null; }

  public PScope getPScope() { return PScope.topPScope(); }

  public Dialog getDialog() { return null; }

  public Enumerator getEnumerator() { return null; }

  public Document getDocument() { return null; }

  public Document getApplication() { return null; }

  public Interpreter getInterpreter() { return this; }

  public Platform getPlatform() { return platform; }

  Document getSession() { return sessionDocument; }

  ObjectCache getObjectCache() {
    return objectCache;
  }

  Cookies getCookies() { return cookies; }

  /**
   * Null counts as loaded; otherwise the result is true only for the active dialog's document or
   * application, and false when no dialog is active.
   */
  private boolean loaded(Document document) {
    if (document == null) return true;
    if (currentDialog == null) return false;
    return document == currentDialog.getDocument() ||
      document == currentDialog.getApplication();
  }

  private void nextDocument(Fetch docFetch, Dictionary namelist) throws Event {
    if (Log.dbg) Log.dbg("Interpreter.next("+docFetch.getFullURL()+")");

    URL targetDocumentURL = docFetch.getFullURL();

    // A root URL from an earlier transition does not carry over into this one.
    targetAppURL = null;

    Document prevDoc = currentDocument;
    // A document with no application root acts as its own root, so prevApp falls back to the
    // document itself.
    Document prevApp = (currentDocument == null ? null : 
			currentDocument.getApplication());
    if (prevApp == null && currentDocument != null)
      prevApp = currentDocument;

    URL prevDocURL = (currentDocument == null ? null : currentDocument.getBase());
    URL prevAppURL = (prevApp == null ? null : prevApp.getBase());
    URL currentDocumentURL = targetDocumentURL; 
	
    if (Log.dbg) Log.dbg("prevAppURL = "+prevAppURL);
    if (Log.dbg) Log.dbg("prevDocURL = "+prevDocURL);
    if (Log.dbg) Log.dbg("currentDocumentURL = "+currentDocumentURL);

    // When the target is the same file as the previous document or root, the fetch is asked to
    // return the existing object, so its variables survive and the resets below skip it. sameFile
    // ignores the fragment, so going from a.vxml to a.vxml#m matches.
    if ((prevAppURL != null && currentDocumentURL.sameFile( prevAppURL )) || 
	(prevDocURL != null && currentDocumentURL.sameFile(prevDocURL))) {
      if (Log.dbg) Log.dbg("Requesting cache to return same object");
      docFetch.setReturnObject(true);
    }

    Document nextDocument = (Document)docFetch.fetch();
    if (Log.dbg) Log.dbg("Document fetched is the same as prevDoc: " +
			 (nextDocument == prevDoc));
    if (Log.dbg) Log.dbg("Document fetched is the same as prevApp: " +
			 (nextDocument == prevApp));
    nextDocument.init();
    currentDocument = nextDocument;
    currApp = currentDocument.getApplication();

    // A document with no root of its own that is the previous root keeps serving as the current
    // application.
    if (currApp == null && nextDocument == prevApp) {
      if (Log.dbg) Log.dbg("DEVUSER: SETTING THE CURRENT APP TO BE THE SAME AS THE PREVIOUS APP:" + prevApp);
      currApp = prevApp;
    }
    if (currentDocument != prevApp && currentDocument != prevDoc) {
      if (Log.dbg) Log.dbg("resetting current doc "+currentDocumentURL);
      currentDocument.reset();
    }
    if (currApp != null && currApp != prevDoc && currApp != prevApp) {
      if (Log.dbg) Log.dbg("resetting current root "+currApp.getBase());
      currApp.reset();
    }

    // An empty fragment counts as none, and anything from '?' on is dropped: "f2?x=1" gives "f2",
    // and "?x=1" gives null, which nextDialog passes to getDialog(null).
    String fragment = docFetch.getFullURL().getRef();
    if ("".equals(fragment)) fragment = null;
    if (fragment != null) {
      // eliminate query
      int i = fragment.indexOf('?');
      if (i >= 0) fragment = (i == 0 ? null : fragment.substring(0, i));
    }

    // A document locale that differs from the platform's switches the platform; a document without
    // one adopts the platform's.
    Locale currentDocumentLocale = currentDocument.getLocale();

    if (currentDocumentLocale == null) {
      // a document without a locale takes the platform's locale
      currentDocument.setLocale(platform.locale);
    } else if (!currentDocumentLocale.equals(platform.locale)) {
      // If the locale is different, then change the platform's
      // locale.  However, DON'T set the document locale.
      ((DTPlatform)platform).setLocale(currentDocumentLocale);
    }
    nextDialog(fragment, namelist);
  }

  /**
   * Throws badFetch with "document has no dialog" for a null fragment or "bad id" for a named one.
   * On success the dialog is reset with namelist, any pending item is dropped and the next prompt
   * is not suppressed.
   */
  private void nextDialog(String fragment, Dictionary namelist) throws Event {
    Dialog dialog = currentDocument.getDialog(fragment);
    if (fragment == null && dialog == null)
      throw Event.badFetch("document has no dialog");
    if (dialog == null) {
      throw Event.badFetch("bad id "+fragment);
    } else {
      currentDialog = dialog;
      currentDialog.reset(namelist);
      nextItem = null;
      suppressNextPrompt(false);
    }
  }

  void next(URL url, String postData) throws Event {
    Fetch docFetch = new DocumentFetch(this, null);
    docFetch.setURL(url, postData);
    nextDocument(docFetch, null);
  }

  /**
   * A "#id" target stays in the current document only when docFetch's base equals the current
   * document's base; otherwise even "#id" is set on the fetch and loaded as a document.
   * currentDocument must be non-null.
   */
  void next(Fetch docFetch, String target, Dictionary namelist) throws Event {
    if (target.startsWith("#") && docFetch.getBase().equals(currentDocument.getBase())) {
      // a "#id" target within the current document only switches dialog
      Log.log("V", target);
      nextDialog(target.substring(1), namelist); 
    } else {
      docFetch.setURL(target);
      nextDocument(docFetch, namelist);
    }
  }

  /**
   * Throws executionError if the current dialog has no such item; the item is picked up by the
   * next collect pass.
   */
  void nextItem(String item) throws Event {
    if (Log.dbg) 
      Log.dbg("Interpreter.nextItem("+item+")");
    nextItem = currentDialog.getItem(item);
    if (nextItem == null) {
      throw Event.executionError("item with name=\""+item+"\" not found");
    }
    suppressNextPrompt(false);
  }
  
  void subdialog(Subdialog subdialog) {
    dialogStack.push(subdialog);
  }

  private Subdialog pop() throws Event {
    if (dialogStack.empty()) {
      throw Event.executionError("<return> not in subdialog");
    }
    return (Subdialog)dialogStack.pop();
  }
  
  /**
   * Resumes the form that invoked the popped subdialog: it restores that form's document and, when
   * the document declares one, the platform locale, then hands the value to the form. currApp is
   * left as it was.
   */
  void returnValue(Object value) throws Event {
    Item subdialog = pop();
    Form form = subdialog.getForm();
    currentDialog = form;
    currentDocument = currentDialog.getDocument();
    if (currentDocument.getLocale() != null) {
      ((DTPlatform)platform).setLocale(currentDocument.getLocale());
    }
    form.process(subdialog, value);
  }

  /**
   * Restores state as returnValue does, but raises the caught event name as a new Event on the
   * subdialog item, so the calling form's handlers receive it.
   */
  void returnEvent(String caught) throws Event {
    Item subdialog = pop();
    currentDialog = subdialog.getForm();
    currentDocument = currentDialog.getDocument();
    if (currentDocument.getLocale() != null) {
      ((DTPlatform)platform).setLocale(currentDocument.getLocale());
    }
    Event event = new Event(caught, "thrown from subdialog");
    event.process(subdialog, this);
  }
  
  /**
   * Returns null when no dialog is active; otherwise it repeats passes until the dialog returns a
   * non-null Scope, and each pass re-reads currentDialog and nextItem.
   */
  Scope collect() throws Event {
    if (currentDialog == null) {
      return null;
    }
    Scope msg = null;
    while (msg == null) {
      if (Log.dbg) Log.dbg("collect:");
      if (Log.dbg) Log.dbg("  currentDialog "+currentDialog.getId());
      if (Log.dbg) Log.dbg("  nextItem "+nextItem);
      Item item = nextItem;
      nextItem = null;
      suppressPrompt = suppressNextPrompt;
      suppressNextPrompt = false;

      // find the first unfilled item whose condition holds; a field that
      // has not been visited yet must not have its prompt suppressed
      Item currentItem = null;

      // Scans a form's items in order for the first one that is unfilled and whose cond holds.
      if (currentDialog instanceof Form) {
        Form currentForm = (Form) currentDialog;
        Enumeration e = currentForm.getItems().elements();
        while (currentItem == null && e.hasMoreElements()) {
          Item currItem = (Item) e.nextElement();
          if (! currItem.filled() && currItem.condSatisfied()) {
            currentItem = currItem;
          }
        } 
      }

      if (currentItem != null && currentItem instanceof Field ) {
        if(Log.dbg)Log.dbg("Form.collect() item is a FIELD - hasBeenVisited:" + ((Field)currentItem).getHasBeenVisited());
        // A field that has not been visited yet plays its prompt, which overrides a pending
        // suppression for both this pass and the next.
        if(!((Field)currentItem).getHasBeenVisited()){suppressNextPrompt(false);suppressPrompt=false;}
      }

      msg = currentDialog.collect(item);
      // suppressPrompt() reports true only while the dialog's collect runs.
      suppressPrompt = false;
    }
    return msg;
  }

  /**
   * Input from another dialog makes that dialog current and resets it with no namelist, except for
   * a LinkList, which handles the input without becoming current. The input is then processed by
   * its own dialog.
   */
  void process(Input input) throws Event {
    Dialog dialog = input.getDialog();

    if (currentDialog != dialog && !(dialog instanceof LinkList)) {
      currentDialog = dialog;
      currentDialog.reset(null);
    }
    if (Log.dbg) Log.dbg("process:");
    if (Log.dbg) Log.dbg("  currentDialog "+currentDialog.getId());
    if (Log.dbg) Log.dbg("  input "+input);
    dialog.process(input);
  }

  void suppressNextPrompt(boolean suppress) {
    suppressNextPrompt = suppress;
  }

  boolean suppressPrompt() {
    return suppressPrompt;
  }
}
