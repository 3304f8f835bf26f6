/*
 * Implements the telephony service handed out for each caller session. Call control (connect,
 * disconnect, transfer and session variables) is forwarded to a DTTelServiceSupport, and DTMF
 * grammar work is forwarded to a DTGrammarProcessorSupport; both come from the session's
 * VXML2BrowserLauncher, and each forwarded call passes this instance's current locale. Instances
 * are pooled by DTServiceMgrSupport, which stores the pool key and use count here and calls
 * setSessionInfo and then setLocale on every hand-out, so those two must run before the other
 * methods. Static defaults plus system-property overrides fill a property table, and setProperty
 * edits a session's table through the same validation routine.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.vxi.srvc.Grammar;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.vxi.srvc.ResourceException;
import com.ibm.vxi.srvc.ResourceResolver;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.tel.CallNotConnectedException;
import com.ibm.vxi.srvc.tel.DisconnectListener;
import com.ibm.vxi.srvc.tel.TelService;
import com.ibm.vxi.srvc.tel.TransferException;
import com.ibm.vxi.srvc.tel.TransferListener;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/* See TelService Interface java docs for more details of each property. 
 * LIST OF SUPPORTED PROPERTIES:
 *  interdigittimeout - time value, default 3s
 *  termtimeout - time value, default 1ms
 *  timeout - time value, default 7s
 *  termchar - terminating character, default #
 *  dtmfterm - boolean, default true
 */
public class DTTelService implements TelService, DTService {

    /**
     * Pool key set by DTServiceMgrSupport.createService; releaseService reads it back to remove
     * this instance from the in-use map once the count drops to zero.
     */
    Object serviceKey;
    /**
     * Number of outstanding hand-outs of this instance; DTServiceMgrSupport changes it through
     * incUseCount and decUseCount while holding the in-use map's lock.
     */
    int useCount = 0;
    Locale locale;
    VXML2BrowserLauncher launcher;
    DTTelServiceSupport telSupport;
    DTGrammarProcessorSupport gramSupport;
    /**
     * Property table taken from the launcher in setSessionInfo; setProperty writes into this
     * table.
     */
    HashMap props;
    /**
     * Handed to the grammar support on every addGrammar call; stays null until setResourceResolver
     * is called.
     */
    ResourceResolver resolver;

    /**
     * Trace handle and component id are shared by all instances; each trace call is guarded by
     * this component's active flag, so the argument arrays are built only when tracing is on.
     */
    private static VRBETrace trc = VRBETrace.getInstance(); // get a handle to the trace unit
    private static int compID = TraceLevel.getComponentID("VRBEvxml2"); // trace component id


    public DTTelService() {
        // The constructor only writes two trace records; the instance has no launcher or support
        // objects until setSessionInfo is called.
        if ( trc.active[compID] )
            trc.trace( 1000501, compID | 0x800 | 0x4000, 0L );
        if ( trc.active[compID] )
            trc.trace( 1000502, compID | 0x800 | 0x8000, 0L );
    }

    /**
     * The command-line message and the debug notification are issued before the blocking wait in
     * telSupport.connect, so they appear while the call is awaited; the result is whatever the
     * support layer reports.
     */
    public boolean connect(long timeout) throws ServiceStateError, InterruptedException {
        if ( trc.active[compID] )
            trc.trace( 1000503, compID | 0x800 | 0x4000, launcher.callID, timeout );
        if (DTVoicelet2.cmdLineSession)
            System.out.println("Waiting for call...");
        //Notify BrowserDebug GUI of the wait call event
        if (DTBDClientImpl.enabled) {
            // Any failure of the debug client is swallowed, so a broken debugging link cannot keep
            // the call from being connected.
            try {
                DTBDClientImpl.getInstance().browserEvent(launcher.sessionID, 
                		7, null);
            } catch (Throwable e) { }
        }

        boolean connectState = telSupport.connect(timeout, this.locale);

        if ( trc.active[compID] )
            trc.trace( 1000504, compID | 0x800 | 0x8000, launcher.callID, connectState );
        return connectState;
    }
    
    public void disconnect() throws ServiceStateError {
        if ( trc.active[compID] )
            trc.trace( 1000505, compID | 0x800 | 0x4000, launcher.callID );

        telSupport.disconnect(this.locale);
        
        if ( trc.active[compID] )
            trc.trace( 1000506, compID | 0x800 | 0x8000, launcher.callID );
    }

    public String getMediaInputStreamURI() throws CallNotConnectedException {
        // not implemented
        return "";
    }
    public String getMediaOutputStreamURI() throws CallNotConnectedException {
        // not implemented
        return "";
    }

