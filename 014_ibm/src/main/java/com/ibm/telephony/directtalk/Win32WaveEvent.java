/*
 * Carries the result of a finished play or record operation: which operation it was (id), a time
 * value and an error code. Win32WaveBase.fireEventCallback builds one for each listener it
 * notifies.
 */
package com.ibm.telephony.directtalk;

import java.util.EventObject;

/**
* Event indicating the completion of the library call.  The NO_ERROR flag
* means that the requested operation was completed.
*
* @see Win32WaveListener
*/
public class Win32WaveEvent extends EventObject {

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/Win32WaveEvent.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:37 extracted 04/01/14 20:09:08";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * fireEventCallback handles only these two ids and throws RuntimeException for any other value.
   */
  public static final int PLAY_DONE = 0x1;
  public static final int RECORD_DONE = 0x2;

  /**
   * The error codes share numbers with the ids (BAD_FORMAT and PLAY_DONE are both 1), so the two
   * must not be mixed.
   */
  public static final int NO_ERROR = 0x0;
  public static final int BAD_FORMAT = 0x1;
  public static final int READ_ERROR = 0x2;
  public static final int WRITE_ERROR = 0x3;
  public static final int DEVICE_ERROR = 0x4;

  long time = 0;
  int id;
  int error = NO_ERROR;

  /**
   * With this constructor, time stays 0 and error stays NO_ERROR.
   */
  public Win32WaveEvent(Object source, int id) {
    super(source);
    this.id = id;
  }

  public Win32WaveEvent(Object source, int id, long time, int error) {
    this(source, id);
    this.time = time;
    this.error = error;
  }

  public long getTime() {
    return time;
  }

  public int getID() {
    return id;
  }

  public int getError() {
    return error;
  }

}
