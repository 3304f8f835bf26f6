/*
 * Extends Error, so service methods may throw it without declaring it.
 */
package com.ibm.vxi.srvc;

public class ServiceStateError extends Error {

    public ServiceStateError(String s) {
        super(s);
    }
}
