package com.ibm.telephony.directtalk;

import java.io.IOException;
import java.util.Hashtable;

/**
 * <code>DTASupport</code> class: native support routines for voice
 * conversion, file locking and system limits.
 */
public class DTASupport	{

	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTASupport.java, DTA, Free, updtIY51400 SID=1.10 modified 03/04/08 10:01:02 extracted 04/02/11 22:32:45";
	static final String copyright =
	"Licensed Materials - Property of IBM 5648-A79 " +
	"(C) Copyright IBM Corp. 1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";


	public final static int STAND_ALONE = 0;
	public final static int SSI_CLIENT = 1;
	public final static int SSI_SERVER = 2;

	protected static String LIB_NAME = "dtanm";
	protected static TraceListener tl1;
	protected static Hashtable filename2fd = new Hashtable();

	static	{
		// tl1 starts as null so that the first setTraceListener call with a listener can install
		// it.
		tl1 = null;
		try	{
			// Every native method in this class depends on this library. Both failures are
			// rethrown, so the class fails to initialise instead of loading without it.
			System.loadLibrary(LIB_NAME);
		}
		catch (SecurityException e)	{
			e.printStackTrace();
			// Log a message whenever the library cannot be loaded.
			System.out.println("Can't load libray " + LIB_NAME);
			throw e;
		}
		catch (UnsatisfiedLinkError e)	{
			e.printStackTrace();
			// Log a message whenever the library cannot be found.
			System.out.println("Can't find libray " + LIB_NAME);
			throw e;
		}
	}

	/**
	 * Once tl1 holds a listener, later calls are ignored, including calls that pass null.
	 */
	public static void setTraceListener(TraceListener tl)	{
		if (tl1 == null)	{
			tl1 = tl;
		}
	}

	public static native String nativeGetDataPath();

	/**
	 * Synchronized static natives lock the DTASupport class object, so these conversions run one
	 * at a time across all threads.
	 */
	public synchronized static native int nativeImportVoice(byte[] ts, short encoding, byte[] pcm, boolean exact_rate, int max_bytes_to_convert, boolean overwrite);

	public synchronized static native int nativeExportVoice(AudioData ad, byte[] ts, boolean overwrite);

	static synchronized native int nativeExportVoiceOld(AudioData ad, String tsfile, int max_bytes_to_convert, short encoding, short chunk_rate, boolean overwrite);

	/**
	 * This always traces at level 1 and goes through whatever listener setTraceListener installed.
	 */
	protected static void traceOut(String s)	{
		// Trace level 1
		TraceSupport.t(1, "com.ibm.telphony.directtalk.DTASupport" , s, tl1);
	}

	/**
	 * Native function to determine if A or u law is the default.
	 */
	public synchronized static native boolean nativeIsALaw(boolean isADecode);

	public native static long nativeGetPathMax();

	public native static long nativeGetNameMax();

	// file locking code

	/** Opens then locks a file specified by the supplied pathname
	 * @param pathName The path to the file to lock
	 * @return true if the file was opened and locked
	 * <br>false if anything fails
	 */
	public static boolean lockFile(String pathName)	{
		// A negative descriptor means the open failed, and nothing is recorded in filename2fd
		// then.
		if (filename2fd.containsKey(pathName))	{
			unlockFile(pathName);
		}
		int fd = nativeOpenFile(pathName);
		if (fd < 0)	{
			traceOut("nativeOpenFile failed, errno = " + nativeGetErrno());
			return false;
		}
		traceOut("lockFile " + pathName + " fd=" + fd);
		// record this fd under it's path in the hashtable
		filename2fd.put(pathName,new Integer(fd));
		// The descriptor is recorded before locking, so unlockFile can still find and close it
		// when the lock fails.
		int error = nativeLockFile(fd);
		if (error != 0)	{
			traceOut("nativeLockFile " + fd + " failed, errno = " + nativeGetErrno());
			return false;
		}
		return true;
	}

	/** Unlocks a pathname previously locked by the method <code>lockFile</code>. The file is closed to remove the lock 
	 * @param pathName The path of the file to unlock
	 * @return true if the file was found, unlocked and closed
	 * <br>false if anything fails
	 */
	public static boolean unlockFile(String pathName)	{
		Integer fd;
		traceOut("unlockFile " + pathName);
		// Lookup this fd in the table mapping between paths and fds
		fd = (Integer)filename2fd.get(pathName);
		if (fd == null)	{
			traceOut("unlockFile " + pathName + " failed: no file descriptor");
			return false;
		}
		int error = nativeCloseFile(fd);
		if (error != 0)	{
			traceOut("nativeCloseFile " + pathName + " fd=" + fd + " failed: errno=" + nativeGetErrno());
		}
		// The entry is dropped even when the close fails, so a second unlockFile on the same path
		// returns false.
		filename2fd.remove(pathName);
		return (error == 0);
	}

	protected static native int nativeOpenFile(String filePathName);

	protected static native int nativeCloseFile(int fileDescriptor);

	protected static native int nativeLockFile(int fileDescriptor);

	protected static native int nativeGetErrno();

	// END OF file locking code


	// Encoding identifiers passed to the native converters
	private static final int ALAW = 0;
	private static final int ULAW = 1;
	private static final int LINEAR = 4;
	private static final int DT6GSM = 32;

	/**
	* convert linear signed PCM to 6000bytes/s GSM
	*/
	public static int linearToDt6GSM(short[] in, byte[] out, int numDataBytes) throws AudioConverterException
	{
		// The native converter's result is returned unchanged; Dt6GSMToLinear discards its result.
		return convertVoice21(in, LINEAR, out, DT6GSM, numDataBytes);
	}

	/**
	* convert 6000bytes/s GSM to linear signed PCM
	*/
	public static void Dt6GSMToLinear(byte[] in, short[] out, int numHeaderBytes) throws AudioConverterException
	{
		convertVoice12(in, DT6GSM, out, LINEAR, numHeaderBytes);
	}

	/**
	* Convert a byte array to a byte array
	*/
	public synchronized native static int convertVoice11(byte[] in, int inEncoding, byte[] out, int outEncoding, int numHeaderBytes);

	/**
	* Convert a short array to a byte array
	*/
	public synchronized native static int convertVoice21(short in[], int inEncoding, byte[] out, int outEncoding, int numHeaderBytes);

	/**
	* Convert a byte array to a short array
	*/
	public synchronized native static int convertVoice12(byte[] in, int inEncoding, short[] out, int outEncoding, int numHeaderBytes);

	/**
	* Returns value of MRT sysparm
	*/
	public native static int getSysMaxRecordTime();

	/**
	* create a hardlink
	*/
	public native static boolean createHardLink(String from, String to) throws IOException;

}
