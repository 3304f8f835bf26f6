/*
 * Drives one VoiceXML session through a lifecycle of bit-flag states. allocate() copies the
 * feature and property descriptors into fields, run() opens a VXISession, fetches and runs the
 * start document and records its result, and deallocate() returns the browser to DEALLOCATED.
 * Every state change goes through state(), which stores the new flags and then calls the matching
 * BrowserStateListener method. Static helpers shared by all browsers pick the logger and create
 * each registered cache manager once per class name. run() throws unless the browser is allocated,
 * and allocate() throws unless it is deallocated or stopped.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.monitor.MonitoredImpl;
import com.ibm.vxi.monitor.Registry;
import com.ibm.vxi.srvc.tel.TelService;
import com.ibm.vxi.vxmlev.BrowserEventListener;

import java.util.HashMap;

/**
 * A VoiceXML 2.0 browser. allocate() readies it, setDocument() names the start document, run()
 * runs the application on the call (setCall) with the services of the VoiceBrowserRegistry until
 * it exits or the caller hangs up, and deallocate() frees it. State changes go to the
 * BrowserStateListener; the exit value goes to the SessionInfo.
 */
public class VoiceBrowser {

    /**
     * These are bit flags that a state may combine: PROCESSING | ALLOCATED is 3 and STOPPED |
     * ALLOCATED is 9, so checks go through testState rather than equality.
     */
    public static final long ALLOCATED = 1L;
    public static final long PROCESSING = 2L;
    public static final long STOPPING = 4L;
    public static final long STOPPED = 8L;
    public static final long ALLOCATING = 16L;
    public static final long DEALLOCATING = 32L;
    public static final long DEALLOCATED = 64L;

    private final FeatureDescriptor fd;
    private final PropertyDescriptor pd;
    /**
     * A new browser starts DEALLOCATED, so allocate() is accepted as the first call.
     */
    private long state = DEALLOCATED;
    private String uri;
    private BrowserStateListener listener;
    private final VXIEventDispatcher dispatcher = new VXIEventDispatcher();
    SessionInfo sessionInfo;
    TelService call;
    boolean caching = true;
    /**
     * Set at allocate(); -1 means the fetch timeout property was missing or was not a Number.
     */
    long fetchTimeout = -1L;

    public VoiceBrowser() {
        this(new FeatureDescriptor(), new PropertyDescriptor());
    }

    public VoiceBrowser(FeatureDescriptor fd) {
        this(fd, new PropertyDescriptor());
    }

    public VoiceBrowser(PropertyDescriptor pd) {
        this(new FeatureDescriptor(), pd);
    }

    public VoiceBrowser(FeatureDescriptor fd, PropertyDescriptor pd) {
        this.fd = fd;
        this.pd = pd;
        // Both helpers run on every construction, but they are static and synchronized, so
        // browsers built concurrently take turns.
        logger();
        cacheManagers();
    }

    /** The registered "log" service is the interpreter's logger, unless com.ibm.vxi.logoverride chose one. */
    private static synchronized void logger() {
        VoiceBrowserRegistry.ServiceEntry se = VoiceBrowserRegistry.getService(VoiceBrowserRegistry.LOG);
        if (se != null && !com.ibm.vxi.utils.SystemLogger.overriden)
            com.ibm.vxi.utils.SystemLogger.DEFAULT_LOGGER = se.getName();
    }

    /**
     * Holds cache manager instances by class name and is shared by all browsers; it is only
     * touched inside the synchronized static helpers.
     */
    private static final java.util.HashMap cacheMgrs = new java.util.HashMap();

