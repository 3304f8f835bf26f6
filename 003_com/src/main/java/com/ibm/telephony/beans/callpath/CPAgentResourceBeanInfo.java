/*
 * Describes the CPAgentResource bean to JavaBeans introspection: 25 properties, 8 event sets and 5
 * invokable methods. Each one is built by its own factory method, and getPropertyDescriptors,
 * getEventSetDescriptors and getMethodDescriptors gather them into fresh arrays on every call.
 * Most factories first resolve reflection targets exactly, using Class.getMethod with the expected
 * parameter types. On any throwable they retry by name and argument count through findMethod, and
 * as a last resort they build the descriptor from names alone. The static Class caches, filled on
 * first use through loadClass, are the only state the factories share, and getAdditionalBeanInfo
 * adds the introspected BeanInfo of the bean's superclass. Failures are caught and dropped,
 * largely through the empty handleException, so a descriptor that cannot be built shows up as null
 * rather than as an exception.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.AgentResourceBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class CPAgentResourceBeanInfo extends AgentResourceBeanInfo {
        public static final String copyright = "\u00a9 Copyright Example Labs 1997,2002.";
        /**
         * Static caches of Class objects, one per type spelled out in the field name. Every use
         * site reads the field and, only while it is still null, calls loadClass with the dotted
         * name and stores the result, so after the first successful load the other factories skip
         * Class.forName. The fields are unsynchronized: two threads may both load and both assign,
         * and Class.forName through the same loader yields the same Class object both times.
         */
        static Class class$com$ibm$ucm$accessresources$events$AccessResourceEvent;
        static Class class$com$ibm$ucm$accessresources$events$AccessResourceListener;
        /**
         * Parameter type for every String setter lookup in this class: setACD, setAddress,
         * setAgentPassword, setIdentifier, setLineResourceService, setPassword, setTerminal and
         * setUser.
         */
        static Class class$java$lang$String;
        static Class class$com$ibm$telephony$beans$AgentItemEvent;
        static Class class$com$ibm$telephony$beans$AgentStatusListener;
        static Class class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent;
        static Class class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
        static Class class$com$ibm$ucm$accessresources$ARLocationDataInt;
        /**
         * Read by two factories, the aRUserData setter lookup and the setARUserData method
         * descriptor, so whichever runs first loads the class for both.
         */
        static Class class$com$ibm$ucm$accessresources$ARUserDataInt;
        /**
         * Parameter type for the setAssociatedAP lookup; the exact match succeeds only if that
         * setter is declared with Object itself, not with a subtype.
         */
        static Class class$java$lang$Object;
        static Class class$com$ibm$telephony$beans$ConnectionItemEvent;
        static Class class$com$ibm$telephony$beans$ConnectionItemListener;
        /**
         * Listener type for the connectionItemV2 event set and its four method descriptors; their
         * event argument is still ConnectionItemEvent, the same type the connectionItem set uses.
         */
        static Class class$com$ibm$telephony$beans$ConnectionItemListenerV2;
        /**
         * Cache for the described bean class, filled by getBeanClass or getBeanDescriptor,
         * whichever runs first.
         */
        static Class class$com$ibm$telephony$beans$callpath$CPAgentResource;
        static Class class$com$ibm$telephony$beans$LineResourceDataListener;
        static Class class$com$ibm$telephony$beans$LineResourceDataEvent;
        static Class class$com$ibm$telephony$beans$LineResourceStatusListener;
        static Class class$com$ibm$telephony$beans$LineResourceStatusEvent;
        static Class class$com$ibm$ucm$accessresources$ARLocationLocalMapInt;
        static Class class$com$ibm$ucm$accessresources$ARLoggerInt;
        /**
         * The standard java.beans listener and event types, read only by the propertyChange event
         * set and its single listener-method descriptor.
         */
        static Class class$java$beans$PropertyChangeListener;
        static Class class$java$beans$PropertyChangeEvent;

        /*
         * Method descriptor for AccessResourceListener.arDispatchable(AccessResourceEvent).
         */
        public MethodDescriptor accessResourcearDispatchable_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor() {
                // Result slot that stays null when every construction attempt throws, so callers
                // such as accessResourceEventSetDescriptor may receive null from this factory.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        // Exact lookup: the event type is resolved first because it forms the
                        // parameter list, then the listener interface is searched for a public
                        // arDispatchable taking exactly that type. A signature mismatch makes
                        // getMethod throw NoSuchMethodException, and a missing class makes
                        // loadClass throw NoClassDefFoundError; both are Throwables and land in
                        // the catch below.
                        try {
                                Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceEvent");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceEvent = c1;
                                }

                                // The event class is captured in the argument array before c1 is
                                // reassigned to the listener class, so these two steps cannot be
                                // swapped without losing the event type.
                                Class[] params = {c1};

                                c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                }

                                // Searched on the listener interface rather than on the bean
                                // class, because the message methods of an event set belong to the
                                // listener type.
                                mtd = c1.getMethod("arDispatchable", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Retry by name and arity alone. Example: if the event class is
                                // missing but the listener loads, findMethod still returns the
                                // one-argument arDispatchable; if the listener itself is missing,
                                // loadClass throws again from inside this catch and the outer
                                // catch returns null.
                                Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                }

                                mtd = findMethod(c1, "arDispatchable", 1);
                        }

                        try { // Set the method parameter descriptors
                                // One descriptor for the single parameter: arg1 is its
                                // programmatic name, and event is the label that tools show.
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("event");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                // Reached when the parameterized constructor rejects its input.
                                // When mtd is null because both lookups failed, the plain
                                // constructor also throws while reading the method's name, so the
                                // outer catch leaves the result null.
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for AccessResourceListener.arDown(AccessResourceEvent).
         */
        public MethodDescriptor accessResourcearDown_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor() {
                // Same two-stage lookup as the arDispatchable factory, aimed at arDown. Both read
                // the same two cache fields, so whichever of the three AccessResourceListener
                // factories runs first pays for loading them.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceEvent");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                }

                                // getMethod sees only public members, including those the listener
                                // inherits, so a matching arDown must be public and take exactly
                                // AccessResourceEvent.
                                mtd = c1.getMethod("arDown", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                }

                                // findMethod scans the same public members, so it helps only when
                                // arDown exists with one parameter of another type; otherwise mtd
                                // is null and no descriptor can be built.
                                mtd = findMethod(c1, "arDown", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                // Labelled event, matching the other access-resource listener
                                // methods.
                                desc1.setDisplayName("event");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for AccessResourceListener.arNotDispatchable(AccessResourceEvent).
         */
        public MethodDescriptor accessResourcearNotDispatchable_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor() {
                // Third AccessResourceListener descriptor, for arNotDispatchable; the
                // accessResource event set calls this factory first when it fills its message
                // array.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceEvent");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                }

                                // params here is the Class array built above, not the
                                // ParameterDescriptor array of the same name declared later in its
                                // own block, so the two never clash.
                                mtd = c1.getMethod("arNotDispatchable", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                }

                                // By-name retry: an overload of arNotDispatchable with a different
                                // single parameter would be accepted here, whichever of them
                                // getMethods lists first.
                                mtd = findMethod(c1, "arNotDispatchable", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("event");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Descriptor for the accessResource event set.
         */
        public EventSetDescriptor accessResourceEventSetDescriptor() {
                // Returned as null when even the name-based fallback throws;
                // getEventSetDescriptors stores that null in its array unchanged.
                EventSetDescriptor eventSet = null;

                try {
                        try { // Try setting the AccessResourceListener methods directly...
                                // All three listener-method descriptors are built before any
                                // registration lookup, each by a factory that swallows its own
                                // errors, so an element may be null. Any throw in this block,
                                // including one from the descriptor constructor, sends control to
                                // the name-based fallback.
                                MethodDescriptor[] messages = {accessResourcearNotDispatchable_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor(), accessResourcearDispatchable_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor(), accessResourcearDown_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor()};

                                Method lma = null;

                                try {
                                        Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                                class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                        }

                                        Class[] params = {c1};
                                        // Registration methods are looked up on the bean class,
                                        // not on the listener. The exact match needs a public
                                        // addAccessResourceListener taking exactly
                                        // AccessResourceListener; otherwise the first public
                                        // one-argument method of that name is used.
                                        lma = getBeanClass().getMethod("addAccessResourceListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lma = findMethod(getBeanClass(), "addAccessResourceListener", 1);
                                }

                                Method lmr = null;

                                try {
                                        Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                                class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                        }

                                        Class[] params = {c1};
                                        // Same rule for the remove method, searched on the bean
                                        // class with the same listener type.
                                        lmr = getBeanClass().getMethod("removeAccessResourceListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lmr = findMethod(getBeanClass(), "removeAccessResourceListener", 1);
                                }

                                // The listener class is resolved again because the earlier
                                // resolutions were scoped to their own try blocks; the cache makes
                                // this a plain field read.
                                Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                }

                                // accessResource is the event-set name. It is paired with the
                                // listener type, the prebuilt message descriptors and both
                                // registration methods exactly as found above.
                                eventSet = new EventSetDescriptor("accessResource", c1, messages, lma, lmr);
                        }
                        catch (Throwable t) { // fall back to the listener method names
                                handleException(t);
                                // Name-based fallback: the string constructor finds each listed
                                // method on the listener type and the add and remove methods on
                                // the bean class by itself. If any of them cannot be found it
                                // throws IntrospectionException, which the outer catch turns into
                                // a null result.
                                String[] methodNames = {"arNotDispatchable", "arDispatchable", "arDown"};

                                Class c1 = class$com$ibm$ucm$accessresources$events$AccessResourceListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.AccessResourceListener");
                                        class$com$ibm$ucm$accessresources$events$AccessResourceListener = c1;
                                }

                                eventSet = new EventSetDescriptor(getBeanClass(), "accessResource", c1, methodNames,
                                                "addAccessResourceListener", "removeAccessResourceListener");
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                // Unlike agentStatus, this set gets no short description, so its short description
                // defaults to its display name.
                return eventSet;
        }

        /*
         * Property descriptor for ACD.
         */
        public PropertyDescriptor aCDPropertyDescriptor() {
                // Property factories share one shape: find the getter, find the setter, build the
                // descriptor from the two Method objects, and if that throws, let
                // PropertyDescriptor find the accessors by naming convention. Flags and texts are
                // applied only after one of those constructions succeeds.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        // The empty parameter array restricts getMethod to a
                                        // no-argument getACD.
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getACD", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getACD", 0);
                                }

                                Method wsm = null;

                                try {
                                        // The exact match needs a setter taking exactly String;
                                        // for any other parameter type, findMethod picks the first
                                        // public one-argument setACD instead.
                                        Class c1 = class$java$lang$String;
                                        if (c1 == null) {
                                                c1 = loadClass("java.lang.String");
                                                class$java$lang$String = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setACD", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setACD", 1);
                                }

                                // This constructor throws IntrospectionException when the two
                                // methods disagree, for example when getACD's return type differs
                                // from setACD's parameter type, and that routes control to the
                                // convention-based constructor below.
                                prop = new PropertyDescriptor("aCD", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Convention fallback: for the name aCD it capitalizes the first
                                // letter and searches the bean class for isACD or getACD plus
                                // setACD. If either side is missing it throws, and the outer catch
                                // returns null without the flags below.
                                prop = new PropertyDescriptor("aCD", getBeanClass());
                        }

                        // Declares that the bean fires a PropertyChangeEvent when this value
                        // changes; nothing here checks that it does.
                        prop.setBound(true);
                        // Tools show ACD instead of the programmatic name aCD.
                        prop.setDisplayName("ACD");
                        prop.setShortDescription("The ACD associated with the AgentResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for address.
         */
        public PropertyDescriptor addressPropertyDescriptor() {
                // Read/write String property over getAddress and setAddress. Unlike aCD it gets no
                // display name, so tools show the programmatic name address.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getAddress", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getAddress", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$java$lang$String;
                                        if (c1 == null) {
                                                c1 = loadClass("java.lang.String");
                                                class$java$lang$String = c1;
                                        }

                                        Class[] params = {c1};
                                        // The exact match requires setAddress(String); otherwise
                                        // the first public one-argument setAddress from findMethod
                                        // is used, and the three-argument constructor then checks
                                        // its type against the getter's.
                                        wsm = getBeanClass().getMethod("setAddress", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setAddress", 1);
                                }

                                prop = new PropertyDescriptor("address", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Reached only if the three-argument constructor threw; a failure
                                // here too skips the bound flag and description, and the method
                                // returns null.
                                prop = new PropertyDescriptor("address", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The address (e.g. telephony number) associated with the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for agentItem.
         */
        public PropertyDescriptor agentItemPropertyDescriptor() {
                // Read-only property: only the getter is looked up, and the write method passed
                // below is null.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getAgentItem", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getAgentItem", 0);
                                }

                                prop = new PropertyDescriptor("agentItem", rgm, null); // read only
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // The convention constructor insists on a setter as well and looks
                                // for setAgentItem, so for a bean with only the getter this
                                // fallback throws too and the method returns null.
                                prop = new PropertyDescriptor("agentItem", getBeanClass());
                        }

                        // Bound also applies to read-only values: it declares that changes made
                        // inside the bean are reported as property-change events.
                        prop.setBound(true);
                        prop.setShortDescription("The Agent information associated with the AgentResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for agentPassword.
         */
        public PropertyDescriptor agentPasswordPropertyDescriptor() {
                // String property over getAgentPassword and setAgentPassword. Its description
                // names it as the credential for logging the agent into the ACD, distinct from the
                // password property further down.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getAgentPassword", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getAgentPassword", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$java$lang$String;
                                        if (c1 == null) {
                                                c1 = loadClass("java.lang.String");
                                                class$java$lang$String = c1;
                                        }

                                        Class[] params = {c1};
                                        // The same exact-then-by-name setter lookup as the other
                                        // String properties; a setter with another single
                                        // parameter type is reached only through findMethod.
                                        wsm = getBeanClass().getMethod("setAgentPassword", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setAgentPassword", 1);
                                }

                                prop = new PropertyDescriptor("agentPassword", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("agentPassword", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The Agent Password used to log the AgentResource into the ACD");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Method descriptor for AgentStatusListener.agentStatusChanged(AgentItemEvent).
         */
        public MethodDescriptor agentStatusagentStatusChanged_comibmtelephonybeansAgentItemEventMethodEventDescriptor() {
                // Descriptor for agentStatusChanged on AgentStatusListener, taking one
                // AgentItemEvent. The event and listener types come from separate cache fields, so
                // either can fail to load on its own, with the same outcomes as for the
                // access-resource descriptors.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$AgentItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentItemEvent");
                                        class$com$ibm$telephony$beans$AgentItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                        class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                }

                                mtd = c1.getMethod("agentStatusChanged", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                        class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                }

                                mtd = findMethod(c1, "agentStatusChanged", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                // The agent-status descriptors label their argument evt where the
                                // access-resource ones use event; only tools read this label.
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for AgentStatusListener.agentStatusLoggedIn(AgentItemEvent).
         */
        public MethodDescriptor agentStatusagentStatusLoggedIn_comibmtelephonybeansAgentItemEventMethodEventDescriptor() {
                // Descriptor for agentStatusLoggedIn. It shares its cache fields with the two
                // other AgentStatusListener factories, so once the first of them has run, no
                // further class loading happens here.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$AgentItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentItemEvent");
                                        class$com$ibm$telephony$beans$AgentItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                        class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                }

                                mtd = c1.getMethod("agentStatusLoggedIn", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                        class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                }

                                // Fallback by name with one parameter; a null result makes both
                                // MethodDescriptor constructors throw, and this factory returns
                                // null.
                                mtd = findMethod(c1, "agentStatusLoggedIn", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for AgentStatusListener.agentStatusLoggedOut(AgentItemEvent).
         */
        public MethodDescriptor agentStatusagentStatusLoggedOut_comibmtelephonybeansAgentItemEventMethodEventDescriptor() {
                // Descriptor for agentStatusLoggedOut, the one agentStatusEventSetDescriptor calls
                // first when it fills its message array.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$AgentItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentItemEvent");
                                        class$com$ibm$telephony$beans$AgentItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                        class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                }

                                // getMethod also searches superinterfaces of AgentStatusListener,
                                // so a public declaration inherited from one of them matches as
                                // well.
                                mtd = c1.getMethod("agentStatusLoggedOut", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                        class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                }

                                mtd = findMethod(c1, "agentStatusLoggedOut", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Descriptor for the agentStatus event set.
         */
        public EventSetDescriptor agentStatusEventSetDescriptor() {
                // Builds the agentStatus set in the same two ways as the accessResource factory,
                // and is one of the factories that also attaches a short description.
                EventSetDescriptor eventSet = null;

                try {
                        try { // Try setting the AgentStatusListener methods directly...
                                // The array orders the three methods LoggedOut, LoggedIn, Changed,
                                // while the fallback names them LoggedIn, LoggedOut, Changed; both
                                // cover the same three listener methods.
                                MethodDescriptor[] messages = {agentStatusagentStatusLoggedOut_comibmtelephonybeansAgentItemEventMethodEventDescriptor(), agentStatusagentStatusLoggedIn_comibmtelephonybeansAgentItemEventMethodEventDescriptor(), agentStatusagentStatusChanged_comibmtelephonybeansAgentItemEventMethodEventDescriptor()};

                                Method lma = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                                class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                        }

                                        Class[] params = {c1};
                                        // The exact registration lookup needs a public
                                        // addAgentStatusListener(AgentStatusListener) on the bean
                                        // class or one of its superclasses.
                                        lma = getBeanClass().getMethod("addAgentStatusListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lma = findMethod(getBeanClass(), "addAgentStatusListener", 1);
                                }

                                Method lmr = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                                class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                        }

                                        Class[] params = {c1};
                                        lmr = getBeanClass().getMethod("removeAgentStatusListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lmr = findMethod(getBeanClass(), "removeAgentStatusListener", 1);
                                }

                                Class c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                        class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                }

                                // Direct construction from prebuilt parts. If it throws, the
                                // descriptors and registration methods already computed are
                                // discarded, and the fallback below looks everything up again by
                                // name.
                                eventSet = new EventSetDescriptor("agentStatus", c1, messages, lma, lmr);
                        }
                        catch (Throwable t) { // fall back to the listener method names
                                handleException(t);
                                // Names for the string constructor, which resolves them on
                                // AgentStatusListener itself.
                                String[] methodNames = {"agentStatusLoggedIn", "agentStatusLoggedOut", "agentStatusChanged"};

                                Class c1 = class$com$ibm$telephony$beans$AgentStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.AgentStatusListener");
                                        class$com$ibm$telephony$beans$AgentStatusListener = c1;
                                }

                                eventSet = new EventSetDescriptor(getBeanClass(), "agentStatus", c1, methodNames,
                                                "addAgentStatusListener", "removeAgentStatusListener");
                        }

                        // Applied to whichever branch produced eventSet. This line is reached only
                        // after one of them succeeded, because a failing fallback jumps straight
                        // to the outer catch.
                        eventSet.setShortDescription("The Agent Changed event set");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return eventSet;
        }

        /*
         * Property descriptor for ARCapabilities.
         */
        public PropertyDescriptor ARCapabilitiesPropertyDescriptor() {
                // Read-only property with no bound flag and no description; the descriptor is
                // returned exactly as constructed.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getARCapabilities", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getARCapabilities", 0);
                                }

                                prop = new PropertyDescriptor("ARCapabilities", rgm, null); // read only
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Because the name already starts with capitals, the convention
                                // constructor searches for isARCapabilities or getARCapabilities
                                // and for setARCapabilities; without that setter it throws, and
                                // the result is null.
                                prop = new PropertyDescriptor("ARCapabilities", getBeanClass());
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Method descriptor for ARConnectionItemListener.arApplicationDataChanged(ARConnectionItemEvent).
         */
        public MethodDescriptor ARConnectionItemarApplicationDataChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
                // Descriptor for arApplicationDataChanged on ARConnectionItemListener with one
                // ARConnectionItemEvent argument. All five factories of this listener read the
                // same two cache fields.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                // Exact signature match; on failure the catch retries by name with
                                // an arity of one.
                                mtd = c1.getMethod("arApplicationDataChanged", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                mtd = findMethod(c1, "arApplicationDataChanged", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                // These listener methods label their argument event, like the
                                // access-resource ones.
                                desc1.setDisplayName("event");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ARConnectionItemListener.arConnectionItemCreated(ARConnectionItemEvent).
         */
        public MethodDescriptor ARConnectionItemarConnectionItemCreated_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
                // Descriptor for arConnectionItemCreated; the ARConnectionItem event set calls
                // this factory first.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                mtd = c1.getMethod("arConnectionItemCreated", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                // A null from findMethod means no public one-argument
                                // arConnectionItemCreated exists; the constructors below then
                                // throw, leaving the result null.
                                mtd = findMethod(c1, "arConnectionItemCreated", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("event");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ARConnectionItemListener.arConnectionItemRemoved(ARConnectionItemEvent).
         */
        public MethodDescriptor ARConnectionItemarConnectionItemRemoved_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
                // Descriptor for arConnectionItemRemoved, third in the ARConnectionItem message
                // array.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                // The exact lookup uses the event Class cached just above, so the
                                // event type must load before the listener is even consulted; if
                                // it fails, the catch skips it and searches by name only.
                                mtd = c1.getMethod("arConnectionItemRemoved", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                mtd = findMethod(c1, "arConnectionItemRemoved", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("event");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ARConnectionItemListener.arConnectionItemStateChanged(ARConnectionItemEvent).
         */
        public MethodDescriptor ARConnectionItemarConnectionItemStateChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
                // Descriptor for arConnectionItemStateChanged, last in the ARConnectionItem
                // message array but first in that set's fallback name list.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                mtd = c1.getMethod("arConnectionItemStateChanged", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                // Arity-only retry; the listener class is loaded here only if the
                                // first attempt never cached it.
                                mtd = findMethod(c1, "arConnectionItemStateChanged", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("event");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ARConnectionItemListener.arRIDChanged(ARConnectionItemEvent).
         */
        public MethodDescriptor ARConnectionItemarRIDChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
                // Descriptor for arRIDChanged, fourth in the ARConnectionItem message array.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                // Exact match on arRIDChanged with an ARConnectionItemEvent
                                // parameter; any other signature falls through to findMethod.
                                mtd = c1.getMethod("arRIDChanged", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                mtd = findMethod(c1, "arRIDChanged", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("event");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Property descriptor for ARConnectionItemCapabilities.
         */
        public PropertyDescriptor ARConnectionItemCapabilitiesPropertyDescriptor() {
                // Read-only, unbound and undescribed. Like ARCapabilities, its convention fallback
                // succeeds only if the bean also has setARConnectionItemCapabilities.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getARConnectionItemCapabilities", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getARConnectionItemCapabilities", 0);
                                }

                                prop = new PropertyDescriptor("ARConnectionItemCapabilities", rgm, null); // read only
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("ARConnectionItemCapabilities", getBeanClass());
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Descriptor for the ARConnectionItem event set.
         */
        public EventSetDescriptor ARConnectionItemEventSetDescriptor() {
                // Builds the ARConnectionItem set; like accessResource, it sets no short
                // description.
                EventSetDescriptor eventSet = null;

                try {
                        try { // Try setting the ARConnectionItemListener methods directly...
                                // Five listener-method descriptors, each factory doing its own
                                // reflection, so every call of this method repeats five rounds of
                                // lookups before the registration methods are even searched.
                                MethodDescriptor[] messages = {ARConnectionItemarConnectionItemCreated_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor(), ARConnectionItemarApplicationDataChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor(), ARConnectionItemarConnectionItemRemoved_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor(), ARConnectionItemarRIDChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor(), ARConnectionItemarConnectionItemStateChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor()};

                                Method lma = null;

                                try {
                                        Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                                class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                        }

                                        Class[] params = {c1};
                                        // addARConnectionItemListener must be public on the bean
                                        // class and take exactly ARConnectionItemListener for the
                                        // exact match.
                                        lma = getBeanClass().getMethod("addARConnectionItemListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lma = findMethod(getBeanClass(), "addARConnectionItemListener", 1);
                                }

                                Method lmr = null;

                                try {
                                        Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                                class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                        }

                                        Class[] params = {c1};
                                        lmr = getBeanClass().getMethod("removeARConnectionItemListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lmr = findMethod(getBeanClass(), "removeARConnectionItemListener", 1);
                                }

                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                // Set named ARConnectionItem, built from the five prebuilt
                                // descriptors and both registration methods.
                                eventSet = new EventSetDescriptor("ARConnectionItem", c1, messages, lma, lmr);
                        }
                        catch (Throwable t) { // fall back to the listener method names
                                handleException(t);
                                // The fallback lists the same five names in another order:
                                // StateChanged, ApplicationDataChanged, Removed, RIDChanged,
                                // Created.
                                String[] methodNames = {"arConnectionItemStateChanged", "arApplicationDataChanged", "arConnectionItemRemoved", "arRIDChanged", "arConnectionItemCreated"};

                                Class c1 = class$com$ibm$ucm$accessresources$events$ARConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener");
                                        class$com$ibm$ucm$accessresources$events$ARConnectionItemListener = c1;
                                }

                                eventSet = new EventSetDescriptor(getBeanClass(), "ARConnectionItem", c1, methodNames,
                                                "addARConnectionItemListener", "removeARConnectionItemListener");
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return eventSet;
        }

        /*
         * Property descriptor for ARConnectionItems.
         */
        public PropertyDescriptor ARConnectionItemsPropertyDescriptor() {
                // Read-only and unbound, with the programmatic name ARConnectionItems;
                // getARConnectionItems is the only accessor looked up.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getARConnectionItems", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getARConnectionItems", 0);
                                }

                                prop = new PropertyDescriptor("ARConnectionItems", rgm, null); // read only
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // The convention fallback needs setARConnectionItems as well, or
                                // it throws and the method returns null.
                                prop = new PropertyDescriptor("ARConnectionItems", getBeanClass());
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for aRLocationData.
         */
        public PropertyDescriptor aRLocationDataPropertyDescriptor() {
                // Read/write property whose setter takes ARLocationDataInt; it is bound and
                // displayed as ARLocationData.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getARLocationData", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getARLocationData", 0);
                                }

                                Method wsm = null;

                                try {
                                        // The setter's parameter is an interface type rather than
                                        // String, so the exact match requires setARLocationData
                                        // declared with exactly that interface.
                                        Class c1 = class$com$ibm$ucm$accessresources$ARLocationDataInt;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.ucm.accessresources.ARLocationDataInt");
                                                class$com$ibm$ucm$accessresources$ARLocationDataInt = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setARLocationData", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setARLocationData", 1);
                                }

                                prop = new PropertyDescriptor("aRLocationData", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Convention fallback: capitalizing aRLocationData gives
                                // ARLocationData, so it searches for getARLocationData and
                                // setARLocationData, the same pair as above.
                                prop = new PropertyDescriptor("aRLocationData", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setDisplayName("ARLocationData");
                        prop.setShortDescription("The Location data associated with the Resource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for aRUserData.
         */
        public PropertyDescriptor aRUserDataPropertyDescriptor() {
                // Read/write bound property over getARUserData and setARUserData(ARUserDataInt).
                // The same setter is also published as an invokable method by
                // setARUserData_comibmucmaccessresourcesARUserDataIntMethodDescriptor.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getARUserData", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getARUserData", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$com$ibm$ucm$accessresources$ARUserDataInt;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.ucm.accessresources.ARUserDataInt");
                                                class$com$ibm$ucm$accessresources$ARUserDataInt = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setARUserData", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setARUserData", 1);
                                }

                                prop = new PropertyDescriptor("aRUserData", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("aRUserData", getBeanClass());
                        }

                        prop.setBound(true);
                        // Display name ARUserData replaces the programmatic aRUserData.
                        prop.setDisplayName("ARUserData");
                        prop.setShortDescription("The User data associated with the Resource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for associatedAP.
         */
        public PropertyDescriptor associatedAPPropertyDescriptor() {
                // Read/write property whose setter takes Object; it is neither bound nor
                // described.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getAssociatedAP", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getAssociatedAP", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$java$lang$Object;
                                        if (c1 == null) {
                                                c1 = loadClass("java.lang.Object");
                                                class$java$lang$Object = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setAssociatedAP", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setAssociatedAP", 1);
                                }

                                prop = new PropertyDescriptor("associatedAP", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // The fallback searches for isAssociatedAP or getAssociatedAP and
                                // for setAssociatedAP by convention.
                                prop = new PropertyDescriptor("associatedAP", getBeanClass());
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for autoAnswer.
         */
        public PropertyDescriptor autoAnswerPropertyDescriptor() {
                // Boolean read/write property, bound and described as the auto-answer setting.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getAutoAnswer", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getAutoAnswer", 0);
                                }

                                Method wsm = null;

                                try {
                                        // Boolean.TYPE is the primitive boolean class, so the
                                        // exact match needs setAutoAnswer(boolean); a
                                        // setAutoAnswer(Boolean) would miss here and be picked up
                                        // by findMethod instead.
                                        Class[] params = {Boolean.TYPE};
                                        wsm = getBeanClass().getMethod("setAutoAnswer", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setAutoAnswer", 1);
                                }

                                prop = new PropertyDescriptor("autoAnswer", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // The convention constructor tries isAutoAnswer first, then
                                // getAutoAnswer, and then looks for setAutoAnswer.
                                prop = new PropertyDescriptor("autoAnswer", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The auto answer setting for the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Method descriptor for ConnectionItemListener.connectionItemApplicationCallDataChanged(ConnectionItemEvent).
         */
        public MethodDescriptor connectionItemconnectionItemApplicationCallDataChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
                // Descriptor for connectionItemApplicationCallDataChanged on
                // ConnectionItemListener, taking one ConnectionItemEvent; it comes last in the
                // connectionItem message array.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemEvent");
                                        class$com$ibm$telephony$beans$ConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                // Exact lookup: the listener must declare or inherit this public
                                // method with exactly a ConnectionItemEvent parameter.
                                mtd = c1.getMethod("connectionItemApplicationCallDataChanged", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                mtd = findMethod(c1, "connectionItemApplicationCallDataChanged", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                // The connection-item descriptors label their argument evt.
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ConnectionItemListener.connectionItemChanged(ConnectionItemEvent).
         */
        public MethodDescriptor connectionItemconnectionItemChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
                // Descriptor for connectionItemChanged, third in the connectionItem message array
                // and first in its fallback name list.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemEvent");
                                        class$com$ibm$telephony$beans$ConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                mtd = c1.getMethod("connectionItemChanged", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                // Retry by name with one parameter; the parameter's type is not
                                // checked.
                                mtd = findMethod(c1, "connectionItemChanged", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ConnectionItemListener.connectionItemCreated(ConnectionItemEvent).
         */
        public MethodDescriptor connectionItemconnectionItemCreated_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
                // Descriptor for connectionItemCreated; the connectionItem set calls this factory
                // first.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemEvent");
                                        class$com$ibm$telephony$beans$ConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                // The ConnectionItemEvent class cached above is also the argument
                                // type for the ConnectionItemListenerV2 methods, so loading it
                                // here serves both listener families.
                                mtd = c1.getMethod("connectionItemCreated", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                mtd = findMethod(c1, "connectionItemCreated", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ConnectionItemListener.connectionItemRemoved(ConnectionItemEvent).
         */
        public MethodDescriptor connectionItemconnectionItemRemoved_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
                // Descriptor for connectionItemRemoved, second in the connectionItem message
                // array.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemEvent");
                                        class$com$ibm$telephony$beans$ConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                mtd = c1.getMethod("connectionItemRemoved", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                // findMethod returns null if no public one-argument
                                // connectionItemRemoved exists, and the descriptor then cannot be
                                // built.
                                mtd = findMethod(c1, "connectionItemRemoved", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Descriptor for the connectionItem event set.
         */
        public EventSetDescriptor connectionItemEventSetDescriptor() {
                // Builds the connectionItem set and gives it a short description.
                EventSetDescriptor eventSet = null;

                try {
                        try { // Try setting the ConnectionItemListener methods directly...
                                // Four descriptors in the order Created, Removed, Changed,
                                // ApplicationCallDataChanged; the fallback lists Changed,
                                // ApplicationCallDataChanged, Removed, Created.
                                MethodDescriptor[] messages = {connectionItemconnectionItemCreated_comibmtelephonybeansConnectionItemEventMethodEventDescriptor(), connectionItemconnectionItemRemoved_comibmtelephonybeansConnectionItemEventMethodEventDescriptor(), connectionItemconnectionItemChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor(), connectionItemconnectionItemApplicationCallDataChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor()};

                                Method lma = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                                class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                        }

                                        Class[] params = {c1};
                                        // addConnectionItemListener is also the add method named
                                        // by the connectionItemV2 set; here the exact match asks
                                        // for the overload taking ConnectionItemListener.
                                        lma = getBeanClass().getMethod("addConnectionItemListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lma = findMethod(getBeanClass(), "addConnectionItemListener", 1);
                                }

                                Method lmr = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                                class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                        }

                                        Class[] params = {c1};
                                        lmr = getBeanClass().getMethod("removeConnectionItemListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        // The by-name retry accepts any public one-argument
                                        // removeConnectionItemListener, so if a V2 overload is
                                        // present it may return either one, whichever getMethods
                                        // lists first.
                                        lmr = findMethod(getBeanClass(), "removeConnectionItemListener", 1);
                                }

                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                eventSet = new EventSetDescriptor("connectionItem", c1, messages, lma, lmr);
                        }
                        catch (Throwable t) { // fall back to the listener method names
                                handleException(t);
                                String[] methodNames = {"connectionItemChanged", "connectionItemApplicationCallDataChanged", "connectionItemRemoved", "connectionItemCreated"};

                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListener");
                                        class$com$ibm$telephony$beans$ConnectionItemListener = c1;
                                }

                                eventSet = new EventSetDescriptor(getBeanClass(), "connectionItem", c1, methodNames,
                                                "addConnectionItemListener", "removeConnectionItemListener");
                        }

                        // Description attached to whichever descriptor one of the two branches
                        // built.
                        eventSet.setShortDescription("The Connection Changed event set");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return eventSet;
        }

        /*
         * Property descriptor for connectionItems.
         */
        public PropertyDescriptor connectionItemsPropertyDescriptor() {
                // Read-only bound property over getConnectionItems; the bean declares that changes
                // to its current connections are reported through property-change events.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getConnectionItems", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getConnectionItems", 0);
                                }

                                prop = new PropertyDescriptor("connectionItems", rgm, null); // read only
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Succeeds only if the bean also has setConnectionItems, since the
                                // convention constructor needs both accessors.
                                prop = new PropertyDescriptor("connectionItems", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The Connections currently associated with the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Method descriptor for ConnectionItemListenerV2.connectionItemAlerting(ConnectionItemEvent).
         */
        public MethodDescriptor connectionItemV2connectionItemAlerting_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
                // Descriptor for connectionItemAlerting on ConnectionItemListenerV2, taking the
                // same ConnectionItemEvent as the first listener family; it comes last in the
                // connectionItemV2 message array.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemEvent");
                                        class$com$ibm$telephony$beans$ConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                // Exact lookup of connectionItemAlerting(ConnectionItemEvent) on
                                // the V2 listener.
                                mtd = c1.getMethod("connectionItemAlerting", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                mtd = findMethod(c1, "connectionItemAlerting", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ConnectionItemListenerV2.connectionItemConferenced(ConnectionItemEvent).
         */
        public MethodDescriptor connectionItemV2connectionItemConferenced_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
                // Descriptor for connectionItemConferenced, third in the connectionItemV2 message
                // array.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemEvent");
                                        class$com$ibm$telephony$beans$ConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                mtd = c1.getMethod("connectionItemConferenced", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                // Arity-only retry; a null result leaves this factory returning
                                // null.
                                mtd = findMethod(c1, "connectionItemConferenced", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ConnectionItemListenerV2.connectionItemConnected(ConnectionItemEvent).
         */
        public MethodDescriptor connectionItemV2connectionItemConnected_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
                // Descriptor for connectionItemConnected, second in the message array and first in
                // the fallback names.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemEvent");
                                        class$com$ibm$telephony$beans$ConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                // getMethod also matches a public method the V2 interface
                                // inherits, since it searches superinterfaces.
                                mtd = c1.getMethod("connectionItemConnected", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                mtd = findMethod(c1, "connectionItemConnected", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for ConnectionItemListenerV2.connectionItemTransferred(ConnectionItemEvent).
         */
        public MethodDescriptor connectionItemV2connectionItemTransferred_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
                // Descriptor for connectionItemTransferred, which the connectionItemV2 set calls
                // first.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemEvent");
                                        class$com$ibm$telephony$beans$ConnectionItemEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                mtd = c1.getMethod("connectionItemTransferred", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                // Name-and-count fallback on the V2 listener.
                                mtd = findMethod(c1, "connectionItemTransferred", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Descriptor for the connectionItemV2 event set.
         */
        public EventSetDescriptor connectionItemV2EventSetDescriptor() {
                // Builds the connectionItemV2 set. It reuses the registration method names of the
                // connectionItem set but pairs them with the V2 listener type.
                EventSetDescriptor eventSet = null;

                try {
                        try { // Try setting the ConnectionItemListenerV2 methods directly...
                                // Order Transferred, Connected, Conferenced, Alerting; the
                                // fallback lists Connected, Transferred, Conferenced, Alerting.
                                MethodDescriptor[] messages = {connectionItemV2connectionItemTransferred_comibmtelephonybeansConnectionItemEventMethodEventDescriptor(), connectionItemV2connectionItemConnected_comibmtelephonybeansConnectionItemEventMethodEventDescriptor(), connectionItemV2connectionItemConferenced_comibmtelephonybeansConnectionItemEventMethodEventDescriptor(), connectionItemV2connectionItemAlerting_comibmtelephonybeansConnectionItemEventMethodEventDescriptor()};

                                Method lma = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                                class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                        }

                                        Class[] params = {c1};
                                        // The exact match looks for
                                        // addConnectionItemListener(ConnectionItemListenerV2), an
                                        // overload distinct from the one the connectionItem set
                                        // resolves.
                                        lma = getBeanClass().getMethod("addConnectionItemListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        // findMethod ignores the parameter type, so here it may
                                        // return the ConnectionItemListener overload instead,
                                        // whichever one-argument addConnectionItemListener
                                        // getMethods lists first.
                                        lma = findMethod(getBeanClass(), "addConnectionItemListener", 1);
                                }

                                Method lmr = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                                class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                        }

                                        Class[] params = {c1};
                                        lmr = getBeanClass().getMethod("removeConnectionItemListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lmr = findMethod(getBeanClass(), "removeConnectionItemListener", 1);
                                }

                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                eventSet = new EventSetDescriptor("connectionItemV2", c1, messages, lma, lmr);
                        }
                        catch (Throwable t) { // fall back to the listener method names
                                handleException(t);
                                String[] methodNames = {"connectionItemConnected", "connectionItemTransferred", "connectionItemConferenced", "connectionItemAlerting"};

                                Class c1 = class$com$ibm$telephony$beans$ConnectionItemListenerV2;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2");
                                        class$com$ibm$telephony$beans$ConnectionItemListenerV2 = c1;
                                }

                                // The string constructor resolves the add and remove names on the
                                // bean class by itself; the listener method names are looked up on
                                // the V2 type.
                                eventSet = new EventSetDescriptor(getBeanClass(), "connectionItemV2", c1, methodNames,
                                                "addConnectionItemListener", "removeConnectionItemListener");
                        }

                        // Set only after one of the branches produced a descriptor; otherwise
                        // control is already in the outer catch.
                        eventSet.setShortDescription("The ConnectionItem V2 event set");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return eventSet;
        }

        /*
         * Property descriptor for detailedState.
         */
        public PropertyDescriptor detailedStatePropertyDescriptor() {
                // Read-only, unbound and undescribed, over getDetailedState.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getDetailedState", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getDetailedState", 0);
                                }

                                prop = new PropertyDescriptor("detailedState", rgm, null); // read only
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // This fallback also needs a setDetailedState, or it throws and
                                // null is returned.
                                prop = new PropertyDescriptor("detailedState", getBeanClass());
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for DND.
         */
        public PropertyDescriptor DNDPropertyDescriptor() {
                // Read-only bound property over getDND. The name is all capitals, so the
                // convention fallback keeps it as is and looks for isDND or getDND and for setDND.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getDND", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getDND", 0);
                                }

                                prop = new PropertyDescriptor("DND", rgm, null); // read only
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("DND", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The Do Not Disturb setting for the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Finds a public method by name and parameter count, or null if there is none.
         */
        public static Method findMethod(Class type, String method, int num) {
                // Scans the public methods of type, inherited ones included, and returns the first
                // whose name and parameter count match. Parameter types are ignored, so of two
                // overloads with the same count, the one getMethods lists first wins, and that
                // order is not specified.
                try {
                        // getMethods returns only public methods, so a non-public accessor is
                        // never found here even though its name matches.
                        Method[] mtds = type.getMethods();
                        int len = mtds.length;
                        for (int i = 0; i < len; ++i) {
                                // Example: findMethod(bean, "start", 0) skips
                                // start(LineResourceDataEvent) because its count is 1 and returns
                                // start(); with 1 it does the reverse. Checking the count first
                                // avoids the string comparison for most methods.
                                if (mtds[i].getParameterTypes().length == num && mtds[i].getName().equals(method))
                                        return mtds[i];
                        }
                }
                catch (Throwable t) {
                }

                // Null means no match. A null name also ends here, because equals(null) is false,
                // and so does a throw such as a null type, which the empty catch discards.
                return null;
        }

        /*
         * Property descriptor for forwardItemChoices.
         */
        public PropertyDescriptor forwardItemChoicesPropertyDescriptor() {
                // Read-only bound property over getForwardItemChoices; its convention fallback
                // needs setForwardItemChoices as well.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getForwardItemChoices", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getForwardItemChoices", 0);
                                }

                                prop = new PropertyDescriptor("forwardItemChoices", rgm, null); // read only
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("forwardItemChoices", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The Forward Item choices associated with the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Gets the BeanInfo objects that describe my superclass.
         */
        public BeanInfo[] getAdditionalBeanInfo() {
                // Adds the superclass's BeanInfo so that the Introspector can merge inherited
                // features with the ones this class lists.
                BeanInfo bi = null;
                Class beanClass = null;

                try {
                        // Goes through getBeanDescriptor rather than getBeanClass. A null
                        // descriptor or a failed load throws inside this try, and the method
                        // returns null at once.
                        beanClass = getBeanDescriptor().getBeanClass().getSuperclass();
                }
                catch (Throwable t) {
                        return null;
                }

                try {
                        // Introspector.getBeanInfo introspects the superclass in full and may
                        // itself use an explicit BeanInfo for it. Only IntrospectionException is
                        // caught here, so other throwables from it reach the caller.
                        bi = Introspector.getBeanInfo(beanClass);
                }
                catch (IntrospectionException e) {
                }

                // A one-element array when introspection succeeded, null otherwise; null tells the
                // Introspector there is no additional information.
                if (bi != null) {
                        BeanInfo[] beanInfos = {bi};

                        return beanInfos;
                }

                return null;
        }

        /**
         * Resolves CPAgentResource through the shared cache. Unlike getBeanDescriptor it has no
         * catch, so a NoClassDefFoundError from loadClass reaches the caller; every factory calls
         * it inside a try that absorbs that error.
         */
        public Class getBeanClass() {
                Class c1 = class$com$ibm$telephony$beans$callpath$CPAgentResource;
                if (c1 == null) {
                        c1 = loadClass("com.ibm.telephony.beans.callpath.CPAgentResource");
                        class$com$ibm$telephony$beans$callpath$CPAgentResource = c1;
                }

                return c1;
        }

        /**
         * Returns, as a constant, the same name getBeanClass loads, so it needs no class loading.
         */
        public static String getBeanClassName() {
                return "com.ibm.telephony.beans.callpath.CPAgentResource";
        }

        /*
         * Returns a BeanDescriptor providing overall information about the beans.
         */
        public BeanDescriptor getBeanDescriptor() {
                // Describes the bean by its class alone; no customizer, display name or
                // description is set on the BeanDescriptor.
                BeanDescriptor bd = null;

                try {
                        Class c1 = class$com$ibm$telephony$beans$callpath$CPAgentResource;
                        if (c1 == null) {
                                c1 = loadClass("com.ibm.telephony.beans.callpath.CPAgentResource");
                                class$com$ibm$telephony$beans$callpath$CPAgentResource = c1;
                        }

                        bd = new BeanDescriptor(c1);
                }
                catch (Throwable t) {
                }

                // Null when the bean class cannot be loaded, since the empty catch drops the
                // error.
                return bd;
        }

        /*
         * Gets the defined event sets.
         */
        public EventSetDescriptor[] getEventSetDescriptors() {
                // Builds all eight event sets anew on each call. Each factory catches its own
                // failures, so a set that could not be built appears as a null element in the
                // array rather than as an exception here.
                try {
                        EventSetDescriptor[] sets = {accessResourceEventSetDescriptor(),
                                        agentStatusEventSetDescriptor(), ARConnectionItemEventSetDescriptor(),
                                        connectionItemEventSetDescriptor(), connectionItemV2EventSetDescriptor(),
                                        lineResourceDataEventSetDescriptor(), lineResourceStatusEventSetDescriptor(),
                                        propertyChangeEventSetDescriptor()};

                        return sets;
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return null;
        }

        /**
         * Only the color kinds have images: 16x16 and 32x32 load the matching Agent GIF through
         * loadImage, while both monochrome kinds and any unknown kind return null.
         */
        public Image getIcon(int iconKind) {
                Image img = null;

                switch (iconKind) {
                case ICON_COLOR_16x16:
                        img = loadImage("Agent 16x16.gif");
                        break;
                case ICON_COLOR_32x32:
                        img = loadImage("Agent 32x32.gif");
                        break;
                case ICON_MONO_16x16:
                case ICON_MONO_32x32:
                default:
                        return null;
                }

                return img;
        }

        /*
         * Gets the defined methods.
         */
        public MethodDescriptor[] getMethodDescriptors() {
                // Publishes five invokable methods: getStatus, setARUserData, both start overloads
                // and stop. A null result from any factory is kept as a null element.
                try {
                        MethodDescriptor[] methods = {getStatusMethodDescriptor(),
                                        setARUserData_comibmucmaccessresourcesARUserDataIntMethodDescriptor(),
                                        start_comibmtelephonybeansLineResourceDataEventMethodDescriptor(),
                                        startMethodDescriptor(), stopMethodDescriptor()};

                        return methods;
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return null;
        }

        public PropertyDescriptor[] getPropertyDescriptors() {
                try {
                        // The 25 property factories, listed alphabetically by property name with
                        // case ignored. Each absorbs its own errors, so a property that failed
                        // appears as a null element.
                        PropertyDescriptor[] props = {aCDPropertyDescriptor(), addressPropertyDescriptor(),
                                        agentItemPropertyDescriptor(), agentPasswordPropertyDescriptor(),
                                        ARCapabilitiesPropertyDescriptor(), ARConnectionItemCapabilitiesPropertyDescriptor(),
                                        ARConnectionItemsPropertyDescriptor(), aRLocationDataPropertyDescriptor(),
                                        aRUserDataPropertyDescriptor(), associatedAPPropertyDescriptor(),
                                        autoAnswerPropertyDescriptor(), connectionItemsPropertyDescriptor(),
                                        detailedStatePropertyDescriptor(), DNDPropertyDescriptor(),
                                        forwardItemChoicesPropertyDescriptor(), identifierPropertyDescriptor(),
                                        lineResourceServicePropertyDescriptor(), locationMapPropertyDescriptor(),
                                        loggerPropertyDescriptor(), passwordPropertyDescriptor(),
                                        restartOnFailurePropertyDescriptor(), statePropertyDescriptor(),
                                        statusPropertyDescriptor(), terminalPropertyDescriptor(), userPropertyDescriptor()};

                        return props;
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return null;
        }

        /*
         * Method descriptor for getStatus().
         */
        public MethodDescriptor getStatusMethodDescriptor() {
                // Publishes getStatus as an invokable method with an empty parameter list; the
                // same getter also serves as the read method of the status property.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class[] noargs = {};
                                mtd = getBeanClass().getMethod("getStatus", noargs);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                mtd = findMethod(getBeanClass(), "getStatus", 0);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor[] params = {};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }

                        // Set only when one constructor succeeded; with mtd null both throw first
                        // and the description is never set.
                        method.setShortDescription("This method gets the current status of the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /**
         * Every failure the factories pass on lands here. The body is empty, so the throwable is
         * discarded, and the caller continues with its fallback step or its null result.
         */
        private void handleException(Throwable t) {
        }

        /*
         * Property descriptor for identifier.
         */
        public PropertyDescriptor identifierPropertyDescriptor() {
                // Bound String property over getIdentifier and setIdentifier, described as the
                // agent identifier.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getIdentifier", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getIdentifier", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$java$lang$String;
                                        if (c1 == null) {
                                                c1 = loadClass("java.lang.String");
                                                class$java$lang$String = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setIdentifier", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setIdentifier", 1);
                                }

                                prop = new PropertyDescriptor("identifier", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("identifier", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The Agent Identifier associated with the AgentResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Descriptor for the lineResourceData event set.
         */
        public EventSetDescriptor lineResourceDataEventSetDescriptor() {
                // Builds the lineResourceData set, whose listener has a single callback,
                // lineResourceDataInitialized.
                EventSetDescriptor eventSet = null;

                try {
                        try { // Try setting the LineResourceDataEvent Listener methods directly...
                                MethodDescriptor[] messages = {lineResourceDatalineResourceDataInitialized_comibmtelephonybeansLineResourceDataEventMethodEventDescriptor()};

                                Method lma = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$LineResourceDataListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.LineResourceDataListener");
                                                class$com$ibm$telephony$beans$LineResourceDataListener = c1;
                                        }

                                        Class[] params = {c1};
                                        lma = getBeanClass().getMethod("addLineResourceDataListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lma = findMethod(getBeanClass(), "addLineResourceDataListener", 1);
                                }

                                Method lmr = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$LineResourceDataListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.LineResourceDataListener");
                                                class$com$ibm$telephony$beans$LineResourceDataListener = c1;
                                        }

                                        Class[] params = {c1};
                                        lmr = getBeanClass().getMethod("removeLineResourceDataListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lmr = findMethod(getBeanClass(), "removeLineResourceDataListener", 1);
                                }

                                Class c1 = class$com$ibm$telephony$beans$LineResourceDataListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceDataListener");
                                        class$com$ibm$telephony$beans$LineResourceDataListener = c1;
                                }

                                // Direct construction from the one prebuilt descriptor; any throw
                                // in this block sends control to the single-name fallback.
                                eventSet = new EventSetDescriptor("lineResourceData", c1, messages, lma, lmr);
                        }
                        catch (Throwable t) { // fall back to the listener method names
                                handleException(t);
                                // Single-name fallback: the string constructor resolves
                                // lineResourceDataInitialized on the listener type and the
                                // registration methods on the bean class.
                                String[] methodNames = {"lineResourceDataInitialized"};

                                Class c1 = class$com$ibm$telephony$beans$LineResourceDataListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceDataListener");
                                        class$com$ibm$telephony$beans$LineResourceDataListener = c1;
                                }

                                eventSet = new EventSetDescriptor(getBeanClass(), "lineResourceData", c1, methodNames,
                                                "addLineResourceDataListener", "removeLineResourceDataListener");
                        }

                        // Attached to whichever descriptor was built.
                        eventSet.setShortDescription("The LineResource Initialized event set");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return eventSet;
        }

        /*
         * Method descriptor for LineResourceDataListener.lineResourceDataInitialized(LineResourceDataEvent).
         */
        public MethodDescriptor lineResourceDatalineResourceDataInitialized_comibmtelephonybeansLineResourceDataEventMethodEventDescriptor() {
                // Descriptor for lineResourceDataInitialized on LineResourceDataListener. Its
                // event type, LineResourceDataEvent, is the same class
                // start(LineResourceDataEvent) takes, so both share one cache field.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$LineResourceDataEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceDataEvent");
                                        class$com$ibm$telephony$beans$LineResourceDataEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$LineResourceDataListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceDataListener");
                                        class$com$ibm$telephony$beans$LineResourceDataListener = c1;
                                }

                                mtd = c1.getMethod("lineResourceDataInitialized", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$LineResourceDataListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceDataListener");
                                        class$com$ibm$telephony$beans$LineResourceDataListener = c1;
                                }

                                // Retry by name with one parameter on the listener type.
                                mtd = findMethod(c1, "lineResourceDataInitialized", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Property descriptor for lineResourceService.
         */
        public PropertyDescriptor lineResourceServicePropertyDescriptor() {
                // Bound String property naming the service the line resource is attached to.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getLineResourceService", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getLineResourceService", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$java$lang$String;
                                        if (c1 == null) {
                                                c1 = loadClass("java.lang.String");
                                                class$java$lang$String = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setLineResourceService", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setLineResourceService", 1);
                                }

                                prop = new PropertyDescriptor("lineResourceService", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("lineResourceService", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The Service (e.g. Telephony server) associated with the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Descriptor for the lineResourceStatus event set.
         */
        public EventSetDescriptor lineResourceStatusEventSetDescriptor() {
                // Builds the lineResourceStatus set from three availability callbacks.
                EventSetDescriptor eventSet = null;

                try {
                        try { // Try setting the LineResourceStatusEvent Listener methods directly...
                                // Order Unavailable, TempUnavailable, Available; the fallback
                                // names TempUnavailable, Unavailable, Available.
                                MethodDescriptor[] messages = {lineResourceStatuslineResourceStatusUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor(), lineResourceStatuslineResourceStatusTempUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor(), lineResourceStatuslineResourceStatusAvailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor()};

                                Method lma = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                                class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                        }

                                        Class[] params = {c1};
                                        // The exact match needs a public
                                        // addLineResourceStatusListener(LineResourceStatusListener)
                                        // on the bean class.
                                        lma = getBeanClass().getMethod("addLineResourceStatusListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lma = findMethod(getBeanClass(), "addLineResourceStatusListener", 1);
                                }

                                Method lmr = null;

                                try {
                                        Class c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                                class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                        }

                                        Class[] params = {c1};
                                        lmr = getBeanClass().getMethod("removeLineResourceStatusListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lmr = findMethod(getBeanClass(), "removeLineResourceStatusListener", 1);
                                }

                                Class c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                        class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                }

                                eventSet = new EventSetDescriptor("lineResourceStatus", c1, messages, lma, lmr);
                        }
                        catch (Throwable t) { // fall back to the listener method names
                                handleException(t);
                                String[] methodNames = {"lineResourceStatusTempUnavailable", "lineResourceStatusUnavailable", "lineResourceStatusAvailable"};

                                Class c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                        class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                }

                                eventSet = new EventSetDescriptor(getBeanClass(), "lineResourceStatus", c1, methodNames,
                                                "addLineResourceStatusListener", "removeLineResourceStatusListener");
                        }

                        // Short description applied after either branch succeeds.
                        eventSet.setShortDescription("The LineResource Availability event set");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return eventSet;
        }

        /*
         * Method descriptor for LineResourceStatusListener.lineResourceStatusAvailable(LineResourceStatusEvent).
         */
        public MethodDescriptor lineResourceStatuslineResourceStatusAvailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor() {
                // Descriptor for lineResourceStatusAvailable on LineResourceStatusListener with
                // one LineResourceStatusEvent; the three factories of this listener share both
                // cache fields.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$LineResourceStatusEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusEvent");
                                        class$com$ibm$telephony$beans$LineResourceStatusEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                        class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                }

                                mtd = c1.getMethod("lineResourceStatusAvailable", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                        class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                }

                                // Retry by name with one parameter.
                                mtd = findMethod(c1, "lineResourceStatusAvailable", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for LineResourceStatusListener.lineResourceStatusTempUnavailable(LineResourceStatusEvent).
         */
        public MethodDescriptor lineResourceStatuslineResourceStatusTempUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor() {
                // Descriptor for lineResourceStatusTempUnavailable, second in the message array
                // and first in the fallback names.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$LineResourceStatusEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusEvent");
                                        class$com$ibm$telephony$beans$LineResourceStatusEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                        class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                }

                                mtd = c1.getMethod("lineResourceStatusTempUnavailable", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                        class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                }

                                mtd = findMethod(c1, "lineResourceStatusTempUnavailable", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for LineResourceStatusListener.lineResourceStatusUnavailable(LineResourceStatusEvent).
         */
        public MethodDescriptor lineResourceStatuslineResourceStatusUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor() {
                // Descriptor for lineResourceStatusUnavailable, which the set's factory calls
                // first.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$LineResourceStatusEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusEvent");
                                        class$com$ibm$telephony$beans$LineResourceStatusEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                        class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                }

                                mtd = c1.getMethod("lineResourceStatusUnavailable", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$com$ibm$telephony$beans$LineResourceStatusListener;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceStatusListener");
                                        class$com$ibm$telephony$beans$LineResourceStatusListener = c1;
                                }

                                mtd = findMethod(c1, "lineResourceStatusUnavailable", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Property descriptor for locationMap.
         */
        public PropertyDescriptor locationMapPropertyDescriptor() {
                // Read/write property whose setter takes ARLocationLocalMapInt; it is neither
                // bound nor described.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getLocationMap", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getLocationMap", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$com$ibm$ucm$accessresources$ARLocationLocalMapInt;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.ucm.accessresources.ARLocationLocalMapInt");
                                                class$com$ibm$ucm$accessresources$ARLocationLocalMapInt = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setLocationMap", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setLocationMap", 1);
                                }

                                prop = new PropertyDescriptor("locationMap", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("locationMap", getBeanClass());
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for logger.
         */
        public PropertyDescriptor loggerPropertyDescriptor() {
                // Read/write property with an ARLoggerInt setter; like locationMap, it is unbound
                // and undescribed.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getLogger", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getLogger", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$com$ibm$ucm$accessresources$ARLoggerInt;
                                        if (c1 == null) {
                                                c1 = loadClass("com.ibm.ucm.accessresources.ARLoggerInt");
                                                class$com$ibm$ucm$accessresources$ARLoggerInt = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setLogger", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setLogger", 1);
                                }

                                prop = new PropertyDescriptor("logger", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("logger", getBeanClass());
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for password.
         */
        public PropertyDescriptor passwordPropertyDescriptor() {
                // Bound String property described as the password for attaching to the service,
                // separate from agentPassword.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getPassword", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getPassword", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$java$lang$String;
                                        if (c1 == null) {
                                                c1 = loadClass("java.lang.String");
                                                class$java$lang$String = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setPassword", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setPassword", 1);
                                }

                                prop = new PropertyDescriptor("password", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("password", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The password used to attach to the Service");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Descriptor for the propertyChange event set.
         */
        public EventSetDescriptor propertyChangeEventSetDescriptor() {
                // Describes the standard property-change set, through which listeners receive the
                // changes that the bound properties above declare. Both listener and event types
                // come from java.beans.
                EventSetDescriptor eventSet = null;

                try {
                        try { // Try setting the PropertyChangeEvent Listener methods directly...
                                MethodDescriptor[] messages = {propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor()};

                                Method lma = null;

                                try {
                                        Class c1 = class$java$beans$PropertyChangeListener;
                                        if (c1 == null) {
                                                c1 = loadClass("java.beans.PropertyChangeListener");
                                                class$java$beans$PropertyChangeListener = c1;
                                        }

                                        Class[] params = {c1};
                                        // addPropertyChangeListener(PropertyChangeListener) must
                                        // be public on the bean class or inherited by it.
                                        lma = getBeanClass().getMethod("addPropertyChangeListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lma = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
                                }

                                Method lmr = null;

                                try {
                                        Class c1 = class$java$beans$PropertyChangeListener;
                                        if (c1 == null) {
                                                c1 = loadClass("java.beans.PropertyChangeListener");
                                                class$java$beans$PropertyChangeListener = c1;
                                        }

                                        Class[] params = {c1};
                                        lmr = getBeanClass().getMethod("removePropertyChangeListener", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        lmr = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
                                }

                                Class c1 = class$java$beans$PropertyChangeListener;
                                if (c1 == null) {
                                        c1 = loadClass("java.beans.PropertyChangeListener");
                                        class$java$beans$PropertyChangeListener = c1;
                                }

                                eventSet = new EventSetDescriptor("propertyChange", c1, messages, lma, lmr);
                        }
                        catch (Throwable t) { // fall back to the listener method names
                                handleException(t);
                                // Fallback with the single method name propertyChange.
                                String[] methodNames = {"propertyChange"};

                                Class c1 = class$java$beans$PropertyChangeListener;
                                if (c1 == null) {
                                        c1 = loadClass("java.beans.PropertyChangeListener");
                                        class$java$beans$PropertyChangeListener = c1;
                                }

                                eventSet = new EventSetDescriptor(getBeanClass(), "propertyChange", c1, methodNames,
                                                "addPropertyChangeListener", "removePropertyChangeListener");
                        }

                        eventSet.setShortDescription("The LineResource Property Changed event set");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return eventSet;
        }

        /*
         * Method descriptor for PropertyChangeListener.propertyChange(PropertyChangeEvent).
         */
        public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
                // Descriptor for PropertyChangeListener.propertyChange. That platform interface
                // declares propertyChange(PropertyChangeEvent), so the exact lookup finds it, and
                // the retry runs only if something else throws.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$java$beans$PropertyChangeEvent;
                                if (c1 == null) {
                                        c1 = loadClass("java.beans.PropertyChangeEvent");
                                        class$java$beans$PropertyChangeEvent = c1;
                                }

                                Class[] params = {c1};

                                c1 = class$java$beans$PropertyChangeListener;
                                if (c1 == null) {
                                        c1 = loadClass("java.beans.PropertyChangeListener");
                                        class$java$beans$PropertyChangeListener = c1;
                                }

                                mtd = c1.getMethod("propertyChange", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                Class c1 = class$java$beans$PropertyChangeListener;
                                if (c1 == null) {
                                        c1 = loadClass("java.beans.PropertyChangeListener");
                                        class$java$beans$PropertyChangeListener = c1;
                                }

                                mtd = findMethod(c1, "propertyChange", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("evt");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Property descriptor for restartOnFailure.
         */
        public PropertyDescriptor restartOnFailurePropertyDescriptor() {
                // Boolean bound property. As with autoAnswer, the exact match needs a primitive
                // boolean setter, and the convention fallback tries isRestartOnFailure before
                // getRestartOnFailure.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getRestartOnFailure", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getRestartOnFailure", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class[] params = {Boolean.TYPE};
                                        wsm = getBeanClass().getMethod("setRestartOnFailure", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setRestartOnFailure", 1);
                                }

                                prop = new PropertyDescriptor("restartOnFailure", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("restartOnFailure", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The auto-restart on failure setting for the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Method descriptor for setARUserData(com.ibm.ucm.accessresources.ARUserDataInt).
         */
        public MethodDescriptor setARUserData_comibmucmaccessresourcesARUserDataIntMethodDescriptor() {
                // Publishes setARUserData(ARUserDataInt) as an invokable method, separate from its
                // role as the aRUserData write method; no short description is set.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$ucm$accessresources$ARUserDataInt;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.ucm.accessresources.ARUserDataInt");
                                        class$com$ibm$ucm$accessresources$ARUserDataInt = c1;
                                }

                                Class[] params = {c1};
                                mtd = getBeanClass().getMethod("setARUserData", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Unlike the listener descriptors, this retry searches the bean
                                // class itself.
                                mtd = findMethod(getBeanClass(), "setARUserData", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                // The argument is labelled _arUserData for tools.
                                desc1.setDisplayName("_arUserData");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for start(com.ibm.telephony.beans.LineResourceDataEvent).
         */
        public MethodDescriptor start_comibmtelephonybeansLineResourceDataEventMethodDescriptor() {
                // Publishes the one-argument start overload, which takes a LineResourceDataEvent.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class c1 = class$com$ibm$telephony$beans$LineResourceDataEvent;
                                if (c1 == null) {
                                        c1 = loadClass("com.ibm.telephony.beans.LineResourceDataEvent");
                                        class$com$ibm$telephony$beans$LineResourceDataEvent = c1;
                                }

                                Class[] params = {c1};
                                mtd = getBeanClass().getMethod("start", params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // With both start() and start(LineResourceDataEvent) present,
                                // asking findMethod for one parameter skips start(). It returns
                                // the one-argument overload, or another one-argument start if
                                // getMethods lists that first.
                                mtd = findMethod(getBeanClass(), "start", 1);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor desc1 = new ParameterDescriptor();
                                desc1.setName("arg1");
                                desc1.setDisplayName("lineResourceDataEvent");

                                ParameterDescriptor[] params = {desc1};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }

                        // Set only when a constructor succeeded.
                        method.setShortDescription("The start(LineResourceDataEvent) method for activating the LineResource using another LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Method descriptor for start().
         */
        public MethodDescriptor startMethodDescriptor() {
                // Publishes the no-argument start overload; the empty Class array makes getMethod
                // pick it over start(LineResourceDataEvent).
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class[] noargs = {};
                                mtd = getBeanClass().getMethod("start", noargs);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Asking findMethod for zero parameters likewise skips the
                                // one-argument overload.
                                mtd = findMethod(getBeanClass(), "start", 0);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor[] params = {};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }

                        method.setShortDescription("This default method for activating the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Property descriptor for state.
         */
        public PropertyDescriptor statePropertyDescriptor() {
                // Write-only int property: only setState is looked up, and rgm stays null as the
                // read method.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                // Property is write-only. There is no read method...

                                Method wsm = null;

                                try {
                                        // int.class is the primitive int type, so the exact match
                                        // needs setState(int); a setState(Integer) would be found
                                        // only by findMethod.
                                        Class[] params = {int.class};
                                        wsm = getBeanClass().getMethod("setState", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setState", 1);
                                }

                                prop = new PropertyDescriptor("state", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // The convention constructor needs isState or getState as well, so
                                // for a bean with only the setter this fallback throws and the
                                // result is null.
                                prop = new PropertyDescriptor("state", getBeanClass());
                        }
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for status.
         */
        public PropertyDescriptor statusPropertyDescriptor() {
                // Read-only bound property over getStatus, the same getter published by
                // getStatusMethodDescriptor; it carries no description.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getStatus", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getStatus", 0);
                                }

                                prop = new PropertyDescriptor("status", rgm, null); // read only
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Needs setStatus as well for the convention fallback to succeed.
                                prop = new PropertyDescriptor("status", getBeanClass());
                        }

                        prop.setBound(true);
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Method descriptor for stop().
         */
        public MethodDescriptor stopMethodDescriptor() {
                // Publishes stop() as an invokable method with an empty parameter list.
                MethodDescriptor method = null;

                try {
                        Method mtd = null;

                        try {
                                Class[] noargs = {};
                                mtd = getBeanClass().getMethod("stop", noargs);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                // Zero-argument retry; only the name stop and an empty parameter
                                // list matter.
                                mtd = findMethod(getBeanClass(), "stop", 0);
                        }

                        try { // Set the method parameter descriptors
                                ParameterDescriptor[] params = {};
                                method = new MethodDescriptor(mtd, params);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                method = new MethodDescriptor(mtd); // descriptor w/no params
                        }

                        method.setShortDescription("The method for deactivating the LineResource");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return method;
        }

        /*
         * Property descriptor for terminal.
         */
        public PropertyDescriptor terminalPropertyDescriptor() {
                // Bound String property described as the terminal tied to the line resource.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getTerminal", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getTerminal", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$java$lang$String;
                                        if (c1 == null) {
                                                c1 = loadClass("java.lang.String");
                                                class$java$lang$String = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setTerminal", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setTerminal", 1);
                                }

                                prop = new PropertyDescriptor("terminal", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("terminal", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The terminal (e.g. physical phone) associated with the LineResource.");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Property descriptor for user.
         */
        public PropertyDescriptor userPropertyDescriptor() {
                // Bound String property over getUser and setUser, used with password to attach to
                // the service.
                PropertyDescriptor prop = null;

                try {
                        try {
                                Method rgm = null;

                                try {
                                        Class[] noparams = {};
                                        rgm = getBeanClass().getMethod("getUser", noparams);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        rgm = findMethod(getBeanClass(), "getUser", 0);
                                }

                                Method wsm = null;

                                try {
                                        Class c1 = class$java$lang$String;
                                        if (c1 == null) {
                                                c1 = loadClass("java.lang.String");
                                                class$java$lang$String = c1;
                                        }

                                        Class[] params = {c1};
                                        wsm = getBeanClass().getMethod("setUser", params);
                                }
                                catch (Throwable t) {
                                        handleException(t);
                                        wsm = findMethod(getBeanClass(), "setUser", 1);
                                }

                                prop = new PropertyDescriptor("user", rgm, wsm);
                        }
                        catch (Throwable t) {
                                handleException(t);
                                prop = new PropertyDescriptor("user", getBeanClass());
                        }

                        prop.setBound(true);
                        prop.setShortDescription("The User used to attach to the Service");
                }
                catch (Throwable t) {
                        handleException(t);
                }

                return prop;
        }

        /*
         * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
         */
        static Class loadClass(String className) {
                // Class.forName resolves the name through this class's own loader and initializes
                // the class. A missing class becomes a NoClassDefFoundError carrying the original
                // message: the factories' Throwable catches absorb it, but it escapes
                // getBeanClass, which has no catch.
                try {
                        return Class.forName(className);
                }
                catch (ClassNotFoundException t) {
                        throw new NoClassDefFoundError(t.getMessage());
                }
        }
}
