/*
 * StringReader that also keeps its source string so callers can read the whole text back with
 * getString until the reader is closed.
 */
package com.ibm.speech.vxml;

import java.io.StringReader;

public class DTStringReader extends StringReader
{
  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public final static String sccsid = "@(#) com/ibm/speech/vxml/DTStringReader.java, Browser, Park, updtIY51179 SID=1.2 modified 02/04/29 13:30:55 extracted 04/01/14 20:15:21";


  protected String myStr;
  
  public DTStringReader(String s)
  {
    super(s);
    myStr = s;
  }

  public String getString()
  {
    return myStr;
  }

  public void close()
  {
    super.close();
    // Dropping the reference means getString returns null after close.
    myStr = null;
  }
 
}
