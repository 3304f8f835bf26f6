/*
 * Drives a call through VoiceXML documents. run loads a leaf document and its application root,
 * builds the application and document scopes, and hands each dialog to runDialog, which selects
 * form items, collects them and routes each CatchEvent to handle. The scope field is always the
 * scope that elements evaluate in; runDialog, handle, initScope and subdialog swap it and restore
 * it. Waiting for input is a monitor handshake: listener callbacks store the event and call
 * notifyAll, while collectInput, record and transfer clear it, start the service and wait on this.
 * Subdialogs nest run recursively, saving and restoring the document state and counters around it.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.cachemgr.CacheManager;
import com.ibm.vxi.cachemgr.CacheManagerSPI;
import com.ibm.vxi.resmgr.FetchProperties;
import com.ibm.vxi.resmgr.FetchSession;
import com.ibm.vxi.resmgr.ResourceManager;
import com.ibm.vxi.resmgr.Submit;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceMgr;
import com.ibm.vxi.srvc.asr.ASRService;
import com.ibm.vxi.srvc.asr.GrammarEvent;
import com.ibm.vxi.srvc.asr.GrammarListener;
import com.ibm.vxi.srvc.aud.AudEvent;
import com.ibm.vxi.srvc.aud.AudListener;
import com.ibm.vxi.srvc.aud.AudService;
import com.ibm.vxi.srvc.ctrl.CtrlService;
import com.ibm.vxi.srvc.tel.DTMFEvent;
import com.ibm.vxi.srvc.tel.DTMFListener;
import com.ibm.vxi.srvc.tel.DisconnectEvent;
import com.ibm.vxi.srvc.tel.DisconnectListener;
import com.ibm.vxi.srvc.tel.TelService;
import com.ibm.vxi.srvc.tel.TransferEvent;
import com.ibm.vxi.srvc.tel.TransferListener;
import com.ibm.vxi.srvc.tts.TTSService;
import com.ibm.vxi.utils.SystemLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * One run of a VoiceBrowser: the IContext the elements execute in. It holds the scopes (session,
 * application, document, dialog, anonymous), fetches and parses documents through the resource
 * manager, runs the form interpretation algorithm of VoiceXML 2.0 (select, collect, process) with
 * its prompt and event counters and the event handler selection, and does prompts and input
 * through the browser's services. Without a ctrl service (the test services of UT return none)
 * prompts are printed and each line read from System.in is one input: digits are DTMF, other text
 * is speech, an empty line is no input and "hangup" hangs up.
 */
final class VXISession implements IContext, DTMFListener, GrammarListener, AudListener, TransferListener, DisconnectListener {

    /**
     * This manager is shared by every session in the JVM. The first constructor that finds it null
     * creates and opens it under the class lock, using the first browser's cache and fetch
     * settings.
     */
    private static ResourceManager rm;
    /** Fetches audio into the cache manager of the audio service (the node's audio cache), whose player reads it there. */
    private static ResourceManager audioRm;

    /** The source of the input events of typed input. */
    private static final com.ibm.vxi.srvc.Grammar TYPED = new com.ibm.vxi.srvc.Grammar() {
        // TYPED only serves as the event source of the DTMF and grammar events that consoleInput
        // builds.
        public HashMap getHttpEquivDecl() {
            return null;
        }
    };

    private final VoiceBrowser vb;
    private final FetchSession fs;
    /**
     * afs stays null unless an audio resource manager exists for the current audio cache manager;
     * fetch then uses fs for audio too.
     */
    private FetchSession afs;
    private ResourceManager afsRm;   // the manager that made afs
    private final VarScope session = new VarScope();
    private VarScope app, doc, scope;
    private VXMLDocument rootDoc, leafDoc;
    /**
     * currURI is the base for every relative URI, because getXMLBase ignores its node argument.
     */
    private Fetchable rootURI, leafURI, currURI;
    private Node currItem;
    /**
     * This flag is set by a hangup, a transfer event, a <disconnect>, or the end of console input.
     * Once it is set, runDialog stops at the next input item and handle ends with DISCONNECT.
     */
    private boolean disconnected;
    private final VXIEventDispatcher dispatcher;
    TelService tel;
    private CtrlService ctrl;
    private TTSService tts;
    private AudService aud;
    private ASRService asr;
    private final HashMap services = new HashMap();
    private final BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
    /**
     * Guarded by this object's monitor: it is cleared before each wait and read after it.
     */
    private Object input;          // the last input event a listener received
    private TransferEvent transferEvent;
    /** per form item: the prompt counter and the event counters, as "item" / "item event". */
    final HashMap counters = new HashMap();
    private final HashMap grammars = new HashMap();      // Grammar -> its GrammarProcessor
    private final HashMap grammarNodes = new HashMap();  // Grammar -> the element it came from
    /**
     * runDialog consumes these params: each dialog-level <var> whose name is a key takes that
     * value, and the key is removed.
     */
    private HashMap params;        // the params of the subdialog being started
    /**
     * When depth is above zero, run skips start and returns without waiting for queued output.
     */
    private int depth;             // how many subdialogs run

    /**
     * Creates the shared managers on first use, then opens this session's fetch sessions and
     * services.
     */
    VXISession(VoiceBrowser vb, VXIEventDispatcher dispatcher) {
        this.vb = vb;
        this.dispatcher = dispatcher;
        // The class lock stops two browsers from both creating rm, and it serializes rebuilding
        // audioRm.
        synchronized (VXISession.class) {
            if (rm == null) {
                // one resource manager and memory cache for all browsers, set up from the first
                PropertyDescriptor pd = vb.getPropertyDescriptor();
                CacheManager cm = new CacheManager();
                try {
                    // The cache is memory-only. A failed cache setup is only logged, and the
                    // resource manager is still built on that cache manager.
                    cm.setFileCacheSize(0);
                    cm.setMemoryCacheSize(((Integer) pd.getProperty(PropertyDescriptor.CACHE_MC_SIZE)).intValue());
                    cm.open();
                } catch (Exception e) {
                    SystemLogger.getLogger().log(2, "VXISession: no cache", e);
                }
                rm = new ResourceManager(cm);
                try {
                    rm.setFetchPoolSize(((Integer) pd.getProperty(PropertyDescriptor.FETCH_THREADS)).intValue());
                    rm.setDefaultExpirationTime(((Long) pd.getProperty(PropertyDescriptor.FETCH_EXPIRES)).longValue());
                    rm.open();
                } catch (Exception e) {
                    // A resource manager that cannot be configured or opened makes the constructor
                    // fail, unlike a failed cache.
                    throw new BrowserProcException("resource manager", e);
                }
            }
            Object acm = VoiceBrowser.cacheManager(VoiceBrowserRegistry.AUD);
            // audioRm is rebuilt whenever the audio service's cache manager differs from the one
            // it wraps, so it follows that service's cache. If that fails, audioRm becomes null
            // and audio is fetched through fs.
            if (acm instanceof CacheManagerSPI && (audioRm == null || audioRm.getCacheManager() != acm)) {
                try {
                    if (!((CacheManagerSPI) acm).isOpen())
                        ((CacheManagerSPI) acm).open();
                    audioRm = new ResourceManager((CacheManagerSPI) acm);
                    audioRm.setDefaultExpirationTime(((Long) vb.getPropertyDescriptor().getProperty(PropertyDescriptor.FETCH_EXPIRES)).longValue());
                    audioRm.open();
                } catch (Exception e) {
                    SystemLogger.getLogger().log(2, "VXISession: no audio cache", e);
                    audioRm = null;
                }
            }
        }
        try {
            // afs is created only when audioRm wraps the current audio cache manager. afsRm
            // remembers the manager that made it, so release returns afs to that manager even if
            // audioRm is replaced later.
            if (audioRm != null && audioRm.getCacheManager() == VoiceBrowser.cacheManager(VoiceBrowserRegistry.AUD))
                afs = (afsRm = audioRm).createSession(vb.sessionInfo != null ? vb.sessionInfo.getName() : "vxi");
            fs = rm.createSession(vb.sessionInfo != null ? vb.sessionInfo.getName() : "vxi");
        } catch (Exception e) {
            throw new BrowserProcException("fetch session", e);
        }
        // Session is the root of the scope chain, and evaluation starts there until run builds the
        // inner scopes.
        session.setParent(null);
        scope = session;
        tel = vb.call;
        ctrl = (CtrlService) service(VoiceBrowserRegistry.CTRL);
        tts = (TTSService) service(VoiceBrowserRegistry.TTS);
        aud = (AudService) service(VoiceBrowserRegistry.AUD);
        asr = (ASRService) service(VoiceBrowserRegistry.ASR);
        // The browser's call, when set, takes precedence over a telephony service from the
        // registry.
        if (tel == null)
            tel = (TelService) service(VoiceBrowserRegistry.TEL);
        // Disconnect events from tel feed the input handshake through disconnect(DisconnectEvent).
        if (tel != null) {
            tel.setDisconnectListener(this);
            tel.setResourceResolver(resolver);   // the call's own service (vb.call) is not made by service()
        }
    }

