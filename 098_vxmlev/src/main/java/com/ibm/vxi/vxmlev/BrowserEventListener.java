/*
 * Callbacks a listener receives when the browser starts or stops, a document loads or unloads, or
 * execution hits a breakpoint.
 */
package com.ibm.vxi.vxmlev;

/**
 * Browser event listener
 */
public interface BrowserEventListener
{ 
    public void browserStarted();
    
    public void browserStopped();
    
    public void documentLoaded(DocumentEv ev);
    
    public void documentUnloaded(DocumentEv ev);
    
    public void breakpoint(BreakpointEv ev);
}
