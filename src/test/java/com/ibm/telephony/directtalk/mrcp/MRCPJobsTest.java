/*
 * Drives the MRCP recognition and TTS plug-ins, and the waveform fetcher, against an in-process
 * MRCPServer. startServer runs once for the class: it starts the server and gives the plug-ins its
 * CS link port through a system property. It then sets up a simulated call whose session every
 * test shares: a phone dials the IVR line, the line answers and the session attaches to it. Each
 * plug-in test opens its own plug-in session on that call session with the same init string and
 * closes it before asserting. stopServer undoes the call, then stops the server.
 */
package com.ibm.telephony.directtalk.mrcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.DTSimSession;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.SimLine;
import com.ibm.telephony.directtalk.TTSPlayResults;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.wvr.vxml2.DTGrammar;
import com.ibm.wvr.vxml2.DTGrammarID;
import com.ibm.wvr.vxml2.DTGrammarItem;
import com.ibm.wvr.vxml2.PropertyValue;
import com.ibm.wvr.vxml2.VXML2RecoResult;

import mrcpserver.MRCPServer;

/**
 * The two plug-in jobs on a simulated call's session against the MRCP server stand-in: the
 * session answers the base system's MRCP state tables with the stand-in's CS link port (the
 * mrcp.cslink.port setting), a route set entry, and the end of the prompt's stream.
 */
public class MRCPJobsTest {

    private static MRCPServer server;
    private static File waves;
    private static String init;
    private static SimLine ivrLine, phone;
    private static DTSimSession session;

    @BeforeClass
    public static void startServer() throws Exception {
        waves = Files.createTempDirectory("mrcp").toFile();
        // waves is the directory where the server writes the audio it speaks, which the TTS test
        // counts and measures.
        server = new MRCPServer(0, 0, waves);
        // Must be set before any plug-in session opens, so the CS link uses the port the server
        // actually bound.
        System.setProperty("mrcp.cslink.port", String.valueOf(server.getCSPort()));
        System.setProperty("wvr.mrcp.unlock", "true");
        // A simulated call: a phone dials the IVR line, which answers; the call's session is the
        // base system whose MRCP state tables the plug-ins run.
        TraceListener tl = TraceListener.getByName("MRCPJobsTest");
        // Reuses a listener already registered under this name in the JVM and creates one only
        // when the lookup returns null.
        tl = tl != null ? tl : TraceListener.create("MRCPJobsTest");
        ivrLine = new SimLine("1001", tl);
        phone = new SimLine("5901", tl);
        // The phone must be off-hook and have dialled all of 1001 before the IVR line goes
        // off-hook to answer.
        phone.offhook();
        for (char c : "1001".toCharArray())
            phone.dial(c);
        ivrLine.offhook();
        session = new DTSimSession(null, null, 1, tl);
        session.attachLine(ivrLine);
        session.setCallID(7);
        // Gives the plug-ins the media address and the RTSP URI of the server's speech resource on
        // the port it bound.
        init = "MediaIPAddress=127.0.0.1, URI=rtsp://localhost:" + server.getRTSPPort() + "/media/speech";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The session lets go of the line before the lines and then the server are closed.
        session.detachLine();
        ivrLine.close();
        phone.close();
        server.close();
    }

