/*
 * A voice data map entry with no content, whose export writes field names with empty values in one
 * of three layouts, chosen by the type code given at construction. All instances compare equal and
 * share one fixed hash code, so they collapse to a single key in hash-based collections.
 */
package com.ibm.telephony.directtalk;

public class NullVoiceDataMapEntry
extends VoiceDataMapEntry
implements java.io.Serializable
{
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/NullVoiceDataMapEntry.java, SessionHandler, Park, Park_L030305 SID=1.4 modified 00/02/21 17:19:14 extracted 03/03/11 20:32:41";
   public static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   static final long serialVersionUID = 6761107950908740264L;  

   static final int hashcode = 100405928;
   /**
    * Line separator taken from the system property, falling back to CR LF when it is unset.
    */
   protected static final String nl = System.getProperty("line.separator", "\r\n");

   public static final int DTA1 = 1;
   public static final int DTA2 = 2;
   public static final int DTI = 3;
   /**
    * Any value other than DTA1, DTA2 or DTI, including the default 0, selects the combined layout
    * in export.
    */
   private int type = 0;

   public NullVoiceDataMapEntry(int type)
      {
      super();
      this.type = type;
      }


   public String export()
      {
      // Starts from an empty string rather than the superclass export, so only the blank fields
      // below appear.
      String exportText = ""; // ignore super.export!

      if (type == NullVoiceDataMapEntry.DTA1)
         {
         exportText =
            exportText
            + "base_language_identifier=" + nl
            + "base_voice_directory" + "=" + nl
            + "base_segment_identifier" + "=" + nl
            + "base_segment_compression" + "=" + nl;
         }
      else if (type == NullVoiceDataMapEntry.DTA2)
         {
         exportText =
            exportText
            + "filename=" + nl;
         }
      else if (type == NullVoiceDataMapEntry.DTI)
         {
         exportText =
            exportText
            + "base_segment_name=" + nl
            + "base_segment_database" + "=" + nl;
         }
      else
         {
         // An unrecognised type emits the union of the DTA1 and DTI field names, six lines in all.
         exportText =
            exportText
            + "base_language_identifier=" + nl
            + "base_voice_directory" + "=" + nl
            + "base_segment_identifier" + "=" + nl
            + "base_segment_compression" + "=" + nl
            + "base_segment_name" + "=" + nl
            + "base_segment_database" + "=" + nl;
         }

      return exportText;
      }

   public String toString()
      {
      return "(NullVoiceDataMapEntry)";
      }


   public boolean equals(Object o)
      {
      // every null entry equals every other null entry
         boolean result = false;

      // Equality ignores type, so a DTA1 entry equals a DTI entry; instanceof also makes null
      // unequal.
      if (o instanceof NullVoiceDataMapEntry)
          {
         result = true;
         }
      return result;
      }

   public int hashCode()
      {
      // A constant hash keeps hashCode consistent with equals, since every instance equals every
      // other.
      return hashcode;
      }


}
