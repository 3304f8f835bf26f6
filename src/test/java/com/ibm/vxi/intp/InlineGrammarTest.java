package com.ibm.vxi.intp;

import static org.junit.Assert.assertEquals;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.srvc.asr.ASRService;
import com.ibm.wvr.vxml2.DTAsrService;
import com.ibm.wvr.vxml2.DTGrammar;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.Test;

/**
 * An inline speech grammar of a field goes to the node's recognition binding (101's DTAsrService):
 * it is named after the document's URI, carries its text (with its rule ids) as the source, and is
 * committed (compiled on the node) and listened to for the turn.
 */
public class InlineGrammarTest {

    static DTGrammar added;
    static final StringBuffer asrCalls = new StringBuffer();
    static VXML2BrowserLauncher launcher;

    /** The node's ASR service on a browser launcher; notes the grammar it builds. */
    public static class AsrMgr implements ServiceMgr {
        public Service createService(Locale l, Object sessionInfo) {
            final DTAsrService asr = new DTAsrService();
            asr.setSessionInfo(launcher);
            asr.setLocale(l);
            return (Service) Proxy.newProxyInstance(AsrMgr.class.getClassLoader(), new Class[] {ASRService.class},
                    new InvocationHandler() {
                        public Object invoke(Object self, Method m, Object[] a) throws Throwable {
                            asrCalls.append(m.getName()).append(' ');
                            if (m.getName().equals("commitChanges"))
                                return null;     // compiling needs the node's call
                            Object r = m.invoke(asr, a);
                            if (m.getName().equals("addGrammar"))
                                added = (DTGrammar) r;
                            return r;
                        }
                    });
        }

        public void releaseService(Service s) {
        }
    }

    @Test(timeout = 60000)
    public void inlineSpeechGrammarReachesTheNodeWithItsText() throws Exception {
        System.setProperty("dtj.home", System.getProperty("java.io.tmpdir"));
        launcher = new VXML2BrowserLauncher(true);
        VoiceBrowserRegistry.removeService("aud");
        String[] types = {"tel", "ctrl", "tts"};
        for (int i = 0; i < types.length; i++)
            VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry(types[i], ServicesTest.Mgr.class.getName()));
        VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("asr", AsrMgr.class.getName()));
        ServicesTest.keys.add(null);
        ServicesTest.calls.setLength(0);
        asrCalls.setLength(0);
        File doc = BrowserRun.file("inline" + System.nanoTime() + ".vxml", "<form><field name=\"yn\"><prompt>Yes?</prompt>"
                + "<grammar version=\"1.0\" root=\"r\"><rule id=\"r\">"
                + "<item>yes<tag>out='y';</tag></item></rule></grammar></field>"
                + "<catch event=\"error\"><prompt>Error.</prompt><exit/></catch></form>");
        try {
            BrowserRun.run(doc.toURI().toString(), "", null);
            assertEquals("speak Yes?|turn|", ServicesTest.calls.toString());
            assertEquals(doc.toURI().toURL().toExternalForm() + "#", added.uri);
            assertEquals(true, added.strSource.indexOf("<rule id=\"r\"") > 0);
            assertEquals(true, added.strSource.indexOf("<item>yes<tag>out='y';</tag></item>") > 0);
            assertEquals(true, asrCalls.toString().matches(".*addGrammar .*commitChanges .*startListening .*stopListening .*"));
        } finally {
            for (int i = 0; i < types.length; i++)
                VoiceBrowserRegistry.removeService(types[i]);
            VoiceBrowserRegistry.removeService("asr");
            ServicesTest.calls.setLength(0);
        }
    }
}
