/*
 * Contract for converting between String paths and byte form in ByteBuffer, with encoding written
 * into a buffer the caller supplies. Decoding may raise IllegalArgumentException, and byte paths
 * and names can also be fetched by index.
 */
package com.ibm.telephony.directtalk;

public interface SegmentNameMapper
{
   public final static String sccsid    = "@(#) com/ibm/telephony/directtalk/SegmentNameMapper.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 00/02/29 21:08:12 extracted 04/01/14 20:04:38";
   public final static String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
 
   public abstract ByteBuffer getBytePath(int index);
 
   public abstract ByteBuffer getByteName(int index);
 
   public abstract void encode(String path, ByteBuffer scratch);
 
   public abstract void encodeAppend(String path, ByteBuffer scratch);
 
   public abstract String decode(byte b[])
	   			throws IllegalArgumentException;
 
   /**
    * pos and len select a slice of b, so part of a larger array can be decoded without copying it
    * out first.
    */
   public abstract String decode(byte b[],
	   			 int pos,
	   			 int len)
	   			    throws IllegalArgumentException;
 
}
