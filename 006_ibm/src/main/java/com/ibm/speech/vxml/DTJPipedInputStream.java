/*
 * Wraps a piped input stream so the reader learns when the writer stopped before the expected byte
 * count. Each read adds the bytes it returns to bytesRead. At end of stream, both read methods
 * throw an IOException if bytesRead is still below totalBytes.
 */
package com.ibm.speech.vxml;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class DTJPipedInputStream extends PipedInputStream
{
  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public final static String sccsid = "@(#) com/ibm/speech/vxml/DTJPipedInputStream.java, Browser, Park, updtIY51179 SID=1.2 modified 03/09/15 15:10:37 extracted 04/01/14 20:16:24";

  /**
   * With -1 or 0 no shortfall can be reported, since bytesRead is never negative.
   */
  public long totalBytes = 0; // The number of bytes expected to be read for this pipe
  public long bytesRead = 0; // The number of bytes read through this pipe

  public DTJPipedInputStream(PipedOutputStream source, long tbytes) throws IOException
  {
    super(source);
    setTotalBytes(tbytes);
  }

  public void setTotalBytes(long tbytes)
  {
    totalBytes = tbytes;
  }

  public long getTotalBytes()
  {
    return totalBytes;
  }

  public int read() throws IOException
  {
    int rv = super.read();

    if (rv == -1)
    {
      // Example: with totalBytes 500 and 300 bytes read, end of stream gives an IOException
      // instead of -1.
      if (bytesRead < totalBytes)
      {
        throw new IOException("DTJ: READ(0) Total bytes read '" + bytesRead + "' is less than expected total '" + totalBytes + "'");
      }
    }
    else
      bytesRead += 1;

    return rv;
  }

  public int read(byte[] arrayb, int offset, int len) throws IOException
  {
    int rv = super.read(arrayb, offset, len);

    if (rv == -1)
    {
      if (bytesRead < totalBytes)
      {
        throw new IOException("DTJ: READ(3) Total bytes read '" + bytesRead + "' is less than expected total '" + totalBytes + "'");
      }
    }
    else
      bytesRead += rv;

    return rv;
  }

}
