/*
 * Contract for turning voice segment names into bytes and back. getBytePath and getByteName return
 * a ByteBuffer per segment type. The two encode methods write a name into a ByteBuffer the caller
 * supplies. decode rebuilds a String from bytes and may throw IllegalArgumentException.
 */
package com.ibm.telephony.directtalk;

/**
 * An interface containing the functionality required for a Segment Name Mapper.
 */
public interface SegmentNameMapper
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SegmentNameMapper.java, MediaBeans, Free, updtIY51400 SID=1.2 modified 00/02/29 21:08:12 extracted 04/02/11 22:34:49";
  public static final String copyright = 
      "Licensed Materials - Property of Examplesoft " +
      "5648-A79 " +
      "(C) Copyright Examplesoft 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Examplesoft.";



  public ByteBuffer getBytePath(int segmentType);
  public ByteBuffer getByteName(int segmentType);

  public void encode(String segmentName, ByteBuffer buffer);
  public void encodeAppend(String segmentName, ByteBuffer buffer);

  public String decode(byte[] nameBytes) throws IllegalArgumentException;

  /**
   * Reads nameBytesLength bytes from nameBytesOffset rather than the whole array.
   */
  public String decode(byte[] nameBytes, int nameBytesOffset, int nameBytesLength)
  throws IllegalArgumentException;

}