    /** Creates, once, each cache manager that a registered service names (e.g. the node's audio cache proxy). */
    private static synchronized void cacheManagers() {
        String[] types = VoiceBrowserRegistry.getKnownServiceTypes();
        for (int i = 0; i < types.length; i++) {
            VoiceBrowserRegistry.ServiceEntry se = VoiceBrowserRegistry.getService(types[i]);
            // Skips types with no entry, no manager or a class name already created, so two
            // services naming one class share one instance.
            if (se == null || se.getCacheMgr() == null || cacheMgrs.containsKey(se.getCacheMgr()))
                continue;
            try {
                cacheMgrs.put(se.getCacheMgr(), Class.forName(se.getCacheMgr()).newInstance());
            } catch (Exception e) {
                com.ibm.vxi.utils.SystemLogger.getLogger().log(2, "VoiceBrowser: cache manager " + se.getCacheMgr(), e);
            }
        }
    }

    /** The cache manager that the service of type names, null when none. */
    static synchronized Object cacheManager(String type) {
        VoiceBrowserRegistry.ServiceEntry se = VoiceBrowserRegistry.getService(type);
        return se == null || se.getCacheMgr() == null ? null : cacheMgrs.get(se.getCacheMgr());
    }

    public FeatureDescriptor getFeatureDescriptor() {
        return fd;
    }

    public PropertyDescriptor getPropertyDescriptor() {
        return pd;
    }

    public long getState() {
        return state;
    }

    public boolean testState(long s) {
        // True only when all bits of s are set. With state 9 (STOPPED | ALLOCATED),
        // testState(ALLOCATED) and testState(STOPPED) are true and testState(PROCESSING) is false.
        return (state & s) == s;
    }

    public void setBrowserStateListener(BrowserStateListener l) {
        listener = l;
    }

    public void setBrowserEventsListener(BrowserEventListener l) {
        dispatcher.setListener(l);
    }

    public void setSessionInfo(SessionInfo si) {
        sessionInfo = si;
    }

    public void setCall(TelService tel) {
        call = tel;
    }

    public void setDocument(String uri) {
        this.uri = uri;
    }

    private void state(int id, long s) {
        long old = state;
        // The state is stored before the listener hears of it, so a listener calling getState sees
        // the new value.
        state = s;
        if (listener == null)
            return;
        BrowserStateEvent e = new BrowserStateEvent(this, id, old, s);
        switch (id) {
        case BrowserStateEvent.BROWSER_ALLOCATING: listener.browserAllocating(e); break;
        case BrowserStateEvent.BROWSER_ALLOCATED: listener.browserAllocated(e); break;
        case BrowserStateEvent.BROWSER_PROCESSING: listener.browserProcessing(e); break;
        case BrowserStateEvent.BROWSER_STOPPING: listener.browserStopping(e); break;
        case BrowserStateEvent.BROWSER_STOPPED: listener.browserStopped(e); break;
        case BrowserStateEvent.BROWSER_DEALLOCATING: listener.browserDeallocating(e); break;
        // BROWSER_DEALLOCATED and any id not listed above land here.
        default: listener.browserDeallocated(e);
        }
    }

    /**
     * Counts the run() calls of all browsers and is shown on the statistics page.
     */
    private static int runs;
    private static final long started = System.currentTimeMillis();

    /** Registers the general information and the statistics pages of the status monitor. */
    private static synchronized void monitor() {
        Registry.register(0, null, new MonitoredImpl() {
            public String[] getHeader() {
                return new String[] {"Version", "Started"};
            }

            public String[] getData() {
                return new String[] {Version.ID + "." + Version.RELEASE, new java.util.Date(started).toString()};
            }
        });
        Registry.register(1, null, new MonitoredImpl() {
            public String[] getHeader() {
                return new String[] {"Documents run"};
            }

            public String[] getData() {
                return new String[] {Integer.toString(runs)};
            }
        });
    }

