package com.ibm.telephony.beans;

/**
 * Bean for performing an alternate call action
 * @ibm-api 
 */
 
public class AlternateCall extends TwoCallAction {

	public static final int ID = 212;
	public static final String copyright =
		"© Copyright IBM Corporation 1997,2002.";


public AlternateCall() {
	super();
    /**
     *  Default constructor for the AlternateCall Bean.
     *
     *  @exception none
     *  @see TwoCallAction#TwoCallAction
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
 * Method to verify the secondary connection item is in a good state to use
 * @return boolean 
 * @param goodAssociatedConnectionItem com.ibm.telephony.beans.ConnectionItem
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

protected boolean isItAGoodAssociatedConnectionToUseState(ConnectionItem goodAssociatedConnectionItem) {
	// The secondary call must be on hold while the primary is talking.
	if(goodAssociatedConnectionItem.getState() == ConnectionItem.HELD) {
		return true;
	} else {
		return false;
	}
}

/**
 * Method to verify the primary connection item is in a good state to use
 * @return boolean 
 * @param goodConnectionItem com.ibm.telephony.beans.ConnectionItem
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

protected boolean isItAGoodConnectionToUseState(ConnectionItem goodConnectionItem) {
	// The primary must be TALKING; any other state, HELD included, is rejected.
	if(goodConnectionItem.getState() == ConnectionItem.TALKING) {
		return true;
	} else {
		return false;
	}
}

/**
 * Performs the alternate action on the given connection item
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
	
	// Only an ExtendedConnectionItem offers alternate. Other items make the action return false
	// without a completion code being set here.
	if(goodConnectionItem instanceof ExtendedConnectionItem) {
		// After a successful swap, the associated item becomes the resulting connection item, not
		// the primary.
		if (((ExtendedConnectionItem)goodConnectionItem).alternate(this)) {
			// set the resultant connection item to the associated connection item
			setResultingConnectionItem(getAssociatedConnectionToUse());
			result = true;
		}
	}

	return result;
}
}
