package com.ibm.vxi.srvc.tel;

import java.util.EventListener;

/**
 * <p>
 *  This interface must be implemented to receive disconnect
 *  events</p>
 */
public interface DisconnectListener extends EventListener {
    /**
     * Process the disconnect event
     *
     * @param evt disconnect event to be sent by TEL service
     *
     */
    public void disconnect(DisconnectEvent evt);
}
