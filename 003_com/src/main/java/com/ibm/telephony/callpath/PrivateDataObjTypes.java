package com.ibm.telephony.callpath;

/**
 * private data object types
 */
class PrivateDataObjTypes extends CSAConstants {
  /** set event monitor private data */
 public static final int SetEvtMon = 1;
  /** remote procedure call private data */
 public static final int RemPrcCal = 2;
}
