/*
 * Pairs an AudioFormat with audio samples held either as bytes or as 16-bit shorts. Each
 * constructor fills at most one of the two arrays. The stream constructor reads the whole stream
 * into memory through stream2ByteArray. Only the byte array and the format have public accessors,
 * and the short array is reachable only inside the package.
 */
package com.ibm.telephony.directtalk;

/**
 * <b>Intended only for use by the media server system.</b>
 *
 * 
 */
public class AudioData
        implements java.io.Serializable
{
public static final String sccsid =
"@(#) com/ibm/telephony/directtalk/AudioData.java, " +
"SessionHandler, Park, updtIY51179 SID=1.4 " +
"modified 00/07/31 17:29:50 extracted 04/01/14 20:02:08";
public static final String copyright =
"Licensed Materials - Property of Example Vendor 5648-A79 " +
"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted by GSA ADP Schedule " +
"Contract with Example Vendor.";

  AudioFormat format;
  byte[]      data;
  /**
   * Only the package-private constructor sets this array; setData does not clear it, so both
   * arrays can end up non-null.
   */
  short[]     data16;      // 16 bit samples

  public AudioData(AudioFormat format, java.io.InputStream is)
    throws java.io.IOException
  {
    this.format = format;
    // The stream is read to its end but not closed, so the caller still owns it and must close it.
    data        = stream2ByteArray(is);
    data16      = null;
  }

  public AudioData(AudioFormat format)
  { this.format = format; data = null; data16 = null; }
  
  public AudioData(AudioFormat format, byte[] data)
  { this.format = format; this.data = data; data16 = null; }
  
  AudioData(AudioFormat format, short[] data16)
  { this.format = format; data = null; this.data16 = data16; }


  //
  // ----------------
  // Member Functions
  // ----------------
  //

  public byte[] getData() 
  { return(data); }
  
  /**
   * Stores the caller's array reference itself, so later writes to that array show through this
   * object.
   */
  public void setData(byte[] data) 
  { this.data = data; }
  
  public AudioFormat getFormat()
  { return(format); }
  
  public void setFormat(AudioFormat format) 
  { this.format = format; }

  public static byte[] stream2ByteArray(java.io.InputStream is)
    throws java.io.IOException
  {
    java.io.ByteArrayOutputStream bufferStream = new java.io.ByteArrayOutputStream();
    // 4096 is only the chunk size for each read, not a cap on the total, since the output stream
    // grows as needed.
    final int GROWSIZE = 4096;
    byte[]    one      = new byte[GROWSIZE];
    int       i        = 0; 
    do {
      // read returns -1 at end of stream, which ends the loop, and an empty stream yields a
      // zero-length array. A 10000-byte stream might arrive as 4096, 4096 and 1808 bytes before
      // the -1.
      i = is.read(one);
      if (i > 0)  bufferStream.write(one, 0, i); 
    } while (i > 0);
    return(bufferStream.toByteArray());
  }

  public String toString()
  {
    // Shows array lengths rather than contents, and a null array prints as 0, just like an empty
    // one.
    return "("+
    "AudioFormat="     + format                             + "," +
    "data="            + ((data     == null)?0:data.length) +"," +
    "data16="          + ((data16   == null)?0:data16.length) +")";
  }
}
