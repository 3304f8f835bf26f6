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
import com.ibm.vxi.srvc.asr.ASRService;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * <code>DTAsrService</code> delegates most of the work to the
 * grammar support of the launcher.
 */
public class DTAsrService implements ASRService, DTService {
    public static final String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft 1998, 2003 All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Examplesoft.";
    /** SCCS id */
    public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTAsrService.java, vxml2, Free, updtIY51400 SID=1.20 modified 03/08/07 16:28:44 extracted 04/02/11 23:10:41";

    /** The service key */
    Object serviceKey;

    /** The use count */
    int useCount = 0;

    /** The locale */
    Locale locale;
    /** The launcher */
    VXML2BrowserLauncher launcher;
    /** The grammar support */
    DTGrammarProcessorSupport gramSupport;
    /** The resource resolver */
    ResourceResolver resolver;
    /** The properties in a hashMap */
    HashMap props;

    /** VRBE trace */
    private static VRBETrace trc = VRBETrace.getInstance();
    /** VXML2 component ID */
    private static int compID = TraceLevel.getComponentID("VRBEvxml2");

    /** Property timeout - this is the initial value */
    private static PropertyValue timeout = new PropertyValue("7s", new Long(7000));
    /** Property incompletetimeout - this is the initial value */
    private static PropertyValue incompletetimeout = new PropertyValue("1000ms", new Long(1000));
    /** Property completetimeout - this is the initial value */
    private static PropertyValue completetimeout = new PropertyValue("500ms", new Long(500));
    /** Property maxnbest - this is the initial value */
    private static PropertyValue maxnbest = new PropertyValue("1", new Long(1));
    /** Property confidencelevel - this is the initial value */
    private static PropertyValue confidencelevel = new PropertyValue("0.5", new Float(0.5f));
    /** Property bargein - this is the initial value */
    private static PropertyValue bargein = new PropertyValue("true", Boolean.TRUE);
    /** Property sensitivity - this is the initial value */
    private static PropertyValue sensitivity = new PropertyValue("0.5", new Float(0.5f));
    /** Property speedvsaccuracy - this is the initial value */
    private static PropertyValue speedvsaccuracy = new PropertyValue("0.5", new Float(0.5f));
    /** Property max speech timeout - this is the initial value */
    private static PropertyValue maxspeechtimeout = new PropertyValue("60s", new Long(60000));
    /** Property saveaudio - this is the initial value */
    private static PropertyValue saveaudio = new PropertyValue("false", Boolean.FALSE);
    /** Property saveaudiotype - this is the initial value */
    private static PropertyValue saveaudiotype = new PropertyValue("audio/basic", "audio/basic");
    /** Property endpointed - this is the initial value */
    private static PropertyValue endpointed = new PropertyValue("true", Boolean.TRUE);


    /**
     * Constructs the service and writes trace if active.
     */
    public DTAsrService() {
        // The launcher is not set until setSessionInfo, so the constructor traces with 0L where
        // the other methods pass launcher.callID.
        if (trc.active[compID]) {
            trc.trace(1000701,
                compID | 0x800 | 0x4000,
                0L,
                hashCode());
        }
        if (trc.active[compID]) {
            trc.trace(1000702,
                compID | 0x800 | 0x8000,
                0L,
                hashCode());
        }
    }

    /**
     * Sets the media input stream URI.
     * @param media the media URI
     */
    public void setMediaInputStreamURI(String media) {
        // The media URI is only traced, not stored. Like every method that reads launcher.callID,
        // this needs setSessionInfo to have run when tracing is active.
        if (trc.active[compID]) {
            trc.trace(1000703,
                compID | 0x800 | 0x2000,
                launcher.callID,
                media);
        }
    }

