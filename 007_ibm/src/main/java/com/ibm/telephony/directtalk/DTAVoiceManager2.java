package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *  The DirectTalk voice manager class.
 *
 */
public class DTAVoiceManager2 extends VoiceManager {


public static final String sccsid =
   "@(#) com/ibm/telephony/directtalk/DTAVoiceManager2.java, DTA, Park, updtIY51179 SID=1.13 modified 00/03/21 17:49:55 extracted 04/01/14 20:02:36";
public static final String copyright =
  "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Format objects to be used in all operations
  private AudioFormat formatCompressed = null;
  private AudioFormat formatUncompressed = null;

  // Root of location of DirectTalk voice segments
  protected static String oldVoiceDirTop;	// old format
  protected static String newVoiceDirTop;	// new format
  
  static final String DIRECTORY_PREFIX = "DTJ_";
  
  /**
   * Built once when the class loads. Every manager uses this one lock file, so reading, converting
   * and writing the voice map are serialised through it.
   */
  protected static String lockFileName = DTASupport.nativeGetDataPath() +  File.separator + ".dtjlock";

  /**
   * Create a VoiceManager for the DirectTalk Java implementation.
   * @exception VoiceManagerException if the voice map cannot be locked,
   * read or created
   */
  public DTAVoiceManager2() throws VoiceManagerException {
    TraceSupport.e(2, this, "constructor", tl1);

    DTASupport.setTraceListener(tl1);

    // Encoding 1 is what getRequiredFormat and importVoice treat as the compressed format.
    formatCompressed =
      new AudioFormat(1, 8, 1600, 1, 0);
    // When the native layer reports A-law the uncompressed encoding is 3, otherwise 2. importVoice
    // treats encoding 3 as A-law.
    formatUncompressed =
      new AudioFormat((DTASupport.nativeIsALaw(tl1.enabled)) ? 3 : 2,
         8, 8000, 1, 0);

    String path = DTASupport.nativeGetDataPath();
    // These are static, so mkPath depends on a manager having been constructed first.
    oldVoiceDirTop = path + File.separator + "segment" + File.separator;
    newVoiceDirTop = path + File.separator + "ext" + File.separator;
    TraceSupport.t(5, this, "path=" + path, tl1);
    TraceSupport.t(5, this, "oldVoiceDirTop=" + oldVoiceDirTop, tl1);
    TraceSupport.t(5, this, "newVoiceDirTop=" + newVoiceDirTop, tl1);

    /////////////////////////////////////////////////////////////////
    // Read in contents of new voice map
    /////////////////////////////////////////////////////////////////
    if (!path.endsWith(File.separator)) {
      path += File.separator;
    }
    String dtjmapName = path + "$JAVAIVR.MAP";
    String dtjtxtName = path + "$JAVAIVR.TXT";
    TraceSupport.t(5, this, "fileName=" + dtjmapName, tl1);
    TraceSupport.t(5, this, "textFileName=" + dtjtxtName, tl1);

    // The finally block also runs when lockFile fails, so this flag makes sure a lock is released
    // only if it was taken.
    boolean locked = false;	// true if we have locked the file
    try {
      if (!DTASupport.lockFile(lockFileName)) {
	    throw new VoiceManagerException(
	    	0,
		  	"Cannot lock " + lockFileName);
      }
      locked = true;
      // vsm is assigned before readMap, so the recovery cases below can call writeMap on it.
      vsm = new DTAVoiceDataMap2(tl1);
      ((DTAVoiceDataMap2) vsm).setFileName(dtjmapName);
      ((DTAVoiceDataMap2) vsm).setTraceListener(tl1);
      ((DTAVoiceDataMap2) vsm).readMap();
    }
	catch (VoiceManagerException e) {

      switch (e.getExceptionType()) { // handle if several recoverable exceptions for this implementation
      // An old-version map is exported to text, converted, and written back in the new format
      // while the lock is still held.
      case 101:
        TraceSupport.t(5, this, "Invalid version - converting", tl1);
        VoiceDataMap.exportMap(dtjmapName, dtjtxtName, tl1);
		convertVoiceMap(dtjtxtName, path); // convert old map to new format
		((DTAVoiceDataMap2) vsm).writeMap(); // write new format
		break;
      // Type 104 is also used for a missing segment file, and here it leads to an empty map file
      // being written.
      case 104:
        if (tl1 != null && tl1.enabled) TraceSupport.t(5, this, "Creating empty voice map file", tl1);
        ((DTAVoiceDataMap2) vsm).writeMap();
        break;

      // Any other type propagates, including the type 0 raised when the lock cannot be taken.
      default: throw e; 	// rethrow the VoiceManagerException
      }
    }
	finally {
	  if (locked) {
	    DTASupport.unlockFile(lockFileName);
	  }
	}
    //////////////////////////////////////////////////////

    TraceSupport.x(2, this, "constructor", tl1);
  }
  
