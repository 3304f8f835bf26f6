package com.ibm.vxi.intp;

import static org.junit.Assert.assertEquals;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.srvc.asr.ASRService;
import com.ibm.vxi.srvc.asr.GrammarEvent;
import com.ibm.vxi.srvc.asr.GrammarListener;
import com.ibm.wvr.vxml2.DTAsrService;
import com.ibm.wvr.vxml2.DTGrammar;
import com.ibm.wvr.vxml2.DTGrammarEvent;
import com.ibm.wvr.vxml2.DTGrammarItem;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * An inline speech grammar of a field goes to the node's recognition binding (101's DTAsrService):
 * it is named after the document's URI, carries its text (with its rule ids) as the source, and is
 * committed (compiled on the node) and listened to for the turn.
 */
public class InlineGrammarTest {

    static DTGrammar added;
    static GrammarListener listener;
    static final StringBuffer asrCalls = new StringBuffer();
    static Launcher launcher;
    /** The SI script of what the recognizer hears once the browser listens. */
    static String heard;
    /** Else the result of the node's turn without an utterance (0: the caller hangs up). */
    static int nodeResult;

    /** The node's launcher: hands the turn's recognition events to the browser as after a turn on the node. */
    public static class Launcher extends VXML2BrowserLauncher {
        Launcher() {
            super(true);
        }

