package com.ibm.telephony.beans;

/**
 * Key call data thinks about what it knows about the call and its application
 * call data.  If those things change on the active call, then the
 * <code>KeyCallData</code> will change itself to the new call information
 * as well to reflect those changes.
 */
public class KeyCallData extends ActionBase {
	public static final java.lang.String copyright = "© Copyright IBM Corporation 1997,2002.";
	/**
	 * Calling party of the connection
	 */
	protected transient java.lang.String fieldANI = null;
	/**
	 * The application key information
	 */
	protected transient java.lang.String fieldKey = null;
	/**
	 * Dialed number of the connection
	 */
	protected transient java.lang.String fieldDNIS = null;
	/**
	 * For outgoing calls, the number that was called (may or may not match the
	 * DNIS for the LineResource).  This can be null.
	 */
	protected transient java.lang.String fieldCalledNumber = null;
	/**
	 * Application data specific to the <CODE>ConnectionItem</CODE>.
	 */
	protected transient java.lang.Object fieldApplicationCallData = null;
	public static final int ID = 211;
    public KeyCallData() {
		super();
		isConnectionItemNeededForAction = true;
		isConnectionItemListenerNeededForAction = true;
		fieldANI = null;
		fieldKey = null;
		fieldDNIS = null;
		fieldCalledNumber = null;
		fieldApplicationCallData = null;
	}
	/**
	 * Attempts to get available call information from a
	 * <code>ConnectionItem</code> and update
	 * this key call data with the latest data available.
	 */
	protected void checkForKeyCallDataUpdates() {
		checkForKeyCallDataUpdates(null, null);
	}
	/**
	 * Attempts to get available call information from a
	 * <code>ConnectionItem</code> and update
	 * this key call data with the latest data available.
	 * @param aConnectionItem The <code>ConnectionItem</code> that has
	 * data for this KeyCallData.
	 */
	protected void checkForKeyCallDataUpdates(ConnectionItem aConnectionItem) {
		checkForKeyCallDataUpdates(aConnectionItem, null);
	}
	/**
	 * Attempts to get available call information from a
	 * <code>ConnectionItem</code> and update
	 * this key call data with the latest data available.
	 * @param aConnectionItem The <code>ConnectionItem</code> that has
	 * data for this <code>KeyCallData</code>.
	 * @param applicationCallData The new application call data, or null.
	 */
	protected void checkForKeyCallDataUpdates(ConnectionItem aConnectionItem, java.lang.Object applicationCallData) {
		// Choosing the item: a specific connection item always wins. Otherwise the passed item is
		// used, and when none is passed, the line resource's first item. Finding no item disables
		// the action.
		java.lang.String sOldANI = null;
		java.lang.String sOldDNIS = null;
		int someNumfound = 0;
		ConnectionItem aKCDConnItem = null;
		ConnectionItem[] aConnItems = null;
		if (aConnectionItem == null) {
			if (fieldSpecificConnectionItem != null) {
				aKCDConnItem = fieldSpecificConnectionItem;
			} else if (fieldLineResource != null) {
				ConnectionItem[] aTempConnItems = fieldLineResource.getConnectionItems();
				if ((aTempConnItems != null) && (aTempConnItems.length > 0)) {
					aKCDConnItem = aTempConnItems[0];
				}
			}

		} else {
			if (fieldSpecificConnectionItem != null) {
				aKCDConnItem = fieldSpecificConnectionItem;
			} else {
				aKCDConnItem = aConnectionItem;
			}
		}
		if (aKCDConnItem != null) {
			java.lang.String sNewANI;
			sOldANI = getANI();
			sNewANI = aKCDConnItem.getANI();
			// A field changes only for a non-null value that differs from the current one. So a
			// null from the item never clears stored data. The old value seen by listeners is the
			// empty string when the field was unset, because the getter fills it in.
			if ((sNewANI != null) && (!sNewANI.equals(sOldANI))) {
				// The assignment runs while the call's arguments are evaluated, so listeners
				// already see the new value through getANI.
				firePropertyChange("aNI", sOldANI, fieldANI = sNewANI);
				someNumfound = 1;
			}
			java.lang.String sOldKey;
			java.lang.String sNewKey;
			sOldKey = getKey();
			sNewKey = aKCDConnItem.getKey();
			if ((sNewKey != null) && (!sNewKey.equals(sOldKey))) {
				firePropertyChange("key", sOldKey, fieldKey = sNewKey);
				someNumfound = 1;
			}
			//Get DNIS changes
			java.lang.String sNewDNIS;
			sOldDNIS = getDNIS();
			sNewDNIS = aKCDConnItem.getDNIS();
			if ((sNewDNIS != null) && (!sNewDNIS.equals(sOldDNIS))) {
				firePropertyChange("dNIS", sOldDNIS, fieldDNIS = sNewDNIS);
				someNumfound = 1;
			}
			//Get Dialed changes
			java.lang.String sNewCalledNumber;
			java.lang.String sOldCalledNumber = getCalledNumber();
			sNewCalledNumber = aKCDConnItem.getCalledNumber();
			if ((sNewCalledNumber != null) && (!sNewCalledNumber.equals(sOldCalledNumber))) {
				firePropertyChange("calledNumber", sOldCalledNumber, fieldCalledNumber = sNewCalledNumber);
				someNumfound = 1;
			}
			// The enable event depends on the line: an advanced event with all items when several
			// exist and no specific item is pinned, otherwise a plain event for the chosen item.
			if (fieldLineResource != null) {
				aConnItems = fieldLineResource.getConnectionItems();
			}
			if (aConnItems != null) {
				if (fieldSpecificConnectionItem == null) {
					if (aConnItems.length > 1) {
						for (int i = 0; i < aConnItems.length; i++) {
							// Swaps the chosen item into index 0 so it comes first in the advanced
							// event. Example: items [a, b, c] with b chosen become [b, a, c].
							if (aConnItems[i] == aKCDConnItem) {
								ConnectionItem aTempConnItem = aConnItems[0];
								aConnItems[0] = aConnItems[i];
								aConnItems[i] = aTempConnItem;
							}
						} // end for loop
						fireActionAdvancedEnabled(aConnItems);
					} else {
						fireActionEnabled(aKCDConnItem);
					}
				} else {
					fireActionEnabled(aKCDConnItem);
				}
			} else {
				fireActionEnabled(aKCDConnItem);
			}
		} else {
			fireActionDisabled();
		}
		// Call data is cleared only when there is neither new data nor any connection item. A null
		// argument with a live item keeps the old data.
		if (applicationCallData == null && aKCDConnItem == null) {
			firePropertyChange("applicationCallData", this.fieldApplicationCallData, this.fieldApplicationCallData = null);
		}
		// New call data replaces the stored value only when it differs by equals.
		if (applicationCallData != null
			&& (this.fieldApplicationCallData == null || !this.fieldApplicationCallData.equals(applicationCallData))) {
			firePropertyChange("applicationCallData", this.fieldApplicationCallData, this.fieldApplicationCallData = applicationCallData);
		}

	}
	/**
	 * Called when the application call data of an associated
	 * <code>ConnectionItem</code> has changed; updates this
	 * <code>KeyCallData</code> with the new data.
	 */
	public void connectionItemApplicationCallDataChanged(ConnectionItemEvent newConnectionItemEvent) {
		checkForKeyCallDataUpdates(newConnectionItemEvent.getConnectionItem(), newConnectionItemEvent.getApplicationCallData());
	}
	/**
	 * When an associated <code>ConnectionItem</code>'s attributes or
	 * <code>ConnectionState</code> attributes have been changed, then
	 * this method will automatically be called.
	 */

