package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.dtsim.SoundCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is the DTSim implementation of the VoiceManager
 *
 * @version 1.2
 * @see     com.ibm.telephony.directtalk.VoiceManager
 *
 */
public class DTSimVoiceManager extends VoiceManager {

    public static final String sccsid    = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimVoiceManager.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/07/23 18:12:48 extracted 04/01/14 20:09:05";
    public static final String copyright = "Licensed Materials - Property of Example Corp "
                                         + "5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. "
                                         + "US Government Users Restricted Rights - Use, duplication or disclosure "
                                         + "restricted by GSA ADP Schedule Contract with Example Corp.";

    private static ResourceBundle bundle = null;
    private static final String slash;
    /**
     * The directory containining all the files for voice segments.
     */
    public static String voiceDirTop = "";

    static {
        // Falls back to a backslash when the property is absent; every voice file path in this
        // class is joined with this separator.
        slash = System.getProperty("file.separator","\\");
        // If the bundle fails to load, the error is only printed: bundle stays null and
        // voiceDirTop keeps its initial value.
        try {
	    bundle  = ResourceBundle.getBundle("dtsim");
	    voiceDirTop = bundle.getString("VoiceDir");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * Constructor.
     *
     * If a map consisting of VoiceDataMapEntries exists,
     * this is loaded.
     *
     * @see com.ibm.telephony.beans.media.Voice
     * @see com.ibm.telephony.beans.media.VoiceSegment
     * @see com.ibm.telephony.beans.media.VoiceSegmentMap
     */
    public DTSimVoiceManager() throws VoiceManagerException {
	String methodName = "constructor";
        TraceSupport.e(2,this,methodName,tl1);

	String voiceDataMapFilename = null;
	if (bundle == null) {
	    throw new VoiceManagerException("dtsim resource bundle could not be loaded");
	}
	try {
	    // The map file name is mandatory; without it no manager can be built.
	    voiceDataMapFilename = bundle.getString("VoiceDataMapFile");
	} catch (MissingResourceException mre) {
	    throw new VoiceManagerException("VoiceDataMapFile value missing from dtsim resource bundle");
	}
	
	String exportMapFileName = null; // $JAVAIVR.TXT file name
	String exportMapFileDirectory = null;
	try 
	{
	    TraceSupport.e(3,this,"VoiceDataMap.readMap",tl1);
	    // A failed read is recovered according to the exception type below; any other type leaves
	    // the constructor.
	    vsm = VoiceDataMap.readMap (voiceDataMapFilename, tl1);

	} catch (VoiceManagerException vme) {
	    TraceSupport.e(3,this,"VoiceManagerException " + vme,tl1);
	    // 101 exports the old map and falls through to 104. 104 starts a new empty map and writes
	    // it. 105 restores the backup copy and reads it again.
	    switch (vme.getExceptionType()) {
		case 101:
		    // If VoiceDir is missing, both export names stay null and the conversion after the
		    // fall-through is skipped.
		    try {
			String voiceDirectory = bundle.getString("VoiceDir");
			exportMapFileName = voiceDirectory + slash + "$JAVAIVR.TXT";
			exportMapFileDirectory = voiceDirectory + slash;
		    } catch (MissingResourceException mre) {
			// Ignore this at present...
		    }
		    VoiceDataMap.exportMap(voiceDataMapFilename,exportMapFileName,tl1);
		    // Note no break statement
		case 104:
		    vsm = new DTSimVoiceDataMap();
		    ((DTSimVoiceDataMap) vsm).setTraceListener(tl1);
		    // If the exportMapFileName is not null then
		    // a conversion is required
		    if ((exportMapFileName != null) &&
			  (exportMapFileDirectory != null))
		    {
			convertVoiceMap(exportMapFileName,exportMapFileDirectory);
		    }
		    ((DTSimVoiceDataMap) vsm).setFileName(voiceDataMapFilename);
		    // Writes the new map at once so the next start finds a readable file.
		    VoiceDataMap.writeMap((DTSimVoiceDataMap) vsm, voiceDataMapFilename, tl1);
		    break;
		case 105:
        	    File saveFile = null;
		    // With long names the backup sits beside the map, e.g. "voice.map" gives
		    // "voice.map.$$$"; otherwise a fixed short name is used.
		    if (VoiceDataMap.longFileNameSupport)
		      saveFile  = new File(voiceDataMapFilename+".$$$");
		    else
		      saveFile  = new File(VoiceDataMap.SHORT_VOICEMAP_BACKUP_FILE);
		    File mapFile  = new File(voiceDataMapFilename);
		    // Restores only when a backup exists; otherwise the original file is read again as it
		    // is.
		    if (saveFile.exists())
		    {
		      // Remove the orignal file and the rename the
		      // saved copy
		      mapFile.delete();
		      saveFile.renameTo(mapFile);
		    }
		    // Reload the map
		    vsm = VoiceDataMap.readMap (voiceDataMapFilename, tl1);
	            break;
		default:
		    throw vme;
	    }
	}

	// Every path ends here, including a plain successful read, so file name and trace listener are
	// always set on the map.
	if (vsm == null) vsm = new DTSimVoiceDataMap();
	((DTSimVoiceDataMap) vsm).setFileName(voiceDataMapFilename);
	((DTSimVoiceDataMap) vsm).setTraceListener(tl1);

	TraceSupport.x(2,this,methodName,tl1);

    }

    /**
     * The VoiceManager will have converted the platform<->VoiceSegment
     * map into a VDME. This method extracts the required map entry,
     * converting as appropriate
     */
    protected VoiceDataMapEntry getVDMEFromVoiceMapControlEntry(VoiceMapControlEntry vmce) { 
	// Extract the required one from VMCE.dtaVDME
	// Create and return a new DTSimVDME and return it
	DTSimVoiceDataMapEntry dtsimvdme = null;
	// Returns null when the control entry holds no DTA entry.
	if (vmce.dtaVDME != null) {
	    dtsimvdme = new DTSimVoiceDataMapEntry(
		vmce.dtaVDME.langcode,
		vmce.dtaVDME.directory,
		vmce.dtaVDME.ID,
		vmce.dtaVDME.format);
	}
	return dtsimvdme;
    }

    /**
     * This method is here to create the correct platform VDME
     * @see VoiceDataMap#createNullVoiceDataMapEntry()
     */
    public NullVoiceDataMapEntry createNullVoiceDataMapEntry() {
      return new NullVoiceDataMapEntry(1);
    }

    /**
     *
     * Retrieves the voice segment(s) corresponding to a specific voice segment 
     * from this object
     *
     * @param vs the voice segment for which the contents (segments)
     * are to be returned.
     * @return the voice segment(s); always null in this implementation
     * @see com.ibm.telephony.beans.media.Voice
     * @see com.ibm.telephony.beans.media.VoiceSegment
     * @see com.ibm.telephony.beans.media.VoiceSegmentMap
     */
    public VoiceSegment[] getVoiceSegments(VoiceSegment vs) {
	String methodName = "getVoiceSegments";
        TraceSupport.e(2,this,methodName,tl1);

	// No segment list is kept here, so callers always get null.
	VoiceSegment [] array = null;
        TraceSupport.t(2,this,methodName,tl1);
	return array;
    }

    /**
     *
     * Copies the voice file of one voice data map entry to the file of
     * another voice data map entry.
     *
     * @param oldvdme the entry of the source voice file.
     * @param newvdme the entry of the target voice file.
     * @exception VoiceManagerException if an I/O exception occurs.
     * @exception VoiceManagerException if an entry is not a DTSimVoiceDataMapEntry.
     * @see com.ibm.telephony.beans.media.Voice
     * @see com.ibm.telephony.beans.media.VoiceSegment
     * @see com.ibm.telephony.beans.media.VoiceSegmentMap
     */
    protected void copyVoiceSegment(VoiceDataMapEntry oldvdme, VoiceDataMapEntry newvdme) throws VoiceManagerException {
	String methodName = "copyVoiceSegment";
        TraceSupport.e(2,this,methodName,tl1);

	// Both entries must be DTSim entries, because only they carry directory and ID; otherwise code
	// 4.
	if ((!(oldvdme instanceof DTSimVoiceDataMapEntry))
	    || (!(newvdme instanceof DTSimVoiceDataMapEntry)))
	{
        	TraceSupport.e(5,this,"error copying",tl1);
		throw new VoiceManagerException(
		    4,
		    "Source or target is not a DTSimVoiceDataMapEntry");
	}

	DTSimVoiceDataMapEntry oldDvdme = (DTSimVoiceDataMapEntry) oldvdme;
	DTSimVoiceDataMapEntry newDvdme = (DTSimVoiceDataMapEntry) newvdme;

	/**
	 * Let us copy the file...
	 */
	FileInputStream fi = null;
	FileOutputStream fo = null;
	int ref = 0;
	try {
	    // Layout is voiceDirTop/directory/ID, e.g. top "C:\voice", directory "EN", ID "hi" gives
	    // "C:\voice\EN\hi".
	    File oldFile = new File(voiceDirTop + slash + oldDvdme.directory + slash + oldDvdme.ID);
	    File newFile = new File(voiceDirTop + slash + newDvdme.directory + slash + newDvdme.ID);
	    // Does the directory exist?
	    String parentString = newFile.getParent();
	    File parent = new File(parentString);
            boolean mkdirrc = true;
	    // mkdirs is called only when the parent is missing, so an existing directory never counts
	    // as a failure.
	    if (!parent.isDirectory()) {
                mkdirrc = parent.mkdirs();
            }
	    if (mkdirrc == false) {
                String errormsg = "Cannot create directory for file " + newFile;
	        TraceSupport.x(3,this,errormsg,tl1); 
		throw new VoiceManagerException(105,errormsg);
            }
	    try {
	        // A missing source is code 5, kept apart from the general copy failure, code 105.
	        fi = new FileInputStream(oldFile);
	    } catch (FileNotFoundException fnfe) {
	        String errormsg = "File " + oldFile + " does not exist.";
	        TraceSupport.x(3,this,errormsg,tl1); 
		throw new VoiceManagerException(5,errormsg);
	    }
	    fo = new FileOutputStream(newFile);
	    // Copies in 4096-byte chunks; only ref bytes are written, because the last read is usually
	    // short.
	    byte [] buffer = new byte[4096];
	    while ((ref = fi.read(buffer)) != -1) fo.write(buffer,0,ref);
	} catch (IOException ioe) {
	    TraceSupport.t(3,this,"Cannot copy: " + ioe,tl1);
	    throw new VoiceManagerException(105,ioe.toString());
	} finally {
	    // Close failures are ignored so they cannot replace the result of the copy.
	    try {
		if (fi != null) fi.close();
		if (fo != null) fo.close();
	    } catch (IOException ioe2) {
		// Ignore the close exception
	    }
	}
	TraceSupport.x(2,this,methodName,tl1);

    }

    /**
     *
     * Deletes the voice file of a voice data map entry.
     *
     * @param vdme the entry whose voice file is to be deleted.
     * @exception VoiceManagerException if the voice file does not exist.
     * @exception VoiceManagerException if the voice file cannot be deleted.
     * @see com.ibm.telephony.beans.media.Voice
     * @see com.ibm.telephony.beans.media.VoiceSegment
     * @see com.ibm.telephony.beans.media.VoiceSegmentMap
     */
    protected void deleteVoiceSegment(VoiceDataMapEntry vdme) throws VoiceManagerException {
	String methodName = "deleteVoiceSegment " + vdme;
        TraceSupport.e(2,this,methodName,tl1);

	boolean rc = false;

	if (vdme instanceof DTSimVoiceDataMapEntry) {
	  // Check the file exists before deleting
	  DTSimVoiceDataMapEntry dvdme = (DTSimVoiceDataMapEntry) vdme;
	  // Resolves the entry's file name against voiceDirTop.
	  File file = new File(voiceDirTop,dvdme.getFileName());
	  if (!file.exists())
	  {
	    TraceSupport.e(2,this,"voice segment does not exist " + vdme,tl1);
	    // A missing file is code 104, separate from a failed delete.
	    throw new VoiceManagerException(104,dvdme.toString());
	  }
	  rc = file.delete();
        } else if (vdme instanceof NullVoiceDataMapEntry) {
	  // Null entries have no file, so they count as deleted.
	  rc = true;
        }

	// Entries of any other type land here as well as failed deletes: code 3.
	if (rc == false) {
	  String errormsg = "Error deleting " + vdme;
	  TraceSupport.t(3,this,errormsg,tl1); 
	  throw new VoiceManagerException(3,vdme.toString());
	}
	TraceSupport.x(2,this,methodName,tl1);
    }

    /**
     *
     * Renaming of voice segments is not performed here; only entry and
     * exit are traced.
     *
     * @param oldvdme the entry of the source voice segment.
     * @param newvdme the entry of the target voice segment.
     * @exception VoiceManagerException if there is a problem.
     */
    protected void renameVoiceSegment(VoiceDataMapEntry oldvdme, VoiceDataMapEntry newvdme)
      throws VoiceManagerException
    {
	String methodName = "renameVoiceSegment";
        TraceSupport.e(2,this,methodName,tl1);
        TraceSupport.x(2,this,methodName,tl1);
    }

    /**
     *
     * Not supported; always returns false.
     *
     * @param str the file name of the voice file to be loaded.
     * @param vs the voice segment to receive the loaded voice file.
     * @return false
     * @exception VoiceManagerException a filesystem exception occurred.
     * @see com.ibm.telephony.beans.media.Voice
     * @see com.ibm.telephony.beans.media.VoiceSegment
     * @see com.ibm.telephony.beans.media.VoiceSegmentMap
     */
    public boolean importVoiceSegment(String str, VoiceSegment vs) throws VoiceManagerException {
	String methodName = "importVoiceSegment";
        TraceSupport.e(2,this,methodName,tl1);
	boolean b = false;
        TraceSupport.x(2,this,methodName,tl1);
	return b;
    }

    /**
     *
     * Stores the given audio data in the voice file of a voice data map entry.
     *
     * @param ain the audio data to be stored.
     * @param vdme the entry whose voice file receives the audio data.
     * @param convert not used.
     * @exception VoiceManagerException the directory for the file cannot be created.
     * @exception VoiceManagerException the native import failed.
     * @see com.ibm.telephony.beans.media.Voice
     * @see com.ibm.telephony.beans.media.VoiceSegment
     * @see com.ibm.telephony.beans.media.VoiceSegmentMap
     * @see com.ibm.telephony.beans.media.AudioFormat
     */
    protected void importVoice(AudioData ain, VoiceDataMapEntry vdme, boolean convert) throws VoiceManagerException {
	String methodName = "importVoice";
        TraceSupport.e(2,this,methodName,tl1);

	// Wrap the audio data for the native call
	DTSimVoiceDataMapEntry dvdme = (DTSimVoiceDataMapEntry) vdme;
	AudioFormat af = ain.format;
	AudioData2 afin;
	// Byte data is used when present, otherwise the 16-bit data.
	if (ain.data == null) afin = new AudioData2(af,ain.data16);
	else afin = new AudioData2(af,ain.data);

	// Make sure the target directory exists
	String fileName = voiceDirTop + slash + dvdme.directory + slash + dvdme.ID;
	boolean mkdirrc = false;
	// An exception before the directory check leaves mkdirrc false and is reported below as a
	// failure to create the directory.
	try {
	    File parent = new File(fileName);
	    String parentString = parent.getParent();
	    parent = new File(parentString);
	    mkdirrc = true;
	    if (!parent.isDirectory()) {
                mkdirrc = parent.mkdirs();
            }
	} catch (Exception e) {
           // Ignore all...
	}
	if (mkdirrc == false) {
            String errormsg = "Cannot create directory for file " + fileName;
	    TraceSupport.x(3,this,methodName,tl1); 
	    throw new VoiceManagerException(errormsg);
	}

	// The native side writes the audio to the path built above.
	native_importVoice(fileName,afin);

	TraceSupport.x(2,this,methodName,tl1);

    }

    /**
     *
     * Decides if voice segment needs to be converted.
     *
     */
    protected AudioFormat getRequiredFormat(AudioConversionHint hin, AudioFormat fmt) {
        String methodName = "getRequiredFormat";
	TraceSupport.e(2,this,methodName,tl1);
	// fmt must not be null; its encoding is read below.
	AudioFormat req = fmt;
	// Keep encodings 4 and 6, otherwise convert to
	// encoding 6, 16 bit, 8000 Hz, mono
        if((req.encoding == 4) ||
	   (req.encoding == 6))
	{
	    req = fmt;
	}
	else
	{
	    req = new AudioFormat(6,16,8000,1,
			0);
	}

	TraceSupport.e(2,this,methodName,tl1);
	return req;
    }

    /**
     *
     * Retrieves the contents of a specified voice segment or segments
     * from the voice object.
     *
     * @param vsIn the voice segment for which the voice contents are to
     * be returned.
     * @param fmt default format.
     * @return the contents of the voice segment.
     * @exception VoiceManagerException if the segment is not found.
     * @see com.ibm.telephony.beans.media.Voice
     * @see com.ibm.telephony.beans.media.VoiceSegment
     * @see com.ibm.telephony.beans.media.VoiceSegmentMap
     * @see com.ibm.telephony.beans.media.AudioFormat
     */
    AudioData exportVoice(VoiceSegment vsIn, AudioFormat fmt) throws VoiceManagerException, AudioConverterException {
	String methodName = "exportVoice";
	if (tl1.enabled) TraceSupport.e(2,
	    this,methodName,tl1);
	if (tl1.enabled) TraceSupport.t(5,
	    this,"export segment=" + vsIn,tl1);
	AudioData afd = null;
        // vsIn can be mapped into a baseVoice and language
	if (tl1.enabled) TraceSupport.t(5,
	    this,"export format=" + fmt,tl1);
	// Without a map nothing is looked up and null is returned, not an error.
	if (vsm != null) {
	    VoiceDataMapEntry vdme = vsm.mapToPlatform(vsIn,defaultLocaleString);
	    if (vdme == null) {
		if (tl1.enabled) TraceSupport.t(2,this,"exportVoice: segment not found - throwing exception",tl1);
        	throw new VoiceManagerException("Segment not found");
	    }
	    afd = exportVoice(vdme);

	    // Null or encoding 4: data is returned as read. Encoding 6: converted in place with
	    // linear2Intel and no format check. Anything else: converted only if the formats differ.
	    if ( (fmt == null) || (fmt.encoding == 4) ) {
	    } else if (fmt != null) {
		if (fmt.encoding == 6) {
		    AudioConverter.linear2Intel(afd);
		} else {
		    if (!afd.format.equals(fmt)) {
			afd = AudioConverter.convert(afd,fmt);
		    }
		}
	    } 
	    
	}
	if (tl1.enabled) TraceSupport.x(2,this,"renameVoiceSegment",tl1);
	return afd;
    }

    /**
     * Exports a voice segment with a supported voice format as specified in a 
     * file for a VoiceDataMapEntry.
     *
     * @param vdme the <code>VoiceDataMapEntry</code> which contains the information about the segment
     * where the file is stored.
     */
    protected AudioData exportVoice(VoiceDataMapEntry vdme) throws VoiceManagerException {
	String methodName = "exportVoice";
	TraceSupport.e(2,this,methodName,tl1);

	// If vdme is a DTSimVoiceDataMapEntry then no change 
	DTSimVoiceDataMapEntry dvdme = null;
	if (vdme instanceof DTAVoiceDataMapEntry) {
	    // Convert to a DTSim entry
	    DTAVoiceDataMapEntry wvdme = (DTAVoiceDataMapEntry) vdme;
	    dvdme = new DTSimVoiceDataMapEntry(wvdme.langcode,wvdme.directory,wvdme.ID,wvdme.format);
	} else {
	    dvdme = (DTSimVoiceDataMapEntry) vdme;
	}

	AudioData afd = null;
	// An entry that is neither DTA nor DTSim fails the cast above before any file is read.
	afd = native_exportVoice(voiceDirTop + slash + dvdme.directory + slash + dvdme.ID).toAudioData();

	TraceSupport.x(2,this,methodName,tl1);

	return afd;

    }

    /**
     *
     * Not supported; always returns false.
     *
     * @param vs the voice segment for which the contents are to be returned.
     * @param str the name of the file to contain the voice segment.
     * @return false
     * @see com.ibm.telephony.beans.media.Voice
     * @see com.ibm.telephony.beans.media.VoiceSegment
     * @see com.ibm.telephony.beans.media.VoiceSegmentMap
     * @see com.ibm.telephony.beans.media.AudioFormat
     */
    public boolean exportVoiceSegment(VoiceSegment vs, String str) {
	String methodName = "exportVoiceSegment";
        TraceSupport.e(2,this,methodName,tl1);
	boolean b = false;
        TraceSupport.x(2,this,methodName,tl1);
	return b;
    }

    /**
     * Checks if voice could be base vr voice.
     */

    protected boolean baseVRSegment(VoiceDataMapEntry vdme) {
	String methodName = "baseVRSegment";
        TraceSupport.e(2,this,methodName,tl1);
	boolean basevr = true;
	DTSimVoiceDataMapEntry dvdme = null;
	// Every entry passed here must be a DTSimVoiceDataMapEntry.
	dvdme = (DTSimVoiceDataMapEntry) vdme;
	// A directory prefixed "DTJ_" is not base VR; a null directory counts as base VR.
	if ((dvdme.directory!=null) && (dvdme.directory.startsWith("DTJ_"))) {
	    if (tl1.enabled) TraceSupport.t(3,"VoiceManager",
		"VRBE DTSim voice segment",tl1);
	    basevr = false;
	}

	TraceSupport.e(2,this,methodName,tl1);
	return basevr;

    }

    /**
     * DTSim and Null entries are returned unchanged and DTA entries are converted; anything else,
     * null included, gives null.
     */
    protected VoiceDataMapEntry validateVDME(VoiceDataMapEntry vdmeIn) {
	VoiceDataMapEntry vdme = null;

	if ( (!(vdmeIn instanceof DTSimVoiceDataMapEntry)) && (!(vdmeIn instanceof NullVoiceDataMapEntry)) ) {
	    // Convert a DTAVoiceDataMapEntry, anything else gives null
	    if (vdmeIn instanceof DTAVoiceDataMapEntry) {
		DTAVoiceDataMapEntry wvdme = (DTAVoiceDataMapEntry) vdmeIn;
		vdme = new DTSimVoiceDataMapEntry(wvdme.langcode,wvdme.directory,wvdme.ID,wvdme.format);
	    }
	} else {
	    vdme = vdmeIn;
	}
	return vdme;
    }  

    private void traceOut(String s) {
	TraceSupport.t(1,this,s,tl1);
    }

    /**
     * The native dtsim voice calls; on this machine the SoundCard stand-in keeps segments as wave files.
     */
    public static void native_importVoice(String str, AudioData2 afin) throws VoiceManagerException {
	SoundCard.importVoice(str, afin);
    }

    public static AudioData2 native_exportVoice(String str) throws VoiceManagerException {
	return SoundCard.exportVoice(str);
    }
}