    /**
     * Adds a grammar. Writes trace if active.
     * @param name the name of the grammar
     * @param type the search type of the grammar
     * @param mode the mode
     * @param weight the weight of the grammar
     * @param root the root name of the grammar
     * @param arguments the arguments
     * @return the new grammar
     * @param listener the listener
     * @param ruleName the rule name
     * @throws ServiceStateError Thrown if a service is in the wrong state
     * @throws GrammarException Thrown if there is a grammar error
     * @throws GrammarFormatException Thrown if there is a grammar format error
     * @throws ResourceException Thrown if there is a resource error
     * @see com.ibm.vxi.srvc.asr.ASRService#addGrammar
     */
    public Grammar addGrammar(String name,
        String type,
        String mode,
        float weight,
        String root,
        Hashtable arguments,
        EventListener listener,
        String ruleName)
    throws ServiceStateError,
    GrammarException,
    GrammarFormatException,
    ResourceException {
        if (trc.active[compID]) {
            trc.trace(1000704,
                compID | 0x800 | 0x4000,
                launcher.callID,
                new Object[] {
                    new Integer(hashCode()),
                    name,
                    type,
                    mode,
                    new Float(weight),
                    root,
                    ruleName
                });
        }
        Grammar gram;
        // ruleName moves from last place in this method to third place in the support call. Keep
        // this order in step if either signature changes.
        gram = gramSupport.addGrammar(name, type, ruleName, mode, weight,
                                      root, arguments,
                                      listener,
                                      locale, resolver);
        if (trc.active[compID]) {
            trc.trace(1000705,
                compID | 0x800 | 0x8000,
                launcher.callID,
                new Object[] {
                    new Integer(hashCode()),
                    new Integer(gram.hashCode())
                });
        }
        return gram;
    }

    /**
     * Commits the changes in the grammar
     * @throws GrammarException Thrown if there is a grammar error
     * @throws ServiceStateError Thrown if a service is in the wrong state
     */
    public void commitChanges() throws GrammarException, ServiceStateError {
        if (trc.active[compID]) {
            trc.trace(1000706,
                compID | 0x800 | 0x4000,
                launcher.callID,
                hashCode());
        }
        gramSupport.commitChanges(locale);
        if (trc.active[compID]) {
            trc.trace(1000707,
                compID | 0x800 | 0x8000,
                launcher.callID,
                hashCode());
        }
    }

    /**
     * Disables the grammars.
     * Writes trace if active.
     * @throws ServiceStateError Thrown if a service is in the wrong state
     */
    public void disableGrammars() throws ServiceStateError {
        if (trc.active[compID]) {
            trc.trace(1000708,
                compID | 0x800 | 0x4000,
                launcher.callID,
                hashCode());
        }
        gramSupport.disableGrammars(locale);
        if (trc.active[compID]) {
            trc.trace(1000709,
                compID | 0x800 | 0x8000,
                launcher.callID,
                hashCode());
        }
    }

    /**
     * Enables the grammars. Writes trace if active.
     * @throws ServiceStateError Thrown if a service is in the wrong state
     */
    public void enableGrammars() throws ServiceStateError {
        if (trc.active[compID]) {
            trc.trace(1000710,
                compID | 0x800 | 0x4000,
                launcher.callID,
                hashCode());
        }
        gramSupport.enableGrammars(locale);
        if (trc.active[compID]) {
            trc.trace(1000711,
                compID | 0x800 | 0x8000,
                launcher.callID,
                hashCode());
        }
    }

    /**
     * Enable a specific grammar. Writes trace if active.
     * @param grammar the grammar
     * @throws ServiceStateError Thrown if a service is in the wrong state
     */
    public void enableGrammar(Grammar grammar) throws ServiceStateError {
        if (trc.active[compID]) {
            trc.trace(1000732,
                compID | 0x800 | 0x4000,
                launcher.callID,
                new Object[] {
                    new Integer(hashCode()),
                    new Integer(grammar.hashCode())
                });
        }
        // grammar must be non-null when tracing is active, because its hashCode is traced before
        // this call.
        gramSupport.enableGrammar(grammar, locale);
        if (trc.active[compID]) {
            trc.trace(1000733,
                compID | 0x800 | 0x8000,
                launcher.callID,
                hashCode());
        }
    }

    /**
     * Disable a specific grammar.
     * Writes trace if active.
     * @param grammar the grammar
     * @throws ServiceStateError Thrown if a service is in the wrong state
     */
    public void disableGrammar(Grammar grammar) throws ServiceStateError {
        if (trc.active[compID]) {
            trc.trace(1000734,
                compID | 0x800 | 0x4000,
                launcher.callID,
                new Object[] {
                    new Integer(hashCode()),
                    new Integer(grammar.hashCode())
                });
        }
        gramSupport.disableGrammar(grammar, locale);
        if (trc.active[compID]) {
            trc.trace(1000735,
                compID | 0x800 | 0x8000,
                launcher.callID);
        }
    }

