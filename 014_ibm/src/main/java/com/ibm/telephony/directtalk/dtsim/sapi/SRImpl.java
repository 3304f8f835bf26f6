package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.EventGetterSupport;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * This class provides the implementation of a speech-to-text engine. It initialises the engine and communicates with
 * the speech engine through native methods.
 *
 * Engines are pooled: getEngine re-uses a free engine of the requested type where one exists, and releaseEngine
 * returns an engine to the pool of free engines.
 */
public class SRImpl implements Runnable {

    public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/SRImpl.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:30:59 extracted 04/01/14 20:10:23";
    public static final String copyright = "Licensed Materials - Property of Acme Ltd. 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

    /**
     * Constants that indicate some of the SAPI grammar formats.
     */
    public static final int SAPI_GRAMMAR = 0;
    /**
     * These values are passed as the fmt argument of nativeLoadGrammar to say which form the
     * grammar data is in.
     */
    public static final int NATIVE_GRAMMAR = 1;

    /**
     * Vector containing all the engines that are currently in use.
     */
    protected static Vector busyEngines = new Vector();

    /**
     * Vector containing all the engines that have been allocated and then released.
     */
    protected static Vector freeEngines = new Vector();

    /**
     * An array containing information about all the installed SAPI engines. This is populated when the class is
     * initialised.
     */
    protected static SRModeInfo [] engineModes = null;

    /**
     * Location for temporary files
     */
    protected static String tempFileDir;

    /**
     * Flag to indicate whether the static initialisation has been performed (init() method called).
     */
    private static boolean initialised = false;

    /**
     * Mode information for this recogniser.
     */
    protected SRModeInfo mode;

    /**
     * Boolean to indicate whether the recogniser has been closed.
     */
    protected boolean closed = false;

    /**
     * PlugIn interface to allow tracing.
     */
    protected PlugIn pi;

    /**
     * Vector containing all the SRListener objects that have registered with this recogniser. These will be called as
     * events occur in the speech recognition process.
     */
    protected Vector listeners = new Vector();

    /**
     * Queues posted events so that they are delivered to the listeners on the event thread.
     */
    protected EventGetterSupport evtSupport = new EventGetterSupport();

    /**
     * Vector containing all the currently loaded grammars.
     */
    protected Vector
    grammars = new Vector();

    /**
     * Boolean flag that signifies if the event processing thread for this object is running. The constructor code waits
     * until runThreadRunning is true before continuing.
     */
    protected boolean runThreadRunning;

    /**
     * The event processing thread for this object.
     */
    private Thread eventThread;

    /**
     * Address of the native structures corresponding to this object.
     */
    protected long peer;

    /**
     * Initialises the class by obtaining the list of installed engine modes.
     *
     * @param pi PlugIn
     * @throws PlugInException
     */
    public static synchronized void init(PlugIn pi) throws PlugInException {
        // Later calls return at once. If listModes throws, initialised stays false, so the next
        // call tries again.
        if (initialised) return;
        // listModes throws when no engines are installed, so engineModes is never left empty after
        // a successful init.
        engineModes = listModes();
        initialised = true;
    }

    /**
     * Returns information from the grammar engine about available engine modes.
     *
     * @throws PlugInException If no speech recognition engines are installed
     * @return SRModeInfo []
     */
    public static SRModeInfo [] listModes() throws PlugInException {
        SRModeInfo [] ml = nativeListModes();
        // A null list and an empty list from the native call are treated the same way: no engines
        // installed.
        if (ml == null || ml.length == 0) {
            throw new PlugInException(101, "No speech recognition engines installed.");
        }
        return ml;
    }


