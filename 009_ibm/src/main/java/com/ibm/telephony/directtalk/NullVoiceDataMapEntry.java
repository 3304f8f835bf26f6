/*
 * A voice data map entry that stands for no data: export writes the key names it would hold, each
 * followed by an equals sign and an empty value. The key set depends on the type passed to the
 * constructor, and equality ignores the type.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

public class NullVoiceDataMapEntry extends VoiceDataMapEntry implements Serializable
{
  /**
   * The type is not range-checked; any value other than DTA1, DTA2 or DTI takes the last export
   * branch.
   */
  public NullVoiceDataMapEntry(int type)
  { this.type = type; }

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/NullVoiceDataMapEntry.java, SessionHandler, Park, updtIY51179 SID=1.4 modified 00/02/21 17:19:14 extracted 04/01/14 20:02:12";
  public static final String copyright = "Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
  static final long serialVersionUID = 6761107950908740264L;
  /**
   * Returned by every instance from hashCode, which matches equals treating all instances as
   * equal.
   */
  static final int hashcode = 100405928;

  /**
   * Uses the platform line separator, falling back to "\r\n" when the property is missing.
   */
  protected static final String nl = System.getProperty("line.separator", "\r\n");

  public static final int DTA1 = 1;
  public static final int DTA2 = 2;
  public static final int DTI  = 3;
  private int type = 0;


  public String export()
  {
    // DTA1 gives four keys, DTA2 one and DTI two; any other type gives six, the DTA1 four followed
    // by the DTI two, each line ending in nl.
    if (type == DTA1)
      return
          "base_language_identifier"  + "="+nl +
          "base_voice_directory"       + "="+nl +
          "base_segment_identifier"   + "="+nl +
          "base_segment_compression" + "="+nl ;
    else if (type == DTA2)
      return
          "filename"  + "="+nl;
    else if (type == DTI)
      return
          "base_segment_name"  + "="+nl +
          "base_segment_database"       + "="+nl;
    else
      return
          "base_language_identifier"  + "="+nl +
          "base_voice_directory"       + "="+nl +
          "base_segment_identifier"   + "="+nl +
          "base_segment_compression" + "="+nl +
          "base_segment_name" + "="+nl +
          "base_segment_database"    + "="+nl; }

  public String toString()
  { return "(NullVoiceDataMapEntry)"; }

  public boolean equals(Object o)
  { return o instanceof NullVoiceDataMapEntry; }

  public int hashCode()
  { return hashcode; }

}
