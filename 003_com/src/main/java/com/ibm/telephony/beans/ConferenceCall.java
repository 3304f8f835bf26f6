package com.ibm.telephony.beans;

/**
 * Bean for performing a create conference call action
 * @ibm-api 
 */
 
public class ConferenceCall extends TwoCallAction {

	public static final int ID = 203;
	public static final String copyright =
		"© Copyright IBM Corporation 1997,2002.";


public ConferenceCall() {
	super();
    /**
     *  Default constructor for the ConferenceCall Bean.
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
	// The associated call must be on hold.
	if((goodAssociatedConnectionItem.getState() == ConnectionItem.HELD)) {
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
	// A consultation made with purpose TRANSFER cannot be conferenced; the CONFERENCE and
	// TRANSFER_AND_CONFERENCE purposes pass.
	if((goodConnectionItem.getState() == ConnectionItem.TALKING) && 
		(goodConnectionItem.getConsultPurpose() != ConnectionItem.TRANSFER)) {
		return true;
	} else {
		return false;
	}
}

/**
 * Conferences the given connection item with its associated connection item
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

	// The one-argument conference joins the associated item set earlier. The primary stays the
	// resulting item.
	if (goodConnectionItem.conference(this)) {
		// set the resultant connection item to our primary
		// connection item
		setResultingConnectionItem(goodConnectionItem);
		result = true;
	}

	return result;
}
}
