package com.ibm.telephony.directtalk.dtsim.smapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.telephony.directtalk.TxRxMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import org.junit.Test;

/** The recognition server's messages to the grammar tester: one TxRxMessage line a connection. */
public class SmRecoClientTest
{
	private static TxRxMessage receive(ServerSocket server) throws Exception
	{
		Socket s = server.accept();
		String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
		s.close();
		return new TxRxMessage(line);
	}

	@Test
	public void sendsStatesAndResults() throws Exception
	{
		ServerSocket server = new ServerSocket(0);
		SmRecoClient client = new SmRecoClient();
		client.setPort(server.getLocalPort());

		assertTrue(client.engineState(2));
		TxRxMessage state = receive(server);
		assertEquals("EngineState", state.getVerb());
		assertEquals("2", state.findValue("engineState"));

		Hashtable result = new Hashtable();
		result.put("Phrase", "yes please");
		result.put("Score", "75");
		assertTrue(client.RecognizedWords(result));
		TxRxMessage words = receive(server);
		assertEquals("RecognizedWords", words.getVerb());
		assertEquals("yes please", words.findValue("Phrase"));
		assertEquals("75", words.findValue("Score"));

		server.close();
		assertFalse(client.engineState(0));
	}
}
