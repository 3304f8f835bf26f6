package com.ibm.vxi.srvc.aud;

import java.util.EventListener;

/**
 * Receives the end (or failure) of a play or a record.
 */
public interface AudListener extends EventListener {

    public void audioEvent(AudEvent evt);
}
