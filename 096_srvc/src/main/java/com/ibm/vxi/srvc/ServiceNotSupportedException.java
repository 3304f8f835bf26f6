/*
 * Checked exception declared by ServiceMgr.createService, carrying only a message.
 */
package com.ibm.vxi.srvc;

public class ServiceNotSupportedException extends ServiceException {

    public ServiceNotSupportedException(String s) {
        super(s);
    }
}
