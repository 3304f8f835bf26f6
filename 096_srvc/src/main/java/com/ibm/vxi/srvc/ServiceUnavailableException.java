/*
 * Checked exception declared by ServiceMgr.createService, carrying only a message.
 */
package com.ibm.vxi.srvc;

public class ServiceUnavailableException extends ServiceException {

    public ServiceUnavailableException(String s) {
        super(s);
    }
}