    /**
     * Removes the grammar.
     * Writes trace if active.
     * @param grammar the grammar to remove
     * @throws GrammarException Thrown if there is a grammar error
     * @throws ServiceStateError Thrown if a service is in the wrong state
     */
    public void removeGrammar(Grammar grammar) throws GrammarException, ServiceStateError {
        if (trc.active[compID]) {
            trc.trace(1000712,
                compID | 0x800 | 0x4000,
                launcher.callID,
                hashCode());
        }
        gramSupport.removeGrammar(grammar, locale);
        if (trc.active[compID]) {
            trc.trace(1000713,
                compID | 0x800 | 0x8000,
                launcher.callID,
                hashCode());
        }
    }

    /**
     * Sets the global reject listener.
     * @param listener the listener
     */
    public void setGlobalRejectListener(EventListener listener) {
        if (trc.active[compID]) {
            trc.trace(1000714,
                compID | 0x800 | 0x4000,
                launcher.callID,
                hashCode());
        }
        gramSupport.setGlobalRejectListener(listener, locale);
        if (trc.active[compID]) {
            trc.trace(1000715,
                compID | 0x800 | 0x8000,
                launcher.callID,
                hashCode());
        }
    }

    /**
     * Starts listening.
     * @throws ServiceStateError Thrown if a service is in the wrong state
     */
    public void startListening() throws ServiceStateError {
        if (trc.active[compID]) {
            trc.trace(1000716,
                compID | 0x800 | 0x4000,
                launcher.callID,
                hashCode());
        }
        gramSupport.startListening(locale);
        if (trc.active[compID]) {
            trc.trace(1000717,
                compID | 0x800 | 0x8000,
                launcher.callID,
                hashCode());
        }
    }

    /**
     * Stops listening.
     * @throws ServiceStateError Thrown if a service is in the wrong state
     */
    public void stopListening() throws ServiceStateError {
        if (trc.active[compID]) {
            trc.trace(1000718,
                compID | 0x800 | 0x4000,
                launcher.callID,
                hashCode());
        }
        gramSupport.stopListening(locale);
        if (trc.active[compID]) {
            trc.trace(1000719,
                compID | 0x800 | 0x8000,
                launcher.callID,
                hashCode());
        }
    }

    /**
     * Sets the session info.
     * @param session the session
     * @see com.ibm.vxi.srvc.Service
     */
    public void setSessionInfo(Object session) {
        // session must be a VXML2BrowserLauncher, or the cast throws ClassCastException.
        // gramSupport and props both come from it, so this must precede setLocale and every
        // grammar and property call.
        launcher = (VXML2BrowserLauncher) session;
        gramSupport = launcher.asrGramSupport;
        props = launcher.getAsrProps();
    }

    /**
     * Sets the locale.
     * @param value the new locale to set
     */
    public void setLocale(Locale value) {
        locale = value;
        // The locale is registered with the grammar support before any grammar call uses it. Each
        // later grammar call passes whatever locale is current.
        gramSupport.addLocale(value);
    }

    /**
     * Gets the current locale.
     * @return the current locale
     */
    public Locale getLocale() {
        // Null until setLocale has run.
        return locale;
    }

    /**
     * Gets the value of a property. Returns immediately. Writes trace if active.
     * @param propName the property name
     * @return The value of the property
     */
    public String getProperty(String propName) {
        if (trc.active[compID]) {
            trc.trace(1000720,
                compID | 0x800 | 0x4000,
                launcher.callID,
                new Object[] {
                    new Integer(hashCode()),
                    propName
                });
        }
        // Get the property.
        PropertyValue propValue = (PropertyValue) props.get(propName);
        // An unknown name yields null here, while setProperty throws ServiceException for the same
        // name.
        String rc = (propValue != null) ? propValue.str : null;
        if (trc.active[compID]) {
            trc.trace(1000721,
                compID | 0x800 | 0x8000,
                launcher.callID,
                new Object[] {
                    new Integer(hashCode()),
                    propName,
                    rc
                });
        }
        return rc;
    }

    /**
     * Handles interrupts.
     * Returns right away. Writes trace if active.
     * @param clear should we interrupt
     */
    public void interrupt(boolean clear) {
        // interrupt only traces; clear has no other effect here.
        if (trc.active[compID]) {
            trc.trace(1000722,
                compID | 0x800 | 0x2000,
                launcher.callID,
                clear);
        }
    }

