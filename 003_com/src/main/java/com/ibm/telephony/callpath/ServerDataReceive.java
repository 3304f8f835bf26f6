/*
 * Runs a daemon thread that reads framed messages from the server socket and hands each one to the
 * request or event queue it belongs to. Each message opens with a 28-byte header block, and most
 * bodies end in a two-byte sentinel. run decodes the header and branches on the message type:
 * event messages either settle queued requests or become event messages routed to per-provider
 * EventProcessorThread queues, remote-call return messages settle requests waiting in AckRspLst,
 * and heartbeat replies finish HeartbeatRequest objects. The five hashtables belong to the creator
 * and are shared with it; a request moves from AckRspLst to RespLst, or meets an early response
 * parked in OutOfSeqRespLst, as the server answers. A read failure, a lost server or
 * shutDownThread fails the pending requests through cleanUpTables and ends the loop.
 */
package com.ibm.telephony.callpath;

import com.ibm.telephony.callpath.escapes.CSAEvtPrivDataObj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  Receives messages from the server connection.
 *  1) A daemon thread is created and started on construction.
 *  2) This thread reads each incoming message, matches responses
 *     to the queued requests and routes events to the event
 *     processor queues.
 */

class ServerDataReceive
    implements Runnable 
{
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";

    // Set up ServerDataReceive object data.
   private Hashtable                 EvPrIdTab;
   /**
    * Requests waiting for a remote-call return message, keyed by Integer response tag. run removes
    * an entry once it is answered, moved to RespLst or failed, and cleanUpTables empties it.
    */
   private Hashtable                 AckRspLst;
   /**
    * Requests whose return message said IGNORE, keyed by the new Integer request tag. Each waits
    * here until a response event (event type 80) with that tag arrives.
    */
   private Hashtable                 RespLst;
   /**
    * Response events that arrived before their request reached RespLst, keyed by Integer request
    * tag and holding an OOSeqObj. The IGNORE branch of a later return message takes the entry out
    * again.
    */
   private Hashtable                 OutOfSeqRespLst;
   /**
    * Providers that receive platform-specific events, keyed by Integer event queue handle, which
    * is the header's ResponseTag field on event messages.
    */
   private Hashtable                 PrvDtEvPro;
   private Socket                    serverSock;
   private TraceControl              TrcCtl;
   private TraceRoutines             Trace       = null;
   private TraceRoutines             TraceRaw       = null;
   /**
    * Set in the constructor and never changed afterwards, so every trace call in run and the
    * helpers is guarded by one of these two flags.
    */
   private boolean                   IsTrace     = false;
   private boolean                   IsTraceRaw     = false;
   /**
    * Stays null when the socket stream could not be obtained; run then returns at once without
    * reading anything.
    */
   private DataInputStream           DatInpStr   = null;
   /**
    * Scratch streams, rebuilt for each message that needs its body reparsed and closed once the
    * request or event message has read it.
    */
   private ByteArrayOutputStream     bAOS        = null;
   private ByteArrayInputStream      bAIS        = null;
   private DataOutputStream          dAOS        = null;
   private DataInputStream           dAIS        = null;
   /**
    * Set from each header in run. MessageLength is kept as an unsigned 16-bit count (0 to 65535)
    * and sizes every body read and skip.
    */
   private short                     MessageType;
   /**
    * 1 while the receive loop runs. shutDownThread, the IOException handler and
    * cleanUpAfterLosingServer set it to 0, and the loop tests it at the top and after every 100 ms
    * wait.
    */
   private int                       RunListen   = 0;
   private int                       MessageLength;
   /**
    * Response type values read from the stream: positive and negative responses carry data for the
    * request, while IGNORE means the real response follows later under a new request tag.
    */
   private final static int          NEGATIVE    = 0;
   private final static int          POSITIVE    = 1;
   private final static int          IGNORE      = 2;

   // Platform Specific event constants
   private final static int _CauseType   = 0x10;
   private final static int _Cause       = 0x64;
   /**
    * Passed together with _CauseType as the cause pair of every private provider event that run
    * builds.
    */
   private final static int CAUSE_UNKNOWN   =  101;

   // Causes passed to the negative response generators of the requests.
   private final static int StreamEr     =  101;
   private final static int TadsInEr     =  102;
   private final static int TadsInPa     =  103;
   private final static int JtdmonEr     =  104;
   private final static int JtpiShut     =  105;
   private final static int TadsEr       =  106;

   /**
    * Per-message scratch references; run sets most of them back to null once a message is handled,
    * so no message data stays reachable between messages.
    */
   private OOSeqObj                  OutSeqRsp;
   private Request                   ReqDataOb;
   private EventMessage              EventMsg;
   private EventProcessorThread      ObjE;
   private byte[]                    MyByteBuf         = null;
   private byte[]                    MyTempByteBuf     = null;
   /**
    * Created at field initialization with this object as its Runnable; the constructor only starts
    * it after every field has been assigned.
    */
   private Thread                    receiveThread     = new Thread(this);
   /**
    * Hashtable keys: KEY wraps a response or request tag, L_KEY wraps a provider ID used to find
    * an EventProcessorThread in EvPrIdTab.
    */
   private Integer                   KEY;
   private Long                      L_KEY;
   /**
    * Used only by cleanUpAfterLosingServer, which shuts it down when no event processors are
    * registered.
    */
   private XmitRecvControl           myXmit;

/******************************************************************************/

    ServerDataReceive(Hashtable evPrIdTab,
        Hashtable ackRspLst,
        Hashtable respLst,
        Hashtable outOfSeqRespLst,
        Hashtable prvDtEvPro,
        Socket serverSock,
        TraceControl p_trcCtl,
        XmitRecvControl mq)
    {
        // Only decides whether the general trace object is created; IsTrace carries that choice
        // into the other methods.
        boolean IsLoudTrace = false;

        EvPrIdTab         = evPrIdTab;
        AckRspLst         = ackRspLst;
        RespLst           = respLst;
        OutOfSeqRespLst   = outOfSeqRespLst;
        PrvDtEvPro        = prvDtEvPro;
        this.serverSock   = serverSock;
        TrcCtl            = p_trcCtl;
        myXmit            = mq;

        // Setup DataInputStream objects

        try {
            // A failure here is printed, not thrown, so the object is still built and the thread
            // still started; run sees the null stream and exits.
            DatInpStr = new DataInputStream(this.serverSock.getInputStream());
        }
        catch (IOException e) {
            System.err.println("Error in connecting to server");
            e.printStackTrace(System.err);
        }

        // Two independent trace channels: the plain one logs decoded values, the raw one logs
        // message types and payload bytes in a readable layout.
        if (null != TrcCtl && TrcCtl.isOn("ServerDataReceive" ) )
        {
            IsLoudTrace = true;
        }

        if (null != TrcCtl && TrcCtl.isOn("ServerDataReceive_Raw" ) )
        {
            IsTraceRaw = true;
            TraceRaw = new TraceRoutines("ServerDataReceive_Raw",TrcCtl);
        }

        if ( IsLoudTrace )
        {
           IsTrace = true;
           Trace = new TraceRoutines("ServerDataReceive",TrcCtl);
           Trace.print_chr( " Object constructor entered" );
           Trace.print_chr( new String(" Receive socket = "+ this.serverSock ));
        }

        try
        {
            // Naming the thread and making it a daemon needs access rights under a security
            // manager. Without them the SecurityException is swallowed and the thread starts as a
            // normal unnamed thread, which then can keep the JVM alive.
            SecurityManager sec = System.getSecurityManager();
            if( null != sec )
            {
                sec.checkAccess( receiveThread );
            }
            // As a daemon the thread does not keep the JVM running after all other threads end.
            receiveThread.setDaemon(true);
            receiveThread.setName("ServerDataReceive");
        }
        catch (SecurityException sec_e)
        {
                /*
                 * Without the thread permission the thread
                 * keeps its default settings.
                 */
        }

        // Started last, so run never sees a half-built object.
        receiveThread.start();
    }

/******************************************************************************/

    public synchronized void run()
    {
        /*
         *  This loop waits for messages to come in from the server
         */

        RunListen = 1;
        // One pass handles exactly one message, so a message that throws never leaves a later
        // message half read.
        while ( RunListen == 1 )
        {
           try
           {
               if ( IsTrace ) Trace.print_chr ( " Top of RunListen loop" );
               if ( IsTraceRaw ) TraceRaw.print_chr ( " Top of RunListen loop" );

               // The stream is nulled only after the loop or when it was never opened, so this
               // check ends the thread in the second case.
               if ( null == DatInpStr ) return;

               // Wait for up to 100 ms for more data.
               while ( 0 == DatInpStr.available() )
               {
                   try
                   {
                       // run is synchronized, and wait releases the monitor while it sleeps;
                       // interrupt from shutDownThread wakes it early through the ignored
                       // InterruptedException, and the RunListen check below then ends the loop.
                       wait( 100 );
                   }
                   catch ( InterruptedException e )
                   {
                   }

                   if ( 0 == RunListen )
                   {
                       break;
                   }
               }
               if ( 0 == RunListen )
               {
                   break;
               }

               // Header fields are arranged by byte number in BLOCK 0.
               // Byte  0 -  3  = Total Message Length
               // Byte  4 -  7  = Header Length
               // Byte  8 - 11  = Version
               // Byte 12 - 13  = MessageType
               // Byte 14 - 15  = MessageLength
               // Byte 16 - 19  = ResponseTag
               // Byte 20 - 23  = ConnectionHandle or Request ID
               // Byte 24 - 25  = ReturnCode

               int TotalMessageLength = Endian.xlt.swap( DatInpStr.readInt() );
               // The ten header fields total 26 bytes; the two padding bytes read after the traces
               // bring block 0 to 28 bytes before the body starts.
               int HeaderLength = Endian.xlt.swap( DatInpStr.readInt() );
               int Version = Endian.xlt.swap( DatInpStr.readInt() );
               MessageType = Endian.xlt.swap( DatInpStr.readShort() );
               // readShort returns a signed value, so a length of 0xFFFF would read as -1; the
               // mask that follows turns it into 65535.
               MessageLength = Endian.xlt.swap( DatInpStr.readShort() );
               // The msg length is an unsigned short, cast it as such
               MessageLength &= 0xffff;
               int ResponseTag = Endian.xlt.swap( DatInpStr.readInt() );
               // Read without the swap and used only in the traces below.
               int ConnectionHandle = DatInpStr.readInt();
               short ReturnCode = Endian.xlt.swap( DatInpStr.readShort() );

               if (IsTrace)
               {
                   Trace.print_chr ( "+----- TADS Message Header ---------|" );
                   Trace.print_hex ( "| Total Message Length",TotalMessageLength );
                   Trace.print_hex ( "|        Header Length",HeaderLength );
                   Trace.print_hex ( "|              Version",Version );
                   Trace.print_hex ( "|         Message Type",MessageType );
                   Trace.print_hex ( "|       Message Length",MessageLength );
                   Trace.print_hex ( "|         Response Tag",ResponseTag );
                   Trace.print_hex ( "|    Connection Handle",ConnectionHandle );
                   Trace.print_hex ( "|          Return code",ReturnCode);
                   Trace.print_chr ( "+-----------------------------------|" );
               }
               if(IsTraceRaw)
               {
                 TraceRaw.print_chr ( "+--------- TADS Message Header ---------|" );
                 TraceRaw.print_chr ( "| Total Message Length = "+ TotalMessageLength );
                 TraceRaw.print_chr ( "|        Header Length = "+ HeaderLength );
                 TraceRaw.print_chr ( "|              Version = "+ Version );
                 // The values match the cases of the main message switch further down; any other
                 // value is shown as UNKNOWN with its hex value.
                 switch (MessageType)
                 {
                    case 9133 : // TADS_REMOTE_PROC_CALL_RC
                        TraceRaw.print_chr ( "|         Message Type = TADS_REMOTE_PROC_CALL_RC" );
                        break;
                    case 9105 : // TADS_EVENT
                        TraceRaw.print_chr ( "|         Message Type = TADS_EVENT" );
                        break;
                    case 9144 : // TADS_HEARTBEAT
                        TraceRaw.print_chr ( "|         MessageType = TADS_HEARTBEAT" );
                        break;
			
                    default:
                        TraceRaw.print_chr ( "|         Message Type = UNKNOWN" );
                        TraceRaw.print_hex ( "|            Hex value =",MessageType );
                        break;
                 }

                 TraceRaw.print_chr ( "|       Message Length = "+ MessageLength );
                 // Note that ResponseTag is an EventQueueHandle for TADS_EVENT messages
                 if ( 9105 == MessageType )
                 {
                    TraceRaw.print_hex ( "|   Event Queue Handle =(Hex)",ResponseTag );
                 }
                 else
                 {
                    TraceRaw.print_hex ( "|         Response Tag =(Hex)",ResponseTag );
                 }
                 TraceRaw.print_hex ( "|    Connection Handle =(Hex)",ConnectionHandle );
                 TraceRaw.print_chr ( "|          Return code = "+ReturnCode);
                 TraceRaw.print_chr ( "+---------------------------------------|" );
               }

               // Read last 2 bytes of padding from Block 0.
               // Skip to Block 1;
               DatInpStr.readShort();

               if (IsTraceRaw)
               {
                  TraceRaw.print_hex ( " Message Response Tag:",ResponseTag );
               }

               int ResponseType, RequestTag;
               short EventType;
               short EventDataSize;
               long ProviderIDs[];
               int NumProviders;
	
               // Three message types are handled: event messages, remote-call return messages and
               // heartbeats; any other type is skipped by the default branch.
               switch (MessageType) {

               case 9105 : // TADS_EVENT

                   // Block 1 starts with the event header.
                   // Byte  0 -  1  = Event Type
                   // Byte  2 -  3  = Event Data Size
                   EventType     = Endian.xlt.swap( DatInpStr.readShort() );
                   // EventDataSize counts the bytes of block 1 after these two shorts; every
                   // branch below uses it to decide how much to read.
                   EventDataSize = Endian.xlt.swap( DatInpStr.readShort() );
                   if ( IsTrace )
                   {
                       Trace.print_chr ( new String(" EventType = "+ EventType ));
                       Trace.print_chr ( new String(" EventDataSize = "+ EventDataSize ));
                   }
                   if (IsTraceRaw)
                   {
                     TraceRaw.print_chr ( " Received a TADS_EVENT" );
                   }

                   // Handle Response Event
                   if ( EventType == 80 )
                   {
                       if (IsTraceRaw)
                       {
                         TraceRaw.print_chr ( " ==>Event Type = ResponseEvent" );
                       }
				
                       // Both fields are read without the swap that the header fields get.
                       ResponseType = DatInpStr.readInt();
                       RequestTag = DatInpStr.readInt();
                       // The data left after the two ints, e.g. EventDataSize 20 leaves 12 bytes
                       // for the request.
                       short remainingDataLength = (short)(EventDataSize - 8); //4bytes for requesttag, 4-bytes for responsetype
 
                       if (IsTraceRaw)
                       {
                         TraceRaw.print_hex ( " ==>InRequestTag = ",RequestTag );
                       }
   
                       // An IGNORE response event touches no request: its data is read and
                       // dropped, the sentinel is skipped, and the loop goes on to the next
                       // message.
                       if (ResponseType == IGNORE)
                       {
                          if (IsTrace)
                          {
                              Trace.print_chr(" ==> RespType is: IGNORE");
                              Trace.print_hex("  remaining data length", remainingDataLength);
                          }
                          if (IsTraceRaw)
                            TraceRaw.print_chr ( " ==>RespType is: IGNORE" );
                          if (remainingDataLength > 0)
                             DatInpStr.readFully (new byte[remainingDataLength], 0, remainingDataLength);
                          skipSentinel( DatInpStr );
                          continue;
                       }

                       if (IsTraceRaw)
                       {
                           if (ResponseType == NEGATIVE)
                             TraceRaw.print_chr ( " ==>RespType is: NEGATIVE" );
                           else 
                             TraceRaw.print_chr ( " ==>RespType is: POSITIVE" );
                       }

                       // Builds the layout readResponse expects: the 4-byte ResponseType followed
                       // by the remaining data. With 12 data bytes the result is 16 bytes,
                       // ResponseType first.
                       bAOS = new ByteArrayOutputStream( remainingDataLength +4+2 ); 
                       dAOS = new DataOutputStream( bAOS );
                       MyByteBuf = new byte[remainingDataLength+4];

                       //read data and setup to process
                       if (remainingDataLength != 0)
                          DatInpStr.readFully (MyByteBuf, 0, remainingDataLength);
                       dAOS.writeInt(ResponseType);
                       if (remainingDataLength != 0)
                          dAOS.write(MyByteBuf, 0, remainingDataLength);

                       MyByteBuf = bAOS.toByteArray();
                       dAOS.close();
                       bAOS.close();

                       // Look up the request in the response listener table.
                       KEY = new Integer(RequestTag);
                       // Present only if the return message for this request already came with
                       // IGNORE and moved the request into RespLst under this tag.
                       ReqDataOb = (Request)RespLst.get(KEY);

                       // If found, then read in response data, and
                       // place event object on Event Queue.
                       if ( ReqDataOb != null )
                       {
                           if (IsTrace)
                           {
                              Trace.print_hex(" Request response:", MyByteBuf, MessageLength-8);
                           }
	 
                           if (IsTraceRaw)
                           {
                              TraceRaw.print_hex(" ==>Response Event Data:", MyByteBuf, MessageLength-8);
                           }
 
                           // The request parses the rebuilt buffer whatever the response type; the
                           // type only decides below whether an event is queued or the request is
                           // completed directly.
                           bAIS = new ByteArrayInputStream(MyByteBuf);
                           dAIS = new DataInputStream(bAIS);

                           //read the response data
                           ReqDataOb.readResponse (dAIS);

                           dAIS.close();
                           bAIS.close();

                           // generate event if reqClass is an event request
                           if (ResponseType == POSITIVE)
                           {
                              // Construct a ResponseEvent using request and data from response
                              EventMsg = new ResponseEventMsg(ReqDataOb, TrcCtl);

                              // Place EventMessage on ProviderID queue
                              L_KEY = new Long(ReqDataOb.getProvId());
                              // EvPrIdTab maps Long provider IDs to their EventProcessorThread. If
                              // no thread is registered for the request's provider, the
                              // ResponseEventMsg is dropped.
                              if ( EvPrIdTab.containsKey( L_KEY ))
                              {
                                 ObjE = (EventProcessorThread)EvPrIdTab.get( L_KEY );
                                 ObjE.addEventMessage( EventMsg );
                              }
                              // Only a negative response calls responseComplete here; a positive
                              // response is delivered through the event queue instead.
                              ObjE = null;
                              L_KEY = null;
                           }
                           else
                           {
                              // Signal the request that the response is complete
                              ReqDataOb.responseComplete();
                           }

                           // The request is removed from RespLst in both cases, so a second
                           // response with the same tag is parked in OutOfSeqRespLst instead.
                           RespLst.remove( KEY );
                           ReqDataOb = null;
                       }
                       else
                       {
                           // Response came before the request
                           OutSeqRsp = new OOSeqObj( MyByteBuf, ResponseType );

                           // Place the ResponseType and response data in table
                           OutOfSeqRespLst.put( KEY, OutSeqRsp );
                           // The parked entry waits until a return message with IGNORE names this
                           // tag as its new request tag; the buffer already holds ResponseType
                           // followed by the data, so it can be handed to readResponse unchanged.
                           OutSeqRsp = null;

                           if (IsTraceRaw)
                           {
                              TraceRaw.print_chr ( " Request Object not in base queue, queuing Response" );
                              TraceRaw.print_hex(" ==>Response Event Data:", MyByteBuf, MessageLength-8);
                           }
                       }
                       // Cleared so the next message cannot reuse this key or buffer by mistake.
                       KEY = null;
                       MyByteBuf = null;
                   }
                   else if ( EventType > 64 )
                   {
                       /*
                        * Platform Specific Event
		        */
                       Integer AnIntegerKey = new Integer(ResponseTag);
		
                       // Event types above 64, except the response event 80 handled above, are
                       // private platform events. If no provider is registered for the event queue
                       // handle, the event data is not read here and the skipSentinel call below
                       // consumes it while it scans.
                       if (this.PrvDtEvPro.containsKey(AnIntegerKey))
                       {
                           if (IsTraceRaw)
                              TraceRaw.print_chr(" CSAEscape Event");

                           // The whole event payload, EventDataSize bytes, is copied into the
                           // private-data object that the provider receives.
                           MyByteBuf = new byte[EventDataSize];
                           //read  data for the event into the buffer
                           if (EventDataSize !=0) DatInpStr.readFully(MyByteBuf,0,EventDataSize);

                           CSAEvtPrivDataObj evenPrivDataObj = new CSAEvtPrivDataObj(EventType,EventDataSize,MyByteBuf);
                           CSAProvider provider = (CSAProvider)PrvDtEvPro.get(AnIntegerKey);

                           // The provider serves as both source and target of the event, with the
                           // fixed cause values set at the top of the class.
                           CSAPrivateProvEv evt = new CSAPrivateProvEv(provider,CAUSE_UNKNOWN,_CauseType,provider,evenPrivDataObj);
                           provider.putEvent(evt);

                           if (IsTraceRaw)
                              TraceRaw.print_chr(evt.toString());

                           MyByteBuf = null;
                       }
                   }
                   else
                   {
                       // Handle Asynchronous events coming from TADS Server.
                       if ( IsTrace )
                       {
                           // Standard events carry a list of provider IDs in front of the event
                           // data, and the built message goes to each listed provider's queue.
                           Trace.print_chr ( " Not a ResponseEvent" );
                       }

                       // load event message NumProviders and array of long ProviderIDs
                       // (for use in routing EventMessage object)
                       NumProviders = DatInpStr.readInt();

                       // The provider IDs and the count itself must fit in the event data.
                       if ( NumProviders < 0 || ((long)NumProviders * 8) + 4 > EventDataSize )
                       {
                           // A negative count or a list longer than the event data is refused.
                           // With EventDataSize 40, four IDs need 4*8+4 = 36 bytes and pass, while
                           // five need 44 and throw. The long arithmetic stops a huge count from
                           // wrapping around. The IOException reaches the handler at the end of
                           // the loop, which stops the thread.
                           throw new IOException( "Invalid number of providers: " + NumProviders
                                                  + " for event data size " + EventDataSize );
                       }

                       ProviderIDs = new long[NumProviders];
                       if ( IsTrace )
                       {
                           Trace.print_hex ( " Number of ProvIDs:",NumProviders );
                       }
                       for (int j=0;j<NumProviders;j++)
                       {
                           ProviderIDs[j] = DatInpStr.readLong();
                           if ( IsTrace )
                           {
                               Trace.print_hex ( " ProvID:",ProviderIDs[j] );
                           }
                       }

                       // get event data from stream
                       // calculate length to read
                       int rlen = EventDataSize - ((NumProviders*8) + 4);
                       // The event data left after the count and the IDs, e.g. 40 - (4*8 + 4) = 4
                       // bytes. The check above keeps this from going negative.
                       MyByteBuf = new byte[rlen];
                       if (rlen != 0)
                          DatInpStr.readFully( MyByteBuf, 0, rlen );

                       // Construct EventMessage from various Events
                       bAIS = new ByteArrayInputStream( MyByteBuf );
                       // Each event message class builds itself by reading from this stream over
                       // the copied event data.
                       dAIS = new DataInputStream( bAIS );

                       // multiple CSA event types...
                       EventMsg = null;
			
                       // The base event types are multiples of 16; anything else at or below 64
                       // falls to default, where the data is traced and dropped.
                       switch ( EventType )
                       {
                       case 16: // call event
                           if ( IsTrace )
                           {
                               Trace.print_hex(" CallEvent buffer:", MyByteBuf, rlen);
                           }
                           if (IsTraceRaw)
                           {
                              TraceRaw.print_chr(" ==>Event Type = CallEvent");
                              TraceRaw.print_hex(" ==>CallEvent data:", MyByteBuf, rlen);
                           }
                           EventMsg = new CallEventMsg(dAIS, TrcCtl);
                           break;

                       case 32: // address event
                           if ( IsTrace )
                           {
                               Trace.print_hex(" AddressEvent buffer:", MyByteBuf, rlen);
                           }

                           if (IsTraceRaw)
                           {
                              TraceRaw.print_chr(" ==>Event Type = AddressEvent");
                              TraceRaw.print_hex(" ==>AddressEvent data:", MyByteBuf, rlen);

                           }

                           EventMsg = new AddressEventMsg( dAIS, TrcCtl );
                           break;

                       case 48: // terminal event
                           if ( IsTrace )
                           {
                               Trace.print_hex(" TerminalEvent buffer:", MyByteBuf, rlen);
                           }
                           if (IsTraceRaw)
                           {
                              TraceRaw.print_chr(" ==>Event Type = TerminalEvent");
                              TraceRaw.print_hex(" ==>TerminalEvent data:", MyByteBuf, rlen);
                           }

                           EventMsg = new TerminalEventMsg( dAIS, TrcCtl );
                           break;

                       case 64: // provider event
			 	
                           if ( IsTrace )
                           {
                               Trace.print_hex(" ProviderEvent buffer:", MyByteBuf, rlen);
                           }

                           if (IsTraceRaw)
                           {
                              TraceRaw.print_chr(" ==>Event Type = ProviderEvent");
                              TraceRaw.print_hex(" ==>ProviderEvent data:", MyByteBuf, rlen);
                           }
 
                           // Pass the remaining data length, less 12 bytes.
                           EventMsg = new ProviderEventMsg(dAIS,rlen-12,TrcCtl);

                           break;

                       // EventMsg stays null here, so nothing is routed for an unknown type.
                       default:
                           if ( IsTrace )
                           {
                               Trace.print_chr ( "+-----------------------------------------" );
                               Trace.print_hex ( "| Unknown EventType",EventType );
                               Trace.print_hex ( "| buffer:", MyByteBuf , rlen);
                               Trace.print_chr ( "| data is ignored"    );
                               Trace.print_chr ( "+-----------------------------------------" );
                           }
                           if (IsTraceRaw)
                           {
                              TraceRaw.print_chr(" ==>Event Type = Unknown");
                              TraceRaw.print_hex(" ==>data:",MyByteBuf, rlen);
                           }
                           break;
                       }

                       // The event message has already read what it needs from the buffer, so the
                       // streams can be closed before routing.
                       dAIS.close();
                       bAIS.close();
                       MyByteBuf = null;

                       if (EventMsg != null)
                       {
                           // The same EventMsg object goes onto every listed provider's queue; IDs
                           // with no registered EventProcessorThread are skipped.
                           for (int k=0;k<NumProviders;k++)
                           {
                               // Determine EventProcessor object that corresponds
                               // to one or more Provider IDs, and place EventMessage
                               // object on appropriate event queue.
                               L_KEY = new Long(ProviderIDs[k]);

                               if ( EvPrIdTab.containsKey( L_KEY ))
                               {
                                   ObjE = (EventProcessorThread)EvPrIdTab.get( L_KEY );
                                   ObjE.addEventMessage( EventMsg );
                               }

                           }
                           L_KEY = null;
                           ObjE = null;
                           EventMsg = null;
                       }
                   }

                   // Every event path except IGNORE reaches this call, and IGNORE skips its own
                   // sentinel before it continues.
                   skipSentinel( DatInpStr );

                   break;

               case 9133 : // TADS_REMOTE_PROC_CALL_RC

                   int rQ;
                   // Look up the request by its response tag
                   KEY = new Integer(ResponseTag);
                   // Return messages answer the request sent under this response tag, which the
                   // sending side placed in AckRspLst.
                   ReqDataOb = (Request)AckRspLst.get(KEY);

                   // See if ReqDataOb is in the List
                   if ( null == ReqDataOb )
                   {
                       // With no waiting request, the body and the two following bytes are read
                       // and dropped without parsing or scanning for the sentinel.
                       MyTempByteBuf = new byte[MessageLength+2];
                       DatInpStr.readFully (MyTempByteBuf, 0, MessageLength+2);
                       MyTempByteBuf = null;
                       continue;
                   }

                   if (IsTrace)
                       Trace.print_chr("Received RPC ReturnCodeMsg for Request: \n" + ReqDataOb);

                   if (IsTraceRaw)
                       TraceRaw.print_chr("Received RPC ReturnCodeMsg for Request: \n" + ReqDataOb);

                   // The request class selects the body layout: 1 uses the response-type block, 2
                   // passes the whole body with the return code, and 3 adds a 4-byte prefix.
                   rQ = ReqDataOb.getRequestClass();

                   switch ( rQ )
                   {
                   case 1: // JTAPI request

                       // We are not sure we have a response yet...
                       if ( ReturnCode == 0 )
                       {
                           // Read Block 1:

                           // Byte   0 -  3 = Response Type (Pos, Neg, Ign)
                           // Byte   4 -  7 = New Request Tag 
                           // Byte   8 - .. = Request specific output data

                           ResponseType = DatInpStr.readInt();
                           RequestTag   = DatInpStr.readInt();
                            			
                           // The data left after the two 4-byte fields just read, e.g.
                           // MessageLength 20 leaves 12 bytes.
                           int remLen = (MessageLength - 8);
					
                           if ( IsTrace )
                           {
                               Trace.print_chr ( "      < Processing CSAJtapi Request Response >" );
                               Trace.print_chr ( "+----- Response Header -------------|" );
                               Trace.print_hex ( "|     Response Type Value",ResponseType );
                               switch ( ResponseType )
                               {
                               case NEGATIVE :
                                   Trace.print_chr ( "|     Response Type is NEGATIVE" );
                                   break;
                               case POSITIVE :
                                   Trace.print_chr ( "|     Response Type is POSITIVE" );
                                   break;
                               case IGNORE :
                                   Trace.print_chr ( "|     Response Type is IGNORE" );
                                   break;

                               default:
                                   Trace.print_chr ( "|     Response Type is UNKNOWN" );
                                   break;
                               }
                               Trace.print_hex ( "|   New Request Tag",RequestTag );
                               Trace.print_chr ( "+-----------------------------------|" );
                           }
                           if(IsTraceRaw)
                           {
                              TraceRaw.print_chr ( "      < Processing CSAJtapi Request Response >" );
                              TraceRaw.print_chr ( "+----- Response Header -------------|" );
                              TraceRaw.print_hex ( "|     Response Type Value",ResponseType );
                              switch ( ResponseType )
                              {
                                  case NEGATIVE :
                                      TraceRaw.print_chr ( "|     Response Type is NEGATIVE" );
                                     break;
                                  case POSITIVE :
                                      TraceRaw.print_chr ( "|     Response Type is POSITIVE" );
                                     break;
                                  case IGNORE :
                                      TraceRaw.print_chr ( "|     Response Type is IGNORE" );
                                     break;
                                  default:
                                      TraceRaw.print_chr ( "|     Response Type is UNKNOWN" );
                                     break;
                              }

                              TraceRaw.print_hex ( "|   New Request Tag",RequestTag );
                              TraceRaw.print_chr ( "+-----------------------------------|" );
                           }

                          // Each branch ends in continue, so the skipSentinel after the
                          // return-code block runs only for non-zero return codes.
                          switch (ResponseType)
                          {
                            case POSITIVE:
                            case NEGATIVE:
                              // If Response is Negative or Positive, then read
                              // the response data into ReqDataOb.

                              // Read in response Data.
                              bAOS = new ByteArrayOutputStream(remLen+4);
                              // The same ResponseType-then-data layout as the response event path,
                              // so readResponse sees one format from both routes.
                              dAOS = new DataOutputStream(bAOS);
                              MyByteBuf = new byte[remLen+4];

                              // Read in response data and build byte array.
                              // The sentinel (0x5555) follows the data.
                              if (remLen >0)
                                 DatInpStr.readFully( MyByteBuf, 0 , remLen);

                              // The data is already fully read, so the sentinel can be consumed
                              // before the request is parsed from memory.
                              skipSentinel( DatInpStr );

                              dAOS.writeInt( ResponseType );

                              if (remLen >0)
                                 dAOS.write( MyByteBuf, 0, remLen);

                              MyByteBuf = bAOS.toByteArray();

                              if (IsTrace)
                              {
                                  Trace.print_hex(" Request response buffer:", MyByteBuf, remLen+4);
                              }
				
                              dAOS.close();
                              bAOS.close();

                              bAIS = new ByteArrayInputStream(MyByteBuf);
                              dAIS = new DataInputStream(bAIS);

                              // read the response data.
                              ReqDataOb.readResponse(dAIS);

                              // Remove request from RequestAckRespListener Hashtable
                           ReqDataOb.responseComplete();
                              // Here responseComplete runs for both positive and negative
                              // responses, unlike the response event path, and the request leaves
                              // AckRspLst for good.
                              AckRspLst.remove(KEY);
                              KEY = null;

                              dAIS.close();
                              bAIS.close();

                              MyByteBuf = null;
                              ReqDataOb = null;
                              continue;

                          case IGNORE:

                              // Need to first remove the request from listener table
                              AckRspLst.remove( KEY );
                              // Continue with the new request tag
                              KEY = new Integer(RequestTag);
                              // IGNORE means the data will come as a response event tagged with
                              // RequestTag; the request leaves AckRspLst and either meets an early
                              // response already parked under that tag or waits in RespLst.
                              OutSeqRsp = (OOSeqObj)OutOfSeqRespLst.get(KEY);
			  		
                              // Check outOfSeqList for response
                              if ( null != OutSeqRsp )
                              {
                                  // Found out of sequence response,
                                  OutOfSeqRespLst.remove( KEY );
                                  // The parked buffer already starts with the ResponseType int, so
                                  // readResponse gets the same layout as on the direct path.
                                  MyByteBuf = OutSeqRsp.getBytes();

                                  int respTyp = OutSeqRsp.getRespTyp();
                                  bAIS = new ByteArrayInputStream( MyByteBuf );
                                  dAIS = new DataInputStream( bAIS );

                                  //read the response data
                                  ReqDataOb.readResponse (dAIS);

                                  // Same split as for a response event that finds its request:
                                  // positive queues a ResponseEventMsg on the provider's
                                  // processor, negative completes the request.
                                  if ( respTyp == POSITIVE )
                                  {
                                      // generate event if reqClass is an event request
                                      // Construct a ResponseEvent using request and data from response
                                      EventMsg = new ResponseEventMsg(ReqDataOb, TrcCtl);

                                      // Place EventMessage on ProviderID queue
                                      L_KEY = new Long(ReqDataOb.getProvId());
                                      if ( EvPrIdTab.containsKey( L_KEY ))
                                      {
                                          ObjE = (EventProcessorThread)EvPrIdTab.get( L_KEY );
                                          ObjE.addEventMessage( EventMsg );
                                      }
                                      ObjE = null;
                                      L_KEY = null;
                                  }
                                  else
                                  {
                                      ReqDataOb.responseComplete();
                                  }
                                  MyByteBuf = null;

                                  dAIS.close();
                                  bAIS.close(); bAIS=null;
                                  OutSeqRsp = null;
                                  dAIS = null;
                              }
                              else
                              {
                                  /* IGNORE response, so wait for the response
                                     event with the request in the response list.
                                     */
                                  RespLst.put( KEY, ReqDataOb);
                              }
                              // In the found case the request is not placed in RespLst, so a later
                              // event with the same tag would be parked as out of sequence.
                              KEY = null;
                              ReqDataOb = null;

                              // The return message itself still ends in a sentinel after the two
                              // fields already read.
                              skipSentinel( DatInpStr );
	
                              continue;

                          default:

                              if ( IsTrace )
                              {
                                  Trace.print_hex ( "----| Unknown response type:",ResponseType );
                              }
                              if ( IsTraceRaw )
                              {
                                TraceRaw.print_hex ( "----| Unknown response type:",ResponseType );
                              }

                              // Eight body bytes are already read, so MessageLength-8 data bytes
                              // plus two trailing bytes remain. With MessageLength 20 that is 12 +
                              // 2 = 14 = 20 - 6.
                              MyTempByteBuf = new byte[MessageLength-6];
                              DatInpStr.readFully (MyTempByteBuf, 0, MessageLength-6);
                              MyTempByteBuf = null;
                              continue;
                         }
                   }
                   else
                   {
                       // A non-zero return code means the body carries no response block; it is
                       // read only for the trace and then dropped.
                       if ( MessageLength > 0 )
                       {
                           MyTempByteBuf = new byte[MessageLength];
                           DatInpStr.readFully (MyTempByteBuf, 0,MessageLength );
                       }

                       if ( IsTrace )
                       {
                           Trace.print_chr ( "   +-----------------------------------------+" );
                           Trace.print_hex ( "   | Non-zero Return code",ReturnCode );
                           Trace.print_chr ( "   +-----------------------------------------+" );
                           if ( MessageLength > 0 )
                               Trace.print_hex ( " Input buffer:", MyTempByteBuf, MessageLength );
                       }

                       MyTempByteBuf = null;

                       // Per its trace text this code means the server daemon is unavailable, so
                       // every provider and request is failed instead of just this one.
                       if (ReturnCode == 0x0211)
                       {
                           if ( IsTrace )
                           {
                               Trace.print_chr ( " +-----------------------------------+" );
                               Trace.print_chr ( " | TADS daemon Unavailable           |" );
                               Trace.print_chr ( " | Generating out of service events  |" );
                               Trace.print_chr ( " | for all queued requests           |" );
                               Trace.print_chr ( " +-----------------------------------+" );
                           }

                           cleanUpAfterLosingServer();

                       }
                       else
                       {
                           // For any other code only the request named by the response tag fails,
                           // with a cause chosen by the mapping below.
                           KEY = new Integer(ResponseTag);
                           ReqDataOb = (Request)AckRspLst.get(KEY);

                           if ( ReqDataOb != null )
                           {
                               AckRspLst.remove( KEY );
                               if ( IsTrace )
                               {
                                   Trace.print_chr ( " ReqDataOb was found!" );
                               }

                               // Map the return code to a platform exception cause
                               if (ReturnCode == 510)
                               {
                                   ReqDataOb.genNegRespPlatExp(TadsInEr);
                               }
                               else if (ReturnCode == 511)
                               {
                                   ReqDataOb.genNegRespPlatExp(TadsInPa);
                               }
                               else
                               {
                                   ReqDataOb.genNegRespPlatExp(TadsEr);
                               }
                           }
                           else
                           {
                               if ( IsTrace )
                               {
                                   Trace.print_chr ( " ReqDataOb was not found!" );
                               }
                           }
                           KEY = null;
                       }
                   }

                   // Reached only for the non-zero return-code path of request class 1, since the
                   // zero-code branches all continue.
                   skipSentinel( DatInpStr );

                   break;

                // Class 2 requests are settled here whatever the return code; readResponse also
                // gets the code, and the read takes the body plus two bytes instead of calling
                // skipSentinel.
                case 2: // CONFIG request

                   // We need to remove the request from the list because
                   // it's not going to get the response from this path
                   if ( IsTrace )
                   {
                      Trace.print_chr ( "      < Processing CSAConfig Request >" );
                   }

                   AckRspLst.remove( KEY );

                   // MessageLength + 2 bytes: the body plus the two bytes that follow it.
                   MyByteBuf = new byte[MessageLength+2];
                   DatInpStr.readFully (MyByteBuf, 0,MessageLength+2 );

                   // put the data in the request
                   bAIS = new ByteArrayInputStream( MyByteBuf );
                   dAIS = new DataInputStream( bAIS );

                   // Parse it together with the return code
                   ReqDataOb.readResponse( dAIS, ReturnCode );

                   // The request is completed right after parsing; it is already gone from
                   // AckRspLst, so no other path can touch it.
                   ReqDataOb.responseComplete();

                   dAIS.close();
                   bAIS.close();

                   MyByteBuf = null;
                   ReqDataOb = null;

                   break;

                case 3: // CSAESCAPE request

                    // We need to remove the request from the list because
                   // it's not going to get the response from this path
                   AckRspLst.remove( KEY );

                   if ( IsTrace )
                   {
                      Trace.print_chr ( "      < Processing CSAEscape Request >" );
                   }

                   // Prefix the data with the return code and the message length
                   MyByteBuf = new byte[MessageLength+4];
                   // A 4-byte big-endian prefix of the return code and the message length goes
                   // ahead of the body. With ReturnCode 0x0102 and MessageLength 300 (0x012C) the
                   // prefix is 0x01 0x02 0x01 0x2C.
                   MyByteBuf[0] = (byte)(ReturnCode >> 8);
                   MyByteBuf[1] = (byte)(ReturnCode & 0xFF);
                   MyByteBuf[2] = (byte)(MessageLength >> 8);
                   MyByteBuf[3] = (byte)(MessageLength & 0xFF);

                   // Read data only if there is any
                   if (MessageLength > 0)
                      DatInpStr.readFully (MyByteBuf, 4,MessageLength );

                   if (IsTraceRaw)
                   {
                      TraceRaw.print_hex(" ==>Escape Response Data:", MyByteBuf, MessageLength+4);
                   }
                   // put the data in the request
                   bAIS = new ByteArrayInputStream( MyByteBuf );
                   dAIS = new DataInputStream( bAIS );

                   // Parse it
                   ReqDataOb.readResponse( dAIS );

                   ReqDataOb.responseComplete();

                   // Called after the request has parsed the in-memory copy, so any bytes between
                   // the body and the sentinel never reach the request.
                   skipSentinel( DatInpStr );

                   dAIS.close();
                   bAIS.close();

                   MyByteBuf = null;
                   ReqDataOb = null;

                   break;

               default:
                   // Unknown request classes stay in AckRspLst; only the body and the two bytes
                   // after it are consumed.
                   MyTempByteBuf = new byte[MessageLength+2];
                   DatInpStr.readFully (MyTempByteBuf, 0, MessageLength+2);

                   if ( IsTrace )
                   {
                       Trace.print_hex ( "----| Unknown request Class:",rQ );
                       Trace.print_hex ( " Input buffer:", MyTempByteBuf, MessageLength+2 );
                   }
                   MyTempByteBuf = null;
                   break;
               }
                   // Ends the return-message case after the request-class switch has run.
                   break;

               case 9144 : // TADS_HEARTBEAT

                   // Heartbeat replies are matched through AckRspLst like other requests, but the
                   // entry is cast to HeartbeatRequest.
                   KEY = new Integer(ResponseTag);
                   HeartbeatRequest request =(HeartbeatRequest)AckRspLst.get(KEY);

                   if ( null == request )
                   {
                       // No waiting heartbeat: the body plus two bytes are dropped, as for unknown
                       // return messages.
                       MyTempByteBuf = new byte[MessageLength+2];
                       DatInpStr.readFully (MyTempByteBuf, 0, MessageLength+2);
                       MyTempByteBuf = null;
                       continue;
                   }

                   // The body is copied into memory before the sentinel is skipped, so
                   // processHeartbeatResponse can read the whole buffer through available().
                   MyByteBuf = new byte[MessageLength];
                   DatInpStr.readFully (MyByteBuf, 0, (short) MessageLength);
                   skipSentinel( DatInpStr );
                               
                   // put the data in the request
                   bAIS = new ByteArrayInputStream( MyByteBuf );
                   dAIS = new DataInputStream( bAIS );
			    		
                   // Parse it
                   processHeartbeatResponse(dAIS,request,ReturnCode);
				
                   // Removed only after the request has been completed by
                   // processHeartbeatResponse.
                   AckRspLst.remove( KEY );
                   KEY = null;
	
                   dAIS.close();
                   bAIS.close();

                   MyByteBuf = null;
			
                   request = null;
			
                   break;
				
               default:
                   // Unsupported message types drop MessageLength + 4 bytes, then, if the return
                   // code is non-zero, fail the request or the whole connection as in the
                   // return-message path.
                   MyTempByteBuf = new byte[MessageLength + 4];
                   DatInpStr.readFully (MyTempByteBuf, 0, MessageLength + 4);

                   if ( IsTrace )
                   {
                       Trace.print_chr ( "   +------------------------------------------" );
                       Trace.print_hex ( "   | Unsupported message type: ", MessageType);
                       Trace.print_hex ( "   | Input data bytes skipped: ", MessageLength + 4);
                       Trace.print_chr ( "   +------------------------------------------" );
                       Trace.print_hex ( " Input buffer:", MyTempByteBuf, MessageLength + 4 );
                   }
                   MyTempByteBuf = null;

                   // A zero return code needs no further action, so the loop moves straight on to
                   // the next message.
                   if ( ReturnCode == 0 )
                       continue;

                   if ( IsTrace )
                   {
                       Trace.print_chr ( "   +-----------------------------------------+" );
                       Trace.print_hex ( "   | Non-zero Return code",ReturnCode );
                       Trace.print_chr ( "   +-----------------------------------------+" );
                   }

                   // Same connection-loss handling as for return messages with this code.
                   if (ReturnCode == 0x0211)
                   {
                       if ( IsTrace )
                       {
                           Trace.print_chr ( " +-----------------------------------+" );
                           Trace.print_chr ( " | TADS daemon Unavailable           |" );
                           Trace.print_chr ( " | Generating out of service events  |" );
                           Trace.print_chr ( " | for all queued requests           |" );
                           Trace.print_chr ( " +-----------------------------------+" );
                       }

                       cleanUpAfterLosingServer();

                   }
                   else
                   {
                       KEY = new Integer(ResponseTag);
                       ReqDataOb = (Request)AckRspLst.get(KEY);

                       if ( ReqDataOb != null )
                       {
                           if ( IsTrace )
                           {
                               Trace.print_chr ( " ReqDataOb was found!" );
                           }

                           // Here every non-zero code gets the TadsEr cause, without the 510 and
                           // 511 mapping used for return messages.
                           ReqDataOb.genNegRespPlatExp(TadsEr);

                           AckRspLst.remove(KEY);
                       }
                       else
                       {
                           if ( IsTrace )
                           {
                               Trace.print_chr ( " ReqDataOb was not found!" );
                           }
                       }
                       KEY = null;
                   }

                   break;
               }
           }
           catch (InterruptedIOException e)
           {
               /* InterruptedIOException - the read was interrupted, e.g. by
                * shutDownThread.  The loop condition decides whether to stop.
                */
		
               if (IsTrace)
               {
                   // Only traced; nothing is failed here, and the loop goes on unless RunListen
                   // was set to 0.
                   Trace.print_chr ( "   +-------------------------------------------+" );
                   Trace.print_chr ( "   | -Receive Thread: InterruptedIOException   |" );
                   Trace.print_chr ( "   | -Generating out of service events for all |" );
                   Trace.print_chr ( "   |  queued requests                          |" );
                   Trace.print_chr ( "   +-------------------------------------------+" );
               }
           }
           catch (IOException e)
           {
		
               // Any other read failure, including end of stream or the invalid provider count
               // above, is treated as losing the server and ends the loop after this pass.
               if (IsTrace)
               {
                   System.out.println(e);
                   e.printStackTrace();
               }

               if (EvPrIdTab.isEmpty() != true)
               {
                   //clear out EvPrIdTab
                   Enumeration keys = EvPrIdTab.keys();

                   //squeeze a provider event onto each queue
                   while (keys.hasMoreElements())
                   {
                       L_KEY = (Long) keys.nextElement();
                       ObjE = (EventProcessorThread) EvPrIdTab.get(L_KEY);

                       //generate a provider event and add to queue
                       EventMsg = new ProviderEventMsg(18, 16, 100);
                       // Each processor gets a provider event before its entry is removed, so
                       // every registered queue learns of the failure.
                       ObjE.addEventMessage(EventMsg);

                       //this will clean up and allow current thread to die...
                       EvPrIdTab.remove(L_KEY);

                   } //end of hashtable looping

               }//end if event provider hashtable

               EventMsg = null;
               // After the processors are told, all waiting requests get a negative response with
               // the stream-error cause.
               cleanUpTables(StreamEr);

               // Ends the loop even though the failure was not a shutdown request.
               RunListen = 0;
           }
        }

        // Runs after every way out of the loop except the early return for a null stream.
        try {
           DatInpStr.close();
        } catch (IOException ioe) { }

        // Nulled so a later pass or call finds no stream to reuse.
        DatInpStr = null;

    }

/******************************************************************************/

    /*------------------------------------------------------------------------------
     *   Method for cleanup of hashtables and requests if an exception occurrs
     *   (TADS daemon crashes.) This method generates negative responses for each
     *   request and flushes the hashtables.
     *----------------------------------------------------------------------------*/
	
    void cleanUpTables(int cause)
    {
        // Every request still waiting in either table gets a negative response with the given
        // cause and is removed, so no caller is left waiting.
        if ( AckRspLst.isEmpty() != true )
        {
            Enumeration keys = AckRspLst.keys();
			
            while ( keys.hasMoreElements() )
            {
                // Scan for request objects, generate negative responses
                // then remove from stack...
                Integer obj = (Integer) keys.nextElement();
                // The null check covers an entry removed by another thread between reading the key
                // and this lookup.
                Request req = (Request)AckRspLst.get( obj );
                if ( null != req )
                    req.genNegRespProvUnavailable(cause);
                AckRspLst.remove( obj );
            }
        }

        // RespLst is drained the same way, with the same cause.
        if ( RespLst.isEmpty() != true )
        {
            Enumeration keys = RespLst.keys();

            while ( keys.hasMoreElements() )
            {
                // Scan for request objects, generate negative responses
                // then remove from stack...
                Integer obj = (Integer) keys.nextElement();
                Request req = (Request)RespLst.get( obj );
                if ( null != req )
                    req.genNegRespProvUnavailable(cause);
                RespLst.remove( obj );
            }
        }
    }

/******************************************************************************/

    /*------------------------------------------------------------------------------
     *   Method for stopping the receive thread by flushing the request tables,
     *   ending the receive loop and interrupting the thread.
     *----------------------------------------------------------------------------*/

    void shutDownThread()
    {
        // Acts only while the loop runs, so a second call, or a call after a read failure, does
        // nothing.
        if (RunListen == 1)
        {
            // The tables are flushed before the loop stops, so requests still waiting get a
            // negative response with the shutdown cause.
            cleanUpTables(JtpiShut);
            RunListen = 0;
            // Wakes the thread out of its 100 ms wait so it sees RunListen = 0 without waiting out
            // the full interval.
            receiveThread.interrupt();
        }
    }

/******************************************************************************/
    /*
     * Method that gets called after reading the data portion of a message
     * off the XM input stream, it looks for the sentinel (two 'U' bytes,
     * 0x5555, int value 21845) and skips over it, i.e. reads it from the DIS
     * stream and does nothing with it. It keeps up to 200 of the skipped
     * bytes for the trace.
     */
    void skipSentinel( DataInputStream DIS )
    {
       // Bytes ahead of the sentinel are kept only for the trace, so the buffer caps what is kept,
       // not what is skipped.
       byte[] junkBytes = new byte[200];
       boolean morely = true;

       byte tmpByte;
       int junkBytesCnt = 0;

       while ( morely )
       {
          try
          {
             tmpByte = DIS.readByte();
             // A 'U' followed by a byte other than 'U' is not the sentinel, and the second byte is
             // not tested as the start of a new one.
             if (tmpByte == (byte)'U')
             {
                // could be the sentinel
                tmpByte = DIS.readByte();
                if (tmpByte == (byte)'U')
                {
                   // we got the sentinel
                   morely = false;
                }
                else
                {
                   // aw, false alarm, keep what we read
                   if (199 > junkBytesCnt)
                   {
                      // The guard of 199 leaves room for both bytes: at count 198 they go to
                      // indexes 198 and 199 and the count reaches 200.
                      junkBytes[junkBytesCnt++] = (byte)'U';
                      junkBytes[junkBytesCnt++] = tmpByte;
                   }
                }
             }
             else
             {
                // keep what we read
                if (200 > junkBytesCnt) junkBytes[junkBytesCnt++] = tmpByte;
             }
          }
          catch (IOException ioe)
          {
             // A read failure, such as end of stream, ends the scan without a sentinel; the caller
             // is not told and carries on.
             morely = false;
          }
       }

       // Nothing is traced when the sentinel came straight after the data.
       if (( IsTrace ) && (junkBytesCnt != 0))
       {
          Trace.print_chr ( " [skipSentinel] Skip count = " + junkBytesCnt );
          Trace.print_hex ( " [skipSentinel] Bytes skipped: ", junkBytes, junkBytesCnt );
       }
    }

/******************************************************************************/
/**	<code>processHeartbeatResponse</code> parses a returned message
 *	in the stream for the heartbeat request.
 *     1. Read the available bytes from the stream for the trace.
 *     2. Pass the stream and return code to the request and complete it.
 * @param   instream   The inputstream to parse.
 * @param   request the <code>HeartbeatRequest</code> object to update.
 * @param   returnCode  The returnCode for the message
 */

    private boolean processHeartbeatResponse(DataInputStream instream, HeartbeatRequest request, short returnCode)
    {
        // Returns true once the request is completed and false if reading its own buffer fails, in
        // which case the request is not completed.
        int i;
        boolean rc = false;
        byte materials[];

        if (IsTrace)
           Trace.print_chr("<Processing a CSAHeartbeat Request.>");

        if(IsTraceRaw)
           TraceRaw.print_chr("<Processing a CSAHeartbeat Request.>");
	
        // read the entire message from the stream
        i= 0;
        try {
            // On the ByteArrayInputStream built by run, available() is the number of unread bytes,
            // so the whole body is copied.
            i = instream.available();
        }
        catch (Exception e)
        {
            return false;
        }
	
        materials = new byte[i];
        try {
            // A single read is enough here because the in-memory stream delivers all remaining
            // bytes at once.
            instream.read(materials);
        }
        catch (Exception e)
        {
            return false;
        }

        if ( IsTrace )
        {
            Trace.print_chr("Message is a heartbeat return message. ");
            Trace.print_hex("Heartbeat return: ", materials, i);
        }

        if (IsTraceRaw)
        {
          TraceRaw.print_chr("Message is a heartbeat return message. ");
          TraceRaw.print_hex("Heartbeat return: ", materials, i);
        }
        // The request parses a fresh stream over the copied bytes together with the header's
        // return code.
        request.readResponse(new DataInputStream(new ByteArrayInputStream(materials)),returnCode);
	
        // Signal the request that the response is complete
        request.responseComplete();

        // Set only when the request has been completed.
        rc = true;
        return rc;

    }

   /*
    *    Method that generates provider events on each
    *    Provider queue object, and flushes the Provider ID and
    *    request lists.
    */
		void cleanUpAfterLosingServer()
		{
        // With processors registered, each gets a provider event and is removed from EvPrIdTab, as
        // in the IOException handler of run.
        if ( EvPrIdTab.isEmpty() != true )
        {
            Enumeration keys = EvPrIdTab.keys();

            //squeeze a provider event onto each queue
            while ( keys.hasMoreElements() )
            {
                L_KEY = (Long) keys.nextElement();
                ObjE = (EventProcessorThread) EvPrIdTab.get(L_KEY);

                EventMsg = new ProviderEventMsg(18,
                                                16, 100);
                ObjE.addEventMessage(EventMsg);
                EvPrIdTab.remove(L_KEY);
            }
        }
        else
        {
            // With no processors registered, the transmit side is told to shut down instead.
            myXmit.shutDown(0L);
        }
        // Waiting requests are failed with the cause for a lost server daemon in both cases.
        cleanUpTables(JtdmonEr);
        // Stops the receive loop after the message being handled, even though the socket itself is
        // still open.
        RunListen = 0;
		}
}
