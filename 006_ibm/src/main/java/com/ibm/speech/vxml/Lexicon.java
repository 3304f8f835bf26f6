/*
 * Placeholder for the lexicon element: the factory builds one per element, the first construction
 * prints a warning that the element is ignored, and adding words or finishing does nothing.
 */
package com.ibm.speech.vxml;

import javax.speech.VocabManager;

class Lexicon implements Parser.Finish {

  public static final String sccsid = "@(#) com/ibm/speech/vxml/Lexicon.java, Browser, Park, updtIY51179 SID=1.4 modified 02/05/07 18:08:17 extracted 04/01/14 20:12:30";
  public static final String SHORT_STRING = "(c) Copyright Acme Corporation 1998, 2000, 2001.";

  VocabManager synthVocabManager;
  VocabManager recoVocabManager;

  /**
   * Static, so the warning is printed at most once per process.
   */
  private static boolean warned = false;

  Lexicon(Document document, Parser.Attrs attrs) throws Event {
    if (!warned) {
      System.out.println("WARNING: <ibmlexicon> is not supported on this platform and is ignored");
      warned = true;
    }
  }

  public void finish() {}

  void addWord(String word, String pron) {
  }

  static Parser.Factory factory =
    new Parser.Factory() {
      public Object make(Object parent, Parser.Attrs attrs) throws Event {
	return new Lexicon((Document)parent, attrs);
      }
    };
}
