/*
 * Records trace events, either through a native in-memory trace library linked when the class
 * loads or, if that library cannot be linked, through a Java cyclic file writer or standard
 * output. One instance is obtained through getInstance, whose constructor reads the trace.option
 * system property, picks a TraceLevel and applies its masks through setBitmask. setBitmask updates
 * the shared static per-index mask and active arrays and pushes the change to registered major
 * components. When this instance holds the RMI name, it also pushes the change to every remote
 * handler that registered with it. registerToRMI either binds this instance as that host or
 * registers it with the existing host. Each typed trace overload converts its data to bytes or
 * strings for whichever sink is in use.
 */
package com.ibm.hursley.trace;

import com.ibm.telephony.directtalk.TraceListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.nio.channels.FileChannel;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;

/**
 * Provides tracing for the DT components.
 */

public class TraceHandler extends UnicastRemoteObject implements TraceHandlerInt
{

	public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	public static final String sccsid = "@(#) com/ibm/hursley/trace/TraceHandler.java, Trace, Free, Free_L040211 SID=1.3.1.51 modified 03/12/04 13:47:21 extracted 04/02/11 23:14:53";

	// TraceHandlerInt
	// Should these be public?
	private LinkedList traceHandlers = new LinkedList();
	/**
	 * Set only once this instance owns the RMI name; setBitmask forwards mask changes to the
	 * handlers in traceHandlers only when this is true.
	 */
	private boolean isRMIHost = false;
	public static final String TRACE_HOSTNAME = "TraceHandler_control_Server";
	/**
	 * The URL has no host part, so Naming resolves it against the registry on the local machine at
	 * port 26924.
	 */
	public static final String ADDR = "//:26924/" + TRACE_HOSTNAME;

	/**
	 * Created lazily by getInstance and left null if construction threw, so a later call tries
	 * again.
	 */
	private static TraceHandler self;
	private static Hashtable registeredMajorComponents;
	/**
	 * True when the native tracemem library failed to link; every trace path then avoids the
	 * native calls and uses javaWriter or standard output instead.
	 */
	private static boolean badTrace = false;

	/**
	 * In the fallback path, selects printing to standard output over writing through javaWriter.
	 */
	private static boolean traceToScreen = false;
	/**
	 * Component ID OR'd with 0x800 to form the exceptionId of the record setBitmask writes about
	 * itself.
	 */
	private static int traceID = 0;
	/**
	 * Created only by the constructor, and only when badTrace is set; the fallback trace paths
	 * depend on it.
	 */
	private static CyclicFileManager javaWriter;
	/**
	 * Written as the second field of every string record in the fallback path.
	 */
	public static final byte[] zero4Bytes = { 0, 0, 0, 0 };
	public static final byte[] one4Bytes = { 0, 0, 0, 1 };
	public static final String nullString = "null";
	/**
	 * Cache for getVRMF, set only when the level was parsed or parsing failed, or the list file is
	 * absent.
	 */
	private static byte[] vrmfLevel;
	// Trace bitmasks
	private static ThreadLocal threadStorage;
	/**
	 * Next thread number handed out by getThreadID under the class lock; starting at 1 gives the
	 * first traced thread the number 1.
	 */
	private static int val = 1;
	/**
	 * The mask and active arrays each hold 1024 entries, indexed by the index argument of
	 * setBitmask; index 0 overwrites every entry.
	 */
	public static int[] inclusiveBitmask;
	public static int[] exclusiveBitmask;
	public static boolean[] active;
	public static boolean[] activeCE;
	/**
	 * A mask that setBitmask tests against the inclusive bits to compute each active flag.
	 */
	private static final int ALL_TRACE_BUT_CORE_AND_ERRORS = 0x1bf800;
	// Java trace file
	private FileOutputStream output;
	private static TraceListener tl = null;
	private static String traceClass = "VRBE Log";
	/**
	 * Boolean data is traced as one of these two strings, in both the native path and the fallback
	 * path.
	 */
	private static final String tru = "true";
	private static final String fals = "false";
	private String bool = tru;
	private Calendar timeday;
	FileChannel fc;

