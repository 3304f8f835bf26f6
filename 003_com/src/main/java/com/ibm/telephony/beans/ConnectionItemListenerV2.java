package com.ibm.telephony.beans;

/**
 * This listener class defines the events for a Connection Object.
 */
public interface ConnectionItemListenerV2 extends ConnectionItemListener {
	/**
	 * This field contains the copyright.
	 */
	public final static String copyright = Copyright.SHORT_STRING;
	/**
	 * This callback method is invoked when the ConnectionItem is alerting.
	 */
	public abstract void connectionItemAlerting(ConnectionItemEvent event);
	/**
	 * This callback method is invoked when the ConnectionItem is conferenced.
	 */
	public abstract void connectionItemConferenced(ConnectionItemEvent event);
	/**
	 * This callback method is invoked when the ConnectionItem is connected.
	 */
	public abstract void connectionItemConnected(ConnectionItemEvent event);
	/**
	 * This callback method is invoked when the ConnectionItem is transferred.
	 */
	public abstract void connectionItemTransferred(ConnectionItemEvent event);
}
