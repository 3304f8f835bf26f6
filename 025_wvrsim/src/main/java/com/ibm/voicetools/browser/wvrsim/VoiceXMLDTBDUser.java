/*
 * Wraps the DTBD browser connection for one debug target. abs_event receives each browser event,
 * stores document source per URI, updates the plugin's browserStarted flag, and then either
 * continues the browser or leaves it waiting. It leaves it waiting only for a type-1 event in a
 * debug launch, where it also sets eventInProgress. While that flag is set, eval can query the
 * browser, and resume clears the flag and continues. startBrowser keeps its arguments so
 * restartBrowser can repeat the launch. A DTBD failure during event handling or evaluation ends
 * the session through the parent target's terminate.
 */
package com.ibm.voicetools.browser.wvrsim;

import com.ibm.wvr.vxml2.DTBDBrowserObject;
import com.ibm.wvr.vxml2.DTBDException;
import com.ibm.wvr.vxml2.DTBDLocator;
import com.ibm.wvr.vxml2.DTBDUser;

import java.util.HashMap;

import org.eclipse.debug.core.ILaunchManager;

public class VoiceXMLDTBDUser extends DTBDUser  {
  /**
   * Debug target that events are reported to; it is null until setTarget, and without it events
   * are still continued but no one is told.
   */
  private IVoiceXMLDebugTarget parent = null;
  /**
   * True from a debug-mode type-1 event until resume, so eval and resume act only while the
   * browser is waiting.
   */
  private boolean eventInProgress = false;
  /**
   * Document bytes keyed by URI, filled on type-2 events.
   */
  private HashMap source = new HashMap();
  public VoiceXMLDTBDUser() {
    super();
  }
  
  public void setTarget(IVoiceXMLDebugTarget target) {
    parent = target;
  }

  public IVoiceXMLDebugTarget getTarget() {
    return (parent);
  }

  public int evt_getElementUid() throws DTBDException {
    return (super.evt_getElementUid());
  }
  
  public String[] listNodes() throws DTBDException {
    return super.listNodes();
  }
  
  public DTBDLocator[] evt_breakpoint_getExecutionStack() throws DTBDException {
    return super.evt_breakpoint_getExecutionStack();
  }
  
  public DTBDLocator[] evt_getDocumentBreakpoints() throws DTBDException {
    return super.evt_getDocumentBreakpoints();
  }

