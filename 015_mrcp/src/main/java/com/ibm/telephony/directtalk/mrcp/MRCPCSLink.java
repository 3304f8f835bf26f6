package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.directtalk.Session;
import com.ibm.telephony.directtalk.StateTableReturnData;
import com.ibm.wvr.ccxml.CCXStubSession;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * This class provides an control link to the MRCP server.
 */
public class MRCPCSLink {
    public final static String copyright =
        "Licensed Materials - Property of Acme Systems " + "5648-A79 (C) Copyright Acme Systems 1998, 2001 " + "All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Acme Systems.";

    public final static String sccsid =
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPCSLink.java, mrcp, Water, updtIY76967 SID=1.15 modified 05/07/04 16:14:04 extracted 05/10/10 11:20:32";

    /* Trace identifiers */
    public final static String MRCP_COMPONENT = "MRCPPlugin";

    /* These are the two server types that we support, note that this 
     * needs to match what is specified for the ServerType environment 
     * variable in the MRCP_Assign script. 
     */
    /** 
     * The Automatic Speech Recognition (ASR) server type.
     * <P>
     * Used in {@link #connectToCS connect}.
     */
    public final static int SERVER_ASR = 1;
    /** 
     * The Text To Speech (TTS) server type.
     * <P>
     * Used in {@link #connectToCS connect}.
     */
    public final static int SERVER_TTS = 2;

    /* These are the source/destination attributes of each of the end points */
    public final static int INPUT_SOCKET = 1;
    public final static int INPUT_RW_API = 2;
    public final static int OUTPUT_SOCKET = 3;
    public final static int OUTPUT_RW_API = 4;

    /* These are call control end points parameter IDs */
    public final static int EPP_PAYLOAD = 1;
    public final static int EPP_DESTINATION = 2;

    /* These are the constants used for the recognition/synthesis complete callbacks */
    public final static int RECOGNITION_COMPLETE = 0;
    public final static int START_OF_SPEECH = 1;
    public final static int HOTWORD_START_OF_SPEECH = 2;

    /* Call control stuff */
    private final static int PROTOCOL_VERSION_1 = 1;
    /**
     * Every message carries this same sequence number. Replies are matched through the ack number
     * that the CSLink write returns.
     */
    private final static int INITIAL_SEQ_NUM = 1;
    /**
     * Both the inbound and outbound buffers have this fixed size, so header plus parameters must
     * fit in 512 bytes.
     */
    protected final static int IO_BUFFER_LIMIT = 512;

    /* Call control link states */
    private final static int CS_NOT_CONNECTED = 0;
    private final static int CS_CONNECTED = 1;

    /* Link allocation states */
    private final static int LINK_AVAILABLE = 0;
    private final static int LINK_ALLOCATED = 1;

    /* Call control commands */
    private final static short CREATE_EP = 2;
    private final static short SET_EP_PARM = 4;
    private final static short START_STREAMING = 5;
    private final static short STOP_STREAMING = 6;
    private final static short START_BUFFERING = 7;
    private final static short NOTIFY_DD = 8;
    private final static short ENABLE_EP = 10;
    private final static short DISABLE_EP = 11;

    /* EPPVT */
    private final static short VALUE_INT = 1;
    private final static short VALUE_INT_STR = 2;
    private final static short VALUE_STR = 3;

    /* NDM */
    private final static short MAX_STRING_LENGTH = 255;
    private final static int DD_DTMF = 1;
    private final static int DD_CS = 2;

    /* Inbound mesage offsets */
    private final static int INBUFF_CALLID = 0;
    private final static int INBUFF_RTSEID = 8;
    private final static int INBUFF_PROTOCOL = 12;
    private final static int INBUFF_COMMAND = 16;
    private final static int INBUFF_STATUS = 18;
    /**
     * The reply body starts at byte 20, directly after the 2-byte status.
     */
    private final static int INBUFF_M_START = 20;

    /* CREATE_EP Return message offsets */
    private final static int CREATE_EP_EP = 20;
    private final static int CREATE_EP_RTP = 24;
    private final static int CREATE_EP_RTCP = 28;

    // State table states
    private final static int ST_SRVR_ASR = 1;
    private final static int ST_SRVR_TTS = 2;
    private final static String ST_ASR = "1";
    private final static String ST_TTS = "2";

    // Empty strings for command parameters
    private final static String EMPTY_STRING = "";

    private static VRBETrace trc = VRBETrace.getInstance();
    private static int compID = TraceLevel.getComponentID(MRCP_COMPONENT);

    /**
     * The list of available links
     */
    private static Stack availableLinks = new Stack();

    /**
     * Used to assign ID's to the MRCP link
     * as they are created
     */
    private static int newLinkID = 0;

    /**
     * Used to indicate if a link has been started
     * yet to determine if one needs to be started
     */
    private static boolean linkNotStarted = true;

    /**
     * The returned data from the MRCP state table call.
     */
    private static StateTableReturnData portQuery = null;

    /**
     * This is the call control link state
     */
    protected static CSLinkState cSLinkState = new CSLinkState();

    /**
     * The call control link protocol processor
     */
    private static CSLink cSLink = new CSLink(cSLinkState);

    /**
     * This indicates if the call control link is
     * connected during this particular MRCP call
     */
    private int CSState = CS_NOT_CONNECTED;

    /**
     * The state of this link
     */
    private int thisLinkState = LINK_AVAILABLE;

    /**
     * This is the data input stream for the socket connect
     * to the call control server
     */
    private DataInputStream dataInStream = null;

    /**
     * This is the data output stream for the socket connect
     * to the call control server
     */
    private DataOutputStream dataOutStream = null;

