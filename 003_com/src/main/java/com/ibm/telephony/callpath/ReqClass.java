package com.ibm.telephony.callpath;

/**
 * This class defines request classes (by function) that are
 * mutually understood by CSA and any client
 *<br>
 */
class ReqClass extends CSAConstants {
  /**
   * CSA shares these values, so each must keep its number on both sides.
   */
  public static final int CSAJtapi     = 0x00000001;   // JTAPI request
  public static final int CSAConfig    = 0x00000002;   // Configuration request
  public static final int CSAEscape    = 0x00000003;   // Escape request
  public static final int CSAHeartbeat = 0x00000004;   // Heartbeat request
}
