package com.ibm.vxi.intp;

/**
 * Browser Error.
 * This represents all of the error conditions defined by the
 * Browser State.
 */

public class BrowserStateError extends BrowserError
{
    /**
     * Both constructors only forward to BrowserError; this class adds no state.
     */
    public BrowserStateError()
    {
        super();
    }

    public BrowserStateError(String msg)
    {
        super(msg);
    }
}
