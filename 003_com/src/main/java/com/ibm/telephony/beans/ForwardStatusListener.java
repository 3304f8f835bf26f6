package com.ibm.telephony.beans;

/**
 * Listens for the setting, changing and cancelling of forward items.
 */
public interface ForwardStatusListener extends java.util.EventListener {
	/**
	 * Invoked when an item associated with a contact service has been cancelled
	 * successfully.
	 */
	void forwardItemCancelled(ForwardItemEvent theForwardItemEvent);
	/**
	 * Invoked when an item associated with a contact service has been
	 * updated (or changed) successfully.
	 */
	void forwardItemChanged(ForwardItemEvent theForwardItemEvent);
	/**
	 * Invoked when a new item associated with a contact service has been set
	 * successfully.
	 */
	void forwardItemSet(ForwardItemEvent theForwardItemEvent);
}
