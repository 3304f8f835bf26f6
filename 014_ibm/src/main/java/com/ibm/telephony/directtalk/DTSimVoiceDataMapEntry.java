package com.ibm.telephony.directtalk;

import java.io.File;
import java.io.Serializable;

/**
 * Map entry naming a segment file by directory and numeric ID, with a language code and format
 * code.
 */
public class DTSimVoiceDataMapEntry extends DTAVoiceDataMapEntry
    implements Serializable
{
   public static final String 
      sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimVoiceDataMapEntry.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:08 extracted 04/01/14 20:09:04";
   public static final String
      copyright = "Licensed Materials - Property of IBM " +
                  "5648-A79 " +
                  "(C) Copyright IBM Corp. 1998, 2001 " +
                  "All Rights Reserved. " +
                  "US Government Users Restricted Rights - " +
                  "Use, duplication or disclosure restricted by GSA " +
                  "ADP Schedule Contract with IBM Corp.";

   static final long serialVersionUID = 1660133991886364619L;
 
   /**
    * Copies of the constructor arguments, read by export, toString, getFileName, equals and
    * hashCode.
    */
   short langcode = 0;
   String directory = null;
   int    ID      = 0;
   short  format  = 0;

    /**
     * Constructor for a DTSimVoiceDataMapEntry
     * @param lcode the language code
     * @param dir the directory path component of the file
     * @param id  the file name relative to the directory path
     * @param fmt the format of the file
     */
   public DTSimVoiceDataMapEntry( short lcode, String dir, int id, short fmt )
   {
      super( lcode, dir, id, fmt );
      langcode    = lcode;
      directory   = dir;
      ID          = id;
      format      = fmt;
   }
   /**
    * Constructor for a DTSimVoiceDataMapEntry, assumes a default
    * langcode and format
    * @param dir the directory path component
    * @param id the ID
    */
   public DTSimVoiceDataMapEntry( String dir, int id )
   {
      // Language code 0 and format 0, so export reports this entry as uncompressed.
      this( (short) 0, dir, id, (short) 0 );
   }

   public String export()
   {
      // Lines end in CRLF. Only format 2 is reported as compressed, which is the format newEntry
      // always uses. Every other value is reported as uncompressed.
      String ret = "base_language_identifier=" + langcode + "\r\n" +
                   "base_voice_directory" + "=" + directory + "\r\n" +
                   "base_segment_identifier" + "=" + ID + "\r\n" +
                   "base_segment_compression" + "=" +
                      ((format == 2) ? "compressed" : "uncompressed") + "\r\n";
      return ret;
   }

    /**
     * toString method for the DTSimVoiceDataMapEntry
     * @return a string containing the object's information
     */
   public String toString()
   {
      String ret = "(langcode=" + langcode + "," +
                    "directory=" + directory + "," + 
                    "ID=" + ID + "," + 
                    "format=" + format + ")";
      return ret;
   }

   /**
    * Returns the relative filename for this voice entry
    * @return the name of the file
    */
   public String getFileName()
   {
      String ret =  directory + File.separator + String.valueOf(ID);
      return ret;
   }
    /**
     * equals method for a DTSimVoiceDataMapEntry
     * @param cmpobj the object to compare
     * @return true if the element are identical otherwise false
     */

   public boolean equals( Object cmpobj )
   {
      boolean ret = false;

      if ( cmpobj instanceof DTSimVoiceDataMapEntry )
      {
         DTSimVoiceDataMapEntry cmp = (DTSimVoiceDataMapEntry) cmpobj;

         // All four fields must match. hashCode combines the same fields, so equal entries hash
         // alike.
         ret = cmp.ID == ID &&
               cmp.directory.equals( directory ) &&
               cmp.langcode == langcode &&
               cmp.format == format;
      }
      return ret;
   }

    /**
     * Method hashCode
     * @return return the combined hashCode of the directory string, the ID the langcode
     * and the format
     */
   public int hashCode()
   {
      return directory.hashCode() ^ ID ^ langcode ^ format;
   }
}
