/*
 * Builds and plays one prompt element from parsed attributes: the factory reads count, timeout,
 * cond, bargein and xml:lang, picks a constructor, and each constructor registers the prompt with
 * its parent. Text and bites arrive through addString and addBite. On exec, any bargein or timeout
 * left to default is read again from the parent scope, the condition is checked, each string is
 * spoken and each clip played, and then the platform timeout is set.
 */
package com.ibm.speech.vxml;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

class Prompt extends ParentScope implements Exec,
                                             Parser.AddString,
                                             AddBite {

  public static final String sccsid = "@(#) com/ibm/speech/vxml/Prompt.java, Browser, Free SID=1.8 modified 03/10/30 14:15:27 extracted 03/11/10 14:18:17";
  public static final String SHORT_STRING =
    "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  /**
   * Holds every added string and bite in arrival order; exec reads from biteList instead.
   */
  private Vector bites = new Vector();
  private BiteList biteList;

  private int count = 1;
  private String cond;

  private long timeout = 0L;

  private boolean bargein;
  
  private int lineNumber;
  
  
  /**
   * True when bargein was not given as an attribute; the first exec reads it again from the parent
   * scope and clears the flag, so later runs keep that value.
   */
  private boolean bargeinIsDefault = false;
  private boolean timeoutIsDefault = false;
  /**
   * Set only by constructors that take a default from the parent; it stays null when both bargein
   * and timeout are given, so exec never reads either again.
   */
  private PScope myParentScope = null;
  
  /**
   * Stays null unless xml:lang is given; it is passed to speak for each string.
   */
  Locale locale;

  Prompt( AddPrompt al, int count, String cond,
          long timeout, boolean bargein) throws Event {
    super(al); // set our parent scope to be 'al'
    this.count = count;
    this.cond = cond;
    this.timeout = timeout;
    this.bargein = bargein;
    biteList = new BiteList(this, false);
    al.addPrompt(this);
  }

  Prompt(AddPrompt al, int count, String cond, long timeout) throws Event {
    super(al);
    this.count = count;
    this.cond = cond;
    this.timeout = timeout;
    
    this.myParentScope = al.getPScope();
    this.bargeinIsDefault = true;
    
    this.bargein = myParentScope.getBoolean("bargein");
      
    biteList = new BiteList(this, false);
    al.addPrompt(this);
  }

  Prompt(AddPrompt al, int count, String cond, boolean bargein) throws Event {
    super(al);
    this.count = count;
    this.cond = cond;
    
    this.myParentScope = al.getPScope();
    this.timeoutIsDefault = true;
    
    this.bargein = bargein;
    this.timeout = myParentScope.getTime("timeout");
    
    biteList = new BiteList(this, false);
    al.addPrompt(this);
  }

  Prompt(AddPrompt al, int count, String cond) throws Event {
    super(al);
    this.count = count;
    this.cond = cond;
    
    this.myParentScope = al.getPScope();
    this.timeoutIsDefault = true;
    this.bargeinIsDefault = true;
    
    
    this.bargein = myParentScope.getBoolean("bargein");
    this.timeout = myParentScope.getTime("timeout");
    biteList = new BiteList(this, false);
    al.addPrompt(this);
  }

  /**
   * The current scope argument is not read; both defaults come from the parent's PScope.
   */
  Prompt(AddPrompt al, Scope current) throws Event {
    super(al);
    
    PScope pscope = al.getPScope();
    this.myParentScope = pscope;
    this.bargeinIsDefault = true;
    this.timeoutIsDefault = true;

    this.timeout = pscope.getTime("timeout");
    this.bargein = pscope.getBoolean("bargein");
    biteList = new BiteList(this, false);
    al.addPrompt(this);
  }


  public void addString(String s) {
    bites.addElement(s);
    biteList.addString(s);
  }

  public void addBite(Bite b) {
    bites.addElement(b);
    biteList.addBite(b);
  }

  public void setLineNumber(int lineNumber) {
    this.lineNumber = lineNumber;
  }

  public static Parser.Factory factory = new Parser.Factory() {

      public Object make(Object parent, Parser.Attrs a) throws Event{
        int count;
        // Count defaults to 1; a non-numeric value makes parseInt throw NumberFormatException.
        count = Integer.parseInt(a.getOptional("count", "1"));
        String timeout = a.getOptional("timeout", null);
        long time = 0L;
        if(timeout != null) {
          time = Util.parseTime(timeout);
        }
        String cond = a.getOptional("cond", null);
        // "DUFF" marks an absent bargein attribute; any value other than a case-insensitive
        // "true", such as "yes", gives false.
        String bargeins = a.getOptional("bargein", "DUFF");
        boolean bargein = bargeins.equalsIgnoreCase("true") ? true : false;

        Prompt p = null;

        // Bargein given or not and timeout given or not yield four cases, one for each
        // constructor.
        if(bargeins != "DUFF") {
          if(timeout == null) {
            p = new Prompt((AddPrompt)parent, count, cond, bargein);
          } else {
            p = new Prompt((AddPrompt)parent, count, cond, time, bargein);
          }
        } else {
          if(timeout == null) {
            p = new Prompt((AddPrompt)parent, count, cond);
          } else {
            p = new Prompt((AddPrompt)parent, count, cond, time);
          }
        }
        p.setLineNumber(a.getLineNumber());

        String langstring = a.getOptional("xml:lang", null);
	if(langstring != null) {
          // Splits on underscore or hyphen, so "en-US" gives language "en", country "US" and an
          // empty variant.
          StringTokenizer st = new StringTokenizer(langstring, "_-");
	  String language = st.hasMoreTokens()?st.nextToken():"";
	  String country = st.hasMoreTokens()?st.nextToken():"";
	  String variant = st.hasMoreTokens()?st.nextToken():"";

	  Locale loc = new Locale(language, country, variant);
	  p.locale = loc;
        }
        return p;
      }
  };

  int getCount() {
    return count;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public boolean condSatisfied() throws Event {
    if(cond == null) return true;
    // The result is cast to Boolean, so an expression that gives any other type throws
    // ClassCastException.
    return ((Boolean)getVScope().eval(cond)).booleanValue();
  }

  public boolean exec() throws Event {
    return exec(true);
  }

  /**
   * Passing false skips the cond check and plays the prompt unconditionally.
   */
  public boolean exec(boolean cond2check) throws Event {
    if(bargeinIsDefault && myParentScope != null) {
      boolean old = bargein;
      bargein = myParentScope.getBoolean("bargein");
      bargeinIsDefault = false;
    }

    if(timeoutIsDefault && myParentScope != null) {
      timeout = myParentScope.getTime("timeout");
      timeoutIsDefault = false;
    }

    // When prompts are suppressed nothing is played, but the timeout below is still applied.
    if(!getInterpreter().suppressPrompt()) {

      if(cond2check && !condSatisfied()) {
        // An unmet condition returns before the timeout is set.
        return true;
      }

      Vector v = (Vector)biteList.getBiteData(false);

      for(int i = 0;i < v.size(); i++) {
        Object b = v.elementAt(i);
        if(b instanceof String) {
          getPlatform().speak((String)b, bargein, locale);
        } else if(b instanceof Media.Clip) {
          try {
            getMedia().playClip((Media.Clip)b, bargein);
          } catch (Exception ex) {
            // Any playback failure becomes an execution-error event, and the remaining bites are
            // not played.
            throw Event.executionError(ex);
          }
        } else {
          // Entries that are neither strings nor clips are only logged.
          Log.log("!","data " + b);
        }
      }
    }
    getPlatform().setTimeout(timeout);
    return true;
  }

  void dbg(String s) {
    System.out.println(s);
  }
}
