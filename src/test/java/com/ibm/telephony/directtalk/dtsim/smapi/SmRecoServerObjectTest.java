package com.ibm.telephony.directtalk.dtsim.smapi;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;

/** The grammar tester's recognition server: each test is a StartReco, ended by StopReco. */
public class SmRecoServerObjectTest
{
	private static String state(ServerSocket tester) throws Exception
	{
		return SmRecoClientTest.receive(tester).findValue("engineState");
	}

	@Test(timeout = 30000)
	public void listensAgainOnASecondTest() throws Exception
	{
		ServerSocket tester = new ServerSocket(0);
		tester.setSoTimeout(5000);
		SmRecoServerObject server = new SmRecoServerObject();
		SmRecoServerObject.recoObject = server;
		server.setPort(tester.getLocalPort());
		for (int test = 0; test < 2; test++) {
			server.StartReco("en_US", new String[0]);
			// not connected, connected, listening, then the listen loop's first pass
			assertEquals("0", state(tester));
			assertEquals("1", state(tester));
			assertEquals("2", state(tester));
			assertEquals("test " + test + " listens", "1", state(tester));
			server.StopReco();
			assertEquals("3", state(tester));
			assertEquals("0", state(tester));
		}
		tester.close();
	}
}
