/*
 * Provides a call-path button that hangs up calls: it takes its text from the NLS bundle, falling
 * back to "Hang Up", sets its icon, and creates a DisconnectCall action. The button listens to
 * that action's availability and status events.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.DisconnectCall;

import java.awt.Frame;

public class DisconnectCallButton extends com.ibm.telephony.beans.cpphone.CallPathConnectionButton implements java.io.Serializable {
	public static final String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";
public DisconnectCallButton() {
	// Without an owner, a new Frame is created for the superclass.
	this(new Frame());
}
public DisconnectCallButton(Frame frame) {
	super(frame);
	
	try {
		setButtonText(nls.getString("DisconnectButtonText"));
	} catch (Exception nlse) {
		setButtonText("Hang Up");
	}
	
	// Set the image
	String[] buttonImage = new String[] { "/com/ibm/telephony/beans/cpphone/Disconnect call 32x32.gif" };
	setButtonImage(buttonImage);

	cpa = new DisconnectCall();
	cpa.addActionAvailableListener(this);
	cpa.addActionStatusListener(this);
}
}
