package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.TxRxMessage;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Sends the recognition server's engine states and results to the grammar tester. Each message
 * is one TxRxMessage line on its own connection to hostname:port.
 */
public class SmRecoClient
{
	private String hostname = "localhost";
	private int port = 8101;

	public void setHostname(String h)
	{
		hostname = h;
	}

	public void setPort(int p)
	{
		port = p;
	}

	/**
	 * Returns false when the tester cannot be reached.
	 */
	public boolean engineState(int state)
	{
		TxRxMessage msg = new TxRxMessage();
		msg.setVerb("EngineState");
		msg.addParameter("engineState", String.valueOf(state));
		return send(msg);
	}

	public boolean RecognizedWords(Hashtable result)
	{
		TxRxMessage msg = new TxRxMessage();
		msg.setVerb("RecognizedWords");
		for (Enumeration e = result.keys(); e.hasMoreElements();)
		{
			String key = (String)e.nextElement();
			msg.addParameter(key, String.valueOf(result.get(key)));
		}
		return send(msg);
	}

	private boolean send(TxRxMessage msg)
	{
		try
		{
			Socket s = new Socket(hostname, port);
			PrintWriter out = new PrintWriter(s.getOutputStream());
			out.println(msg.getMessage());
			out.close();
			s.close();
			return true;
		}
		catch (IOException e)
		{
			System.out.println("SmRecoClient-Cannot send to " + hostname + ":" + port + ": " + e.getMessage());
			return false;
		}
	}
}
