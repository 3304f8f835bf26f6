/*
 * Supplies JavaBeans metadata for a thermometer gauge: two no-argument operations, twenty bound
 * properties and a small color icon. Gauge classes are loaded by name through loadClass and kept
 * in static fields, so later calls to either descriptor method reuse the cached Class objects.
 * Each property's accessors are looked up on the thermometer class or on the base gauge class.
 * Reflection and introspection failures are rethrown as Errors instead of checked exceptions.
 */
package com.ibm.hci.toolkit.gauge.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class ThermometerBeanInfo extends SimpleBeanInfo {
    // Classes are resolved on first use and cached here
    static Class baseGaugeClass;
    /**
     * Used to look up the accessors of the thermometer-specific properties, such as value,
     * tubeWidth and title.
     */
    static Class thermometerClass;
    /**
     * Read in only one place: attaching the custom editor to the accumulatorMeasurementMethod
     * property.
     */
    static Class accumulatorMeasurementMethodEditorClass;

    /**
     * Returns a constant notice string with two newlines before it and two after it.
     */
    public static String copyright() { return "\n\n(c) Copyright Example Holdings 1997 (1996).\n\n"; }

    /**
     * Exposes synchronize and accumulate from the base gauge class as bean operations, in that
     * order. Passing null as the parameter-type array makes getMethod find the public no-argument
     * form. The second lookup reuses the class that the first one cached.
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
	    // A missing method or a refused reflection check ends introspection of this bean with an
	    // unchecked Error, instead of returning a shorter list.
	    throw new Error("No such method: " + exception.toString());
	}
	catch (SecurityException exception) {
	    throw new Error("Security exception: " + exception.toString());
	}
    }

    /**
     * The PropertyDescriptor(name, class) constructor capitalizes the name and expects matching
     * accessors on that class; for example, "tubeWidth" needs getTubeWidth and setTubeWidth (isX
     * for a boolean). If they are missing, it throws IntrospectionException.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    PropertyDescriptor pd1 = new PropertyDescriptor("value", 
							    (thermometerClass != null ? 
							     thermometerClass : 
							     (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd2 = new PropertyDescriptor("minimum", 
							    (thermometerClass != null ? 
							     thermometerClass : 
							     (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd3 = new PropertyDescriptor("maximum", 
							    (thermometerClass != null ? 
							     thermometerClass : 
							     (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    // The accumulator properties, like editable further down, are resolved on the base gauge
	    // class rather than on the thermometer class.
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
	    PropertyDescriptor pd8 = new PropertyDescriptor("tubeWidth", 
							    (thermometerClass != null ? 
							     thermometerClass : 
							     (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd9 = new PropertyDescriptor("title", 
							    (thermometerClass != null ? 
							     thermometerClass : 
							     (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd10 = new PropertyDescriptor("tube", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd11 = new PropertyDescriptor("mercury", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd12 = new PropertyDescriptor("scaleEnabled", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd13 = new PropertyDescriptor("negative", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd14 = new PropertyDescriptor("positive", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd15 = new PropertyDescriptor("baseLevel", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd16 = new PropertyDescriptor("prefix", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd17 = new PropertyDescriptor("suffix", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd18 = new PropertyDescriptor("foreground", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd19 = new PropertyDescriptor("background", 
							     (thermometerClass != null ? 
							      thermometerClass : 
							      (thermometerClass = loadClass("com.ibm.hci.toolkit.gauge.Thermometer"))));
	    PropertyDescriptor pd20 = new PropertyDescriptor("editable", 
							     (baseGaugeClass != null ? 
							      baseGaugeClass : 
							      (baseGaugeClass = loadClass("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    // Marking a descriptor bound tells builder tools that changes to that property fire a
	    // PropertyChangeEvent they can connect to other beans.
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
	    pd15.setBound(true);
	    pd16.setBound(true);
	    pd17.setBound(true);
	    pd18.setBound(true);
	    pd19.setBound(true);
	    pd20.setBound(true);
	    // Only accumulatorMeasurementMethod gets a custom editor; the other properties rely on
	    // whatever editor a tool finds for their type.
	    pd6.setPropertyEditorClass((accumulatorMeasurementMethodEditorClass != null ? 
					accumulatorMeasurementMethodEditorClass : 
					(accumulatorMeasurementMethodEditorClass = loadClass("com.ibm.hci.toolkit.gauge.bean.AccumulatorMeasurementMethodEditor"))));
	    return new PropertyDescriptor[]{pd1, pd2, pd3, pd4, pd5, pd6, pd7, pd8, pd9, pd10, pd11, pd12, pd13, pd14, pd15, pd16, pd17, pd18, pd19, pd20};
	}
	catch (IntrospectionException exception) {
	    // Only introspection failures are caught here; a NoClassDefFoundError from loadClass
	    // passes through unchanged.
	    throw new Error("Invalid property descriptor: " + exception.toString());
	}
    }

    /**
     * Only the 16x16 color icon is provided; requests for any other icon kind return null, meaning
     * no icon.
     */
    public Image getIcon(int iconType) {
	Image image = null;
	if (iconType == BeanInfo.ICON_COLOR_16x16) { 
	    // loadImage resolves this path relative to this class's package, and returns null if the
	    // resource is missing.
	    image = loadImage("icons/Thermometer.gif");
	}
	return image;
    }

    /**
     * Class.forName uses this class's loader. The checked ClassNotFoundException is turned into an
     * unchecked NoClassDefFoundError, so the call can sit inside the cached-field expressions
     * without a try block.
     */
    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
        } catch (ClassNotFoundException exception) {
	    throw new NoClassDefFoundError(exception.getMessage());
        }
    }

}
