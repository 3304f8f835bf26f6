package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.AgentReady;

import java.awt.Frame;

/**
 * This class demonstrates a call path agent button which will make the agent
 * ready for its associated Call Path Agent resource.
 */

public class AgentReadyButton extends CallPathAgentButton
		                            implements java.io.Serializable
{
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";


  /** No-argument constructor. */
  public AgentReadyButton()
  {
  	// Needed for bean instantiation; a fresh hidden Frame becomes the owner.
  	this(new Frame());
  }


  /** Constructor with a Frame argument. */
  public AgentReadyButton(Frame aFrame)
  {
	  super(aFrame);
	  // set the button text from the NLS properties file
	  try {
		  // Falls back to the literal text if the bundle is null or lacks the key.
		  setButtonText(nls.getString("AgentReadyButtonText"));
	  }
	  catch (Exception e) {
		  setButtonText("Ready");
	  }
	  // set any other button properties here
	  String[] images = {"/com/ibm/telephony/beans/cpphone/Agent ready 32x32.gif"};
	  this.setButtonImage(images);
	  // Listeners must be registered on this action object for the button to track availability
	  // and status.
	  cpa = new AgentReady();
	  cpa.addActionAvailableListener(this);
  	cpa.addActionStatusListener(this);
  }
}
