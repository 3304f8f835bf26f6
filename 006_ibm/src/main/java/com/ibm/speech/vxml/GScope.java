/*
 * Chains grammar scopes from a child up to its parents. Enabling walks up the chain, and a modal
 * scope hands false to its parents. Input matching tries this scope's grammars for the input's
 * channel, then the parent's. A dtmf state machine is built once from the rules of this scope and
 * its parents, cached, and reset on each request.
 */
package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Scope of grammars. Scopes are chained to a parent;
 * a modal scope disables the grammars of its parents.
 */
class GScope {
  public static final String sccsid = "@(#) com/ibm/speech/vxml/GScope.java, Browser, Park, updtIY51179 SID=1.5 modified 02/09/04 18:20:33 extracted 04/01/14 20:11:38";
  public static final String copyright = "Licensed Materials - Property of Examplecorp "+
    "5648-A79 (C) Copyright Examplecorp 1998, 2001 All Rights Reserved. US "+
    "Government Users Restricted Rights - Use, duplication or disclosure "+
    "restricted by GSA ADP Schedule Contract with Examplecorp";
    
  GScope parent;
  Vector grammars = new Vector();
  private String name;
  private boolean modal = false;

  FSG dtmfFSG;

  GScope (GScope parent, String name)
  {
    this.parent = parent;
    this.name = name;
  }
  
  void addGrammar (Grammar grammar)
  {
    grammars.addElement(grammar);
  }
  
  String getName ()
  {
    return name;
  }
  
  void setModal (boolean modal)
  {
    this.modal = modal;
  }

  /**
   * Checks only this scope's own grammars, not the parents'.
   */
  boolean hasChannel (String channel) 
  {
    for (Enumeration e = grammars.elements(); e.hasMoreElements();) {
      Grammar gr = (Grammar)e.nextElement();
      if (gr.getChannel().equals(channel))
	return true;
    }
    return false;
  }
  
  void setEnabled (boolean enabled)
    throws Event
  {
    if (Log.dbg) Log.dbg("setEnabled("+enabled+") for "+name);

    for (Enumeration e = grammars.elements(); e.hasMoreElements();)
      ((Grammar)e.nextElement()).setEnabled(enabled);

    // A modal scope disables all its ancestors, e.g. enabling a modal field's scope turns off form
    // and document grammars; once false is passed, every higher scope also gets false.
    if (parent != null)
      parent.setEnabled(modal ? false : enabled);
  }

  static boolean process (Scope scope, Input input)
    throws Event
  {
    if (scope.getGScope().process(input)) {
      // The scope whose chain matched is recorded on the input as its origin.
      input.setOriginScope(scope);
      return true;
    }
    return false;
  }

  private boolean process (Input input)
    throws Event
  {
    for (Enumeration el = grammars.elements(); el.hasMoreElements();) {
      Grammar gr = (Grammar)el.nextElement();
      if (gr.getChannel() == input.getChannel()) {
	if (gr.process(input))
	  return true;
      }
    }

    // The first matching grammar wins, with this scope's grammars tried before the parents'.
    return parent != null ? parent.process(input) : false;
  }       

  private void collectRules (FSG fsg, String channel)
    throws Event
  {
    for (Enumeration el = grammars.elements(); el.hasMoreElements(); ) {
      Grammar gr = (Grammar)el.nextElement();
      if(gr.getChannel() == channel)
	gr.collectRules(fsg);
    }

    if (parent != null)
      parent.collectRules(fsg, channel);
  }

  FSG getFSG (String channel)
    throws Event
  {
    // Only dtmf gets a state machine; any other channel returns null.
    if (channel.equals("dtmf")) {
      if (dtmfFSG == null) {
	dtmfFSG = new FSG();
	// Rules are collected only on first use, so grammars added afterwards are not in the cached
	// machine.
	collectRules(dtmfFSG, channel);
      }
      dtmfFSG.reset();
      return dtmfFSG;
    } else return null;
  }
}
