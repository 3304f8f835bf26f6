/*
 * Unchecked exception for browser processing failures; its constructors pass an optional message
 * and cause to RuntimeException.
 */
package com.ibm.vxi.intp;

/**
 * Browser Processing Exception.
 */

public class BrowserProcException extends RuntimeException
{
    public BrowserProcException()
    {
        super();
    }

    public BrowserProcException(String msg)
    {
        super(msg);
    }

    public BrowserProcException(String msg, Throwable e)
    {
        super(msg, e);
    }

    public BrowserProcException(Throwable e)
    {
        super(e);
    }
}
