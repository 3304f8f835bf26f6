package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.AgentNotReadyAfterWork;

import java.awt.Frame;

/**
 * This class demonstrates a call path agent button which will set the agent to
 * working for its associated Call Path Agent resource.
 */

public class AgentWorkingButton extends CallPathAgentButton
		                              implements java.io.Serializable
{
	public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";


	/** No-argument constructor. */
	public AgentWorkingButton()
	{
		// Bean instantiation needs this constructor; a new hidden Frame is the owner.
		this(new Frame());
	}


	/** Constructor with a Frame argument. */
	public AgentWorkingButton(Frame aFrame)
	{
		super(aFrame);
		// set the button text from the NLS properties file
		try {
			// The literal is used when the bundle is null or has no such key.
			setButtonText(nls.getString("AgentWorkingButtonText"));
		}
		catch (Exception e) {
			setButtonText("Working");
		}
		// set any other button properties here
		String[] images = {"/com/ibm/telephony/beans/cpphone/Agent working 32x32.gif"};
		this.setButtonImage(images);
		// The working state is set through the AgentNotReadyAfterWork action.
		cpa = new AgentNotReadyAfterWork();
		cpa.addActionAvailableListener(this);
		cpa.addActionStatusListener(this);
	}
}
