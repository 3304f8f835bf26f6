package com.ibm.wvr.vxml2;

import com.ibm.vxi.vxmlev.BreakpointEv;
import com.ibm.vxi.vxmlev.BrowserEventListener;
import com.ibm.vxi.vxmlev.DocumentEv;
import com.ibm.vxi.vxmlev.ExecutionLocator;

import java.util.Hashtable;

/**********************************************************************
 * DTBDCObj.java
 *
 * Version Control Data ------------------------------------------- 
 *	@(#) com/ibm/wvr/vxml2/DTBDCObj.java, vxml2dbg, Free SID=1.15 modified 03/08/22 14:43:48 extracted 04/02/25 15:12:05
 *
 *********************************************************************/

@SuppressWarnings("serial")
public class DTBDCObj implements BrowserEventListener {
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public static final String sccsid    = "@(#) com/ibm/wvr/vxml2/DTBDCObj.java, vxml2dbg, Free SID=1.15 modified 03/08/22 14:43:48 extracted 04/02/25 15:12:05";

  // the flags to control the browser

  // initial state
  private static final int state_UNDEFINDED = 0;
  // after the browser started event
  private static final int state_STARTED = 1;
  // after the browser stopped event
  private static final int state_STOPPED = 2;
  // after a document load event
  private static final int state_DOCUMENT_LOADED = 3;
  // after a document unload event
  private static final int state_DOCUMENT_UNLOADED = 4;
  // browser executing
  private static final int state_EXECUTING = 5;
  // during the breakpoint event
  private static final int state_IN_BREAKPOINT = 6;

  // set up an initial state of UNDEFINED
  private int current_state = state_UNDEFINDED;

  private DocumentEv innerEvent = null;
  private DTBDClientImpl parent = null;

  private String id_browser = null;
  private String id_user = null;

  private int    eventType = -1;

  // counts the continues, so that one that comes before the browser thread waits is not lost
  private volatile int releases = 0;

  /**************************************************
   * constructor for DTBDCObj
   *
   * creates the initial object, sets the browser id
   * the user id and the owning parent
   **************************************************/
  public DTBDCObj(DTBDClientImpl caller, String id_b, String id_u) {
	parent = caller;
	id_browser = id_b;
	id_user = id_u;
  }

  public void setUser(String id) {
	id_user = id;
  }

  /**************************************************
   * browserStarted
   *
   * set the current_state to state_STARTED
   * call the handleEvent method
   **************************************************/
  public void browserStarted() {
	current_state = state_STARTED;
	eventType = 4;
	handleEvent();
  }

  /**************************************************
   * browserStopped
   *
   * set the current_state to state_STOPPED
   * call the handleEvent method
   **************************************************/
  public void browserStopped() {
	current_state = state_STOPPED;
	eventType = 5;
	handleEvent();
  }

  /**************************************************
   * documentLoaded
   *
   * set the current_state to state_DOCUMENT_LOADED
   * call the handleEvent method
   **************************************************/
  public void documentLoaded(DocumentEv ev) {
	innerEvent = ev;
	current_state = state_DOCUMENT_LOADED;
	eventType = 2;
	handleEvent();
  }

  /**************************************************
   * documentUnloaded
   *
   * set the current_state to state_DOCUMENT_UNLOADED
   * call the handleEvent method
   **************************************************/
  public void documentUnloaded(DocumentEv ev) {
	innerEvent = ev;
	current_state = state_DOCUMENT_UNLOADED;
	eventType = 3;
	handleEvent();
  }

  /**************************************************
   * breakpoint
   *
   * set the current_state to state_IN_BREAKPOINT
   * call the handleEvent method
   **************************************************/
  public void breakpoint(BreakpointEv ev) {
	innerEvent = ev;
	current_state = state_IN_BREAKPOINT;
	eventType = 1;
	handleEvent();
  }

