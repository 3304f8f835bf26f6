/*
 * Callback interface for browser life-cycle changes: seven methods take a BrowserStateEvent, one
 * for each state id, and browserError takes a BrowserErrorEvent.
 */
package com.ibm.vxi.intp;

import java.util.EventListener;

/**
 * Browser State Listener.
 *
 * @see com.ibm.vxi.intp.Browser
 * @see com.ibm.vxi.intp.BrowserStateAdapter
 */  

public interface BrowserStateListener extends EventListener
{
    public void browserAllocating(BrowserStateEvent evt);

    public void browserAllocated(BrowserStateEvent evt);

    public void browserProcessing(BrowserStateEvent evt);

    public void browserStopping(BrowserStateEvent evt);

    public void browserStopped(BrowserStateEvent evt);

    public void browserDeallocating(BrowserStateEvent evt);

    public void browserDeallocated(BrowserStateEvent evt);

    /**
     * The only callback that receives a BrowserErrorEvent instead of a state event.
     */
    public void browserError(BrowserErrorEvent evt);
}
