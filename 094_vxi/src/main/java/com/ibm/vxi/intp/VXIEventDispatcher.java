package com.ibm.vxi.intp;

import com.ibm.vxi.vxmlev.BrowserEventListener;

/**
 * VXIEventDispatcher provides support for interpreter event dispatching.
 */
public class VXIEventDispatcher {
  /**
   * One shared no-op instance stands in whenever no listener is set, so the dispatch methods never
   * check for null.
   */
  private static VXIEventSupport NOOP_OBJ = new VXIEventSupportNoOp();

  /**
   * Constructs this object.
   */
  VXIEventDispatcher() {
  }

  /**
   * Activate debugging for this VoiceBrowser instance.
   */
  final void setDebugOn(boolean yn) {
    // Only setListener reads this, so a change applies to the next listener set, not the current
    // one.
    debug = yn;
  }

  /**
   * Determine if debugging is on.
   */
  final boolean isDebugOn() {
    return debug;
  }

  /**
   * Set the BrowserEventListener
   */
  final void setListener(com.ibm.vxi.vxmlev.BrowserEventListener bel) {
    // The debug flag picks the implementation at this point. A null listener switches back to the
    // shared no-op.
    if (bel != null) {
      if (debug) {
        evSupport = new VXIEventSupportImplDebug(bel);
      }
      else {
        evSupport = new VXIEventSupportImpl(bel);
      }
    }
    else {
      evSupport = VXIEventDispatcher.NOOP_OBJ;
    }
  }

  /**
   * Saves a new VXMLDocumentDebug instance into a VXMLDocument.
   */
  final void saveDocumentDebug(VXMLDocument doc, VXMLDocumentDebug docDbg) {
    evSupport.saveDocumentDebug(doc, docDbg);
  }

  // ---------------------------- Event Dispatching ------------------------------

  /**
   * The notifying method required for browserStart events.
   */
  final void browserStarted(VXISession sess) {
    evSupport.browserStarted(sess);
  }

  /**
   * The notifying method required for browserStop events.
   */
  final void browserStopped() {
    evSupport.browserStopped();
  }

  /**
   * The notifying method required for document events.
   */
  final void documentLoad(VXMLDocument doc, Fetchable fetch) {
    evSupport.documentLoaded(doc, fetch);
  }

  /**
   * The notifying method required for document unload events.
   */
  final void documentUnload(VXMLDocument doc, Fetchable fetch) {
    evSupport.documentUnloaded(doc, fetch);
  }

  final void breakpoint(Node node) {
    evSupport.breakpoint(node);
  }

  // -- VXIEventSupport ---------------------------

  /**
   * Event support that ignores all events, used when no listener is set.
   */
  static final class VXIEventSupportNoOp implements VXIEventSupport {
    public final void browserStarted(VXISession sess) {
    }

    public final void browserStopped() {
    }

    public final void documentLoaded(VXMLDocument doc, Fetchable fetch) {
    }

    public final void documentUnloaded(VXMLDocument doc, Fetchable fetch) {
    }

    public final void breakpoint(Node node) {
    }

    public final void saveDocumentDebug(VXMLDocument doc,
        VXMLDocumentDebug docDbg) {
    }
  }

  private boolean debug = false;
  /**
   * Starts as the no-op, so events sent before setListener are dropped.
   */
  private VXIEventSupport evSupport = NOOP_OBJ;
}
