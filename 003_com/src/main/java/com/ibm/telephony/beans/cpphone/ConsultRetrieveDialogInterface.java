/*
 * Declares what callers use to set up the consult/retrieve dialog: its actions, destination
 * button, Complete label and resource bundle, then show to display it once configured.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ActionBase;

import java.util.ResourceBundle;

/** ConsultRetrieveDialogInterface is the interface of the consult/retrieve dialog.
 */
public interface ConsultRetrieveDialogInterface {
	final static String copyright	= "\u00A9 Copyright IBM Corporation 1997,2002.";
	// Properties
	void setCallPathDestinationButton(CallPathDestinationButton newCallPathDestinationButton);
	void setCompleteAction(ActionBase newCompleteAction);
	void setCompleteLabel(String label);
	void setConsultCall(ActionBase newConsultCall);
	void setNLS(ResourceBundle newNLS);
	void setRetrieveCall(ActionBase newRetrieveCall);
	// Methods
	void show();
}
