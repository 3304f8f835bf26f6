/*
 * Registers proxy platforms as the tel, ctrl and tts services in VoiceBrowserRegistry, runs
 * documents through BrowserRun, and checks what reached those services. The static calls log and
 * the keys queue are package-visible and shared with the tests that use Mgr. Each test removes its
 * registry entries in finally, so browsers of later tests do not get these platforms.
 */
package com.ibm.vxi.intp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.srvc.ctrl.CtrlService;
import com.ibm.vxi.srvc.tel.DTMFEvent;
import com.ibm.vxi.srvc.tel.DTMFListener;
import com.ibm.vxi.srvc.tel.DisconnectEvent;
import com.ibm.vxi.srvc.tel.DisconnectListener;
import com.ibm.vxi.srvc.tel.TelService;
import com.ibm.vxi.srvc.tel.TransferEvent;
import com.ibm.vxi.srvc.tel.TransferException;
import com.ibm.vxi.srvc.tel.TransferListener;
import com.ibm.vxi.srvc.tts.TTSService;
import com.ibm.vxi.utils.NullLogger;
import com.ibm.vxi.utils.SystemLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.Locale;

import org.junit.Test;

/**
 * The binding to a platform through the service SPI, as 101's launcher implements it: prompts go
 * to tts.speak, DTMF grammars to tel.addGrammar, ctrl.waitForInput runs the turn and hands the
 * keys to the grammar's listener, a hangup comes through the DisconnectListener.
 */
public class ServicesTest {

    /**
     * Log of platform calls, such as "speak Size?|turn|".
     */
    static final StringBuffer calls = new StringBuffer();
    /**
     * Caller turns, taken first in first out by waitForInput: a string is a key press, null is a
     * hangup. When the queue is empty, waitForInput returns null and logs no turn.
     */
    static final LinkedList keys = new LinkedList();

    /** One platform object serving tel, ctrl and tts; its keys are the caller's turns. */
    public static class Mgr implements ServiceMgr {
        /**
         * The listener of the latest addGrammar whose third argument holds dtmf after its first
         * character; each keyed turn goes to it.
         */
        static DTMFListener grammarListener;
        static DisconnectListener hangup;
        /**
         * A single proxy is handed out for all three services, so the listeners stored by one
         * service are used by another's waitForInput.
         */
        static final Service platform = (Service) Proxy.newProxyInstance(Mgr.class.getClassLoader(),
                    new Class[] {TelService.class, CtrlService.class, TTSService.class}, new InvocationHandler() {
                        public Object invoke(Object self, Method m, Object[] a) {
                            String n = m.getName();
                            // Answered with the identity hash so the proxy can serve as a hash
                            // key.
                            if (n.equals("hashCode"))
                                return new Integer(System.identityHashCode(self));
                            if (n.equals("speak"))
                                calls.append("speak ").append(a[0]).append('|');
                            else if (n.equals("addGrammar") && a[2] != null && ((String) a[2]).indexOf("dtmf") > 0)
                                grammarListener = (DTMFListener) a[6];
                            else if (n.equals("transfer"))
                                ((TransferListener) a[5]).transfer(new TransferEvent(self, TransferEvent.TRANSFER_FAILURE, 0L,
                                        new TransferException("no such number", TransferException.ERROR_CONNECTION_BADDESTINATION)));
                            else if (n.equals("waitForInput") && keys.isEmpty())
                                return null;
                            else if (n.equals("setDisconnectListener"))
                                hangup = (DisconnectListener) a[0];
                            else if (n.equals("waitForInput")) {
                                calls.append("turn|");
                                String k = (String) keys.removeFirst();
                                // Null fires the stored DisconnectListener. Otherwise the key goes
                                // to the grammar listener with interpretation S for key 1 and L
                                // for any other key, which matches the option values.
                                if (k == null)
                                    hangup.disconnect(new DisconnectEvent((TelService) self));
                                else
                                    grammarListener.dtmfInput(new DTMFEvent(() -> null, DTMFEvent.RESULT_ACCEPTED, k, k.equals("1") ? "S" : "L"));
                            }
                            // Boolean methods get false and all others get null.
                            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }
                    });

        public Service createService(Locale l, Object sessionInfo) {
            return platform;
        }

        public void releaseService(Service s) {
        }
    }

    private static final String[] SERVICES = {"tel", "ctrl", "tts"};

