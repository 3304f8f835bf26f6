package com.ibm.speech.vxml;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Data that can write itself to a stream and report its type.
 */

public interface FormData
{
  public static final String sccsid = "@(#) com/ibm/speech/vxml/FormData.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:27 extracted 04/01/14 20:11:38";

  public static final String SHORT_STRING = "(c) Copyright Examplecorp 1998, 2000, 2001.";

  /** Write this data to the specified stream */
  public void write (OutputStream out) throws IOException;

  /** Get the type of the data */
  public String getType ();
}
