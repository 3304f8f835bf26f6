/*
 * A no-resource kind of service error proxy that carries only its message.
 */
package com.ibm.wvr.vxml2;

public class NoResourceErrorProxy extends ServiceStateErrorProxy {

  public NoResourceErrorProxy(String s) {
    super(s);
  }
}
