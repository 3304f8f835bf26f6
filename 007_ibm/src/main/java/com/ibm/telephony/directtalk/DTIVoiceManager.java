/*
 * Manages recorded voice segments in two kinds of voice store: a keyed record database reached
 * through DatabaseAPI (version 2) and a segment store reached through VADapi (version 3). The
 * constructor gets the data path from native code and loads, rebuilds or creates the binary voice
 * map. It also fixes the version, which getVersion caches in a static field and which later
 * decides the backend for each import, export, copy and delete. Version 2 audio is kept as a text
 * record plus up to 1000 data records of at most 4096 bytes under 19-character keys whose last
 * three characters number the records. Version 3 audio is kept with its format as segment
 * properties. Each backend method opens its own session for one operation and ends it in a finally
 * block, and the version 2 helpers share the dbapi field inside that session.
 */
package com.ibm.telephony.directtalk;

import com.ibm.extend.util.Item;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.vs.dbapi.DatabaseAPI;
import com.ibm.vs.vad.api.VADSEGProperties;
import com.ibm.vs.vad.api.VADSEGRecording;
import com.ibm.vs.vad.api.VADapi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * The voice manager class for DTI;
 * it provides access to and management of the voice segments currently
 * recorded using DTI. It supports versions 2 and 3 of DTI. It uses the DBAPI
 * and VADAPI classes to manipulate voice segments in the database (versions 2 and 3
 * respectively)
 */