  /**
   * Called per browser event. Only type 1 of a debug launch leaves the browser waiting; every
   * other type, and a run launch's type 1, is continued here after its handling.
   */
  public void abs_event() {
    // If the type cannot be read, the event is neither handled nor continued; the target is
    // terminated instead.
    int eventType = -1;
    try {
      eventType = evt_eventType();
    } catch (DTBDException dtbdex1) {
      dtbdex1.printStackTrace();
      if (parent!=null) {
        try {
          parent.terminate();
        } catch (Exception e){
          e.printStackTrace();
    }
      }
      return;
    }
    // Types 4 and 5 only log and change plugin state, and their failures are swallowed, so the
    // event still reaches the continue step below.
    if (eventType == 4) {
    	try {
        WVRSimPlugin.getDefault().prt("abs_event(): Browser loaded");
        WVRSimPlugin.getDefault().browserStarted = true;
      } catch (Exception e) {
      }
    }
    if (eventType == 5) {
      try {
        WVRSimPlugin.getDefault().prt("abs_event(): Browser unloaded");
        WVRSimPlugin.getDefault().browserStarted = false;
        WVRSimPlugin.getDefault().prt("Browser unloading..");
        WVRSimPlugin.getDefault().browserClosed();
      } catch (Exception e) {
      }
    }
    if (eventType==2) {
      try {
        String uri = evt_getDocumentURI();
        // Only a new URI with non-null bytes is stored, so a second load of the same URI keeps the
        // first copy.
        if (uri!=null && !source.containsKey(uri)) {
          byte bytes[] = evt_getDocumentBytes();
          if (bytes!=null) {
            source.put(uri, bytes);
          }
        }
      } catch (DTBDException dtbdex4) {
        try {
          parent.terminate();
        } catch (Exception e) {
        }
        return;
      }
      // The suspend happens after the source is stored, and the browser itself is still continued
      // by the else branch below.
      if (parent!=null && parent.getBreakOnNewFileProperty())
        try {
          parent.suspend();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }
    // isLaunchDebugMode is false without a parent, so with no target set every type-1 event is
    // continued at once.
    if (eventType==1 && isLaunchDebugMode()) {
      // The flag is set before tracePoint so that the target can call eval and resume while
      // handling it.
      setEventInProgress(true);
      WVRSimPlugin.getDefault().prt("abs_event(): Obtained an event");
      if (parent!=null)
        parent.tracePoint();
    } else {
      try {
        evt_continue();
      } catch (DTBDException eContinue) {
        eContinue.printStackTrace();
        if (parent!=null) {
          try {
            parent.terminate();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        return;
      }
    }    
  }
  /**
   * Returns null for a URI never seen in a type-2 event.
   */
  public byte [] getSource(String uri) {
    return (byte[])source.get(uri);
  }
  public void setEventInProgress(boolean b) {
    eventInProgress=b;
  }

  public boolean isEventInProgress() {
    return (eventInProgress);
  }

  /**
   * Returns null when no event is waiting or when evaluation fails; a failure also terminates the
   * target.
   */
  public String eval(String expression) {
    if (!isEventInProgress())
      return null;
    String value = null;
    try {
      value = evt_breakpoint_eval(expression);
    } catch (DTBDException eeval) {
      eeval.printStackTrace();
      try {
        parent.terminate();
      } catch (Exception e1) {
      }
      return null;
    }
    return value;
  }

  public String [] evt_breakpoint_getPropertyNames(String locator) throws DTBDException {
    return super.evt_breakpoint_getPropertyNames(locator);
  }

  /**
   * Clearing the flag first means a second resume finds nothing waiting and does not continue the
   * browser twice.
   */
  public void resume() throws DTBDException {
    if (isEventInProgress()) {
      setEventInProgress(false);
      evt_continue();
    }
  }

  public void connect(String host, String port) throws DTBDException {
    try {
      super.connect(host, port);
    }
    catch (DTBDException dtbdex) {
      throw dtbdex;
    }
  }

  public void debugSet(boolean b) throws DTBDException {
    super.debugSet(b);
  }

  public DTBDBrowserObject[] listBrowsers() throws DTBDException {
    return super.listBrowsers();
  }

  /**
   * Speech types the node's configuration defines: the simulator's TTS, and per speech input mode
   * (0 audio, 1 typed text, 2 script of typed lines) the recognizer that takes it.
   */
  public static final String TTS_TYPE = "TTS";
  /**
   * Indexed directly by speechInputMode, so a mode outside 0 to 2 throws
   * ArrayIndexOutOfBoundsException in startBrowser after the fields below have already been
   * overwritten.
   */
  public static final String[] RECO_TYPES = { "SR", "SRText", "SRText" };

  /**
   * Arguments of the last startBrowser call, kept for restartBrowser; documentURL stays null until
   * the first start.
   */
  private String documentURL = null;
  private String appName = null;
  private String nodeName = null;
  private boolean debug = false;
  private int speechInputMode = 0;
  private String scriptURI = null;

  public String startBrowser(String initialURL, String appName, String nodeName, boolean b) throws DTBDException {
    // Starts with audio input (mode 0) and no script.
    return startBrowser(initialURL, appName, nodeName, b, 0, null);
  }

  public String startBrowser(String initialURL, String appName, String nodeName, boolean b, int speechInputMode,
      String script) throws DTBDException {
    this.documentURL = initialURL;
    this.appName = appName;
    this.nodeName = nodeName;
    this.debug = b;
    this.speechInputMode = speechInputMode;
    // The Simulator view reads the mode from this: null audio, "" typed text, else the script.
    this.scriptURI = speechInputMode == 0 ? null : speechInputMode == 1 ? "" : script;
    return super.startBrowser(initialURL, appName, nodeName, b, TTS_TYPE, RECO_TYPES[speechInputMode]);
  }

  /** Starts the last started document again, in the same mode. */
  public String restartBrowser() throws DTBDException {
    if (documentURL == null)
      throw new DTBDException(DTBDException.NO_ASSOCIATED_DATA, "No document started yet");
    // Mode 2 passes the stored script back, while the other modes pass null, which startBrowser
    // replaces by its own value. For example, a start in mode 1 gives scriptURI "", and a restart
    // gives "" again.
    return startBrowser(documentURL, appName, nodeName, debug, speechInputMode,
        speechInputMode == 2 ? scriptURI : null);
  }

  public String getDocumentURL() {
    return documentURL;
  }

  public String getScriptURI() {
    return scriptURI;
  }

  public void traceThis(String s) throws DTBDException {
      super.traceThis(s);
  }
  
  public void setCommandTimeout(int t) {
    super.setCommandTimeout(t);
  }

  public void disconnect() throws DTBDException {
    super.disconnect();
  }
  
  /**
   * Ends the session through the parent's terminate; errors are printed, not thrown.
   */
  public void Terminate() {
    try {
      if (parent!=null) {
        WVRSimPlugin.getDefault().prt("calling Terminate()");
        parent.terminate();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Like Terminate, but calls terminateFromSimulator on the parent instead.
   */
  public void TerminateFromSimulator() {
    try {
      if (parent!=null) {
        WVRSimPlugin.getDefault().prt("calling TerminateFromSimulator()");
        parent.terminateFromSimulator();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * True only when a parent is set and its launch mode equals the debug launch mode.
   */
  public boolean isLaunchDebugMode(){
    if(parent != null){
        return parent.getLaunch().getLaunchMode().equals(ILaunchManager.DEBUG_MODE);
    }
    return false;
  }
  
  public void waitForReady(String label) throws DTBDException 
  {
    // The flag below is set only when this call returns without throwing.
    super.waitForReady(label);
    // The browser now waits for a call: the Simulator view may dial it.
    WVRSimPlugin.getDefault().browserStarted = true;
  }

}
