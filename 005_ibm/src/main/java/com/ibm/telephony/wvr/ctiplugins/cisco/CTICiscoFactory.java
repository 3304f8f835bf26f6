package com.ibm.telephony.wvr.ctiplugins.cisco;

import com.ibm.telephony.directtalk.CTIFactory;
import com.ibm.telephony.directtalk.CTIPlugIn;
import com.ibm.telephony.directtalk.CTIPlugInException;
import com.ibm.telephony.directtalk.CTITraceSupport;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * This Factory class creates instances of the CTICiscoPlugIn.
 *
 */

public class CTICiscoFactory
    implements CTIFactory
{


  public static final String copyright =
       "Licensed Materials - Property of IBM "
      +"5648-A79 (C) Copyright IBM Corp. 1998, 2001 "
      +"All Rights Reserved. "
      +"US Government Users Restricted Rights - "
      +"Use, duplication or disclosure restricted by "
      +"GSA ADP Schedule Contract with IBM Corp.";


  static public final String sccsid = "@(#) com/ibm/telephony/wvr/ctiplugins/cisco/CTICiscoFactory.java, cti, Free, updtIY51400 SID=1.2 modified 03/04/23 15:26:47 extracted 04/02/11 23:10:25";

  public final static int MAX_DATA_LEN    = 4096;
  public final static int DEFAULT_JAVA_SOCKET_PORT = 7253;
  public final static int SOCKET_CONNECTED      =  0;
  public final static int SOCKET_DISCONNECTED   = -1;
  public final static int SOCKET_NOT_READY      = -2;
  public final static String CHAR_SET = "ISO-8859-15";

  // Trace object, also used by the classes created by this factory.
  private CTITraceSupport m_trc = null;
  private CTICiscoReceiveThread m_rThread = null;
  private CTICiscoSocketThread m_socThread = null;
  private static CTIFactory m_factory = null;

  private CTICiscoLookUpTable m_lookUpTable = null;
  private int  m_initialised = 0;

  private OutputStreamWriter m_writer = null;
  private InputStreamReader m_reader = null;
  private Socket m_soc = null;

  private int m_portNumber = DEFAULT_JAVA_SOCKET_PORT;
  /**
   * This starts as SOCKET_NOT_READY so that the first report from initialise, connected or
   * disconnected, counts as a change in setSocketStatus and is acted on.
   */
  private int socketStatus = SOCKET_NOT_READY;
  private String m_hostName = "localhost";


  /**
   * This operation will enable the user to obtain an instance of the
   * the CTICiscoPlugIn class.
   * @return (CTIPlugIn) The CTIPlugIn object. The CTICiscoPlugIn
   *                      instance returned, is used to process all
   *                      Cisco requests.
   */
  public CTIPlugIn getCTIPlugIn( String traceID )
  {
    // The trace object is set only by initService, so calling this before initService throws
    // NullPointerException. Every plug-in returned holds this factory and shares the single lookup
    // table made by initialise.
    String m = "getCTIPlugIn";
    getTrace().traceCTIEntry( 2, this, m);

    CTIPlugIn cPlugIn = (CTIPlugIn)(new CTICiscoPlugIn(this));

    ((CTICiscoPlugIn)cPlugIn).setTable( m_lookUpTable );

    getTrace().traceCTIExit( 2, this, m);
    return cPlugIn;

  }

  /**
   * This operation will enable the user to initialise the System. It
   * initialises the LookUpTable, Receiver Threads and Socket Connection..
   * @return (int) Always returns 0 (zero). After this method has been
   *               called CTI Requests can now be processed using the
   *               CTICiscoPlugIn class.
   */

  private int initialise()
    throws CTIPlugInException
  {
    String m = "initialise";
    getTrace().traceCTIEntry( 2, this, m);
    // The table is built before the connection attempt, so plug-ins and later receive threads get
    // it even when the socket cannot be opened.
    m_lookUpTable = new CTICiscoLookUpTable(this);  

    try 
    {
      m_soc = new Socket( m_hostName, m_portNumber );
      m_writer = new OutputStreamWriter(m_soc.getOutputStream(), CHAR_SET);
      m_reader = new InputStreamReader(m_soc.getInputStream(), CHAR_SET);
      // The change from NOT_READY to CONNECTED starts no socket thread; the streams are already
      // stored when the status changes.
      setSocketStatus( SOCKET_CONNECTED );


      m_rThread = new CTICiscoReceiveThread( this );
      m_rThread.setLookUpTable( m_lookUpTable );
      m_rThread.start();
    } 
    catch (UnknownHostException e) 
    {
      // An unknown host is fatal. The exception propagates and no socket thread is started, unlike
      // the IOException case below.
      getTrace().traceCTIString(3, this, "Don't know about host: "+ m_hostName + ", port: " + m_portNumber );
      throw new CTIPlugInException(100);
    } 
    catch (IOException e) 
    {
      getTrace().traceCTIString(3, this, "Couldn't get I/O for the connection to " + m_hostName );
      // Moving to SOCKET_DISCONNECTED starts a CTICiscoSocketThread to retry the connection.
      // initialise still returns 0, so initService succeeds without a live connection.
      setSocketStatus( SOCKET_DISCONNECTED );
    } 
 
    getTrace().traceCTIExit( 2, this, m);
    return 0;
  }

  public void initService(String name,
                          String initString,
                          com.ibm.telephony.directtalk.CTITraceSupport tracer)
                            throws CTIPlugInException
  {
    // This must be assigned first, because getTrace is used on the following lines.
    this.m_trc = tracer;

    String m = "initService";
    getTrace().traceCTIEntry( 2, this, m);

    // A null initString throws NullPointerException here, and an empty one keeps the current port.
    if ( initString.compareTo("") != 0 )
    {
      // If initString has data in it, it is used to change the default port
      // number, if initString does not contain a valid Integer default
      // port (7253) is used instead.
      try
      {
        // On a parse failure m_portNumber keeps its previous value. There is no range check:
        // "70000" parses, and the Socket constructor then throws IllegalArgumentException, which
        // neither catch in initialise handles.
        m_portNumber = new Integer( initString ).intValue();
        getTrace().traceCTIString(3, this, "Overridden default port (" +DEFAULT_JAVA_SOCKET_PORT+ ") new portNumber (" +m_portNumber+ ")");

      }
      catch(NumberFormatException e)
      {
        getTrace().traceCTIString(3, this, e.toString() );
        getTrace().traceCTIString(3, this, "initString ("+initString+") is not a valid port number!");
        getTrace().traceCTIString(3, this, "Using default portNumber ("+DEFAULT_JAVA_SOCKET_PORT+")");

      }
    }

    if ( m_initialised == 0)
    {
      initialise();
      m_initialised = 1;
    }

    getTrace().traceCTIExit( 2, this, m);

  }


  /**
   * This operation will enable classes contained within the
   * com.ibm.telephony.wvr.ctiplugins.cisco
   * package to set the socket details.
   * @param writer - OutputStreamWriter to use to write data to the socket.
   * @param reader - InputStreamReader to use to read data from the socket.
   */
  synchronized void setSocketDetails
         ( OutputStreamWriter writer, InputStreamReader reader)
  {
    String m = "setSocketDetails";
    getTrace().traceCTIEntry( 2, this, m);

    // The new streams replace the old ones and a fresh receive thread is started. The status is
    // set to connected only after that thread has started.
    m_writer = writer;
    m_reader = reader;

    m_rThread = new CTICiscoReceiveThread(this);
    m_rThread.setLookUpTable(m_lookUpTable);
    m_rThread.start();

    setSocketStatus( SOCKET_CONNECTED );
    getTrace().traceCTIExit( 2, this, m);

  }

  /**
   * This operation will update the status of the CTI Socket.
   * If status is set to 'SOCKET_DISCONNECTED' then the Receiver
   * Thread is stopped and the SocketThread is started.
   * @param status - Current status of the CTI Socket.
   *                 Can be SOCKET_CONNECTED,
   *                        SOCKET_DISCONNECTED or
   *                        SOCKET_NOT_READY
   */
  synchronized void setSocketStatus(
                      int status )
  {
    String m = "setSocketStatus";
    getTrace().traceCTIEntry( 2, this, m);

    // Repeated reports of the same status return here. So several SOCKET_DISCONNECTED reports
    // start only one socket thread until the status changes again.
    if ( socketStatus == status )
    {
      getTrace().traceCTIString(3, this, "socketStatus already equals " +status);
      return;
    }
    else
    {
      socketStatus = status;
      getTrace().traceCTIString(3, this, "socketStatus has been updated to " +socketStatus );
  
      if ( status == SOCKET_DISCONNECTED )
      {
        //
        // If the socket has become disconnected, start the socket thread
        // to try and get the connection back up and shut down the
        // receive thread.
        //
        m_socThread = new CTICiscoSocketThread();
        m_socThread.setDetails
                (m_portNumber, m_hostName, this);
        m_socThread.start();
   
        getTrace().traceCTIString(3, this, "setSocketStatus: Started CTISocketThread");

        socketStatus = SOCKET_DISCONNECTED;

        getTrace().traceCTIString(3, this, "NATHAN: About to try and close the receive thread");
        // No receive thread exists when the first connection attempt failed. Clearing the field
        // stops a later disconnect from shutting the same thread down twice.
        if ( m_rThread != null )
        {
          m_rThread.shutdownThread();
          m_rThread = null;
        }
  
      }
    }
    getTrace().traceCTIExit( 2, this, m);
  }

  /**
   * This operation will return the current status of the CTI Socket.
   * @return int - SOCKET_CONNECTED,
   *               SOCKET_DISCONNECTED or
   *               SOCKET_NOT_READY
   */
  synchronized int getSocketStatus()
  {
    return socketStatus;
  }


  /**
   * This operation will return the sockets OutputStreamWriter.
   * @return OutputStreamWriter - the reference to the sockets
   *                              OutputStreamWriter.
   */
  synchronized OutputStreamWriter getWriter()
  {
    // This is synchronized so callers see the streams last stored by initialise or
    // setSocketDetails.
    return m_writer;
  }

  /**
   * This operation will return the sockets InputStreamReader.
   * @return InputStreamReader - the reference to the sockets
   *                             InputStreamReader.
   */
  synchronized InputStreamReader getReader()
  {
    return m_reader;
  }

  /**
   * This operation will return the reference to the trace object
   * associated with this factory instance.
   * @return (CTITraceSupport) The trace object associated with
   *                          this factory instance.
   */
  CTITraceSupport getTrace()
  {
    return m_trc;
  }

}