    public String getSessionVar(String key) throws CallNotConnectedException {
        return telSupport.getSessionVar(key);
    }

    public java.util.HashMap getSessionVarExt() throws CallNotConnectedException {
        if ( trc.active[compID] )
            trc.trace( 1000528, compID | 0x800 | 0x4000, launcher.callID, this.hashCode() );

        if ( trc.active[compID] )
            trc.trace( 1000529, compID | 0x800 | 0x8000, launcher.callID, this.hashCode() );
        return telSupport.getSessionVarExt();
    }

    public void setDisconnectListener(DisconnectListener listener) {
        telSupport.setDisconnectListener(listener, this);
    }

    public void stopTransfer() throws ServiceStateError {
        telSupport.stopTransfer(this.locale);
    }

    public void transfer(String destination, boolean bridge, long connectTimeout, long maxTime, String clientData, TransferListener listener)
            throws ServiceStateError, TransferException, CallNotConnectedException {
        if ( trc.active[compID] )
            trc.trace( 1000507, compID | 0x800 | 0x4000, launcher.callID, new Object[] { destination, new Boolean(bridge), new Long(connectTimeout), new Long(maxTime), clientData } );

        // The locale and this service are passed along with the transfer details; the listener
        // goes to the support layer and is not kept here.
        telSupport.transfer(destination, bridge, connectTimeout, maxTime, clientData, listener, this.locale, this);

        if ( trc.active[compID] )
            trc.trace( 1000508, compID | 0x800 | 0x8000, launcher.callID );
    }

    public Grammar addGrammar(String source, String type, String id, float weight, String language, Hashtable properties, EventListener listener, String gramtext) throws com.ibm.vxi.srvc.ServiceStateError, com.ibm.vxi.srvc.GrammarException, com.ibm.vxi.srvc.GrammarFormatException, com.ibm.vxi.srvc.ResourceException {
        if ( trc.active[compID] )
            trc.trace( 1000509, compID | 0x800 | 0x4000, launcher.callID, new Object[] { source, type, id, new Float(weight), language, gramtext, properties } );

        // The argument order differs from this method's own: gramtext moves up to third place, and
        // this instance's locale and resolver are added at the end.
        Grammar newGrammar = gramSupport.addGrammar(source, type, gramtext, id, weight, language, properties, listener, this.locale, this.resolver);

        if ( trc.active[compID] )
            trc.trace( 1000510, compID | 0x800 | 0x8000, launcher.callID, newGrammar.hashCode() );
        return newGrammar;
    }

    public void commitChanges() throws com.ibm.vxi.srvc.GrammarException, com.ibm.vxi.srvc.ServiceStateError  {
        if ( trc.active[compID] )
            trc.trace( 1000511, compID | 0x800 | 0x4000, launcher.callID );

        gramSupport.commitChanges(this.locale);

        if ( trc.active[compID] )
            trc.trace( 1000512, compID | 0x800 | 0x8000, launcher.callID );
    }


    public void disableGrammars() throws com.ibm.vxi.srvc.ServiceStateError {
        if ( trc.active[compID] )
            trc.trace( 1000513, compID | 0x800 | 0x4000, launcher.callID );

        gramSupport.disableGrammars(this.locale);

        if ( trc.active[compID] )
            trc.trace( 1000514, compID | 0x800 | 0x8000, launcher.callID );
    }
    
    public void enableGrammars() throws com.ibm.vxi.srvc.ServiceStateError {
        if ( trc.active[compID] )
            trc.trace( 1000515, compID | 0x800 | 0x4000, launcher.callID );

        gramSupport.enableGrammars(this.locale);

        if ( trc.active[compID] )
            trc.trace( 1000516, compID | 0x800 | 0x8000, launcher.callID );
       
    }

    public void enableGrammar(com.ibm.vxi.srvc.Grammar grammar) throws com.ibm.vxi.srvc.ServiceStateError
    {
        if ( trc.active[compID] )
            trc.trace( 1000530, compID | 0x800 | 0x4000, launcher.callID, grammar.hashCode() );

        gramSupport.enableGrammar(grammar, this.locale);

        if ( trc.active[compID] )
            trc.trace( 1000531, compID | 0x800 | 0x8000, launcher.callID );
    }

