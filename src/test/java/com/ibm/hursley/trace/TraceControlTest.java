package com.ibm.hursley.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.tracemanager.TraceManager;
import com.ibm.telephony.directtalk.tracemanager.TraceManagerGUI;
import com.ibm.telephony.directtalk.tracemanager.TraceManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Trace control over the runtime's registry (its fixed port 26924): the trace manager tool's
 * state changes, and TrcMod's trace handler name once the node that bound it has stopped.
 */
public class TraceControlTest
{
	private static Registry registry;

	@BeforeClass
	public static void registry() throws Exception
	{
		registry = LocateRegistry.createRegistry(26924);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		UnicastRemoteObject.unexportObject(registry, true);
	}

	/** Enable and Disable from the trace manager show in the listener copies it lists. */
	@Test
	public void managerEnablesListener() throws Exception
	{
		TraceListener.create("TraceControlTest");
		new TraceManagerImpl("//:26924/TraceControlTest_Manager");
		TraceManager manager = (TraceManager)Naming.lookup("//:26924/TraceControlTest_Manager");
		for (boolean state : new boolean[] {true, false})
		{
			manager.setState("TraceControlTest", state);
			int seen = 0;
			for (Object o : manager.getListeners())
			{
				if (((TraceListener)o).getName().equals("TraceControlTest"))
				{
					assertEquals(state, ((TraceListener)o).getEnabled());
					seen++;
				}
			}
			assertEquals(1, seen);
		}
	}

	/** After Sort By Name, Enable acts on the listener of the rows selected in the sorted list. */
	@Test
	public void guiEnablesSelectedRowAfterSort() throws Exception
	{
		for (String n : new String[] {"TMG_e", "TMG_d", "TMG_c", "TMG_b", "TMG_a"})
		{
			TraceListener.create(n).setEnabled(false);
		}
		// a node and its host manager list listeners of the same names
		new TraceManagerImpl("//:26924/TraceControlTest_GUIManager");
		new TraceManagerImpl("//:26924/TraceControlTest_GUIManager2");
		Field port = TraceManagerGUI.class.getDeclaredField("rmiPortNumber");
		port.setAccessible(true);
		port.set(null, Integer.valueOf(26924));
		TraceManagerGUI gui = new TraceManagerGUI();
		try
		{
			jclass.bwt.JCMultiColumnList list = (jclass.bwt.JCMultiColumnList)call(gui, "getTraceList");
			gui.actionPerformed(new ActionEvent(call(gui, "getMenuItem17"), ActionEvent.ACTION_PERFORMED, "Sort"));
			String[] rows = list.getItemsStrings();
			for (int row = 0; row < rows.length; row++)
			{
				if (rows[row].startsWith("TMG_c,"))
				{
					list.select(row);
				}
			}
			gui.actionPerformed(new ActionEvent(call(gui, "getEnableMenuItem1"), ActionEvent.ACTION_PERFORMED, "Enable"));
			for (Object o : ((TraceManager)Naming.lookup("//:26924/TraceControlTest_GUIManager")).getListeners())
			{
				TraceListener l = (TraceListener)o;
				if (l.getName().startsWith("TMG_"))
				{
					assertEquals(l.getName(), l.getName().equals("TMG_c"), l.getEnabled());
				}
			}
		}
		finally
		{
			gui.dispose();
		}
	}

	private static Object call(Object o, String getter) throws Exception
	{
		Method m = o.getClass().getDeclaredMethod(getter);
		m.setAccessible(true);
		return m.invoke(o);
	}

	/** A node's trace handler takes over the name that a stopped node's handler left bound. */
	@Test
	public void handlerRebindsAfterNodeRestart() throws Exception
	{
		TraceHandler stopped = new TraceHandler();
		Naming.bind(TraceHandler.ADDR, stopped);
		UnicastRemoteObject.unexportObject(stopped, true);

		TraceHandler.getInstance().registerToRMI();
		((TraceHandlerInt)Naming.lookup(TraceHandler.ADDR)).setBitmask(1, 0, 0);
	}
	/** Hex of n big-endian trace records, each a 34-byte header with no arguments and its type word. */
	private static String records(int n)
	{
		ByteBuffer r = ByteBuffer.allocate(38 * n);
		for (int i = 0; i < n; i++)
		{
			r.putInt((int)(System.currentTimeMillis() / 1000)).putInt(0).putInt(1234567).putInt(0x800)
				.put(new byte[] {127, 0, 0, 1}).putInt(0).putInt(42).putInt(7).putShort((short)0).putInt(0);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : r.array())
		{
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	/** Runs the formatter on a text (DTBeans) trace and returns what it wrote. */
	private static String format(String trace) throws Exception
	{
		File in = File.createTempFile("trace", ".txt");
		File out = File.createTempFile("trace", ".out");
		in.deleteOnExit();
		out.deleteOnExit();
		OutputStream o = new FileOutputStream(in);
		o.write(trace.getBytes("ISO-8859-1"));
		o.close();
		System.setProperty("output.file", out.getPath());
		try
		{
			TraceFormatter.main(new String[] {in.getPath()});
		}
		finally
		{
			System.clearProperty("output.file");
		}
		return new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
	}

	private static int entries(String text)
	{
		int n = 0;
		for (int i = text.indexOf("(1234567)"); i >= 0; i = text.indexOf("(1234567)", i + 1))
		{
			n++;
		}
		return n;
	}

	/** A record that the dump splits over two DTBeans lines is formatted. */
	@Test
	public void textTraceRecordOverTwoBeansLines() throws Exception
	{
		String hex = records(1);
		String text = format("\n01 trace\nDTBeans: 00000014 " + hex.substring(0, 40)
			+ "\nDTBeans: 00000012 " + hex.substring(40) + "\n");
		assertEquals(text, 1, entries(text));
	}

	/** A DTBeans line longer than the 10240-byte line pieces is read whole. */
	@Test
	public void textTraceLongBeansLine() throws Exception
	{
		String text = format("\n01 trace\nDTBeans: " + String.format("%08X", 38 * 135) + " " + records(135) + "\n");
		assertEquals(135, entries(text));
	}

	/** An empty reference file (a writer stopped before filling it) still lets records be written. */
	@Test
	public void logWritesAfterEmptyReferenceFile() throws Exception
	{
		File dir = Files.createTempDirectory("dtj_logs").toFile();
		File ref = new File(dir, "trace.dat");
		ref.createNewFile();
		new CyclicFileManager(dir.getPath(), "trace.dat", "javaTrace.", ".trc")
			.javaLogArray(1, 2, 3L, 0, new Object[] {"after-empty-ref"});
		File trc = new File(dir, "javaTrace.1.trc");
		assertTrue(trc.exists());
		String data = new String(Files.readAllBytes(trc.toPath()), "ISO-8859-1");
		assertTrue(data.contains(new String("after-empty-ref".getBytes("UTF-16BE"), "ISO-8859-1")));
		for (File f : dir.listFiles())
		{
			f.delete();
		}
		dir.delete();
	}
}
