package com.ibm.vxi.intp;

/**
 * Browser State Adapter.
 * This adapter class provides default implementations for the methods
 * described by the BrowserStateListener interface.
 *
 * Classes that wish to process Browser State events can override this
 * class rather than implementing the BrowserStateListener interface
 * directly.
 *
 * @see com.ibm.vxi.intp.BrowserStateListener
 */

public class BrowserStateAdapter implements BrowserStateListener
{
    /**
     * Notification that browser is being allocated.
     *
     * @param evt The Browser State Event.
     */
    public void browserAllocating(BrowserStateEvent evt)
    {
    }

    /**
     * Notification that browser has been allocated.
     *
     * @param evt The Browser State Event.
     */
    public void browserAllocated(BrowserStateEvent evt)
    {
    }

    /**
     * Notification that browser is processing.
     *
     * @param evt The Browser State Event.
     */
    public void browserProcessing(BrowserStateEvent evt)
    {
    }

    /**
     * Notification that browser is stopping.
     *
     * @param evt The Browser State Event.
     */
    public void browserStopping(BrowserStateEvent evt)
    {
    }

    /**
     * Notification that browser has been stopped.
     *
     * @param evt The Browser State Event.
     */
    public void browserStopped(BrowserStateEvent evt)
    {
    }

    /**
     * Notification that browser is being deallocated.
     *
     * @param evt The Browser State Event.
     */
    public void browserDeallocating(BrowserStateEvent evt)
    {
    }

    /**
     * Notification that browser has been deallocated.
     *
     * @param evt The Browser State Event.
     */
    public void browserDeallocated(BrowserStateEvent evt)
    {
    }

    /**
     * Notification that a error has occurred.
     *
     * @param evt The Browser Error Event.
     */
    public void browserError(BrowserErrorEvent evt)
    {
    }
}