    @Test(timeout = 60000)
    public void recognizesAFieldThroughTheServer() throws Exception {
        MRCPReco reco = new MRCPReco();
        reco.piInitSession(session, init);
        DTGrammar grammar = new DTGrammar(null, null, null, 1.0F, "application/x-jsgf", null, null,
                "#JSGF V1.0;\ngrammar order;\npublic <order> = large pizza {large} | small pizza {small};",
                Locale.US, DTGrammar.GRAMMAR_TYPE_SPEECH);
        DTGrammarID id = reco.vxml2CompileGrammar(grammar);
        HashMap parms = new HashMap();
        // The full set of recognition properties; each is wrapped as a PropertyValue of its text
        // and typed value, for example "5000" and Long 5000.
        Object[][] values = { { "timeout", Long.valueOf(5000) }, { "incompletetimeout", Long.valueOf(1000) },
                { "completetimeout", Long.valueOf(500) }, { "maxnbest", Long.valueOf(1) },
                { "confidencelevel", Float.valueOf(0.5F) }, { "bargein", Boolean.FALSE },
                { "sensitivity", Float.valueOf(0.5F) }, { "speedvsaccuracy", Float.valueOf(0.5F) },
                { "maxspeechtimeout", Long.valueOf(10000) }, { "com.ibm.speech.asr.saveaudio", Boolean.FALSE },
                { "com.ibm.speech.asr.saveaudiotype", "audio/basic" }, { "com.ibm.speech.asr.endpointed", Boolean.TRUE } };
        for (int i = 0; i < values.length; i++)
            parms.put(values[i][0], new PropertyValue(values[i][1].toString(), values[i][1]));
        reco.vxml2StartReco(new DTGrammarItem[] { id.gItem }, parms, false, 0);
        // Queued only after recognition has started, as the utterance the server recognises for
        // it.
        server.utterances.put("Large Pizza");
        // The recognition-complete notice reaches the call's wait through the CS and the session.
        assertEquals(3, session.waitEvent(10, 8).type);
        VXML2RecoResult[] results = reco.vxml2GetResult();
        reco.piCloseSession();
        assertNotNull(results);
        assertEquals("Large Pizza", results[0].utterance);
        assertEquals(1.0F, results[0].confidenceLevel, 0.001F);
        // The utterance keeps the case it was spoken in, while the grammar's {large} tag reaches
        // the result as script that assigns 'large'.
        assertTrue(results[0].SIParse, results[0].SIParse.indexOf("var si = 'large';") != -1);
        assertEquals(id.gItem, results[0].grammarItem);
    }

    @Test(timeout = 60000)
    public void speaksAPromptThroughTheServer() throws Exception {
        MRCPTTS tts = new MRCPTTS();
        tts.piInitSession(session, init);
        long start = System.currentTimeMillis();
        // The mark named done in the prompt is what the results report first.
        TTSPlayResults results = tts.play(new TextToSpeech("Your pizza <mark name=\"done\"/> is on its way", Locale.US), new PlayProperties(), 1);
        long played = System.currentTimeMillis() - start;
        tts.piCloseSession();
        File[] spoken = waves.listFiles();
        assertEquals(1, spoken.length);
        // MRCP_PlayTTS ends with the stream, once the speech's time has passed.
        assertTrue(played + " ms", played >= (spoken[0].length() - 44) * 1000 / 44100);
        assertTrue(results.toString(), results.toString().startsWith("TTSPlayResults[done, "));
    }

    @Test(timeout = 60000)
    public void fetchesAWaveformWhoseHeaderArrivesInPieces() throws Exception {
        // A recording's HTTP server that sends its response header in three packets.
        final ServerSocket http = new ServerSocket(0);
        Thread serve = new Thread() {
            public void run() {
                try {
                    Socket s = http.accept();
                    // No delay, plus the 300 ms sleep between writes, keeps each piece in its own
                    // packet.
                    s.setTcpNoDelay(true);
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                    // Skips the request's header lines up to the blank line that ends them.
                    while (in.readLine().length() > 0)
                        ;
                    OutputStream out = s.getOutputStream();
                    // The split falls inside the Content-Length value 10 and inside the blank
                    // line, so the fetcher must join the packets before it knows the body is 10
                    // bytes.
                    String[] pieces = { "HTTP/1.1 200 OK\r\nContent-Length: 1", "0\r\n\r", "\n0123456789" };
                    for (int i = 0; i < pieces.length; i++) {
                        out.write(pieces[i].getBytes("ISO-8859-1"));
                        out.flush();
                        Thread.sleep(300);
                    }
                    s.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        serve.start();
        byte[] wave = new MRCPWaveformFetcher(7).fetchWaveform("http://127.0.0.1:" + http.getLocalPort() + "/utterance.au");
        http.close();
        // The whole 10-byte body comes back, with none of the header bytes mixed into it.
        assertEquals("0123456789", new String(wave, "ISO-8859-1"));
    }
}