    /**
     * Sets the value of a property. Writes trace if active.
     * @param propName the property name
     * @param propValue the value
     * @throws ServiceException Thrown if there is a service error
     */
    public void setProperty(String propName, String propValue) throws ServiceException {
        if (trc.active[compID]) {
            trc.trace(1000723,
                compID | 0x800 | 0x4000,
                launcher.callID,
                new Object[] {
                    new Integer(hashCode()),
                    propName,
                    propValue
                });
        }
        staticSetProperty(props, propName, propValue);
        if (trc.active[compID]) {
            trc.trace(1000724,
                compID | 0x800 | 0x8000,
                launcher.callID,
                hashCode());
        }
    }

    /**
     * Set a property. A null value restores the initial value.
     * @param props the properties in a hashMap
     * @param propName the property name
     * @param value the value
     * @throws ServiceException Thrown if there is a service error
     */
    public static void staticSetProperty(HashMap props, String propName, String value) throws ServiceException {
        if (trc.active[compID]) {
            trc.trace(1000725,
                compID | 0x800 | 0x4000,
                0L,
                new Object[] {
                    propName,
                    value
                });
        }

        // Only names already in props are accepted, so initProperties must have seeded the map. An
        // unknown name is rejected before any value is parsed.
        PropertyValue propValue = (PropertyValue) props.get(propName);
        if (propValue == null) {
            if (trc.activeCE[compID]) {
                trc.trace(1000726,
                    compID | 0x800 | 0x40000,
                    0L,
                    propName);
            }
            throw new ServiceException("Unknown property: " + propName);
        }
        // Interning lets the branches below compare with == against string literals, which are
        // interned. Without it, a name built at runtime would miss every branch and be reported
        // unknown.
        propName = propName.intern();
        // Each default pairs the text with its parsed value, for example timeout "7s" with 7000,
        // completetimeout "500ms" with 500 and maxspeechtimeout "60s" with 60000.
        if (propName == "timeout") {
            // A null value restores the class-wide initial value. str and obj are copied together
            // so the two stay in step.
            if (value == null) {
                propValue.str = timeout.str;
                propValue.obj = timeout.obj;
            } else {
                // The value is parsed before str is assigned. If parsing throws, neither field
                // changes and the old setting stays whole.
                propValue.obj = VXML2BrowserLauncher.getTimeValueFromString(value);
                propValue.str = value;
            }
        } else if (propName == "incompletetimeout") {
            if (value == null) {
                propValue.str = incompletetimeout.str;
                propValue.obj = incompletetimeout.obj;
            } else {
                propValue.obj = VXML2BrowserLauncher.getTimeValueFromString(value);
                propValue.str = value;
            }
        } else if (propName == "completetimeout") {
            if (value == null) {
                propValue.str = completetimeout.str;
                propValue.obj = completetimeout.obj;
            } else {
                propValue.obj = VXML2BrowserLauncher.getTimeValueFromString(value);
                propValue.str = value;
            }
        } else if (propName == "maxnbest") {
            if (value == null) {
                propValue.str = maxnbest.str;
                propValue.obj = maxnbest.obj;
            } else {
                propValue.obj = VXML2BrowserLauncher.positiveLongFromString(value);
                propValue.str = value;
            }
        } else if (propName == "confidencelevel") {
            if (value == null) {
                propValue.str = confidencelevel.str;
                propValue.obj = confidencelevel.obj;
            } else {
                // The 0 and 1 bounds are passed to floatFromString; sensitivity and
                // speedvsaccuracy use the same range.
                propValue.obj = VXML2BrowserLauncher.floatFromString(value, 0f, 1f);
                propValue.str = value;
            }
        } else if (propName == "bargein") {
            if (value == null) {
                propValue.str = bargein.str;
                propValue.obj = bargein.obj;
            } else if ("true".equalsIgnoreCase(value)) {
                propValue.obj = Boolean.TRUE;
                propValue.str = value;
            } else if ("false".equalsIgnoreCase(value)) {
                propValue.obj = Boolean.FALSE;
                propValue.str = value;
            } else {
                // A bad boolean throws IllegalArgumentException, not ServiceException.
                // initProperties therefore handles it on its own path: it is traced, not fatal.
                throw new IllegalArgumentException("Illegal boolean value: " + value);
            }
        } else if (propName == "sensitivity") {
            if (value == null) {
                propValue.str = sensitivity.str;
                propValue.obj = sensitivity.obj;
            } else {
                propValue.obj = VXML2BrowserLauncher.floatFromString(value, 0f, 1f);
                propValue.str = value;
            }
        } else if (propName == "speedvsaccuracy") {
            if (value == null) {
                propValue.str = speedvsaccuracy.str;
                propValue.obj = speedvsaccuracy.obj;
            } else {
                propValue.obj = VXML2BrowserLauncher.floatFromString(value, 0f, 1f);
                propValue.str = value;
            }
        } else if (propName == "maxspeechtimeout") {
            if (value == null) {
                propValue.str = maxspeechtimeout.str;
                propValue.obj = maxspeechtimeout.obj;
            } else {
                propValue.obj = VXML2BrowserLauncher.getTimeValueFromString(value);
                propValue.str = value;
            }
        } else if (propName == "com.ibm.speech.asr.saveaudio") {
            if (value == null) {
                propValue.str = saveaudio.str;
                propValue.obj = saveaudio.obj;
            } else if ("true".equalsIgnoreCase(value)) {
                propValue.obj = Boolean.TRUE;
                propValue.str = value;
            } else if ("false".equalsIgnoreCase(value)) {
                propValue.obj = Boolean.FALSE;
                propValue.str = value;
            } else {
                throw new IllegalArgumentException("Illegal boolean value: " + value);
            }
        } else if (propName == "com.ibm.speech.asr.saveaudiotype") {
            if (value == null) {
                propValue.str = saveaudiotype.str;
                propValue.obj = saveaudiotype.obj;
            } else {
                // The audio type is stored exactly as given, with no check, as both str and obj.
                propValue.str = value;
                propValue.obj = value;
            }
        } else if (propName == "com.ibm.speech.asr.endpointed") {
            if (value == null) {
                propValue.str = endpointed.str;
                propValue.obj = endpointed.obj;
            } else if ("true".equalsIgnoreCase(value)) {
                propValue.obj = Boolean.TRUE;
                propValue.str = value;
            } else if ("false".equalsIgnoreCase(value)) {
                propValue.obj = Boolean.FALSE;
                propValue.str = value;
            } else {
                throw new IllegalArgumentException("Illegal boolean value: " + value);
            }
        } else {
            // A name present in props but lacking a branch here also ends as unknown. A property
            // added to initProperties needs a branch here too.
            if (trc.activeCE[compID]) {
                trc.trace(1000727,
                    compID | 0x800 | 0x40000,
                    0L,
                    propName);
            }
            throw new ServiceException("Unknown property: " + propName);
        }
        if (trc.active[compID]) {
            trc.trace(1000728,
                compID | 0x800 | 0x8000,
                0L,
                new Object[] {
                    propName,
                    propValue.str
                });
        }
    }

