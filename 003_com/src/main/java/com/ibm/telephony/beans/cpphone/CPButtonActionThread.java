package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.ConnectionItem;

/**
 * Used internally by the CallPath Push Buttons. Performs the action in a separate thread.
 */
class CPButtonActionThread extends Thread
{
  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

  private ActionBase cpa_ = null;
  private ConnectionItem ci_ = null;


  /**
   * Constructs the Action Thread object.
   * @param ab ActionBase the object used to perform the action.
   * @param ci ConnectionItem  the connection to use.
   */
  public CPButtonActionThread(ActionBase ab, ConnectionItem ci)
  {
    // ab must be non-null, since run calls it unconditionally; ci may be null.
    cpa_ = ab;
    ci_ = ci;
  }


  /**
   * Run method for actual call to perform the action.
   */
  public void run()
  {
    // Only set the connection to use when one was given.
    if (ci_ != null)
      cpa_.setConnectionToUse(ci_);

    // Runs on its own thread, so the caller, such as CallPathAgentButton.mouseReleased, returns
    // without waiting for the action.
    cpa_.action();
  }


}