        void turnEnds(DTGrammarEvent e) {
            handleGrammarEvent(e);
        }
    }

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
                            if (m.getName().equals("addGrammar")) {
                                added = (DTGrammar) r;
                                listener = (GrammarListener) a[6];
                            } else if (m.getName().equals("startListening") && heard != null) {
                                listener.speechInput(new GrammarEvent(added, GrammarEvent.RESULT_ACCEPTED, new String[] {"large pizza"},
                                        new float[] {0.9f}, new String[] {heard}));
                            } else if (m.getName().equals("startListening") && nodeResult != 0) {
                                // the node compiled the grammar, the turn listened to it and ended with nodeResult, no utterance
                                Field f = DTGrammar.class.getDeclaredField("compiled");
                                f.setAccessible(true);
                                f.set(added, Boolean.TRUE);
                                f = DTGrammar.class.getDeclaredField("gramItem");
                                f.setAccessible(true);
                                DTGrammarItem item = new DTGrammarItem(7L, new HashMap(), 1.0f, added.locale.toString());
                                f.set(added, item);
                                f = VXML2BrowserLauncher.class.getDeclaredField("activeAsrGrammarList");
                                f.setAccessible(true);
                                ((Vector) f.get(launcher)).add(item);
                                launcher.turnEnds(new DTGrammarEvent(item.id, nodeResult, null, null, null));
                            }
                            return r;
                        }
                    });
        }

        public void releaseService(Service s) {
        }
    }

    /** Runs body on a browser whose dialogs have the locale l, with the node's ASR service; gives the document. */
    static File run(String body, Locale l) throws Exception {
        System.setProperty("dtj.home", System.getProperty("java.io.tmpdir"));
        launcher = new Launcher();
        VoiceBrowserRegistry.removeService("aud");
        String[] types = {"tel", "ctrl", "tts"};
        for (int i = 0; i < types.length; i++)
            VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry(types[i], ServicesTest.Mgr.class.getName()));
        VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("asr", AsrMgr.class.getName()));
        ServicesTest.keys.clear();
        if (heard == null && nodeResult == 0)
            ServicesTest.keys.add(null);
        ServicesTest.calls.setLength(0);
        asrCalls.setLength(0);
        final File doc = BrowserRun.file("inline" + System.nanoTime() + ".vxml", body);
        final PropertyDescriptor pd = new PropertyDescriptor();
        pd.setProperty(PropertyDescriptor.LOCALE_LIST, new Locale[] {l});
        try {
            BrowserRun.run(doc.toURI().toString(), "", new Runnable() {
                public void run() {
                    try {
                        VoiceBrowser vb = new VoiceBrowser(pd);
                        vb.allocate();
                        vb.setSessionInfo(new SessionInfo() {
                            public String getName() { return "test"; }
                            public void setExitValue(Object v) { BrowserRun.exitValue = v; }
                            public HashMap getPlatformObjectMethods(String n) { return null; }
                        });
                        vb.setDocument(doc.toURI().toString());
                        vb.run();
                        vb.deallocate();
                    } catch (BrowserException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        } finally {
            for (int i = 0; i < types.length; i++)
                VoiceBrowserRegistry.removeService(types[i]);
            VoiceBrowserRegistry.removeService("asr");
            heard = null;
            nodeResult = 0;
            ServicesTest.keys.clear();
        }
        return doc;
    }

    @After
    public void clearCalls() {
        ServicesTest.calls.setLength(0);
    }

    @Test(timeout = 60000)
    public void inlineSpeechGrammarReachesTheNodeWithItsText() throws Exception {
        File doc = run("<form><field name=\"yn\"><prompt>Yes?</prompt>"
                + "<grammar version=\"1.0\" root=\"r\"><rule id=\"r\">"
                + "<item>yes<tag>out='y';</tag></item></rule></grammar></field>"
                + "<catch event=\"error\"><prompt>Error.</prompt><exit/></catch></form>", Locale.getDefault());
        assertEquals("speak Yes?|turn|", ServicesTest.calls.toString());
        assertEquals(doc.toURI().toURL().toExternalForm() + "#", added.uri);
        assertEquals(true, added.strSource.indexOf("<rule id=\"r\"") > 0);
        assertEquals(true, added.strSource.indexOf("<item>yes<tag>out='y';</tag></item>") > 0);
        assertEquals(true, asrCalls.toString().matches(".*addGrammar .*commitChanges .*startListening .*stopListening .*"));
    }

    /** An inline grammar of a text type (JSGF) is its content; the recognizer's locale is the dialogs' locale. */
    @Test(timeout = 60000)
    public void inlineJsgfGrammarGoesAsItsTextInTheDialogsLocale() throws Exception {
        run("<form><field name=\"size\"><grammar mode=\"voice\" type=\"application/x-jsgf\">"
                + "<![CDATA[#JSGF V1.0; grammar pizza; public <sz> = large pizza {large};]]></grammar></field></form>", Locale.US);
        assertEquals("#JSGF V1.0; grammar pizza; public <sz> = large pizza {large};", added.strSource);
        assertEquals(Locale.US, added.locale);
    }

    /** A recognizer's SI script (its value is the interpretation, as MRCPReco gives it) fills the field with its value. */
    @Test(timeout = 60000)
    public void aSemanticScriptFillsTheFieldWithItsValue() throws Exception {
        heard = "function evalSI () { var si = 'large'; return si;}; evalSI ();";
        run(FIELD, Locale.getDefault());
        assertEquals("large", BrowserRun.exitValue);
        heard = "";     // a grammar without tags (the simulator's typed text): the value is the utterance
        run(FIELD, Locale.getDefault());
        assertEquals("large pizza", BrowserRun.exitValue);
    }

    /** No input and no match from the node's recognizer (no utterance) are the noinput and nomatch events. */
    @Test(timeout = 60000)
    public void noInputAndNoMatchFromTheNodeAreTheirEvents() throws Exception {
        nodeResult = GrammarEvent.RESULT_NOINPUT;
        run(FIELD, Locale.getDefault());
        assertEquals("noinput", BrowserRun.exitValue);
        nodeResult = GrammarEvent.RESULT_REJECTED;
        run(FIELD, Locale.getDefault());
        assertEquals("nomatch", BrowserRun.exitValue);
    }

    static final String FIELD = "<form><field name=\"size\"><grammar version=\"1.0\" root=\"r\"><rule id=\"r\">"
            + "<item>large pizza</item></rule></grammar><filled><exit expr=\"size\"/></filled></field>"
            + "<catch event=\"noinput nomatch error\"><exit expr=\"_event\"/></catch></form>";
}
