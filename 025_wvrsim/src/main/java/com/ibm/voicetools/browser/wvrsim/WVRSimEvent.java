/*
 * Names the node an event concerns using the constants below; BROWSER evaluates to 2.
 */
package com.ibm.voicetools.browser.wvrsim;

public class WVRSimEvent {
  public static final int  VRNODE= 0;
  public static final int  HOSTMANAGER= 1;
  public static final int  BROWSER= 1+HOSTMANAGER;
  public static final int  HANGUP= 3;
  public int node;
  
  public WVRSimEvent(int n) {
    node=n;
  }
}