	/**
	 * The library must load before WVRTraceInit is called, and a link failure sets badTrace so
	 * that no later code calls a native method; getVRMF is called here to fill its cache early.
	 */
	static
	{
		try
		{
			System.loadLibrary("tracemem");
			WVRTraceInit();
		}
		catch (UnsatisfiedLinkError exc)
		{
			badTrace = true;
			getVRMF();
		}
		traceID = TraceLevel.getComponentID("Trace");

		registeredMajorComponents = new Hashtable();
		threadStorage = new ThreadLocal();
		val = 1;

		// setBitmask rejects any index outside 0 to 1023, which is the range these sizes give.
		inclusiveBitmask = new int[1024];
		exclusiveBitmask = new int[1024];
		active = new boolean[1024];
		activeCE = new boolean[1024];
	}

	/**
	 * Every native overload takes the same four leading fields; the overloads differ only in the
	 * type of the payload, or in having none.
	 */
	private static native void traceMem(int msgid, int exceptionId,
										long exception, int threadPointer);
	private static native void traceMem(int msgid, int exceptionId, long exception,
										int threadPointer, int value);
	private static native void traceMem(int msgid, int exceptionId, long exception,
										int threadPointer, double value);
	private static native void traceMem(int msgid, int exceptionId, long exception,
										int threadPointer, float value);
	private static native void traceMem(int msgid, int exceptionId, long exception,
										int threadPointer, String value);
	private static native void traceMem(int msgid, int exceptionId, long exception,
										int threadPointer, String[] value);
	private static native void traceMem(int msgid, int exceptionId, long exception,
										int threadPointer, byte[] value);
	private static native void WVRTraceInit();
	private static native void WVRTraceFlush();
	private static native void WVRTraceStoreThread(int threadID, String threadName);
	private static native int WVRTraceSet(int bitmask2, int bitmask3);
	private static native int WVRTraceUnset(int bitmask2, int bitmask3);
	private static native int WVRTraceQuery(int index, int[] bitmask, int[] bitmask2);

	/**
	 * The fallback writer must exist before setBitmask runs at the end of this constructor,
	 * because setBitmask traces its own call through that writer when badTrace is set.
	 */
	protected TraceHandler() throws RemoteException
	{
		if (badTrace)
		{
			javaWriter = new CyclicFileManager("","trace.dat", "javaTrace.", ".trc");
		}

		int msk = 0;
		int excmsk = 0;

		// Get the standard trace level from the trace.option system property

		String traceMask = System.getProperty("trace.option", "2");

		// The level is clamped so that it always indexes TraceLevel.levels: "15" becomes 9, "-3"
		// becomes 0, and an unset property means 2.
		try {
			int x = Integer.parseInt(traceMask);
			if (x < 0) {
				x = 0;
			}
			if (x > 9) {
				x = 9;
				}
			TraceLevel tl = TraceLevel.levels[x];
			msk = tl.getInclusiveBitmask();
			excmsk = tl.getExclusiveBitmask();
		} catch (NumberFormatException nfe) {
			// Text that is not a number, such as "high", yields inclusive 0x400 and no exclusive
			// bits.
			msk = 0x00000400;
			excmsk = 0x00000000;
		}

		// Index 0 is always in range, so this call cannot throw IllegalArgumentException; a
		// RemoteException is ignored.
		try {
			this.setBitmask(0, msk, excmsk);
		} catch (RemoteException exc) {
		}
	}

	/**
	 * Each component is stored as its own key, so registering it twice leaves one entry, and
	 * setBitmask reaches it once.
	 */
	public void registerMajorComponent(MajorTraceComponent comp)
	{
		registeredMajorComponents.put(comp, comp);
	}

	public void deregisterMajorComponent(MajorTraceComponent comp)
	{
		registeredMajorComponents.remove(comp);
	}

	/**
	 * Binds this instance if the name is free; if it is taken, registers with the bound handler;
	 * if that handler cannot be reached, takes the name over. Any other failure is swallowed,
	 * leaving isRMIHost false.
	 */
	public void registerToRMI()
	{
		try
		{
			Naming.bind(ADDR, this);
			isRMIHost = true;
		}
		catch (AlreadyBoundException raei)
		{
			// If the above call failed, we must already have a trace
			// handler running on this machine.
			try
			{
				TraceHandlerInt tri = (TraceHandlerInt)Naming.lookup(ADDR);
				// From now on the host forwards each of its setBitmask calls to this instance.
				tri.registerWithServer(this);
			}
			catch (MalformedURLException ruex)
			{}
			catch (NotBoundException rnbe)
			{}
			catch (RemoteException rmie)
			{
				// The bound trace handler has gone (its node stopped): this one takes the name.
				try
				{
					Naming.rebind(ADDR, this);
					isRMIHost = true;
				}
				catch (Exception e)
				{}
			}
		}
		catch (MalformedURLException raei)
		{
		}
		catch (RemoteException raei)
		{
		}
	}


