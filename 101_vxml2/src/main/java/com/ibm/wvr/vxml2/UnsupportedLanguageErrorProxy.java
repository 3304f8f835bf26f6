/*
 * An unsupported-language kind of service error proxy that carries only its message.
 */
package com.ibm.wvr.vxml2;

public class UnsupportedLanguageErrorProxy extends ServiceStateErrorProxy {

  public UnsupportedLanguageErrorProxy(String s) {
    super(s);
  }
}