    public void allocate() {
        // A stopped browser may be allocated again to reread its descriptors, but ALLOCATED alone
        // (1) is refused.
        if (!testState(DEALLOCATED) && !testState(STOPPED))
            throw new BrowserStateError("allocate: browser is busy");
        state(BrowserStateEvent.BROWSER_ALLOCATING, ALLOCATING);
        dispatcher.setDebugOn(fd.getFeature(FeatureDescriptor.DEBUG_MODE));
        caching = fd.getFeature(FeatureDescriptor.CACHING);
        VXMLParser.setValidate(fd.getFeature(FeatureDescriptor.VXML_DTD_VALIDATE));
        Object t = pd.getProperty(PropertyDescriptor.FETCH_TIMEOUT);
        fetchTimeout = t instanceof Number ? ((Number) t).longValue() : -1L;
        state(BrowserStateEvent.BROWSER_ALLOCATED, ALLOCATED);
    }

    public void deallocate() throws BrowserException {
        if (testState(PROCESSING))
            throw new BrowserException("deallocate: browser is running");
        // A browser that never ran is reported STOPPED first, so the listener sees STOPPED,
        // DEALLOCATING and DEALLOCATED. Starting from ALLOCATED (1), the flags go 9, 32, 64.
        if (!testState(STOPPED))
            state(BrowserStateEvent.BROWSER_STOPPED, STOPPED | ALLOCATED);
        state(BrowserStateEvent.BROWSER_DEALLOCATING, DEALLOCATING);
        state(BrowserStateEvent.BROWSER_DEALLOCATED, DEALLOCATED);
    }

    /**
     * Runs the start document; returns when the application exits or the caller hangs up. A
     * document that cannot be fetched or run ends it with a BrowserProcException.
     */
    public void run() {
        // Passes for both 1 and 9, so one allocated browser can run several documents in turn.
        if (!testState(ALLOCATED))
            throw new BrowserStateError("run: browser is not allocated");
        state(BrowserStateEvent.BROWSER_PROCESSING, PROCESSING | ALLOCATED);
        VXISession s = null;
        Throwable problem = null;
        // The general and statistics pages are registered by the first run that finds page 0
        // absent.
        if (Registry.isEnabled() && Registry.find(0, null) == null)
            monitor();
        // runs is shared by all browsers, so it is incremented under the class lock.
        synchronized (VoiceBrowser.class) { runs++; }
        if (Registry.isEnabled())
            Registry.register(2, this, new MonitoredImpl() {
                public String[] getHeader() {
                    return new String[] {"Session", "Document", "State"};
                }

                public String[] getData() {
                    return new String[] {sessionInfo == null ? "" : sessionInfo.getName(), uri, Long.toString(state)};
                }
            });
        try {
            s = new VXISession(this, dispatcher);
            // the browser's own telephony service first accepts the call (a handed-off call is connected)
            if (call == null && s.tel != null)
                s.tel.connect(0L);
            Fetchable f = new Fetchable(uri.indexOf(':') > 1 ? uri : new java.io.File(uri).toURI().toString(), Fetchable.TYPE_VXML);
            VXMLDocument d = s.fetchDocument(null, f, true, null);
            Result r = s.run(null, null, d, f, new HashMap());
            if (sessionInfo != null)
                sessionInfo.setExitValue(r.getData());
        } catch (Exception e) {
            // Only Exceptions are held here; an Error passes through the finally block without
            // reaching browserError.
            problem = e;
        } finally {
            // the debugger hears the session end, a normal one or an error (a document that failed to load too)
            dispatcher.browserStopped();
            if (s != null)
                s.release();
            if (Registry.isEnabled())
                Registry.unregister(2, this);
            // Even after a failure the browser ends as STOPPED | ALLOCATED, so it can be run again
            // or deallocated.
            state(BrowserStateEvent.BROWSER_STOPPING, STOPPING | ALLOCATED);
            state(BrowserStateEvent.BROWSER_STOPPED, STOPPED | ALLOCATED);
        }
        // The failure is reported only after the stop events: first to the listener, then as a
        // BrowserProcException carrying uri and the cause.
        if (problem != null) {
            if (listener != null)
                listener.browserError(new BrowserErrorEvent(this, BrowserErrorEvent.BROWSER_ERROR, problem, 0L, 0L));
            throw new BrowserProcException(uri, problem);
        }
    }
}