  /*
   * Check if a VoiceDataMapEntry represents a base VoiceSegment
   */
  protected boolean baseVRSegment(VoiceDataMapEntry vdme) {
    TraceSupport.e(2, this, "baseVRSegment entry", tl1);
    
    // Only old-format entries count as base segments.
    boolean rc = (vdme instanceof DTAVoiceDataMapEntry);
    
    TraceSupport.x(2, this, "baseVRSegment exit", tl1);
    
    return rc;
  }

  /*
   * Check if this vdme implmentation class can be added to this voice map
   * @return - if vdme can be added to the map, the same vdme,
   *           null otherwise
   */

  protected VoiceDataMapEntry validateVDME(VoiceDataMapEntry vdme) {
	// Old-format, new-format and null entries are accepted. Any other class makes this return
	// null.
	if (vdme instanceof DTAVoiceDataMapEntry) {	// old format
	    return vdme;
	}
	else if (vdme instanceof DTAVoiceDataMapEntry2) { // new format
	    return vdme;
	}
	else if (vdme instanceof NullVoiceDataMapEntry) {
	  return vdme;
	}
	else {
	  return null;
	}
  }

  /**
   * Create a VoiceDataMapEntry Null object
   * @return - object representing a null voice data map entry
   */
  public NullVoiceDataMapEntry createNullVoiceDataMapEntry() {
    return new NullVoiceDataMapEntry(2);
  }

  /**
   * Get the appropriate VoiceDataMapEntry from  a VoiceMapControlEntry which
   * has been interpreted.
   */

  protected VoiceDataMapEntry getVDMEFromVoiceMapControlEntry(
    VoiceMapControlEntry vmce) {
	return vmce.getVDME(this);
  }

  /**
   * Copy a voice segment from one place in the voice map to another.
   * @param srcEntry VoiceDataMapEntry
   * @param destEntry VoiceDataMapEntry
   * @exception VoiceManagerException if I/O error occurs
   */
  protected void copyVoiceSegment(VoiceDataMapEntry srcEntry,
                               VoiceDataMapEntry destEntry)
   throws VoiceManagerException {
    TraceSupport.e(2, this, "copyVoiceSegment", tl1);

    // Copy the voice segment
    try {
      copyVoice(srcEntry, destEntry);
    }
    catch (VoiceManagerException e1) {
      // A type 0 failure is reported as type 4. Other types, such as 5 for a missing source, pass
      // through unchanged.
      if (e1.getExceptionType() == 0) {
        throw new VoiceManagerException(4,
                                        e1.getMessage());
      }
      else {
        throw e1;
      }
    }

    TraceSupport.x(2, this, "copyVoiceSegment", tl1);
  }

  /**
   * Delete a voice segment referenced by a VoiceDataMapEntry.
   * @param vdme VoiceDataMapEntry
   * @exception VoiceManagerException if I/O error occurs
   */
  protected void deleteVoiceSegment(VoiceDataMapEntry vdme)
   throws VoiceManagerException {
    TraceSupport.e(2, this, "deleteVoiceSegment", tl1);

    String fullPath = "";
    try {
      // Try to delete the voice segment file
      fullPath = mkPath(vdme);
    }
    catch (VoiceManagerException e) { // Internal error
      throw new VoiceManagerException(3,
                                      e.getMessage());
    }

    File f = new File(fullPath);
    // A missing file raises 104, which is kept separate from 3, a delete that failed.
    if (!f.exists()) {
      TraceSupport.e(2, this, "voice segment does not exist " +
                          vdme, tl1);
      throw new VoiceManagerException(104,
                                      vdme.toString());
    }
    else {
      boolean result = f.delete();
      if (!result) {
        TraceSupport.e(2, this, "deleteVoiceSegment: operation failed", tl1);
        throw new VoiceManagerException(3,
                                      "cannot delete " + fullPath);
      }
    }

    TraceSupport.x(2, this, "deleteVoiceSegment", tl1);
  }

