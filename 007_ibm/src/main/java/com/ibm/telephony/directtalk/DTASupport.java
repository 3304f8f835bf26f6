package com.ibm.telephony.directtalk;

import java.util.Hashtable;

/** <p>This class is used to provide common function required both by
the client and server side of message passing between application and
the CM.

The common function includes:
<ul>
<li>Resolving the directory for CM data (that should be visible to the
    application) - {@link #nativeGetDataPath}.</li>
<li>Trace support</li>
<li>{@link #nativeImportVoice} which is used to write incoming data to disk.</li>
<li>{@link #nativeExportVoice} which is used to send outgoing data.</li>
<li>{@link #nativeIsALaw(boolean)}.  Determines if A-law support is available at the
this host.</li>
<li>Locking and unlocking files</li>
<li>Audio conversion</li>
<li>{@link #getSysMaxRecordTime}</li>
</ul> */

public class DTASupport {

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTASupport.java, DTA, Park, updtIY51179 SID=1.7 modified 02/02/13 17:55:19 extracted 04/01/14 20:02:36";

    static final String copyright = "Licensed Materials - Property of IBM " +
                        "5648-A79 " +
                           "(C) Copyright IBM Corp. 1998, 2001 " +
                           "All Rights Reserved. " +
                           "US Government Users Restricted Rights - " +
                           "Use, duplication or disclosure restricted " +
                           "by GSA ADP Schedule Contract with IBM Corp.";

    //================================
    // Fields for load library section
    //================================
    /**
     * Native library loaded by this class.
     */
    protected static String LIB_NAME = "dtanm";
    /**
     * Only the first non-null listener is kept, and later calls to setTraceListener are ignored.
     */
    protected static TraceListener tl1 = null;

    // File descriptors of locked files, keyed by file name
    protected static Hashtable filename2fd = new Hashtable();
    
    /**
     * Audio format codes for the convertVoice natives. The converters below pass 4 (LINEAR) and 32
     * (DT6GSM) as literals.
     */
    private static final int ALAW = 0;
    private static final int ULAW = 1;
    private static final int LINEAR = 4;
    private static final int DT6GSM = 32;

    static {
        // The natives in this class cannot work without the library. The error is rethrown, so
        // class initialization fails instead of continuing with unbound methods.
        try {
            System.loadLibrary(LIB_NAME);
        } catch (SecurityException se) {
            se.printStackTrace();
            System.out.println("Can't load libray" + LIB_NAME);
            throw se;
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
            System.out.println("Can't find libray" + LIB_NAME);
            throw ule;
        }
    }

    /**
     Set TraceListener, unless one is already set
     */
    public static void setTraceListener(TraceListener tl)
    {
        if (tl1 == null) {
            tl1 = tl;
        }
    }

    native static String nativeGetDataPath();

    /**
     * The synchronized static natives all share the class lock, so only one of them runs at a time
     * across all threads.
     */
    synchronized static native int nativeImportVoice(byte[]   voicData,
                                                     short    size,
                                                     byte[]            fname,
                                                     boolean           bbc,
                                                     int               diagidx,
                                                     boolean           log);

    synchronized static native int nativeExportVoice(AudioData      voicData,
                                                     byte[]         fname,
                                                     boolean        log);

    synchronized static native int nativeExportVoiceOld(AudioData      voicData,
                                                        String         fname,
                                                        int            diagidx,
                                                        short          prompt_first,
                                                        short          prompt_post,
                                                        boolean        log);

    protected static void traceOut(String s)
    {
        TraceSupport.t(1,
            "com.ibm.telphony.directtalk.DTASupport", s, tl1);
    }

    public synchronized static native boolean nativeIsALaw(boolean whichLaw);

    public native static long nativeGetPathMax();

    public native static long nativeGetNameMax();

    /**
     * The descriptor is recorded before the lock attempt. If nativeLockFile fails, the file is
     * still open and unlockFile can close it. Only a negative descriptor counts as an open
     * failure, so 0 (stand-alone) goes on to lock.
     */
    public static boolean lockFile(String fileName)
    {
        int fd = nativeOpenFile(fileName);
        if (fd<0)
        {
             traceOut("nativeOpenFile failed, errno = "+nativeGetErrno());
             return false;
        }
        traceOut("lockFile " + fileName + " fd="+fd);
        filename2fd.put(fileName, new Integer(fd));
        if (nativeLockFile(fd)!=0)
        {
             traceOut("nativeLockFile "+fd+" failed, errno = "+nativeGetErrno());
             return false;
        }
        return true;
    }

    /**
     * The map entry is removed even when the close fails, so a second unlockFile for the same name
     * returns false.
     */
    public static boolean unlockFile(String fileName)
    {
        traceOut("unlockFile " + fileName);
        Integer fd = (Integer)filename2fd.get(fileName);
        if (fd==null) {
            traceOut("unlockFile " + fileName + " failed: no file descriptor");
            return false;
        }
            int rc = nativeCloseFile(fd.intValue());
            if (rc!=0) traceOut("nativeCloseFile "+fileName+" fd="+fd+" failed: errno="+nativeGetErrno());
            filename2fd.remove(fileName);
            return rc==0;
        
    }

    /**
     * @param fileName filename to open (and lock)
     * @return file descriptor of opened file, or -1 for error, or 0 if we
     * appear to be stand-alone
     */
    protected native static int nativeOpenFile(String fileName);

    /**
     * @param fd file descriptor of open file
     * @return 0 for success, -1 for error
     */
    protected native static int nativeCloseFile(int fd);

    /**
     * @param fd file descriptor of opened file
     * @return 0 for success, -1 for error
     */
    protected native static int nativeLockFile(int fd);

    protected native static int nativeGetErrno();

    /**
     * Convert an array of shorts containing linear values and return the
     * results as a byte array of GSM voice.
     *
     * @param linearIn linear voice data to be converted.
     * @param gsmOut converted GSM voice data.
     * @param gsmOffset Offset to place resulting GSM data
     * @throws AudioConverterException For any error
     */
    public static int linearToDt6GSM(short[] linearIn, byte[] gsmOut,
        int gsmOffset) throws AudioConverterException
    {
       // Converts from format 4 (LINEAR) to 32 (DT6GSM) and returns the native result unchanged.
       return convertVoice21(linearIn,
           4, gsmOut, 32, gsmOffset);
    }

    /**
     * Convert an array of bytes from GSM 610 to linear data
     *
     * @param gsmIn GSM voice data to be converted.
     * @param linearOut linear voice data.
     * @param linearOffset Offset to place resulting linear data
     * @throws AudioConverterException For any error
     */
    public static void Dt6GSMToLinear(byte[] gsmIn, short[] linearOut,
        int linearOffset) throws AudioConverterException
    {
      // The reverse conversion, from 32 (DT6GSM) to 4 (LINEAR).
      convertVoice12(gsmIn,
         32, linearOut, 4, linearOffset);
    }

        public synchronized static native int convertVoice11(byte[] bytesIn,
                int startFormat, byte[] bytesOut, int endFormat,
                int startIndex);

        public synchronized static native int convertVoice21(short[] shortIn,
                int startFormat, byte[] bytesOut, int endFormat,
                int startIndex);

        public synchronized static native int convertVoice12(byte[] bytesIn,
                int startFormat, short[] shortOut, int endFormat,
                int startIndex);

    public static native int getSysMaxRecordTime();
}
