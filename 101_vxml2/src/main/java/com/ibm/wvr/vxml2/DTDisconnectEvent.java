package com.ibm.wvr.vxml2;

import java.io.Serializable;

/**
 * Returned among the events of a turn when the caller hung up.
 */
public class DTDisconnectEvent implements Serializable {

  public String toString() {
    return "DTDisconnectEvent";
  }
}