    /**
     * Prints a string representation of this DTService.
     * @return string representation of this DTService
     */
    public String toString() {
        return "com.ibm.wvr.vxml2.DTAsrService@" + hashCode();
    }

    /**
     * Sets the resolver.
     * @param resolver the resolver
     */
    public void setResourceResolver(ResourceResolver resolver) {
        // The resolver is used only by addGrammar; until this runs, null is passed there.
        this.resolver = resolver;
    }

    /**
     * Sets the service key.
     * @param serviceKey the key
     */
    public void setServiceKey(Object serviceKey) {
        this.serviceKey = serviceKey;
    }

    /**
     * Gets the service key.
     * @return the serviceKey
     */
    public Object getServiceKey() { return serviceKey; }

    /**
     * Increases the use count.
     */
    public void incUseCount() {
        // The count is a plain int with no synchronization and no lower bound. Nothing here acts
        // when it reaches zero.
        useCount++;
    }

    /**
     * Decreases the use count.
     */
    public void decUseCount() {
        useCount--;
    }

    /**
     * Returns the use count.
     * @return the use count
     */
    public int getUseCount() {
        return useCount;
    }


    /**
     * Sets one initial property; a malformed value is traced and the property keeps its default.
     * @param props the properties in a hashMap
     * @param propName the property name
     * @param value the value
     * @throws ServiceException Thrown if there is a service error
     */
    private static void setInitialProperty(HashMap props, String propName, String value) throws ServiceException {
        try {
            staticSetProperty(props, propName, value);
        }
        catch (IllegalArgumentException iae) {
            if (trc.activeCE[compID])
                trc.trace(
                    1000731,
                    compID | 0x800 | 0x40000,
                    0L,
                    VXML2BrowserLauncher.getStackTrace(iae));
        }
    }

