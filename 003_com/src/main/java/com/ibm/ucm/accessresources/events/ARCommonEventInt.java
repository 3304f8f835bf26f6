/*
 * Event codes shared by the access resource events: even values 2, 4 and 6 name AccessResource
 * callbacks, and odd values 1 to 9 name connection item callbacks, so the two sets never clash.
 */
package com.ibm.ucm.accessresources.events;

/**
 * This interface contains the constants used within the Access Resource events.
 */
public interface ARCommonEventInt
{
  public static final int ARDISPATCHABLE       = 2;
  public static final int ARNOTDISPATCHABLE    = 4;
  public static final int ARDOWN               = 6;

  public static final int ARCICREATED          = 1;
  public static final int ARCICHANGED          = 3;
  public static final int ARCIREMOVED          = 5;
  public static final int ARRIDCHANGED         = 7;
  public static final int ARAPPLDATACHANGED    = 9;

  public int getCBMethodID();
}
