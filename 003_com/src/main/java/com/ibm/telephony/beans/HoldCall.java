package com.ibm.telephony.beans;

/**
 * The instruction to place a call on hold.
 */
public class HoldCall extends SimpleCallAction {
	public static final java.lang.String copyright = "© Copyright IBM Corporation 1997,2002.";
	public static final int ID = 206;

    /**
	 * Gets the identification of the Action.
	 */
	public int getID() {
		return ID;
	}
	/**
	 * Indicates if the <code>ConnectionItem</code> is good to have
	 * placed on Hold.
	 */
	protected boolean isItAGoodConnectionItemState(int iState) {
		// Only connection item state 1 allows hold. Every other state value marks the item as
		// unsuitable.
		if (iState == 1) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Performs the actual Action of placing the call on Hold.
	 */
	protected boolean performAction(ConnectionItem aConnectionItem) {
		// The resulting connection item is recorded only when hold succeeds. On failure it is left
		// unchanged.
		if (aConnectionItem.hold(this)) {
			// Setting the Resulting Connection Item.
			setResultingConnectionItem(aConnectionItem);
			return true;
		} else
			return false;
	}
}
