/*
 * Supplies empty bodies for every listener callback, so a concrete subclass overrides only the
 * events it handles.
 */
package com.ibm.vxi.vxmlev;

/**
 * Browser event adapter
 *
 */
public abstract class BrowserEventAdapter implements BrowserEventListener 
{ 
    public void browserStarted() {}
    public void browserStopped() {}
    public void documentLoaded(DocumentEv ev) {}
    public void documentUnloaded(DocumentEv ev) {}
    public void breakpoint(BreakpointEv ev) {}
}
