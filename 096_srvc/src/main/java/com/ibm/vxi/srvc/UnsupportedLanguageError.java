/*
 * A ServiceStateError, and so unchecked, carrying only a message.
 */
package com.ibm.vxi.srvc;

public class UnsupportedLanguageError extends ServiceStateError {

    public UnsupportedLanguageError(String s) {
        super(s);
    }
}