    public void disableGrammar(com.ibm.vxi.srvc.Grammar grammar) throws com.ibm.vxi.srvc.ServiceStateError {
        if ( trc.active[compID] )
            trc.trace( 1000532, compID | 0x800 | 0x4000, launcher.callID, grammar.hashCode() );

        gramSupport.disableGrammar(grammar, this.locale);

        if ( trc.active[compID] )
            trc.trace( 1000533, compID | 0x800 | 0x8000, launcher.callID );
    }
    
    public void removeGrammar(com.ibm.vxi.srvc.Grammar grammar) throws com.ibm.vxi.srvc.GrammarException, com.ibm.vxi.srvc.ServiceStateError {
        if ( trc.active[compID] )
            trc.trace( 1000517, compID | 0x800 | 0x4000, launcher.callID, grammar.hashCode() );

        gramSupport.removeGrammar(grammar, this.locale);

        if ( trc.active[compID] )
            trc.trace( 1000518, compID | 0x800 | 0x8000, launcher.callID );
    }

    /**
     * Only a start record is traced here; the listener is registered with the grammar support for
     * the current locale.
     */
    public void setGlobalRejectListener(EventListener listener) {
        if ( trc.active[compID] )
            trc.trace( 1000535, compID | 0x800 | 0x4000, launcher.callID, listener );

        gramSupport.setGlobalRejectListener(listener, this.locale);
    }

    public void startListening() throws com.ibm.vxi.srvc.ServiceStateError {
        if ( trc.active[compID] )
            trc.trace( 1000519, compID | 0x800 | 0x4000, launcher.callID );


        gramSupport.startListening(this.locale);

        if ( trc.active[compID] )
            trc.trace( 1000520, compID | 0x800 | 0x8000, launcher.callID );

    }

    public void stopListening() throws com.ibm.vxi.srvc.ServiceStateError  {
        if ( trc.active[compID] )
            trc.trace( 1000521, compID | 0x800 | 0x4000, launcher.callID );
        
        gramSupport.stopListening(this.locale);

        if ( trc.active[compID] )
            trc.trace( 1000522, compID | 0x800 | 0x8000, launcher.callID );
    }

    // set the session information for the session
    public void setSessionInfo(Object sessionInfo) {
        // The session object must be a VXML2BrowserLauncher, or the cast throws
        // ClassCastException. The support objects and property table are replaced from it, so a
        // pooled instance follows whichever session it was last handed to.
        this.launcher = (VXML2BrowserLauncher) sessionInfo;
        this.telSupport = launcher.telSupport;
        this.gramSupport = launcher.dtmfGramSupport;
        props = launcher.getTelProps();
    }

    public void setLocale(java.util.Locale lcl) {
        this.locale = lcl;
        // This registers the locale with the grammar support and needs gramSupport already set,
        // which is why createService calls setSessionInfo before setLocale.
        gramSupport.addLocale(lcl);
    }
    public Locale getLocale() {
        return this.locale;
    }

    public String getProperty(String propName) {
        return (String)props.get(propName);
    }

    /**
     * The hardInterrupt flag is ignored; only the two trace records are produced.
     */
    public void interrupt(boolean hardInterrupt) throws ServiceStateError {
        if ( trc.active[compID] )
            trc.trace( 1000523, compID | 0x800 | 0x4000, launcher.callID );

        // interruption is not supported
        if ( trc.active[compID] )
            trc.trace( 1000524, compID | 0x800 | 0x8000, launcher.callID );
    }

    // set the specified property to the given value
    public void setProperty(String name, String value) throws ServiceException {
        // This goes through the same validation as the startup overrides, so a name missing from
        // the table raises ServiceException.
        staticSetProperty(props, name, value);
    }

    public String toString() {
        return super.toString();
    }

    public void setResourceResolver(ResourceResolver resolver) {
        this.resolver = resolver;
    }

    public void setServiceKey(Object serviceKey) { this.serviceKey = serviceKey; }
    public Object getServiceKey() { return this.serviceKey; }
    public void incUseCount() {this.useCount++; }
    public void decUseCount() {this.useCount--; }
    public int getUseCount() {return this.useCount; }
    
    /**
     * Built-in defaults, each pairing a text form with its parsed value. initProperties puts
     * clones of these into each table, and staticSetProperty copies their fields when a property
     * is reset.
     */
    private static PropertyValue interdigittimeout = new PropertyValue("3s", new Long(3000L));
    private static PropertyValue termtimeout = new PropertyValue("1ms", new Long(1L));
    private static PropertyValue timeout = new PropertyValue("7s", new Long(7000L));
    private static PropertyValue termchar = new PropertyValue("#", "#");
    private static PropertyValue dtmfterm = new PropertyValue("true", Boolean.TRUE);

