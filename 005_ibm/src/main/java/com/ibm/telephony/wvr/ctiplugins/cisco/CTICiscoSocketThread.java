package com.ibm.telephony.wvr.ctiplugins.cisco;

import com.ibm.telephony.directtalk.CTITraceSupport;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

/**
 * This thread keeps trying to open a socket to the configured host and port.
 * Once connected, it passes the socket's writer and reader to the factory.
 *
 */

class CTICiscoSocketThread extends Thread {
  public final static String copyright =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public final static String sccsid = "@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoSocketThread.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:30 extracted 04/02/11 23:10:28";

  private CTICiscoFactory m_factory = null;
  private CTITraceSupport m_trc = null;
  private int m_portNumber;
  private String m_hostName;

  /**
   * Must be called before the thread starts, because tracing on entry to run already takes its
   * trace object from the factory.
   */
  void setDetails(int portNumber, String hostName, CTICiscoFactory factory) {
    m_portNumber = portNumber;
    m_hostName = hostName;
    m_factory = factory;
  }
  

  @Override
  public void run() {
    final String methodName = "run";
    getTrace().traceCTIEntry(2, this, methodName);


    // Wait until setDetails has supplied the factory.

    while (m_factory == null) {
      traceMaj("Waiting for details...");
      try {
        // An interrupt is only traced and the wait carries on, so interrupting this thread never
        // stops it.
        sleep(50);
      }
      catch(InterruptedException ex) {
        traceMaj(ex.toString());
      }
    }

    while (true) {
      traceMaj("Trying to connect on portNumber " + m_portNumber);
      try {
        // The 5000 ms pause comes before every attempt, including the first. A connection is
        // therefore never tried sooner than 5 s after the details arrive.
        sleep(5000);
      }
      catch(InterruptedException ex) {
        traceMaj(ex.toString());
      }

      Socket socket = null;
      OutputStreamWriter writer = null;
      InputStreamReader reader = null;
      try {
        socket = new Socket(m_hostName, m_portNumber);
        // Both streams use ISO-8859-15, one byte per character, and the peer must use the same. An
        // unsupported charset raises an IOException subclass and is retried like a refused
        // connection.
        writer = new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-15");
        reader = new InputStreamReader(socket.getInputStream(), "ISO-8859-15");
        // Only the writer and reader are handed over. This thread keeps no reference to them or to
        // the socket after it returns.
        m_factory.setSocketDetails(writer, reader);
        traceMaj("GOT CONNECTION! - Exiting....");
        getTrace().traceCTIExit(2, this, methodName);
        // The thread ends after the first successful connection and never reconnects.
        return;
      }
      catch (IOException e) {
        // There is no attempt limit, so failures repeat forever at the 5 s pace.
        traceMaj("Still can't connect - going to try again....");
        traceMaj(e.toString());
      }
    }
  } 


  /**
   * Gets a pointer to the trace support class
   */
  private CTITraceSupport getTrace() {
    // The factory must be set before the first call. The trace object is taken from it once and
    // then cached.
    if (m_trc == null)
    {
      m_trc = m_factory.getTrace();
    }
    return (m_trc);
  }

  /**
   * Major trace method
   *
   * @param msg the message to write to the trace function
   */
  private void traceMaj(String msg) {
    getTrace().traceCTIString(3, this, msg);
  }

  /**
   * Minor trace method
   *
   * @param msg the message to write to the trace function
   */
  private void traceMin(String msg) {
    getTrace().traceCTIString(5, this, msg);
  }
}
