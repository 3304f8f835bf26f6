package com.ibm.telephony.wvr.ctiplugins.cisco;

/**
 * This is an exception class that allows a message that is received
 * and needs to be treated as unsolicited to bail out, and the fact
 * that it was unsolicited to be passed up the call tree.
 *
 */

class CTICiscoUnsolicitedMessageException extends Exception {
  public final static String copyright =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public final static String sccsid = "@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoUnsolicitedMessageException.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:34 extracted 04/02/11 23:10:29";

  /**
   * The stored Unsolicited Event
   */
  private int event = -1;

  /**
   * This constructor stores the unsolicited event that has been received
   *
   * @param n the event that has been received.
   */
  CTICiscoUnsolicitedMessageException(int n) {
    // The event is the only payload. No message or cause is passed to Exception, so getMessage
    // returns null.
    event = n;
  }

  /**
   * Returns the integer representing the unsolicited event that was received.
   *
   * @return int containing the event.
   */
  int getEvent() {
    // Returns exactly the value given to the constructor, since the -1 initialiser is always
    // overwritten.
    return(event);
  }

}
