package com.ibm.telephony.beans;

/**
 * Bean for performing a blind transfer call action
 * @ibm-api 
 */
 
public class BlindTransferCall extends SimpleCallAction {

	public static final int ID = 202;
	public static final String copyright =
		"© Copyright IBM Corporation 1997,2002.";


public BlindTransferCall() {
	super();
    /**
     *  Default constructor for the BlindTransferCall Bean.
     *
     *  @exception none
     *  @see SimpleCallAction#SimpleCallAction
     *
     *  @pre None.
     *
     *  @post None.
     *
     * @ibm-api 
     */

}

/**
 * Returns the ID for this class
 *
 * @return int - the unique ID for this class
 *
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi          
 */

public int getID() {
	return ID;
}

/**
 * Method to verify this ConnectionItem is in a good state to use
 * @return boolean 
 * @param newConnectionItemState int
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

protected boolean isItAGoodConnectionItemState(int newConnectionItemState) {
	// Only a talking call can be blind transferred.
	if(newConnectionItemState == ConnectionItem.TALKING) {
		return true;
	} else {
		return false;
	}
}

/**
 * Transfers the given connection item to the destination
 * @return boolean 
 * @param goodConnectionItem   com.ibm.telephony.beans.ConnectionItem
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

protected boolean performAction(ConnectionItem goodConnectionItem) {
	boolean result = false;
	
	// fieldDestination is passed on unchanged. On failure the resulting item is left as it was and
	// false is returned.
	if(goodConnectionItem.transfer(this, fieldDestination)){ 
		// set the resultant connection item to null because the call has
		// been transferred elsewhere
		setResultingConnectionItem(null);
		result = true;
	}

	return result;
}
}