    /* Fills the given property table with the defaults, then applies any
     * overrides given as wvr.vxml2.* system properties.
     */
    public static void initProperties( HashMap allProps )
    {
        // Only these five names are put in the table; any other name later fails the lookup in
        // staticSetProperty.
        allProps.put("interdigittimeout", interdigittimeout.clone());
        allProps.put("termtimeout", termtimeout.clone());
        allProps.put("timeout", timeout.clone());
        allProps.put("termchar", termchar.clone());
        allProps.put("dtmfterm", dtmfterm.clone());

        // Only four properties take a system-property override; dtmfterm keeps its default here.
        try {
            applyOverride(allProps, "interdigittimeout");
            applyOverride(allProps, "termtimeout");
            applyOverride(allProps, "timeout");
            applyOverride(allProps, "termchar");
        } catch (ServiceException e) {
            // A ServiceException here means an overridden name is missing from the table, and the
            // process exits with status 1.
            e.printStackTrace();
            System.exit(1);
        }

    }

    private static void applyOverride(HashMap allProps, String name) throws ServiceException
    {
        try {
            // System.getProperty returns null when the property is unset. For example, running
            // without -Dwvr.vxml2.timeout resets timeout to "7s" and 7000.
            staticSetProperty(allProps, name, System.getProperty("wvr.vxml2." + name));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if ( trc.activeCE[compID] )
                trc.trace( 1000534, compID | 0x800 | 0x40000, 0L, e );
        }
    }

    private static String staticSetProperty(HashMap allProps, String name, String value) throws ServiceException
    {
        if ( trc.active[compID] )
            trc.trace( 1000525, compID | 0x800 | 0x2000, 0L, new Object[] { name, value } );

        // The table lookup is the first check: a name that initProperties did not put in the table
        // fails here before its value is looked at.
        PropertyValue prop = (PropertyValue)allProps.get(name);
        if (prop == null) {
            if ( trc.activeCE[compID] )
                trc.trace( 1000526, compID | 0x800 | 0x40000, 0L, name );
            throw new ServiceException("Unknown property: " + name);
        }

        // Interning lets the branches below compare with ==, because string literals are interned
        // too. Without it, an equal name built at run time would fall through to the
        // unknown-property branch.
        name = name.intern();

        // Now we switch to the functionality of various properties ...
        // a null value restores the default
        if (name == "interdigittimeout") {
            if( value == null ) {
                prop.str = interdigittimeout.str;
                prop.obj = interdigittimeout.obj;
            } else {
                // The parsed value is assigned first; if parsing throws, str is not touched
                // either, so the text and object stay matched.
                prop.obj = VXML2BrowserLauncher.getTimeValueFromString(value);
                prop.str = value;
            }
         } else if (name == "termtimeout") {
            if( value == null ) {
                prop.str = termtimeout.str;
                prop.obj = termtimeout.obj;
            } else {
                prop.obj = VXML2BrowserLauncher.getTimeValueFromString(value);
                prop.str = value;
            }
        } else if (name == "timeout") {
            if( value == null ) {
                prop.str = timeout.str;
                prop.obj = timeout.obj;
            } else {
                prop.obj = VXML2BrowserLauncher.getTimeValueFromString(value);
                prop.str = value;
            }
        } else if (name == "termchar") {
            if( value == null ) {
                prop.str = termchar.str;
                prop.obj = termchar.obj;
            } else {
                prop.obj = value;
                prop.str = value;
            }
        } else if (name == "dtmfterm") {
            if( value == null ) {
                prop.str = dtmfterm.str;
                prop.obj = dtmfterm.obj;
            } else {
                // Case is ignored, so "TRUE" stores Boolean.TRUE with str "TRUE". Anything else,
                // such as "yes", throws IllegalArgumentException and leaves the entry unchanged.
                if ("true".equalsIgnoreCase(value)) {
                    prop.obj = Boolean.TRUE;
                    prop.str = value;
                } else if ("false".equalsIgnoreCase(value)) {
                    prop.obj = Boolean.FALSE;
                    prop.str = value;
                } else {
                    throw new IllegalArgumentException("Illegal boolean value: " + value);
                }
            }
        } else {
            // Reached only for a name that is present in the table but has no branch above.
            if ( trc.activeCE[compID] )
                trc.trace( 1000527, compID | 0x800 | 0x40000, 0L, name );
            throw new ServiceException("Unknown property: " + name);
        }

        // Returns the text form now stored; setProperty discards it.
        return prop.str;
    }


}
