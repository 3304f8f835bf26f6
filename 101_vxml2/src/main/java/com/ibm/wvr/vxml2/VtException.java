package com.ibm.wvr.vxml2;

/**
 * Thrown by the native DTMF grammar matcher (DTFSG).
 */
public class VtException extends Exception {

  public VtException(String s) {
    super(s);
  }
}