    /** Fetches the resources (grammars by uri) of the services through this session. */
    private final com.ibm.vxi.srvc.ResourceResolver resolver = new com.ibm.vxi.srvc.ResourceResolver() {
        // Instance initializers run before the constructor body, so resolver is already set when
        // the constructor passes it to tel and to the services. Builtin grammars come from
        // Egrammar.builtin as UTF-8 bytes without a fetch. Others are fetched relative to base
        // with unknown type, and their fetch properties are copied into child. Any failure,
        // including a malformed base, becomes a ResourceException naming uri.
        public InputStream resolveResource(String base, String uri, String type, Hashtable info, Hashtable child)
                throws com.ibm.vxi.srvc.ResourceException {
            try {
                String builtin = Egrammar.builtin(uri);
                if (builtin != null)   // a builtin grammar is the browser's own
                    return new ByteArrayInputStream(builtin.getBytes("UTF-8"));
                FetchProperties.FetchEvent fe = fetch(new Fetchable(base == null ? null : new URI(base), uri, Fetchable.TYPE_UNKNOWN), null);
                if (fe.getProperties() != null)
                    child.putAll(fe.getProperties());
                return new ByteArrayInputStream((byte[]) fe.getData());
            } catch (Exception e) {
                throw new com.ibm.vxi.srvc.ResourceException(uri, e);
            }
        }
    };

    /**
     * Gives the registry's service of this type for the first locale in LOCALE_LIST. It returns
     * null when none is registered or creation fails, and the failure is logged. The ServiceMgr is
     * instantiated by class name only while the entry has none, and each created service is
     * remembered with its manager so that release can return it.
     */
    private Service service(String type) {
        VoiceBrowserRegistry.ServiceEntry se = VoiceBrowserRegistry.getService(type);
        if (se == null)
            return null;
        try {
            if (se.sm == null)
                se.sm = (ServiceMgr) Class.forName(se.name).newInstance();
            Service s = se.sm.createService(((Locale[]) vb.getPropertyDescriptor().getProperty(PropertyDescriptor.LOCALE_LIST))[0], vb.sessionInfo);
            if (s != null)
                services.put(s, se.sm);
            if (s instanceof com.ibm.vxi.srvc.Resolveable)
                ((com.ibm.vxi.srvc.Resolveable) s).setResourceResolver(resolver);
            return s;
        } catch (Exception e) {
            SystemLogger.getLogger().log(1, "VXISession: no " + type + " service", e);
            return null;
        }
    }

    /**
     * Returns each service to the manager that created it, then each fetch session to the manager
     * that opened it. The shared rm and audioRm are not closed here.
     */
    void release() {
        for (java.util.Iterator i = services.keySet().iterator(); i.hasNext();) {
            Service s = (Service) i.next();
            ((ServiceMgr) services.get(s)).releaseService(s);
        }
        rm.releaseSession(fs);
        if (afs != null)
            afsRm.releaseSession(afs);
    }

    // ------------------------------------------------------------------ documents and fetching

