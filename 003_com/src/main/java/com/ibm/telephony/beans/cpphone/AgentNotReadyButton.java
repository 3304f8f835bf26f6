package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.AgentNotReady;

import java.awt.Frame;

/**
 * This class demonstrates a call path agent button which will make the agent
 * not ready for its associated Call Path Agent resource.
 */

public class AgentNotReadyButton extends CallPathAgentButton
                                   implements java.io.Serializable
{
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";


  /** No-argument constructor. */
  public AgentNotReadyButton()
  {
    // A bean needs a public no-argument constructor; this one supplies a new Frame, which stays
    // hidden until shown, as the owner.
    this(new Frame());
  }


  /** Constructor with a Frame argument. */
  public AgentNotReadyButton(Frame aFrame)
  {
      super(aFrame);
      // set the button text from the NLS properties file
      try {
        // A missing bundle key or a null bundle falls through to the English literal below.
        setButtonText(nls.getString("AgentNotReadyButtonText"));
      }
      catch (Exception e) {
        setButtonText("Not Ready");
      }
      // set any other button properties here
      String[] images = {"/com/ibm/telephony/beans/cpphone/Agent not ready 32x32.gif"};
      this.setButtonImage(images);
      // Listeners are attached only after the action exists, so availability and status changes
      // reach the button.
      cpa = new AgentNotReady();
      cpa.addActionAvailableListener(this);
      cpa.addActionStatusListener(this);
  }
}
