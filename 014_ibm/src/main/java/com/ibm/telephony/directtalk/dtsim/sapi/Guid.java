/*
 * Holds a GUID as four public fields and converts it to and from its 36-character hex text,
 * grouped 8-4-4-4-12. data1 carries 32 bits in a long, data2 and data3 carry 16 bits each in ints,
 * and data4 holds eight bytes. toString writes uppercase digits that the string constructor reads
 * back, and equals compares all four fields by value.
 */
package com.ibm.telephony.directtalk.dtsim.sapi;

public class Guid
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/Guid.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:30:44 extracted 04/01/14 20:10:20";
   public static final String copyright = 
      Copyright.SHORT_STRING;
   
   private static final char[] hexchar = { 
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
   };
   private static final int guidStringLength = 36;
   /**
    * Shared by every Guid made with the no-argument constructor rather than copied.
    */
   private static final byte[] nullData4 = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
   
   public long data1;
   public int data2;
   public int data3;
   public byte[] data4;
   
   public Guid()
   {
      data1 = 0;
      data2 = 0;
      data3 = 0;
      data4 = nullData4;
   }
   
   /**
    * The array is kept as passed, not copied; only its length is checked.
    */
   public Guid(long data1, int data2, int data3, byte[] data4) throws IllegalArgumentException
   {
      if (data4 == null || data4.length != 8)
      {
         throw new IllegalArgumentException("data4 has the wrong number of bytes");
      }
      this.data1 = data1;
      this.data2 = data2;
      this.data3 = data3;
      this.data4 = data4;
   }

   /**
    * A null string fails on length() with NullPointerException. Non-hex digits fail in the parse
    * calls with NumberFormatException, a subclass of IllegalArgumentException.
    */
   public Guid(String str) throws IllegalArgumentException
   {
      // Check that the string has the expected format.
      if (str.length() != guidStringLength)
      {
         throw new IllegalArgumentException("GUID string contains wrong number of characters");
      }
      if (str.charAt(8) != '-' ||
          str.charAt(13) != '-' || 
          str.charAt(18) != '-' ||
          str.charAt(23) != '-')
      {
         throw new IllegalArgumentException("GUID string does not have the correct format");
      }
      // For example 01234567-89AB-CDEF-0123-456789ABCDEF gives data1 0x01234567, data2 0x89AB,
      // data3 0xCDEF and data4 bytes 01 23 45 67 89 AB CD EF.
      data1 = Long.parseLong(str.substring(0,8), 0x10);
      data2 = Integer.parseInt(str.substring(9,13), 0x10);
      data3 = Integer.parseInt(str.substring(14,18), 0x10);
      data4 = new byte[8];
      // Each pair parses to 0 through 255 and is then cast, so values above 127 wrap negative; EF,
      // for example, becomes -17.
      data4[0] = (byte)(Integer.parseInt(str.substring(19,21), 0x10) & 0x000000FF);
      data4[1] = (byte)(Integer.parseInt(str.substring(21,23), 0x10) & 0x000000FF);
      data4[2] = (byte)(Integer.parseInt(str.substring(24,26), 0x10) & 0x000000FF);
      data4[3] = (byte)(Integer.parseInt(str.substring(26,28), 0x10) & 0x000000FF);
      data4[4] = (byte)(Integer.parseInt(str.substring(28,30), 0x10) & 0x000000FF);
      data4[5] = (byte)(Integer.parseInt(str.substring(30,32), 0x10) & 0x000000FF);
      data4[6] = (byte)(Integer.parseInt(str.substring(32,34), 0x10) & 0x000000FF);
      data4[7] = (byte)(Integer.parseInt(str.substring(34,36), 0x10) & 0x000000FF);
   }

   /**
    * Writes the low 32 bits as eight hex digits, most significant byte first; any higher bits of
    * data1 are dropped.
    */
   private final static void appendInt(StringBuffer sb, long value)
   {
      for (int shift = 24; shift >= 0; shift -= 8)
      {
         byte b = (byte)((value >>> shift) & 0xFF);
         appendByte(sb, b);
      }
   }

   /**
    * Same as appendInt but for the low 16 bits, giving four digits.
    */
   private final static void appendShort(StringBuffer sb, int value)
   {
      for (int shift = 8; shift >= 0; shift -= 8)
      {
         byte b = (byte)((value >>> shift) & 0xFF);
         appendByte(sb, b);
      }
   }

   private final static void appendByte(StringBuffer sb, byte b)
   {
      // The byte is sign-extended to int, but masking after the shift keeps only its high nibble;
      // for -17 (0xEF) this picks E, then F.
      sb.append(hexchar[(b >>> 4) & 0x0F]);
      sb.append(hexchar[b & 0x0F]);
   }
   
   private final static void appendBytes(StringBuffer sb, byte[] b, int offset, int nbytes)
   {
      for (int i = offset; i < offset + nbytes; i++)
      {
         appendByte(sb, b[i]);
      }
   }
   
   public String toString()
   {
      StringBuffer sb = new StringBuffer(guidStringLength);
      appendInt(sb, data1);
      sb.append('-');
      appendShort(sb, data2);
      sb.append('-');
      appendShort(sb, data3);
      sb.append('-');
      // data4 is split into two bytes then six, matching the dash positions the string constructor
      // checks.
      appendBytes(sb, data4, 0, 2);
      sb.append('-');
      appendBytes(sb, data4, 2, 6);
      return sb.toString();
   }
   
   public boolean equals(Object obj)
   {
      if (obj instanceof Guid)
      {
         Guid guid = (Guid)obj;
         return data1 == guid.data1 &&
                data2 == guid.data2 &&
                data3 == guid.data3 &&
                byteArrayCompare(data4, guid.data4);
      }
      return false;
   }

   private final boolean byteArrayCompare(byte[] a1, byte[] a2)
   {
      if (a1.length != a2.length)
      {
         return false;
      }
      for (int i = 0; i < a1.length; i++)
      {
         if (a1[i] != a2[i])
         {
            return false;
         }
      }
      return true;
   }
   
}
