package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.directtalk.Queue;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

////////////////////////////////////////////////////////////////////////////
//
// CLASS MRCPMessageHandlerImpl
//
// Implements MRCPMessageHandler on MRCP/RTSP framework
//
////////////////////////////////////////////////////////////////////////////
public class MRCPMessageHandlerImpl implements MRCPMessageHandler
{
    public static final String copyright =
        "Licensed Materials - Property of IBM 5724-C35 "
        + "(C) Copyright IBM Corp. 2005 All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String sccsid =
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/"
        + "MRCPMessageHandlerImpl.java, mrcp, Water, updtIY76967 SID=1.24 "
        + "modified 05/05/09 15:33:18 extracted 05/10/10 11:20:35";

    /** Tracer object */
    private static VRBETrace trc = VRBETrace.getInstance();

    /** Trace Level ID */
    private static int compID = TraceLevel.getComponentID("MRCPPlugin");

    /** Call ID used in trace */
    private long callID = 0;

    /** The factory that is used to create/assemble MRCP/SpeechDetection messages*/
    private static MessageFactory factory;

    /** The default RTSP server port, used when the server URI has none. */
    private static final int DEFAULT_RTSP_PORT = 554;

    /**
     * Timeout value (in milliseconds) to wait for responses (default 5 mins)
     */
    private long requestTimeout = 300000;

    /**
     * Timeout value (in milliseconds) to wait for events (default 5 mins)
     */
    private long eventTimeout = 300000;

    /**
     * Initialised to 0; the current value is used and then incremented,
     * so the first CSeq sent is 0. RTSP CSeq numbers must be unique.
     */
    private int currentCSeq = 0;

    /** Identify Client session with server */
    private String sessionID;

    /** URL we have contacted to set up the RTSP session  */
    private URI serverURI;

    /** SocketChannel used for transferring data to/from the server **/
    private SocketChannel socketChannel;

    /** Connection between receiverThread and socketChannel **/
    private SelectionKey selectionKey;

    /** Queue for asynchronous messages **/
	private Queue receiveEventQueue;

    /** Queue for responses to requests sent synchronously **/
	private Queue receiveResponseQueue;

    /**
     * Queue for messages to be sent to the Server.
     * This is common for all instances and is created once. It is handed to
     * the SenderThread.
     */
    private static Queue sendQueue;

    /**
     * Thread which socket writes are performed on behalf of all
     * MRCPMessageHandlerImpl instances.
     */
    private static SenderThread theSenderThread;

    /**
     * Thread which socket reads are performed on behalf of all
     * MRCPMessageHandlerImpl instances.
     */
    protected static ReceiverThread theReceiverThread;

    static
    {
        if(trc.active[compID]) {
            trc.trace(6100502,
                      compID | 0x1000,
                      0L);
        }

        // The send queue and both threads are created once, when the class loads, and are shared
        // by every instance.
        sendQueue = new Queue();

        // An IOException while creating the threads is only traced and not rethrown, so class
        // loading still completes.
        try {
            theSenderThread = new SenderThread(sendQueue);
            theReceiverThread = new ReceiverThread();

            theSenderThread.start();
            theReceiverThread.start();
        }

        catch (IOException e) {
            if(trc.active[compID]) {
                trc.trace(6100503,
                          compID | 0x1000,
                          0L,
                          e.getMessage());
            }
        }
    }

    /**
     * Set up the receive queues for this call. The sending and receiving
     * threads are shared by all instances.
     *
     * @param callID The call ID used in trace
     */
	public MRCPMessageHandlerImpl(long callID)
    {
        if(trc.active[compID]) {
            trc.trace(6100501,
                      compID | 0x1000,
                      callID);
        }

        /* create the factory */
        factory = MessageFactory.getTheFactory(callID);

        // Each instance has its own pair of receive queues, which are handed to the receiver
        // thread when the connection is set up.
        receiveEventQueue    = new Queue();
        receiveResponseQueue = new Queue();

        /* store the callID for trace */
        this.callID = callID;
    }

    /**
     * This just calculates the current value for the CSeq field and
     * then increments it ready for the next message.
     *
     * @return the number to use as the CSeq number
     */
    private int getRTSPSequenceNumber()
    {
        int cSeq;

        // Post-increment: the first call returns 0 and leaves 1 for the next call. After
        // Integer.MAX_VALUE the int wraps to a negative value.
        cSeq = currentCSeq;
        currentCSeq++;

        if(trc.active[compID]) {
            trc.trace(6100504,
                      compID | 0x1000,
                      callID,
                      cSeq);
        }

        return cSeq;
    }


