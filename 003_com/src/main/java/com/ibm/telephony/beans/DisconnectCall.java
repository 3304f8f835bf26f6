package com.ibm.telephony.beans;

/**
 * Provides the API to send a DisconnectCall action.
 *<BR><BR>
 * The DisconnectCall bean is an action command object that drops a 
 * Connection from the call ( drop a party ).  
 */
public class DisconnectCall extends SimpleCallAction {
	/**         
	 * This field contains the copyright.  
	 */            
	public final static String copyright = Copyright.SHORT_STRING;
	/**         
	 * The ID.  
	 */
	public final static int ID = 205;
	/**         
	 * Get the ID.
	 */
	public int getID() {
		return ID;
	}
	/**         
	 * is it a good state.  
	 */
	protected boolean isItAGoodConnectionItemState(int state) {
		// Any state except 0, 2, 3, 4 and 5 allows a disconnect. For example, 1 and 6 both
		// qualify.
		boolean result = false;
		if (state != 0
			&& state != 2
			&& state != 5
			&& state != 3
			&& state != 4)
			result = true;
		return result;
	}
	/**         
	 * Perform the action.  
	 */
	protected boolean performAction(ConnectionItem connectionItem) {
		boolean result = false;
		if (connectionItem.disconnect(this)) {
			// The same item is reported as the result, because disconnecting does not create a new
			// connection.
			setResultingConnectionItem(connectionItem);
			result = true;
		}
		return result;
	}
}