public class DTIVoiceManager
    extends VoiceManager
    {
    /** SCCS information */
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTIVoiceManager.java, DTI, Park, updtIY51179 SID=1.37 modified 01/07/23 18:06:08 extracted 04/01/14 20:02:22";

    public static final String copyright = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /*
    /* A counter to allow multiple instances of the VoiceManager to be used
    /* and to avoid file detection clashes.
    */
    private static int requestCount = 0;

    /*
    /* The base voice response system version
    */
    static int dtiVersion = -1;

    /*
    /* DTISessionHandler reference
    */
    private static DTISessionHandler dtiSessionHandler = null;

    /*
    /* The current temp files directory
    */
    private String tmpdir = "";

    /*
    /* Specific audio formats required for voice export/import
    */
    private AudioFormat af24k = null;
    /**
     * The six fixed formats are built once in the constructor and are the only formats a version 3
     * system accepts in getRequiredFormat. The quality and size table there never picks the two
     * a-suffixed ones; they come back only when the hint's format or the source format already
     * equals them.
     */
    private AudioFormat af32k = null;
    private AudioFormat af48ku = null;
    private AudioFormat af64ku = null;
    private AudioFormat af48ka = null;
    private AudioFormat af64ka = null;

    /**
     * Format of raw version 2 voice data, filled lazily by getSystemFormat from the voice_mode
     * global. For modes 24 and 32 it is the same object as af24k or af32k, not a copy, so changing
     * its fields would also change those formats.
     */
    private AudioFormat systemFormat = null;

    /**
     * Session object shared by the version 2 methods. Each v2 operation creates it, opens a
     * session and sets it back to null in its finally block. readDataRecords, writeDataRecords and
     * deleteRecordsFrom use it without opening a session, so they must run between those steps.
     */
    DatabaseAPI dbapi = null;

    //native call to get datapath
    native String nativeGetDataPath(String temp_folder);

    /**
     * Basic constructor.
     * <br><br>
     * Starts a new VoiceManager. Throws an exception if the base
     * voice response system data path can't be obtained.
     *
     * @exception VoiceManagerException if the voice database can't be found.
     */
    public DTIVoiceManager()
        throws VoiceManagerException
        {
        super();

        E("constructor");

        //the voice map files are kept in the data path of the base voice response system
        String folder = nativeGetDataPath(getRequesterSuffix());
        String vsmFileName = null;
        String verboseVoiceMapFile = null;

        // A null path ends construction with exception type 111. Otherwise a trailing separator is
        // ensured, so that the two map file names below can be appended directly to the folder.
        if (folder == null)
            {
            throw new VoiceManagerException(111, "DirectTalk not accessible");
            }
        else if (!folder.endsWith(File.separator))
            {
            folder += File.separator;
            }

        vsmFileName = folder+"$JAVAIVR.MAP";
        verboseVoiceMapFile = folder+"$JAVAIVR.TXT";

        // Sets the static dtiVersion before any map is created, because every DTIVoiceDataMap
        // built below takes it as its argument. A missing or bad version string makes the
        // constructor throw here.
        getVersion();

        //read the binary voice map
        try
            {
            // readMap either returns the parsed binary map or throws a VoiceManagerException whose
            // type chooses a recovery branch below. Any type other than 101, 104 or 105 is
            // rethrown unchanged.
            vsm = VoiceDataMap.readMap(vsmFileName, tl1);
            }
        catch(VoiceManagerException e)
            {
            switch(e.getExceptionType())
                {
                // Type 101: exportMap is called with the binary and text file names. A fresh map
                // for the current version is then filled by convertVoiceMap from the text file in
                // the data folder, and the result is written to the binary file name.
                case 101:
                    //convert the text map and then write the binary map
                    VoiceDataMap.exportMap(vsmFileName, verboseVoiceMapFile, tl1);
                    vsm = new DTIVoiceDataMap(dtiVersion);
                    convertVoiceMap(verboseVoiceMapFile, folder);
                    ((DTIVoiceDataMap)vsm).setTraceListener(tl1);
                    ((DTIVoiceDataMap)vsm).setFileName(vsmFileName);
                    VoiceDataMap.writeMap((DTIVoiceDataMap)vsm, vsmFileName, tl1);
                    break;
                // Type 104: an empty map for the current version is written, so the binary file
                // exists for later reads.
                case 104:
                    //write an empty voice map file
                    if((tl1 != null) && tl1.enabled)
                        {
                        t("Creating empty voice map file");
                        }
                    vsm = new DTIVoiceDataMap(dtiVersion);
                    ((DTIVoiceDataMap)vsm).setTraceListener(tl1);
                    ((DTIVoiceDataMap)vsm).setFileName(vsmFileName);
                    VoiceDataMap.writeMap((DTIVoiceDataMap)vsm, vsmFileName, tl1);
                    break;
                // Type 105: when a backup map exists, the current map file is deleted and the
                // backup renamed into its place before the map is read again. With no backup, the
                // same file is simply read again, and a second failure propagates out of the
                // constructor.
                case 105:
                    //restore the backup map file if there is one, then read the map again
                    File backFile = null;
                    File f = null;
                    // The backup name is the map name plus ".$$$" when long file names are
                    // supported, otherwise a fixed short name from VoiceDataMap.
                    if (VoiceDataMap.longFileNameSupport)
                        {
                        backFile = new File(vsmFileName+".$$$");
                        }
                    else
                        {
                        backFile = new File(VoiceDataMap.SHORT_VOICEMAP_BACKUP_FILE);
                        }
                    f = new File(vsmFileName);
                    if (backFile.exists())
                        {
                        f.delete();
                        backFile.renameTo(f);
                        }
                    vsm = VoiceDataMap.readMap(vsmFileName, tl1);
                    break;
                default:
                    throw e;
                }
            }

        //if no map was read, use an empty one
        if (vsm == null)
            {
            //create an empty voice map
            vsm = new DTIVoiceDataMap(dtiVersion);
            }

        ((DTIVoiceDataMap)vsm).setTraceListener(tl1);
        ((DTIVoiceDataMap)vsm).setFileName(vsmFileName);

        // Fixed formats used by getRequiredFormat and getSystemFormat. They are compared with
        // equals, so these exact values decide which requested formats a version 3 system accepts.
        af24k = new AudioFormat(5, 4, 6000, 1, 0);
        af32k = new AudioFormat(5, 4, 8000, 1, 0);
        af48ku = new AudioFormat(2, 8, 6000, 1, 0);
        af64ku = new AudioFormat(2, 8, 8000, 1, 0);
        af48ka = new AudioFormat(3, 8, 6000, 1, 0);
        af64ka = new AudioFormat(3, 8, 8000, 1, 0);

        // Temporary files go in the directory named by the tmpdir system property, trimmed and
        // given a trailing separator. When the property is unset or blank, tmpdir stays empty and
        // getTempFile builds names relative to the working directory.
        tmpdir = System.getProperty("tmpdir","").trim();
        if (tmpdir.length()>0)
            {
            //append file.separator if there is not one already
            String sep = System.getProperty("file.separator");
            if (!tmpdir.endsWith(sep))
                tmpdir += sep;
            }

        X("constructor");
        }

    /**
     * An internal method to provide validation of a VoiceDataMapEntry.
     *
     * @param vdme The VoiceDataMapEntry to be checked
     */
    protected boolean baseVRSegment(VoiceDataMapEntry vdme)
        {
        E("baseVRSegment entry");

        // Starts as true and becomes false only for a recognised segment name. A vdme that is not
        // a DTIVoiceDataMapEntry returns false at once.
        boolean bRet = true;
        com.ibm.telephony.directtalk.DTIVoiceDataMapEntry entry;
        try
            {
            entry = (com.ibm.telephony.directtalk.DTIVoiceDataMapEntry)vdme;
            }
        catch(ClassCastException cce)
            {
            return false;
            }

        // The entry's dbVersion is overwritten from osname rather than read from the entry: 2 when
        // osname equals the literal tested here, 3 otherwise. The name tests below therefore
        // depend only on the platform and the name, and the change stays on the caller's entry.
        if(osname.equals("OS/2"))
            {
            entry.dbVersion = 2;
            }
        else
            {
            entry.dbVersion = 3;
            }

        // Example: with dbVersion 2, a name such as "$JAPPVMD" starts with "$J" and ends with
        // "VMD", so the result is false. With dbVersion 3 the name must end with "$_0J.SEG"
        // instead. A null dbName keeps the result true.
        if ((entry.dbVersion == 2) && (entry.dbName != null) && (entry.dbName.startsWith("$J")) && (entry.dbName.endsWith("VMD")))
            {
            if(tl1.enabled)
                {
                TraceSupport.t(3, "VoiceManager", "VRBE DTI version 2 segment"+vdme, tl1);
                }
            bRet = false;
            }
        else if ((entry.dbVersion == 3) && (entry.dbName != null) && (entry.dbName.endsWith("$_0J.SEG")))
            {
            if(tl1.enabled)
                {
                TraceSupport.t(3, "VoiceManager", "VRBE DTI version 3 segment"+vdme, tl1);
                }
            bRet = false;
            }

        X("baseVRSegment exit");

        return bRet;
        }

    /**
     * An internal method to validate a DataMapEntry to ensure, on entry,
     * that is of the correct type.
     * Set up for the DirectTalk implementation.
     *
     */
    protected VoiceDataMapEntry validateVDME(VoiceDataMapEntry vdme)
        {
        // Returns the same entry for the two accepted kinds and null for any other kind. A null
        // argument also gives null, because instanceof is false for null.
        VoiceDataMapEntry vdme_temp = null;
        if(vdme instanceof com.ibm.telephony.directtalk.DTIVoiceDataMapEntry)
            {
            vdme_temp = vdme;
            }
        else if(vdme instanceof NullVoiceDataMapEntry)
            {
            vdme_temp = vdme;
            }
        return vdme_temp;
        }

    /**
     * Return an entry into the voice database.
     * The returned value should be passed as a parameter in an import call.
     */
    public NullVoiceDataMapEntry createNullVoiceDataMapEntry()
        {
        // A new entry is created on every call, and this manager keeps no reference to it.
        return new NullVoiceDataMapEntry(3);
        }

    /**
     * An internal method to return a DataMapEntry from a VoiceMapControlEntry.
     *
     * @param vsmce A VoiceMapControlEntry linked to this VoiceManager
     */
    protected VoiceDataMapEntry getVDMEFromVoiceMapControlEntry(VoiceMapControlEntry vsmce)
        {
        return vsmce.getVDME(this);
        }

    /**
     * An internal method used when passing in an VoiceDataMapEntry and
     * AudioData object. The latter should be in a format supported by the
     * base voice response system.
     */
    protected void importVoice(AudioData ad, VoiceDataMapEntry vdme, boolean replace)
        throws VoiceManagerException
        {
        // The cast throws ClassCastException for an entry of another kind. A null entry passes the
        // cast and leads to no import at all, with no exception.
        DTIVoiceDataMapEntry entry = (DTIVoiceDataMapEntry)vdme;

        E("importVoice");

        t("Import format="+ad.format);

        if (entry != null)
            {
            // The branch follows the entry's dbVersion, while the guards check the static
            // dtiVersion. A version 3 entry needs dtiVersion 3 or above; a version 2 or lower
            // entry needs dtiVersion 1 or 2. Version 3 receives the whole AudioData because its
            // format is stored with the segment, while version 2 receives only the bytes.
            if (entry.dbVersion > 2) // v3 db
                {
                if (dtiVersion <= 2)
                    {
                    String sErr = "Cannot import voice to a version 3 database from a version 2 system";
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                    }
                v3Import(entry.dbName, entry.dbKey, ad, replace);
                }
            else // v2 db
                {
                if ((dtiVersion <= 0) || (dtiVersion >= 3))
                    {
                    String sErr = "Cannot import voice to a version 2 database from a version 3 system";
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                    }
                v2Import(getRequesterSuffix(), entry.dbName, entry.dbKey,
                         ad.data, replace);
                }
            }

        X("importVoice");
        }

    /**
     * An internal method to export AudioData.
     * Voice should be in the base voice response system format.
     */
    protected AudioData exportVoice(VoiceDataMapEntry vdme)
        throws VoiceManagerException
        {
        AudioData audiodata = null;
        byte[] voicedata = null;

        E("exportVoice");

        DTIVoiceDataMapEntry entry = (DTIVoiceDataMapEntry)vdme;

        // The system format is looked up when the version is still unknown, or when it is 2 or
        // above with no format cached. Version 2 data carries no format of its own, so the bytes
        // from v2Export are labelled with systemFormat.
        if ((dtiVersion == -1) || (((dtiVersion >= 2) && (systemFormat == null))))
            getSystemFormat();

        // A null entry gives a null result. Otherwise the same version guards as in importVoice
        // apply, with the same messages.
        if (entry != null)
            {
            if (entry.dbVersion > 2) // v3 db
                {
                if (dtiVersion <= 2)
                    {
                    String sErr = "Cannot export a version 3 database from a version 2 system";
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                    }
                audiodata = v3Export(entry.dbName, entry.dbKey);
                }
            else // v2 db
                {
                if ((dtiVersion <= 0) || (dtiVersion >= 3))
                    {
                    String sErr = "Cannot export a version 2 database from a version 3 system";
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                    }
                voicedata = v2Export(getRequesterSuffix(), entry.dbName, entry.dbKey);
                audiodata = new AudioData(systemFormat, voicedata);
                }
            }

        t("Return audiodata="+audiodata);
        X("exportVoice");

        return audiodata;
        }

    /**
     * Writing a voice segment to file is not supported; always returns false.
     *
     * @param vseg The VoiceSegment to write to file
     * @param filename The filename to write the voice segment to
     *
     * @return boolean always false
     */
    public boolean exportVoiceSegment(com.ibm.telephony.beans.media.VoiceSegment vseg, String filename)
        {
        E("exportVoiceSegment");

        boolean status = false;

        X("exportVoiceSegment");
        return status;
        }

    /**
     * An internal method to check an AudioConversionHint and return
     * the required AudioFormat.
     *
     * @param ash The AudioConversionHint object
     * @param from_format The AudioFormat currently held in the AudioConversionHint object
     *
     * @return the required AudioFormat
     *
     * @exception VoiceManagerException if the system audio format can't be determined
     */
    protected AudioFormat getRequiredFormat(AudioConversionHint ash, AudioFormat from_format)
        throws VoiceManagerException
        {
        E("getRequiredFormat");

        // Returns null when no acceptable format is found. Every non-null result is a clone, so
        // callers can change it without touching the shared af fields or systemFormat.
        AudioFormat out_format = null;
        AudioFormat temp_format = ash.audioFormat;

        if ((dtiVersion == -1) || (((dtiVersion >= 2) && (systemFormat == null))))
            getSystemFormat();

        // An explicit format in the hint is only checked, never replaced. Version 3 accepts it
        // only if it equals one of the six fixed formats; version 2 accepts it only if bits times
        // samplingRate and the encoding match the system format.
        if (temp_format != null)
            {
            if (dtiVersion > 2) // v3 db
                {
                 if (temp_format.equals(af24k) || temp_format.equals(af32k) ||
                     temp_format.equals(af48ku) || temp_format.equals(af64ku) ||
                     temp_format.equals(af48ka) || temp_format.equals(af64ka))
                    out_format = (AudioFormat)temp_format.clone();
                }
            else // v2 db
                {
                if (dtiVersion > 0)
                    {
                    // Example: a system format with bits 8 and samplingRate 8000 gives 64000. A
                    // requested format with bits 16 and samplingRate 4000 also gives 64000 and is
                    // accepted when the encodings are equal. Bits 8 at 6000 gives 48000, so the
                    // result is null.
                    if (temp_format.bits * temp_format.samplingRate == systemFormat.bits * systemFormat.samplingRate &&
                        temp_format.encoding == systemFormat.encoding)
                        out_format =  (AudioFormat)temp_format.clone();
                    }
                }
            }
        else // use quality and size
            {
            // With no explicit format, version 3 picks from quality and size. Qualities 1 to 3 map
            // size 1 to a smaller format and any other size to a larger one. Quality 0 maps sizes
            // 1 to 3 to three fixed formats. Any other quality leaves the result null.
            if (dtiVersion > 2) // v3 db
                {
                switch(ash.quality)
                    {
                    case 0:
                        switch(ash.size)
                            {
                            case 1:
                                out_format = (AudioFormat)af32k.clone();
                                break;
                            case 2:
                                out_format = (AudioFormat)af48ku.clone();
                                break;
                            case 3:
                                out_format = (AudioFormat)af64ku.clone();
                                break;
                            default:
                                // For quality 0 with an unlisted size, the source format is kept
                                // if it is already one of the six, e.g. a from_format equal to
                                // af48ka comes back as a copy. Otherwise a copy of the system
                                // format is used.
                                if (from_format.equals(af24k) || from_format.equals(af32k) ||
                                    from_format.equals(af48ku) || from_format.equals(af64ku) ||
                                    from_format.equals(af48ka) || from_format.equals(af64ka))
                                    out_format = (AudioFormat)from_format.clone();
                                else
                                    out_format = (AudioFormat)systemFormat.clone();
                            }
                        break;
                    case 1:
                        switch(ash.size)
                            {
                            case 1:
                                out_format = (AudioFormat)af24k.clone();
                                break;
                            default:
                                out_format = (AudioFormat)af32k.clone();
                            }
                        break;
                    case 2:
                        switch(ash.size)
                            {
                            case 1:
                                out_format = (AudioFormat)af32k.clone();
                                break;
                            default:
                                out_format = (AudioFormat)af48ku.clone();
                            }
                        break;
                    case 3:
                        switch(ash.size)
                            {
                            case 1:
                                out_format = (AudioFormat)af48ku.clone();
                                break;
                            default:
                                out_format = (AudioFormat)af64ku.clone();
                            }
                        break;
                    default:
                        break;
                    }
                }
            else // v2 db
                {
                // Version 2 has a single stored format, so quality and size are ignored and a copy
                // of systemFormat is returned. A version of 0 or below gives null.
                if (dtiVersion > 0)
                    out_format = (AudioFormat)systemFormat.clone();
                }
            }

        if(tl1.enabled)
            {
            t("Format returned="+out_format);
            }

        X("getRequiredFormat");
        return out_format;
        }

    /**
     * Writes a message at trace level 3, the same level as T.
     */
    private void traceOut(String debugInfo)
        {
        TraceSupport.t(3, this, debugInfo, tl1);
        }



    /*****************************************
     * methods added for copy and rename
     ******************************************/

    /*****************************************
     * synchronized getTempFile
     * returns a TempFile object for a new temporary file in tmpdir,
     * named from the last 8 digits of the current time
     ******************************************/
    private synchronized TempFile getTempFile()
        throws IOException, VoiceManagerException
        {
        String filename = null;
        File f = null;
        FileOutputStream fos = null;
        // Up to 21 names are tried: the first pass, plus one more for each decrement of tries from
        // 20 down to 1. Each existing name costs a 987 ms pause before the clock is read again.
        int tries = 20;
        do
            {
            //create a new filename
            long d = System.currentTimeMillis();
            // Only the last 8 digits of the millisecond clock are kept, e.g. 123456789012 gives
            // "23456789". Names therefore repeat about every 27.8 hours, and two calls within the
            // same millisecond produce the same name.
            String s = String.valueOf(d);
            if (s.length()>8)
                s = s.substring(s.length()-8);
            filename = tmpdir + s;
            //check it does not exist
            f = new File(filename);
            //if it exists sleep then try again
            if (f==null || !f.exists() || !sleep(987))
                break;
            }
        while (tries-- > 0);

        // If the last name tried still exists, the call fails. Otherwise the FileOutputStream
        // creates the file and stays open inside the returned TempFile, so the receiver must close
        // the stream.
        if (f == null || f.exists())
            {
            throw new VoiceManagerException("Can't create temporary file");
            }
        else
            {
            fos = new FileOutputStream(f);
            }
        return  new TempFile(filename, fos);
        }

    /**
     * sleep()
     *
     */
    private boolean sleep(long millis)
        {
        try
            {
            // Returns true in both cases, so getTempFile keeps trying after an interrupt. Catching
            // InterruptedException clears the thread's interrupted status, and the status is not
            // restored.
            Thread.currentThread().sleep(millis);
            return true;
            }
        catch(InterruptedException e)
            {
            return true;
            }
        }

    /******************************************
     * getRequesterSuffix()
     *
     * returns a new 7 digit integer string suffix for a unique phone book instance
     * wraps after 9,999,999 (yes, 10 million)
     ******************************************/
    protected static synchronized String getRequesterSuffix()
        {
        // The counter is zero-padded by prefixing seven zeros and keeping the last seven
        // characters. Count 42 gives "0000042", and count 10000000 gives "0000000". The counter
        // increases on every call, so each requester name built from it differs from recent ones.
        String suffix = new String("0000000"+String.valueOf(requestCount++));
        suffix = suffix.substring(suffix.length()-7);
        return suffix;
        }

    /******************************************
     * getSystemFormat
     *
     * finds the AudioFormat for the base voice response system
     ******************************************/
    private synchronized void getSystemFormat()
        throws VoiceManagerException
        {
        e("getSystemFormat");

        // Work is done only while systemFormat is null; later calls just trace the cached value.
        // The method is synchronized on this manager, so two threads cannot fill the field at the
        // same time.
        if(systemFormat == null)
            {
            // Reads dtiVersion again through getVersion, which returns the cached static value. A
            // value of 0 or below is rejected here.
            dtiVersion = getVersion();
            if (dtiVersion <= 0)
                {
                String sErr = "Bad current_version in DTISessionHandler.dtGlobals";
                T(sErr);
                throw new VoiceManagerException(sErr);
                }

            // The session handler is fetched once and kept in the static field for all managers.
            // The cast requires the current handler to be a DTISessionHandler.
            if (dtiSessionHandler == null)
                {
                dtiSessionHandler = (DTISessionHandler)com.ibm.telephony.directtalk.SessionHandler.getSessionHandler();
                }

            // A missing or non-numeric voice_mode falls back to 24: Integer.parseInt throws for
            // null as well as for bad text, and every Throwable is caught. A number other than 24,
            // 32, 48 or 64 is an error.
            String s = (String)dtiSessionHandler.dtGlobals.get("voice_mode");
            int voiceMode = 0;
            try
                {
                voiceMode = Integer.parseInt(s);
                }
            catch(Throwable t)
                {
                voiceMode = 24;
                }

            switch (voiceMode)
                {
                case 24:
                    // The 8 bit modes take a copy of their af* field, so the encoding set below
                    // leaves af48ku and af64ku mu-law.
                    systemFormat = af24k;
                    break;
                case 32:
                    systemFormat = af32k;
                    break;
                case 48:
                    systemFormat = (AudioFormat)af48ku.clone();
                    break;
                case 64:
                    systemFormat = (AudioFormat)af64ku.clone();
                    break;
                default:
                    String sErr = "voice_mode undefined in DTISessionHandler.dtGlobals";
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                }

            // the voice.encoding property selects mu-law (2) or A-law (3) for the 8 bit modes
            if ((voiceMode == 48) || (voiceMode == 64))
                {
                // Only "ulaw" or "alaw", in any letter case, changes the encoding. Any other value
                // leaves the encoding of the copied fixed format as it was.
                String rN = System.getProperty("voice.encoding", "ulaw");
                if (rN.equalsIgnoreCase("ulaw"))
                    systemFormat.encoding = 2;
                else if (rN.equalsIgnoreCase("alaw"))
                    systemFormat.encoding = 3;
                }

            }
        t("systemformat="+systemFormat);
        x("getSystemFormat");
        }

    /*
    /* Not implemented; always returns null.
    */
    public VoiceSegment[] getVoiceSegments(VoiceSegment vs)
        {
        E("getVoiceSegments");

        VoiceSegment[] voiceSegments = null;

        X("getVoiceSegments");
        return voiceSegments;
        }

    /**
     * Chooses the backend by the static dtiVersion, not by the entries' own dbVersion: 3 or above
     * uses the segment store, and 1 or 2 uses the record database with a fresh requester suffix. A
     * version of 0 or below copies nothing and raises no error, unlike deleteVoiceSegment.
     */
    protected void copyVoiceSegment(VoiceDataMapEntry vdme1, VoiceDataMapEntry vdme2)
        throws VoiceManagerException
        {
        E("copyVoiceSegment entry");

        DTIVoiceDataMapEntry sourceEntry = (DTIVoiceDataMapEntry)vdme1;
        DTIVoiceDataMapEntry targetEntry = (DTIVoiceDataMapEntry)vdme2;
        if (dtiVersion > 2) // v3 db
            v3CopySegment(sourceEntry.dbName, sourceEntry.dbKey, targetEntry.dbName, targetEntry.dbKey);
        else if ((dtiVersion > 0) && (dtiVersion < 3)) // v2 db
            v2CopySegment(getRequesterSuffix(), sourceEntry.dbName, sourceEntry.dbKey, targetEntry.dbName, targetEntry.dbKey);

        X("copyVoiceSegment exit");
        }

    /**
     * Uses the same dispatch as copyVoiceSegment, but a version of 0 or below throws exception
     * type 3.
     */
    protected void deleteVoiceSegment(VoiceDataMapEntry vdme) throws VoiceManagerException
        {
        E("deleteVoiceSegment entry");
        // The entry is traced before the cast, so a null vdme fails here with a
        // NullPointerException.
        TraceSupport.e(5, this, vdme.toString(), tl1);

        DTIVoiceDataMapEntry entry = (DTIVoiceDataMapEntry)vdme;

        if (dtiVersion > 2) // v3 db
            {
            v3DeleteSegment(entry.dbName, entry.dbKey);
            }
        else if ((dtiVersion > 0) && (dtiVersion < 3)) // v2 db
            {
            v2DeleteSegment(getRequesterSuffix(), entry.dbName, entry.dbKey);
            }
        else
            {
            //dtiVersion set but does not equal valid value!
            throw new VoiceManagerException(3,"Unrecognised version : "+dtiVersion);
            }

        X("deleteVoiceSegment exit");
        }

    /**
     * Rename is copy then delete, in that order. If the copy throws, the old segment is untouched.
     * If the delete throws after a successful copy, both the old and the new segment exist.
     */
    protected void renameVoiceSegment(VoiceDataMapEntry oldVdme, VoiceDataMapEntry newVdme)
        throws VoiceManagerException
        {
        E("renameVoiceSegment");

        copyVoiceSegment(oldVdme, newVdme);
        deleteVoiceSegment(oldVdme);

        X("renameVoiceSegment");
        }

/*
   * get version number from a static field.
   * the first time, gets the version from DTISessionHandler.currentVersion
*/
    static synchronized int getVersion()
        throws VoiceManagerException
        {

        Es("getVersion");

        // The version is worked out only while dtiVersion is -1, so after one success the static
        // value is returned without reading again. A failure leaves the value at -1 or sets it
        // back to -1, so the next call tries again.
        if (dtiVersion == -1)
            {
            String curver = DTISessionHandler.currentVersion;
            if (curver == null)
                {
                String sErr = "current_version undefined in DTISessionHandler.dtGlobals";
                Ts(sErr);
                throw new VoiceManagerException(sErr);
                }
            // Only the first character counts: a value starting with '3' gives 3. A non-digit
            // makes Character.digit return -1, which is rejected below. A digit above 3 is kept as
            // it is, and 0 passes here but is rejected later by getSystemFormat.
            dtiVersion = Character.digit(curver.charAt(0), 10);
            if (dtiVersion == 3)
                {
                // a reported version 3 is only treated as version 3
                // if the T_SYSTEM.SPL file confirms it
                if (isReallyVersion3())
                    {
                    dtiVersion = 3;
                    }
                else
                    {
                    dtiVersion = 2;
                    }
                }
            else if (dtiVersion < 0)
                {
                String sErr = "Bad current_version in DTISessionHandler.dtGlobals";
                Ts(sErr);
                throw new VoiceManagerException(sErr);
                }
            }

        Ts("dtiVersion="+dtiVersion);

        Xs("getVersion");

        return dtiVersion;
        }

    // version 3 only if T_SYSTEM.SPL has a vsi_folder line mentioning windows
    private static boolean isReallyVersion3()
        throws VoiceManagerException
        {
        boolean isV3 = false;
        BufferedReader br = null;

        ts("isReallyVersion3");

        try
            {
            // T_SYSTEM.SPL is opened by a relative name, so it is looked up in the process working
            // directory. A missing file raises FileNotFoundException, which is an IOException and
            // becomes a VoiceManagerException, so getVersion fails instead of falling back to 2.
            br = new BufferedReader(new FileReader("T_SYSTEM.SPL"));
            String s;

            while (((s = br.readLine()) != null))
                {
                // Each line is trimmed and lower-cased before the test, so a line such as
                // "VSI_Folder = ...Windows..." matches. The first match ends the scan.
                s = s.trim().toLowerCase();
                if (s.startsWith("vsi_folder") &&
                    s.indexOf("windows") != -1)
                    {
                    isV3 = true;
                    break;
                    }
                }

            }
        catch(IOException ioe)
            {
            throw new VoiceManagerException("IOException: "+ioe.getMessage());
            }
        finally
            {
            try
                {
                // Errors from close are ignored, so they cannot replace the result or an exception
                // already thrown.
                if (br != null) br.close();
                }
            catch(IOException ioe)
                {
                }
            }

        Ts("isReallyVersion3="+isV3);
        xs("isReallyVersion3");
        return isV3;
        }

    private synchronized void v2CopySegment(
        String reqSuffix,
        String dbName,
        String dbKey,
        String dbTargetName,
        String dbTargetKey)
        throws VoiceManagerException
        {
        E("v2CopySegment");
        int rc = -1;
        String sErr = "";
        T("dbName = "+dbName+", dbKey = "+dbKey+", dbTargetName = "+dbTargetName+", dbTargetKey = "+dbTargetKey);
        // Each call opens the record database under its own requester name, "JavaIVR_D" plus the
        // given suffix, with an empty password. An open failure throws type 4 before the try
        // block, so there is no session to close.
        String dbReq = "JavaIVR_D"+reqSuffix;
        String dbPassword = "";

        dbapi = new DatabaseAPI();
        rc = dbapi.OpnSesDAE(dbReq, dbPassword, 1, 255, 0, 1, 0);
        if (rc != 0)
            {
            sErr = "OpnSesDAE rc="+rc;
            T(sErr);
            throw new VoiceManagerException(4, sErr);
            }

        int recordLength = 0;
        // One 4096-byte buffer is reused for every record, and only its first recordLength bytes
        // are written to the target.
        byte[] buf = new byte[4096];
        String longKey = "";
        String targetLongKey = "";
        int i = 0;

        try
            {
            try
                {
                longKey = mkDataKey(dbKey);
                targetLongKey = mkDataKey(dbTargetKey);
                }
            catch(VoiceManagerException vme)
                {
                // Key errors are rethrown with type 4, the type this method uses for general
                // failures.
                vme.setExceptionType(4);
                throw vme;
                }

            // Copies record i of the source to record i of the target, with both keys advancing
            // together from record 000. A failed read leaves rc nonzero, and the next pass breaks
            // before reading again. The loop also ends after a record shorter than the buffer or
            // after record 999.
            IMAGE: for (i = 0; i < 1000; i++) // at most 1000 records per key
                {
                if (rc != 0) break IMAGE;

                rc = dbapi.GetRecDA(dbName, 1, longKey, 19, 0, buf.length, buf);

                sErr = "GetRecDA returned "+rc;
                T(sErr);

                if (rc != 0) continue IMAGE;

                recordLength = dbapi.getRecordLength();

                // PutRecDA's return code is only traced here. A nonzero value stops the loop on
                // the next pass or at the short-record break, and is reported after the loop.
                rc = dbapi.PutRecDA(dbTargetName, targetLongKey, 19, 2, recordLength, buf);

                sErr = "PutRecDA returned "+rc;
                T(sErr);
                // a record shorter than the buffer is the last one
                if (recordLength != buf.length) break IMAGE;

                // Keys are advanced only below 999, because incKey throws at 999; the loop bound
                // then ends the copy.
                if (i < 999)
                    {
                    longKey = incKey(longKey);
                    targetLongKey = incKey(targetLongKey);
                    }
                }

            // Return codes 4 and 207 give exception type 5, and any other failure gives type 4. On
            // success, i is the index of the last record copied, and target records from i+1
            // upward are removed. Example: copying a three-record source over a five-record target
            // writes records 0 to 2, then deletes records 3 and 4.
            if ((rc == 4) || (rc == 207))
                {
                throw new VoiceManagerException(5, sErr);
                }
            else if (rc != 0)
                {
                throw new VoiceManagerException(4, sErr);
                }
            else
                {
                //Delete old data from database
                t("Deleting old data from database");

                //nothing follows the last possible record position
                if (i < 999)
                    {
                    //deleteRecordsFrom works out how many records to delete
                    deleteRecordsFrom(dbTargetName, dbTargetKey, i+1);
                    }
                }
            }
        finally
            {
            T("finally");
            if (dbapi != null)
                {
                // The session is closed and dbapi cleared on every path that reached the try, so
                // the field is null again between operations.
                dbapi.CloSesDA();
                dbapi = null;
                }
            }

        X("v2CopySegment");
        }

    private synchronized void v3CopySegment(
        String dbName,
        String dbKey,
        String dbTargetName,
        String dbTargetKey)
        throws VoiceManagerException
        {
        E("v3CopySegment");

        VADapi api = new VADapi();
        int rc = -1;
        String sErr = "";
        String applName = null;
        String targetApplName = null;
        String lang = null;
        String targetLang = null;
        boolean destroy = false;
        boolean desynch = false;

        // Opens a store session with a null argument. A failure throws type 4 before the try
        // block, so no close is attempted.
        rc = api.OpnSesVAD(null);
        if (rc != 0)
            {
            sErr = "that the base voice response system could not be contacted (OpnSesVAD: rc="+rc+")";
            T(sErr);
            throw new VoiceManagerException(4, sErr);
            }

        try
            {
            // Application and language names are derived from both database names inside the try,
            // so the finally block still closes the session when a name is bad. A bad source name
            // throws type 5, and a bad target name throws type 4.
            applName = DTIVoiceDataMap.getApplNameFromV3DbName(dbName);
            lang     = DTIVoiceDataMap.getLangFromV3DbName(dbName);
            targetApplName = DTIVoiceDataMap.getApplNameFromV3DbName(dbTargetName);
            targetLang     = DTIVoiceDataMap.getLangFromV3DbName(dbTargetName);

            if (applName == null || lang == null)
                {
                sErr = "Bad v3 database name: "+dbName;
                T(sErr);
                throw new VoiceManagerException(5, sErr);
                }

            if (targetApplName == null || targetLang == null)
                {
                sErr = "Bad v3 database name: "+dbTargetName;
                T(sErr);
                throw new VoiceManagerException(4, sErr);
                }
            // The source must query with rc 0. The target may query with 0 or with 444, which
            // v3Export reports as segment not found, and only then is the copy made. destroy and
            // desynch record which segments were queried, so access is released for exactly those
            // in the finally block.
            rc = api.VADQuerySEGProperties(applName, lang, dbKey, 2);

            sErr = "VADQuerySEGProperties for source returned "+rc;
            T(sErr);

            if (rc == 0)
                {
                destroy = true;
                rc = api.VADQuerySEGProperties(targetApplName, targetLang, dbTargetKey, 2);

                sErr = "VADQuerySEGProperties for target returned "+rc;
                T(sErr);
                if (rc == 0 || rc == 444)
                    {
                    desynch = true;
                    rc = api.VADCopySEG(applName, lang, dbKey, targetApplName, targetLang, dbTargetKey, 1);
                    T("applName = "+applName+", lang = "+lang+", dbKey = "+dbKey+", targetApplName = "+targetApplName+", targetLang = "+targetLang+", dbTargetKey = "+dbTargetKey);

                    sErr = "VADCopySEG returned "+rc;
                    T(sErr);
                    }
                }
            else if (rc == 444)
                {
                // A source query returning 444, 447 or 448 gives type 5. Any other nonzero code
                // left in rc, from either query or from VADCopySEG, gives type 4 below.
                throw new VoiceManagerException(5, sErr);
                }
            else if (rc == 447 || rc == 448)
                {
                throw new VoiceManagerException(5, sErr);
                }
            if(rc != 0)
                {
                throw new VoiceManagerException(4, sErr);
                }
            }
        finally
            {
            // Release calls run only for segments that were queried, and the session is closed
            // last.
            if (destroy) api.VADReleaseSEGAccess(applName, lang, dbKey);
            if (desynch) api.VADReleaseSEGAccess(targetApplName, targetLang, dbTargetKey);
            api.CloSesVAD();
            }
        X("v3CopySegment");
        }

    private synchronized void v2DeleteSegment(
        String reqSuffix,
        String dbName,
        String dbKey)
        throws VoiceManagerException
        {
        E("v2DeleteSegment");
        int rc = -1;
        String sErr = "";
        T("dbName = "+dbName+", dbKey = "+dbKey);
        // Opens a session under its own requester name, and an open failure throws type 3.
        String dbReq = "JavaIVR_D"+reqSuffix;
        String dbPassword = "";

        dbapi = new DatabaseAPI();

        rc = dbapi.OpnSesDAE(dbReq, dbPassword, 1, 255, 0, 1, 0);
        if (rc != 0)
            {
            sErr = "OpnSesDAE rc="+rc;
            T(sErr);
            throw new VoiceManagerException(3, sErr);
            }

        String longKey = "";
        byte[] buf = new byte[0];

        try
            {
            try
                {
                longKey = mkDataKey(dbKey);
                }
            catch(VoiceManagerException vme)
                {
                // A bad key is rethrown as type 3, the general failure type for deletes.
                vme.setExceptionType(3);
                throw vme;
                }

            // A single PutRecDA with an empty buffer is issued on the record 000 data key, the
            // same call form deleteRecordsFrom uses for each record. rc 4 or 207 becomes type 104,
            // and any other nonzero code becomes type 3. The text record key is not touched.
            rc = dbapi.PutRecDA(dbName, longKey, 19, 0, 0, buf);

            sErr = "PutRecDA returned "+rc;
            T(sErr);

            if ((rc == 4) || (rc == 207))
                {
                throw new VoiceManagerException(104, sErr);
                }
            else
                {
                if (rc != 0)
                    {
                    throw new VoiceManagerException(3, sErr);
                    }
                }
            }
        finally
            {
            if (dbapi != null)
                {
                dbapi.CloSesDA();
                dbapi = null;
                }
            }

        X("v2DeleteSegment");
        }

    private synchronized void v3DeleteSegment(
        String dbName,
        String dbKey)
        throws VoiceManagerException
        {
        E("v3DeleteSegment");

        VADapi api = new VADapi();
        int rc = -1;
        String sErr = "";
        String applName = null;
        String lang = null;
        boolean destroy = false;

        // Opens a store session, and a failure to open it throws type 3.
        rc = api.OpnSesVAD(null);
        if (rc != 0)
            {
            sErr = "that the base voice response system could not be contacted (OpnSesVAD: rc="+rc+")";
            T(sErr);
            throw new VoiceManagerException(3, sErr);
            }

        // A database name that yields no application or no language fails with type 3.
        applName = DTIVoiceDataMap.getApplNameFromV3DbName(dbName);
        lang     = DTIVoiceDataMap.getLangFromV3DbName(dbName);
        if (applName == null || lang == null)
            {
            sErr = "Bad v3 database name: "+dbName;
            T(sErr);
            throw new VoiceManagerException(3, sErr);
            }

        try
            {
            rc = api.VADQuerySEGProperties(applName, lang, dbKey, 2);

            sErr = "VADQuerySEGProperties for returned "+rc;
            T(sErr);

            // Query code 0 leads to VADDeleteSEG. Code 444 needs no delete but still marks the
            // segment for release. The second switch maps the final rc: 0 succeeds, 444, 447 and
            // 448 give type 104, and anything else gives type 3, so a missing segment is reported
            // as type 104.
            switch(rc)
                {
                case 0:
                    destroy = true;
                    rc = api.VADDeleteSEG(applName, lang, dbKey);

                    T("applName = "+applName+", lang = "+lang+", dbKey = "+dbKey);

                    sErr = "VADDeleteSEG returned "+rc;
                    T(sErr);
                    break;
                case 444:
                    destroy = true;
                    break;
                default:
                    break;
                }

            switch(rc)
                {
                case 0:
                    break;
                case 444:
                case 447:
                case 448:
                    throw new VoiceManagerException(104, sErr);
                default:
                    throw new VoiceManagerException(3, sErr);
                }
            }
        finally
            {
            if (destroy) api.VADReleaseSEGAccess(applName, lang, dbKey);
            api.CloSesVAD();
            }
        X("v3DeleteSegment");
        }

    private synchronized void v2Import(
        String reqSuffix,
        String dbName,
        String dbKey,
        byte[] text,
        boolean replace)
        throws VoiceManagerException
        {
        E("v2Import");
        int rc = -1;
        // Opens its own session under a fresh requester name. Failures in this method throw
        // VoiceManagerException without a type argument, unlike the copy and delete paths.
        String dbReq = "JavaIVR_D"+reqSuffix;
        String dbPassword = "";

        dbapi = new DatabaseAPI();

        rc = dbapi.OpnSesDAE(dbReq, dbPassword, 1, 255, 0, 1, 0);
        if (rc != 0)
            {
            String sErr = "OpnSesDAE rc="+rc;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        try
            {
            // The text key differs from every data key at position 15, where it has 'T' and data
            // keys have a space, so the two kinds never collide. Whether the text key exists
            // decides the branch below.
            String rc0 = mkTextKey(dbKey);
            rc = dbapi.GetKeyND(dbName, 1, rc0, 19);

            // GetKeyND rc 0 means the text record was found, 4 that it was not, and 207 that the
            // database is missing, as the trace messages state. Any other code fails.
            switch(rc)
                {
                case 0:
                    t("Text record already exists");
                    String rc1 = mkDataKey(dbKey);
                    rc = dbapi.GetKeyND(dbName, 1, rc1, 19);
                    // For an existing text record, the first data record is checked too. If it
                    // exists, replace must be true; if it does not, writing simply starts at
                    // record 000.
                    if (((rc != 0) && (rc != 4)))
                        {
                        String sErr = "GetKeyND returned "+rc;
                        T(sErr);
                        throw new VoiceManagerException(sErr);
                        }

                    if ((rc == 0) && (replace == false))
                        {
                        String sErr = "Data record exists. Replace mode not enabled";
                        T(sErr);
                        throw new VoiceManagerException(sErr);
                        }

                    if (rc == 4)
                        t("Data records do not exist");

                    // write data to database
                    t("Writing data to database");
                    // Records left beyond the ones just written are removed. Example: writing 2
                    // records, 0 and 1, over an older 5 passes record 2 onward to
                    // deleteRecordsFrom. When all 1000 records were written, nothing follows them.
                    int lastRecord = writeDataRecords(dbName, dbKey, text);

                    //Delete old data from database
                    t("Deleting old data from database");
                    if (lastRecord < 999)
                        {
                        // remove records left over after the last one written
                        deleteRecordsFrom(dbName, dbKey, lastRecord+1);
                        }

                    break;
                case 4:
                    t("Text record does not exist. Creating ...");

                    // The text record is created with an empty body. No leftover cleanup follows
                    // in this branch, since a missing text record is taken to mean there are no
                    // data records.
                    rc = dbapi.PutRecDA(dbName, rc0, 19, 1, 0, new byte[0]);

                    if (rc != 0)
                        {
                        String sErr = "PutRecDA returned "+rc;
                        T(sErr);
                        throw new VoiceManagerException(sErr);
                        }

                    // write data to database
                    t("Writing data to database");
                    writeDataRecords(dbName, dbKey, text);

                    break;
                case 207:
                    t("Database does not exist. Creating ...");

                    // The new database uses 19-character keys, matching mkTextKey and mkDataKey,
                    // and 4096 as its third value, matching the record buffers in the read and
                    // write helpers.
                    rc = dbapi.CreateDA(dbName, 19, 4096, 32);

                    if (rc != 0)
                        {
                        String sErr = "CreateDA returned "+rc;
                        T(sErr);
                        throw new VoiceManagerException(sErr);
                        }

                    // create text record
                    t("Text record does not exist. Creating ...");

                    rc = dbapi.PutRecDA(dbName, rc0, 19, 1, 0, new byte[0]);

                    if (rc != 0)
                        {
                        String sErr = "PutRecDA returned "+rc;
                        T(sErr);
                        throw new VoiceManagerException(sErr);
                        }

                    // write data to database
                    t("Writing data to database");
                    writeDataRecords(dbName, dbKey, text);

                    break;
                default:
                    String sErr = "GetKeyND returned "+rc;
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                }
            }
        finally
            {
            if (dbapi != null)
                {
                dbapi.CloSesDA();
                dbapi = null;
                }
            }
        X("v2Import");
        }

    private synchronized byte[] v2Export(
        String reqSuffix,
        String dbName,
        String dbKey)
        throws VoiceManagerException
        {
        byte[] text = null;

        E("v2Export");

        int rc = -1;
        String dbReq = "JavaIVR_D"+reqSuffix;
        String dbPassword = "";

        dbapi = new DatabaseAPI();

        rc = dbapi.OpnSesDAE(dbReq, dbPassword, 1, 255, 0, 1, 0);
        if (rc != 0)
            {
            String sErr = "OpnSesDAE rc="+rc;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        // An empty array comes back when the first record cannot be read, because readDataRecords
        // stops quietly on any nonzero code.
        try
            {
            // read data from database
            text = readDataRecords(dbName, dbKey);
            }
        finally
            {
            if (dbapi != null)
                {
                dbapi.CloSesDA();
                dbapi = null;
                }
            }

        t("Returning "+text.length+" bytes data");

        X("v2Export");

        return text;
        }

    // Reads all the records which have the same short key.
    private byte[] readDataRecords(String dbName, String dbKey)
        throws VoiceManagerException
        {
        e("readDataRecords");

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int rc = 0;
        byte[] b = new byte[4096];
        // Reads from record 000, appending each record's bytes, until a read fails, a record is
        // shorter than 4096 bytes, or 1000 records are read. No return code is treated as an
        // error. Example: records of 4096, 4096 and 1808 bytes give 10000 bytes. For an exact
        // multiple of 4096, the read after the last full record fails and ends the loop.
        String dataKey = mkDataKey(dbKey);

        for (int i = 0; i < 1000; i++)
            {
            rc = dbapi.GetRecDA(dbName, 1, dataKey, 19, 0, b.length, b);

            T("GetRecDA returned "+rc+". file = "+dbName+", dataKey = "+dataKey);

            if (rc != 0)
                {
                break;
                }

            int recordLength = dbapi.getRecordLength();
            bos.write(b, 0, recordLength);

            if (recordLength != b.length)
                {
                break;
                }
            else
                {
                // Read next record
                if (i < 999)
                    {
                    // incKey throws at 999, so the key is advanced only below it, and the loop
                    // bound ends the read after record 999.
                    dataKey = incKey(dataKey);
                    }
                }
            }
        x("readDataRecords");
        return bos.toByteArray();
        }

    // Writes the data over successive records.
    private int writeDataRecords(String dbName, String dbKey, byte[] data)
        throws VoiceManagerException
        {
        e("writeDataRecords");

        int rc = 0;
        // Splits data into chunks of at most 4096 bytes, record i holding the bytes from offset
        // 4096*i, and returns the index of the last record written. Example: 10000 bytes give
        // records 0, 1 and 2 of 4096, 4096 and 1808 bytes, and the result is 2. 8192 bytes give
        // two full records and 1. Empty data still writes one empty record 0 and returns 0.
        int maxLen = 4096;
        byte[] b = new byte[maxLen];

        t("data length="+data.length);

        // b is allocated a second time, and only its first clen bytes are sent on each write.
        b = new byte[maxLen];

        int i = 0;
        int len = data.length;

        String dataKey = mkDataKey(dbKey);

        while (true)
            {
            int clen = (len >= maxLen) ? maxLen : len;

            len -= clen;

            System.arraycopy(data, maxLen * i, b, 0, clen);

            rc = dbapi.PutRecDA(dbName, dataKey, 19, 2, clen, b);

            if (rc != 0)
                {
                String sErr = "PutRecDA returned "+rc;
                T(sErr);
                throw new VoiceManagerException(sErr);
                }

            // Writing stops at record 999 even if data remains, so at most 4096000 bytes are
            // stored and anything beyond is not written, with no error.
            if ((i >= 999) || (len <= 0))
                {
                t("Last record written="+i);
                break;
                }
            // Write next record
            dataKey = incKey(dataKey);
            i++;
            }
        x("writeDataRecords");
        return i;
        }

    // Delete records in the range shortKey xxxxx000 to shortKey xxxxx999
    // starting at record number recNo. To delete all, pass recNo = 0.
    private void deleteRecordsFrom(String dbName, String dbKey, int recNo)
        throws VoiceManagerException
        {
        e("deleteRecordsFrom");
        t("Deleting from record: "+recNo);

        // Scans forward from recNo with GetKeyND to find the last existing record. It then deletes
        // from that record back down to recNo, using the same PutRecDA form that v2DeleteSegment
        // uses.
        String dataKey = mkDataKey(dbKey, recNo);

        int jRead = recNo;
        int rc = dbapi.GetKeyND(dbName, 1, dataKey, 19);

        // When the next key is missing (rc 4), the key is stepped back to the last one found, and
        // because rc is no longer 0 the scan ends. Any other nonzero code throws. Example: recNo 3
        // with records 3 and 4 present ends with the key for record 4.
        while ((rc == 0) && (jRead < 999))
            {
            jRead ++;
            dataKey = incKey(dataKey);
            rc = dbapi.GetKeyND(dbName, 1, dataKey, 19);
            if (rc == 4)
                {
                jRead --;
                dataKey = decKey(dataKey);
                continue;
                }
            if (rc != 0)
                {
                String sErr = "GetKeyND returned "+rc;
                T(sErr);
                throw new VoiceManagerException(sErr);
                }
            }

        // If record recNo itself is missing, the scan never runs and lastRecord equals recNo, so
        // one delete is still issued for that key.
        int lastRecord = getRecNoFromFullKey(dataKey);
        t("... to record: "+lastRecord);

        // Deletes from the highest record down. The key is stepped back only while it is above
        // recNo, so decKey is never asked to go below it; at recNo 0, for example, decKey would
        // throw. The return codes of these deletes are ignored.
        while (lastRecord >= recNo)
            {
            dbapi.PutRecDA(dbName, dataKey, 19, 0, 0, new byte[0]);
            if (lastRecord > recNo) dataKey = decKey(dataKey);
            lastRecord--;
            }
        x("deleteRecordsFrom");
        }

    // Make text record primary key
    private String mkTextKey(String dbKey)
        throws VoiceManagerException
        {
        e("mkTextKey");
        // Pads the short key with spaces to 15 characters and appends "T   ", always giving 19
        // characters. For example, "HELLO" becomes "HELLO", ten spaces, then "T   ". Keys longer
        // than 15 characters are rejected.
        if (dbKey.length() > 15)
            {
            String sErr = "Database short key is too long: "+dbKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }
        StringBuffer sb = new StringBuffer(dbKey);
        for (int i = dbKey.length(); i < 15; i ++)
            sb.append(' ');
        sb.append("T   ");
        String textKey = sb.toString();
        x("mkTextKey");
        return textKey;
        }

    // Make data record primary key
    private String mkDataKey(String dbKey, int recNo)
        throws VoiceManagerException
        {
        e("mkDataKey");
        // Record numbers must lie between 0 and 999, because they are written as exactly three
        // digits.
        if ((recNo < 0) || (recNo > 999))
            {
            String sErr = "Illegal record number: "+recNo;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }
        if (dbKey.length() > 15)
            {
            String sErr = "Database short key is too long: "+dbKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }
        // The short key is padded with spaces to 16 characters and the buffer grown to 19.
        // Positions 16 to 18 are then set to the hundreds, tens and units digits, so "HELLO" with
        // recNo 42 gives "HELLO", eleven spaces, "042". Position 15 is always a space here, which
        // keeps data keys apart from text keys.
        StringBuffer sb = new StringBuffer(dbKey);
        for (int i = dbKey.length(); i < 16; i ++)
            {
            sb.append(' ');
            }

        sb.setLength(19);
        sb.setCharAt(18,String.valueOf(recNo % 10).charAt(0));
        int ten = recNo / 10;
        sb.setCharAt(17,String.valueOf(ten % 10).charAt(0));
        int hunds = ten / 10;
        sb.setCharAt(16,String.valueOf(hunds % 10).charAt(0));

        String longKey = sb.toString();
        t("longKey = " + longKey);
        x("mkDataKey");
        return longKey;
        }

    // Make data record primary key
    private final String mkDataKey(String dbKey)
        throws VoiceManagerException
        {
        // Key of the first data record, number 000.
        return(mkDataKey(dbKey, 0));
        }

    // Make database key by incrementing number portion of database key only if number less than 999
    private String incKey(String oldKey)
        throws VoiceManagerException
        {
        e("IncKey");
        t("old key ="+oldKey);
        // Requires a 19-character key whose last three characters parse as a number. A key ending
        // "041" becomes one ending "042", while a key ending "999" throws because there is no
        // record 1000.
        if (oldKey.length() != 19)
            {
            String sErr = "Database key has incorrect length: '"+oldKey+"'";
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        StringBuffer newKey = new StringBuffer(oldKey);

        int keyNo = -1;
        try
            {
            keyNo = Integer.parseInt(oldKey.substring(16, 19));
            }
        catch (NumberFormatException ex)
            {
            String sErr = "Invalid database key: "+oldKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        if ((keyNo < 0) || (keyNo >= 999))
            {
            String sErr = "No more records available for this key: "+oldKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        keyNo ++;

        newKey.setCharAt(18,String.valueOf(keyNo % 10).charAt(0));
        int ten = keyNo / 10;
        newKey.setCharAt(17,String.valueOf(ten % 10).charAt(0));
        int hunds = ten / 10;
        newKey.setCharAt(16,String.valueOf(hunds % 10).charAt(0));

        String k = newKey.toString();
        t("new key ="+k);
        x("IncKey");

        return k;
        }

    // Get data record number in record part of string
    private int getRecNoFromFullKey(String dataKey)
        throws VoiceManagerException
        {
        e("getRecNoFromFullKey");
        t("key ="+dataKey);
        // Reads the three-digit record number at positions 16 to 18, so a key ending "007" gives
        // 7.
        if (dataKey.length() != 19)
            {
            String sErr = "Database key has incorrect length: "+dataKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        int rec = 0;
        try
            {
            rec = Integer.parseInt(dataKey.substring(16, 19));
            }
        catch (NumberFormatException ex)
            {
            String sErr = "Invalid database key: "+dataKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        x("getRecNoFromFullKey");
        return rec;
        }

    // Return first 16 characters of key
    private String getShortKeyFullKey(String dataKey)
        throws VoiceManagerException
        {
        e("getShortKeyFullKey");
        t("key ="+dataKey);
        // Returns positions 0 to 15: the space-padded short key shared by all the data records of
        // one segment.
        if (dataKey.length() != 19)
            {
            String sErr = "Database key has incorrect length: "+dataKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        String sk = dataKey.substring(0, 16);
        t("short key ="+sk);
        x("getShortKeyFullKey");
        return sk;
        }

    // Make database key by decrementing number portion of database key only if number greater than 0
    private String decKey(String oldKey)
        throws VoiceManagerException
        {
        e("decKey");
        t("old key ="+oldKey);
        // Mirror of incKey: a key ending "042" becomes one ending "041", and a key ending "000"
        // throws.
        if (oldKey.length() != 19)
            {
            String sErr = "Database key has incorrect length: "+oldKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        StringBuffer newKey = new StringBuffer(oldKey);

        int keyNo = -1;
        try
            {
            keyNo = Integer.parseInt(oldKey.substring(16, 19));
            }
        catch (NumberFormatException ex)
            {
            String sErr = "Invalid database key: "+oldKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        if ((keyNo <= 0) || (keyNo > 999))
            {
            String sErr = "No more records available for this key: "+oldKey;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        keyNo --;

        newKey.setCharAt(18,String.valueOf(keyNo % 10).charAt(0));
        int ten = keyNo / 10;
        newKey.setCharAt(17,String.valueOf(ten % 10).charAt(0));
        int hunds = ten / 10;
        newKey.setCharAt(16, String.valueOf(hunds % 10).charAt(0));

        String k = newKey.toString();
        t("new key ="+k);
        x("decKey");
        return k;
        }

    private synchronized void v3Import(
        String dbName,
        String dbKey,
        AudioData ad,
        boolean replace)
        throws VoiceManagerException
        {
        E("v3Import");
        t("dbName="+dbName+",dbKey="+dbKey);
        int rc = -1;
        String applName = null;
        String lang = null;
        int encoding = -1;
        boolean destroy = false;
        boolean segmentExists = false;
        VADSEGRecording recording = null;
        VADSEGProperties props = null;
        Item vsc = null;

        VADapi api = new VADapi();

        // Opens a store session, and a failure throws before the try block.
        rc = api.OpnSesVAD(null);
        if (rc != 0)
            {
            String sErr = "that the base voice response system could not be contacted (OpnSesVAD: rc="+rc+")";
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        // Application and language come from the database name, and if either is null the import
        // fails.
        applName = DTIVoiceDataMap.getApplNameFromV3DbName(dbName);
        lang = DTIVoiceDataMap.getLangFromV3DbName(dbName);

        if (applName == null || lang == null)
            {
            String sErr = "Bad v3 database name: "+dbName;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        try
            {
            // Query rc 0 means the segment exists, so the import needs replace; rc 444 means it is
            // new. Both mark the segment for release in the finally block, and any other code
            // fails.
            rc = api.VADQuerySEGProperties(applName, lang, dbKey, 2);
            if (rc == 0)
                {
                destroy = true;

                if (replace == false)
                    {
                    String sErr = "Error: Segment exists: "+dbKey;
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                    }
                segmentExists = true;
                }
            else if (rc == 444)
                {
                destroy = true;
                }
            else
                {
                String sErr = "VADQuerySEGProperties: rc="+rc;
                T(sErr);
                throw new VoiceManagerException(sErr);
                }

            // map the audio format encoding to the VAD encoding
            switch (ad.format.encoding)
                {
                // Maps the AudioFormat encoding to the store's code: 2 stays 2, 3 becomes 1, and 5
                // becomes 3. v3Export applies the reverse mapping, so a segment written here reads
                // back with the same encoding.
                case 2:
                    encoding = 2;
                    break;
                case 3:
                    encoding = 1;
                    break;
                case 5:
                    encoding = 3;
                    break;
                default:
                    String sErr = "Attempting to import voice of unknown encoding: "+ad.format.encoding;
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                }

            // The stored sample size is 4 for encoding 5 and 8 for the other two, taken from the
            // encoding rather than from ad.format.bits. The sampling rate is copied from the
            // format.
            props = new VADSEGProperties("",
                                ad.format.samplingRate,
                                encoding,
                                ad.format.encoding==5?4:8);

            // An existing segment has its properties updated, and a new one has them created. The
            // return codes of these two calls are not checked; only the recording write below is.
            if (segmentExists)
                api.VADSetSEGProperties(applName, lang, dbKey, props);
            else
                api.VADCreateSEGProperties(applName, lang, dbKey, props);

            // The whole data array becomes the recording, wrapped in an Item for
            // VADSetSEGRecording.
            recording = new VADSEGRecording(ad.data.length, ad.data);

            vsc = new Item();
            vsc.setData(recording);

            int status = api.VADSetSEGRecording(applName, lang, dbKey, vsc, props);
            if (status != 0)
                {
                String sErr = "VADSetSEGRecording: rc="+status;
                T(sErr);
                throw new VoiceManagerException(sErr);
                }
            }
        finally
            {
            if (destroy) api.VADReleaseSEGAccess(applName, lang, dbKey);
            api.CloSesVAD();
            }
        X("v3Import");
        }

    private synchronized AudioData v3Export(
        String dbName,
        String dbKey)
        throws VoiceManagerException
        {
        E("v3Export");
        t("dbName="+dbName+",dbKey="+dbKey);
        int rc = -1;
        VADSEGProperties props = null;
        String applName = null;
        String lang = null;
        AudioFormat fmt = null;
        boolean destroy = false;

        AudioData adata = null;

        VADapi api = new VADapi();

        rc = api.OpnSesVAD(null);
        if (rc != 0)
            {
            String sErr = "that the base voice response system could not be contacted (OpnSesVAD: rc="+rc+")";
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        // The name is parsed here rather than by DTIVoiceDataMap. The application is the text
        // before the first '_', which must be at most 5 characters long, and the language is
        // exactly the two characters between it and the first '.'. Example: "ABC_US.SEG" gives pos
        // 3 and pos2 6, so application "ABC" and language "US"; "ABC_USA.SEG" fails because pos2
        // is 7.
        int pos = dbName.indexOf('_');
        if (pos == -1 || pos > 5)
            {
            String sErr = "Bad database name: "+dbName;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        applName = dbName.substring(0,pos);

        int pos2 = dbName.indexOf('.');
        if (pos2 != pos+3)
            {
            String sErr = "Bad database name: "+dbName;
            T(sErr);
            throw new VoiceManagerException(sErr);
            }

        lang = dbName.substring(pos+1,pos2);

        try
            {
            // A missing segment (444) is still marked for release before the exception, so the
            // finally block releases it. Other nonzero codes throw without a release.
            rc = api.VADQuerySEGProperties(applName, lang, dbKey, 2);
            if (rc != 0)
                {
                if (rc == 444)
                    {
                    destroy = true;
                    String sErr = "VADQuerySEGProperties: segment not found: "+dbKey;
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                    }
                else
                    {
                    String sErr = "VADQuerySEGProperties: rc="+rc;
                    T(sErr);
                    throw new VoiceManagerException(sErr);
                    }
                }
            destroy = true;
            // The recording is read into an array sized by SEG_PROP_LENGTH, and the whole array
            // becomes the audio data. The encoding, sampling rate and sample size are then taken
            // from the props object that SEG_PROP_STRUCT returned.
            props = api.SEG_PROP_STRUCT();
            byte[] bb = new byte[api.SEG_PROP_LENGTH()];

            rc = api.VADQuerySEGRecording(applName, lang, dbKey, bb, bb.length);
            if (rc != 0)
                {
                String sErr = "VADQuerySEGRecording: rc="+rc;
                T(sErr);
                throw new VoiceManagerException(sErr);
                }
            fmt = new AudioFormat();
            // map the VAD encoding to the audio format encoding
            switch(props.encoding)
                {
                // Reverse of the mapping in v3Import: store code 1 gives encoding 3, 2 gives 2,
                // and 3 gives 5. Any other code fails.
                case 1:
                    fmt.encoding = 3;
                    break;
                case 2:
                    fmt.encoding = 2;
                    break;
                case 3:
                    fmt.encoding = 5;
                    break;
                default:
                    String sErr = "VADQuerySEGRecording returned unknown voice encoding: "+props.encoding;
                    T(sErr);
                    throw new VoiceManagerException(sErr);
            }
            fmt.samplingRate = props.sample_rate;
            fmt.bits = props.sample_size;
            // default to one channel and no mix
            fmt.channels = 1;
            fmt.outputChannelMix = 0;

            adata = new AudioData(fmt, bb);
            }
        finally
            {
            if (destroy) api.VADReleaseSEGAccess(applName, lang, dbKey);
            api.CloSesVAD();
            }
        X("v3Export");
        return adata;
        }

    /**
     * Instance trace helpers, all writing through tl1. E and X record method entry and exit at
     * level 2, T writes messages at level 3, e and x record entry and exit at level 4, and t
     * writes messages at level 5.
     */
    private final void E(String method)
        {
        TraceSupport.e(2, this, method, tl1);
        }

    private final void X(String method)
        {
        TraceSupport.x(2, this, method, tl1);
        }

    private final void T(String method)
        {
        TraceSupport.t(3, this, method, tl1);
        }

    private final void e(String method)
        {
        TraceSupport.e(4, this, method, tl1);
        }

    private final void x(String method)
        {
        TraceSupport.x(4, this, method, tl1);
        }

    private final void t(String method)
        {
        TraceSupport.t(5, this, method, tl1);
        }

    /**
     * Static counterparts for the static methods, naming the source by the class name string
     * instead of this. Their levels match those of the instance helpers.
     */
    private static final void Es(String method)
        {
        TraceSupport.e(2, "DTIVoiceManager", method, tl1);
        }

    private static final void Xs(String method)
        {
        TraceSupport.x(2, "DTIVoiceManager", method, tl1);
        }

    private static final void Ts(String method)
        {
        TraceSupport.t(3, "DTIVoiceManager", method, tl1);
        }

    private static final void es(String method)
        {
        TraceSupport.e(4, "DTIVoiceManager", method, tl1);
        }

    private static final void xs(String method)
        {
        TraceSupport.x(4, "DTIVoiceManager", method, tl1);
        }

    private static final void ts(String method)
        {
        TraceSupport.t(5, "DTIVoiceManager", method, tl1);
        }
    }