    /**
     * Set timeout value for how long the handler waits for a response.
     *
     * @param millisecs the timeout in milliseconds
     **/
    public void setRequestTimeout(int millisecs)
    {
        // Read at each wait in sendRTSPRequest; a CSeq retry waits the full value again.
        requestTimeout = millisecs;
    }


    /**
     * Set timeout value for how long the handler waits for an event.
     *
     * @param millisecs the timeout in milliseconds
     **/
    public void setEventTimeout(int millisecs)
    {
        // Read at each getEvent wait, including the repeated wait after an RTSP error message.
        eventTimeout = millisecs;
    }


    /**
     * Clean up receiver sockets
     */
    public void closeSocket()
    {
        if(trc.active[compID]) {
            trc.trace(6100505,
                      compID | 0x1000,
                      callID);
        }

        try {
            if(socketChannel != null) {
                // An IOException from close is ignored; the map entry below is removed either way.
                socketChannel.close();
            }
        }

        catch (IOException ioe) {
            // nothing to do with socket we are trying to close down
        }

        /*
         * Remove persistent connection state straight away,
         * instead of waiting for receiver thread to detect closed connection
         */
        if(selectionKey != null) {
            // Removing the entry now means getMessageParser returns null for this connection from
            // here on.
            synchronized (theReceiverThread.theMap) {
                theReceiverThread.theMap.remove(selectionKey);
            }
        }
    }


    /**
     * Clean up all queued events on receive Queue
     */
    public void clearEventQueue()
    {
        if(trc.active[compID]) {
            trc.trace(6100506,
                      compID | 0x1000,
                      callID,
                      receiveEventQueue);
        }

        if(receiveEventQueue != null) {
            receiveEventQueue.removeAllElements();
        }

        else {
            /*
             * Should not normally happen
             */
            if(trc.active[compID]) {
                trc.trace(6100539,
                          compID | 0x1000,
                          callID);
            }
            // A missing queue is replaced so that the method still leaves an empty queue behind.
            receiveEventQueue = new Queue();
        }
    }

    /**
     * Clean up all queued responses on receive Queue
     */
    public void clearResponseQueue()
    {
        if(trc.active[compID]) {
            trc.trace(6100507,
                      compID | 0x1000,
                      callID,
                      receiveResponseQueue);
        }

        if(receiveResponseQueue != null) {
	    receiveResponseQueue.removeAllElements();
        }

        else {
            /*
             * Should not normally happen
             */
            if(trc.active[compID]) {
                trc.trace(6100540,
                          compID | 0x1000,
                          callID);
            }
            // A missing queue is replaced so that the method still leaves an empty queue behind.
            receiveResponseQueue = new Queue();
        }
    }

