/*
 * Checks two ends of the recognition server's link to the grammar tester. One end is SmRecoClient,
 * which opens a new connection for each message and writes one TxRxMessage line on it; a plain
 * ServerSocket reads that line through receive. The other end is SmRecoClientObject, the tester's
 * results server, which must keep serving after a client resets its connection before sending a
 * line. Every delivered engine state reaches the tester's listener as a float.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.telephony.directtalk.TxRxMessage;
import com.ibm.voicetools.engines.EngineGrammarTestListener;
import com.ibm.voicetools.engines.wvs.SmRecoClientObject;
import com.ibm.voicetools.engines.wvs.WVSGrammarTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** The recognition server's messages to the grammar tester: one TxRxMessage line a connection. */
public class SmRecoClientTest
{
	/**
	 * Blocks until one connection arrives, reads only its first line and closes it, so each call
	 * takes exactly one message from the client.
	 */
	static TxRxMessage receive(ServerSocket server) throws Exception
	{
		Socket s = server.accept();
		String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		s.close();
		return new TxRxMessage(line);
	}

	@Test
	public void sendsStatesAndResults() throws Exception
	{
		// Port 0 lets the system pick a free port, which the client is then pointed at.
		ServerSocket server = new ServerSocket(0);
		SmRecoClient client = new SmRecoClient();
		client.setPort(server.getLocalPort());

		// engineState returns true once the message is delivered; the number arrives as the string
		// "2" under the engineState key.
		assertTrue(client.engineState(2));
		TxRxMessage state = receive(server);
		assertEquals("EngineState", state.getVerb());
		assertEquals("2", state.findValue("engineState"));

		// Each Hashtable entry becomes a key of the message, so Phrase and Score come back under
		// the same names as strings.
		Hashtable result = new Hashtable();
		result.put("Phrase", "yes please");
		result.put("Score", "75");
		assertTrue(client.RecognizedWords(result));
		TxRxMessage words = receive(server);
		assertEquals("RecognizedWords", words.getVerb());
		assertEquals("yes please", words.findValue("Phrase"));
		assertEquals("75", words.findValue("Score"));

		server.close();
		// With the listener closed the client cannot connect, and engineState reports that by
		// returning false rather than throwing.
		assertFalse(client.engineState(0));
	}

	/** The grammar tester's results server goes on serving after a connection reset before its line. */
	@Test
	public void resultsServerOutlivesAResetConnection() throws Exception
	{
		// Collects the states the listener is told of; the listener runs on the server's thread,
		// not this one.
		final Vector states = new Vector();
		WVSGrammarTest tester = new WVSGrammarTest();
		tester.setListener(new EngineGrammarTestListener() {
			public void status(int type, String error, String[] arguments) {}
			public void setAudioLevel(float value) {}
			public void wordRecognized(Hashtable words) {}
			public void wordRejected(Hashtable words) {}
			public void engineState(float value) { states.add(new Float(value)); }
		});
		SmRecoClientObject server = new SmRecoClientObject(tester);
		Thread thread = new Thread(server);
		thread.start();
		try {
			Socket reset = null;
			// Retries for up to 50 × 100 ms, about five seconds, until the server thread has bound
			// its port.
			for (int i = 0; i < 50 && reset == null; i++)
				try {
					reset = new Socket("localhost", SmRecoClientObject.GRAMMAR_TEST_RESULTS_PORT);
				} catch (ConnectException e) {
					Thread.sleep(100);
				}
			// Linger on with a zero timeout makes close send a reset instead of an orderly end, so
			// the server sees a reset before any line.
			reset.setSoLinger(true, 0);
			reset.close();
			Thread.sleep(500);
			SmRecoClient client = new SmRecoClient();
			client.setPort(SmRecoClientObject.GRAMMAR_TEST_RESULTS_PORT);
			assertTrue(client.engineState(3));
			// Polls for up to five seconds; the single state 3 prints as "[3.0]" because the
			// listener stores it as a Float.
			for (int i = 0; i < 50 && states.isEmpty(); i++)
				Thread.sleep(100);
			assertEquals("[3.0]", states.toString());
		} finally {
			server.StopListening();
			thread.join(5000);
		}
	}
}
