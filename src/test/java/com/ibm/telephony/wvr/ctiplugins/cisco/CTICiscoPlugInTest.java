package com.ibm.telephony.wvr.ctiplugins.cisco;

import static org.junit.Assert.assertEquals;

import com.ibm.telephony.directtalk.CTIHashtable;
import com.ibm.telephony.directtalk.CTIPlugIn;
import com.ibm.telephony.directtalk.CTITraceSupport;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * The Cisco CTI plug-in sends each request as a tagged message over the factory's socket and hands
 * back the reply for its channel; a wait for an event returns the event the gateway pushes.
 */
public class CTICiscoPlugInTest
{
  static class NoTrace implements CTITraceSupport
  {
    public void traceCTIEntry(int level, String className, String method) {}
    public void traceCTIEntry(int level, Object o, String method) {}
    public void traceCTIString(int level, String className, String method) {}
    public void traceCTIString(int level, Object o, String method) {}
    public void traceCTIExit(int level, String className, String method) {}
    public void traceCTIExit(int level, Object o, String method) {}
  }

  private static String read(Reader in) throws Exception
  {
    char[] len = new char[4];
    for (int n = 0; n < 4; ) n += in.read(len, n, 4 - n);
    char[] body = new char[Integer.parseInt(new String(len))];
    for (int n = 0; n < body.length; ) n += in.read(body, n, body.length - n);
    return new String(body);
  }

  private static String message(String... tagValues)
  {
    CTICiscoMessage m = new CTICiscoMessage();
    for (int i = 0; i < tagValues.length; i += 2) m.addTagValue(tagValues[i], tagValues[i + 1]);
    m.prepareMessage();
    return m.getMessage();
  }

  @Test
  public void requestReplyAndUnsolicitedEvent() throws Exception
  {
    final ServerSocket gateway = new ServerSocket(0);
    final String[] received = new String[2];
    Thread icm = new Thread()
    {
      public void run()
      {
        try
        {
          Socket s = gateway.accept();
          Reader in = new InputStreamReader(s.getInputStream(), CTICiscoFactory.CHAR_SET);
          OutputStreamWriter out = new OutputStreamWriter(s.getOutputStream(), CTICiscoFactory.CHAR_SET);
          received[0] = read(in);
          out.write(message("CTIREQ", "Cisco_eventReport", "CTICHP", "7", "STATUS", "0", "INVOKE", "42"));
          out.flush();
          received[1] = read(in);
          out.write(message("CTIREQ", "Cisco_waitForEvent", "CTICHP", "7", "CEVENT", "3"));
          out.flush();
        }
        catch (Exception e)
        {
          received[1] = e.toString();
        }
      }
    };
    icm.start();

    CTICiscoFactory factory = new CTICiscoFactory();
    factory.initService("CiscoICM", String.valueOf(gateway.getLocalPort()), new NoTrace());
    CTIPlugIn plugIn = factory.getCTIPlugIn("CiscoICM");

    CTIHashtable request = new CTIHashtable();
    request.put("JCTI_Service", "CiscoICM");
    request.put("JCTI_Req", "Cisco_eventReport");
    request.put("JCTI_CHP", new Integer(7));
    request.put("EVCODE", new Integer(12));
    CTICiscoReturn ret = (CTICiscoReturn) plugIn.processCTIRequest(request).get("CISCO_Ret");
    assertEquals(new Integer(0), ret.getStatus());
    assertEquals(new Integer(42), ret.getInvokeID());
    CTICiscoMessage sent = new CTICiscoMessage(received[0]);
    assertEquals("Cisco_eventReport", sent.getValue("CTIREQ"));
    assertEquals("7", sent.getValue("CTICHP"));
    assertEquals("12", sent.getValue("EVCODE"));

    request = new CTIHashtable();
    request.put("JCTI_Req", "Cisco_waitForEvent");
    request.put("JCTI_CHP", new Integer(7));
    request.put("CISCO_Timeout", new Integer(20));
    ret = (CTICiscoReturn) plugIn.processCTIRequest(request).get("CISCO_Ret");
    assertEquals(new Integer(3), ret.getEvent());
    icm.join(5000);
    gateway.close();

    // a request without a channel is not sent
    request = new CTIHashtable();
    request.put("JCTI_Req", "Cisco_release");
    assertEquals(new Integer(-80), ((CTICiscoReturn) plugIn.processCTIRequest(request).get("CISCO_Ret")).getStatus());
  }
}