    /**
     * Get the next event from queue.
     *
     * This method blocks for up to the event timeout, and returns null if no
     * event arrives in that time.
     *
     * As messages sent to this method are packaged within RTSP messages, it is
     * possible that RTSP protocol errors will be detected. These will result in
     * a RTSPErrorMessage instance being placed on the queue, and we handle that
     * case locally - responding to the RTSP server, and waiting for the next
     * event.
     *
     * @return MRCPEventMessage the next MRCP message event in the queue
     *
     * @throws MRCPException In case of a MRCP or RTSP protocol error
     */
    public MRCPEventMessage getEvent() throws MRCPException
    {
        if(trc.active[compID]) {
            trc.trace(6100508,
                      compID | 0x1000 | 0x4000,
                      callID);
        }

        RTSPEventMessage e;
        RTSPResponseMessage r;
        Object o;
        MRCPEventMessage m;

        // get returns null when eventTimeout passes with nothing queued; that case falls to the
        // timeout branch at the end.
        if((o = receiveEventQueue.get(eventTimeout)) != null) {
            if(o instanceof CancelEvent) {
                if(trc.active[compID]) {
                    trc.trace(6100556,
                              compID | 0x1000 | 0x8000,
                              callID);
                }
                // A CancelEvent, as queued by cancelGetEvent, is returned unchanged and gets no
                // RTSP reply.
                return (CancelEvent) o;
            }

            if(o instanceof RTSPErrorMessage)
            {
                /* respond to RTSP error, and call self
                 *  - protocol error has been handled,
                 *  now just use proper message
                 */
                RTSPErrorMessage erm = (RTSPErrorMessage) o;
                if(sessionID != null) {
                    erm.addHeaderField(4, sessionID);
                }
                trc.trace(1007546,
                          compID | 0x100000 | 0x80000,
                          callID);

                // The error reply carries the session ID once one is known. getEvent is then
                // called again and waits a further full eventTimeout. Each error message in a row
                // adds one level of recursion.
                sendRTSPResponse(erm);

                // now back to waiting
                m = getEvent();

                if(trc.active[compID]) {
                    trc.trace(6100557,
                              compID | 0x1000 | 0x8000,
                              callID,
                              m);
                }

                return m;
            }

            e = (RTSPEventMessage) o;

            // set up an OK response; status and reason are overwritten
            // if a check below fails. The response is always sent.

            r = factory.getRTSPResponseMessage(callID);
            // The reply reuses the event's CSeq so the server can pair it with the event it sent.
            r.setCseq(e.getCseq());
            r.setStatusCode(200);
            r.setReasonPhrase("OK");

            try
            {
                // Checks run in the order session ID, content type, RTSP version. The first
                // failure sets the status and throws, so the later checks are skipped. An event
                // with no session header fails, and so does one whose session differs in any
                // character from the one stored at setup.
                if(e.getValueOfHeaderField(4) == null
                    || e.getValueOfHeaderField(4).
                    equals(sessionID) == false)
                {
                    if(trc.active[compID]) {
                        trc.trace(6100510,
                                  compID | 0x1000,
                                  callID,
                                  e.getValueOfHeaderField(4));
                    }

                    r.setStatusCode(406);
                    r.setReasonPhrase("Invalid session-id");
                    throw new RTSPException("RTSP message has an invalid " +
                                            "sessionID " +
                            e.getValueOfHeaderField(4));
                }

                // The content type must match application/mrcp exactly. A case difference or an
                // added parameter fails this test.
                if(e.getValueOfHeaderField(2) == null
                    || e.getValueOfHeaderField(2).equals
                    ("application/mrcp") == false)
                {
                    if(trc.active[compID]) {
                        trc.trace(6100511,
                                  compID | 0x1000,
                                  callID,
                                  e.getValueOfHeaderField(2));
                    }

                    r.setReasonPhrase("Content-type not supported");
                    r.setStatusCode(406);
                    throw new RTSPException("RTSP message has an invalid " +
                                            "content-type " +
                        e.getValueOfHeaderField(2));
                }
                if(e.getRTSPVersion().equals("1.0") == false)
                {
                    if(trc.active[compID]) {
                        trc.trace(6100561,
                                  compID | 0x1000,
                                  callID,
                                  e.getRTSPVersion());
                    }

                    r.setReasonPhrase("Unsupported RTSP version");
                    r.setStatusCode(505);
                    throw new RTSPException("RTSP message has unsupported " +
                                            "version " +
                        e.getRTSPVersion());
                }
            }

            finally {
                // send response RTSP message
                if(trc.active[compID]) {
                    trc.trace(6100509,
                              compID | 0x1000,
                              callID,
                              r);
                }
                // Sent from finally so the server gets a reply to every event, including when a
                // check above throws. If this send itself throws, its RTSPException replaces the
                // one thrown by the check.
                sendRTSPResponse(r);
            }

            // extract mrcp message from rtsp content
            m = e.getMessage();
            // The MRCP message is taken out before e goes back to the pool; e must not be read
            // after this call. The MRCP version is checked only after the 200 reply has been sent,
            // so the server still sees OK for an event rejected below.
            factory.putMessage(e, callID); // recycle
            // CAUTION: e now invalid, as its MRCPMessage has been extracted

            if(m.getMRCPVersion().equals("1.0") == false) {
                if(trc.active[compID]) {
                    trc.trace(6100563,
                              compID | 0x1000,
                              callID,
                              m.getMRCPVersion());
                }
                throw new MRCPException("MRCP message has unsupported " +
                                        "version " + m);
            }

            if(trc.active[compID]) {
                trc.trace(6100512,
                          compID | 0x1000 | 0x8000,
                          callID,
                          m);
            }

            return m;
        }

        else {
            if(trc.active[compID]) {
                trc.trace(6100513,
                          compID | 0x1000 | 0x8000,
                          callID);
            }
            return null; // timed out
        }
    }


    /**
     * setupServerConnection
     *
     * This should be called as soon as the caller is created.
     *
     * @param url The address of the server to set up a connection to
     * @param start The first port of the RTP port range
     * @param rangeEnd The last port of the RTP port range
     * @param mimeType  The MIME type of object to be sent to server
     * @param customSDP parameters to be added to standard SDP following RFC2327
     *                  pass as a text string, separated and
     *                  terminated with newline characters
     *
     * @exception MalformedURLException
     * @exception UnsupportedEncodingException
     * @exception RTSPException
     */
    public RTSPResponseMessage setupServerConnection(
        java.net.URI url,
        int start,
        int rangeEnd,
        String mimeType,
        String customSDP)
            throws MalformedURLException,
                   UnsupportedEncodingException,
                   RTSPException
    {
        if(trc.active[compID]) {
            trc.trace(6100514,
                      compID | 0x1000,
                      callID,
                      new Object[] {
                          url,
                          new Integer(start),
                          new Integer(rangeEnd),
                          mimeType,
                          customSDP
                      });
        }

        // customSDP must not be null here, since getBytes would throw NullPointerException. To
        // send no content, call the byte[] overload with null.
        byte[]data = customSDP.getBytes("UTF-8");
        return setupServerConnection(url,
                                     start,
                                     rangeEnd,
                                     mimeType,
                                     data);
    }