    private FetchProperties.FetchEvent fetch(Fetchable f, Submit uploader) throws CatchEvent {
        // Fetches f synchronously into f.fe. Audio goes through afs only when afs exists.
        FetchProperties props = new FetchProperties(f.fetchuri);
        boolean audio = f.type == Fetchable.TYPE_AUDIO && afs != null;
        // Caching is on when the browser caches or the fetch is audio, but never for a submit, so
        // a submitted request is not served from cache. With caching off, an audio fetch and no
        // uploader, this gives true.
        props.setCacheEnabled((vb.caching || audio) && uploader == null);
        props.setSubmit(uploader);
        if (uploader != null)
            props.setRequestMethod(uploader.getRequestMethod());
        try {
            f.fetch(audio ? afs : fs, props, vb.fetchTimeout);
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_BADFETCH, f.fetchuri, e);
        }
        // A fetch that returns without an event is treated as a timeout.
        if (f.fe == null)
            throw new CatchEvent(CatchEvent.ERROR_BADFETCH, f.fetchuri + ":fetch timeout");
        CatchEvent.makeEvent(f.fe);
        return f.fe;
    }

    /**
     * Parses the fetched bytes with a pooled parser. Any parse or load error becomes
     * error.badfetch carrying the URI and the message.
     */
    public VXMLDocument fetchDocument(Node source, Fetchable f, boolean isLeafDoc, Submit uploader) throws CatchEvent {
        FetchProperties.FetchEvent fe = fetch(f, uploader);
        VXMLParserPool pool = null;
        VXMLParser parser = null;
        try {
            pool = VXMLParserPool.getPool();
            parser = pool.getParser();
            VXMLDocument d = parser.parse(new ByteArrayInputStream((byte[]) fe.getData()), dispatcher);
            dispatcher.documentLoad(d, f);
            return d;
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_BADFETCH, f.fetchuri + ":" + e.getMessage(), e);
        } finally {
            // The finally returns the parser even when parsing fails. pool is non-null whenever
            // parser is, because getPool ran first.
            if (parser != null)
                pool.returnParser(parser);
        }
    }

    public FetchProperties.FetchEvent fetchAudioClip(Node s, String uri, boolean timeout) throws CatchEvent {
        return fetchOf(s, uri, Fetchable.TYPE_AUDIO);
    }

    public FetchProperties.FetchEvent fetchScript(Node s, String uri, boolean timeout) throws CatchEvent {
        return fetchOf(s, uri, Fetchable.TYPE_SCRIPT);
    }

    public FetchProperties.FetchEvent fetchGrammar(Node s, String uri, boolean timeout) throws CatchEvent {
        return fetchOf(s, uri, Fetchable.TYPE_GRAMMAR);
    }

    /**
     * Resolves uri against the node's base, which is currURI's normalized URI; a malformed URI
     * becomes error.badfetch.
     */
    private FetchProperties.FetchEvent fetchOf(Node s, String uri, int type) throws CatchEvent {
        try {
            return fetch(new Fetchable(s.getXMLBase(this), uri, type), null);
        } catch (java.net.URISyntaxException e) {
            throw new CatchEvent(CatchEvent.ERROR_BADFETCH, uri, e);
        }
    }

    public URI getXMLBase(Node s) {
        // Every node gets the current document's normalized URI as its base; s is not consulted.
        return currURI == null ? null : currURI.normuri;
    }

    public Locale getXMLLang(Node s) {
        return Locale.getDefault();
    }

    /**
     * Only the leaf document has a parent, its application root. When the leaf has no application
     * attribute, run makes it its own root, so this gives the leaf itself.
     */
    public VXMLDocument getParentDoc(VXMLDocument d) {
        return d == leafDoc ? rootDoc : null;
    }

    public VXMLDocument getRootDoc() { return rootDoc; }
    public VXMLDocument getLeafDoc() { return leafDoc; }
    public Fetchable getRootURI() { return rootURI; }
    public Fetchable getLeafURI() { return leafURI; }
    public Fetchable getCurrURI() { return currURI; }
    public void setCurrItem(Node n) { currItem = n; }
    public Node getCurrItem() { return currItem; }
    public VarScope getScope() { return scope; }
    public void setScope(VarScope s) { scope = s; }
    public boolean isDisconnected() { return disconnected; }
    public VXIEventDispatcher getEventDispatcher() { return dispatcher; }
    public boolean isInSubDialog() { return depth > 0; }
    public View getView(int e) { return null; }

    public void breakBefore(Node source) {
        if (dispatcher.isDebugOn())
            dispatcher.breakpoint(source);
    }

    public HashMap getPlatformObjectMethods(String object) {
        return vb.sessionInfo == null ? null : vb.sessionInfo.getPlatformObjectMethods(object);
    }

    /** The value of the nearest <property> named n, from s up to the application root. */
    public String getProperty(Node s, String n) {
        // Walks from s up through its ancestors. At the top of the leaf document it steps to the
        // root document if that is a different document, so root properties are found last. The
        // nearest element with a match wins, and within one element the first <property> of that
        // name wins: a timeout set in both the form and the root document gives the form's value.
        for (Node e = s; e != null; e = e.p == null && e == leafDoc && rootDoc != leafDoc ? rootDoc : e.p)
            for (int i = 0; e.c != null && i < e.c.length; i++)
                if (e.c[i] instanceof Eproperty && n.equals(((Eproperty) e.c[i]).name))
                    return ((Eproperty) e.c[i]).value;
        return null;
    }

    /**
     * filter maps property names to defaults. Each name gets the nearest <property> value,
     * otherwise its default, so {timeout: 5s} with no <property> gives 5s.
     */
    public HashMap getProperties(Node clas, HashMap filter) {
        HashMap m = new HashMap();
        for (java.util.Iterator i = filter.keySet().iterator(); i.hasNext();) {
            String n = (String) i.next();
            String v = getProperty(clas, n);
            m.put(n, v != null ? v : filter.get(n));
        }
        return m;
    }

    // ------------------------------------------------------------------ output

    public void queuePrompt(Node s, String text) throws CatchEvent {
        // Blank or null text is dropped, which lets handle pass null to queue nothing.
        if (text == null || text.trim().length() == 0)
            return;
        // Without tts or ctrl the text is printed trimmed. Otherwise it goes to tts.speak as
        // given, and any speak failure becomes error.noresource.
        if (tts == null || ctrl == null) {
            System.out.println("PROMPT: " + text.trim());
            return;
        }
        try {
            tts.speak(text, null, true, TTSService.PLATFORM_VALUE);
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_NORESOURCE, e.getMessage(), e);
        }
    }

    public void queueAudio(Node source, String uri, FetchProperties.FetchEvent fe) throws CatchEvent {
        // In console mode only the URI is printed. Otherwise the clip plays relative to the node's
        // base with the fetch properties, and a failure becomes error.badfetch.
        if (aud == null || ctrl == null) {
            System.out.println("AUDIO: " + uri);
            return;
        }
        try {
            URI base = source.getXMLBase(this);
            aud.play(base == null ? null : base.toString(), uri, this, false, 0,
                     fe == null ? null : fe.getProperties());
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_BADFETCH, uri, e);
        }
    }

    /**
     * Blocks until ctrl reports that queued output is done. In console mode it returns at once,
     * because prompts were already printed.
     */
    public void waitForOutput() throws CatchEvent {
        try {
            if (ctrl != null)
                ctrl.waitForOutput();
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_NORESOURCE, e.getMessage(), e);
        }
    }

    // ------------------------------------------------------------------ input

    public com.ibm.vxi.srvc.Grammar addGrammar(Node source, Node tsvar, String guri, int exifver) throws CatchEvent {
        return addGrammarTo(source, guri, null);
    }

    public com.ibm.vxi.srvc.Grammar addGrammar(Node source, Node tsvar, String grammar) throws CatchEvent {
        return addGrammarTo(source, null, grammar);
    }

    public com.ibm.vxi.srvc.Grammar addGrammar(Node source, Node tsvar, FetchProperties.FetchEvent fe) throws CatchEvent {
        return addGrammarTo(source, fe.getURI(), null);
    }

    private com.ibm.vxi.srvc.Grammar addGrammarTo(Node source, String src, String text) throws CatchEvent {
        // A DTMF grammar goes to tel, and any other grammar to asr. For a <grammar> element the
        // mode attribute decides; for other sources it is "dtmf" anywhere in src or text. So
        // builtin:dtmf/digits goes to tel, builtin:grammar/digits goes to asr, and a link's
        // generated mode="dtmf" text goes to tel.
        boolean dtmf = source instanceof Egrammar ? "dtmf".equals(((Egrammar) source).mode) : (src != null ? src : text).indexOf("dtmf") >= 0;
        com.ibm.vxi.srvc.GrammarProcessor gp = dtmf ? (com.ibm.vxi.srvc.GrammarProcessor) tel : asr;
        // Without that processor or ctrl it returns null, so console mode registers no grammars.
        if (gp == null || ctrl == null)
            return null;
        try {
            String type = source instanceof Egrammar ? ((Egrammar) source).gtype : null;
            URI base = source.getXMLBase(this);
            com.ibm.vxi.srvc.Grammar g = gp.addGrammar(base == null ? null : base.toString(), src == null ? "" : src, text, 1.0f,
                    type, new Hashtable(), this, null);
            // Each grammar is recorded with its processor and its source node, so removeGrammar
            // can drop it and collectInput can map an input event back to its element.
            grammars.put(g, gp);
            grammarNodes.put(g, source);
            return g;
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_BADFETCH + ".grammar", e.getMessage(), e);
        }
    }

    /**
     * Removes every grammar added so far, not only those of source. A failure stops the loop and
     * becomes error.internal, and the maps are cleared only after all removals succeed.
     */
    public void removeGrammar(Node source) throws CatchEvent {
        try {
            for (java.util.Iterator i = grammars.keySet().iterator(); i.hasNext();) {
                com.ibm.vxi.srvc.Grammar g = (com.ibm.vxi.srvc.Grammar) i.next();
                ((com.ibm.vxi.srvc.GrammarProcessor) grammars.get(g)).removeGrammar(g);
            }
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_INTERNAL, e.getMessage(), e);
        }
        grammars.clear();
        grammarNodes.clear();
    }

    /**
     * Grammars are enabled only when ctrl exists, matching addGrammarTo, which adds none without
     * it.
     */
    public void enableGrammars() throws CatchEvent {
        if (tel != null && ctrl != null)
            tel.enableGrammars();
        if (asr != null && ctrl != null)
            asr.enableGrammars();
    }

    public void disableGrammars() throws CatchEvent {
        if (tel != null && ctrl != null)
            tel.disableGrammars();
        if (asr != null && ctrl != null)
            asr.disableGrammars();
    }

    /**
     * All listener callbacks funnel into input. disconnect sets the flag first and transfer stores
     * its event, so the waiting thread sees both when it wakes. This listener's audioEvent does
     * nothing; record installs its own listener.
     */
    public void dtmfInput(DTMFEvent e) { input(e); }
    public void speechInput(GrammarEvent e) { input(e); }
    public void audioEvent(AudEvent e) { }
    public void disconnect(DisconnectEvent e) { disconnected = true; input(e); }
    public void transfer(TransferEvent e) { transferEvent = e; input(e); }

    /**
     * Runs on the service's thread. The monitor makes the write visible to the thread waiting on
     * this, and notifyAll wakes it.
     */
    private synchronized void input(Object e) {
        input = e;
        notifyAll();
    }

    /**
     * Collects one input for the input item s against the grammars of s, its dialog and its
     * documents; gives the InputResult of a match, or throws noinput, nomatch or the hangup.
     */
    public InputResult collectInput(Node s) throws CatchEvent {
        // Grammars come from s and are then collected up through the dialog and the leaf document
        // to the root document, the same walk as getProperty. Egrammar.collect is called with true
        // only for s itself, and every <link> child met on the way is kept in order.
        ArrayList gs = new ArrayList();
        ArrayList links = new ArrayList();
        for (Node n = s; n != null; n = n.p == null && n == leafDoc && rootDoc != leafDoc ? rootDoc : n.p) {
            Egrammar.collect(n, gs, n == s);
            for (int i = 0; n.c != null && i < n.c.length; i++)
                if (n.c[i] instanceof Elink)
                    links.add(n.c[i]);
        }
        if (ctrl == null)
            return consoleInput(s, gs, links);
        Object ev;
        Node target;
        try {
            // input is cleared before any grammar listens, so an event left from an earlier
            // collect is not taken as this one.
            synchronized (this) {
                input = null;
            }
            for (int i = 0; i < gs.size(); i++) {
                Egrammar g = (Egrammar) gs.get(i);
                if (g.src != null)
                    addGrammar(g, null, g.src, 0);
                else
                    addGrammar(g, null, g.inline());
            }
            for (int i = 0; i < links.size(); i++) {
                Elink l = (Elink) links.get(i);
                for (int j = 0; l.c != null && j < l.c.length; j++)
                    if (l.c[j] instanceof Egrammar)
                        addGrammarTo(l.c[j], ((Egrammar) l.c[j]).src, ((Egrammar) l.c[j]).src == null ? ((Egrammar) l.c[j]).inline() : null);
                // A link's dtmf attribute becomes an inline DTMF grammar with one rule whose
                // single item is that key sequence; dtmf 9 gives <item>9</item>.
                if (l.dtmf != null)
                    addGrammarTo(l, null, "<grammar mode=\"dtmf\" root=\"l\"><rule id=\"l\"><item>" + l.dtmf + "</item></rule></grammar>");
            }
            // A typed field gets both builtin grammars: type digits adds builtin:dtmf/digits for
            // tel and builtin:grammar/digits for asr.
            if (s instanceof Efield && ((Efield) s).type != null) {
                addGrammarTo(s, "builtin:dtmf/" + ((Efield) s).type, null);
                addGrammarTo(s, "builtin:grammar/" + ((Efield) s).type, null);
            }
            // Egrammar.choices is asked twice, once with true and once with false, and each
            // non-null grammar it gives is added for s.
            for (int i = 0; i < 2; i++)
                if (Egrammar.choices(s, i == 0) != null)
                    addGrammarTo(s, null, Egrammar.choices(s, i == 0));
            com.ibm.vxi.srvc.GrammarProcessor[] gps = asr == null ? new com.ibm.vxi.srvc.GrammarProcessor[] {tel}
                    : new com.ibm.vxi.srvc.GrammarProcessor[] {tel, asr};
            for (int i = 0; i < gps.length; i++) {
                // Changes are committed on each processor before the grammars are enabled and
                // listening starts.
                gps[i].setGlobalRejectListener(this);
                gps[i].commitChanges();
            }
            enableGrammars();
            for (int i = 0; i < gps.length; i++)
                gps[i].startListening();
            // When ctrl reports that the input phase is over, the event may still be in flight
            // from a listener thread. So the code waits up to one more second in 100 ms slices,
            // and a null input after that counts as noinput below.
            ctrl.waitForInput();
            synchronized (this) {
                long end = System.currentTimeMillis() + 1000;
                while (input == null && System.currentTimeMillis() < end)
                    wait(100);
                ev = input;
            }
            for (int i = 0; i < gps.length; i++)
                gps[i].stopListening();
            // A hangup takes precedence over whatever event arrived.
            if (disconnected)
                throw new CatchEvent(CatchEvent.EVENT_HANGUP);
            // Read before the finally, whose removeGrammar clears grammarNodes.
            target = ev instanceof java.util.EventObject ? (Node) grammarNodes.get(((java.util.EventObject) ev).getSource()) : null;
        } catch (CatchEvent ce) {
            throw ce;
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_NORESOURCE, e.getMessage(), e);
        } finally {
            // Runs on every path, including errors, so no grammar stays active for the next item.
            removeGrammar(s);
        }
        // A match from a link's own grammar, or from a grammar inside a link, targets that link.
        // Anything else, including a source with no recorded node, targets s.
        target = target instanceof Elink ? target : target != null && target.p instanceof Elink ? target.p : s;
        // Only accepted results give an InputResult. No event, or a NOINPUT id, throws noinput,
        // and any other event, such as a rejected result, throws nomatch.
        if (ev instanceof DTMFEvent && ((DTMFEvent) ev).getId() == DTMFEvent.RESULT_ACCEPTED)
            return new InputResult(s, (DTMFEvent) ev, s, target);
        if (ev instanceof GrammarEvent && ((GrammarEvent) ev).getId() == GrammarEvent.RESULT_ACCEPTED)
            return new InputResult(s, (GrammarEvent) ev, s, target);
        if (ev == null || ev instanceof DTMFEvent && ((DTMFEvent) ev).getId() == DTMFEvent.RESULT_NOINPUT
                || ev instanceof GrammarEvent && ((GrammarEvent) ev).getId() == GrammarEvent.RESULT_NOINPUT)
            throw new CatchEvent(CatchEvent.EVENT_NOINPUT);
        throw new CatchEvent(CatchEvent.EVENT_NOMATCH);
    }

    /**
     * Reads one line. Its value comes first from s's grammars, then from each link in the order
     * links were met, matched either by its grammars or by exact equality with its dtmf attribute.
     */
    private InputResult consoleInput(Node s, ArrayList gs, ArrayList links) throws CatchEvent {
        String line;
        try {
            System.out.print("INPUT> ");
            System.out.flush();
            line = console.readLine();
        } catch (java.io.IOException e) {
            // A read error is treated like the end of input, so it hangs up.
            line = null;
        }
        if (line == null || line.trim().equals("hangup")) {
            disconnected = true;
            throw new CatchEvent(CatchEvent.EVENT_HANGUP);
        }
        line = line.trim();
        if (line.length() == 0)
            throw new CatchEvent(CatchEvent.EVENT_NOINPUT);
        String value = Egrammar.match(s, bySrc(gs), line);
        Node target = s;
        for (int i = 0; value == null && i < links.size(); i++) {
            Elink l = (Elink) links.get(i);
            ArrayList lgs = new ArrayList();
            Egrammar.collect(l, lgs, true);
            // target moves to each link tried, but it matters only when the loop stops on a match,
            // because otherwise nomatch is thrown.
            value = line.equals(l.dtmf) ? line : Egrammar.match(l, bySrc(lgs), line);
            target = l;
        }
        if (value == null)
            throw new CatchEvent(CatchEvent.EVENT_NOMATCH);
        // The kind follows the typed line, not the grammar that matched: "123" becomes a DTMF
        // event, and "yes" becomes speech with one alternative at confidence 1.
        if (line.matches("[0-9*#]+"))
            return new InputResult(s, new DTMFEvent(TYPED, DTMFEvent.RESULT_ACCEPTED, line, value), s, target);
        return new InputResult(s, new GrammarEvent(TYPED, GrammarEvent.RESULT_ACCEPTED, new String[] {line},
                new float[] {1.0f}, new String[] {value}), s, target);
    }

    /** Fetches and parses the grammars by src in gs (a builtin one stays): matched as the same grammars inline. */
    private ArrayList bySrc(ArrayList gs) throws CatchEvent {
        // Changes gs in place and returns it. Each fetched entry is replaced at the same index, so
        // grammar order is kept.
        for (int i = 0; i < gs.size(); i++) {
            Egrammar g = (Egrammar) gs.get(i);
            if (g.src != null && !g.src.startsWith("builtin:"))
                gs.set(i, Egrammar.parse(fetchGrammar(g, g.src, false)));
        }
        return gs;
    }

    /**
     * Without aud or ctrl, a console line stands for the recording and the result is empty, with
     * zero duration and no data.
     */
    public RecordResult record(Node src) throws CatchEvent {
        Erecord r = (Erecord) src;
        if (aud == null || ctrl == null) {
            recordInput(src);
            return new RecordResult(src, new com.ibm.vxi.srvc.aud.RecordInfo(0L, 0, false), null, null, null, null);
        }
        try {
            // Cleared so that only an audio event from this recording ends the wait below.
            synchronized (this) {
                input = null;
            }
            // the audio service records under its first argument (the type is the second): a
            // session "ibmvar:" URI, which the audio cache gives a file and <audio expr> plays
            String uri = "ibmvar:" + r.name + "?" + (r.type != null ? r.type : "audio/basic");
            // This listener routes audio events into input, because the session's own audioEvent
            // ignores them.
            aud.record(uri, r.type, new AudListener() {
                public void audioEvent(AudEvent e) { input(e); }
            }, r.maxtime, r.beep, 0L);
            ctrl.waitForInput();
            AudEvent ev;
            synchronized (this) {
                // Waits until input holds an AudEvent, rechecking every second. Other input, such
                // as a DTMF event, does not end this wait.
                while (!(input instanceof AudEvent))
                    wait(1000);
                ev = (AudEvent) input;
            }
            // An event without RecordInfo becomes error.noresource with the service's problem code
            // as message.
            if (ev.getRecordInfo() == null)
                throw new CatchEvent(CatchEvent.ERROR_NORESOURCE, String.valueOf(ev.getProblem()));
            return new RecordResult(src, ev.getRecordInfo(), null, null, null, uri);
        } catch (CatchEvent ce) {
            throw ce;
        } catch (Exception | com.ibm.vxi.srvc.ServiceStateError e) {
            throw new CatchEvent(CatchEvent.ERROR_NORESOURCE, e.getMessage(), e);
        }
    }

    /** Lets the caller speak for a record when there is no audio service: a line is the recording. */
    private void recordInput(Node s) throws CatchEvent {
        // The line's content is discarded. Only the end of input matters, and it hangs up.
        System.out.println("RECORD: " + ((Erecord) s).name);
        try {
            if (console.readLine() == null) {
                disconnected = true;
                throw new CatchEvent(CatchEvent.EVENT_HANGUP);
            }
        } catch (java.io.IOException e) {
            throw new CatchEvent(CatchEvent.ERROR_NORESOURCE, e.getMessage(), e);
        }
    }

    /**
     * Returns null without an audio service.
     */
    public InputStream getRecording(String name) throws CatchEvent {
        try {
            return aud == null ? null : aud.getRecording(name);
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_NORESOURCE, e.getMessage(), e);
        }
    }

    public TransferResult transfer(Node s) throws CatchEvent {
        Etransfer t = (Etransfer) s;
        // A destexpr is evaluated in the current scope and wins over dest.
        String dest = t.destexpr != null ? (String) scope.eval(t.destexpr) : t.dest;
        if (tel == null || ctrl == null) {
            System.out.println("TRANSFER: " + dest + (t.bridge ? " (bridge)" : ""));
            // Console mode only prints the destination and reports near_end_disconnect with zero
            // duration.
            return new TransferResult(s, 0L, "near_end_disconnect", null, "near_end_disconnect");
        }
        try {
            synchronized (this) {
                transferEvent = null;
            }
            tel.transfer(dest, t.bridge, t.maxtime, t.connecttimeout, null, this);
            ctrl.waitForInput();
            synchronized (this) {
                // Waits until the transfer callback stores its event, rechecking every second.
                while (transferEvent == null)
                    wait(1000);
            }
            // A TransferException in the event's data becomes a CatchEvent named by its error
            // code.
            if (transferEvent.getData() instanceof com.ibm.vxi.srvc.tel.TransferException)
                throw new CatchEvent(((com.ibm.vxi.srvc.tel.TransferException) transferEvent.getData()).getErrorCode(),
                        ((Exception) transferEvent.getData()).getMessage());
            // A failed transfer reports "unknown"; any other outcome reports near_end_disconnect.
            String result = transferEvent.getId() == TransferEvent.TRANSFER_FAILURE ? "unknown" : "near_end_disconnect";
            // A blind transfer leaves the call, so the session is marked disconnected and the
            // transfer event goes through handle like any other event. Only a bridged transfer
            // returns a result, and its duration comes from the event.
            if (!t.bridge) {
                disconnected = true;
                throw new CatchEvent(CatchEvent.EVENT_TRANSFER);
            }
            return new TransferResult(s, transferEvent.getDuration(), result, null, result);
        } catch (CatchEvent ce) {
            throw ce;
        } catch (Exception e) {
            // Any other failure becomes error.connection.
            throw new CatchEvent("error.connection", e.getMessage(), e);
        }
    }

    public void disconnect(Node s) throws CatchEvent {
        // Queued output is flushed only while the call is still up. disconnected is set before
        // tel.disconnect, so it stays set even if hanging up fails.
        if (!disconnected)
            waitForOutput();   // the prompts queued before the <disconnect> play before the hang-up
        disconnected = true;
        try {
            if (tel != null && ctrl != null)
                tel.disconnect();
        } catch (Exception e) {
            throw new CatchEvent(CatchEvent.ERROR_INTERNAL, e.getMessage(), e);
        }
    }

    /**
     * Rebuilds application.lastresult$ for each input. It is cleared, recreated as a one-element
     * array, and element 0 gets utterance, inputmode and interpretation; the same values are also
     * copied onto the array itself. app is always set by run before any dialog collects input.
     */
    public void setApplicationLastResult(InputResult ir) throws CatchEvent {
        Object v = ir.getData();
        app.setVarValue("lastresult$", null);
        app.eval("lastresult$ = new Array(); lastresult$[0] = new Object()");
        app.setValue("lastresult$[0]", "utterance", v);
        app.setValue("lastresult$[0]", "inputmode", ir.getInputmode());
        app.setValue("lastresult$[0]", "interpretation", ir.getInterpretation());
        app.setValue("lastresult$", "utterance", v);   // the array carries element 0's properties too
        app.setValue("lastresult$", "inputmode", ir.getInputmode());
        app.setValue("lastresult$", "interpretation", ir.getInterpretation());
    }

    // ------------------------------------------------------------------ running

    /**
     * Runs the application from childDoc (whose root is appRoot) until it exits or hangs up; the
     * Result is the EXIT or DISCONNECT result that ended it.
     */
    public Result run(VXMLDocument appRoot, Fetchable appRootURI, VXMLDocument childDoc, Fetchable childAppURI, HashMap params) throws CatchEvent {
        // Only the outermost run starts the session; nested subdialog runs reuse it.
        if (depth == 0)
            start();
        Fetchable next = childAppURI;
        VXMLDocument d = childDoc;
        Node dialog = null;
        // A non-null d means a document to enter. Otherwise the loop stays in the current document
        // and runs dialog.
        while (true) {
            if (d != null) {
                leafDoc = d;
                leafURI = next;
                currURI = next;
                Evxml v = (Evxml) d.c[0];
                // The root URI is resolved against the leaf's URI. A leaf without an application
                // attribute is its own root.
                Fetchable ru = v.application == null ? next : fetchable(next, v.application);
                // The application scope and root document are kept while the root fetch URI stays
                // the same. A new root, or app cleared by a goto whose isPreserveRootContext is
                // false or by subdialog, rebuilds them, so going from a.vxml to b.vxml that share
                // root.vxml keeps application variables.
                if (app == null || rootURI == null || !rootURI.fetchuri.equals(ru.fetchuri)) {
                    rootURI = ru;
                    rootDoc = v.application == null ? d : fetchDocument(v, ru, false, null);
                    app = newScope(session, VarScope.SCOPE_APPLICATION);
                    // lastresult$ exists before the root document's vars and scripts run.
                    app.eval("var lastresult$ = new Array()");
                    // The root's vars and scripts run in app only when the root is a separate
                    // document. A leaf that is its own root runs them into doc below.
                    if (rootDoc != d)
                        initScope(rootDoc.c[0], app);
                }
                // Each document entered gets a fresh document scope, even when the same document
                // is entered again.
                doc = newScope(app, VarScope.SCOPE_DOCUMENT);
                initScope(v, doc);
                // The URI fragment chooses the dialog by id, so main.vxml#ask selects the dialog
                // with id ask. Without a fragment the first dialog runs.
                dialog = Evxml.dialog(v, next.normuri.getFragment());
                if (dialog == null)
                    throw new CatchEvent(CatchEvent.ERROR_BADFETCH, "no dialog " + next.normuri);
                // Cleared so that later passes stay in this document until a goto names another.
                d = null;
            }
            Result r = runDialog(dialog);
            // A dialog transition stays in this document with the new dialog. A document
            // transition sets next and d, and the old leaf is announced as unloaded.
            if (r instanceof GotoResult && ((GotoResult) r).isDialogTransition()) {
                dialog = (Node) r.getData();
            } else if (r instanceof GotoResult) {
                GotoResult g = (GotoResult) r;
                next = (Fetchable) g.getData();
                d = g.getDocument();
                if (!g.isPreserveRootContext())
                    app = null;
                dispatcher.documentUnload(leafDoc, leafURI);
            } else {
                // A nested run returns at once, and only the outermost run waits for queued
                // output.
                if (depth > 0)
                    return r;
                if (!disconnected)
                    waitForOutput();   // the prompts queued last play before the end
                return r;
            }
        }
    }

    /** Starts the session: the session variables of the call. */
    private void start() throws CatchEvent {
        // Announces the start, names the session scope, and fills session.connection from the
        // call. Each TelService name loses its leading "session." and is split at its last dot
        // into an object path and a property, so a name session.a.b.c sets property c of a.b.
        dispatcher.browserStarted(this);
        session.setScopeNameSelf(VarScope.SCOPE_SESSION);
        session.eval("var connection = {local: {}, remote: {}, protocol: {}}");
        String[] vars = {TelService.$local$uri, TelService.$remote$uri, TelService.$protocol$name,
                         TelService.$protocol$version, TelService.$redirect, TelService.$aai, TelService.$originator};
        // Without tel the loop is skipped. A variable whose lookup fails is left out, and the
        // others are still read.
        for (int i = 0; tel != null && i < vars.length; i++) {
            try {
                String n = vars[i].substring("session.".length());
                String v = tel.getSessionVar(vars[i]);
                if (v != null)
                    session.setValue(n.substring(0, n.lastIndexOf('.')), n.substring(n.lastIndexOf('.') + 1), v);
            } catch (Exception e) {
                // no call: the session variables stay undefined
            }
        }
    }

    /**
     * Runs a subdialog in a new execution context (its own application, document and dialog
     * scopes and counters) with its params; gives the exit or hangup that ended it, or null after
     * its return has set the subdialog's variable (or throws the event it returned).
     */
    private Result subdialog(Esubdialog sd, String name, VarScope dscope) throws CatchEvent {
        HashMap p = new HashMap();
        // Params are evaluated in the caller's scope before anything is switched. expr wins over
        // value.
        for (int i = 0; sd.c != null && i < sd.c.length; i++)
            if (sd.c[i] instanceof Eparam) {
                Eparam e = (Eparam) sd.c[i];
                p.put(e.name, e.expr != null ? scope.evalAsObject(e.expr) : e.value);
            }
        Fetchable f = fetchable(currURI, sd.srcexpr != null ? (String) scope.eval(sd.srcexpr) : sd.src);
        // A src with the same fetch URI as the current leaf reuses the parsed leaf instead of
        // fetching it again.
        VXMLDocument d = f.fetchuri.equals(leafURI.fetchuri) ? leafDoc : fetchDocument(sd, f, true, null);
        // counters are copied, because the nested runDialog clears them.
        Object[] saved = {app, doc, rootDoc, leafDoc, rootURI, leafURI, currURI, new HashMap(counters)};
        Result r;
        // A null app makes run build a fresh application scope and root document for the
        // subdialog.
        app = null;
        params = p;
        depth++;
        try {
            r = run(null, null, d, f, p);
        } finally {
            depth--;
            params = null;
            app = (VarScope) saved[0];
            doc = (VarScope) saved[1];
            rootDoc = (VXMLDocument) saved[2];
            leafDoc = (VXMLDocument) saved[3];
            rootURI = (Fetchable) saved[4];
            leafURI = (Fetchable) saved[5];
            currURI = (Fetchable) saved[6];
            counters.clear();
            counters.putAll((HashMap) saved[7]);
            scope = dscope;
        }
        // Non-return results, such as an exit or a hangup, pass to the caller's runDialog, which
        // returns them.
        if (r.getType() != Result.RETURN_RESULT)
            return r;
        Object[] ret = (Object[]) r.getData();
        // An event named by the <return> is thrown in the caller, so the caller's handlers for the
        // subdialog item see it.
        if (ret[0] != null)
            throw new CatchEvent((String) ret[0], (String) ret[1]);
        // The variable becomes an object with one property per namelist name: namelist "a b" gives
        // name.a and name.b.
        dscope.newObject(name);
        HashMap values = (HashMap) ret[2];
        for (java.util.Iterator i = values.keySet().iterator(); i.hasNext();) {
            String n = (String) i.next();
            dscope.setValue(name, n, values.get(n));
        }
        return null;
    }

    private Fetchable fetchable(Fetchable base, String uri) throws CatchEvent {
        try {
            // Resolves against base.normuri as a VoiceXML fetch, and a malformed URI becomes
            // error.badfetch.
            return new Fetchable(base.normuri, uri, Fetchable.TYPE_VXML);
        } catch (java.net.URISyntaxException e) {
            throw new CatchEvent(CatchEvent.ERROR_BADFETCH, uri, e);
        }
    }

    private VarScope newScope(VarScope parent, String name) {
        // Chains a new scope to parent. A dialog scope's parent is doc, whose parent is app, whose
        // parent is session.
        VarScope s = new VarScope();
        s.setParent(parent);
        s.setScopeName(name);
        s.setScopeNameSelf(name);
        return s;
    }

    /** Runs the <var>, <script> (and <property>) children of n in s, in document order. */
    private void initScope(Node n, VarScope s) throws CatchEvent {
        // Only <var> and <script> children run; <property> elements are read later by getProperty.
        // scope is swapped so that those elements write into s, and it is restored even on error.
        VarScope old = scope;
        scope = s;
        try {
            for (int i = 0; n.c != null && i < n.c.length; i++)
                if (n.c[i] instanceof Evar || n.c[i] instanceof Escript)
                    n.c[i].exec(this);
        } finally {
            scope = old;
        }
    }

    /**
     * The form interpretation algorithm on one form or menu: the Result is a goto to another
     * dialog or document, an exit or the hangup; null when the dialog has nothing left to do.
     */
    Result runDialog(Node dialog) throws CatchEvent {
        // Each entry into a dialog gets a fresh dialog scope and empty counters, so prompt and
        // event counts start again.
        VarScope dscope = newScope(doc, VarScope.SCOPE_DIALOG);
        scope = dscope;
        counters.clear();
        dialog.breakBefore(this);
        Node[] items = dialog.c == null ? new Node[0] : dialog.c;
        // Form items declare their variables from expr. Dialog-level vars named by a subdialog
        // param take the param's value instead of running, and other vars and scripts run in the
        // dialog scope in document order.
        for (int i = 0; i < items.length; i++) {
            Node n = items[i];
            if ((n.clas & Node.CLAS_FORMITEM) != 0) {
                String name = Eform.itemName(n);
                dscope.setVarExpr(name, n.getAttributeAsString(AttrType.A_EXPR));
            } else if (n instanceof Evar && params != null && params.containsKey(((Evar) n).name)) {
                dscope.setVarValue(((Evar) n).name, params.remove(((Evar) n).name));   // a subdialog's param
            } else if (n instanceof Evar || n instanceof Escript) {
                n.exec(this);
            }
        }
        Node next = null;
        // When true, the next collect plays the item's prompts.
        boolean reprompt = true;
        while (true) {
            scope = dscope;
            // A form-item goto names the next item directly, skipping select and its cond.
            Node item = next != null ? next : select(dialog, items, dscope);
            next = null;
            // With nothing selectable, a menu gives null and a form gives EXIT.
            if (item == null)
                return dialog instanceof Emenu ? null : Result.EXIT;
            if (disconnected && (item == dialog || (item.clas & Node.CLAS_INPUT) != 0))
                return new Result(item, Result.DISCONNECT_RESULT, null);   // no input after a hangup
            currItem = item;
            Result r;
            try {
                r = collect(dialog, item, dscope, reprompt);
                reprompt = true;
            } catch (CatchEvent ce) {
                // The loop keeps handling until a handler finishes without throwing.
                for (r = null; true;) {
                    try {
                        scope = dscope;
                        r = handle(ce, item);
                        break;
                    } catch (CatchEvent in) {
                        ce = in;   // an event thrown by a handler is handled in turn
                    }
                }
                // Prompts play again after a REPROMPT result, or after any event other than
                // noinput, nomatch and help. If one of those three is handled without a reprompt,
                // for example a noinput whose handler queues text and returns null, the next
                // collect goes straight to input.
                reprompt = r != null && r.getType() == Result.REPROMPT_RESULT || !isInputEvent(ce);
                // A REPROMPT becomes null, so the loop selects again and the same item, with its
                // variable still unset, comes back.
                if (r != null && r.getType() == Result.REPROMPT_RESULT)
                    r = null;
            }
            if (r instanceof GotoResult && ((GotoResult) r).isFormItemTransition()) {
                next = (Node) r.getData();
                continue;
            }
            // Any other result ends the dialog.
            if (r != null)
                return r;
        }
    }

    /** Whether a handler of the events in names (all events when none) catches the event ev. */
    static boolean catches(String names, String ev) {
        // A handler with no event names catches everything. A name catches the event itself or any
        // event it prefixes at a dot, so "error" and "error." catch error.badfetch but "error"
        // does not catch errors.
        java.util.StringTokenizer st = new java.util.StringTokenizer(names == null ? "" : names);
        if (!st.hasMoreTokens())
            return true;
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (ev.equals(t) || ev.startsWith(t.endsWith(".") ? t : t + "."))
                return true;
        }
        return false;
    }

    /**
     * These three events count as input events: by default they reprompt, and handling them
     * without a reprompt keeps prompts quiet.
     */
    private static boolean isInputEvent(CatchEvent ce) {
        String e = ce.getThrown();
        return e.equals(CatchEvent.EVENT_NOINPUT) || e.equals(CatchEvent.EVENT_NOMATCH) || e.equals(CatchEvent.EVENT_HELP);
    }

    /** The first form item whose variable is undefined and whose cond is true. */
    private Node select(Node dialog, Node[] items, VarScope dscope) throws CatchEvent {
        // A menu always selects itself, so it runs until a result ends it.
        if (dialog instanceof Emenu)
            return dialog;
        for (int i = 0; i < items.length; i++) {
            Node n = items[i];
            if ((n.clas & Node.CLAS_FORMITEM) == 0 || dscope.isDefined(Eform.itemName(n)))
                continue;
            String cond = n.getAttributeAsString(AttrType.A_COND);
            // cond is evaluated in scope, which runDialog has set to the dialog scope.
            if (cond == null || scope.toBoolean(scope.evalAsObject(cond)))
                return n;
        }
        return null;
    }

    /** Runs one form item: a block's content, or an input item's prompts, input and filled. */
    private Result collect(Node dialog, Node item, VarScope dscope, boolean prompts) throws CatchEvent {
        String name = Eform.itemName(item);
        if (item instanceof Eblock) {
            // The block's variable is set before its content runs, so select does not pick it
            // again.
            dscope.setValue(name, Boolean.TRUE);
            return result(((Eblock) item).exec(this));
        }
        item.breakBefore(this);
        // The count rises on every visit, even when prompts are skipped. On a third visit the
        // count is 3, so with prompts of count 1 and 2 the count-2 prompts play.
        int count = count(name);
        if (prompts) {
            Result r = Eprompt.play(this, item, count);
            if (r != null)
                return r;
        }
        if (item instanceof Erecord) {
            // Output is flushed first, so the recording does not overlap the prompts.
            waitForOutput();
            RecordResult rr = record(item);
            // The value is the recording data; in console mode, with no data, it is the element's
            // name.
            dscope.setValue(name, rr.getData() != null ? rr.getData() : ((Erecord) item).name);
            dscope.newObject(name + "$");
            dscope.setValue(name + "$", "duration", rr.getDuration());
            dscope.setValue(name + "$", "size", rr.getSize());
        } else if (item instanceof Esubdialog) {
            // A null result means the returned values are already in the variable, so filled runs.
            Result r = subdialog((Esubdialog) item, name, dscope);
            if (r != null)
                return r;
        } else if (item instanceof Etransfer) {
            // Prompts finish before the call is transferred.
            waitForOutput();
            TransferResult tr = transfer(item);
            dscope.setValue(name, tr.getData());
            dscope.newObject(name + "$");
            dscope.setValue(name + "$", "duration", tr.getDuration());
        } else {
            InputResult ir = collectInput(item);
            // lastresult$ is updated before the link or menu dispatch, so both can read it.
            setApplicationLastResult(ir);
            // A link match runs the link and skips the form variable and filled.
            if (ir.getTargetNode() instanceof Elink)
                return result(ir.getTargetNode().exec(this));
            if (dialog instanceof Emenu) {
                // The choice is picked by the interpretation as a string. With no choice the
                // result is null and the loop selects the menu again.
                Echoice ch = Emenu.choice((Emenu) dialog, String.valueOf(ir.getInterpretation()));
                return ch == null ? null : result(ch.exec(this));
            }
            // a grammar without tags gives an empty script: the value is then the utterance
            Object v = ir.getInterpretation() != null && ir.getInterpretation().length() > 0 ? interpretation(ir.getInterpretation()) : ir.getData();
            // name$ holds the utterance, the input mode and a fixed confidence of 1.0.
            dscope.setValue(name, v);
            dscope.newObject(name + "$");
            dscope.setValue(name + "$", "utterance", ir.getData());
            dscope.setValue(name + "$", "inputmode", ir.getInputmode());
            dscope.setValue(name + "$", "confidence", new Double(1.0));
        }
        // Record, subdialog, transfer and field input all reach filled. Blocks, links, menus and
        // early results do not.
        return Efilled.run(this, dialog, item, name);
    }

    /**
     * The value of a semantic interpretation script: what it assigns to out, else the script's own
     * value; a tag that is no script is the value itself.
     */
    private Object interpretation(String si) {
        // The script is embedded in a single-quoted JavaScript string. Backslashes are escaped
        // first so the later escapes are not doubled, then quotes and line breaks, so out='yes'
        // becomes out=\'yes\'. A script that throws leaves v$ undefined. If out and v$ are both
        // undefined, the text itself is the value, so a tag pizza naming no variable gives
        // "pizza".
        try {
            Object out = scope.evalAsObject("(function(){var out, v$;\ntry { v$ = eval('" + si.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r") + "'); } catch (e) {}\nreturn out === undefined ? v$ : out;})()");
            return out == null || out instanceof org.mozilla.javascript.Undefined ? si : out;
        } catch (CatchEvent e) {
            return si;
        }
    }

    /**
     * A non-Result value, such as a queued prompt's text or null, means no result.
     */
    private static Result result(Object r) {
        return r instanceof Result ? (Result) r : null;
    }

    /** Counts one more visit of name (a form item, or a form item and an event); gives the count. */
    int count(String name) {
        // Keys are item names for prompt counts and "item event" for event counts, so the first
        // nomatch on field f is key "f nomatch" with count 1.
        Integer n = (Integer) counters.get(name);
        n = new Integer(n == null ? 1 : n.intValue() + 1);
        counters.put(name, n);
        return n.intValue();
    }

    /**
     * Runs the handler that the event selects, looking from the form item out to the application
     * root: the handlers whose event is a prefix of it (or that catch all), cond true, with the
     * highest count not above the event's count. Without one the platform default runs: noinput,
     * nomatch and help reprompt, other events exit.
     */
    Result handle(CatchEvent ce, Node item) throws CatchEvent {
        String ev = ce.getThrown();
        // A hangup or transfer marks the session disconnected before any handler runs, so the
        // default ending is DISCONNECT.
        if (ev.equals(CatchEvent.EVENT_HANGUP) || ev.equals(CatchEvent.EVENT_TRANSFER))
            disconnected = true;
        int count = count(Eform.itemName(item) + " " + ev);
        // The nearer element wins. Its best handler runs even if an outer element has a closer
        // count.
        for (Node n = item; n != null; n = n.p == null && n == leafDoc && rootDoc != leafDoc ? rootDoc : n.p) {
            Ecatch best = null;
            for (int i = 0; n.c != null && i < n.c.length; i++) {
                if (!(n.c[i] instanceof Ecatch))
                    continue;
                Ecatch h = (Ecatch) n.c[i];
                // Within one element, the highest count not above the event count wins, and the
                // first in document order wins a tie. cond is evaluated only for a handler that
                // would otherwise win. With catches of count 1 and 3 and an event count of 2, the
                // count-1 handler is picked.
                if (h.count <= count && catches(h.event, ev) && (best == null || h.count > best.count)
                        && (h.cond == null || scope.toBoolean(scope.evalAsObject(h.cond))))
                    best = h;
            }
            if (best != null) {
                VarScope old = scope;
                // The handler runs in an anonymous scope holding _event and _message, and the old
                // scope is restored in the finally.
                scope = newScope(old, VarScope.SCOPE_ANONYMOUS);
                scope.setValue(Vscope._EVENT, ev);
                scope.setValue(Vscope._MESSAGE, ce.getMessage());
                try {
                    Object r = best.exec(this);
                    return r instanceof Result ? (Result) r : null;
                } finally {
                    scope = old;
                }
            }
        }
        // A null text queues nothing, so only help speaks a default message.
        if (isInputEvent(ce) && !disconnected) {
            queuePrompt(item, ev.equals(CatchEvent.EVENT_HELP) ? "No help is available." : null);
            return new Result(item, Result.REPROMPT_RESULT, null);
        }
        // Unhandled events other than exit are printed. The dialog then ends with EXIT, or with
        // DISCONNECT after a hangup.
        if (!disconnected && !ev.equals(CatchEvent.EVENT_EXIT))
            System.out.println("EVENT: " + ev + " " + ce.getMessage());
        return new Result(item, disconnected ? Result.DISCONNECT_RESULT : Result.EXIT_RESULT, null);
    }

    static String text(Node n) {
        // Concatenates character data depth-first, including the text of nested elements.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; n.c != null && i < n.c.length; i++)
            if (n.c[i] instanceof TcharData)
                sb.append(n.c[i].toString());
            else
                sb.append(text(n.c[i]));
        return sb.toString();
    }

    static Object evalScript(VarScope s, String script) throws CatchEvent {
        // Runs the script in s and returns the value of the evaluation.
        return s.eval(new StringReader(script));
    }
}
