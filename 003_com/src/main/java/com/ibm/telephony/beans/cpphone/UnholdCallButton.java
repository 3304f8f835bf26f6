package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.UnholdCall;

import java.awt.Frame;
import java.io.Serializable;

/**
 * Button that runs an UnholdCall on the connection chosen through CallPathConnectionButton.
 */
public class UnholdCallButton 
    extends CallPathConnectionButton 
	implements Serializable {
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  /**
   * UnholdCallButton default constructor.
   */
  public UnholdCallButton() {
    this(new Frame());
  }

  /**
   * UnholdCallButton constructor.
   * Use this constructor if you want
   * to specify a Frame for the dialog boxes to be displayed from.
   */
  public UnholdCallButton(Frame invisibleFrame) {
    super(invisibleFrame);
    try
    {
      // If the localized text cannot be read, the English default "Retrieve" is used.
      setButtonText(nls.getString("UnholdButtonText"));
    }
    catch (Exception e)
    {
      setButtonText("Retrieve");
    }
    
    // Text is always shown next to the image on this button.
    super.setShowButtonText(true);
    super.setButtonImage(new String[] {"/com/ibm/telephony/beans/cpphone/Unhold call 32x32.gif"});
	cpa = new UnholdCall();
	// Registers this button for availability and status changes of the unhold action.
	cpa.addActionAvailableListener(this);
    cpa.addActionStatusListener(this);
  }
}
