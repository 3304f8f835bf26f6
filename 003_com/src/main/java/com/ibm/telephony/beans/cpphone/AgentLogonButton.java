/*
 * Agent button tied to an AgentLogon action. The constructor takes its label from nls, falls back
 * to "Logon" if that throws, and sets a 32x32 image path. It then registers the button for the
 * action's availability and status events; the no-argument form passes a new Frame as parent.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.AgentLogon;

import java.awt.Frame;
import java.io.Serializable;

/**
 * <p><code>AgentLogonButton</code></p>
 */
public class AgentLogonButton extends CallPathAgentButton 
                                         implements Serializable
{
  public static final String copyright = "© Copyright Example Works Ltd. 1997,2002.";
  
  public AgentLogonButton () {
    this (new Frame());
  } 

  public AgentLogonButton (Frame parentFrame) {
    super(parentFrame);
    try {
      setButtonText(nls.getString("AgentLogonButtonText"));
    }
    catch (Exception e) {
      setButtonText("Logon");
    }
    setButtonImage(new String[]{"/com/ibm/telephony/beans/cpphone/Agent logon 32x32.gif"});
    cpa = new AgentLogon();
    cpa.addActionAvailableListener(this);
    cpa.addActionStatusListener(this);
  }
}
