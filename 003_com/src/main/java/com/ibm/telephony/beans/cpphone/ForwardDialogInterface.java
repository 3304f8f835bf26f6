package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ActionBase;

import java.util.ResourceBundle;

/**
 * Interface of the destination dialog for setting values.
 */
public interface ForwardDialogInterface {
  /**
   * ForwardDialog implements this. It mirrors the forward button's destination and active state
   * and enables its OK button from the action base's availability events.
   */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";
  /**
   * Brings up the dialog.
   */
  public abstract void show();
  /**
   * Setter for property actionBase.
   * @param newActionBase com.ibm.telephony.beans.ActionBase
   */
  public abstract void setActionBase(ActionBase newActionBase);
  /**
   * Setter for property forwardButton.
   * @param newForwardButton com.ibm.telephony.beans.cpphone.ForwardButton
   */
  public abstract void setForwardButton(ForwardButton newForwardButton);
  /**
   * Setter for property nLS.
   * @param value java.util.ResourceBundle
   */
  public abstract void setNLS(ResourceBundle value);
}