  /**************************************************
   * eventEval
   *
   * processes a debugger command against the last
   * event and returns the reply
   **************************************************/
  public Hashtable eventEval(Hashtable request) throws DTBDException {
	Hashtable results = new Hashtable();

	if (request != null) {
	  String strCommand = (String) request.get("dataCommand");
	  if (strCommand == null) { // catch-all..
		throw new DTBDException(10, "Command [" + strCommand + "] unknown.");
	  }
	  if (strCommand.equalsIgnoreCase("evt_eventType")) {
		results = new Hashtable();
		Integer type = new Integer(eventType);
		results.put("reply", type);
		results.put("replyCommand", strCommand);
	  }
	  else if (innerEvent == null && (strCommand.toLowerCase().startsWith("evt_get") || strCommand.equalsIgnoreCase("evt_toString"))) {
		throw new DTBDException(9, "No event data found for [" + strCommand + "]");
	  }
	  else if (strCommand.equalsIgnoreCase("evt_getDocumentBreakpoints")) {
		results = new Hashtable();
		com.ibm.vxi.vxmlev.Locator[] retVal = innerEvent.getDocumentBreakpoints();
		results.put("reply", retVal);
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_getDocumentEncoding")) {
		results = new Hashtable();
		String retVal = innerEvent.getDocumentEncoding();
		retVal = (retVal == null) ? "No DocEncoding is Available!" : retVal;
		results.put("reply", retVal);
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_getDocumentBytes")) {
		results = new Hashtable();
		byte[] attr = innerEvent.getDocumentBytes();
		attr = (attr == null) ? new byte[0] : attr;
		results.put("reply", attr);
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_getDocumentURI")) {
		results = new Hashtable();
		String retVal = innerEvent.getDocumentURI();
		retVal = (retVal == null) ? "No URI is Available!" : retVal;
		results.put("reply", retVal);
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_getElementUid")) {
		results = new Hashtable();
		int attr = innerEvent.getElementUid();
		results.put("reply", new Integer(attr));
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_getVersion")) {
		results = new Hashtable();
		String retVal = innerEvent.getVersion();
		results.put("reply", retVal);
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_toString")) {
		results = new Hashtable();
		String retVal = innerEvent.toString();
		results.put("reply", retVal);
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_breakpoint_eval")) {
		results = new Hashtable();
		String line = (String) request.get("dataCommandData");
		if (line == null) {
		  throw new DTBDException(9, "No command data found for [" + strCommand + "]");
		}
		Object evtObj = (eventType == 1) ? ((BreakpointEv) innerEvent).eval(line) : (Object) "";
		results.put("reply", evtObj + "");
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_breakpoint_getExecutionStack")) {
		results = new Hashtable();
		ExecutionLocator[] stack = (eventType == 1) ? ((BreakpointEv) innerEvent).getExecutionStack() : new ExecutionLocator[0];
		results.put("reply", stack);
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_breakpoint_getPropertyNames")) {
		results = new Hashtable();
		String line = (String) request.get("dataCommandData");
		String[] retVal = (eventType == 1) ? ((BreakpointEv) innerEvent).getPropertyNames(line) : new String[0];
		retVal = (retVal == null) ? new String[0] : retVal;
		results.put("reply", retVal);
		results.put("replyCommand", strCommand);
	  }
	  else if (strCommand.equalsIgnoreCase("evt_continue")) {
		eventType = -1;
		releaseThread();
	  }
	  else { // catch-all..
		throw new DTBDException(10, "Command [" + strCommand + "] unknown.");
	  }

	} // end if (!= null)
	return (results);
  }

  /**************************************************
   * handleEvent
   *
   * the brains of the class, works out what to do
   **************************************************/
  private void handleEvent() {
        if (id_user==null) {
          // don't trouble the customer if they haven't used it yet...
          return;
        }
	try {
	  int evtType = 0;
	  switch (current_state) {
	  case state_DOCUMENT_UNLOADED:
		evtType = DTBDClientImpl.event_DOCUMENT_UNLOADED;
		break;
	  case state_EXECUTING:
		evtType = DTBDClientImpl.event_UNKNOWN_EVENT;
		break;
	  case state_IN_BREAKPOINT:
		evtType = DTBDClientImpl.event_BREAKPOINT;
		break;
	  case state_STARTED:
		evtType = DTBDClientImpl.event_BROWSER_LOADED;
		break;
	  case state_STOPPED:
		evtType = DTBDClientImpl.event_BROWSER_UNLOADED;
		break;

	  case state_DOCUMENT_LOADED:
		evtType = DTBDClientImpl.event_DOCUMENT_LOADED;
		break;

	  case state_UNDEFINDED:
	  default:
		evtType = DTBDClientImpl.event_UNKNOWN_EVENT;
		break;
	  }

	  int released = releases;
	  boolean result = parent.browserEvent(id_browser, evtType, id_user);
	  if (result) {
		lockThread(released);
	  }
	  // else if result is false, then there is no user, so release the
	  // calling thread.
	} // end try
         catch (DTBDException de) {
          // no one connected, no one loaded, no one cares
          // release the browser
        } 
	catch (NullPointerException np) {
          // no one connected, no one loaded, no one cares
          // release the browser
        }
  }

  /**************************************************
   * lockThread
   *
   * waits the running thread on this object until a continue
   * that came after its event was sent
   **************************************************/
  synchronized private void lockThread (int released) {
	try {
	  while (releases == released)
		wait();
	} catch (InterruptedException e) {
	}
  }

  /**************************************************
   * releaseThread
   *
   * notify's the waiting thread so it continues running
   **************************************************/
  synchronized private void releaseThread () {
	releases++;
	this.notifyAll();
  }

  /**************************************************
   * getBrowserID
   *
   * return the id of the browser this will be used for
   **************************************************/
  public String getBrowserID () {
	return (id_browser);
  }

  /**************************************************
   * getUserObjectID
   *
   * return the id of the object this is used for
   **************************************************/
  public String getUserObjectID () {
	return (id_user);
  }

  public String toString() {
	return super.toString();
  }

}