	// TraceHandlerInt
	public void registerWithServer(TraceHandlerInt thi) throws RemoteException
	{
		// Uses the same lock that setBitmask holds while forwarding, so an addition cannot disturb
		// that iteration.
		synchronized (traceHandlers)
		{
			traceHandlers.add(thi);
		}
	}

	/**
	 * The class lock ensures that concurrent first calls create only one instance; the method
	 * returns null if the RMI export fails.
	 */
	public synchronized static TraceHandler getInstance()
	{
		if (self != null)
		{
			return self;
		}
		try
		{
			self = new TraceHandler();
		}
		catch (RemoteException exc)
		{
			System.out.println("WARNING: could not initialise TraceHandler/n");
			exc.printStackTrace();
			return null;
		}
		return self;
	}

	/**
	 * With no payload, the fallback record carries the fields 0 and 17 and no data, and the screen
	 * output shows only the time and the thread number.
	 */
	public void trace(int msgID, int exceptionId, long identifier, int thread)
	{
		if (badTrace)
		{
			if (!traceToScreen)
			{
				javaWriter.javaLog(msgID, exceptionId, identifier, thread,
					0, 17,
					null,
					null, null);
				return;
			}
			else
			{
				System.out.println(System.currentTimeMillis() + " Thread: " + getThreadID());
			}
		}
		else
		{
			traceMem(msgID, exceptionId, identifier, thread);
			// The native buffer is flushed only when bit 0x40000 is set: an exceptionId of 0x40800
			// flushes and 0x800 does not.
			if ((exceptionId&0x40000) > 0)
			{
				WVRTraceFlush();
			}
		}
	}

	//=========================trace specialisation==========================

	//  Generic (Object)
	public void trace(int msgID, int exceptionId, long identifier, int thread, Object data)
	{
		if (badTrace)
		{
			if (!traceToScreen)
			{
				// The length field counts 2 bytes per char, to match UTF-16BE, so "abc" gives
				// intToBytes(6) = {0,0,0,6}; if the encoding is unsupported, no record is written.
				try
				{
					// Both null data and a toString that returns null are logged as "null".
					String dataString = data == null ? nullString : data.toString();
					if (dataString == null)
						dataString = nullString;
					// String is written as UTF-16 in big-endian byte order.
					javaWriter.javaLog(msgID, exceptionId, identifier, thread,
						1, 13,
						intToBytes(2*dataString.length()),
						zero4Bytes, dataString.getBytes("UTF-16BE"));
				}
				catch (UnsupportedEncodingException uee) {}
				return;
			}
			else
			{
				System.out.println(System.currentTimeMillis() + " Thread: " + getThreadID() + " : " + (data == null ? nullString : data.toString()));
			}
		}
		else
		{
			traceMem(msgID, exceptionId, identifier, thread, data == null ? nullString : data.toString());
			if ((exceptionId&0x40000) > 0)
			{
				WVRTraceFlush();
			}
		}
	}

	//  Int
	public void trace(int msgID, int exceptionId, long identifier, int thread, int data)
	{
		if (badTrace)
		{
			if (!traceToScreen)
			{
				// The int is written as 4 big-endian bytes, so 258 is written as {0,0,1,2}.
				javaWriter.javaLog(msgID, exceptionId, identifier, thread, 1, 1, intToBytes(data), null, null);
				return;
			}
			else
			{
				System.out.println(System.currentTimeMillis() + " Thread: " + getThreadID() + " : " + data);
			}
		}
		else
		{
			traceMem(msgID, exceptionId, identifier, thread, data);
			if ((exceptionId&0x40000) > 0)
			{
				WVRTraceFlush();
			}
		}
	}

	//  Long
	public void trace(int msgID, int exceptionId, long identifier, int thread, long data)
	{
		if (badTrace)
		{
			if (!traceToScreen)
			{
				// The long is written as 8 big-endian bytes produced by longToBytes.
				javaWriter.javaLog(msgID, exceptionId, identifier, thread, 1, 3, longToBytes(data), null, null);
				return;
			}
			else
			{
				System.out.println(System.currentTimeMillis() + " Thread: " + getThreadID() + " : " + data);
			}
		}
		else
		{
			traceMem(msgID, exceptionId, identifier, thread, data);
			if ((exceptionId&0x40000) > 0)
			{
				WVRTraceFlush();
			}
		}
	}

