/*
 * Supplies JavaBeans metadata for a trace recorder gauge: the same two base gauge operations,
 * fourteen bound properties and a small color icon. The range and accumulator properties are
 * resolved on the base gauge class. Display and timing properties such as advance, interval and
 * traceColor come from the trace recorder class. Both classes are loaded by name once and cached
 * in static fields, and reflection or introspection failures surface as Errors.
 */
package com.ibm.hci.toolkit.gauge.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class TraceRecorderBeanInfo extends SimpleBeanInfo {
    // Classes are resolved on first use and cached here
    static Class baseGaugeClass;
    /**
     * Needed only for the last seven properties, advance through fillColor.
     */
    static Class traceRecorderClass;
    /**
     * Read only when attaching the editor to the accumulatorMeasurementMethod descriptor.
     */
    static Class accumulatorMeasurementMethodEditorClass;

    public static String copyright() { return "\n\n(c) Copyright Example Holdings 1997 (1996).\n\n"; }

    /**
     * Exposes synchronize and then accumulate, both public no-argument methods taken from the
     * cached base gauge class.
     */
    public MethodDescriptor[] getMethodDescriptors() {
	try {
	    Method m1 = (baseGaugeClass != null ? 
			 baseGaugeClass : 
			 (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))).getMethod("synchronize", null);
	    Method m2 = (baseGaugeClass != null ? 
			 baseGaugeClass : 
			 (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))).getMethod("accumulate", null);
	    MethodDescriptor[] mds = new MethodDescriptor[2];
	    mds[0] = new MethodDescriptor(m1);
	    mds[1] = new MethodDescriptor(m2);
	    return mds;
	}
	catch (NoSuchMethodException exception) {
	    // A missing method or a refused reflection check becomes an unchecked Error, so
	    // introspection fails outright.
	    throw new Error("No such method: " + exception.toString());
	}
	catch (SecurityException exception) {
	    throw new Error("Security exception: " + exception.toString());
	}
    }

    /**
     * Unlike the thermometer metadata, value, minimum and maximum are resolved here on the base
     * gauge class, so that class must carry their getters and setters.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    PropertyDescriptor pd1 = new PropertyDescriptor("value", 
							    (baseGaugeClass != null ? 
							     baseGaugeClass : 
							     (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor pd2 = new PropertyDescriptor("minimum", 
							    (baseGaugeClass != null ? 
							     baseGaugeClass : 
							     (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor pd3 = new PropertyDescriptor("maximum", 
							    (baseGaugeClass != null ? 
							     baseGaugeClass : 
							     (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor pd4 = new PropertyDescriptor("accumulatorEnabled", 
							    (baseGaugeClass != null ? 
							     baseGaugeClass : 
							     (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor pd5 = new PropertyDescriptor("accumulatorInterval", 
							    (baseGaugeClass != null ? 
							     baseGaugeClass : 
							     (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor pd6 = new PropertyDescriptor("accumulatorMeasurementMethod", 
							    (baseGaugeClass != null ? 
							     baseGaugeClass : 
							     (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor pd7 = new PropertyDescriptor("accumulatorMeasurementInterval", 
							    (baseGaugeClass != null ? 
							     baseGaugeClass : 
							     (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))));	    
	    // From here on, the accessors are looked up on the trace recorder class, which is loaded
	    // by its full name on first use.
	    PropertyDescriptor pd8 = new PropertyDescriptor("advance", 
							    (traceRecorderClass != null ? 
							     traceRecorderClass : 
							     (traceRecorderClass = loadClass("com.ibm.hci.toolkit.gauge.TraceRecorder"))));
	    PropertyDescriptor pd9 = new PropertyDescriptor("interval", 
							    (traceRecorderClass != null ? 
							     traceRecorderClass : 
							     (traceRecorderClass = loadClass("com.ibm.hci.toolkit.gauge.TraceRecorder"))));
	    PropertyDescriptor pd10 = new PropertyDescriptor("numberOfLines", 
							     (traceRecorderClass != null ? 
							      traceRecorderClass : 
							      (traceRecorderClass = loadClass("com.ibm.hci.toolkit.gauge.TraceRecorder"))));
	    PropertyDescriptor pd11 = new PropertyDescriptor("scaleColor", 
							     (traceRecorderClass != null ? 
							      traceRecorderClass : 
							      (traceRecorderClass = loadClass("com.ibm.hci.toolkit.gauge.TraceRecorder"))));
	    PropertyDescriptor pd12 = new PropertyDescriptor("background", 
							     (traceRecorderClass != null ? 
							      traceRecorderClass : 
							      (traceRecorderClass = loadClass("com.ibm.hci.toolkit.gauge.TraceRecorder"))));
	    PropertyDescriptor pd13 = new PropertyDescriptor("traceColor", 
							     (traceRecorderClass != null ? 
							      traceRecorderClass : 
							      (traceRecorderClass = loadClass("com.ibm.hci.toolkit.gauge.TraceRecorder"))));
	    PropertyDescriptor pd14 = new PropertyDescriptor("fillColor", 
							     (traceRecorderClass != null ? 
							      traceRecorderClass : 
							      (traceRecorderClass = loadClass("com.ibm.hci.toolkit.gauge.TraceRecorder"))));
	    // Every one of the fourteen descriptors is marked bound, so tools expect a
	    // PropertyChangeEvent when any of them changes.
	    pd1.setBound(true);
	    pd2.setBound(true);
	    pd3.setBound(true);
	    pd4.setBound(true);
	    pd5.setBound(true);
	    pd6.setBound(true);
	    pd7.setBound(true);
	    pd8.setBound(true);
	    pd9.setBound(true);
	    pd10.setBound(true);
	    pd11.setBound(true);
	    pd12.setBound(true);
	    pd13.setBound(true);
	    pd14.setBound(true);
	    // Only accumulatorMeasurementMethod gets a custom editor class; the other properties use
	    // whatever editor a tool finds for their type.
	    pd6.setPropertyEditorClass((accumulatorMeasurementMethodEditorClass != null ? 
					accumulatorMeasurementMethodEditorClass : 
					(accumulatorMeasurementMethodEditorClass = loadClass("com.ibm.hci.toolkit.gauge.bean.AccumulatorMeasurementMethodEditor"))));
	    // The returned array puts minimum (pd2) before value (pd1), so tools that keep descriptor
	    // order list minimum first, followed by pd3 through pd14.
	    return new PropertyDescriptor[]{pd2, pd1, pd3, pd4, pd5, pd6, pd7, pd8, pd9, pd10, pd11, pd12, pd13, pd14};
	}
	catch (IntrospectionException exception) {
	    // Only IntrospectionException is caught; a NoClassDefFoundError raised while loading a
	    // class is not wrapped.
	    throw new Error("Invalid property descriptor: " + exception.toString());
	}
    }

    /**
     * Returns the trace recorder gif only for a 16x16 color request, and null for every other icon
     * kind.
     */
    public Image getIcon(int iconType) {
	Image image = null;
	if (iconType == BeanInfo.ICON_COLOR_16x16) { 
	    image = loadImage("icons/TraceRecorder.gif");
	}
	return image;
    }

    /**
     * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError, so the lazy class
     * lookups above need no try block of their own.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
        } catch (ClassNotFoundException exception) {
	    throw new NoClassDefFoundError(exception.getMessage());
        }
    }

}
