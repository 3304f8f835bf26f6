package com.ibm.telephony.beans;

/**
 *  Event carrying a <code>ForwardItem</code> that was set, changed or cancelled.
 */
public class ForwardItemEvent extends java.util.EventObject {
    /**
     * Holds the same object given to super. getSource below returns this field rather than the
     * inherited one.
     */
    private java.lang.Object theSource = null;
	/**
	 * The <code>ForwardItem</code> that was Forwarded.
	 */
	private ForwardItem fieldForwardItem = null;
    /**
	 * Creates a new instance of the <code>ForwardItemEvent</code>.
	 * @param source The source of the event.
	 * @param newForwardItem The <code>ForwardItem</code> that needs
	 * to be retrieved, or was cancelled, by the application.
	 */
	public ForwardItemEvent(java.lang.Object source, ForwardItem newForwardItem) {
		// EventObject rejects a null source with IllegalArgumentException, so every event needs a
		// non-null source.
		super(source);
		theSource = source;
		fieldForwardItem = newForwardItem;
	}
	/**
	 * Gets the <code>ForwardItem</code> associated with this event.
	 */
	public ForwardItem getForwardItem() {
		return fieldForwardItem;
	}
	/**
	 * Gets the source of the event.
	 */
	public java.lang.Object getSource() {
		return theSource;
	}
	/**
	 * Gets the string representation of this object.
	 */
	public java.lang.String toString() {
		java.lang.String sReturnString = "ForwardItemEvent source " + theSource + "\n";
		// With no forward item, only the source line is printed.
		if (fieldForwardItem != null)
			sReturnString += fieldForwardItem.toString();
		return sReturnString;
	}
}
