/*
 * Owns one socket to a server and carries every outgoing request over it, while a receiver object
 * shares its lookup tables to match incoming replies and events. The constructor connects, builds
 * the five shared tables, hands them and the socket to the receiver and starts a heartbeat thread.
 * sendRequest frames each request as header, body and a 0x5555 trailer, tagging it with a rising
 * number and storing it in the acknowledgement table under that tag. Event processors register by
 * id, and shutDown tears down the receiver, heartbeat and server link once the last one is gone.
 */
package com.ibm.telephony.callpath;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;

// Class to manage outgoing requests and all incoming messages.
public class XmitRecvControl {
  public final static String copyright = "(c) Copyright IBM Corporation 1998.";


  /**
   * Set once the constructor finishes and cleared when the last event processor leaves;
   * sendRequest refuses to write while it is false.
   */
  private boolean IsRunning = false;
  private boolean IsTrace = false;
  private boolean IsTraceSnd = false;
  private TraceRoutines  Trace = null;
  private TraceRoutines  TraceSnd = null;
  private TraceControl TrcCtl = null;
  /**
   * Outstanding requests keyed by their Integer send tag; it is given to the receiver, which can
   * look up replies by that tag.
   */
  private Hashtable AckRespList;
  private Hashtable ResponseList;
  private Hashtable OutResponseList;
  /**
   * Event processors keyed by Long id; keys must be Long, since an Integer of the same value does
   * not match in a Hashtable.
   */
  private Hashtable EvntProcIdTab;
  /**
   * Providers keyed by Integer event id, unlike the Long keys of the event processor table.
   */
  private Hashtable PrivDtaEvProv;
  /**
   * Tag of the request being sent; cleared only after a successful send, so the IOException
   * handler can drop just that entry.
   */
  private Integer KEY;
  private Long L_KEY;
  private Socket _XmitRecvSock = null;
  private String ConnectedHostName;
  private int ConnectedPortId;
  /**
   * Incremented before each header is written, so every call to sendRequest that gets that far
   * uses a new tag, even one that later fails.
   */
  private int InitialRecvTag = 0;
  private BufferedOutputStream BufOutStr = null;
  private DataOutputStream DatOutStr = null;

  private HeartbeatThread heartbeat = null;
  private ServerDataReceive RcvData;


  private CommServices myCommServices;

  public XmitRecvControl(String hostId, 
                         int portId, 
                         TraceControl theTrcCtl,
			 CommServices myCommServices)  
    throws IOException, UnknownHostException
  {

    TrcCtl = theTrcCtl;

    boolean makeTrace = false;

    if ((null != TrcCtl) && (TrcCtl.isOn("XmitRecvControl"))) 
    { 
      makeTrace = true;
    }

    if ((null != TrcCtl) && (TrcCtl.isOn("XmitRecvControl_Snd")))
    {
        IsTraceSnd = true;
        TraceSnd = new com.ibm.telephony.callpath.TraceRoutines("XmitRecvControl_Snd", TrcCtl);
    }

    if (makeTrace)
    {
      IsTrace = true;
        
      Trace = new com.ibm.telephony.callpath.TraceRoutines("XmitRecvControl", TrcCtl);
	
      Trace.print_chr(" Constructor entered");
    }

    
    
    try
    {
      if (IsTrace)
      {
	Trace.print_chr(" Establishing transmit/receive connection socket to ", hostId);
	Trace.print_hex(" at port ", portId);
      }
      // Connection failures are traced and rethrown, so no object exists without a socket.
      _XmitRecvSock = new Socket(hostId, portId);
      if (IsTrace)
      {
      	Trace.print_chr(" Transmit/Receive Socket established: ", _XmitRecvSock.toString());
      }
    }
    
    catch (UnknownHostException e) {
	  
      if (IsTrace)
      {
          Trace.print_chr(" Socket: UnknownHostException |-------------------");
          e.printStackTrace(System.err);
      }
      throw e;
    }

    
    catch (IOException e) {
	  
      if (IsTrace)
      {
          Trace.print_chr(" Socket: IOException |-------------------");
	  e.printStackTrace(System.err);
      }
    throw e;
    }

    this.myCommServices = myCommServices;
    ConnectedHostName = hostId;
    ConnectedPortId = portId;
	
    AckRespList = new Hashtable();
    ResponseList = new Hashtable();
    OutResponseList = new Hashtable();
    EvntProcIdTab = new Hashtable();
    PrivDtaEvProv = new Hashtable();

    if (IsTrace) Trace.print_chr("<!!! Starting up the receiver thread. !!!>");

    // The receiver gets the same table objects, not copies, so entries added here are visible to
    // it.
    RcvData = new ServerDataReceive(EvntProcIdTab, 
                                    AckRespList,
                                    ResponseList,
                                    OutResponseList,
                                    PrivDtaEvProv,
                                    _XmitRecvSock,
                                    TrcCtl,
				    this);

    IsRunning = true;

    if(IsTrace) Trace.print_chr("<!!! Starting up the Heartbeat Thread. !!!>");

    // The heartbeat thread gets this object and its trace settings.
    heartbeat = new HeartbeatThread(this, Trace, IsTrace);
      
    heartbeat.start();

    return;
  }

