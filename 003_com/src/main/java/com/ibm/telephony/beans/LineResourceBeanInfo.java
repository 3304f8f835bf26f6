/*
 * Supplies JavaBeans introspection metadata for a LineResource bean, where a subclass chooses the
 * concrete bean class through getBeanClass. Each descriptor builder makes one PropertyDescriptor,
 * EventSetDescriptor or MethodDescriptor by resolving named methods on that class by reflection.
 * The three get*Descriptors methods collect the builders' results into arrays for bean tools.
 * Listener and event classes are looked up by name on first use and kept in static fields that
 * every subclass shares. A failure while building one descriptor is swallowed, and that builder
 * returns null instead of throwing.
 */
package com.ibm.telephony.beans;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * class for doing introspection
 * 
 */
public abstract class LineResourceBeanInfo extends SimpleBeanInfo {
    /**
     * copyright notice
     */
    public final static String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";
    
    // event infrastructure references for event listener registration
    static Class connectionItemListenerClass           = null;
    /**
     * Each of these starts null and is set the first time its event-set builder runs, through an
     * assignment inside a conditional expression; later calls reuse the cached Class.
     */
    static Class connectionItemListenerV2Class         = null;
    static Class lineResourceDataListenerClass         = null;
    static Class lineResourceStatusListenerClass       = null;
    static Class propertyChangeListenerClass           = null;

    // event class references
    static Class lineResourceDataEventClass            = null;
    
    /**
     * addressPropertyDescriptor
     * @return PropertyDescriptor
     */
    public PropertyDescriptor addressPropertyDescriptor() {
        // Starting at null means that any failure inside the try makes the method return null
        // instead of a half-built descriptor.
        PropertyDescriptor pd = null;
        try {
            // The constructor resolves getAddress and setAddress on the bean class by reflection
            // and throws IntrospectionException if either is missing, which the empty catch turns
            // into a null result.
            pd = new PropertyDescriptor("address",
                                        getBeanClass(),
                                        "getAddress", "setAddress");
            // Marking the property bound tells tools that changing it fires a PropertyChangeEvent,
            // which is delivered through the propertyChange event set built further down.
            pd.setBound(true);

            pd.setDisplayName("address");
            pd.setShortDescription("The address (e.g. telephony number) associated with the LineResource");
            pd.setHidden(false);
        } catch (Exception e) {
        }

        return pd;
    }
    /**
     * autoAnswerPropertyDescriptor
     * @return PropertyDescriptor
     */
    public PropertyDescriptor autoAnswerPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            // Same pattern as address: a missing getAutoAnswer or setAutoAnswer makes the
            // constructor throw, and the method then returns null.
            pd = new PropertyDescriptor("autoAnswer",
                                        getBeanClass(),
                                        "getAutoAnswer", "setAutoAnswer");
            pd.setBound(true);

