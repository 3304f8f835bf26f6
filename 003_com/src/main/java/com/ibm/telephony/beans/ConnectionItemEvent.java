package com.ibm.telephony.beans;

import java.util.EventObject;

/**
 * This class defines a Connection Item Event, which
 * gets fired when the Condition of a ConnectionItem changes.
 * This can include ConnectionItem created, changed or removed
 */
public class ConnectionItemEvent extends EventObject {
	/**
	 * This field contains the copyright.
	 */
	public final static String copyright = Copyright.SHORT_STRING;
    /**
     * This field contains the source.
     */
    private Object fieldSource = null;
    /**
     * This field contains the ConnectionItem for which this event is about.
     */
    private ConnectionItem fieldConnectionItem = null;    
    /**
     * This field contains the application call data associated with the call.
     */
    private Object fieldApplicationCallData = null;
	/**
	 * C'tor.
	 *
     * @param source the source of the event.
	 * @param connectionItem ConnectionItem.
     */
    public ConnectionItemEvent(Object source, ConnectionItem connectionItem) {
        // Delegates with no application call data, so getApplicationCallData() returns null.
        this(source, connectionItem, null);
    }
	/**
	 * C'tor.
	 *
     * @param source the source of the event.
	 * @param connectionItem ConnectionItem.
	 * @param applicationCallData the application call data, may be null.
     */
    public ConnectionItemEvent(Object source, ConnectionItem connectionItem, Object applicationCallData) {
		// EventObject rejects a null source with IllegalArgumentException, so both constructors
		// need a non-null source.
		super(source);
        // Kept as a separate copy because getSource() below returns this field, not the one held
        // by EventObject.
        this.fieldSource = source;
        this.fieldConnectionItem = connectionItem;    	
        this.fieldApplicationCallData = applicationCallData;
    }
    /**
     * This method returns the application call data.
     */
	public Object getApplicationCallData() {
		return fieldApplicationCallData;
	}
	/**
     * This methods returns the ConnectionItem for the event.
     */
	public ConnectionItem getConnectionItem() {
		return fieldConnectionItem;
	}
	/**
     * This methods returns the source object for the event.
     */
	public Object getSource() {
		return fieldSource;
	}
	/**
	 * Returns the string of the Object.
	 *
	 * @return a representation of the object in String format
	 */
	public String toString() {
        // The item and the call data are appended with no separator between them. Either part is
        // left out when it is null.
        String result = "ConnectionItemEvent source " + fieldSource + "\n";
        
        if (fieldConnectionItem != null)
	        result += fieldConnectionItem.toString();
	
        if (fieldApplicationCallData != null)
	        result += fieldApplicationCallData.toString();
        
		return result;
	}
}