	//  Double
	public void trace(int msgID, int exceptionId, long identifier, int thread, double data)
	{
		if (badTrace)
		{
			if (!traceToScreen)
			{
				// A double is logged as its raw bits: 1.0 becomes 0x3FF0000000000000 and is
				// written as {0x3F,0xF0,0,0,0,0,0,0}.
				long doubleToLong = Double.doubleToLongBits(data);
				javaWriter.javaLog(msgID, exceptionId, identifier, thread, 1, 10, longToBytes(doubleToLong), null, null);
				return;
			}
			else
			{
				System.out.println(System.currentTimeMillis() + " Thread: " + getThreadID() + " : " + data);
			}
		}
		else
		{
			traceMem(msgID, exceptionId, identifier, thread, data);
			if ((exceptionId&0x40000) > 0)
			{
				WVRTraceFlush();
			}
		}
	}

	//  Float
	public void trace(int msgID, int exceptionId, long identifier, int thread, float data)
	{
		if (badTrace)
		{
			if (!traceToScreen)
			{
				// A float is logged as its raw bits: 1.0f becomes 0x3F800000 and is written as
				// {0x3F,0x80,0,0}.
				int floatToInt = Float.floatToIntBits(data);
				javaWriter.javaLog(msgID, exceptionId, identifier, thread, 1, 11, intToBytes(floatToInt), null, null);
				return;
			}
			else
			{
				System.out.println(System.currentTimeMillis() + " Thread: " + getThreadID() + " : " + data);
			}
		}
		else
		{
			traceMem(msgID, exceptionId, identifier, thread, data);
			if ((exceptionId&0x40000) > 0)
			{
				WVRTraceFlush();
			}
		}
	}

	//  Boolean
	public void trace(int msgID, int exceptionId, long identifier, int thread, boolean data)
	{
		if (badTrace)
		{
			if (!traceToScreen)
			{
				try
				{
					// The length field is 8 for "true" and 10 for "false", at 2 bytes per char.
					if (data)
					{
						javaWriter.javaLog(msgID, exceptionId, identifier, thread,
							1, 13,
							intToBytes(2*tru.length()),
							zero4Bytes, tru.getBytes("UTF-16BE"));
					}
					else
					{
						javaWriter.javaLog(msgID, exceptionId, identifier, thread,
							1, 13,
							intToBytes(2*fals.length()),
							zero4Bytes, fals.getBytes("UTF-16BE"));
					}
				}
				catch (UnsupportedEncodingException uee) {}
				return;
			}
			else
			{
				System.out.println(System.currentTimeMillis() + " Thread: " + getThreadID() + " : " + data);
			}
		}
		else
		{
			if (data)
			{
				traceMem(msgID, exceptionId, identifier, thread, tru);
			}
			else
			{
				traceMem(msgID, exceptionId, identifier, thread, fals);
			}
			if ((exceptionId&0x40000) > 0)
			{
				WVRTraceFlush();
			}
		}
	}

	// Object[]
	public void trace(int msgID, int exceptionId, long identifier, int thread, Object[] data)
	{
		// A null array becomes {"null"}, so both paths always have at least one element to write.
		if (data == null)
		{
			data = new Object[1];
			data[0] = nullString;
		}

		if (badTrace)
		{
			// Unlike the other overloads, arrays go to javaWriter even when traceToScreen is set.
			javaWriter.javaLogArray(msgID, exceptionId, identifier, thread, data);
			return;
		}
		else
		{
			String[] dataString = new String[data.length];
			for (int i = 0; i < data.length; i++)
			{
				if (data[i] == null)
				{
					dataString[i] = nullString;
				}
				else
				{
					dataString[i] = data[i].toString();
				}
			}
			// An empty array is traced through the overload that takes no payload, not as an empty
			// String array.
			if (data.length > 0)
			{
				traceMem(msgID, exceptionId, identifier, thread, dataString);
			}
			else
			{
				traceMem(msgID, exceptionId, identifier, thread);
			}
			if ((exceptionId&0x40000) > 0)
			{
				WVRTraceFlush();
			}
		}
	}