    /**
     * setupServerConnection
     *
     * This should be called as soon as the caller is created.
     *
     * @param url The address of the server to set up a connection to
     * @param start The first port of the RTP port range
     * @param rangeEnd The last port of the RTP port range
     * @param mimeType  The MIME type of object to be sent to server
     * @param customSDP content to be sent with the SETUP request, may be null
     *
     * @exception MalformedURLException
     * @exception RTSPException
     */
    public RTSPResponseMessage setupServerConnection(
        java.net.URI url,
        int start,
        int rangeEnd,
        String mimeType,
        byte[]customSDP)
            throws MalformedURLException,
                   RTSPException
    {
        if(trc.active[compID]) {
            trc.trace(6100515,
                      compID | 0x1000 | 0x4000,
                      callID,
                      new Object[] {
                          url,
                          new Integer(start),
                          new Integer(rangeEnd),
                          mimeType,
                          customSDP
                      });
        }

        RTSPResponseMessage m = null;

        RTSPRequestMessage rm;       // RTSP message sent

        // The URI is stored before the null check, so a null argument also wipes any earlier
        // server URI. After that, teardownServerConnection and send throw RTSPException.
        serverURI = url;

        if (serverURI == null) {
            if(trc.active[compID]) {
                trc.trace(6100551,
                          compID | 0x1000,
                          callID);
            }
            throw new RTSPException("Server URI is null");
        }

        // getPort returns -1 when the URI has no port; the RTSP default 554 is used then.
        int port = serverURI.getPort();
        if(port == -1)
            port = DEFAULT_RTSP_PORT;

        try {
            // Open the connection to the sever using a non-blocking socket
            if(trc.active[compID]) {
                trc.trace(6100516,
                          compID | 0x1000,
                          callID);
            }

            socketChannel = SocketChannel.open(new InetSocketAddress(
                InetAddress.getByName(serverURI.getHost()), port));

            // A channel must be non-blocking before it can be registered with a selector, so this
            // has to come before the register call. The connect in open has already completed in
            // blocking mode. Registration is done before SETUP is sent, so the queues are attached
            // to the channel before any reply can come back.
            socketChannel.configureBlocking(false); // Make the socket non-blocking

            // Register our interest in incoming data on this channel
            selectionKey = theReceiverThread.register(
                socketChannel,
                receiveEventQueue,
                receiveResponseQueue,
                callID);

            // create RTSP request
            if(trc.active[compID]) {
                trc.trace(6100517,
                          compID | 0x1000,
                          callID);
            }

            rm = factory.getRTSPRequestMessage(callID);
            // The method name comes from the shared coder. The same call with other indexes gives
            // the method names used by teardown and send.
            rm.setMethod(RTSPMessage.coder.getName(0, callID));
            rm.setRequestURI(serverURI.toString()); //Contact URI
            rm.addHeaderField(0, String.valueOf(getRTSPSequenceNumber()));
            // Example: start 5000 and rangeEnd 5003 give RTP/AVP;unicast;client_port=5000-5003.
            rm.addHeaderField(1, "RTP/AVP;unicast;client_port=" + start + "-" + rangeEnd);
            rm.addHeaderField(2, mimeType);
            // The length value is the byte count of customSDP, or 0 when it is null.
            rm.addHeaderField(3, String.valueOf(customSDP == null ? 0 : customSDP.length));
            rm.setContent(customSDP, null);

            // send rtsp request, wait for response

            if(trc.active[compID]) {
                trc.trace(6100518,
                          compID | 0x1000,
                          callID,
                          rm);
            }

            // A null result means no response arrived within requestTimeout, or sendRTSPRequest
            // dropped every response. Both cases fail the setup.
            m = sendRTSPRequest(rm);

            // don't assume validity just because we didn't get an exception

            if(m == null) { // no response within the request timeout
                if(trc.activeCE[compID]) {
                    trc.trace(6100536,
                              compID | 0x1000 | 0x40000,
                              callID);
                }
                throw new RTSPException("No response received from SETUP " +
                                        "in specified timeout");
            }

            if(trc.active[compID]) {
                trc.trace(6100519,
                          compID | 0x1000,
                          callID,
                          m);
            }

            // A missing or empty session ID fails the setup. The value is stored before the check,
            // and later requests, event checks and teardown use this field.
            sessionID = m.getValueOfHeaderField(4);
            if (sessionID == null || sessionID.length() == 0) {
                if(trc.activeCE[compID]) {
                    trc.trace(6100558,
                              compID | 0x1000 | 0x40000,
                              callID);
                }
                trc.trace(1007540,
                          compID | 0x100000,
                          callID);
                throw new RTSPException("Invalid session-id returned from server");
            }
        }
        catch (IOException ioe) {
            if(trc.active[compID]) {
                trc.trace(6100520,
                          compID | 0x1000,
                          callID,
                          ioe.getMessage());
            }

            // Name lookup and connect failures arrive as IOException and are rethrown as
            // RTSPException with the original message text.
            throw new RTSPException("Error opening socket connection to server. " + ioe.getMessage());
        }

        if(trc.active[compID]) {
            trc.trace(6100521,
                      compID | 0x1000 | 0x8000,
                      callID);
        }

        return m;
    }