    /**
     * Factory method for getting an engine object. The caller passes the mode GUID of the engine required.
     * If there is no free engine object that matches this GUID, a new one is created. The
     * <code>releaseEngine</code> method should be called when the caller has finished with the engine instance.
     *
     * @param pi PlugIn interface for tracing
     * @param guidMode Mode GUID for the engine required
     * @throws PlugInException May be thrown by engine creation if engine not available
     * @return SRImpl
     */
    public static SRImpl getEngine(PlugIn pi, Guid guidMode) throws PlugInException {
        if (pi.isTracing()) {
            pi.traceEntry(0, "SRImpl.getEngine");
        }
        SRImpl spEngine = null;
        // This fills engineModes, which getMode reads without a null check.
        init(pi);
        // findFreeEngine moves a matching engine from the free list to the busy list under the
        // class lock, so it is claimed atomically. This method itself is not synchronized, so two
        // callers that both find no free engine each create a new one.
        spEngine = findFreeEngine(pi, guidMode);
        if (spEngine == null) {
            // Free engine of the right type not found
            SRModeInfo modeInfo = getMode(pi, guidMode);
            spEngine = new SRImpl(pi, modeInfo);
        }
        if (pi.isTracing()) {
            pi.traceExit(0, "SRImpl.getEngine");
        }
        return spEngine;
    }

    /**
     * Returns the first free engine, in release order, whose mode GUID matches, or null. The
     * engine found is moved to the busy list before the lock is released.
     */
    private static synchronized SRImpl findFreeEngine(PlugIn pi, Guid guidMode) {
        SRImpl engineRef = null;
        for (int i=0; i<freeEngines.size(); i++) {
            SRImpl se = (SRImpl)freeEngines.elementAt(i);
            if (se.mode.guidMode.equals(guidMode)) {
                engineRef = se;
                break;
            }
        }
        if (engineRef != null) {
            // Free engine of the right type found
            unregisterFreeEngine(engineRef);
            registerBusyEngine(engineRef);
        }
        return engineRef;
    }

    private static synchronized SRImpl findFreeEngine(PlugIn pi, long language, String prodName) throws PlugInException {
        SRImpl engineRef = null;
        for (int i=0; i<freeEngines.size(); i++) {
            SRImpl se = (SRImpl)freeEngines.elementAt(i);
            // The language ID must be equal. A null or empty prodName matches any product;
            // otherwise the product names are compared ignoring case.
            if (se.mode.language == language &&
                (prodName == null ||
                 prodName.equals("") ||
                 prodName.equalsIgnoreCase(se.mode.prodName))) {
                engineRef = se;
                break;
            }
        }
        if (engineRef != null) {
            // Free engine of the right type found
            unregisterFreeEngine(engineRef);
            registerBusyEngine(engineRef);
        }
        return engineRef;
    }

    /**
     * Factory method for getting an engine object. The caller passes the product name and locale of the engine
     * required. If there is no free engine object that matches these, a new one is created. The
     * <code>releaseEngine</code> method should be called when the caller has finished with the engine instance.
     *
     * @param pi PlugIn interface for tracing
     * @param prodName String with product name of the engine, or null or empty for any product
     * @param locale Locale required
     * @param libm LanguageMap[]
     * @throws PlugInException May be thrown by engine creation if engine not available
     * @return SRImpl
     */
    public static synchronized SRImpl getEngine(PlugIn         pi,
                                                String         prodName,
                                                Locale         locale,
                                                LanguageMap [] libm) throws PlugInException
    {
        // This overload is synchronized as a whole, so the class lock is held while a new engine
        // is constructed. All other pool operations wait until its event thread is running.
        if (pi.isTracing()) {
            pi.traceEntry(0, "SRImpl.getEngine");
        }

        SRImpl spEngine = null;

        // Make sure initialisation done (lists of engine modes obtained if not already done)
        init(pi);

        // Translate Locale to language ID
        long language = DTSimPIMisc.localeToWin32Langid(pi, locale, libm);

        // Ok, now try and find free engine
        spEngine = findFreeEngine(pi, language, prodName);
        if (spEngine == null) {
            // Free engine of the right type not found
            SRModeInfo modeInfo = getMode(pi, prodName, language);
            spEngine = new SRImpl(pi, modeInfo);
        }
        if (pi.isTracing()) {
            pi.traceExit(0, "SRImpl.getEngine");
        }
        return spEngine;
    }

