package com.ibm.wvr.vxml2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ibm.vxi.srvc.Service;

import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

import org.junit.Test;

/**
 * The node's recognition settings come from the wvr.vxml2.* system properties (dtj.ini): a
 * mistyped one keeps its default and the settings after it still apply. The services' pool gives
 * one session one instance.
 */
public class DTAsrServiceTest {

    @Test
    public void aBadSettingLeavesTheLaterOnesApplied() {
        System.setProperty("wvr.vxml2.bargein", "yes");
        System.setProperty("wvr.vxml2.sensitivity", "0.8");
        try {
            HashMap props = new HashMap();
            DTAsrService.initProperties(props);
            assertEquals("0.8", props.get("sensitivity").toString());
        } finally {
            System.clearProperty("wvr.vxml2.bargein");
            System.clearProperty("wvr.vxml2.sensitivity");
        }
    }

    /** A pooled service that only counts its uses. */
    public static class Svc implements DTService {
        Object key;
        int uses;
        public void setServiceKey(Object k) { key = k; }
        public Object getServiceKey() { return key; }
        public void setLocale(Locale l) { }
        public Locale getLocale() { return null; }
        public void incUseCount() { uses++; }
        public void decUseCount() { uses--; }
        public int getUseCount() { return uses; }
        public void setSessionInfo(Object s) { }
        public String getProperty(String n) { return null; }
        public void setProperty(String n, String v) { }
        public void interrupt(boolean c) { }
    }

    /** Two threads of one session that ask for its service at once get the same instance. */
    @Test(timeout = 20000)
    public void aSessionAskingTwiceAtOnceGetsOneService() throws Exception {
        final DTServiceMgrSupport support = new DTServiceMgrSupport();
        support.createService(Locale.US, new Stack(), new HashMap(), new Object(), Svc.class, true);
        final Stack free = new Stack();
        final HashMap inUse = new HashMap();
        final Object session = new Object();
        final Service[] got = new Service[2];
        Thread[] t = new Thread[2];
        synchronized (free) {       // both threads are under way before either takes from the pool
            for (int i = 0; i < 2; i++) {
                final int n = i;
                t[i] = new Thread() {
                    public void run() {
                        try {
                            got[n] = support.createService(Locale.US, free, inUse, session, Svc.class, true);
                        } catch (Exception e) {
                        }
                    }
                };
                t[i].start();
            }
            for (Thread x : t)
                while (x.getState() != Thread.State.BLOCKED)
                    Thread.sleep(10);
        }
        for (Thread x : t)
            x.join();
        assertSame(got[0], got[1]);
        assertEquals(2, ((Svc) got[0]).uses);
    }
}
