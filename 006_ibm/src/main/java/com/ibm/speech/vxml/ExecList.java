/*
 * Runs a sequence of executable elements inside its own variable and property scopes chained to
 * the parent's. Loose text and bites are gathered into a current Prompt. Adding any other element
 * closes that prompt, so later text starts a new one. exec() runs the list in order and handles
 * any event thrown in this scope.
 */
package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Vector;

class ExecList extends ParentScope implements Exec, AddExec, AddProperty {
  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/ExecList.java, Browser, Park, updtIY51179 SID=1.3 modified 02/07/10 15:43:12 extracted 04/01/14 20:11:36";
  public final static String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights " +
    "Reserved. US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with IBM Corp.";

  private Vector list = new Vector();
  private Prompt prompt = null;
  private VScope vScope;
  private PScope pScope;

  ExecList(Scope parentScope) throws Event
  {
    super(parentScope);
    makeVScope();
    pScope = new PScope(parentScope.getPScope(), "execlist pscope");
  }

  /**
   * Re-parenting replaces the variable scope with a new one under the new parent and repoints the
   * property scope.
   */
  public void setParent(Scope scope) throws Event
  {
    super.setParent(scope);
    makeVScope();
    pScope.parent = parent.getPScope();
  }

  private void makeVScope() throws Event
  {
    String name = "[execlist in " + parent.getVScope().getName() + "]";

    vScope = new VScope(parent.getVScope(), name);
  }

  public void addString(String s) throws Event
  {
    // Whitespace-only text before any prompt is dropped, but once a prompt is open, whitespace is
    // kept in it.
    if (prompt == null && !s.trim().equals(""))
      prompt = new Prompt(this, this);
    if (prompt != null)
      prompt.addString(s);
  }

  public void addBite(Bite bite) throws Event
  {
    if (prompt == null)
      prompt = new Prompt(this, this);
    prompt.addBite(bite);
  }

  void finishPrompt() {
    prompt = null;
  }

  public void addExec(Exec e)
  {
    finishPrompt();
    list.addElement(e);
  }

  public void addPrompt(Prompt p)
  {
    finishPrompt();
    list.addElement(p);
  }

  public void addVar(Var v)
  {
    finishPrompt();
    list.addElement(v);
  }

  public void addScript(Script s)
  {
    finishPrompt();
    list.addElement(s);
  }

  public void addProperty(Property p) {
    pScope.addProperty(p);
  }

  public VScope getVScope() { return vScope; }
  public PScope getPScope() { return pScope; }

  /**
   * Returns 0 because a list has no single line of its own; failures are tagged with the failing
   * element's line instead.
   */
  public int getLineNumber() { return 0; }

  /**
   * Stops at the first element whose exec returns false and returns false. An event thrown here is
   * tagged with the element's line, processed in this scope, and then false is returned.
   */
  public boolean exec() throws Event {
    if (Log.dbg) Log.dbg("ExecList.exec with vscope " + vScope.getName());
    Exec e = null;
    try {
      for (Enumeration en = list.elements(); en.hasMoreElements(); ) {
	e = (Exec)en.nextElement();
	if (Log.dbg) Log.dbg("execing " + e);
	if (!e.exec()) {
	  return false;
	}
      }
    }
    catch (Event ex) {
      if (e != null)
	ex.setLineNumber(e.getLineNumber());
      ex.process(this, getInterpreter());
      return false;
    }
    return true;
  }
}
