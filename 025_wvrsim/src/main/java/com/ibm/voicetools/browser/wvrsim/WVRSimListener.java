/*
 * Callbacks for a node starting and stopping, each given a WVRSimEvent.
 */
package com.ibm.voicetools.browser.wvrsim;

public interface WVRSimListener {
  public void nodeStarted(WVRSimEvent e);
  public void nodeStopped(WVRSimEvent e);
}
