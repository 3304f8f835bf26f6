package com.ibm.wvr.vxml2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.vxi.intp.FeatureDescriptor;
import com.ibm.vxi.intp.VoiceBrowser;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * The remote debugger: a DTBDUser client (as the toolkit's) registers with the node's DTBDebugImpl,
 * traces a browser that the browser-side client (DTBDClientImpl) announced, lists it, stops at its
 * breakpoints, evaluates there and resumes. The debug server's TCP port (27000) is fixed in the code.
 */
public class DebuggerTest {

    /** Notes each event; at a breakpoint, the value of n there. */
    static class User extends DTBDUser {
        final StringBuffer seen = new StringBuffer();

        public void abs_event() {
            try {
                int t = evt_eventType();
                seen.append(t);
                if (t == event_BREAKPOINT)
                    seen.append('(').append(evt_breakpoint_eval("typeof n == 'undefined' ? '-' : n")).append(')');
                seen.append(' ');
                evt_continue();
            } catch (DTBDException e) {
                seen.append(e.getMessage());
            }
        }
    }

    @Test(timeout = 60000)
    public void aClientListsTheBrowserStopsAtBreakpointsEvaluatesAndResumes() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        System.setProperty("rmi.port", String.valueOf(port));
        System.setProperty("wvr.debug.enable", "true");
        Registry registry = LocateRegistry.createRegistry(port);
        DTBDebugImpl server = new DTBDebugImpl();
        User user = new User();
        File doc = new File(System.getProperty("java.io.tmpdir"), "dbg" + System.nanoTime() + ".vxml");
        FileOutputStream os = new FileOutputStream(doc);
        os.write(("<?xml version=\"1.0\"?><vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\">"
                + "<form><var name=\"n\" expr=\"6 * 7\"/><block><assign name=\"n\" expr=\"n + 1\"/></block></form></vxml>").getBytes("UTF-8"));
        os.close();
        try {
            DTBDClientImpl client = DTBDClientImpl.getInstance();
            client.connect("localhost", String.valueOf(port));
            DTBDClientImpl.enabled = true;
            client.browserStarting("b1");
            user.connect(null, null);
            user.debugSet(true);
            DTBDBrowserObject[] listed = user.listBrowsers();
            assertEquals(1, listed.length);
            assertEquals("b1", listed[0].getID());
            user.traceThis("b1");

            FeatureDescriptor fd = new FeatureDescriptor();
            fd.setFeature(FeatureDescriptor.CACHING, false);
            fd.setFeature(FeatureDescriptor.DEBUG_MODE, true);
            VoiceBrowser vb = new VoiceBrowser(fd);
            vb.allocate();
            vb.setBrowserEventsListener(client.traceBrowser("b1"));
            vb.setDocument(doc.toURI().toString());
            vb.run();
            long end = System.currentTimeMillis() + 20000;
            while (user.seen.toString().indexOf("5 ") < 0 && System.currentTimeMillis() < end)
                Thread.sleep(100);
            String seen = user.seen.toString();     // loads and unloads come on threads of their own
            assertTrue(seen, seen.indexOf("1(-) 1(-) 1(42) 1(42) ") >= 0 && seen.indexOf("2 ") >= 0 && seen.indexOf("3 ") >= 0);
        } finally {
            user.disconnect();
            java.lang.reflect.Field con = DTBDebugImpl.class.getDeclaredField("sConn");
            con.setAccessible(true);
            ((DTSCon) con.get(server)).terminateEverything();
            UnicastRemoteObject.unexportObject(server, true);
            UnicastRemoteObject.unexportObject(registry, true);
            doc.delete();
        }
    }

    /**
     * A node's browsers share one ID: a browser started again after the last one stopped keeps its
     * entry when the minute after that stop is up (the user's resume found no browser).
     */
    @Test
    public void aBrowserStartedAgainKeepsItsEntryAfterTheLastStop() {
        java.util.Hashtable browsers = new java.util.Hashtable();
        DTBDBrowserObject browser = new DTBDBrowserObject();
        browser.setID("b1");
        browsers.put("b1", browser);
        browser.terminate(browsers);
        browser.start();
        Thread.currentThread().interrupt();     // the minute after the stop is up
        browser.run();
        assertTrue(browsers.get("b1") == browser);
    }

    /**
     * A browser's entry removed early (a launch soon after the last) and the next launch's browser
     * entered under the shared ID: the minute after the old browser's stop leaves the new entry.
     */
    @Test
    public void aStoppedBrowsersRemovalLeavesTheNextBrowserUnderItsID() {
        java.util.Hashtable browsers = new java.util.Hashtable();
        DTBDBrowserObject old = new DTBDBrowserObject(), next = new DTBDBrowserObject();
        old.setID("b1");
        old.terminate(browsers);
        browsers.put("b1", next);
        Thread.currentThread().interrupt();     // the minute after the old stop is up
        old.run();
        assertTrue(browsers.get("b1") == next);
    }

    /** A browser started on a document's dialog ("doc.vxml#main") lists that URI as recorded. */
    @Test
    public void aRecordedUriWithAFragmentComesBackWhole() {
        DTBDBrowserObject browser = new DTBDBrowserObject();
        browser.setURI("file:/app/doc.vxml#main");
        browser.setURI("file:/app/a%23b.vxml");
        String[] track = new DTBDBrowserObject(browser.convert()).getFullInformation();
        assertTrue(track[0], track[0].endsWith(" URI recorded =file:/app/doc.vxml#main"));
        assertTrue(track[1], track[1].endsWith(" URI recorded =file:/app/a%23b.vxml"));
    }
}
