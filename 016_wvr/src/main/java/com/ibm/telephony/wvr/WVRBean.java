package com.ibm.telephony.wvr;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.directtalk.DTCompletionCode;
import com.ibm.telephony.beans.directtalk.HungupEvent;
import com.ibm.telephony.beans.directtalk.VoiceAppBase;

/**
 * This class is the abstract superclass of any voice beans
 * a user defines.
 * <p>When the "action" of the bean is executed, the connection item is wrapped
 * in a Call and the bean's "main" method is called with it.
 * <ul><li>If "main" throws a WVRHungUpException, a "hungup" event is fired.</li>
 * <li>If "main" throws any other WVRException, a "failed" event is fired.</li>
 * <li>Finally the connection item is set as the resulting connection item and
 * a "done" event is fired.</li>
 * </ul>
 */
public abstract class WVRBean extends VoiceAppBase
{

  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public final static String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/WVRBean.java, Wrapper, Free, updtIY51400 SID=1.5 modified 03/06/02 11:34:31 extracted 04/02/11 23:09:39";

  /**
   * Executes the action associated with the bean.
   * @param event the ActionStatusEvent
   */
  public void action(ActionStatusEvent event)
  {
    // Replaces the connection item with the one from the event. The no-argument action reuses
    // whatever connectionToUse already holds.
    this.connectionToUse = event.getConnectionItem();
    actionInternal();
  }

  /**
   * Executes the action associated with the bean.
   */
  public void action()
  {
    actionInternal();
  }

  /**
   * Internal processing for executing the action associated with the bean.
   */
  private void actionInternal()
  {
    // Wraps the current connectionToUse. This Call's last completion code is the code carried by
    // the failed and done events.
    Call callItem = Call.wrap(connectionToUse, false); // callItem is the connection Item
    // Big try block to handle exceptions gracefully
    try
    {
      // A WVRHungUpException fires hungup with code 509. Any other WVRException fires failed.
      // Exceptions that are not WVRException propagate with no event fired, not even done.
      this.main(callItem);
    }
    catch (WVRException e)
    {
      // Work out which "failed" event to fire based on type of exception

      if (e instanceof WVRHungUpException)
      {
        // We actually want to fire a hungup event
        fireHungup(
                new HungupEvent(
                        this,
                        connectionToUse,
                        new DTCompletionCode(509)));
      }
      else
      {
        // Fire a failed event
        fireFailed(
                new ActionStatusEvent(
                        this,
                        connectionToUse,
                        new DTCompletionCode(callItem.getLastCompletionCode())));
      }
    }
    // Reached after success and after either failure event, so done is always fired, following
    // failed or hungup when one was fired.
    setResultingConnectionItem(connectionToUse);
    // fire the "done" event
    fireDone(
            new ActionStatusEvent(
                    this,
                    resultingConnectionItem,
                    new DTCompletionCode(callItem.getLastCompletionCode())));
  }

  /**
   * Users define this in their beans.
   * They use the WVR classes in here.
   * @param callItem the Call
   * @throws WVRException
   */
  public abstract void main(Call callItem) throws WVRException;
}
