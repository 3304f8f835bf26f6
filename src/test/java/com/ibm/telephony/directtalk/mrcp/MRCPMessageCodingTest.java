/*
 * Covers the RTSP/MRCP v1 wire format from both sides: requests built and turned into bytes,
 * server messages parsed, and names decoded by MRCPCoder. Before each test, connect makes a fresh
 * loopback socket pair. Tests write raw text on the server end through receive. The MessageParser
 * reads the client end, putting MRCP events on the events queue and RTSP responses, including its
 * own refusals, on the responses queue.
 */
package com.ibm.telephony.directtalk.mrcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ibm.telephony.directtalk.Queue;

/** The RTSP/MRCP v1 wire rules: requests as sent, server messages as parsed, the name coding. */
public class MRCPMessageCodingTest {

    private SocketChannel server;
    private SocketChannel client;
    private final Queue events = new Queue();
    private final Queue responses = new Queue();
    private MessageParser parser;

    @Before
    public void connect() throws Exception {
        // Binds the loopback address on a free port; once the single connection is accepted the
        // listener is no longer needed and is closed.
        ServerSocketChannel listener = ServerSocketChannel.open();
        listener.socket().bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        server = SocketChannel.open(listener.socket().getLocalSocketAddress());
        client = listener.accept();
        listener.close();
        // Non-blocking, so parse deals with whatever has arrived so far, which is how a partly
        // received message is tested.
        client.configureBlocking(false);
        parser = new MessageParser(client, events, responses, 1);
    }

    @After
    public void close() throws Exception {
        server.close();
        client.close();
    }

    private void receive(String wire) throws Exception {
        server.write(ByteBuffer.wrap(wire.getBytes("UTF-8")));
        // The pause lets the written bytes cross the loopback before parse reads them.
        Thread.sleep(100);
        parser.parse();
    }

    /**
     * Wraps MRCP text as an RTSP body; text.length() equals the byte count only because these
     * texts are ASCII.
     */
    private static String mrcp(String text) {
        return "Content-Type: application/mrcp\r\nContent-Length: " + text.length() + "\r\n\r\n" + text;
    }

    @Test
    public void aRequestIsFormattedAsTheRequestLineHeadersAndContent() throws Exception {
        MRCPRequestMessage request = new MRCPRequestMessage(1);
        request.setMethodName(MRCPMethodEventNames.RECOGNIZE);
        request.setRequestID(3);
        request.addHeaderField(MRCPHeaderFields.CONTENT_TYPE, "text/uri-list");
        request.addHeaderField(MRCPHeaderFields.NO_INPUT_TIMEOUT, "5000");
        request.setContent("session:g1");
        // The length 10 is the length of "session:g1".
        request.addHeaderField(MRCPHeaderFields.CONTENT_LENGTH, "10");
        request.turnToBytes();
        // resource headers (class SPEECH) go before the generic ones
        assertEquals("RECOGNIZE 3 MRCP/1.0\r\nno-input-timeout: 5000\r\ncontent-type: text/uri-list\r\n"
                + "content-length: 10\r\n\r\nsession:g1", new String(request.getBytes(), "UTF-8"));
    }

    @Test(expected = InvalidNameException.class)
    public void aRequestWithNoMethodIsNotTurnedIntoBytes() throws Exception {
        MRCPRequestMessage request = new MRCPRequestMessage(1);
        // clear removes the method name set by the constructor, which is why turnToBytes throws
        // InvalidNameException.
        request.clear();
        request.setRequestID(3);
        request.turnToBytes();
    }

