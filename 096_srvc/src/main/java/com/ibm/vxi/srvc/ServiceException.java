/*
 * Root checked exception of the services, with a message and an optional cause.
 */
package com.ibm.vxi.srvc;

public class ServiceException extends Exception {

    public ServiceException(String s) {
        super(s);
    }

    public ServiceException(String s, Throwable cause) {
        super(s, cause);
    }
}
