package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Holder class for the DTA VoiceDataMap Entry 2
 */
public class DTAVoiceDataMapEntry2
   extends VoiceDataMapEntry
   implements Serializable
{
   /**
    * Class ID string
    */
   public static final String sccsid =
      "@(#) com/ibm/telephony/directtalk/DTAVoiceDataMapEntry2.java, MediaBeans, Park, updtIY51179 SID=1.1 modified 99/11/10 14:48:39 extracted 04/01/14 20:04:38";

   /**
    * Class copyright string
    */
   public static final String copyright =
      "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Falls back to "\r\n" when the line.separator property is unset.
    */
   protected static final String nl = System.getProperty("line.separator", "\r\n");
   
   /**
    * The filename associated with this entry.
    */
   public byte [] filename;

   /**
    * Constructor
    *
    * @param filename the name
    */
   public DTAVoiceDataMapEntry2(byte [] filename)
   {
      // The caller's array is kept without a copy, so changing it later changes this entry's
      // equality and hash code.
      this.filename = filename;
   }

   /**
    * Return true iff this object is equal to the passed in object.
    * The argument object must be a DTAVoiceDataMapEntry2 and have
    * an identical filename to this object.
    *
    * @param that The object to check.
    * @return Returns true iff this object is equivalent to the passed in object.
    */
   public boolean equals(Object that)
   {
      if (that instanceof DTAVoiceDataMapEntry2)
      {
         DTAVoiceDataMapEntry2 e = (DTAVoiceDataMapEntry2)that;
         // Byte-by-byte comparison that stops at the first difference. The arrays are equal only
         // if the loop reaches the end, so two empty filenames are equal.
         if (this.filename.length == e.filename.length)
         {
            int i = 0;
            for (; i < e.filename.length; i++)
            {
               if (this.filename[i] != e.filename[i])
               {
                  break;
               }
            }
            return(i == e.filename.length);
         }
      }
      return(false);
   }

   /**
    * Return the hash code value for this object.
    *
    * @return Returns the hash value for this object.
    */
   public int hashCode()
   {
      // Content-based, matching equals, so entries with the same bytes hash alike in hashed
      // collections.
      return(Arrays.hashCode(filename));
   }

   /**
    * Return a string representing this object.
    * Suitable only for debugging - not formatted for map.
    *
    * @return Returns a String representing this object.
    */
   public String toString()
   {
      return("(" + "filename=" + new String(filename) + ")");
   }

   public String export()
   {
      // Each exported entry ends with the platform line separator.
      return("filename=" + new String(filename) + nl);
   }
}
