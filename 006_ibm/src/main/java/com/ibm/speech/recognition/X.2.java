package com.ibm.speech.recognition;

class X {
  public static final String sccsid = "@(#) com/ibm/speech/recognition/X.java, Browser, Free, updtIY51400 SID=1.2 modified 01/09/24 15:41:15 extracted 04/02/11 23:07:12";
  public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";
  /**
   * Always throws an unchecked RuntimeException with the message "not implemented".
   */
  static void ni() {
    throw new RuntimeException("not implemented");
  }
}