    /**
     * setupServerConnection
     * This should be called as soon as the caller is created.
     *
     * @param u The address of the server to set up a connection to
     * @param yieldStart The first port of the RTP port range
     * @param yieldEnd The last port of the RTP port range
     */
    public RTSPResponseMessage setupServerConnection(
        URI u,
        int yieldStart,
        int yieldEnd)
            throws MalformedURLException,
                   RTSPException
    {
        if(trc.active[compID]) {
            trc.trace(6100522,
                      compID | 0x1000,
                      callID,
                      new Object[] {
                          u,
                          new Integer(yieldStart),
                          new Integer(yieldEnd)
                      });
        }

        // An empty MIME type and no content are sent, so the length value in the request is 0.
        return setupServerConnection(u,
                                     yieldStart,
                                     yieldEnd,
                                     "",
                                     (byte[]) null);
    }

    /**
     * Shut down the communications with the server.
     * this should be called when the caller is no longer of interest to the
     * server, or whenever it is intended to re-discover a server.
     */
    public RTSPResponseMessage teardownServerConnection()
        throws RTSPException
    {
        if(trc.active[compID]) {
            trc.trace(6100523,
                      compID | 0x1000 | 0x4000,
                      callID);
        }

        RTSPResponseMessage m = null;

        RTSPRequestMessage rm; // RTSP message sent

        rm = factory.getRTSPRequestMessage(callID);
        rm.setMethod(RTSPMessage.coder.getName(1, callID));

        // Without a server URI no request is sent and RTSPException is thrown.
        if (serverURI != null) {
            rm.setRequestURI(serverURI.toString()); //Contact URI
            rm.addHeaderField(0, String.valueOf(getRTSPSequenceNumber()));


            if (sessionID != null) {
                rm.addHeaderField(4, sessionID);
            }

            else { // take the session ID known to the connection's parser
                // When setup recorded no session ID, the ID held by this connection's parser is
                // used. With no parser, the request goes out without a session header.
                MessageParser handler = this.getMessageParser();

                if(trc.active[compID]) {
                    trc.trace(6100565,
                              compID | 0x1000,
                              callID);
                }

                if (handler != null) {
                    rm.addHeaderField(4, handler.getSessionID());
                }
            }

            if(trc.active[compID]) {
                trc.trace(6100524,
                          compID | 0x1000,
                          callID,
                          rm);
            }

            // May be null when no usable response arrives within requestTimeout.
            m = sendRTSPRequest(rm);

            if(trc.active[compID]) {
                trc.trace(6100525,
                          compID | 0x1000 | 0x8000,
                          callID,
                          m);
            }

            return m;
        }

        else {
            if(trc.active[compID]) {
                trc.trace(6100541,
                          compID | 0x1000 | 0x4000,
                          callID);
            }
            throw new RTSPException("Server URI is null"); // trying to tear down null URI
        }
    }

