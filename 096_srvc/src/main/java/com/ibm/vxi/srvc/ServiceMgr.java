package com.ibm.vxi.srvc;

import java.util.Locale;

/**
 * Creates and releases the services of one type; registered with the browser by class name.
 */
public interface ServiceMgr {

    public Service createService(Locale locale, Object sessionInfo)
            throws ServiceUnavailableException, ServiceNotSupportedException;

    public void releaseService(Service service);
}