    /**
     * Gets engine mode information for the engine specified through the GUID mode passed in. If no such engine is
     * available, a PlugInException is thrown.
     *
     * @param pi PlugIn interface used for exception generation
     * @param guidMode Mode GUID of the engine mode
     * @throws PlugInException If no engine found with the specified mode GUID
     * @return SRModeInfo
     */
    protected static SRModeInfo getMode(PlugIn pi, Guid guidMode) throws PlugInException
    {
        int i = 0;
        while (i < engineModes.length) {
            // Returns the first mode in engineModes order whose mode GUID matches.
            if (guidMode.equals(engineModes[i].guidMode)) {
                return engineModes[i];
            }
            i++;
        }
        DTSimPIMisc.throwPlugInException(pi, 101, "Mode GUID "+guidMode+" not supported");
        return null;
    }

    /**
     * Gets engine mode information for the engine specified by language ID and product name. If no such engine is
     * available, a PlugInException is thrown.
     *
     * @param pi PlugIn that is used for exception generation
     * @param prodName String with product name of the engine, or null or empty for any product
     * @param language long containing Language ID
     * @throws PlugInException If no engine found with the specified language and product name
     * @return SRModeInfo
     */
    protected static SRModeInfo getMode(PlugIn pi, String prodName, long language) throws PlugInException
    {
        int i = 0;
        while (i < engineModes.length) {
            // This uses the same matching rule as findFreeEngine: a null or empty prodName means
            // any product, and names are compared ignoring case. The first match in engineModes
            // order wins.
            if (language == engineModes[i].language &&
                (prodName == null ||
                 prodName.equals("") ||
                 prodName.equalsIgnoreCase(engineModes[i].prodName))) {
                return engineModes[i];
            }
            i++;
        }
        DTSimPIMisc.throwPlugInException(pi, 100, "Language ID "+language+" not supported");
        return null;
    }

    /**
     * Releases an engine object back into the list of unused objects. This allows the object to be re-used if another
     * request for an engine of the same type arrives.
     *
     * @param pi PlugIn used for tracing
     * @param engineRef Engine reference to release to the pool
     */
    public static synchronized void releaseEngine(PlugIn pi, SRImpl engineRef) {
        if (pi.isTracing()) {
            pi.traceEntry(0, "SRImpl.releaseEngine");
        }
        // Release only moves the engine between the lists. Its listeners and loaded grammars stay
        // as they are for the next user.
        unregisterBusyEngine(engineRef);
        registerFreeEngine(engineRef);
        if (pi.isTracing()) {
            pi.traceExit(0, "SRImpl.releaseEngine");
        }
    }

    /**
     * Adds an engine instance to the list of free engines.
     *
     * @param engineRef SRImpl
     */
    protected static synchronized void registerFreeEngine(SRImpl engineRef) {
        freeEngines.addElement(engineRef);
    }

    /**
     * Removes an engine instance from the list of free engines.
     *
     * @param engineRef SRImpl
     */
    protected static synchronized void unregisterFreeEngine(SRImpl engineRef) {
        freeEngines.removeElement(engineRef);
    }

    /**
     * Adds an engine instance to the list of busy engines.
     *
     * @param engineRef SRImpl
     */
    protected static synchronized void registerBusyEngine(SRImpl engineRef) {
        busyEngines.addElement(engineRef);
    }

    /**
     * Removes an engine instance from the list of busy engines.
     *
     * @param engineRef SRImpl
     */
    protected static synchronized void unregisterBusyEngine(SRImpl engineRef) {
        busyEngines.removeElement(engineRef);
    }

