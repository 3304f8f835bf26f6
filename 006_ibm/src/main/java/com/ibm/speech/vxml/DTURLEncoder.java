package com.ibm.speech.vxml;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;


/** Utility class for HTML form encoding. This class contains static methods for converting a String to the MIME type application/x-www-form-urlencoded.  */ 

public class DTURLEncoder
{
   public final static String sccsid = "@(#) com/ibm/speech/vxml/DTURLEncoder.java, Browser, Park, updtIY51179 SID=1.3 modified 03/03/11 17:41:36 extracted 04/01/14 20:16:02";
   public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * One bit per byte value from 0 to 255. Bytes whose bit is set are written as %XX.
    */
   private final static BitSet reserved = new BitSet(256);
   private final static char[] hex = { 
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' 
   }; 
   
   static 
   {
      reserved.set((int)';');
      reserved.set((int)'/');
      reserved.set((int)'?');
      reserved.set((int)':');
      reserved.set((int)'@');
      reserved.set((int)'&');
      reserved.set((int)'=');
      reserved.set((int)'+');
      reserved.set((int)'$');
      reserved.set((int)',');
      reserved.set((int)'<');
      reserved.set((int)'>');
      reserved.set((int)'#');
      reserved.set((int)'%');
      reserved.set((int)'<');
      reserved.set((int)'{');
      reserved.set((int)'}');
      reserved.set((int)'|');
      reserved.set((int)'\\');
      reserved.set((int)'^');
      reserved.set((int)'[');
      reserved.set((int)']');
      reserved.set((int)'`');
      // Covers byte values 0 to 31 and 127.
      for(int i=0;i<32;i++) reserved.set(i); reserved.set(127); // control characters 0-31 and DEL
      // Every byte of 128 or above is escaped, so each multibyte character becomes several
      // escapes. For example, é in UTF-8 is bytes C3 A9 and gives "%C3%A9".
      for(int i=128;i<=255;i++) reserved.set(i); // 128-255 are not explicity specified but are special
      };
   

   /** Translates a string into x-www-form-urlencoded format. Spaces become '+' and
    * reserved characters are written as %XX escapes of their encoded bytes.
    * 
    * @param s The String to encode.
    * @param enc The name of a supported 
    * {@link java.nio.charset.Charset character encoding}. If this parameter is null it will default to the 
    * UTF-8 charset.
    * @throws UnsupportedEncodingException If the named encoding is not supported
    */ 
   public static String encode(String s, String enc)
      throws UnsupportedEncodingException
   {
      // A null encoding means "UTF8".
      if (enc == null) enc = "UTF8";
      byte[] bytes = s.getBytes(enc);
      StringBuffer buf = new StringBuffer(bytes.length);
      for (int i = 0; i < bytes.length; i++) 
      {
         int c = bytes[i];
         // Java bytes are signed, so -61 becomes 195 (0xC3) and the BitSet and hex lookups stay
         // within 0 to 255.
         if (c < 0) c += 256; // The byte worth of data was actually signed
         // Space is checked first and becomes '+', never "%20".
         if (c == ' ')
         {
            buf.append( '+' );
         }
         else
            if (reserved.get(c)) 
            {
               buf.append('%');
               // High nibble first, so 195 gives 'C' then '3', and '=' (61) gives "%3D".
               buf.append(hex[((c >>> 4) & 0x0F)]);
               buf.append(hex[c & 0x0F]);
            }
         else
         {
            // Unreserved bytes below 128, such as letters, digits and '!', are copied unchanged.
            buf.append((char)c);
         }
      }
      return buf.toString();
   }
   
   public static void main (String[] args)
   {
      try
      {
         // With UTF-8 this prints "%C3%A9%C3%A1%C3%AD+%3D+%5C!%25".
         System.out.println(DTURLEncoder.encode("\u00e9\u00e1\u00ed = \\!%", "UTF8"));
      } 
      catch (UnsupportedEncodingException e)
      {
         e.printStackTrace();
      }
   }

}
