/*
 * One executable step; exec() returns false to stop the enclosing list, and getLineNumber locates
 * failures.
 */
package com.ibm.speech.vxml;

interface Exec {
  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/Exec.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:20 extracted 04/01/14 20:11:35";
  public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  boolean exec() throws Event;
  int getLineNumber();
}
