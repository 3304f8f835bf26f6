package com.ibm.telephony.beans.cpphone;

import java.awt.Frame;
import java.awt.event.MouseEvent;

/**
 * Button for performing agent actions.
 * This class is abstract and is meant to provide functionality for its subclasses.
 */
public abstract class CallPathAgentButton extends CallPathButton
{
  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";


  public CallPathAgentButton(Frame frame)
  {
    super(frame);
  }


  /**
   * Performs the action when the button is released.
   */
  public void mouseReleased(MouseEvent evt)
  {
    // Fire this off in a separate thread
    CPButtonActionThread theAction = new CPButtonActionThread(cpa, null);
    // A new thread is started for each release, so quick repeated releases can run the action
    // concurrently. The superclass handler below does not wait for it.
    theAction.start();

    super.mouseReleased(evt);
  }


}
