package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.Vector;

import org.junit.Test;

/**
 * Toolkit mode: the toolkit's keypad presses reach the simulator over RMI, dial the IVR, send
 * DTMF and hang up, and the phone's status lines go to localhost:8002.
 */
public class DTSimToolkitMainTest
{
	/**
	 * Accepts one connection, reads one line and closes it. The 10 s timeout set on the server
	 * socket makes accept throw if an expected status never comes.
	 */
	private static String status(ServerSocket ss) throws Exception
	{
		Socket s = ss.accept();
		String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		s.close();
		return line;
	}

	@Test
	public void keypadDialsIvr() throws Exception
	{
		ServerSocket ss = new ServerSocket(8002, 0, InetAddress.getByName(null));
		ss.setSoTimeout(10000);
		// Binding port 0 lets the system pick a free port, which is released and then used for
		// both the registry and rmi.port.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		System.setProperty("rmi.port", String.valueOf(port));
		LocateRegistry.createRegistry(port);
		TraceListener tl = TraceListener.create("DTSimToolkitMainTest");
		final SimLine ivr = new SimLine("1001", tl);
		final Vector tones = new Vector();
		ivr.addLineListener(new LineAdapter() {
			// Answers on a separate thread so the ringing callback returns before offhook runs.
			public void ringing(LineEvent e)
			{
				new Thread() {
					public void run() { ivr.offhook(); }
				}.start();
			}
			public void dtmfArrived(LineEvent e)
			{
				tones.addElement(e.getDTMF());
			}
		});

		new DTSimToolkitMain(tl);
		Dialpad pad = (Dialpad)Naming.lookup("//localhost:" + port + "/ToolkitObject");
		pad.keyPressed("2");
		assertEquals("Off hook", status(ss));
		assertEquals("Got dial tone", status(ss));
		pad.keyPressed("0");
		pad.keyPressed("5");
		pad.keyPressed("0");
		assertEquals("Far end ringing", status(ss));
		assertEquals("Connected", status(ss));
		pad.keyPressed("7");
		// After "100" the phone reports "On hook", and the tone list "[7]" shows that only the
		// single digit 7 reached the IVR as DTMF.
		pad.keyPressed("100");
		assertEquals("On hook", status(ss));
		assertEquals("[7]", tones.toString());
		ivr.close();
		ss.close();
	}
}
