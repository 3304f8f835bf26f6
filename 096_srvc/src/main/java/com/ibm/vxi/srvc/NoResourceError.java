/*
 * A ServiceStateError, and so an unchecked Error, carrying only a message.
 */
package com.ibm.vxi.srvc;

public class NoResourceError extends ServiceStateError {

    public NoResourceError(String s) {
        super(s);
    }
}
