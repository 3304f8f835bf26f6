/*
 * An unchecked exception that carries only its message, so callers need no throws clause for it.
 */
package com.ibm.wvr.vxml2;

public class UnsupportedLanguageGrammarException extends RuntimeException {

  public UnsupportedLanguageGrammarException(String s) {
    super(s);
  }
}