    /**
     * Method for sending RTSPRequestMessage to Server
     * and receiving the reponse
     *
     * @param message The RTSPRequestMessage to be sent to the server
     *
     * @return RTSPResponseMessage from Server - may be null if
     *                             waiting timer expires
     *
     * @exception RTSPException
     */
    private RTSPResponseMessage sendRTSPRequest(RTSPRequestMessage message)
        throws RTSPException
    {
        if(trc.active[compID]) {
            trc.trace(6100526,
                      compID | 0x1000 | 0x4000,
                      callID);
        }

        if(message == null) {
            if(trc.active[compID]) {
                trc.trace(6100552,
                          compID | 0x1000,
                          callID);
            }
            throw(new RTSPException("Message to be sent is null"));
        }

        try {
            // Serialising here reports encoding problems as RTSPException before anything is
            // written to the socket.
            message.turnToBytes();
        }

        catch (UnsupportedEncodingException e)
        {
            if(trc.active[compID]) {
                trc.trace(6100542,
                          compID | 0x1000 | 0x4000,
                          callID,
                          e.getMessage());
            }
            throw(new RTSPException(e.getMessage()));
        }

        catch (MRCPException e)
        {
            if(trc.active[compID]) {
                trc.trace(6100543,
                          compID | 0x1000 | 0x4000,
                          callID,
                          e.getMessage());
            }
            throw(new RTSPException(e.getMessage()));

        }

        SendableMessage sm = factory.getSendableMessage(callID);
        // The request CSeq is kept so that responses can be matched against it below.
        String cSeqRequest = message.getCseq();

        sm.setMessage(message);
        sm.setSocketChannel(socketChannel);

        if(trc.active[compID]) {
            trc.trace(6100527,
                      compID | 0x1000,
                      callID,
                      sm);
        }

        try {
            sm.send();
        }

        catch (IOException e) {
            if(trc.activeCE[compID]) {
                trc.trace(6100568,
                          compID | 0x800 | 0x40000,
                          callID,
                          e);
            }
            throw(new RTSPException(e.getMessage()));
        }

        // Blocks for up to requestTimeout; null means nothing arrived.
        RTSPResponseMessage m = (RTSPResponseMessage) (receiveResponseQueue.get(requestTimeout));

        if(m == null) {
            // no response in time: clear down the parser's buffers

            MessageParser handler = this.getMessageParser();

            if(trc.active[compID]) {
                trc.trace(6100559,
                          compID | 0x1000,
                          callID);
            }

            // After a timeout the parser state for this connection is cleared, so the next
            // response is parsed from a fresh start.
            if (handler != null)
                handler.clearParser();
        }

        // Check that response not bogus/spurious message / late arrival
        if(m != null) {
            // A response not using RTSP 1.0 is recycled and dropped, which the caller sees the
            // same way as a timeout.
            if(m.getRTSPVersion().equals("1.0") == false) {
                if(trc.active[compID]) {
                    trc.trace(6100560,
                              compID | 0x1000 | 0x80000,
                              callID,
                              m.getRTSPVersion());
                }
                trc.trace(1007541,
                          compID | 0x100000,
                          callID,
                          m.getRTSPVersion());
                factory.putMessage(m, callID); // recycle

                m = null; // so problem message will be thrown away
            } // else - logic later on will catch wrong response
        }

        String cSeqResponse = null;

        if (m != null) {
            cSeqResponse = m.getCseq();

            // A response without a CSeq cannot be matched to the request, so it is dropped.
            if (cSeqResponse == null) {
                if(trc.activeCE[compID]) {
                    trc.trace(6100567,
                              compID | 0x1000 | 0x40000,
                              callID,
                              m);
                }
                trc.trace(1007545,
                          compID | 0x100000,
                          callID);
                factory.putMessage(m, callID);
                m = null;
            }
        }

        // A response whose CSeq differs from the request is taken as a reply to some other
        // request. It is recycled and the next queued response is read instead.
        if (cSeqResponse != null && cSeqResponse.equals(cSeqRequest) == false) {
            if(trc.active[compID]) {
                trc.trace(6100528,
                          compID | 0x1000 | 0x80000,
                          callID,
                          m);
            }
            trc.trace(1007544,
                      compID | 0x100000,
                      callID);
            factory.putMessage(m, callID); // recycle
            // Only one more response is read after a CSeq mismatch, so each call can wait a second
            // full requestTimeout. With the 300000 ms default that is up to 600000 ms in total
            // before returning.
            m = (RTSPResponseMessage) (receiveResponseQueue.get(requestTimeout)); // get the correct one

            // Check that the next response matches the request
            cSeqResponse = null;
            if(m != null) {
                cSeqResponse = m.getCseq();
            }

            // If that second response also carries a different CSeq, it is recycled and null is
            // returned. The caller cannot tell this apart from a timeout.
            if(cSeqResponse != null &&
                cSeqResponse.equals(cSeqRequest) == false)
            {
                if(trc.active[compID]) {
                    trc.trace(6100537,
                              compID | 0x1000 | 0x80000,
                              callID,
                              m);
                }

                trc.trace(1007542,
                          compID | 0x100000,
                          callID);
                factory.putMessage(m, callID); // recycle
                m = null;
            }
        }

        // conditionally check sessionID - if we've had a valid one, this should be echoed back

        if(sessionID != null && m != null) {
            // The session ID is checked only once this instance has one and only when the response
            // carries one. A response with no session header is accepted.
            String responseID = m.getValueOfHeaderField(4);

            if(responseID != null && responseID.equals(sessionID) == false) {
                if(trc.active[compID]) {
                    trc.trace(6100564,
                              compID | 0x1000 | 0x80000,
                              callID,
                              responseID);
                }

                trc.trace(1007543,
                          compID | 0x100000,
                          callID);
                factory.putMessage(m, callID); // recycle
                m = null;
            }
        }

        if(trc.active[compID]) {
            trc.trace(6100529,
                      compID | 0x1000 | 0x8000,
                      callID);
        }

        return m;
    }

