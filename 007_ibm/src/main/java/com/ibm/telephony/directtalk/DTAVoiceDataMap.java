package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.Serializable;

/**
 * VoiceDataMap holding DTAVoiceDataMapEntry entries
 */
public class DTAVoiceDataMap
   extends VoiceDataMap
   implements Serializable
{
   /**
    * Class ID string
    */
   public static final String sccsid =
      "@(#) com/ibm/telephony/directtalk/DTAVoiceDataMap.java, DTA, Park, updtIY51179 SID=1.6 modified 99/11/10 18:56:54 extracted 04/01/14 20:02:30";

   /**
    * Class copyright string
    */
   public static final String copyright =
      "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Serializable UID
    */
   static final long serialVersionUID = -7683047074619036804L;

   /**
    * Directory names are this prefix plus an 8-digit number, 12 characters in all, before the
    * two-digit suffix added in newEntry.
    */
   static final String DIRECTORY_PREFIX = "DTJ_";
   static final int DIRECTORY_LENGTH = 12;
   static final short DEFAULT_LANGCODE = 253;

   /**
    * Highest directory number allocated so far
    */
   private int next = 0;

   /**
    * Construct and return a new VoiceDataMapEntry with a VoiceSegment.  The VoiceMapHashtable parameter contains internal
    * references for creating new entries.  The VoiceMapHashtable's map is synchronized during this operation.
    *
    * @param segment VoiceSegment to create a VoiceDataMapEntry for
    * @param map VoiceMapHashtable used to refer to the VoiceDataMap template information.  Key and map templates
    *        will be found here.
    * @param format AudioFormat holding the audio format of the new entry
    * @return VoiceDataMapEntry created for the new VoiceSegment
    */
   public VoiceDataMapEntry newEntry(VoiceSegment segment,
                                      VoiceMapHashtable map,
                                      AudioFormat format)
   {
      TraceSupport.e(2, this, "newEntry", tl1);
      DTAVoiceDataMapEntry entry;

      // Holds the map lock so that reading and advancing the map and key templates is one step and
      // two callers never get the same directory and ID.
      synchronized(map)
      {
         String template = (String)map.getMapTemplate();
         if (template == null)
         {
            // Pre-increment, so the first directory allocated is number 1, never 0.
            String number = String.valueOf(++next);
            number = new String("00000000" + number);

            // Pads with zeros and keeps the last 8 digits, e.g. next=7 gives "00000007" and a
            // template of "DTJ_00000007". Only the low 8 digits of a longer number survive.
            number = number.substring(number.length() - (DIRECTORY_LENGTH - DIRECTORY_PREFIX.length()));

            template = DIRECTORY_PREFIX + number;

            map.setMapTemplate(template);
            map.setKeyTemplate(new Integer(1));
         }
      
         // The key template packs two values: the remainder mod 65536 is the segment ID and the
         // quotient is the directory suffix.
         int mkey = ((Integer)map.getKeyTemplate()).intValue();
         int ds = mkey % 65536;
         // ID 0 is never handed out. For example, 65536 is bumped to 65537, giving ID 1 and suffix
         // 1.
         if (ds == 0)
         {
            mkey = mkey + 1;
            ds = mkey % 65536;
         }
         int key = mkey / 65536;
         mkey++;
         map.setKeyTemplate(new Integer(mkey));
         // The suffix is written as two decimal digits, e.g. key 3 gives "03" and
         // "DTJ_0000000703". Keys of 100 or more give more than two digits.
         int i1 = key / 10;
         int i2 = key % 10;
         String d = template + i1 + i2;
         // Encoding 1 is stored as format 2, and every other encoding as 0.
         entry = new DTAVoiceDataMapEntry(DEFAULT_LANGCODE, d, ds, (format.encoding == 1) ? (short) 2 : (short) 0);
      }

      TraceSupport.x(2, this, "newEntry", tl1);
      return entry;
   }

   /**
    * Handle a DTA segment when writing the map as a result of a forced entry.
    *
    * @param map VoiceMapHashtable
    * @param me VoiceDataMapEntry to match
    */
   protected void handleForcedEntry(VoiceMapHashtable map, VoiceDataMapEntry me)
   {
      TraceSupport.e(4, this, "handleForcedEntry", tl1);
      // Adjust next
      if (!(me instanceof NullVoiceDataMapEntry))
      {
         String d = ((DTAVoiceDataMapEntry)me).directory;
         if (d.startsWith(DIRECTORY_PREFIX))
         {
            // Directories that are too short or not numeric after the prefix are ignored and leave
            // next and the key template unchanged.
            try
            {
               // Directory is DIRECTORY_PREFIX + number + two trailing decimal digits
               int num = Integer.parseInt(d.substring(DIRECTORY_PREFIX.length(), d.length() - 2));
               // Raising next past any forced directory keeps later templates from reusing its
               // number.
               if (num > next)
               {
                  next = num;
                  TraceSupport.t(5, this, "updating next to " + next, tl1);
               }
               // Packs the suffix and segment ID as newEntry does, then points one past them.
               int key = Integer.parseInt(d.substring(d.length() - 2)) * 65536 + ((DTAVoiceDataMapEntry)me).ID + 1;
               if (key > ((Integer)map.getKeyTemplate()).intValue())
               {
                  map.setKeyTemplate(new Integer(key));
               }
            }
            catch (NumberFormatException e) { }
            catch (StringIndexOutOfBoundsException e) { }
         }
      }
      TraceSupport.x(4, this, "handleForcedEntry", tl1);
   }
}
