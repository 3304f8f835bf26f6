package com.ibm.wvr.vxml2;

/**
 * The RMI form of a service error: ServiceStateError and its kinds are Errors, which RMI would
 * wrap; the turn coordinator throws these and the browser side turns them back.
 */
public class ServiceStateErrorProxy extends Exception {

  public ServiceStateErrorProxy(String s) {
    super(s);
  }
}
