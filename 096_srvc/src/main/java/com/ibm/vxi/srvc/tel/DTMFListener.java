package com.ibm.vxi.srvc.tel;

import java.util.EventListener;

/**
 * <p> DTMFListener (used with TelService) is a DTMF event notification listener </p>
 * <p> A mechanism for event notifications for DTMF digits recognized by TEL
 * service </p>
 */
public interface DTMFListener extends EventListener {

	/**
	 * Process the DTMF event.
	 * 
	 * @param evt
	 *               DTMF event to be processed
	 */
	public void dtmfInput(DTMFEvent evt);

}