            pd.setDisplayName("autoAnswer");
            pd.setShortDescription("The auto answer setting for the LineResource");
            pd.setHidden(false);
        } catch (Exception e) {
        }

        return pd;
    }
    /**
     * connectionItemEventSetDescriptor
     * @return EventSetDescriptor
     */
    public EventSetDescriptor connectionItemEventSetDescriptor() {
        EventSetDescriptor esd = null;

        // Each name must be a method of ConnectionItemListener, because EventSetDescriptor looks
        // each one up on the listener type and fails otherwise.
        String[] listenerMethods = new String[] {
                                       "connectionItemApplicationCallDataChanged",
                                       "connectionItemCreated",
                                       "connectionItemChanged",
                                       "connectionItemRemoved",
                                   };

        try {
            // The listener type is loaded only when the cache is null. A missing class raises
            // NoClassDefFoundError from loadClass, and the Throwable catch turns it into a null
            // descriptor.
            esd = new EventSetDescriptor(getBeanClass(),
                                         "connectionItem",
                                         connectionItemListenerClass == null ? 
                                                connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")
                                                :
                                                connectionItemListenerClass,
                                         listenerMethods,
                                         "addConnectionItemListener",
                                         "removeConnectionItemListener");
            esd.setDisplayName("connectionItem");
            esd.setShortDescription("The Connection Changed event set");
            esd.setHidden(false);
        } catch (Throwable e) {
        }

        return esd;
    }
    /**
     * connectionItemsPropertyDescriptor
     * @return PropertyDescriptor
     */
    public PropertyDescriptor connectionItemsPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            // Passing null as the write method name makes connectionItems a read-only property:
            // only getConnectionItems is resolved.
            pd = new PropertyDescriptor("connectionItems",
                                        getBeanClass(),
                                        "getConnectionItems", null);
            // The property is flagged bound even though it has no setter, so tools expect change
            // events for it without being able to set it.
            pd.setBound(true);

            pd.setDisplayName("connectionItems");
            pd.setShortDescription("The Connections currently associated with the LineResource");
            pd.setHidden(false);
        } catch (Throwable e) {
        }

        return pd;
    }
    /**
     * connectionItemV2EventSetDescriptor
     * @return EventSetDescriptor
     */
    public EventSetDescriptor connectionItemV2EventSetDescriptor() {
        EventSetDescriptor esd = null;

        // These four callbacks belong to the V2 listener interface and are kept apart from the
        // four in the first connectionItem set.
        String[] listenerMethods = new String[] {
                                       "connectionItemAlerting",
                                       "connectionItemConnected",
                                       "connectionItemConferenced",
                                       "connectionItemTransferred",
                                   };

        try {
            // Reuses the add and remove method names of the connectionItem set, so both event sets
            // register listeners through methods called addConnectionItemListener and
            // removeConnectionItemListener.
            esd = new EventSetDescriptor(getBeanClass(),
                                         "connectionItemV2",
                                         connectionItemListenerV2Class == null ?
                                                 connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")
                                                 :
                                                 connectionItemListenerV2Class,
                                         listenerMethods,
                                         "addConnectionItemListener",
                                         "removeConnectionItemListener");
            esd.setDisplayName("connectionItemV2");
            esd.setShortDescription("The ConnectionItem V2 event set");
            esd.setHidden(false);
        } catch (Throwable e) {
        }

        return esd;
    }
    /**
     * getBeanClass
     * @return Class
     */
    public abstract Class getBeanClass();
    /**
     * getEventSetDescriptors
     * @return EventSetDescriptor[]
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // The array order is the order tools see the event sets in. An element is null where its
        // builder failed, because each builder catches Throwable itself.
        try {
            return new EventSetDescriptor[] {
                       lineResourceDataEventSetDescriptor(),
                       lineResourceStatusEventSetDescriptor(),
                       connectionItemEventSetDescriptor(),
                       connectionItemV2EventSetDescriptor(),
                       propertyChangeEventSetDescriptor(),
                   };
        } catch (Throwable t) {
        }

        // Returning null from a BeanInfo getter tells the Introspector to fall back to its own
        // reflection-based analysis for event sets.
        return null;
    }
    /**
     * getMethodDescriptors
     * @return MethodDescriptor[]
     */
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            // Both start overloads are listed: the no-argument one and the one that takes a
            // LineResourceDataEvent.
            return new MethodDescriptor[] {
                       startMethodDescriptor(),
                       stopMethodDescriptor(),
                       start_COMibmtelephonybeansLineResourceDataEventMethodDescriptor(),
                       getStatusMethodDescriptor()
                   };
        } catch (Throwable t) {
        }

        return null;
    }
    /**
     * getPropertyDescriptors
     * @return PropertyDescriptor[]
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The property builders catch only Exception, so an Error such as NoClassDefFoundError
            // from a subclass's class loading escapes them and reaches this catch. In that case
            // the whole array is replaced by null, not just one element.
            return new PropertyDescriptor[] {
                       passwordPropertyDescriptor(),
                       userPropertyDescriptor(),
                       lineResourceServicePropertyDescriptor(),
                       terminalPropertyDescriptor(),
                       addressPropertyDescriptor(),
                       connectionItemsPropertyDescriptor(),
                       restartOnFailurePropertyDescriptor(),
                       autoAnswerPropertyDescriptor()
                   };
        } catch (Throwable t) {
        }

        // Null here leaves the properties to the Introspector's default analysis, as with the
        // other two getters.
        return null;
    }
    /**
     * getStatusMethodDescriptor
     * @return MethodDescriptor
     */
    public MethodDescriptor getStatusMethodDescriptor() {
        MethodDescriptor md = null;

        try {
            // getMethod finds only public methods, including inherited ones; if there is no public
            // no-argument getStatus, NoSuchMethodException makes the result null.
            Method m = getBeanClass().getMethod(
                           "getStatus",
                           new Class[] {});

            // An empty parameter array matches the empty argument list of getStatus.
            ParameterDescriptor[] pds = new ParameterDescriptor[] {
            };

            md = new MethodDescriptor(m, pds);
            md.setDisplayName("getStatus()");
            md.setShortDescription("This method gets the current status of the LineResource");
            md.setHidden(false);
        } catch (Throwable t) {
        }

        return md;
    }
    /**
     * lineResourceDataEventSetDescriptor
     * @return EventSetDescriptor
     */
    public EventSetDescriptor lineResourceDataEventSetDescriptor() {
        EventSetDescriptor esd = null;

        // A single callback, so the lineResourceData set carries only the initialized
        // notification.
        String[] listenerMethods = new String[] {
                                       "lineResourceDataInitialized"
                                   };

        try {
            // Registration goes through addLineResourceDataListener and
            // removeLineResourceDataListener, which must exist on the bean class with the loaded
            // listener type.
            esd = new EventSetDescriptor(getBeanClass(),
                                         "lineResourceData",
                                         lineResourceDataListenerClass == null ?
                                                lineResourceDataListenerClass = loadClass("com.ibm.telephony.beans.LineResourceDataListener") :
                                                lineResourceDataListenerClass,
                                         listenerMethods,
                                         "addLineResourceDataListener",
                                         "removeLineResourceDataListener");
            esd.setDisplayName("lineResourceData");
            esd.setShortDescription("The LineResource Initialized event set");
            esd.setHidden(false);
        } catch (Throwable e) {
        }

        return esd;
    }
    /**
     * lineResourceServicePropertyDescriptor
     * @return PropertyDescriptor
     */
    public PropertyDescriptor lineResourceServicePropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            // Any Exception from resolving getLineResourceService or setLineResourceService leaves
            // pd null.
            pd = new PropertyDescriptor("lineResourceService",
                                        getBeanClass(),
                                        "getLineResourceService", "setLineResourceService");
            pd.setBound(true);

            pd.setDisplayName("lineResourceService");
            pd.setShortDescription("The Service (e.g. Telephony server) associated with the LineResource");
            pd.setHidden(false);
        } catch (Exception e) {
        }

        return pd;
    }
    /**
     * lineResourceStatusEventSetDescriptor
     * @return EventSetDescriptor
     */
    public EventSetDescriptor lineResourceStatusEventSetDescriptor() {
        EventSetDescriptor esd = null;

        // The three names match the three methods of LineResourceStatusListener shown in this
        // package; a name without a matching method would make the constructor throw.
        String[] listenerMethods = new String[] {
                                       "lineResourceStatusAvailable",
                                       "lineResourceStatusTempUnavailable",
                                       "lineResourceStatusUnavailable"
                                   };

        try {
            esd = new EventSetDescriptor(getBeanClass(),
                                         "lineResourceStatus",
                                         lineResourceStatusListenerClass == null ?
                                                lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener") :
                                                lineResourceStatusListenerClass,
                                         listenerMethods,
                                         "addLineResourceStatusListener",
                                         "removeLineResourceStatusListener");
            esd.setDisplayName("lineResourceStatus");
            esd.setShortDescription("The LineResource Availability event set");
            esd.setHidden(false);
        } catch (Throwable e) {
        }

        return esd;
    }
    /**
     * passwordPropertyDescriptor
     * @return PropertyDescriptor
     */
    public PropertyDescriptor passwordPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            // Exposed like the other read-write properties, with the same null result when an
            // accessor is missing.
            pd = new PropertyDescriptor("password",
                                        getBeanClass(),
                                        "getPassword", "setPassword");
            pd.setBound(true);

            pd.setDisplayName("password");
            pd.setShortDescription("The password used to attach to the Service");
            pd.setHidden(false);
        } catch (Exception e) {
        }

        return pd;
    }
    /**
     * propertyChangeEventSetDescriptor
     * @return EventSetDescriptor
     */
    public EventSetDescriptor propertyChangeEventSetDescriptor() {
        EventSetDescriptor esd = null;

        String[] listenerMethods = new String[] {
                                       "propertyChange"
                                   };

        try {
            // The standard java.beans.PropertyChangeListener is also loaded by name and cached, so
            // this set follows the same path as the package's own listeners.
            esd = new EventSetDescriptor(getBeanClass(),
                                         "propertyChange",
                                         propertyChangeListenerClass == null ?
                                                propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") :
                                                propertyChangeListenerClass,
                                         listenerMethods,
                                         "addPropertyChangeListener",
                                         "removePropertyChangeListener");
            esd.setDisplayName("propertyChange");
            esd.setShortDescription("The LineResource Property Changed event set");
            esd.setHidden(false);
        } catch (Throwable e) {
        }

        return esd;
    }
    /**
     * restartOnFailurePropertyDescriptor
     * @return PropertyDescriptor
     */
    public PropertyDescriptor restartOnFailurePropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            // Resolves getRestartOnFailure and setRestartOnFailure; a missing accessor gives a
            // null descriptor.
            pd = new PropertyDescriptor("restartOnFailure",
                                        getBeanClass(),
                                        "getRestartOnFailure", "setRestartOnFailure");
            pd.setBound(true);

            pd.setDisplayName("restartOnFailure");
            pd.setShortDescription("The auto-restart on failure setting for the LineResource");
            pd.setHidden(false);
        } catch (Exception e) {
        }

        return pd;
    }
    /**
     * start_COMibmtelephonybeansLineResourceDataEventMethodDescriptor
     * @return MethodDescriptor
     */
    public MethodDescriptor start_COMibmtelephonybeansLineResourceDataEventMethodDescriptor() {
        MethodDescriptor md = null;

        try {
            // The overload is picked by its exact parameter type. The LineResourceDataEvent class
            // is loaded and cached here on first use, so this builder also sets
            // lineResourceDataEventClass.
            Method m = getBeanClass().getMethod(
                           "start",
                           new Class[] {
                               lineResourceDataEventClass == null ?
                                      lineResourceDataEventClass = loadClass("com.ibm.telephony.beans.LineResourceDataEvent")
                                      :
                                      lineResourceDataEventClass
                           });

            // One ParameterDescriptor for the single argument of start(LineResourceDataEvent).
            ParameterDescriptor[] pds = new ParameterDescriptor[] {
                                            new ParameterDescriptor()
                                        };

            // Naming the parameter gives tools a readable label in place of a positional one.
            pds[0].setName("lineResourceDataEvent");
            md = new MethodDescriptor(m, pds);
            // The display name includes the parameter type so tools can tell this start apart from
            // the no-argument start() listed next to it.
            md.setDisplayName("start(com.ibm.telephony.beans.LineResourceDataEvent)");
            md.setShortDescription("The start(LineResourceDataEvent) method for activating the LineResource using another LineResource");
            md.setHidden(false);
        } catch (Throwable t) {
        }

        return md;
    }
    /**
     * startMethodDescriptor
     * @return MethodDescriptor
     */
    public MethodDescriptor startMethodDescriptor() {
        MethodDescriptor md = null;

        try {
            // Looks up the no-argument start; getMethod on the same class can tell it apart from
            // the event-taking overload by the empty parameter list.
            Method m = getBeanClass().getMethod(
                           "start",
                           new Class[] {});

            ParameterDescriptor[] pds = new ParameterDescriptor[] {
            };

            md = new MethodDescriptor(m, pds);
            md.setDisplayName("start()");
            md.setShortDescription("This default method for activating the LineResource");
            md.setHidden(false);
        } catch (Throwable t) {
        }

        return md;
    }
    /**
     * stopMethodDescriptor
     * @return MethodDescriptor
     */
    public MethodDescriptor stopMethodDescriptor() {
        MethodDescriptor md = null;

        try {
            // stop is resolved like start(); if it is not public on the bean class, the descriptor
            // is null.
            Method m = getBeanClass().getMethod(
                           "stop",
                           new Class[] {});

            ParameterDescriptor[] pds = new ParameterDescriptor[] {
            };

            md = new MethodDescriptor(m, pds);
            md.setDisplayName("stop()");
            md.setShortDescription("The method for deactivating the LineResource");
            md.setHidden(false);
        } catch (Throwable t) {
        }

        return md;
    }
    /**
     * terminalPropertyDescriptor
     * @return PropertyDescriptor
     */
    public PropertyDescriptor terminalPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            // Resolves getTerminal and setTerminal on the bean class; failure gives null.
            pd = new PropertyDescriptor("terminal",
                                        getBeanClass(),
                                        "getTerminal", "setTerminal");
            pd.setBound(true);

            pd.setDisplayName("terminal");
            pd.setShortDescription("The terminal (e.g. physical phone) associated with the LineResource.");
            pd.setHidden(false);
        } catch (Exception e) {
        }

        return pd;
    }
    /**
     * userPropertyDescriptor
     * @return PropertyDescriptor
     */
    public PropertyDescriptor userPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            // Resolves getUser and setUser; user and password are listed first in
            // getPropertyDescriptors.
            pd = new PropertyDescriptor("user",
                                        getBeanClass(),
                                        "getUser", "setUser");
            pd.setBound(true);

            pd.setDisplayName("user");
            pd.setShortDescription("The User used to attach to the Service");
            pd.setHidden(false);
        } catch (Exception e) {
        }

        return pd;
    }
    
    /**
     * loadClass
     * @param className
     * @return Class
     */
    static Class loadClass(String className) {
        try {
            // Class.forName loads and initializes the class with the loader that defined this
            // class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an unchecked Error with the same
            // message, so the loader can be called inside the conditional expressions that fill
            // the static caches.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