 /**
   * Rename a voice segment referenced by a VoiceDataMapEntry.
   * @param oldvdme VoiceDataMapEntry
   * @param newvdme VoiceDataMapEntry
   * @exception VoiceManagerException if I/O error occurs
   */
  protected void renameVoiceSegment(VoiceDataMapEntry oldvdme,
                                 VoiceDataMapEntry newvdme)
   throws VoiceManagerException {
    TraceSupport.e(2, this, "renameVoiceSegment", tl1);
    // The rename is a copy followed by a delete. If the copy fails the original is untouched. If
    // the delete fails, both files remain.
    copyVoiceSegment(oldvdme, newvdme);
    deleteVoiceSegment(oldvdme);

    TraceSupport.x(2, this, "renameVoiceSegment", tl1);
  }

  /**
   * Import voice segment to voice map from supplied AudioData.
   * @param ad AudioData
   * @param vdme VoiceDataMapEntry
   * @param replace boolean
   * @exception VoiceManagerException if I/O error occurs
   */
  protected void importVoice(AudioData ad, VoiceDataMapEntry vdme, boolean replace)
   throws VoiceManagerException {
    TraceSupport.e(2, this, "importVoice", tl1);

    if (!replace) {
      String msg = "Non replace mode not supported";
      TraceSupport.x(2, this, msg, tl1);
      throw new VoiceManagerException(msg);
    }

    // Only new-format entries can be imported.
    DTAVoiceDataMapEntry2 vdme2 =
      (DTAVoiceDataMapEntry2) vdme; // may throw ClassCastException
    short format = 0;
    boolean alaw = false;

    // Encoding 1 is stored as format 2, which exportVoice later maps back to formatCompressed. Any
    // other encoding is passed as format 0.
    if (ad.format.encoding == 3) {
      alaw = true;
    }
    if (ad.format.encoding == 1) {
      format = 2;
    }
    int rc =
      DTASupport.nativeImportVoice(vdme2.filename, format, ad.data, alaw,
                            ad.format.dB, tl1.enabled);

    // A return code of 2 means the disk is full. Any other nonzero code is a generic failure.
    if (rc == 2) {
      TraceSupport.e(2, this, "importVoice: disk full", tl1);
      throw new VoiceManagerException("Disk full");
    }
    else if (rc != 0) {
      TraceSupport.e(2, this, "importVoice: nativeImportVoice " +
                          "failed: rc=" + rc, tl1);
      throw new VoiceManagerException("Request failed");
    }

    TraceSupport.x(2, this, "importVoice", tl1);
  }

  /**
   * Return required format for AudioData corresponding to the specified
   * AudioConversionHint.
   * @param hint AudioConversionHint
   * @param fromFormat AudioFormat
   * @return AudioFormat
   */
  protected AudioFormat getRequiredFormat(AudioConversionHint hint,
                                       AudioFormat fromFormat) {
    TraceSupport.e(2, this, "getRequiredFormat", tl1);
    AudioFormat rc = null;
    // An explicit format is honoured only if it is compressed or equals formatUncompressed.
    // Otherwise this returns null, and callers must cope with that.
    if (hint.audioFormat != null) {
      // Current implementation supports compressed or uncompressed only
      if ((hint.audioFormat.encoding == 1) ||
          (hint.audioFormat.equals(formatUncompressed))) {
        rc = hint.audioFormat;
      }
    }
    else {
      // With no preference, a supported source format is kept and anything else becomes
      // compressed. Quality 3 asks for uncompressed, and every other hint gives compressed.
      if ((hint.quality == 0) &&
          (hint.size == 0)) {
        // No real preference for format, format may be
        // compressed or uncompressed
        if ((fromFormat.encoding == 1) ||
            (fromFormat.equals(formatUncompressed))) {
          // Clones are returned so callers can change them without touching the shared format
          // fields.
          rc = (AudioFormat) fromFormat.clone();
        }
        else {
          rc = (AudioFormat) formatCompressed.clone();
        }
      }
      else if (hint.quality == 3) {
        rc = (AudioFormat) formatUncompressed.clone();
      }
      else {
        rc = (AudioFormat) formatCompressed.clone();
      }
    }
    TraceSupport.e(2, this, "getRequiredFormat", tl1);
    return rc;
  }

