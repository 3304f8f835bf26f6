package com.ibm.telephony.beans;

/**
 * This class defines a ConsultCall action, which places a consultation call
 * to a destination from a ConnectionItem.  The purpose of the consultation
 * (e.g. to transfer or to conference) and whether to wait for the called
 * party to answer can be set on the action.
 */
public class ConsultCall extends SimpleCallAction {
	/**         
	 * The ConsultCall purpose field.  
	 */
	protected int fieldConsultPurpose = 0;
	/**         
	 * The ConsultCall waitForAnswer field.  
	 */
	protected boolean fieldWaitForAnswer = false;
	/**
	 * This field contains the copyright.
	 */
	public final static String copyright = Copyright.SHORT_STRING;
	/**         
	 * The ID.  
	 */
	public final static int ID = 204;
	/**
	 * Get the consultation purpose.
	 */
	public int getConsultPurpose() {
		return fieldConsultPurpose;
	}
	/**         
	 * Get the ID.
	 */
	public int getID() {
		return ID;
	}
	/**
	 * Get the waitForAnswer flag.
	 */
	public boolean getWaitForAnswer() {
		return fieldWaitForAnswer;
	}
	/**         
	 * is it a good state.  
	 */
	protected boolean isItAGoodConnectionItemState(int state) {
		// Only state 1 allows a consult; every other value is refused.
		boolean result = false;
		if (state == 1)
			result = true;
		return result;
	}
	/**         
	 * Perform the action.  
	 */
	protected boolean performAction(ConnectionItem connectionItem) {
		boolean result = false;
		// Unlike start(), this does not record the resulting item or apply the application call
		// data.
		ConnectionItem consultConnectionItem =
			connectionItem.consult(this, fieldDestination, fieldConsultPurpose, fieldWaitForAnswer);
		if (consultConnectionItem != null) {
			result = true;
		}
		return result;
	}
	/**
	 * Set the purpose of the consultation.
	 */
	public void setConsultPurpose(int consultPurpose) {
		// Old and new values are boxed because the property is bound and firePropertyChange takes
		// objects.
		Integer oldValue = new Integer(fieldConsultPurpose);
		fieldConsultPurpose = consultPurpose;
		firePropertyChange("consultPurpose", oldValue, new Integer(fieldConsultPurpose));
	}
	/**
	 * Set the waitForAnswer flag.
	 */
	public void setWaitForAnswer(boolean waitForAnswer) {
		Boolean oldValue = new Boolean(fieldWaitForAnswer);
		fieldWaitForAnswer = waitForAnswer;
		firePropertyChange("waitForAnswer", oldValue, new Boolean(fieldWaitForAnswer));
	}
	/**
	 * start the action.
	 */
	protected void start(ConnectionItem connectionItem) {
		// The action is disabled for the whole request. determineAvailability() at the end runs on
		// every path to re-enable it.
		fireActionDisabled();
		if (connectionItem != null) {
			// The call data is applied before consult() so that it is already set when the
			// consultation is placed.
			if (wasApplicationCallDataToUseSet) {
				connectionItem.setApplicationCallData(getApplicationCallDataToUse());
			}
			ConnectionItem resultItem = connectionItem.consult(this, fieldDestination, fieldConsultPurpose, fieldWaitForAnswer);
			if (resultItem != null)  {
				setResultingConnectionItem(resultItem);
				fireActionStatusDone(resultItem);
			} else {
				fireActionStatusFailed(connectionItem);
			}
		} else {
			// With no connection item there is no item to report, so the failure is fired without
			// one.
			setCompletionCode(new CompletionCode(10));
			fireActionStatusFailed();
		}
		determineAvailability();
	}
}
