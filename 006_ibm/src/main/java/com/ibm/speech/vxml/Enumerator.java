/*
 * Supplies the spoken and DTMF option lists that an enumerate walks in step, one pair per choice.
 */
package com.ibm.speech.vxml;

import java.util.Enumeration;

interface Enumerator {
  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/Enumerator.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:18 extracted 04/01/14 20:12:29";
  public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  Enumeration getSpokenPrompts();
  Enumeration getDTMFPrompts();

}