  /**
   * Synchronized so that headers, bodies and trailers of requests from different threads never
   * interleave on the socket, and so the shared tag counter and KEY are updated by one thread at a
   * time.
   */
  synchronized boolean sendRequest(Request outbound_request) {

    long lastRequestTime = System.currentTimeMillis();
    // Any request other than a heartbeat counts as activity on the link.
    try {
            // The cast succeeds only for heartbeat requests; any other type throws
            // ClassCastException, and the handler then marks the link active by resetting the
            // heartbeat's state and time.
            HeartbeatRequest heartbeatCheck = 
                              (HeartbeatRequest)outbound_request;
    }
    catch(ClassCastException ex) {
      if (heartbeat != null) {
        heartbeat.setActive(false);
        heartbeat.setLastRequestTime(System.currentTimeMillis());
      }
    }

    short HeadSize = outbound_request.getHeaderSize();
    short RequestSize = outbound_request.getReqSize();
    // The size is a short, so masking with 0xFFFF reads it as unsigned: a size stored as -32768
    // becomes 32768 rather than a negative array length.
    int tmp = ((int) RequestSize) & 0xFFFF;



    if (!IsRunning) return false;


    // **************************************************************
    // First prepare to send the outbound message.
    // **************************************************************

    if (BufOutStr == null) {
      try {
        BufOutStr = new BufferedOutputStream(_XmitRecvSock.getOutputStream(), 1000);
      } // End of try
      catch (Exception y) {
        if (IsTrace) Trace.print_chr("(sendRequest) -Unable to create new BufferedOutputStream");
	return false;
      }
      if (IsTrace)
      {
	    Trace.print_chr(" Establishing Transmit connection socket to ", ConnectedHostName);
	    Trace.print_hex(" at port ", ConnectedPortId);
          Trace.print_chr(" Transmit Socket = ", _XmitRecvSock.toString());
      }
    } // End of buffer is null

    if (DatOutStr == null) {
      try {
        DatOutStr = new DataOutputStream(BufOutStr);
      } // End of try
      catch (Exception y2) {
        if (IsTrace) Trace.print_chr("(sendRequest) Unable to create new DataOutputStream");
        return false;
      }
    } // End of datoutstr is null


    // Now that we know we can write something do the write.

    try {


      // **************************************************************
      // First allocate a buffer for the CSAHeader
      // **************************************************************
            

      ByteArrayOutputStream Baos = new ByteArrayOutputStream(HeadSize);
      DataOutputStream HeadStream = new DataOutputStream(Baos);

      // write the header message data to the byte array.

      boolean result = outbound_request.writeHeaderMsg(HeadStream, TraceSnd, ++InitialRecvTag);

      if (!result) {

	// Something went wrong in writing to the array.

	HeadStream.close();
	Baos.close();
	HeadStream = null;
	Baos = null;

        if (IsTrace)
        {
          Trace.print_chr(" Bad return from writeHeaderMsg");
        }
	return false;
      } 

      byte tmpheader[] = new byte[HeadSize];
      
      tmpheader = Baos.toByteArray();
        if (IsTrace)
        {
          Trace.print_hex(" Sending Comm Header:", tmpheader, HeadSize);
        }

              DatOutStr.write(tmpheader, 0, HeadSize);

	HeadStream.close();
	Baos.close();

	HeadStream = null;
	Baos = null;
      tmpheader = null;
      result = false;


      // ***************************************************************
      // Now write the message data to the output stream.
      // ***************************************************************

      ByteArrayOutputStream byte_array_stream = new ByteArrayOutputStream(tmp);
      DataOutputStream data_array_stream = new DataOutputStream(byte_array_stream);
      
      result = outbound_request.writeReqMessage(data_array_stream);


      if (!result) {
	data_array_stream.close();
	byte_array_stream.close();

	data_array_stream = null;
	byte_array_stream = null;
        if (IsTrace)
        {
          Trace.print_chr(" Bad return from writeReqMessage");
        }
	return false;
      }

      // Put this request in the response wait table.


      KEY = new Integer(InitialRecvTag);
      // Stored before the flush, so the entry already exists when the server's answer to this tag
      // can arrive.
      AckRespList.put(KEY , outbound_request);

      byte tmpbuf[] = new byte[tmp];

      // Convert the data in the output array and write out appropriate # of bytes.
            tmpbuf = byte_array_stream.toByteArray();
        if (IsTrace)
        {
          Trace.print_hex(" Sending Request:", tmpbuf, tmp);
        }

      DatOutStr.write(tmpbuf,0, 0 + tmp );

      data_array_stream.close();
      byte_array_stream.close();

      data_array_stream = null;
      byte_array_stream = null;
      tmpbuf = null;


      // Write the trailer which is always 0x5555.

      short tag = (short)0x5555;

      // Every message ends with the fixed trailer after the body.
      DatOutStr.writeShort(tag);

      // Nothing reaches the socket until this flush; header, body and trailer go out together from
      // the 1000-byte buffer.
      BufOutStr.flush();

        if (IsTraceSnd)
        {
          TraceSnd.print_hex(new StringBuffer().append(" Request Send Tag (").append(this).append("):").toString(), InitialRecvTag);
          TraceSnd.print_chr("\n|---------------------- Request Data ---------------------->", outbound_request.toString(), "\n|---------------------------------------------------------->");
        }
      result = false;
    }

    catch (IOException e)
    {
      // A failed write removes the waiting entry so no stale request stays under that tag.
      if (KEY != null)
        AckRespList.remove(KEY);
      return false;
    }

    KEY = null;

    return true;
  }
  

