package com.ibm.telephony.wvr.ctiplugins.cisco;

import com.ibm.telephony.directtalk.CTIHashtable;
import com.ibm.telephony.directtalk.CTIPlugIn;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Timer;

/**
 * The CTI plug-in of the Cisco ICM service, made by CTICiscoFactory, one for each session.
 * processCTIRequest turns a request table built by CTICiscoICM into a tagged message
 * (CTIREQ = the JCTI_Req name, CTICHP = the channel, every six-character key of the table as a tag,
 * and the call variables), sends it over the factory's socket, and waits until the receive thread
 * hands back the reply of the same request for the channel. Cisco_waitForEvent waits instead for an
 * unsolicited event (USE) of the channel, taking one that arrived before at once. The reply table
 * holds the CTICiscoReturn under "CISCO_Ret"; its status is -80 when the call variables are too
 * long, the socket status when the ICM is not connected, and -82 when no reply came in time.
 */
public class CTICiscoPlugIn implements CTIPlugIn
{
  public static final String copyright =
       "Licensed Materials - Property of IBM "
      +"5648-A79 (C) Copyright IBM Corp. 1998, 2001 "
      +"All Rights Reserved. "
      +"US Government Users Restricted Rights - "
      +"Use, duplication or disclosure restricted by "
      +"GSA ADP Schedule Contract with IBM Corp.";

  /** Milliseconds to wait for the reply to a request. */
  static final int REPLY_TIMEOUT = 30000;
  static final int STATUS_TIMEOUT = -82;

  private static final Timer timer = new Timer(true);

  private final CTICiscoFactory m_fac;
  private CTICiscoLookUpTable m_lookUpTable = null;
  private String m_serviceName = null;
  private int m_chp = -1;

  CTICiscoPlugIn(CTICiscoFactory fac)
  {
    m_fac = fac;
  }

  void setTable(CTICiscoLookUpTable table)
  {
    m_lookUpTable = table;
  }

  public void initSession(String initStringValue)
  {
  }

  public void finaliseSession()
  {
    if (m_chp >= 0)
      m_lookUpTable.clearUpOldEvents(m_chp);
  }

  public String getServiceName()
  {
    return m_serviceName;
  }

  public void setServiceName(String serviceName)
  {
    m_serviceName = serviceName;
  }

  public CTIHashtable processCTIRequest(CTIHashtable request)
  {
    String m = "processCTIRequest";
    m_fac.getTrace().traceCTIEntry(2, this, m);
    CTIHashtable reply = (CTIHashtable)request.clone();
    String requestName = (String)request.get(CTIHashtable.CTI_REQUEST_KEY);
    Integer chp = (Integer)request.get("JCTI_CHP");
    CTICiscoReturn ret;
    CTICiscoCallVars callVars = (CTICiscoCallVars)request.get("CISCO_CallVars");

    if (requestName == null || chp == null || (callVars != null && !callVars.verifyCallVarLengths(false)))
    {
      ret = status(-80);
    }
    else if (m_fac.getSocketStatus() != CTICiscoFactory.SOCKET_CONNECTED)
    {
      ret = status(m_fac.getSocketStatus());
    }
    else
    {
      m_chp = chp.intValue();
      CTICiscoMessage message = new CTICiscoMessage();
      message.addTagValue("CTIREQ", requestName);
      message.addTagValue("CTICHP", chp.toString());
      for (Enumeration e = request.keys(); e.hasMoreElements(); )
      {
        Object key = e.nextElement();
        Object value = request.get(key);
        if (key instanceof String && ((String)key).length() == 6 && ((String)key).equals(((String)key).toUpperCase()))
          message.addTagValue((String)key, value.toString());
      }
      if (callVars != null)
        message.addCallVars(callVars);
      message.prepareMessage();

      if (requestName.equals("Cisco_waitForEvent"))
        ret = waitForEvent(message, (Integer)request.get("CISCO_Timeout"));
      else
        ret = sendAndWait(message, requestName);
    }
    reply.put("CISCO_Ret", ret);
    m_fac.getTrace().traceCTIExit(2, this, m);
    return reply;
  }

  private synchronized CTICiscoReturn sendAndWait(CTICiscoMessage message, String requestName)
  {
    m_lookUpTable.insertPlugIn(m_chp, this, requestName);
    CTICiscoTimerTask task = new CTICiscoTimerTask();
    task.setPlugInToWake(this);
    try
    {
      if (!send(message))
        return status(m_fac.getSocketStatus());
      long deadline = System.currentTimeMillis() + REPLY_TIMEOUT;
      timer.schedule(task, REPLY_TIMEOUT);
      CTICiscoReturn ret;
      while ((ret = m_lookUpTable.getReturnObj(m_chp)) == null && System.currentTimeMillis() < deadline)
        wait();
      return ret != null ? ret : status(STATUS_TIMEOUT);
    }
    catch (InterruptedException e)
    {
      return status(STATUS_TIMEOUT);
    }
    finally
    {
      task.cancel();
      m_lookUpTable.removeTableEntry(m_chp);
    }
  }

  private synchronized CTICiscoReturn waitForEvent(CTICiscoMessage message, Integer timeout)
  {
    CTICiscoUSETimerTask task = new CTICiscoUSETimerTask();
    task.setPlugInToWake(this);
    try
    {
      // An event that came while nobody waited is taken at once.
      m_lookUpTable.getAndRemoveUnsolicitedEvent(m_chp);
      m_lookUpTable.insertWaitingForUSE(m_chp, this);
      if (!send(message))
      {
        m_lookUpTable.removeUSETableEntry(m_chp);
        return status(m_fac.getSocketStatus());
      }
      long wait = (timeout == null || timeout.intValue() <= 0) ? 0 : timeout.intValue() * 1000L;
      long deadline = System.currentTimeMillis() + wait;
      if (wait > 0)
        timer.schedule(task, wait);
      while (wait == 0 || System.currentTimeMillis() < deadline)
      {
        m_lookUpTable.getAndRemoveUnsolicitedEvent(m_chp);
        wait();
      }
      m_lookUpTable.getAndRemoveUnsolicitedEvent(m_chp);
      m_lookUpTable.removeUSETableEntry(m_chp);
      return status(STATUS_TIMEOUT);
    }
    catch (CTICiscoUnsolicitedMessageException use)
    {
      CTICiscoReturn ret = status(0);
      ret.setEvent(new Integer(use.getEvent()));
      return ret;
    }
    catch (InterruptedException e)
    {
      m_lookUpTable.removeUSETableEntry(m_chp);
      return status(STATUS_TIMEOUT);
    }
    finally
    {
      task.cancel();
    }
  }

  private boolean send(CTICiscoMessage message)
  {
    OutputStreamWriter writer = m_fac.getWriter();
    try
    {
      synchronized (writer)
      {
        writer.write(message.getMessage());
        writer.flush();
      }
      m_fac.getTrace().traceCTIString(5, this, "CHP " + m_chp + ": Sent Message (" + message.getMessage() + ")");
      return true;
    }
    catch (IOException e)
    {
      m_fac.getTrace().traceCTIString(3, this, "IOException: Setting status = SOCKET_DISCONNECTED");
      m_fac.setSocketStatus(CTICiscoFactory.SOCKET_DISCONNECTED);
      return false;
    }
  }

  private static CTICiscoReturn status(int status)
  {
    CTICiscoReturn ret = new CTICiscoReturn();
    ret.setStatus(new Integer(status));
    return ret;
  }
}
