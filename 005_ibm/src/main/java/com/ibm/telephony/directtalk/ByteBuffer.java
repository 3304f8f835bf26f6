/*
 * Collects bytes in a growable array: each append calls makeRoom before copying in, size counts
 * the bytes in use, and toByteArray returns a copy of exactly those bytes.
 */
package com.ibm.telephony.directtalk;

public class ByteBuffer implements Cloneable {
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ByteBuffer.java, MediaBeans, Free, updtIY51400 SID=1.1 modified 99/11/10 11:14:25 extracted 04/02/11 22:34:47";
   public static final String copyright =
   "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   protected byte buf[];
   /**
    * Count of bytes in use; positions from size up to buf.length are free space.
    */
   protected int size;
   protected int incSize = 64;
   
   public ByteBuffer() {
      this(64);
   }

   public ByteBuffer(int initSize) {
      buf = new byte[initSize];
      size = 0;
   }

   public void append(byte b) {
      makeRoom(1);
      buf[size++] = b;
   }

   public void append(byte[] bf) {
      makeRoom(bf.length);
      System.arraycopy(bf,0,buf,size,bf.length);
      size+=bf.length;
   }

   public void append(ByteBuffer bbf) {
      makeRoom(bbf.size);
      System.arraycopy(bbf.buf,0,buf,size,bbf.size);
      size+=bbf.size;
   }

   public int getSize() {
      return size;
   }

   public byte[] toByteArray() {
      byte nb[] = new byte[size];

      System.arraycopy(buf,0,nb,0,size);
      return nb;
   }

   // Grows the buffer so that at least aLength more bytes fit
   private final void makeRoom(int aLength) {
      if ((buf.length - size )>= aLength) return;
      // For example, with capacity 64, size 60 and 10 more bytes, only 4 are free, which is fewer
      // than 10, so the new capacity is 64+4+10+64 = 142.
      byte newBuffer[] = new byte[buf.length+buf.length-size+aLength+incSize];
      System.arraycopy(buf,0,newBuffer,0,size);
      buf = newBuffer;
   }

   public Object clone() {
      ByteBuffer nb = new ByteBuffer(buf.length);
      // Only the first size bytes are copied, and the clone keeps the same capacity as this
      // buffer.
      System.arraycopy(buf,0,nb.buf,0,size);
      nb.size = size;
      return nb;
   }

   public void trim(int aSize) {
      // Only shrinks: a value above size is ignored, and the dropped bytes stay in buf until a
      // later append overwrites them.
      if (aSize <= size) size = aSize;
   }
}