  String getHost()
  {
    return ConnectedHostName;
  }

  /**
   * Only the first processor registered for an id is kept; a second one with the same id is
   * ignored.
   */
  void setEventProcessor(long evPrId, EventProcessorThread theEvntProc) {
    L_KEY = new Long(evPrId);
    if (!EvntProcIdTab.containsKey(L_KEY))
    	EvntProcIdTab.put(L_KEY, theEvntProc);
    L_KEY = null;
    return;
  }


  void shutDown(long theCSAProvEvId) {

    // A null table means an earlier call already removed the last processor, so this path only
    // stops the heartbeat and receiver again and asks to destroy the link.
    if (EvntProcIdTab == null)
    {

	// Already shut down: release whatever is left.

	if (heartbeat != null)
		heartbeat.stop();
	if (RcvData != null)
	{
		RcvData.shutDownThread();
	}
    	try
    	{
    		myCommServices.destroyServerLink(this);
    	}
	catch (Exception ignored) {}
	return;
    }


    L_KEY = new Long(theCSAProvEvId);
    if (EvntProcIdTab.containsKey(L_KEY))
    	EvntProcIdTab.remove(L_KEY);
    L_KEY = null;
    // The link is dismantled only when no event processor remains; earlier calls just remove their
    // id. Setting IsRunning false makes later sendRequest calls return false, and errors from
    // destroying the link are ignored.
    if (EvntProcIdTab.isEmpty())
    {
    	RcvData.shutDownThread();

    	EvntProcIdTab = null;
        heartbeat.stop();
	heartbeat = null;
	IsRunning = false;

    	try
    	{
    		myCommServices.destroyServerLink(this);
    	}
	catch (Exception ignored) {}

    }
    return;
  }

  /**
   * Returns null when no processor is registered under that id.
   */
  EventProcessorThread getEvProThr (long theProvEvtId) {
    EventProcessorThread retEvProThr = null;
    L_KEY = new Long(theProvEvtId);
    if (EvntProcIdTab.containsKey(L_KEY)) {
    	retEvProThr = (EventProcessorThread)EvntProcIdTab.get(L_KEY);
    }
    else retEvProThr = null;
    return retEvProThr;
  }

  /**
   * The provider's event id is boxed as an Integer key, and a provider already present under that
   * id is left in place.
   */
  void addThisProvider(CSAProvider theProvider) {

    int tmp = theProvider.getProvEvtId();
    Integer evtId = new Integer(tmp);
    if (PrivDtaEvProv.containsKey(evtId)) return;
    PrivDtaEvProv.put(evtId, theProvider);
    return;
  }

  /**
   * Recovery after the server is lost is handed to the receiver object.
   */
  void cleanUpAfterServerFailure() {
	RcvData.cleanUpAfterLosingServer();
}

}