    /**
     * Method for sending RTSPResponseMessage to Server
     *
     * @param message The RTSPResponseMessage to be sent to the server
     *
     * @exception RTSPException
     */
    private void sendRTSPResponse(RTSPResponseMessage message) throws RTSPException
    {
        if(trc.active[compID]) {
            trc.trace(6100546,
                      compID | 0x1000 | 0x4000,
                      callID,
                      message);
        }

        if(message == null) {
            if(trc.active[compID]) {
                trc.trace(6100553,
                          compID | 0x1000,
                          callID);
            }

            throw(new RTSPException("Message to be sent is null"));
        }

        try {
            message.turnToBytes();
        }

        catch (UnsupportedEncodingException e) {
            if(trc.active[compID]) {
                trc.trace(6100547,
                          compID | 0x1000 | 0x4000,
                          callID,
                          e.getMessage());
            }
            throw(new RTSPException(e.getMessage()));
        }

        catch (MRCPException e) {
            if(trc.active[compID]) {
                trc.trace(6100548,
                          compID | 0x1000 | 0x4000,
                          callID,
                          e.getMessage());
            }
            throw(new RTSPException(e.getMessage()));
        }

        SendableMessage sm = factory.getSendableMessage(callID);

        sm.setMessage(message);
        sm.setSocketChannel(socketChannel);

        if(trc.active[compID]) {
            trc.trace(6100549,
                      compID | 0x1000,
                      callID,
                      sm);
        }

        try {
            sm.send();
        }

        catch (IOException e) {
            if(trc.activeCE[compID])
            {
                trc.trace(6100569,
                          compID | 0x800 | 0x40000, callID,
                          e);
            }
            throw(new RTSPException(e.getMessage()));
        }

        if(trc.active[compID]) {
            trc.trace(6100550,
                      compID | 0x1000 | 0x8000,
                      callID);
        }
    }