	public void trace(int msgID, int exceptionId, long identifier, int thread, byte[] data)
	{
		// A null array is traced as a single zero byte.
		if (data == null)
		{
			data = new byte[1];
			data[0] = 0;
		}

		if (badTrace)
		{
			if (!traceToScreen)
			{
				// For example, 10 data bytes give a length field of 14.
				int dataLen = data.length + 4;  // Take account of 4 byte offset info
				javaWriter.javaLog(msgID, exceptionId, identifier, thread,
					1, 18,
					intToBytes(dataLen),
					data, null);
				return;
			}
			else
			{
				System.out.println(System.currentTimeMillis() + " Thread: " + getThreadID() + " : " + data);
			}
		}
		else
		{
			traceMem(msgID, exceptionId, identifier, thread, data);
			if ((exceptionId&0x40000) > 0)
			{
				WVRTraceFlush();
			}
		}
	}

	/**
	 * On a thread's first call, this takes the next number from val, keeps it in the ThreadLocal
	 * and passes the thread's name to the native library; later calls on that thread return the
	 * stored number, so the first thread gets 1 and the second gets 2.
	 */
	public int getThreadID()
	{
		int thread = 0;
		if (threadStorage.get() == null)
		{
			synchronized (TraceHandler.class)
			{
				thread = val++;
			}
			threadStorage.set(new Integer(thread));
			if(!badTrace)
			{
				try 
				{
					WVRTraceStoreThread(thread, Thread.currentThread().getName());
				} 
				catch (UnsatisfiedLinkError exc) {}
			}
		}
		else
		{
			try
			{
				// If the stored value is not an Integer, the method returns 0.
				thread = ((Integer)threadStorage.get()).intValue();
			}
			catch (ClassCastException exc) {}
		}
		return thread;
	}

	public void setBits(int index, int inclusiveBits, int exclusiveBits) throws RemoteException
	{
	}

	public void unsetBits(int index, int inclusiveBits, int exclusiveBits) throws RemoteException
	{
	}

	/**
	 * Runs in a fixed order: it rejects an index outside 0 to 1023, traces the call, forwards it
	 * to remote handlers, then to registered components, and only then updates the local arrays.
	 */
	public void setBitmask(int index, int inclusiveBits, int exclusiveBits) throws RemoteException
	{
		if (index < 0 || index >= inclusiveBitmask.length)
		{
			throw new IllegalArgumentException("Trace index out of range: " + index);
		}
		trace(1000005, traceID | 0x800, 0, getThreadID(), new Object[] {new Integer(index), new Integer(inclusiveBits), new Integer(exclusiveBits) });
		if (isRMIHost)
		{
			synchronized (traceHandlers)
			{
				// A remote handler that throws is removed through the iterator itself, so the list
				// can be changed while it is being walked.
				ListIterator li = traceHandlers.listIterator();
				while (li.hasNext())
				{
					try
					{
						((TraceHandlerInt)li.next()).setBitmask(index, inclusiveBits, exclusiveBits);
					}
					catch (RemoteException rmie)
					{
						// If there is an exepction, remove it from the list
						li.remove();
					}
				}
			}
		}
		Enumeration e = registeredMajorComponents.keys();
		while (e.hasMoreElements())
		{
			((MajorTraceComponent)registeredMajorComponents.get(e.nextElement())).setTraceLevel(index, inclusiveBits, exclusiveBits);
		}
		// Active needs an inclusive bit inside the mask that is not also excluded: inclusive 0x800
		// with exclusive 0 gives true, while exclusive equal to inclusive gives false.
		boolean newActive = ((inclusiveBits & ALL_TRACE_BUT_CORE_AND_ERRORS) > 0) &&
			(exclusiveBits & inclusiveBits) < inclusiveBits;
		// For example, inclusive 0x400 makes activeCE true, while 0x800 alone makes it false.
		boolean newActiveCE = ((inclusiveBits & 0x40400) > 0) &&
			(exclusiveBits & inclusiveBits) < inclusiveBits;
		if (index == 0)
		{
			for (int i = 0; i < inclusiveBitmask.length; i++)
			{
				inclusiveBitmask[i] = inclusiveBits;
				exclusiveBitmask[i] = exclusiveBits;
				active[i] = newActive;
				activeCE[i] = newActiveCE;
				if (!badTrace)
				{
					try
					{
						WVRTraceSet(0 + inclusiveBits, 0 +exclusiveBits);
					}
					catch (UnsatisfiedLinkError exc) {}
				}
			}
		}
		else
		{
			inclusiveBitmask[index] = inclusiveBits;
			exclusiveBitmask[index] = exclusiveBits;
			active[index] = newActive;
			activeCE[index] = newActiveCE;
			if (!badTrace)
			{
				try
				{
					WVRTraceSet(index + inclusiveBits, index + exclusiveBits);
				}
				catch (UnsatisfiedLinkError exc) {}
			}
		}
	}

