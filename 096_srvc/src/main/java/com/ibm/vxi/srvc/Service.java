package com.ibm.vxi.srvc;

import java.util.Locale;

/**
 * A browser service (tel, aud, asr, tts, ctrl): created for one browser session by its ServiceMgr.
 */
public interface Service {

    public Locale getLocale();

    public String getProperty(String name);

    public void setProperty(String name, String value) throws ServiceException;

    /**
     * Stops what the service is doing for the browser; true also drops what it has queued.
     */
    public void interrupt(boolean clear) throws ServiceStateError;
}
