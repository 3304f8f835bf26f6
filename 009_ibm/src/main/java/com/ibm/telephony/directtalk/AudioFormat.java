package com.ibm.telephony.directtalk;

/**
 * <p>Specifies the audio format for a media file.</p>
 * <br><b>Do Not Use</b>.</p>
 *
 * 
 */

public class AudioFormat
        implements Cloneable, java.io.Serializable
{
public static final String sccsid =
"@(#) com/ibm/telephony/directtalk/AudioFormat.java, " +
"SessionHandler, Park, updtIY51179 SID=1.6 " +
"modified 00/09/06 21:40:59 extracted 04/01/14 20:02:08";
public static final String copyright =
"Licensed Materials - Property of Example Vendor 5648-A79 " +
"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted by GSA ADP Schedule " +
"Contract with Example Vendor.";

  /**
   * Fixed so that serialized formats stay compatible; changing it makes objects written with the
   * old value fail to deserialize.
   */
  static final long serialVersionUID = -2412543880610991428L;

  /**
   * <p>Defines the file format as Resource Interchange
   * File Format (RIFF).</p>
   */
  public static final int RIFF = -1;

  /**
   * <p>Defines the file format as AU.</p>
   */
  public static final int AU = -2;

  /**
   * <p>Unknown encoding.</p>
   */
  public static final int UNKNOWN = 0;

  /**
   * <p>DT6 compressed audio data.</p>
   */
  public static final int DT6_COMPRESSED = 1;

  /**
   * <p>&mu;-Law audio data.</p>
   */
  public static final int ULAW = 2;

  /**
   * <p>A-Law audio data.</p>
   */
  public static final int ALAW = 3;

  /**
   * <p>Linear encoding.</p>
   */
  public static final int LINEAR = 4;

  /**
   * <p>ADPCM compression.</p>
   */
  public static final int ADPCM = 5;

  /**
   * <p>Intel ADPCM compression.</p>
   */
  public static final int INTEL = 6;

  /** 
   * <p>The encoding method.</p>
   */
  public int encoding = UNKNOWN;

  /**
   * <p>The number of bits per sample.</p>
   */
  public int bits=0;

  /**
   * <p>The sampling rate.</p>
   */
  public int samplingRate = 0;

  /**
   * <p>The number of channels encoded. The default value is 1.</p> 
   */
  public int channels = 1;

  /**
   * <p>The output channel mix.</p>
   */
  public int outputChannelMix = 0;

  //
  // Information only
  //
  public int dB = 999;

  //
  // ----------------
  // Public functions
  // ----------------
  //

  public AudioFormat() 
  {}
  
  public AudioFormat(int encoding, int bits, int samplingRate, int channels, int outputChannelMix) 
  {
    this.encoding         = encoding;
    this.bits             = bits;
    this.samplingRate     = samplingRate;
    this.channels         = channels;
    this.outputChannelMix = outputChannelMix;
  }

  /**
   * Sets only the encoding. bits and samplingRate stay 0, and channels stays 1.
   */
  public AudioFormat(int encoding) 
  { this.encoding         = encoding; }
  
  /**
   * Builds a new AudioFormat from the five constructor fields, then copies dB, which the
   * constructor does not take.
   */
  public Object clone()
  { AudioFormat cloneFormat = new AudioFormat(encoding, bits, samplingRate, channels, outputChannelMix);
    cloneFormat.dB          = dB;
    return cloneFormat;
  }

  /**
   * anotherFormat must be non-null because its fields are read directly.
   */
  public boolean equals(AudioFormat anotherFormat)
  { boolean isEqual;
    // Any two DT6_COMPRESSED formats compare equal, whatever their bits, rate or channels.
    if (encoding == DT6_COMPRESSED && anotherFormat.encoding == DT6_COMPRESSED) {
      isEqual = true;
    }
    else {
      // Otherwise encoding, bits, sampling rate and channels must all match, and outputChannelMix
      // and dB are ignored. For example, two 8-bit 8000 Hz mono ULAW formats are equal even at
      // different dB.
      isEqual = (encoding     == anotherFormat.encoding &&
                 bits         == anotherFormat.bits &&
                 samplingRate == anotherFormat.samplingRate &&
                 channels     == anotherFormat.channels);
    }
    return(isEqual);
  }

  public String toString()
  {
    return "("+
      "encoding="     + encoding             + "," +
      "channels="     + channels             + "," + 
      "samplingRate=" + samplingRate         + "," +
      "bits="         + bits                 + "," +
      "dB="           + dB                   + ")";
  }

  /**
   * RIFF, AU and any undefined code fall to the default and return "UNKNOWN", the same as UNKNOWN
   * itself.
   */
  public static String encodingName(int encoding)
  { String name;
    switch (encoding) {
    case ADPCM:
        name = "ADPCM";
        break;
        
    case INTEL:
        name = "INTEL";
        break;
        
    case DT6_COMPRESSED:
        name = "DT6_COMPRESSED";
        break;
        
    case ULAW:
        name = "ULAW";
        break;
        
    case ALAW:
        name = "ALAW";
        break;
        
    case LINEAR:
        name = "LINEAR";
        break;
        
    default:
        name = "UNKNOWN";
        break;
    }
    return(name);
  }

}