	// Get the vrmf for this dt level
	public static byte[] getVRMF()
	{
		// Returns the cached level once one has been stored.
		if (vrmfLevel != null)
		{
			return vrmfLevel;
		}
		// This default is returned when the list file is missing or unreadable, when no line
		// matches, or when parsing fails; in the no-match and short-version cases nothing is
		// cached, so the next call reads the file again.
		byte[] defaultLevel = {2,3,0,0,0};
		File list = new File("/usr/lpp/dirTalk/tools/DTlatest.list");
		if (list.exists())
		{
			try
			{
				FileReader fr = new FileReader(list);
				BufferedReader listing = new BufferedReader(fr);

				boolean found = false;
				int v = 0;
				int r = 0;
				int m = 0;
				int f = 0;

				String line = null;
				String level = null;
				try
				{
					line = listing.readLine();
					while (!found && line != null)
					{
						// Only the first line that starts with this prefix is used.
						if (line.startsWith("dirTalk.DT.rte:"))
						{
							level = line;
							found = true;
						}
						line = listing.readLine();
					}
				}
				catch (IOException ioe)
				{
					System.out.println("IOE "+ioe);
					return defaultLevel;
				}
				finally
				{
					try
					{
						listing.close();
					}
					catch (IOException ce) {}
				}

				if (level != null)
				{
					try
					{
						int first = level.indexOf(":")+1;
						int last = level.lastIndexOf(":");
						String version = null;
						if (first > last)
						{
							version = level.substring(first);
						}
						else
						{
							version = level.substring(first,last);
						}

						StringTokenizer st = new StringTokenizer(version, ".",false);

						// Each part must be a number and is truncated to a byte, except the
						// fourth, which is split over two bytes: 300 (0x12C) becomes {1,44}.
						if (st.countTokens() >= 4)
						{
							v = Integer.parseInt(st.nextToken());
							r = Integer.parseInt(st.nextToken());
							m = Integer.parseInt(st.nextToken());
							f = Integer.parseInt(st.nextToken());
							defaultLevel[0] = (byte)(v&0xff);
							defaultLevel[1] = (byte)(r&0xff);
							defaultLevel[2] = (byte)(m&0xff);
							defaultLevel[3] = (byte)((f&0xff00)>>8);
							defaultLevel[4] = (byte)(f&0xff);
							vrmfLevel = defaultLevel;
						}
					}
					catch (Exception e)
					{
						// Any parse error caches the default, so the file is not read again.
						vrmfLevel = defaultLevel;
					}
				}

			}
			catch (FileNotFoundException fnf)
			{
				return defaultLevel;
			}
		}
		else
		{
			vrmfLevel = defaultLevel;
		}
		return defaultLevel;
	}

	/**
	 * Big-endian, with the most significant byte first: 258 gives {0,0,1,2} and -1 gives four 0xFF
	 * bytes.
	 */
	public static byte[] intToBytes(int intToBeConverted)
	{
		byte[] bytes = new byte[4];
		bytes[3] = (byte)(intToBeConverted & 0xFF);   // byte1 is lsb
		bytes[2] = (byte)((intToBeConverted & 0xFF00) >> 8);
		bytes[1] = (byte)((intToBeConverted & 0xFF0000) >> 16);
		bytes[0] = (byte)((intToBeConverted & 0xFF000000) >> 24);   // byte4 is msb
		return bytes;
	}

	/**
	 * Fills the array from the last index backwards, one low byte per shift; the sign extension of
	 * >> never reaches the eight bytes that are kept.
	 */
	public static byte[] longToBytes(long longToBeConverted)
	{
		long shifter = longToBeConverted;
		byte[] bytes = new byte[8];
		for (int i=1; i<=bytes.length; i++)
		{
			bytes[bytes.length-i] = (byte)(shifter & 0xFF);
			shifter = shifter >> 8;
		}
		return bytes;
	}

	/**
	 * Keeps only the low 16 bits, in big-endian order: 65541 (0x10005) gives {0,5}.
	 */
	public static byte[] intToShortBytes(int intToBeConverted)
	{
		byte[] bytes = new byte[2];
		bytes[1] = (byte)(intToBeConverted & 0xFF);   // byte1 is lsb
		bytes[0] = (byte)((intToBeConverted & 0xFF00) >> 8);
		return bytes;
	}
}; // End of class TraceHandler
