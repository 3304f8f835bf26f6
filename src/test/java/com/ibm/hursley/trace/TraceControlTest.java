package com.ibm.hursley.trace;

import static org.junit.Assert.assertEquals;

import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.tracemanager.TraceManager;
import com.ibm.telephony.directtalk.tracemanager.TraceManagerImpl;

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
}