    /**
     * send will send a MRCP/SpeechDetection request message,
     * and will wait for a success/failure response.
     *
     * @param message The MRCPRequestMessage to send to the server
     *
     * @return MRCPResponseMessage from Server
     *
     * @exception MRCPException
     * @exception UnsupportedEncodingException
     */
    public MRCPResponseMessage send(MRCPRequestMessage message)
        throws
        UnsupportedEncodingException,
        MRCPException,
        RTSPException
    {
        if(trc.active[compID]) {
            trc.trace(6100530,
                      compID | 0x1000 | 0x4000,
                      callID,
                      message);
        }

        if(message == null) {
            if(trc.active[compID]) {
                trc.trace(6100545,
                          compID | 0x1000 | 0x4000,
                          callID,
                          message);
            }
            throw(new MRCPException("MRCP request msg to be sent is null"));
        }

        // Request ID and version are read now because the request is recycled below and must not
        // be read after putMessage.
        long rID = message.getRequestID();
            // Keep note of MRCP-specific requestID, as
            // MRCPRequestMessage and MRCPResponseMessage
            // share this (but not RTSP)
        String version = message.getMRCPVersion();

        // convert MRCPRequestMessage to RTSPRequestMessage, call sendRTSPRequest() & wait

        int cLen = message.getContentLength();

        // Added only for non-empty content, and before turnToBytes so that it is part of the
        // serialised message.
        if (cLen != 0) { // content present, so need to set Content-Length
            message.addHeaderField(4, String.valueOf(cLen));
        }

        message.turnToBytes();

        RTSPRequestMessage rm = factory.getRTSPRequestMessage(callID);
        rm.setMethod(RTSPMessage.coder.getName(2, callID));

        if (serverURI != null) {
            rm.setRequestURI(serverURI.toString()); //Contact URI
            // The length of the serialised MRCP message, which becomes the RTSP content.
            rm.addHeaderField(3, String.valueOf(message.length()));
            rm.setCseq(String.valueOf(getRTSPSequenceNumber()));
            rm.addHeaderField(2, "application/mrcp");
            rm.addHeaderField(4, sessionID);

            // turn over MRCP-specific data
            rm.setContent(message.getBytes(), null);

            factory.putMessage(message, callID); // recycle
            // CAUTION: message now invalid, as any content has been extracted

            if(trc.active[compID]) {
                trc.trace(6100531,
                          compID | 0x1000,
                          callID,
                          rm);
            }

            RTSPResponseMessage rResponse = sendRTSPRequest(rm);

            if(trc.active[compID]) {
                trc.trace(6100532,
                          compID | 0x1000,
                          callID,
                          rResponse);
            }

            MRCPResponseMessage mResponse = null;

            // RTSP status codes 100 to 299 are accepted. Any other, such as 406 or 505, raises
            // MRCPException.
            if(rResponse != null) {
                // check RTSP status codes

                if(rResponse.getStatusCode() < 100
                    || rResponse.getStatusCode() > 299)
                {
                    if(trc.active[compID]) {
                        trc.trace(6100538,
                                  compID | 0x1000,
                                  callID,
                                  new Object[] {
                                      new Integer(rResponse.getStatusCode()),
                                      rResponse.getReasonPhrase()
                                  });
                    }

                    throw new MRCPException("RTSP status code (" + rResponse.getStatusCode()
                                            + ") indicates error " + rResponse.getReasonPhrase());
                }

                if(trc.active[compID]) {
                    trc.trace(6100533,
                              compID | 0x1000,
                              callID,
                              rResponse.getMessage());
                }

                mResponse = rResponse.getMessage();
            }

            else {
                // timer expired waiting for response.
                if(trc.active[compID]) {
                    trc.trace(6100534,
                              compID | 0x1000,
                              callID);
                }
                mResponse = null;
            }

            if(mResponse != null) {
                // compare MRCP headers with request

                long rID_response = mResponse.getRequestID();

                // The MRCP request ID and version must both match the request. RTSP CSeq matching
                // has already been done in sendRTSPRequest.
                if( rID != rID_response) {
                    if(trc.active[compID]) {
                        trc.trace(6100554,
                                  compID | 0x1000,
                                  callID,
                                  new Object[] {
                                      new Long(rID),
                                      new Long(rID_response)
                                  });
                    }

                    throw new MRCPException("The request-id in the response ("
                                            + rID_response + ")does not match that of the request ("
                                            + rID + ")");
                }

                String version_response = mResponse.getMRCPVersion();

                if (version.equals(version_response) == false) {
                    if(trc.active[compID]) {
                        trc.trace(6100562,
                                  compID | 0x1000,
                                  callID,
                                  new Object[] {
                                      version,
                                      version_response
                                  });
                    }

                    throw new MRCPException("The MRCP version in the response ("
                                            + version_response + ")does not match that of the request ("
                                            + version + ")");
                }
            }

            factory.putMessage(rResponse, callID); // recycle
            // CAUTION: rResponse now invalid, as its payload has been extracted

            if(trc.active[compID]) {
                trc.trace(6100555,
                          compID | 0x1000 | 0x8000,
                          callID,
                          mResponse);
            }

            // null means no usable response arrived within requestTimeout.
            return mResponse;
        }

        else {
            if(trc.active[compID]) {
                trc.trace(6100544,
                          compID | 0x1000 | 0x4000,
                          callID,
                          message);
            }

            throw new RTSPException("Server URI is null"); // trying to use null URI
        }
    }

    /**
     * Cancel a waiting getEvent() call.
     *
     * Puts a CancelEvent on the queue that getEvent() reads from, so that
     * getEvent() returns it.
     */
    public void cancelGetEvent()
    {
        if(trc.active[compID]) {
            trc.trace(6100535,
                      compID | 0x1000,
                      callID);
        }

        CancelEvent ce = new CancelEvent(callID);
        // If no getEvent call is waiting, the next one returns this CancelEvent at once, unless
        // clearEventQueue empties the queue first.
        receiveEventQueue.put(ce);
    }


    //////////////////////////////////////////////////////////////////
    // Method getMessageParser
    // Centralised convenience for finding the MessageParser connected
    // to the TCP session used by this Resource
    //////////////////////////////////////////////////////////////////
    public MessageParser getMessageParser()
    {
        MessageParser parser = null;  // returned value

        if (selectionKey != null) {
            // closeSocket removes this entry, so after a close this returns null even though
            // selectionKey is still set.
            Object value;
            synchronized (theReceiverThread.theMap) {
                value = theReceiverThread.theMap.get(selectionKey);
            }

            // will keep generic parser reference low-level within this method
            if(value instanceof MessageParser) {
                parser = (MessageParser) value;
            }

            if(trc.active[compID]) {
                trc.trace(6100566,
                          compID | 0x1000,
                          callID);
            }
        }

        return parser;
    }      // end of method getMessageParser
}
