package com.ibm.telephony.beans;

/**
 * Bean for performing a blind conference call action
 * @ibm-api 
 */
 
public class BlindConferenceCall extends SimpleCallAction {

	public static final int ID = 201;
	public static final String copyright =
		"© Copyright IBM Corporation 1997,2002.";


public BlindConferenceCall() {
	super();
    /**
     *  Default constructor for the BlindConferenceCall Bean.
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
	// Only a talking call can be conferenced with a destination.
	if(newConnectionItemState == ConnectionItem.TALKING) {
		return true;
	} else {
		return false;
	}
}

/**
 * Conferences the given connection item with the destination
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

	// fieldDestination is passed on unchanged, and a null return from conference is the only sign
	// of failure.
	ConnectionItem resultItem = goodConnectionItem.conference(this, fieldDestination);
	// The new conference item becomes the resulting item, not the original call.
	if(resultItem != null) {
		// set the resultant connection item to our conference connection item
		setResultingConnectionItem(resultItem);
		result = true;
	}

	return result;
}
}
