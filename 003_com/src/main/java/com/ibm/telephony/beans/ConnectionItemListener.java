package com.ibm.telephony.beans;

import java.util.EventListener;

/**
 * This listener class defines the events for a Connection Object.
 */
public interface ConnectionItemListener extends EventListener {
	/**
	 * This field contains the copyright.
	 */
	public final static String copyright = Copyright.SHORT_STRING;
	/**
	 * This callback method is invoked when the ConnectionItem Application Call Data is changed.
	 */
	public abstract void connectionItemApplicationCallDataChanged(ConnectionItemEvent event);
	/**
	 * This callback method is invoked when the ConnectionItem is changed.
	 */
	public abstract void connectionItemChanged(ConnectionItemEvent event);
	/**
	 * This callback method is invoked when the ConnectionItem is created.
	 */
	public abstract void connectionItemCreated(ConnectionItemEvent event);
	/**
	 * This callback method is invoked when the ConnectionItem is removed.
	 */
	public abstract void connectionItemRemoved(ConnectionItemEvent event);
}
