package com.ibm.vxi.intp;

/**
 * Interface class for VXI interpreter events support.
 */
public interface VXIEventSupport {
  /**
   * Saves debugging information for the given document.
   */
  public abstract void saveDocumentDebug(VXMLDocument doc,
      VXMLDocumentDebug docDbg);

  /**
   * The <code>browserStarted</code> notifying method required for browser
   * start events.
   */
  public abstract void browserStarted(VXISession sess);

  /**
   * The <code>browserStopped</code> notifying method required for browser
   * stop events.
   */
  public abstract void browserStopped();

  /**
   * The <code>documentLoaded</code> notifying method required for document
   * events.
   */
  public abstract void documentLoaded(VXMLDocument doc, Fetchable fetch);

  /**
   * The <code>documentUnloaded</code> notifying method required for document
   * unload events.
   */
  public abstract void documentUnloaded(VXMLDocument doc, Fetchable fetch);

  /**
   * The <code>breakpoint</code> notifying method required for breakpoint events.
   */
  public abstract void breakpoint(Node node);
}
