/*
 * Checked exception for browser failures, built with no detail, a message or a cause.
 */
package com.ibm.vxi.intp;

/**
 * Browser Exception.
 */

public class BrowserException extends Exception
{
    public BrowserException()
    {
        super();
    }

    public BrowserException(String msg)
    {
        super(msg);
    }

    public BrowserException(Throwable e)
    {
        super(e);
    }
}
