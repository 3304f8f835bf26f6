/*
 * Loads the native library, reads the binary voice map from the native data path and rebuilds or
 * creates that map when reading fails with certain exception types, then fixes the compressed and
 * uncompressed default audio formats. Segment operations (copy, delete, rename, import, export)
 * cast entries to DTAVoiceDataMapEntry and pass its directory, ID, langcode and format to
 * synchronized native methods, turning nonzero return codes into VoiceManagerException. Entry
 * format is 2 for audio encoding 1 and 0 for every other encoding, both here and in
 * DTAVoiceDataMap.newEntry. The constructor must complete before any native method is called,
 * since it is what loads the library.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.File;

/**
 * The VoiceManager for DTA voice segments
 */
public class DTAVoiceManager
   extends VoiceManager
{
   /**
    * Class ID string
    */
   public static final String sccsid  =
      "@(#) com/ibm/telephony/directtalk/DTAVoiceManager.java, DTA, Park, updtIY51179 SID=1.16 modified 00/02/21 17:19:12 extracted 04/01/14 20:02:30";

   /**
    * Class copyright string
    */
   public static final String copyright =
      "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Passed to System.loadLibrary, which maps it to the platform's library file name and searches
    * the library path.
    */
   private static String LIB_NAME = "dtanm";

   /**
    * Same value as DTAVoiceDataMap.DIRECTORY_PREFIX, so baseVRSegment can recognise directories
    * that newEntry generated.
    */
   static final String DIRECTORY_PREFIX = "DTJ_";

   /**
    * Both formats stay null until the end of the constructor; getRequiredFormat and exportVoice
    * clone them, so their state is never handed out directly.
    */
   private AudioFormat formatCompressed = null;
   private AudioFormat formatUncompressed = null;

   /**
    * Construct a DTAVoiceManager object, loading any required shared libraries,
    * and initialises the VoiceManager object.
    *
    * @exception VoiceManagerException if there is an unrecoverable error creating this object
    */
   public DTAVoiceManager()
      throws VoiceManagerException
   {
      
      TraceSupport.e(2, this, "constructor", tl1);
      try
      {
         // Both a SecurityException and a missing library (UnsatisfiedLinkError) are turned into
         // VoiceManagerException, so construction fails before any native method can be reached.
         System.loadLibrary(LIB_NAME);
      }
      catch( SecurityException s )
      {
         TraceSupport.t(3, this, " Security exception loading library '" + LIB_NAME + "'", tl1);
         s.printStackTrace();
         TraceSupport.x(2, this, "init()", tl1);
         throw new VoiceManagerException("Unable to load library");
      }
      catch( UnsatisfiedLinkError u )
      {
         TraceSupport.t(3, this, " Unable to find library '" + LIB_NAME + "'", tl1);
         u.printStackTrace();
         TraceSupport.x(2, this, "init()", tl1);
         throw new VoiceManagerException("Can't find libray");
      }
      TraceSupport.t(2, this, "library loaded OK...", tl1);
      // Get path from data file

      String path = nativeGetDataPath();

      TraceSupport.t(5, this, "path=" + path, tl1);
      
      // Guarantees a trailing separator so the map file names below can be appended directly, e.g.
      // "/data" becomes "/data/$JAVAIVR.MAP".
      if (!path.endsWith(File.separator))
      {
         path = path + File.separator;
      }

      String binary = path + "$JAVAIVR.MAP";
      String text = path + "$JAVAIVR.TXT";

      try
      {
         // On failure, the exception type decides whether the map is rebuilt, created empty or the
         // error is propagated.
         vsm = VoiceDataMap.readMap(binary, tl1);
      }
      catch (VoiceManagerException e)
      {
         switch (e.getExceptionType())
         {
            // Exports the existing binary map to the text file first, fills a new DTAVoiceDataMap
            // from that text with convertVoiceMap, and only then overwrites the binary file, so
            // the old contents are saved before the write.
            case 101:
               VoiceDataMap.exportMap(binary, text, tl1);
               vsm = new DTAVoiceDataMap();
               convertVoiceMap(text, path);
               ((DTAVoiceDataMap)vsm).setTraceListener(tl1);
               ((DTAVoiceDataMap)vsm).setFileName(binary);
               VoiceDataMap.writeMap((DTAVoiceDataMap)vsm, binary, tl1);
               break;
            // Type 104 results in an empty map being written to the binary path.
            case 104:
               if (tl1 != null && tl1.enabled)
               {
                  TraceSupport.t(5, this, "Creating empty voice map file", tl1);
               }
               vsm = new DTAVoiceDataMap();
               ((DTAVoiceDataMap)vsm).setTraceListener(tl1);
               ((DTAVoiceDataMap)vsm).setFileName(binary);
               VoiceDataMap.writeMap((DTAVoiceDataMap)vsm, binary, tl1);
               break;
            // Any other type leaves vsm unset and aborts construction.
            default:
               throw(e);
         }
      }
      // Covers a readMap call that returns without throwing but yields no map; the file name and
      // trace listener are then set on whichever map is in use.
      if (vsm == null)
      {
         // readMap gave no map
         vsm = new DTAVoiceDataMap();
      }
      ((DTAVoiceDataMap)vsm).setFileName(binary);
      ((DTAVoiceDataMap)vsm).setTraceListener(tl1);

      // Conversion defaults
      formatCompressed = new AudioFormat(1, 8, 1600, 1, 0);
      // Encoding 3 if the native side reports A-law, otherwise 2, always at 8000 samples per
      // second; getRequiredFormat compares candidate formats against this value.
      formatUncompressed = new AudioFormat(nativeIsALaw(tl1.enabled) ? 3 : 2, 8, 8000, 1, 0);

      TraceSupport.x(2, this, "constructor", tl1);
   }

   /**
    * Check passed entry is V/R BE friendly.  DTA segments are not
    * V/R be friendly.
    *
    * @param me VoiceDataMapEntry to check
    * @return Returns true if entry is V/R BE friendly
    */
   protected boolean baseVRSegment(VoiceDataMapEntry me)
   {
      TraceSupport.e(2, this, "baseVRSegment entry", tl1);
      // Look at me is it DTA clip?
      boolean issue = true;
      // The cast requires a DTAVoiceDataMapEntry. A null directory leaves the result true, and
      // only a directory starting with the prefix gives false.
      DTAVoiceDataMapEntry entry = (DTAVoiceDataMapEntry)me;
      if (entry.directory != null)
      {
         if (entry.directory.startsWith(DIRECTORY_PREFIX))
         {
            if (tl1.enabled) TraceSupport.t(3, "VoiceManager", "VRBE DTA voice segment", tl1);
            issue = false;
         }
      }
      TraceSupport.x(2, this, "baseVRSegment exit", tl1);
      return(issue);
   }

   /**
    * Accept only DTAVoiceDataMapEntry and NullVoiceDataMapEntry entries.
    *
    * @param me VoiceDataMapEntry to check
    * @return Returns the entry, or null if it is of another type
    */
   protected VoiceDataMapEntry validateVDME(VoiceDataMapEntry me)
   {
      // Any other entry type yields null.
      return((me instanceof DTAVoiceDataMapEntry || me instanceof NullVoiceDataMapEntry) ? me : null);
   }

   public NullVoiceDataMapEntry createNullVoiceDataMapEntry()
   {
      return(new NullVoiceDataMapEntry(1));
   }

   protected VoiceDataMapEntry getVDMEFromVoiceMapControlEntry(VoiceMapControlEntry vmce)
   {
      return(vmce.getVDME(this));
   }

   public VoiceSegment [] getVoiceSegments(VoiceSegment segment)
   {
      TraceSupport.e(2, this, "getVoiceSegments", tl1);
      VoiceSegment [] vs = null;
      TraceSupport.x(2, this, "getVoiceSegments", tl1);
      return vs;
   }

   protected void copyVoiceSegment(VoiceDataMapEntry source,
                                   VoiceDataMapEntry dest)
      throws VoiceManagerException
   {
      TraceSupport.e(2, this, "copyVoiceSegment", tl1);

      DTAVoiceDataMapEntry from = (DTAVoiceDataMapEntry)source;
      DTAVoiceDataMapEntry to = (DTAVoiceDataMapEntry)dest;

      // Return code 2 gives exception type 4 (disk full), 3 gives type 5 (source missing), and any
      // other nonzero code gives type 4.
      int rc = nativeCopyVoice(from.directory, from.ID, from.langcode, from.format, 
                               to.directory, to.ID, to.langcode, to.format, tl1.enabled);
      if (rc == 2)
      {
         String message = "Disk full";
         TraceSupport.e(3, this, "copyVoiceSegment: " + message, tl1);
         throw(new VoiceManagerException(4, message));
      }
      else if (rc == 3)
      {
         String message = "source voice segment not found";
         TraceSupport.e(3, this, "copyVoiceSegment: + " + message, tl1);
         throw(new VoiceManagerException(5, message));
      }
      else if (rc != 0)
      {
         String message = "Request failed";
         TraceSupport.e(3, this, "copyVoiceSegment: " + message, tl1);
         throw(new VoiceManagerException(4, message));
      }

      TraceSupport.x(2, this, "copyVoiceSegment", tl1);
   }

   protected void deleteVoiceSegment(VoiceDataMapEntry entry)
      throws VoiceManagerException
   {
      TraceSupport.e(2, this, "deleteVoiceSegment", tl1);

      DTAVoiceDataMapEntry from = (DTAVoiceDataMapEntry)entry;

      // Every nonzero code is reported as type 3, with the code in the message.
      int rc = nativeDeleteVoice(from.directory, from.ID, from.langcode, from.format, tl1.enabled);

      if (rc != 0)
      {
         TraceSupport.e(2 , this , "deleteVoice: " +
                                   "nativeDeleteVoice failed: rc=" +
                                   rc , tl1);
         throw(new VoiceManagerException(3, "Request failed with error " + rc));
      }

      TraceSupport.x(2, this, "deleteVoiceSegment", tl1);
   }

   protected void renameVoiceSegment(VoiceDataMapEntry oldName,
                                     VoiceDataMapEntry newName)
      throws VoiceManagerException
   {
      TraceSupport.e(2, this, "renameVoiceSegment", tl1);
      // Copy runs before delete, so a failed copy leaves the source in place; if the delete fails,
      // both copies exist.
      copyVoiceSegment(oldName, newName);
      deleteVoiceSegment(oldName);
      TraceSupport.x(2, this, "renameVoiceSegment", tl1);
   }

   protected void importVoice(AudioData data,
                              VoiceDataMapEntry entry,
                              boolean replaceIfExists)
      throws VoiceManagerException
   {
      TraceSupport.e(2, this, "importVoice", tl1);

      // Only replace mode is handled; false is rejected before any native call.
      if (replaceIfExists == false)
      {
         String message = "Non replace mode not supported";
         TraceSupport.x(2, this, message, tl1);
         throw(new VoiceManagerException(message));
      }

      DTAVoiceDataMapEntry targetEntry;

      targetEntry = (DTAVoiceDataMapEntry) entry;
      // Overwrites the caller's entry format from the incoming data, so the entry reflects the
      // stored encoding after import.
      targetEntry.format = (data.format.encoding == 1) ? (short) 2 : (short) 0;

      // The A-law flag is true only for encoding 3; the data's dB value is passed through
      // unchanged.
      int rc = nativeImportVoice(targetEntry.directory, targetEntry.ID, targetEntry.langcode, targetEntry.format, data.data, 
                                 data.format.encoding == 3, data.format.dB, tl1.enabled);

      if (rc == 2)
      {
         TraceSupport.e(2, this, "importVoice: disk full", tl1);
         throw(new VoiceManagerException("Disk full"));
      }
      else if (rc != 0)
      {
         TraceSupport.e(2, this, "importVoice: nativeImportVoice failed: rc=" + rc, tl1);
         throw(new VoiceManagerException("Request failed"));
      }
      
      TraceSupport.x(2, this, "importVoice", tl1);
   }

   protected AudioFormat getRequiredFormat(AudioConversionHint desiredFormat,
                                             AudioFormat incomingFormat)
   {
      TraceSupport.e(2, this, "getRequiredFormat", tl1);

      AudioFormat rf = null;
      // An explicit format is accepted only if its encoding is 1 or it equals formatUncompressed;
      // otherwise rf stays null, e.g. encoding 2 at 16000 samples per second returns null.
      if (desiredFormat.audioFormat != null)
      {
         if (desiredFormat.audioFormat.encoding == 1 || desiredFormat.audioFormat.equals(formatUncompressed))
         {
            rf = desiredFormat.audioFormat;
         }
      }
      else if (desiredFormat.quality == 0 && desiredFormat.size == 0)
      {
         // With quality and size both 0, acceptable incoming audio keeps its own format and
         // anything else falls back to compressed.
         if (incomingFormat.encoding == 1 || incomingFormat.equals(formatUncompressed))
         {
            rf = (AudioFormat)incomingFormat.clone();
         }
         else
         {
            rf = (AudioFormat)formatCompressed.clone();
         }
      }
      else if (desiredFormat.quality == 3)
      {
         rf = (AudioFormat)formatUncompressed.clone();
      }
      else
      {
         rf = (AudioFormat)formatCompressed.clone();
      }

      TraceSupport.x(2, this, "getRequiredFormat", tl1);
      return(rf);
   }

   protected AudioData exportVoice(VoiceDataMapEntry source)
      throws VoiceManagerException
   {
      TraceSupport.e(2, this, "exportVoice", tl1);

      AudioData ad = new AudioData(new AudioFormat());

      DTAVoiceDataMapEntry entry = (DTAVoiceDataMapEntry)source;

      // The native call fills ad.data, and its return code also carries the level.
      int rc = nativeExportVoice(ad, entry.directory, entry.ID, entry.langcode, entry.format, tl1.enabled);

      if ( tl1.enabled )
      {
         TraceSupport.t(5,this, "nativeExportVoice - rc="+rc, tl1);
         TraceSupport.t(5,this, "nativeExportVoice - ad.data="+ad.data, tl1);
      }

      // Codes above 1000 mean success with the level encoded as rc - 10000, e.g. 10003 gives dB 3
      // and 9995 gives dB -5. The format comes from the entry, where format 2 selects compressed.
      if (rc > 1000)
      {
         ad.format = (entry.format == 2) ? (AudioFormat) formatCompressed.clone() :
                                           (AudioFormat) formatUncompressed.clone();
         ad.format.dB = rc - 10000;
         TraceSupport.t(3, this, "exportVoice: dB=" + ad.format.dB 
                               + "num_bytes=" + ad.data.length, tl1);
      }
      else if (rc == 3)
      {
         TraceSupport.t(3, this, "exportVoice: not found", tl1);
         throw(new VoiceManagerException("voice segment not found"));
      }
      else if (rc != 0)
      {
         TraceSupport.t(3, this, "exportVoice: nativeExportVoice failed: rc=" + rc, tl1);
         throw(new VoiceManagerException("Request failed"));
      }

      TraceSupport.x(2, this, "exportVoice", tl1);
      return(ad);
   }

   public boolean exportVoiceSegment(VoiceSegment segment,
                                     String file)
   {
      TraceSupport.e(2, this, "exportVoiceSegment", tl1);
      boolean retcode = false;

      TraceSupport.x(2, this, "exportVoiceSegment", tl1);
      return retcode;
   }

   private void traceOut(String string)
   {
      TraceSupport.t(1, this, string, tl1);
   }

   native private String nativeGetDataPath();
   /**
    * Each native method is synchronized on this instance, so copy, delete, import, export and the
    * A-law query never run concurrently on one manager.
    */
   synchronized native private int nativeCopyVoice(String srcDir, int srcId, short srcLang, short srcFormat,
                                                    String dstDir, int dstId, short dstLang, short dstFormat, boolean trace);
   synchronized native private int nativeDeleteVoice(String dir, int id, short lang, short format, boolean trace);
   synchronized native private int nativeImportVoice(String dir, int id, short lang, short format, byte [] data, boolean isALaw, int dB, boolean trace);
   synchronized native private int nativeExportVoice(AudioData ad, String dir, int id, short lang, short format, boolean trace);
   synchronized native public boolean nativeIsALaw(boolean trace);
}