    /**
     * Constructor calls the native init method to create the engine for the given mode, registers the engine as busy
     * and starts the event processing thread, waiting until it is running. This method is protected so that it can
     * only be called from the getEngine method.
     *
     * @param pi PlugIn interface - for tracing
     * @param mode SRModeInfo
     * @throws PlugInException
     */
    protected SRImpl(PlugIn pi, SRModeInfo mode) throws PlugInException {
        if (pi.isTracing()) {
            pi.traceEntry(0, "SRImpl");
        }

        // Display SplashScreen while we start speech recognition engine
        SplashMessage sm = new SplashMessage("Please wait while the speech recognition engine starts");
        try {
            // init is called here too because the constructor can be reached without getEngine. It
            // does nothing once it has run.
            init(pi);
            this.pi = pi;
            // peer starts at 0 so that finalize skips nativeClose for an engine whose peer was
            // never set.
            this.peer = 0L;
            // Create the engine and then start a thread to monitor events from the grammar engine
            if (pi.isTracing()) pi.traceInfo(0, "nativeInit starting");
            nativeInit(mode.guidMode);
            if (pi.isTracing()) pi.traceInfo(0, "nativeInit done");
            // The engine is registered as busy only after nativeInit returns, so an engine whose
            // creation throws is never added to either pool.
            registerBusyEngine(this);
            // mode is set after registration. findFreeEngine reads mode only from engines in the
            // free list, and this one cannot get there until releaseEngine.
            this.mode = mode;
            // Run a thread to handle events when they are posted
            runThreadRunning = false;
            Thread t = new Thread(this);
            eventThread = t;
            // The thread is a daemon, so the loop in run does not keep the JVM alive while the engine
            // is open.
            t.setDaemon(true);
            if (pi.isTracing()) pi.traceInfo(0, "about to start thread");
            t.start();
            if (pi.isTracing()) pi.traceInfo(0, "start() returned");
            // Now wait until the thread is running
            synchronized(this) {
                try {
                    // The loop re-checks the flag, so a notifyAll that happens before wait() is
                    // entered, or a spurious wakeup, neither leaves the constructor stuck nor lets
                    // it continue early.
                    while (! runThreadRunning)
                        wait();
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        } finally {
            // The splash is dismissed even when nativeInit or the thread start throws.
            sm.dispose();
        }
        if (pi.isTracing()) {
            pi.traceExit(0, "SRImpl");
        }
    }

    /**
     * Closes all instances of the engine.
     *
     * @param pi PlugIn used for tracing
     */
    public static synchronized void closeEngines(PlugIn pi) {
        if (pi.isTracing()) {
            pi.traceEntry(0, "SRImpl.closeEngines");
        }
        // Count down so that removeElementAt(i) never shifts an element that is still to be
        // visited. Engines are closed through finalize and then leave both pools.
        for (int i=freeEngines.size()-1; i>=0; i--) {
            ((SRImpl)freeEngines.elementAt(i)).finalize();
            freeEngines.removeElementAt(i);
        }
        for (int i=busyEngines.size()-1; i>=0; i--) {
            ((SRImpl)busyEngines.elementAt(i)).finalize();
            busyEngines.removeElementAt(i);
        }
        if (pi.isTracing()) {
            pi.traceExit(0, "SRImpl.closeEngines");
        }
    }

    /*
     * Cleans up natively allocated objects if they are allocated and marks the engine as closed. The method is
     * synchronised so that the native close method is not called whilst another synchronised method of this object
     * is running.
     */
    public synchronized void finalize() {
        // nativeClose runs at most once, because closed is set after the first call. A later call
        // from closeEngines or from garbage collection then does nothing, and while peer is 0
        // nativeClose is skipped.
        if (!closed && peer != 0L) {
            if (pi.isTracing()) pi.traceInfo(0, "SRImpl.finalize");
            nativeClose();
        }
        closed = true;
        if (eventThread != null) {
            eventThread.interrupt();
        }
    }

    /**
     * Loads a SAPI compatible grammar. A handle to the grammar is returned.
     *
     * @param sapiGrammar Text containing the grammar
     * @return com.ibm.telephony.directtalk.dtsim.sapi.Grammar Reference to the loaded grammar
     */
    public Grammar loadSapiGrammar(String sapiGrammar) throws PlugInException {
        if (pi.isTracing()) pi.traceEntry(0, "SRImpl.loadSapiGrammar");
        Grammar g = nativeLoadGrammar(sapiGrammar, SAPI_GRAMMAR);
        // grammars is guarded by its own lock rather than this one, so postEvent can look up a
        // grammar while a listener call holds the engine lock.
        synchronized (grammars) {
            grammars.addElement(g);
        }
        if (pi.isTracing()) pi.traceExit(0, "SRImpl.loadSapiGrammar");
        return g;
    }

    /**
     * Loads a Native compatible grammar. The grammar should be in the form of a byte array. A handle to the grammar is
     * returned.
     *
     * @param nativeGrammar Byte array containing the grammar
     * @return com.ibm.telephony.directtalk.dtsim.sapi.Grammar Reference to the loaded grammar
     */
    public Grammar loadNativeGrammar(byte [] nativeGrammar) throws PlugInException {
        if (pi.isTracing()) pi.traceEntry(0, "SRImpl.loadNativeGrammar");
        Grammar g = nativeLoadGrammar(nativeGrammar, NATIVE_GRAMMAR);
        synchronized (grammars) {
            grammars.addElement(g);
        }
        if (pi.isTracing()) pi.traceExit(0, "SRImpl.loadNativeGrammar");
        return g;
    }

    /**
     * Removes the specified grammar from the engine.
     *
     * @param g com.ibm.telephony.directtalk.dtsim.sapi.Grammar
     */
    public void unloadGrammar(Grammar g) {
        if (pi.isTracing()) pi.traceEntry(0, "SRImpl.unloadGrammar");
        nativeUnloadGrammar(g);
        synchronized (grammars) {
            grammars.removeElement(g);
        }
        if (pi.isTracing()) pi.traceExit(0, "SRImpl.unloadGrammar");
    }

    /**
     * Removes all grammars from the engine.
     */
    public void unloadAllGrammars() {
        if (pi.isTracing()) pi.traceEntry(0, "SRImpl.unloadAllGrammar");
        synchronized (grammars) {
            // Walk backwards because unloadGrammar removes each element from grammars, and
            // counting down keeps the lower indices still to be visited valid. The
            // synchronized(grammars) block inside unloadGrammar re-enters the lock this thread
            // already holds.
            for (int i=grammars.size()-1; i>=0; i--) {
                unloadGrammar((Grammar)grammars.elementAt(i));
            }
        }
        if (pi.isTracing()) pi.traceExit(0, "SRImpl.unloadAllGrammar");
    }

    /**
     * This method allows an object implementing the SRListener interface to register to be notified of recognition
     * events. There is no constraint that only one SRListener object should be listed with the recogniser engine.
     *
     * @param listener com.ibm.telephony.directtalk.dtsim.sapi.SRListener
     */
    public synchronized void addSRListener(SRListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Removes a previously registered listener from this engine.
     *
     * @param listener com.ibm.telephony.directtalk.dtsim.sapi.SRListener
     */
    public synchronized void removeSRListener(SRListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Notifies all listeners of the recognition event. This method is synchronised to ensure that the listener objects
     * are not being called whilst a register or deregister is trying to update the list of listeners.
     *
     * @param sre Speech recognition event object
     */
    protected synchronized void notifyListeners(SREvent sre) {
        // This method is synchronized on this, so add/removeSRListener wait until every listener
        // has been called. Event ID 0 calls beginUtterance, 1 calls phraseStart and 2 calls
        // phraseFinish.
        if (pi.isTracing()) pi.traceInfo(0, "notifyListener: "+sre.getID());
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            switch (sre.getID()) {
            case 1 : {
                if (pi.isTracing()) pi.traceInfo(0, "calling phraseStart");
                ((SRListener)e.nextElement()).phraseStart(sre);
            } break;
            case 2 : {
                if (pi.isTracing()) pi.traceInfo(0, "calling phraseFinish");
                ((SRListener)e.nextElement()).phraseFinish(sre);
            } break;
            case 0 : {
                if (pi.isTracing()) pi.traceInfo(0, "calling begUtterance");
                ((SRListener)e.nextElement()).beginUtterance(sre);
            } break;
            }
        }
    }

    /**
     * Queues an event for delivery to the listeners on the event thread.
     *
     * @param type int
     * @param grammarPeer native peer of the grammar the event relates to, or 0 for none
     */
    protected void postEvent(int type, long grammarPeer) {
        Grammar grammar = null;
        // A grammarPeer of 0 means the event is not tied to a grammar, and it is sent with a null
        // grammar.
        if (grammarPeer != 0L) {

            // Find the Grammar object with this peer to put in the event
            synchronized(grammars) {
                for(int i = 0; i < grammars.size(); i++) {
                    Grammar g = (Grammar)grammars.elementAt(i);
                    if(g.peer == grammarPeer) {
                        grammar = g;
                        break;
                    }
                }
            }

            // The event is dropped when no loaded Grammar has this peer, for example when the
            // grammar was unloaded before the event arrived.
            if(grammar == null)
                return; //grammar object has been removed
        }

        SREvent event = new SREvent(this, type, grammar);
        if (pi.isTracing()) pi.traceInfo(0, "SRImpl.postEvent: "+type);
        // This only queues the event. run delivers it to the listeners through notifyListeners on
        // the event thread.
        evtSupport.fireEvent(event);
    }

    /**
     * @param type int
     */
    protected void postEvent(int type) {
        // The event has no associated grammar, so the SREvent carries a null grammar.
        postEvent(type, 0L);
    }

    /**
     * The loop that processes the events on a thread.
     */
    public void run() {
        if (pi.isTracing()) pi.traceEntry(0, "SRImpl.run");
        // The getter is added before the constructor is released, so events posted as soon as
        // getEngine returns are already queued for this thread.
        evtSupport.addGetter(this);

        // Notify constructor that it can continue
        synchronized (this) {
            runThreadRunning = true;
            notifyAll();
        }

        // This loop ends once the engine is closed. Otherwise an interrupt is swallowed and the
        // thread goes back to waiting for the next event.
        for (;;) {
            synchronized (this) {
                if (closed) break;
            }
            try {
                // This indirect method forces the call of notifyListeners to take place on this thread
                notifyListeners((SREvent)evtSupport.getEvent(this));
            } catch (InterruptedException ie) {}
        }
    }

    //--------------------
    // Native methods
    //--------------------

    /**
     * Creates the native engine for the given mode.
     */
    protected void nativeInit(Guid modeGUID) throws PlugInException {
        // The native SAPI engine calls. The SpeechEngine stand-in has no microphone: it hears no
        // speech and raises no event.
    }

    /**
     * Closes all threads and resources allocated to this recogniser.
     */
    protected void nativeClose() {
    }

    protected void startAsyncSR(int flags) throws PlugInException {
    }

    protected void stopAsyncSR() throws PlugInException {
    }


    /**
     * This method issues a command to load a SAPI compatible grammar in text form.
     *
     * @param grammar Text containing SAPI compatible grammar
     * @return com.ibm.telephony.directtalk.dtsim.sapi.Grammar
     */
    protected Grammar nativeLoadGrammar(String grammar, int fmt) throws PlugInException {
        return new Grammar();
    }

    /**
     * This method issues a command to load a Native compatible grammar in byte array form.
     *
     * @param grammar Byte array containing the native grammar
     * @return com.ibm.telephony.directtalk.dtsim.sapi.Grammar
     */
    protected Grammar nativeLoadGrammar(byte [] grammar, int fmt) throws PlugInException {
        return new Grammar();
    }

    /**
     * Removes a grammar from the engine.
     *
     * @param grammar Grammar to remove
     */

    protected void nativeUnloadGrammar(Grammar grammar) {
    }

    /**
     * Returns information from the grammar engine about available engine modes.
     *
     * @return com.ibm.telephony.directtalk.dtsim.sapi.SRModeInfo []
     */
    protected static SRModeInfo [] nativeListModes() {
        // The stand-in offers one continuous grammar mode, US English, with the null GUID.
        SRModeInfo m = new SRModeInfo();
        m.guidEngine = m.guidMode = new Guid();
        m.mfgName = "SpeechEngine stand-in";
        m.prodName = m.modeName = "SpeechEngine stand-in";
        m.language = 0x409;
        m.sequencing = SRModeInfo.SRSEQUENCE_CONTINUOUS;
        m.grammars = SRModeInfo.SRGRAM_CFG;
        m.features = SRModeInfo.SRFEATURE_SAPI4;
        return new SRModeInfo[] {m};
    }
}