    /** Initializes the properties
     * @param props a properties hashMap
     */
    public static void initProperties(HashMap props) {
    	// The map is seeded first because staticSetProperty rejects names not already present.
    	// Each entry must be an object distinct from its static default, since staticSetProperty
    	// changes str and obj in place. Sharing would overwrite the values that a null setting
    	// restores, for every map.
    	if (trc.active[compID]) {
    		trc.trace(
    			1000729, 
    			compID | 0x800 | 0x4000,
    			0L);
		}

		//       Name of property          Value
		// --------------------------    -----------
		props.put("timeout",           timeout.clone());
		props.put("incompletetimeout", incompletetimeout.clone());
		props.put("completetimeout",   completetimeout.clone());
		props.put("maxnbest",          maxnbest.clone());
		props.put("confidencelevel",   confidencelevel.clone());
		props.put("bargein",           bargein.clone());
        props.put("sensitivity",       sensitivity.clone());
        props.put("speedvsaccuracy",   speedvsaccuracy.clone());
        props.put("maxspeechtimeout",   maxspeechtimeout.clone());
        props.put("com.ibm.speech.asr.saveaudio",   saveaudio.clone());
        props.put("com.ibm.speech.asr.saveaudiotype",   saveaudiotype.clone());
        props.put("com.ibm.speech.asr.endpointed",   endpointed.clone());

		// Get any initial values of these properties from system properties.
        try {
            // A missing system property reaches staticSetProperty as null, which just restores the
            // default. Each setting handles its own malformed value, so one bad value leaves only
            // that property at its default and the rest are still applied.
            setInitialProperty(props, "timeout",             System.getProperty("wvr.vxml2.timeout"));
            setInitialProperty(props, "incompletetimeout",   System.getProperty("wvr.vxml2.incompletetimeout"));
            setInitialProperty(props, "completetimeout",     System.getProperty("wvr.vxml2.completetimeout"));
            setInitialProperty(props, "maxnbest",            System.getProperty("wvr.vxml2.maxnbest"));
            setInitialProperty(props, "confidencelevel",     System.getProperty("wvr.vxml2.confidencelevel"));
            setInitialProperty(props, "bargein",             System.getProperty("wvr.vxml2.bargein"));
            setInitialProperty(props, "sensitivity",         System.getProperty("wvr.vxml2.sensitivity"));
            setInitialProperty(props, "speedvsaccuracy",     System.getProperty("wvr.vxml2.speedvsaccuracy"));
            setInitialProperty(props, "maxspeechtimeout",    System.getProperty("wvr.vxml2.maxspeechtimeout"));
            // Three keys carry the com.ibm.speech.asr prefix in the map but are read from
            // wvr.vxml2 system properties without it.
            setInitialProperty(props, "com.ibm.speech.asr.saveaudio",        System.getProperty("wvr.vxml2.saveaudio"));
            setInitialProperty(props, "com.ibm.speech.asr.saveaudiotype",    System.getProperty("wvr.vxml2.saveaudiotype"));
            setInitialProperty(props, "com.ibm.speech.asr.endpointed",       System.getProperty("wvr.vxml2.endpointed"));
        }
        catch (ServiceException se) {
        	// A ServiceException is traced without checking whether tracing is active, and then
        	// ends the process with status 1.
        	trc.trace(
    			1007024, 
    			compID | 0x100000 | 0x40000,
    			0L,
				new Object[] { 
    				se.toString(),
					VXML2BrowserLauncher.getStackTrace(se)	
				});
        	
            // Treated as fatal.
            System.exit(1);
        }

		if (trc.active[compID])
			trc.trace(
				1000730, 
				compID | 0x800 | 0x2000,
				0L,
				new Object[]	{
					timeout.str,
					incompletetimeout.str,
					completetimeout.str,
					maxnbest.str,
					confidencelevel.str,
					sensitivity.str,
					speedvsaccuracy.str,
					bargein.str,
					maxspeechtimeout.str});

	}	// end initProperties
}
