/*
 * Agent button tied to an AgentLogoff action. The constructor takes its label from nls, falls back
 * to "Logoff" if that throws, and sets a 32x32 image path. It then registers the button for the
 * action's availability and status events; the no-argument form passes a new Frame as parent.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.AgentLogoff;

import java.awt.Frame;
import java.io.Serializable;

/**
 * <p><code>AgentLogoffButton</code></p>
 */
public class AgentLogoffButton extends CallPathAgentButton
                                          implements Serializable
{
  public static final String copyright = "© Copyright Example Works Ltd. 1997,2002.";
  public AgentLogoffButton () {
    this(new Frame());
  } 
  public AgentLogoffButton (Frame parentFrame) {
    super(parentFrame);
    try {
      setButtonText(nls.getString("AgentLogoffButtonText"));
    }
    catch (Exception e) {
      setButtonText("Logoff");
    }
    setButtonImage(new String[]{"/com/ibm/telephony/beans/cpphone/Agent logoff 32x32.gif"});
    cpa = new AgentLogoff();
    cpa.addActionAvailableListener(this);
    cpa.addActionStatusListener(this);
  }
}
