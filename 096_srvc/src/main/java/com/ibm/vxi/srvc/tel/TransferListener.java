package com.ibm.vxi.srvc.tel;

import java.util.EventListener;

/**
 * <p> TransferListener (used with TelService) is a transfer event notification listener </p>
 * <p> A mechanism for registering one for event notifications for progress of outgoing call transfer. </p>
 */
public interface TransferListener extends EventListener {

	/**
	 * Process the transfer event.
	 * 
	 * @param evt
	 *               Transfer event to be sent by TEL service
	 */
	public void transfer(TransferEvent evt);

}