    /**
     * This is the input buffer used for storing the command result returned
     * from the call control server.  We create a reusable buffer here for
     * efficiency
     */
    private ByteBuffer inBuff = null;

    /**
     * This is the input byte array for storing the command result returned
     * from the call control server.  We create a reusable array here for
     * efficiency
     */
    private byte[] inArray = null;

    /**
     * This is the output buffer used for sending the command to the call
     * control server.  We create a reusable buffer here for efficiency
     */
    private ByteBuffer outBuff = null;

    /**
     * This is the output byte array for sending the command to the call
     * control server.  We create a reusable array here for efficiency
     */
    private byte[] outArray = null;

    /**
     * This is the timeout value for replies from the call control server
     * <P>
     * The timeout value is specified in milliseconds.
     */
    private long timer = 0;

    /**
     * This is the identifier for the MRCP link.
     */
    private int linkID = 0;

    /**
     * This is the Route Set Entry Identifier (RTSEID)
     */
    private int rTSEID = 0;

    /**
     * VXML session that caused the call control link to be created.
     */
    private Session realSession = null;

    /**
     * CCXML session that caused the call control link to be created.
     */
    private Session stubSession = null;

    /**
     * Reusable parameter array used when accessing the state table.
     */
    private String[] stInput1 = new String[4];

    /**
     * Returned data from the state table calls to assign
     * and free up a MRCP server.
     */
    private StateTableReturnData stReturn1 = null;

    /**
     * Second holder for state table return data.
     */
    private StateTableReturnData stReturn2 = null;

    /**
     * VRBE call id for the inbound call.
     */
    private long callID = 0L;

    /**
     * This is the wait entry used to wait for the result
     * back from the MRCP server.
     */
    private CSWaitEntry waiter = null;

    /**
     * Constructor is private, links are obtained through open()
     */
    private MRCPCSLink(int timeout, Session realSession, Session stubSession) {
        /* Create the buffers */
        inArray = new byte[IO_BUFFER_LIMIT];
        // Each buffer wraps its own array, so the CSWorker thread can use either the ByteBuffer or
        // the raw array through the getters. A wrapped ByteBuffer uses big-endian order by
        // default.
        inBuff = ByteBuffer.wrap(inArray);
        outArray = new byte[IO_BUFFER_LIMIT];
        outBuff = ByteBuffer.wrap(outArray);

        // This timer bounds the reply waits in writeMessage and connectToCS. It is replaced by
        // open when a link is reused and set to 0 by close.
        timer = timeout;

        this.realSession = realSession;
        this.stubSession = stubSession;

        // newLinkID is only advanced from this constructor. The constructor is only called from
        // the class-synchronized open, so no two links get the same id.
        linkID = newLinkID++;

        thisLinkState = LINK_AVAILABLE;

        // Each link owns a single wait entry, so only one command per link can be waiting for a
        // reply at a time.
        waiter = new CSWaitEntry(this);
    }