    @Test
    public void anEventAndAResponseInOneReadAreBothParsed() throws Exception {
        String nlsml = "<result/>";
        String event = "RECOGNITION-COMPLETE 2 COMPLETE MRCP/1.0\r\nCompletion-Cause: 000 success\r\n"
                + "content-length: " + nlsml.length() + "\r\n\r\n" + nlsml;
        String response = "MRCP/1.0 4 200 IN-PROGRESS\r\n\r\n";
        // Both messages arrive in one write: the ANNOUNCE carries the event, which goes to events,
        // and the RTSP 200 carries the MRCP response, which goes to responses.
        receive("ANNOUNCE rtsp://localhost/media/speech RTSP/1.0\r\nCSeq: 7\r\nSession: 12\r\n" + mrcp(event)
                + "RTSP/1.0 200 OK\r\nCSeq: 3\r\nSession: 12\r\n" + mrcp(response));

        MRCPEventMessage e = ((RTSPEventMessage) events.get(1000L)).getMessage();
        assertEquals(MRCPMethodEventNames.RECOGNITION_COMPLETE, e.getEventName());
        assertEquals(2, e.getRequestID());
        assertEquals(MRCPRequestStates.COMPLETE, e.getRequestState());
        assertEquals("000 success", e.getValueOfHeaderField(MRCPHeaderFields.COMPLETION_CAUSE));
        assertEquals(nlsml, new String(e.getContent(), "UTF-8"));

        RTSPResponseMessage r = (RTSPResponseMessage) responses.get(1000L);
        assertEquals(200, r.getStatusCode());
        assertEquals("12", r.getValueOfHeaderField(RTSPHeaderFields.SESSION));
        assertEquals(4, r.getMessage().getRequestID());
        assertEquals(MRCPRequestStates.IN_PROGRESS, r.getMessage().getRequestState());
        assertEquals(200, r.getMessage().getStatusCode());
    }

    @Test
    public void aMessageSplitAcrossReadsIsParsedWhenItsContentIsComplete() throws Exception {
        String wire = "RTSP/1.0 200 OK\r\nCSeq: 3\r\n" + mrcp("MRCP/1.0 5 200 COMPLETE\r\n\r\n");
        // The last 12 characters withheld are "COMPLETE\r\n\r\n", so all headers are in but the
        // content is short, and nothing is queued within 100 ms.
        receive(wire.substring(0, wire.length() - 12));
        assertNull(responses.get(100L));
        receive(wire.substring(wire.length() - 12));
        assertEquals(5, ((RTSPResponseMessage) responses.get(1000L)).getMessage().getRequestID());
    }

    @Test
    public void anUnknownMethodIsAnsweredWith405AndTheNextMessageStillParsed() throws Exception {
        // DESCRIBE is not a method the parser takes, so it queues its own 405 refusal carrying the
        // request's CSeq 8 and then parses the response that follows.
        receive("DESCRIBE rtsp://localhost/media/speech RTSP/1.0\r\nCSeq: 8\r\n\r\n"
                + "RTSP/1.0 200 OK\r\nCSeq: 3\r\n" + mrcp("MRCP/1.0 6 200 COMPLETE\r\n\r\n"));
        RTSPResponseMessage refusal = (RTSPResponseMessage) responses.get(1000L);
        assertTrue(refusal instanceof RTSPErrorMessage);
        assertEquals(405, refusal.getStatusCode());
        assertEquals("8", refusal.getCseq());
        assertEquals(6, ((RTSPResponseMessage) responses.get(1000L)).getMessage().getRequestID());
    }

    @Test
    public void namesAreCodedByTheMRCPRules() throws Exception {
        MRCPCoder coder = new MRCPCoder();
        assertEquals(MRCPHeaderFields.COMPLETION_CAUSE, coder.decodeHeaderString("Completion-Cause", 1));
        assertEquals(MRCPRequestStates.IN_PROGRESS, coder.decodeRequestState("IN-PROGRESS", 1));
        try {
            coder.decodeNameString("recognize", 1); // method names are case-sensitive
            fail();
        } catch (InvalidNameException expected) {
        }
        try {
            coder.decodeRequestState("DONE", 1);
            fail();
        } catch (InvalidStateException expected) {
        }
        try {
            // strings.length is one past the last valid field index, so it must be refused.
            coder.getFieldName(MRCPHeaderFields.strings.length, 1);
            fail();
        } catch (InvalidHeaderException expected) {
        }
    }
}