	public void connectionItemChanged(ConnectionItemEvent newConnectionItemEvent) {
		checkForKeyCallDataUpdates(newConnectionItemEvent.getConnectionItem());
	}
	/**
	 * When an associated <code>ConnectionItem</code> has been created,
	 * then this method will automatically be called.
	 */
	public void connectionItemCreated(ConnectionItemEvent newConnectionItemEvent) {
		checkForKeyCallDataUpdates(newConnectionItemEvent.getConnectionItem());
	}
	/**
	 * When an associated <code>ConnectionItem</code> has been removed,
	 * then this method will automatically be called.
	 */
	public void connectionItemRemoved(ConnectionItemEvent newConnectionItemEvent) {
		// The removed item is not passed on. Data is re-read from the specific item or from the
		// line resource's first remaining item.
		checkForKeyCallDataUpdates();
	}
	/**
	 * Determines if this <code>ActionInterface</code> is available to be
	 * performed on the associated <code>LineResource</code> or
	 * <code>AgentResource</code>.
	 * Sets the Availability Status Boolean to indicate
	 * if you can perform this Action or not.
	 */
	protected void determineAvailability() {
		checkForKeyCallDataUpdates();
	}
	/**
	 * Gets the ANI of the current call at the <code>LineResource</code>.
	 */
	public java.lang.String getANI() {
		// These getters never return null. An unset value reads as an empty string and is stored,
		// so the change checks compare against that empty string.
		if (fieldANI == null) {
			try {
				fieldANI = new String();
			} catch (java.lang.Throwable e) {
				System.err.println("Exception creating aNI property.");
			}
		}
		return fieldANI;
	}
	/**
	 * Gets the Application Call Data associated with this
	 * <CODE>KeyCallData</CODE>.
	 */
	public java.lang.Object getApplicationCallData() {
		return fieldApplicationCallData;
	}
	/**
	 * Gets the dialed number of the current call at the
	 * <code>LineResource</code>.
	 */
	public java.lang.String getCalledNumber() {
		if (fieldCalledNumber == null) {
			try {
				fieldCalledNumber = new String();
			} catch (java.lang.Throwable e) {
				System.err.println("Exception creating calledNumber property.");
			}
		}
		return fieldCalledNumber;
	}
	/**
	 * Gets the DNIS address of the current call at the
	 * <code>LineResource</code>.
	 */
	public java.lang.String getDNIS() {
		if (fieldDNIS == null) {
			try {
				fieldDNIS = new String();
			} catch (java.lang.Throwable e) {
				System.err.println("Exception creating dNIS property.");
			}
		}
		return fieldDNIS;
	}
	/**
	 * Gets the identification of the Action.
	 */
	public int getID() {
		return ID;
	}
	/**
	 * The application key data associated with this
	 * <code>ConnectionItem</code>.
	 */
	public java.lang.String getKey() {
		if (fieldKey == null) {
			try {
				fieldKey = new String();
			} catch (java.lang.Throwable e) {
				System.err.println("Exception creating key property.");
			}
		}
		return fieldKey;
	}
	/**
	 * Performs the actual Action of getting the current call's data.
	 */
	protected void start(ConnectionItem aConnectionItem) {

		// Attempt to get the current active call.
		if (aConnectionItem != null) {
			// Passes the item's own call data so the stored data matches the item this action ran
			// on.
			checkForKeyCallDataUpdates(aConnectionItem, aConnectionItem.getApplicationCallData());
			// Firing the termination Action.
			setResultingConnectionItem(aConnectionItem);
			fireActionStatusDone(aConnectionItem);
		} else {
			// Code 10 has the same value as LastFailedStatusReasonBase.CONNECTION_ITEM_NEEDED.
			setCompletionCode(new CompletionCode(10));
			fireActionStatusFailed();
		}
	}
}
