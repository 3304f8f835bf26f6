/*
 * Holds fixed identifier, serial and release values as public constants.
 */
package com.ibm.vxi.intp;

public class Version {
  public static final String ID = "100803";
  public static final long SERIAL_UID = 4200;
  public static final long RELEASE    = 4200;
}
