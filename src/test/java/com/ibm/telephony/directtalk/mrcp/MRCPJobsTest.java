package com.ibm.telephony.directtalk.mrcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.Session;
import com.ibm.telephony.directtalk.StateTableReturnData;
import com.ibm.wvr.vxml2.DTGrammar;
import com.ibm.wvr.vxml2.DTGrammarID;
import com.ibm.wvr.vxml2.DTGrammarItem;
import com.ibm.wvr.vxml2.PropertyValue;
import com.ibm.wvr.vxml2.VXML2RecoResult;

import mrcpserver.MRCPServer;

/**
 * The two plug-in jobs against the MRCP server stand-in. The session stands for the base
 * system's: its MRCP state tables name the stand-in's CS link port and a route set entry, and
 * MRCP_PlayTTS returns once the speech has been rendered.
 */
public class MRCPJobsTest {

    private static MRCPServer server;
    private static File waves;
    private static String init;

    @BeforeClass
    public static void startServer() throws Exception {
        waves = Files.createTempDirectory("mrcp").toFile();
        server = new MRCPServer(0, 0, waves);
        System.setProperty("wvr.mrcp.unlock", "true");
        init = "MediaIPAddress=127.0.0.1, URI=rtsp://localhost:" + server.getRTSPPort() + "/media/speech";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static Session session() {
        return (Session) Proxy.newProxyInstance(MRCPJobsTest.class.getClassLoader(), new Class[] { Session.class },
                (proxy, m, args) -> {
                    if (m.getName().equals("getCallID"))
                        return Long.valueOf(7);
                    if (!m.getName().equals("runStateTable"))
                        return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    String table = (String) args[0];
                    if (table.equals("MRCP_GetPort"))
                        return new StateTableReturnData(new String[] { "7", "0", String.valueOf(server.getCSPort()) }, 0, 0);
                    if (table.equals("MRCP_Assign"))
                        return new StateTableReturnData(new String[] { "1", "7", "0", "5" }, 0, 0);
                    if (table.equals("MRCP_PlayTTS")) {
                        for (int i = 0; i < 100 && waves.list().length == 0; i++)
                            Thread.sleep(100);
                        return new StateTableReturnData(new String[] { "5", "0", "7", "0", "0" }, 0, 0);
                    }
                    return new StateTableReturnData(new String[] { "5", "7", "0" }, 0, 0);
                });
    }

    @Test
    public void recognizesAFieldThroughTheServer() throws Exception {
        MRCPReco reco = new MRCPReco();
        reco.piInitSession(session(), init);
        DTGrammar grammar = new DTGrammar(null, null, null, 1.0F, "application/x-jsgf", null, null,
                "#JSGF V1.0;\ngrammar order;\npublic <order> = large pizza {large} | small pizza {small};",
                Locale.US, DTGrammar.GRAMMAR_TYPE_SPEECH);
        DTGrammarID id = reco.vxml2CompileGrammar(grammar);
        HashMap parms = new HashMap();
        Object[][] values = { { "timeout", Long.valueOf(5000) }, { "incompletetimeout", Long.valueOf(1000) },
                { "completetimeout", Long.valueOf(500) }, { "maxnbest", Long.valueOf(1) },
                { "confidencelevel", Float.valueOf(0.5F) }, { "bargein", Boolean.FALSE },
                { "sensitivity", Float.valueOf(0.5F) }, { "speedvsaccuracy", Float.valueOf(0.5F) },
                { "maxspeechtimeout", Long.valueOf(10000) }, { "com.ibm.speech.asr.saveaudio", Boolean.FALSE },
                { "com.ibm.speech.asr.saveaudiotype", "audio/basic" }, { "com.ibm.speech.asr.endpointed", Boolean.TRUE } };
        for (int i = 0; i < values.length; i++)
            parms.put(values[i][0], new PropertyValue(values[i][1].toString(), values[i][1]));
        reco.vxml2StartReco(new DTGrammarItem[] { id.gItem }, parms, false, 0);
        server.utterances.put("Large Pizza");
        VXML2RecoResult[] results = null;
        for (int i = 0; i < 100 && results == null; i++) {
            Thread.sleep(100);
            results = reco.vxml2GetResult();
        }
        reco.piCloseSession();
        assertNotNull(results);
        assertEquals("Large Pizza", results[0].utterance);
        assertEquals(1.0F, results[0].confidenceLevel, 0.001F);
        assertTrue(results[0].SIParse, results[0].SIParse.indexOf("var si = 'large';") != -1);
        assertEquals(id.gItem, results[0].grammarItem);
    }

    @Test
    public void speaksAPromptThroughTheServer() throws Exception {
        MRCPTTS tts = new MRCPTTS();
        tts.piInitSession(session(), init);
        tts.play(new TextToSpeech("Your pizza is on its way", Locale.US), new PlayProperties());
        tts.piCloseSession();
        File[] spoken = waves.listFiles();
        assertEquals(1, spoken.length);
        assertTrue(spoken[0].length() > 1000);
    }
}
