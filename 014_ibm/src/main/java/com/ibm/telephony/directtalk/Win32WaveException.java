/*
 * Signals a failed wave operation with an integer error code, which stays UNKNOWN (0) unless the
 * int constructor sets it.
 */
package com.ibm.telephony.directtalk;

/** Exception thrown by Win32Wave operations. */

public class Win32WaveException extends Exception {

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/Win32WaveException.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:35 extracted 04/01/14 20:09:07";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final int UNKNOWN = 0;

  private int error = UNKNOWN;

  /**
   * Neither constructor sets a detail message, so getMessage returns null; read the code through
   * getError.
   */
  public Win32WaveException() {}
  public Win32WaveException(int error) {
    this.error = error;
  }

  public int getError() {
    return error;
  }
}
