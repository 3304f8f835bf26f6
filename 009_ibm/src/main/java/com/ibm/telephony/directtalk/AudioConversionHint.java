/*
 * Carries the options for an audio conversion in a serializable object. These are a quality and a
 * size preference on the DONT_CARE to HIGH scale, a target AudioFormat and an export mode. Each
 * constructor sets one subset of these fields and leaves the rest at DONT_CARE, null or
 * NOT_EXPORTING. The fields are public and unchecked, so any int can be stored.
 */
package com.ibm.telephony.directtalk;

/**
 * <b>Intended only for use by the WebSphere Voice Server system.</b>
 *
 * 
 * <p><b>Do not use</b>.</p>
 *
 */
public class AudioConversionHint
        implements java.io.Serializable
{
public static final String sccsid =
"@(#) com/ibm/telephony/directtalk/AudioConversionHint.java, " +
"SessionHandler, Park, updtIY51179 SID=1.3 " +
"modified 98/08/02 18:00:02 extracted 04/01/14 20:02:10";
public static final String copyright =
"Licensed Materials - Property of Example Vendor 5648-A79 " +
"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted by GSA ADP Schedule " +
"Contract with Example Vendor.";
  /**
   * Zero is the default for quality and size, and the higher constants stand for higher levels.
   */
  public static final int DONT_CARE    = 0;
  public static final int LOW          = 1;
  public static final int MEDIUM       = 2;
  public static final int HIGH         = 3;


  //
  // Quality and size hints for the conversion (DONT_CARE leaves them open).
  //

  public int quality = DONT_CARE;
  public int size    = DONT_CARE;



  //
  // The audio format to convert to.
  //

  public AudioFormat audioFormat = null;

  //
  // Export hints.
  //

  public static final int NOT_EXPORTING     = 0;
  /**
   * These export modes reuse the numbers 1 to 3 that the quality and size levels also use, but
   * they belong only in exportType.
   */
  public static final int INTERCHANGE       = 1;
  public static final int AS_IS             = 2;
  public static final int RAW               = 3;

  public int         exportType             = NOT_EXPORTING;


  public AudioConversionHint()
  {}
  
  /**
   * new AudioConversionHint(HIGH, LOW) gives quality 3 and size 1, with exportType 0 and
   * audioFormat null.
   */
  public AudioConversionHint(int quality, int size)
  { this.quality = quality; this.size = size; }
  
  public AudioConversionHint(AudioFormat audioFormat)
  { this.audioFormat = audioFormat; }
  
  /**
   * The single-int constructor sets exportType, not quality, so passing MEDIUM (2) gives the AS_IS
   * export mode.
   */
  public AudioConversionHint(int exportType)
  { this.exportType = exportType; }

  public AudioConversionHint(int exportType, AudioFormat audioFormat)
  { this.exportType = exportType; this.audioFormat = audioFormat; }

  public String toString()
  {
    // Prints raw numbers rather than constant names, and a missing format shows as "null".
    return "("+
    "quality="         + quality               + "," +
    "size="            + size                  + "," +
    "exportType="      + exportType            + "," +
    "audioFormat="     + audioFormat           + ")";
  }
}