    /** Registers the manager class for the tel, ctrl and tts services. */
    private static void addServices(Class manager) {
        for (int i = 0; i < SERVICES.length; i++)
            VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry(SERVICES[i], manager.getName()));
    }

    /**
     * Called in finally so that a failed test does not leave this platform registered.
     */
    private static void removeServices() {
        for (int i = 0; i < SERVICES.length; i++)
            VoiceBrowserRegistry.removeService(SERVICES[i]);
    }

    @Test(timeout = 60000)
    public void promptsGrammarsTurnsAndHangupGoThroughTheServices() throws Exception {
        addServices(Mgr.class);
        // One turn pressing 2, then a hangup on the second turn.
        keys.add("2");
        keys.add(null);
        try {
            String out = BrowserRun.run("<form><field name=\"size\"><prompt>Size?</prompt>"
                    + "<option dtmf=\"1\" value=\"S\">small</option><option dtmf=\"2\" value=\"L\">large</option>"
                    + "<filled>Got <value expr=\"size\"/>.</filled></field>"
                    + "<field name=\"more\" type=\"boolean\"><prompt>More?</prompt></field></form>", "");
            // Prompts go to tts.speak, so nothing reaches the console.
            assertEquals("", out);
            // Key 2 fills size with L, the filled prompt is spoken, and the hangup ends the run at
            // the second field's turn.
            assertEquals("speak Size?|turn|speak Got L.|speak More?|turn|", calls.toString());
        } finally {
            removeServices();
        }
    }

    @Test(timeout = 60000)
    public void aFailedTransferThrowsTheErrorItsExceptionNames() throws Exception {
        addServices(Mgr.class);
        try {
            // The proxy's transfer reports TRANSFER_FAILURE with ERROR_CONNECTION_BADDESTINATION.
            // The catch gets the exception's message, and the block after the transfer is never
            // reached.
            BrowserRun.run("<form><transfer name=\"t\" dest=\"tel:5\"/><block><exit expr=\"'on'\"/></block>"
                    + "<catch event=\"error.connection.baddestination\"><exit expr=\"_message\"/></catch></form>", "");
            assertEquals("no such number", BrowserRun.exitValue);
        } finally {
            removeServices();
        }
    }

    /** The logger that a registry "log" entry names (as DTVoicelet2 registers the runtime's): it keeps the message numbers. */
    public static class Log extends NullLogger {
        /**
         * Message numbers from every log call, each followed by |.
         */
        static final StringBuffer numbers = new StringBuffer();

        public void log(int priority, int msgno, String msg) {
            numbers.append(msgno).append('|');
        }
    }

    @Test(timeout = 60000)
    public void theRegisteredLogServiceGetsTheBrowsersRecords() throws Exception {
        VoiceBrowserRegistry.addService(new VoiceBrowserRegistry.ServiceEntry("log", Log.class.getName()));
        // parsers made by earlier tests keep their logger: a new browser process starts without any
        VXMLParserPool.releasePool();
        try {
            try {
                // The block is never closed, so loading fails with BrowserProcException. The test
                // only needs that failure to be logged.
                BrowserRun.run("<form><block>Hello</form>", "");
            } catch (BrowserProcException badDocument) {
            }
            assertTrue(Log.numbers.toString(), Log.numbers.indexOf("50002|") >= 0);
        } finally {
            VoiceBrowserRegistry.removeService("log");
            // Puts the default logger name back and releases the pool again, so later parsers stop
            // using Log.
            SystemLogger.DEFAULT_LOGGER = "com.ibm.vxi.utils.ConsoleLogger";
            VXMLParserPool.releasePool();
        }
    }

    /** A platform whose turn is the key 9, heard by the grammar whose text has it (a link's). */
    public static class LinkMgr implements ServiceMgr {
        /**
         * Each kept grammar mapped to the listener passed with it.
         */
        static final java.util.HashMap grammars = new java.util.HashMap();

        public Service createService(Locale l, Object sessionInfo) {
            return (Service) Proxy.newProxyInstance(Mgr.class.getClassLoader(),
                    new Class[] {TelService.class, CtrlService.class, TTSService.class}, new InvocationHandler() {
                        public Object invoke(Object self, Method m, Object[] a) {
                            if (m.getName().equals("hashCode"))
                                return new Integer(System.identityHashCode(self));
                            // Only a grammar whose text has an item of 9 is kept, which here is
                            // the link's. Every other addGrammar returns null.
                            if (m.getName().equals("addGrammar") && a[2] != null && ((String) a[2]).indexOf("<item>9<") > 0) {
                                com.ibm.vxi.srvc.Grammar g = () -> null;
                                grammars.put(g, a[6]);
                                return g;
                            }
                            // Each turn sends key 9 to the first kept grammar. The map is cleared
                            // only in the test's finally.
                            if (m.getName().equals("waitForInput") && !grammars.isEmpty()) {
                                Object g = grammars.keySet().iterator().next();
                                ((DTMFListener) grammars.get(g)).dtmfInput(new DTMFEvent((com.ibm.vxi.srvc.Grammar) g,
                                        DTMFEvent.RESULT_ACCEPTED, "9", null));
                            }
                            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }
                    });
        }

        public void releaseService(Service s) {
        }
    }

    @Test(timeout = 60000)
    public void aLinksDtmfOnACallGoesToItsNext() throws Exception {
        addServices(LinkMgr.class);
        try {
            // Key 9 matches the document-level link, so the run goes to form out. A key heard by
            // the field would reach its block or the nomatch and noinput catch instead.
            BrowserRun.run("<link dtmf=\"9\" next=\"#out\"/><form><field name=\"n\" type=\"digits\"/>"
                    + "<block><exit expr=\"'field'\"/></block><catch event=\"nomatch noinput\"><exit expr=\"_event\"/></catch></form>"
                    + "<form id=\"out\"><block><exit expr=\"'link'\"/></block></form>", "");
            assertEquals("link", BrowserRun.exitValue);
        } finally {
            LinkMgr.grammars.clear();
            removeServices();
        }
    }
}