    /**
     * Enable the MRCP plugin.
     */
    protected synchronized static void enable(Session realSession) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002001, compID | 0x800 | 0x4000, 0L, realSession);
        }
        // A null session is rejected with code 2001 before startCSLink would dereference it.
        if (realSession == null) {
            throw new CSLinkException("MRCPCSLink.enable null session support", null, 2001);
        }

        startCSLink(realSession);

        if (trc.active[compID]) {
            trc.trace(6002002, compID | 0x800 | 0x8000, 0L);
        }
    }

    /**
     * Disable the MRCP plugin.
     */
    protected synchronized static void disable() {
        if (trc.active[compID]) {
            trc.trace(6002003, compID | 0x800 | 0x4000, 0L);
        }

        // Only the receiver is stopped. reset() is what makes the next open or enable start the
        // link again.
        cSLink.stopReceiver();

        if (trc.active[compID]) {
            trc.trace(6002004, compID | 0x800 | 0x8000, 0L);
        }
    }

    /**
     * Ensure that the CSLink is started.
     */
    private static void startCSLink(Session realSession) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002005, compID | 0x800 | 0x4000, 0L, realSession);
        }

        /*
         * If this is the first call ie, the first call to MRCPCSLink.open()
         * then set the port on the CSLink and start it.
         */
        if (linkNotStarted) {
            if (trc.active[compID]) {
                trc.trace(6002006, compID | 0x800 | 0x2000, 0L);
            }

            int port;

            /* Call the state table to get the port */
            portQuery = realSession.runStateTable("MRCP_GetPort", "Start", new String[] { String.valueOf(realSession.getCallID()), EMPTY_STRING, EMPTY_STRING });
            // The port comes from the MRCP_GetPort state table. Index 1 of the return is the
            // status and index 2 is the port, so at least three values are required.
            if (portQuery == null) {
                if (trc.active[compID]) {
                    trc.trace(6002007, compID | 0x800 | 0x8000, 0L);
                }
                throw new CSLinkException("MRCPCSLink.open null ret from runStateTable", null, -8);
            }

            /* Retrieve results */
            String[] stReturn = portQuery.getReturnValues();
            // A state table error key or missing return values are reported with code -8, the same
            // as a null result.
            if (stReturn == null || portQuery.getErrorKey() != 0) {
                if (trc.active[compID]) {
                    trc.trace(6002008, compID | 0x800 | 0x8000, 0L);
                }
                throw new CSLinkException("MRCPCSLink.open ST no return values/non zero exit", null, -8);
            }

            /* Are there enough return values */
            if (stReturn.length < 3) {
                /* No, so clean up and return */
                if (trc.active[compID]) {
                    trc.trace(6002009, compID | 0x800 | 0x8000, 0L);
                }
                throw new CSLinkException("MRCPCSLink.open ST insufficient return values", null, -8);
            }

            /* Map state table return to internal error */
            if (mapSTReturn(stReturn[1]) != 0) {
                /* Assign has failed */
                if (trc.active[compID]) {
                    trc.trace(6002094, compID | 0x800 | 0x8000, 0L, stReturn[1]);
                }
                throw new CSLinkException("MRCPCSLink.open ST returned error=" + stReturn[1], null, mapSTReturn(stReturn[1]));
            }

            /* Convert port number to int */
            try {
                // Any non-numeric port fails with code -8. The value is not range-checked before
                // it is passed to setPort.
                port = (new Integer(stReturn[2])).intValue();
            } catch (NumberFormatException nfe) {
                if (trc.active[compID]) {
                    trc.trace(6002010, compID | 0x800 | 0x8000, 0L);
                }
                throw new CSLinkException("MRCPCSLink.open ST non numeric port", null, -8);
            }

            /* Set the port on the CSLink */
            cSLink.setPort(port);

            /* Start Call Control Link */
            cSLink.startReceiver();

            // linkNotStarted is cleared only after the port is set and the receiver started. If
            // any earlier step throws, it stays true and the next open or enable runs the whole
            // start again.
            linkNotStarted = false;
        }
        if (trc.active[compID]) {
            trc.trace(6002011, compID | 0x800 | 0x8000, 0L);
        }
    }

    /**
     * Reset the MRCP plugin. This marks the call control link as not
     * started, so that the next open starts it again.
     */
    protected synchronized static void reset() {
        // After this, the next open or enable queries MRCP_GetPort again and restarts the
        // receiver.
        linkNotStarted = true;
    }

    /**
     * This method is used to open a link to the MRCP server.
     * <P>
     * One link is valid for use within one call (session).
     *
     * @param timeout The message timeout value for replies
     *                from the MRCP server.
     *
     * @throws CSLinkException Thrown if there was any error
     *                         during the attempt to open the
     *                         link.
     */
    protected synchronized static MRCPCSLink open(int timeout, Session stubSession) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002012, compID | 0x800 | 0x4000, 0L, new Object[] { new Integer(timeout), stubSession });
        }

        MRCPCSLink link = null;
        Session realSession = null;

        /* A session must be provided */
        if (stubSession == null) {
            /* No session, so clean up and return */
            if (trc.active[compID]) {
                trc.trace(6002013, compID | 0x800 | 0x8000, 0L);
            }
            throw new CSLinkException("MRCPCSLink.open null session support", null, 2000);
        }

        // Negative timeouts are rejected here because the timer is later passed to Object.wait,
        // which throws IllegalArgumentException for a negative value. Zero is allowed and means
        // wait without limit.
        if (timeout < 0) {
            /* Cannot have a negative timeout, so clean up and return */
            if (trc.active[compID]) {
                trc.trace(6002014, compID | 0x800 | 0x8000, 0L);
            }
            throw new CSLinkException("MRCPCSLink.open negative read timeout", null, 2000);
        }


        // For a CCXML stub, the real session is taken from it, and a null real session is reported
        // as a hang-up with code 1. Any other session serves as both the real and the stub
        // session.
        if (stubSession instanceof CCXStubSession) {
        	realSession = ((CCXStubSession) stubSession).getRealSession();
        	if (realSession == null) {
                if (trc.active[compID]) {
                    trc.trace(6002077, compID | 0x800 | 0x8000, 0);
                }
                throw new CSLinkException("MRCPCSLink.open call hang up detected", null, 1);
        	}
        } else {
        	realSession = stubSession;
        }
        
        /*
         * If this is the first call ie, the first call to MRCPCSLink.open()
         * then set the port on the CSLink and start it.
         */
        startCSLink(realSession);

        /* Now grab the first available link if there is one */
        try {
            // Links that are popped but still allocated are not pushed back, so they drop out of
            // the pool. If the stack runs empty, at the first pop or inside the loop,
            // EmptyStackException leads to a new link being created.
            link = (MRCPCSLink)availableLinks.pop();

            /* See if the link is in-use */
            while (link.thisLinkState != LINK_AVAILABLE) {
                /* The link is in-use so trace and then re-pop */
            	if (trc.active[compID]) {
                    trc.trace(6002033, compID | 0x800 | 0x40000, 0L, link);
                }
                link = (MRCPCSLink)availableLinks.pop();
            }

            /* Fill in the provided parms */
            link.timer = (long)timeout;
            link.realSession = realSession;
            link.stubSession = stubSession;

        } catch (EmptyStackException ese) {
            /* Create the new link */
            link = new MRCPCSLink(timeout, realSession, stubSession);
            if (trc.active[compID]) {
                trc.trace(6002015, compID | 0x800 | 0x2000, 0L, link);
            }
        }

        /* Set the call id */
        link.callID = realSession.getCallID();

        /* Mark the allocated link as in use */
        link.thisLinkState = LINK_ALLOCATED;

        /* Return the mrcp link */
        if (trc.active[compID]) {
            // The link returned here is marked allocated and carries the call id of the real
            // session.
            trc.trace(6002016, compID | 0x800 | 0x8000, 0L, link);
        }
        return link;
    }

    /**
     * This method is used to close the MRCP link.
     * <P>
     * Before leaving this method it calls
     * {@link #disconnectCS disconnectCS}.
     */
    protected synchronized void close() {
        if (trc.active[compID]) {
            trc.trace(6002017, compID | 0x800 | 0x4000, callID, this);
        }

        // Checking for LINK_AVAILABLE first makes a second close return at once, so one link is
        // never pushed twice onto the available stack.
        if (thisLinkState == LINK_AVAILABLE) {
            /* The link is not in use */
            if (trc.active[compID]) {
                trc.trace(6002022, compID | 0x800 | 0x40000, callID, this);
            }
            /* The link is already closed, do nothing and return */
            if (trc.active[compID]) {
                trc.trace(6002031, compID | 0x800 | 0x8000, callID, this);
            }
            return;
        }

        /* Disconnect from the CS */
        if (CSState == CS_CONNECTED) {
            // disconnectCS runs only while connected. It frees the route set entry through the
            // MRCP_Free state table, so it needs realSession, which is cleared below.
            disconnectCS();
        }

        /* Reset the parameters associated to this instance */
        timer = (long)0;

        realSession = null;
        stubSession = null;

        rTSEID = 0;

        callID = 0L;

        /* Reset buffers */
        outBuff.clear();
        inBuff.clear();

        /* Mark this link as available */
        thisLinkState = LINK_AVAILABLE;

        /* Save this link on the available link stack for later re-use */
        availableLinks.push(this);
        if (trc.active[compID]) {
            trc.trace(6002018, compID | 0x800 | 0x8000, callID, this);
        }
    }

    /**
     * This method is used to connect to the call control server for a particular
     * VRBE call.
     * <P>
     * Before returning, it calls the MRCP_Assign state table at which point
     * the state table will assign a MRCP server to the link.
     *
     * @param serverType The type of server to use, either an ASR server or
     *                   a TTS server. <BR>The two types are {@link #SERVER_ASR SERVER_ASR}
     *                   and {@link #SERVER_TTS SERVER_TTS}.
     * @return int The Route Set Entry ID (RTSEID) that identifies the link.
     *
     * @throws CSLinkException Thrown if there was a problem connecting to
     *                         the call control server for this VRBE call.
     */
    protected synchronized int connectToCS(int serverType) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002019, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(serverType) });
        }

        if (CSState == CS_CONNECTED) {
            /* Call control link is already connected */
            if (trc.active[compID]) {
                trc.trace(6002020, compID | 0x800 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.connectToCS Link already connected", null, 47);
        }

        if (cSLinkState.isDOWN()) {
            /* Call control link is not up so return */
            if (trc.active[compID]) {
                trc.trace(6002021, compID | 0x800 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.connectToCS Link down", null, 1001);
        }

        /* Call to the MRCP_Assign Start state to set up the VR link */
        stInput1[1] = String.valueOf(callID);
        stInput1[2] = EMPTY_STRING;
        stInput1[3] = EMPTY_STRING;

        // stInput1 is reused for each call. Index 0 is the server type as "1" or "2", and index 1
        // is the call id. Any other server type fails with code -3 before the state table runs.
        switch (serverType) {
            case SERVER_ASR:
                stInput1[0] = ST_ASR;
                break;
            case SERVER_TTS:
                stInput1[0] = ST_TTS;
                break;
            default:
                /* Invalid server type specified, so log error and return */
                if (trc.active[compID]) {
                    trc.trace(6002023, compID | 0x800 | 0x8000, callID);
                }
                throw new CSLinkException("MRCPCSLink.connectToCS invalid server type", null, -3);
        }

        /* Call the assign state table */
        stReturn1 = stubSession.runStateTable("MRCP_Assign", "Start", stInput1);
        if (stReturn1 == null) {
            if (trc.active[compID]) {
                trc.trace(6002024, compID | 0x800 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.connectToCS null state table return", null, -8);
        }

        /* Retrieve results */
        String[] stReturn = stReturn1.getReturnValues();
        // MRCP_Assign must return exactly four values. Index 2 is the status, mapped through
        // mapSTReturn, and index 3 is the RTSEID. Any other count fails with code -8.
        if (stReturn == null || stReturn1.getErrorKey() != 0) {
            /* Null call failed, so log error and return */
            if (trc.active[compID]) {
                trc.trace(6002025, compID | 0x800 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.connectToCS null state table return values", null, -8);
        }

        /* Are there enough return values */
        if (stReturn.length != 4) {
            /* No, so clean up and return */
            if (trc.active[compID]) {
                trc.trace(6002027, compID | 0x800 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.connectToCS state table return values != 3", null, -8);
        }

        /* Map state table result to internal return code */
        if (mapSTReturn(stReturn[2]) != 0) {
            /* State table problem, so clean up and return */
            if (trc.active[compID]) {
                trc.trace(6002026, compID | 0x800 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.connectToCS state table problem", null, mapSTReturn(stReturn[2]));
        }

        /* Convert the RTSEID to int */
        rTSEID = mapSTValue(stReturn[3]);

        // wait requires holding the cSLinkState monitor. After the wait, the state is checked
        // again because the wait may have ended on timeout or a spurious wakeup instead of a state
        // change.
        synchronized(cSLinkState) {
            if (cSLinkState.isPENDING()) {
                /* CSLink is pending, so wait */
                if (trc.active[compID]) {
                    trc.trace(6002028, compID | 0x800 | 0x2000, callID);
                }
                try {
                    // With a timer of 0, this waits until notified, with no time limit.
                    cSLinkState.wait(timer);
                    if (cSLinkState.isPENDING()) {
                        /* CSLink still not up, so clean up and return */
                        if (trc.active[compID]) {
                            trc.trace(6002029, compID | 0x800 | 0x8000, callID);
                        }
                        freeRTSE(String.valueOf(rTSEID));
                        throw new CSLinkException("MRCPCSLink.connectToCS Link pending", null, 45);
                    }
                } catch (InterruptedException ie) {
                    /* Free the assigned entry and report the interrupt */
                    freeRTSE(String.valueOf(rTSEID));
                    Thread.currentThread().interrupt();
                    throw new CSLinkException("MRCPCSLink.connectToCS interrupted", ie, 46);
                }
            }
        }

        /* Set the link as connected */
        CSState = CS_CONNECTED;

        // CSState is set only after every check has passed, so any exception above leaves the link
        // not connected and checkStatus refuses commands on it.
        if (trc.active[compID]) {
            trc.trace(6002030, compID | 0x800 | 0x8000, callID);
        }
        return rTSEID;
    }

    /**
     * This method is used to create an end point for inbound/outbound
     * data.
     * <P>
     * Defining an end point is the first step in instructing the
     * call control server what to do with the data.
     *
     * @param sourceID The source of the end point.
     * @param destinationID The destination of the end point.
     *
     * @return CSEndPoint The call control end point structure used to represent
     *                    the end point definition.
     *
     * @throws CSLinkException Thrown if there was a problem creating
     *                         the end point.
     */
    protected synchronized CSEndPoint sendCreateEP(int sourceID, int destinationID) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002034, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(sourceID), new Integer(destinationID)});
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // Create outbuff
        createMessageHeader(CREATE_EP);

        // Parameter known by external caller and supplied at invocation
        outBuff.putInt(sourceID);
        outBuff.putInt(destinationID);
        // When writeMessage returns, inBuff holds the reply. The end point id, RTP value and RTCP
        // value are read at the absolute offsets 20, 24 and 28, which is the start of the reply
        // body (INBUFF_M_START).
        writeMessage();

        // Build the end point from the reply
        CSEndPoint sendCreateEP = new CSEndPoint(inBuff.getInt(CREATE_EP_EP), sourceID, inBuff.getInt(CREATE_EP_RTP), inBuff.getInt(CREATE_EP_RTCP));
        if (trc.active[compID]) {
            trc.trace(6002036, compID | 0x800 | 0x8000, callID, sendCreateEP);
        }
        return sendCreateEP;
    }

    /**
     * This method is used to set a parameter on the end point
     * passed as an argument.
     * <P>
     * Once an end point has been created, it can be configured
     * by setting its various individual parameters.
     *
     * @param endPointID The end point identifier of the end point
     *                   to configure.
     *
     * @param parmID The parameter identifier that is to be
     *               set on the end point.
     *
     * @param parmValue The integer value for the parameter identifier.
     *
     * @throws CSLinkException Thrown if there is a problem setting the
     *                         endpoint parameter.
     */
    protected synchronized void sendSetEPParm(int endPointID, int parmID, int parmValue) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002040, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(endPointID), new Integer(parmID), new Integer(parmValue)});
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // Create outbuff
        createMessageHeader(SET_EP_PARM);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(endPointID);
        outBuff.putInt(parmID);
        // VALUE_INT tells the server that a single int value follows and that no string is
        // attached.
        outBuff.putInt(VALUE_INT);
        outBuff.putInt(parmValue);
        writeMessage();

        if (trc.active[compID]) {
            trc.trace(6002042, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * This method is used to set a parameter on the end point
     * passed as an argument.
     * <P>
     * Once an end point has been created, it can be configured
     * by setting its various individual parameters.
     *
     * @param endPointID The end point identifier of the end point
     *                   to configure.
     *
     * @param parmID The parameter identifier that is to be
     *               set on the end point.
     *
     * @param parmValue The integer value for the parameter identifier.
     *
     * @param parmStr A string value associated to the parameter
     *                identifier value.  This is sent along with
     *                the parameter identifier value.
     *
     * @throws CSLinkException Thrown if there is a problem setting the
     *                         endpoint parameter.
     */
    protected synchronized void sendSetEPParm(int endPointID, int parmID, int parmValue, String parmStr) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002043, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(endPointID), new Integer(parmID), new Integer(parmValue), parmStr });
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // The 255 limit counts encoded bytes, so the message is at most 32 +
        // 16 + 2 + 255 = 305 bytes, which fits IO_BUFFER_LIMIT. A null parmStr throws
        // NullPointerException here.
        byte[] ndm = parmStr.getBytes();
        if (ndm.length > MAX_STRING_LENGTH) {
            /* String too long so log error and return */
            throw new CSLinkException("MRCPCSLink.sendSetEPParm String > MAX_STRING_LENGTH", null, 7);
        }

        // Create outbuff
        createMessageHeader(SET_EP_PARM);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(endPointID);
        outBuff.putInt(parmID);
        outBuff.putInt(VALUE_INT_STR);
        outBuff.putInt(parmValue);
        // The length field is the byte count, written as a short just before the string
        // bytes.
        outBuff.putShort((short)ndm.length);
        outBuff.put(ndm);
        writeMessage();

        if (trc.active[compID]) {
            trc.trace(6002045, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * This method is used to set a parameter on the end point
     * passed as an argument.
     * <P>
     * Once an end point has been created, it can be configured
     * by setting its various individual parameters.
     *
     * @param endPointID The end point identifier of the end point
     *                   to configure.
     *
     * @param parmID The parameter identifier that is to be
     *               set on the end point.
     *
     * @param parmStr A string value associated to the parameter
     *                identifier value.  This is sent along with
     *                the parameter identifier value.
     *
     * @throws CSLinkException Thrown if there is a problem setting the
     *                         endpoint parameter.
     */
    protected synchronized void sendSetEPParm(int endPointID, int parmID, String parmStr) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002046, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(endPointID), new Integer(parmID), parmStr });
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // The 255 limit counts encoded bytes. A null parmStr throws NullPointerException here, after
        // checkStatus has already passed.
        byte[] ndm = parmStr.getBytes();
        if (ndm.length > MAX_STRING_LENGTH) {
            /* String too long so log error and return */
            throw new CSLinkException("MRCPCSLink.sendSetEPParm String > MAX_STRING_LENGTH", null, 7);
        }

        // Create outbuff
        createMessageHeader(SET_EP_PARM);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(endPointID);
        outBuff.putInt(parmID);
        outBuff.putInt(VALUE_STR);
        // Unlike the integer-plus-string form, no int value is sent. The VALUE_STR type is
        // followed directly by the length and the bytes.
        outBuff.putShort((short)ndm.length);
        outBuff.put(ndm);
        writeMessage();

        if (trc.active[compID]) {
            trc.trace(6002048, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * This method is used to start peforming
     * a particular action on an end point.
     *
     * @param endPointID The end point identifier
     *                   on which to start an action.
     *
     * @param action The action to start on the end point.
     *
     * @throws CSLinkException Thrown if there is a problem starting
     *                         the required action on the end point.
     */
    protected synchronized void sendStartStreaming(int endPointID, int action) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002049, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(endPointID), new Integer(action)});
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // Create outbuff
        createMessageHeader(START_STREAMING);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(endPointID);
        outBuff.putInt(action);
        writeMessage();

        if (trc.active[compID]) {
            trc.trace(6002051, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * This method is used to stop an action currently
     * being performed on an end point.
     *
     * @param endPointID The end point identifier
     *                   on which to stop an action.
     *
     * @param xmitAll Indicates whether or not to transmit
     *                all buffered data before stopping
     *                the current action. <BR>If xmitAll
     *                is set to try then all buffered data
     *                is transmitted before the action is stopped.
     *
     * @throws CSLinkException Thrown if there is a problem stopping
     *                         the required action on the end point.
     */
    protected synchronized void sendStopStreaming(int endPointID, boolean xmitAll) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002052, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(endPointID), new Boolean(xmitAll)});
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // Create outbuff
        createMessageHeader(STOP_STREAMING);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(endPointID);
        // The xmitAll flag is sent as the int 1 or 0.
        outBuff.putInt(xmitAll ? 1 : 0);
        writeMessage();

        if (trc.active[compID]) {
            trc.trace(6002054, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * Start buffering on an end point.
     * <P>
     * This is the start buffering command.
     *
     * @param endPointID The end point on which to
     *                   start buffering.
     *
     * @throws CSLinkException Thrown if there is a problem starting
     *                         buffering on the end point.
     */
    protected synchronized void sendStartBuffering(int endPointID) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002055, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(endPointID)});
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // Create outbuff
        createMessageHeader(START_BUFFERING);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(endPointID);
        writeMessage();

        if (trc.active[compID]) {
            trc.trace(6002057, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * This method is used to enable an end point.
     * <P>
     * After configuration, an end point must be enabled before
     * it can be used.
     *
     * @param endPointID The end point identifier
     *                   to enable.
     *
     * @throws CSLinkException Thrown if there is a problem
     *                         enabling the end point.
     */
    protected synchronized void sendEnableEP(int endPointID) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002061, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(endPointID)});
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // Create outbuff
        createMessageHeader(ENABLE_EP);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(endPointID);
        writeMessage();

        if (trc.active[compID]) {
            trc.trace(6002063, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * This method is used to disable an end point.
     * <P>
     * An end point is usually disabled after all
     * actions have completed and before deleting
     * the end point.
     *
     * @param endPointID The end point identifier
     *                   to disable.
     *
     * @throws CSLinkException Thrown if there is a problem
     *                         disabling the end point.
     */
    protected synchronized void sendDisableEP(int endPointID) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002064, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(endPointID)});
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // Create outbuff
        createMessageHeader(DISABLE_EP);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(endPointID);
        writeMessage();

        if (trc.active[compID]) {
            trc.trace(6002066, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * This method allows notification of
     * DTMF digits with the recognition result.
     *
     * @param ddmf The DTMF digits to notify.
     *
     * @throws CSLinkException Thrown if there is a problem
     *                         notifying the call control server
     *                         of the DTMF digits.
     */
    protected synchronized void sendNotifyDDMF(String ddmf) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002067, compID | 0x800 | 0x4000, callID, new Object[] { this, ddmf});
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // Validate digits
        if (!isDTMF(ddmf)) {
            /* The string provided did not check to be all valid DTMF digits */
            if (trc.active[compID]) {
                trc.trace(6002069, compID | 0x800 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.sendNotifyDDMF invalid DTMF string", null, 11);
        }

        byte[] ndm;
        // The digits were checked above, so every character is ASCII and getBytes yields one byte
        // per digit.
        ndm = ddmf.getBytes();

        // Create outbuff
        createMessageHeader(NOTIFY_DD);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(DD_DTMF);
        // The digit count is sent as an int, unlike the short used in sendSetEPParm. There is no
        // length cap here: the 32-byte header plus 8 bytes leaves 472 bytes of the 512-byte
        // buffer, and a longer string makes put throw BufferOverflowException.
        outBuff.putInt(ddmf.length());
        outBuff.put(ndm);
        writeMessage();
        if (trc.active[compID]) {
            trc.trace(6002070, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * This method allows notification of
     * the call status with the recognition result.
     *
     * @param status The call status flag.
     *
     * @throws CSLinkException Thrown if the request to notify
     *                         the call control server of the call status
     *                         fails.
     */
    protected synchronized void sendNotifyDDCS(int status) throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002071, compID | 0x800 | 0x4000, callID, new Object[] { this, new Integer(status)});
        }

        // Check the link status before sending any command to the CCS
        checkStatus();

        // Create outbuff
        createMessageHeader(NOTIFY_DD);

        // Parameters known by external caller and supplied at invocation
        outBuff.putInt(DD_CS);
        // The DD_CS type tells the server that the int that follows is a call status rather than a
        // digit string.
        outBuff.putInt(status);
        writeMessage();

        if (trc.active[compID]) {
            trc.trace(6002073, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * This method disconnects the link from the call control server.
     * <P>
     * It first calls the state table to re-make the Route Set
     * Entry (RTSE) available, then clears the buffers and marks
     * the link as not connected.
      */
    protected synchronized void disconnectCS() {
        if (trc.active[compID]) {
            trc.trace(6002074, compID | 0x800 | 0x4000, callID, this);
        }

        /* Check if we're already closed */
        if (CSState != CS_CONNECTED) {
            if (trc.active[compID]) {
                trc.trace(6002075, compID | 0x800 | 0x8000, callID);
            }
            return;
        } else {
            /* Call the FREE state and press on */
            stReturn1 = realSession.runStateTable("MRCP_Free", "Start", new String[] { String.valueOf(rTSEID), String.valueOf(callID), EMPTY_STRING });
            // Errors from MRCP_Free are only traced. The buffers are still cleared and the link is
            // still marked not connected, so disconnect always completes.
            if (stReturn1 != null) {
                String[] stReturn = stReturn1.getReturnValues();
                // Index 2 of the MRCP_Free return is compared as the string "0". A missing or
                // short return is treated the same as success.
                if (stReturn != null && stReturn.length > 2 && !(stReturn[2].equals("0"))) {
                    // The state table returned a non zero error code
                    if (trc.active[compID]) {
                        trc.trace(6002076, compID | 0x800 | 0x2000, callID, stReturn[2]);
                    }
                }
            }

            // Clear the I/O buffers
            outBuff.clear();
            inBuff.clear();

            // Mark ourselves down
            CSState = CS_NOT_CONNECTED;

            // rTSEID is cleared here because later headers would otherwise still carry the route
            // set entry that was just freed.
            rTSEID = 0;

            if (trc.active[compID]) {
                trc.trace(6002078, compID | 0x800 | 0x8000, callID);
            }
            return;
        }
    }

    /**
     * Return the link identifier.
     *
     * @return int The link identifier.
     */
    protected int getID() {
        return linkID;
    }

    /**
     * This method allows access to the outbound message
     * buffer by the CSWorker Thread.
     *
     * @return ByteBuffer The outbound message buffer.
     */
    protected ByteBuffer getOutBuff() {
        return outBuff;
    }

    /**
     * This method allows access to the outbound message
     * buffer array by the CSWorker Thread.
     *
     * @return byte[] The outbound message buffer array.
     */
    protected byte[] getOutArray() {
        return outArray;
    }

    /**
     * This method allows access to the inbound message
     * buffer by the CSWorker Thread.
     *
     * @return ByteBuffer The inbound message buffer.
     */
    protected ByteBuffer getInBuff() {
        return inBuff;
    }

    /**
     * This method allows access to the inbound message
     * buffer array by the CSWorker Thread.
     *
     * @return byte[] The inbound message buffer array.
     */
    protected byte[] getInArray() {
        return inArray;
    }

    /**
     * This method allows access to the wait entry for this link.
     *
     * @return CSWaitEntry The wait entry.
     */
    protected CSWaitEntry getWaitEntry() {
        return waiter;
    }

    /**
     * Write the message to the server.
     */
    private void writeMessage() throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002079, compID | 0x1000 | 0x4000, callID, this);
        }

        /* Prepare the buffer for writing */
        outBuff.flip();

        try {
            // The flip above set the limit to the end of the built message and the position to
            // zero, so write sends only the bytes put since createMessageHeader.
            int ackNumber = cSLink.write(this, callID);
            synchronized(waiter) {
                // verify and wait run while holding the waiter lock. A notify sent under that same
                // lock can only arrive once this thread is already waiting.
                if (cSLink.verify(this, ackNumber)) {

                    // Wait for a notify from the Thread that runs the read()
                    waiter.wait(timer);

                    // Object.wait also returns when the timer runs out or on a spurious wakeup, so
                    // the CSLink is asked whether this ack actually timed out. A timer of 0 makes
                    // wait block until notified.
                    if (cSLink.timeout(this, ackNumber)) {
                        throw new CSLinkException("MRCPCSLink.writeMessage timeout", null, 45);
                    }
                }
            }
        } catch (CSLinkIOException ioe) {
            // An IO exception occurred
            if (trc.active[compID]) {
                trc.trace(6002080, compID | 0x1000 | 0x8000, callID, ioe);
            }
            throw new CSLinkException("MRCPCSLink.writeMessage CSLink error", ioe, 1001);
        } catch (InterruptedException ie) {
            // Wait interrupted
            if (trc.active[compID]) {
                trc.trace(6002081, compID | 0x1000 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.writeMessage interrupted!", ie, 46);
        }

        // The reply status is a short at byte 18 of the inbound buffer. Only positive values
        // throw, and the status itself is the exception code. Zero and negative values count as
        // success. The absolute get leaves the buffer position unchanged.
        short status = inBuff.getShort(INBUFF_STATUS);
        if (status > 0) {
            if (trc.active[compID]) {
                trc.trace(6002082, compID | 0x1000 | 0x8000, callID, new Integer(status));
            }
            throw new CSLinkException("MRCPCSLink request error", null, status);
        } else {
            if (trc.active[compID]) {
                trc.trace(6002083, compID | 0x1000 | 0x8000, callID);
            }
            return;
        }
    }

    /**
     * Create the message header to and from to server.
     *
     * @param msgType The message type.
     */
    private void createMessageHeader(short msgType) {
        if (trc.active[compID]) {
            trc.trace(6002084, compID | 0x1000 | 0x4000, callID, new Object[] { this, new Integer(msgType)});
        }

        /* Create the message header */
        outBuff.clear();
        // The outbound header is 32 bytes: three zero ints (bytes 0-11), the call id as a long
        // (12-19), the RTSEID (20-23), the sequence number (24-27), the command (28-29) and the
        // link id (30-31). Parameters follow from byte 32. Inbound replies use a different layout,
        // given by the INBUFF_ offsets.
        outBuff.putInt(0);
        outBuff.putInt(0);
        outBuff.putInt(0);
        outBuff.putLong(callID);
        outBuff.putInt(rTSEID); // RTSEID
        outBuff.putInt(INITIAL_SEQ_NUM);
        outBuff.putShort(msgType);
        // The cast keeps only the low 16 bits of the link id, so link 70000 would be sent as 4464.
        outBuff.putShort((short)linkID);

        if (trc.active[compID]) {
            trc.trace(6002085, compID | 0x1000 | 0x8000, callID);
        }
    }

    /**
     * This method is used to determine whether or not
     * the character provided as an argument contains
     * a valid DTMF character.
     *
     * @param digit The DTMF digit to check.
     *
     * @return boolean A true/false response indicating
     *                 if the digit was a valid DTMF digit.
     */
    private boolean isDTMF(char digit) {
        // Only 0-9, '#', '*' and upper-case A-D pass this check. Lower-case a-d are rejected.
        if ( (digit >= '0' && digit <= '9') || (digit == '#') || (digit == '*') || (digit >= 'A' && digit <= 'D')) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method is used to determine whether or not
     * all characters in the string contain valid DTMF characters.
     *
     * @param digits The DMTF digits to check.
     *
     * @return boolean A true/false response indicating
     *                 if all the digits in the string were
     *                 valid DTMF digits.
     */
    private boolean isDTMF(String digits) {
        // A null string is rejected, so sendNotifyDDMF reports it as invalid with code 11.
        if (digits == null) {
            return false;
        }
        char[] dchar = digits.toCharArray();
        // An empty string skips the loop and returns true, so an empty digit string is sent with a
        // length of 0.
        for (int i = 0;i < digits.length();i++) {
            if (!isDTMF(dchar[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method is used to map return values from the
     * state table call to an internal return code.
     *
     * @param stRet The state table return code.
     *
     * @return int An internal return code that maps to
     *             the state table return code.
     */
    private static int mapSTReturn(String stRet) {
        // Only "0" maps to 0, and "-1" through "-9" map to themselves. Anything else, including
        // "-0", "1", "10" and the empty string, gives -99. A null argument throws
        // NullPointerException.
        if (stRet.length() == 1 && stRet.charAt(0) == '0') {
            return 0;
        }

        if (stRet.length() == 2 && stRet.charAt(0) == '-') {
            switch (stRet.charAt(1)) {
                case '1':
                    return -1;
                case '2':
                    return -2;
                case '3':
                    return -3;
                case '4':
                    return -4;
                case '5':
                    return -5;
                case '6':
                    return -6;
                case '7':
                    return -7;
                case '8':
                    return -8;
                case '9':
                    return -9;
                default:
                    break;
            }
        }
        return -99;
    }

    /**
     * This method maps a value returned from the state
     * table call to an Integer and it returns the value
     * as an int.
     *
     * @param value The value to convert.
     *
     * @return int The value as an int.
     */
    private int mapSTValue(String value) throws CSLinkException {
        Integer num = null;

        if (trc.active[compID]) {
            trc.trace(6002091, compID | 0x1000 | 0x4000, callID, new Object[] { this, value});
        }

        // Both non-numeric text and null make the Integer constructor throw NumberFormatException,
        // and both are reported with code -8. Negative values are accepted.
        try {
            num = new Integer(value);
        } catch (NumberFormatException nfe) {
            if (trc.active[compID]) {
                trc.trace(6002092, compID | 0x1000 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.mapSTValue invalid return value", null, -8);
        }

        if (trc.active[compID]) {
            trc.trace(6002093, compID | 0x1000 | 0x8000, callID, num);
        }
        return num.intValue();
    }

    /**
     * This methods checks the status of the call control link to
     * ensure it is OK to send commands to the link.
     * <P>
     * It will return normally if everything is OK, otherwise a CSLinkException
     * will be returned.
     *
     * @throws CSLinkException Thrown when one of the status
     *                         checks fails.
     */
    private void checkStatus() throws CSLinkException {
        if (trc.active[compID]) {
            trc.trace(6002035, compID | 0x1000 | 0x4000, callID, this);
        }

        // The instance connection is checked first (code 48), then the shared call control link
        // (code 1001).
        if (CSState != CS_CONNECTED) {
            if (trc.active[compID]) {
                trc.trace(6002032, compID | 0x800 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.checkStatus Link not connected", null, 48);
        }

        if (cSLinkState.isDOWN()) {
            if (trc.active[compID]) {
                trc.trace(6002041, compID | 0x800 | 0x8000, callID);
            }
            throw new CSLinkException("MRCPCSLink.checkStatus Link down", null, 1001);
        }
        if (trc.active[compID]) {
            trc.trace(6002038, compID | 0x1000 | 0x8000, callID);
        }
    }

    /**
     * Release a route set entry assigned during a connect that did not complete.
     */
    private void freeRTSE(String rtse) {
        realSession.runStateTable("MRCP_Free", "Start", new String[] { rtse, String.valueOf(callID), EMPTY_STRING });
        rTSEID = 0;
    }

    /**
     * Convert this object into a String representation.
     */
    public String toString() {
        return new String("MRCPCSLink#" + linkID);
    }
}
