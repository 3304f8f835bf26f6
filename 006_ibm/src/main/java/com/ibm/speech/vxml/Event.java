/*
 * Checked exception carrying a VoiceXML event name plus a message, with an optional file, line and
 * column location. Static factories map failure kinds to event names, with parse errors becoming
 * error.badfetch and execution and internal errors becoming error.semantic. process() hands the
 * event to the scope's handlers and rethrows it when nothing handles it.
 */
package com.ibm.speech.vxml;

public class Event extends Exception {
  public final static String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights " +
    "Reserved. US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";
  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/Event.java, Browser, Park, updtIY51179 SID=1.11 modified 03/09/15 15:10:14 extracted 04/01/14 20:11:35";

  /**
   * The event name, such as "noinput" or "error.semantic"; process() dispatches on it.
   */
  private String s;
  /**
   * -1 means unknown, and getMessage omits the part for any field that is unset.
   */
  private int lineNumber = -1;
  private int columnNumber = -1;
  private String fileName = null;

  // core event and error names
  static final String EVENT_CANCEL = "cancel";
  static final String EVENT_DISCONNECT_HANGUP = "disconnect.hangup";
  static final String EVENT_DISCONNECT_TRANSFER = "disconnect.transfer";
  static final String EVENT_EXIT = "exit";
  static final String EVENT_HELP = "help";
  static final String EVENT_NOINPUT = "noinput";
  static final String EVENT_NOMATCH = "nomatch";
  static final String ERROR_BADFETCH = "error.badfetch";
  static final String ERROR_SEMANTIC = "error.semantic";
  static final String ERROR_UNSUPPORTED_MIME_TYPE = "error.unsupported.mime_type";
  static final String ERROR_UNSUPPORTED = "error.unsupported";
  static final String BROWSER_REPEAT = "browser.repeat";

  Event(String s, String msg) {
    super(msg == null? "(null)": msg);
    this.s = s;
  }

  String getEvent() {
    return s;
  }

  public String toString() {
    return "Event " + s + ": " + getMessage();
  }

  public String getMessage() {
    StringBuffer sb = new StringBuffer();
    if (fileName != null) 
      sb.append(fileName);
    if (lineNumber >= 0) {
      if (sb.length() > 0)
        sb.append(", ");
      sb.append("line ").append(lineNumber);
    }
    if (columnNumber >= 0) {
      if (sb.length() > 0)
        sb.append(", ");
      sb.append("column ").append(columnNumber);
    }
    if (sb.length() > 0)
      sb.append(": ");
    sb.append(super.getMessage());
    return sb.toString();
  }

  /**
   * The first value set wins, so the innermost location recorded as the event propagates outward
   * is kept.
   */
  void setLineNumber(int n) {
    if (lineNumber < 0)
      lineNumber = n;
  }

  void setColumnNumber(int n) {
    if (columnNumber < 0)
      columnNumber = n;
  }

  void setFileName(String s) {
    if (fileName == null)
      fileName = s;
  }

  static Event parseError(String s) {
    return fromString(ERROR_BADFETCH, s);
  }

  static Event executionError(String s) {
    return fromString(ERROR_SEMANTIC, s);
  }

  static Event internalError(String s) {
    return fromString(ERROR_SEMANTIC, "internal error: " + s);
  }

  static Event internalError(Throwable ex) {
    Log.log(ex);
    return internalError(ex.toString());
  }

  /**
   * For example, unsupported("format", msg) produces the event name "error.unsupported.format".
   */
  static Event unsupported(String how, String s) {
    return fromString(ERROR_UNSUPPORTED + "." + how, s);
  }

  static Event unsupported(String s) {
    return fromString(ERROR_UNSUPPORTED, s);
  }

  static Event fromString(String s1, String s2) {
    return new Event(s1, s2);
  }
    
  static Event parseError(Throwable ex) {
    return fromException(ERROR_BADFETCH, ex);
  }

  static Event executionError(Throwable ex) {
    Log.log(ex);
    return fromException(ERROR_SEMANTIC, ex);
  }

  private static Event fromException(String s, Throwable ex) {
    return new Event(s, ex.toString());
  }

  /**
   * Shared instance; process() recognizes it by identity and always rethrows it unhandled.
   */
  static final Event exitEvent = new Event("_exit", "-");

  static final Event disconnectEvent = 
    new Event("telephone.disconnect.hangup","-");

  static Event noMatch(String s) {
    return new Event(EVENT_NOMATCH, s);
  }

  static Event badFetch(String s) {
    return new Event(ERROR_BADFETCH, s);
  }

  static Event noInput(String s) {
    return new Event(EVENT_NOINPUT, s);
  }

  /**
   * Error events are logged, the exit event is rethrown, and browser.repeat is ignored. Any other
   * event suppresses the next prompt and goes to the scope's handlers. If a handler throws a new
   * event, that event is processed in the same scope and this one is dropped. The event is
   * rethrown when the scope is null or no handler takes it.
   */
  void process(Scope s, Interpreter interpreter) throws Event {
    if (Log.dbg) Log.dbg("Event.process " + toString() + " " + s);
    if (this.s.startsWith("error.")) {
      Log.log("E", toString());
    }
    if (this == exitEvent)
      throw this;
    if (this.s.equals(BROWSER_REPEAT))
      return;
    Event ex = null;
    try {
      interpreter.suppressNextPrompt(true);
      if (s == null || !s.getHScope().process(s, this))
        ex = this;
    }
    catch (Event e) {
      e.process(s, interpreter);
    }
    if (ex != null)
      throw ex;
  }
}
