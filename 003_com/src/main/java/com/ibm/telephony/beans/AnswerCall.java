package com.ibm.telephony.beans;

/**
 * Bean for performing an answer call action
 * @ibm-api 
 */

public class AnswerCall extends SimpleCallAction {

    public static final int ID = 200;
	public static final String copyright =
		"© Copyright IBM Corporation 1997,2002.";

public AnswerCall() {
	super();
    /**
     *  Default constructor for the AnswerCall Bean.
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
	// Only a ringing call can be answered; every other state, OFFERING and QUEUED included, is
	// rejected.
	if(newConnectionItemState == ConnectionItem.RINGING) {
		return true;
	} else {
		return false;
	}
}

/**
 * Answers the given connection item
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

	// On success the answered item itself becomes the resulting connection item. On failure the
	// result is left unset and false is returned.
	if(goodConnectionItem.answer(this)) {
		// set the resultant connection item to the answered connection item
		setResultingConnectionItem(goodConnectionItem);
		result = true;
	}

	return result;
}
}