  /**
   * Return AudioData corresponding to the voice segment referenced by
   * a VoiceDataMapEntry.
   * @param vdme VoiceDataMapEntry
   * @return AudioData
   * @exception VoiceManagerException if I/O error occurs
   */
  protected AudioData exportVoice(VoiceDataMapEntry vdme)
   throws VoiceManagerException {
    TraceSupport.e(2, this, "exportVoice", tl1);

    // If the entry is neither format, no native call is made and this default AudioData is
    // returned.
    AudioData ad = new AudioData(new AudioFormat());
    int debugSize = 256;

     // Try to get the voice segment from DirectTalk
     int rc = 0;
    if (vdme instanceof DTAVoiceDataMapEntry2) {
      DTAVoiceDataMapEntry2 vdme2 =
        (DTAVoiceDataMapEntry2) vdme;
      rc = DTASupport.nativeExportVoice(ad, vdme2.filename, tl1.enabled);
      

      if (tl1.enabled) {
        TraceSupport.t(5, this, "nativeExportVoice - rc=" + rc, tl1);
        TraceSupport.t(5, this, "nativeExportVoice - ad.data=" + ad.data, tl1);
      }

      // Low byte is the return code, next byte the stored format, upper half the dB level
      if ((rc & 0x000000FF) == 0) {
    	if ((short)((rc & 0x0000FF00) >>> 8) == 2) {
          ad.format = (AudioFormat) formatCompressed.clone();
    	}
    	else {
          ad.format = (AudioFormat) formatUncompressed.clone();
    	}
        ad.format.dB = rc >> 16;
        TraceSupport.t(3, this, "exportVoice: dB=" + ad.format.dB + "," +
                     "num_bytes=" + ad.data.length, tl1);
      }
      else if (rc == 3) {
        TraceSupport.t(3, this, "exportVoice: not found", tl1);
        throw new VoiceManagerException("voice segment not found");
      }
      else if (rc != 0) {
        TraceSupport.t(3, this, "exportVoice: nativeExportVoice failed: rc=" + rc, tl1);
        throw new VoiceManagerException("Request failed");
      }
    }
    else if (vdme instanceof DTAVoiceDataMapEntry) {
    	DTAVoiceDataMapEntry vdme2 = (DTAVoiceDataMapEntry) vdme;
        rc = DTASupport.nativeExportVoiceOld(ad, vdme2.directory, vdme2.ID,
  	         vdme2.langcode, vdme2.format, tl1.enabled);

        if (tl1.enabled) {
          TraceSupport.t(5, this, "nativeExportVoice - rc=" + rc, tl1);
          TraceSupport.t(5, this, "nativeExportVoice - ad.data=" + ad.data, tl1);
        }

        // Success is signalled by the dB level offset by 10000
        if (rc > 1000) {
          // The format is taken from the entry, not from the native result.
          if (vdme2.format == 2) {
            ad.format = (AudioFormat) formatCompressed.clone();
          }
          else {
            ad.format = (AudioFormat) formatUncompressed.clone();
          }
          ad.format.dB = rc - 10000;
          TraceSupport.t(3, this, "exportVoice: dB=" + ad.format.dB + "num_bytes=" +
                       ad.data.length, tl1);
        }
        else if (rc == 3) {
          TraceSupport.t(3, this, "exportVoice: not found", tl1);
          // Old-format lookups report not-found as type 5.
          throw new VoiceManagerException(5,
                                          "voice segment not found");
        }
        else if (rc != 0) {
          TraceSupport.t(3, this, "exportVoice: nativeExportVoice failed: rc=" + rc, tl1);
          throw new VoiceManagerException("Request failed");
      }
    }

    TraceSupport.x(2, this, "exportVoice", tl1);
    return ad;
  }

   /**
   * Export a voice segment to an audio file.
   * @param vs VoiceSegment
   * @param fileName Name of audio file to export to
   * @return always false
   */
   public boolean exportVoiceSegment(VoiceSegment vs, String fileName) {
    TraceSupport.e(2, this, "exportVoiceSegment", tl1);
    boolean rc = false;

    // Not yet implemented

    TraceSupport.x(2, this, "exportVoiceSegment", tl1);
    return rc;
  }

  // Methods to construct file name

/**
 * Copy Voice segment.
 */
protected void copyVoice(VoiceDataMapEntry oldEntry, 
  VoiceDataMapEntry newEntry) throws VoiceManagerException {
  // Both paths are resolved first, so an unsupported entry type throws before any file is touched.
  String src = mkPath(oldEntry);
  String dest = mkPath(newEntry);
  TraceSupport.t(5, this, "copyVoice src=" + src + 
    ",dest=" + dest, tl1);

  try {
    copyFile(src, dest);
  }
  catch(FileNotFoundException e) {
    // The source could not be opened.
    throw new VoiceManagerException(5,
        oldEntry + " does not exist");
  }
  catch(IOException e) {
    throw new VoiceManagerException(4,
        e.getMessage());
  }
}

