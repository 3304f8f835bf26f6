/*
 * Checked ServiceException thrown by ResourceResolver and addGrammar, optionally wrapping a cause.
 */
package com.ibm.vxi.srvc;

public class ResourceException extends ServiceException {

    public ResourceException(String s) {
        super(s);
    }

    public ResourceException(String s, Throwable cause) {
        super(s, cause);
    }
}
