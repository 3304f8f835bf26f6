/*
 * Browser event that carries a browser's old and new state along with an event id, normally one of
 * the 501 to 507 constants. paramString puts the id's name in parentheses before the base class's
 * text, and ids outside that set get no prefix.
 */
package com.ibm.vxi.intp;

/**
 * Browser state Event.
 */

public class BrowserStateEvent extends BrowserEvent
{
    public static final int BROWSER_ALLOCATED = 501;
    public static final int BROWSER_ALLOCATING = 502;
    public static final int BROWSER_DEALLOCATED = 503;
    public static final int BROWSER_DEALLOCATING = 504;
    public static final int BROWSER_STOPPING = 505;
    public static final int BROWSER_STOPPED = 506;
    public static final int BROWSER_PROCESSING = 507;

    /**
     * Both states are stored as given and are never checked against the id.
     */
    protected long newState;
    protected long oldState;

    public BrowserStateEvent(Object src, int id, long oldState, long newState)
    {
        super(src, id);
        this.oldState = oldState;
        this.newState = newState;
    }

    public long getNewState()
    {
        return newState;
    }

    public long getOldState()
    {
        return oldState;
    }

    public String paramString()
    {
        StringBuffer sb = new StringBuffer();

        switch(id)
        {
        case BROWSER_ALLOCATED: sb.append("(BROWSER_ALLOCATED)"); break;
        case BROWSER_ALLOCATING: sb.append("(BROWSER_ALLOCATING)"); break;
        case BROWSER_DEALLOCATED: sb.append("(BROWSER_DEALLOCATED)"); break;
        case BROWSER_DEALLOCATING: sb.append("(BROWSER_DEALLOCATING)"); break;
        case BROWSER_STOPPING: sb.append("(BROWSER_STOPPING)"); break;
        case BROWSER_STOPPED: sb.append("(BROWSER_STOPPED)"); break;
        case BROWSER_PROCESSING: sb.append("(BROWSER_PROCESSING)"); break;
        }

        // For example, id 506 yields "(BROWSER_STOPPED)" followed by BrowserEvent's own
        // paramString.
        sb.append(super.paramString());

        return sb.toString();
    }
}