  /**
   * Copies a local file.
   */

  protected void copyFile(String oldPath, String newPath)
   throws IOException
  {
    File newFile = new File(newPath);
    // The source is opened first, so a missing source throws before the destination is deleted.
    InputStream i = new FileInputStream(oldPath);
    OutputStream o = null;

    // Throw away any existing file
    try {
      // The delete result is ignored. If the first open fails, the parent directories are created
      // and the open is tried once more, and a second failure propagates.
      newFile.delete();
      o = new FileOutputStream(newPath);
    }
    catch (IOException e) {
	  // May fail because directory does not exist
	  String parentPath = newFile.getParent();
	  if (parentPath != null) {
        File parent = new File(parentPath);
	    parent.mkdirs();
	  }
      try {
        o = new FileOutputStream(newPath);
      }
      catch (IOException e2) {
        try {
          i.close();
        }
        catch (IOException e3) {}
        throw e2;
      }
    }
    // Copy the file itself
    byte[] buf = new byte[0x1000];
    int len = 0;
    try {
      while ((len = i.read(buf)) != -1) {
        o.write(buf, 0, len);
      }
    }
    catch (IOException e) {
      // A failed copy closes the output and deletes the partial file before rethrowing. Setting o
      // to null stops finally from closing it twice.
      try {
        o.close();
        o = null;
      }
      catch(IOException e1) {}
      // Try to get rid of incomplete file
      newFile.delete();
      throw(e);
    }
    finally {
      try {
        if (o != null) {
          o.close();
        }
        i.close();
      }
      catch(IOException e1) {}
    }
  }


protected String mkLang(short langCode) {
  return toNumString(langCode, 3);
}

protected String mkSegNum(int segNum) {
  return toNumString(segNum, 5);
}

protected String mkComp(short format) {
  return toNumString(format, 3);
}

/**
 * This left-pads with zeros and keeps the last width characters. For example, (42, 5) gives
 * "00042". A longer number keeps only its low digits, so (123456, 5) gives "23456".
 */
protected String toNumString(int num, int width) {

  String zeroes = "00000";
  String numStr = zeroes + String.valueOf(num);
  return numStr.substring(numStr.length() - width);
}


/**
 * An old-format path is top/lang/directory/format/ID. For example, langcode 1, format 2 and ID 42
 * give segment/001/<directory>/002/00042.
 */
protected String mkPath(VoiceDataMapEntry vdme)
 throws VoiceManagerException {

	if (vdme instanceof DTAVoiceDataMapEntry) {
	  DTAVoiceDataMapEntry oldVdme2 = (DTAVoiceDataMapEntry) vdme;
      return oldVoiceDirTop + mkLang(oldVdme2.langcode) + File.separator +
        oldVdme2.directory + File.separator +
        mkComp(oldVdme2.format) + File.separator +
        mkSegNum(oldVdme2.ID);
	}
	else if (vdme instanceof DTAVoiceDataMapEntry2) {
      DTAVoiceDataMapEntry2 newVdme2 = (DTAVoiceDataMapEntry2) vdme;
	  return newVoiceDirTop + new String(newVdme2.filename);
	}
	else {
	  throw new VoiceManagerException(vdme + 
	    " is not a valid DTAVoiceDataMapEntry type");
	}
}

  /**
   * This returns the exit code of the ssistatus command, or 255 if it cannot be started.
   */
  private int getSSIStatus() {
    TraceSupport.e(4, this, "getSSIStatus", tl1);

    int rc = 255;		// return from ssistatus command
    try {
	  Runtime rt = Runtime.getRuntime();

	  // Runs the command ssistatus as a separate process
	  Process ps = rt.exec("ssistatus");
	  // Both output streams are drained on separate threads so the child cannot block on a full
	  // pipe.
	  new Thread(new LogWriter(System.out,
	  	new BufferedInputStream(ps.getInputStream()), false, tl1)).start();
	  new Thread(new LogWriter(System.err,
	  	new BufferedInputStream(ps.getErrorStream()), false, tl1)).start();

	  // Wait for the child process to exit
	  boolean terminated = false;
	  // An interrupt does not end the wait. It is swallowed, and the wait is retried until the
	  // process exits.
	  while (!terminated) {
	  	try {
	  	  ps.waitFor();
	  	  terminated = true;
	  	}
	  	catch(InterruptedException ex1) {
	  	}
	  }
	  rc = ps.exitValue();
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
    
    TraceSupport.x(4, this, "getSSIStatus", tl1);
    return rc;

  }
}
