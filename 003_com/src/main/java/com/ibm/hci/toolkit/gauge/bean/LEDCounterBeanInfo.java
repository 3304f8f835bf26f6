/*
 * Describes the LEDCounter bean to builder tools. It lists two no-argument BaseGauge methods,
 * synchronize and accumulate, and ten bound properties spread over BaseGauge, Counter and
 * LEDCounter, and supplies a 16x16 colour icon. Classes are looked up by name on first use and
 * cached in static fields that all lookups share. The accumulatorMeasurementMethod property is
 * tied to AccumulatorMeasurementMethodEditor, so tools show its three named choices instead of a
 * raw integer. Reflection and introspection failures are thrown as Errors instead of returning
 * partial descriptors.
 */
package com.ibm.hci.toolkit.gauge.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class LEDCounterBeanInfo extends SimpleBeanInfo
{
    public static String copyright() {
        return "\n\n(c) Copyright Example Vendor 1997 (1996).\n\n";
    }

    public LEDCounterBeanInfo() {}
    
    public MethodDescriptor[] getMethodDescriptors()
    {
        try {
            // A null parameter list asks getMethod for the public no-argument method; BaseGauge is
            // loaded only while its cache field is still null.
            Method m1 = (baseGaugeClass != null ? baseGaugeClass : 
                    (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))).getMethod("synchronize", null);
            Method m2 = (baseGaugeClass != null ? baseGaugeClass : 
                    (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))).getMethod("accumulate", null);
            MethodDescriptor[] descriptors = new MethodDescriptor[2];
            descriptors[0] = new MethodDescriptor(m1);
            descriptors[1] = new MethodDescriptor(m2);
            return descriptors; 
        } catch (NoSuchMethodException e) {
            // The BeanInfo methods declare no checked exceptions, so lookup failures are rethrown
            // as unchecked Errors with the original text.
            throw new Error("No such method: " + e.toString());
        } catch (SecurityException e) {
            throw new Error("Security exception: " + e.toString());
        }
    }
    
    public PropertyDescriptor[] getPropertyDescriptors()
    {
	try {
	    // Each descriptor is resolved against the class given: value and the accumulator settings
	    // on BaseGauge, minimum and maximum on LEDCounter, and base, numberOfDigits and immediate
	    // on Counter. The constructor looks for a get or is reader and a set writer there and
	    // throws IntrospectionException if either is missing.
	    PropertyDescriptor value = new PropertyDescriptor("value", 
	            (baseGaugeClass != null ? baseGaugeClass : 
                        (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor minimum = new PropertyDescriptor("minimum", 
	            (ledCounterClass != null) ? ledCounterClass :
                    (ledCounterClass = classForName("com.ibm.hci.toolkit.gauge.bean.LEDCounter")));
	    PropertyDescriptor maximum = new PropertyDescriptor("maximum", 
	            (ledCounterClass != null) ? ledCounterClass :
                    (ledCounterClass = classForName("com.ibm.hci.toolkit.gauge.bean.LEDCounter")));
	    PropertyDescriptor accumulatorEnabled = new PropertyDescriptor("accumulatorEnabled", 
                    (baseGaugeClass != null ? baseGaugeClass : 
                        (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor accumulatorInterval = new PropertyDescriptor("accumulatorInterval", 
                    (baseGaugeClass != null ? baseGaugeClass : 
                        (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor accumulatorMeasurementMethod = new PropertyDescriptor("accumulatorMeasurementMethod", 
                    (baseGaugeClass != null ? baseGaugeClass : 
                        (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor accumulatorMeasurementInterval = new PropertyDescriptor("accumulatorMeasurementInterval", 
                    (baseGaugeClass != null ? baseGaugeClass : 
                        (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))));
	    PropertyDescriptor base = new PropertyDescriptor("base", 
                    (counterClass != null ? counterClass : 
                        (counterClass = classForName("com.ibm.hci.toolkit.gauge.Counter"))));
	    PropertyDescriptor numberOfDigits = new PropertyDescriptor("numberOfDigits", 
                    (counterClass != null ? counterClass : 
                        (counterClass = classForName("com.ibm.hci.toolkit.gauge.Counter"))));
	    PropertyDescriptor immediate = new PropertyDescriptor("immediate", 
                    (counterClass != null ? counterClass : 
                        (counterClass = classForName("com.ibm.hci.toolkit.gauge.Counter"))));

	    // Marking all ten as bound tells tools the bean fires a PropertyChangeEvent when each one
	    // changes, so they can listen for updates.
	    value.setBound(true);
	    minimum.setBound(true);
	    maximum.setBound(true);
	    accumulatorEnabled.setBound(true);
	    accumulatorInterval.setBound(true);
	    accumulatorMeasurementMethod.setBound(true);
	    accumulatorMeasurementInterval.setBound(true);
	    base.setBound(true);
	    numberOfDigits.setBound(true);
	    immediate.setBound(true);

	    /* use specific editors here */
	    accumulatorMeasurementMethod.setPropertyEditorClass
                (accumulatorMeasurementMethodEditorClass != null ? accumulatorMeasurementMethodEditorClass : 
                 (accumulatorMeasurementMethodEditorClass = classForName
                     ("com.ibm.hci.toolkit.gauge.bean.AccumulatorMeasurementMethodEditor")));

	    PropertyDescriptor rv[] =
	    {value, minimum, maximum, accumulatorEnabled, accumulatorInterval,
	    accumulatorMeasurementMethod, accumulatorMeasurementInterval, base,
	    numberOfDigits, immediate};
	    return rv;
	} catch (IntrospectionException ex) {
	    // An IntrospectionException, such as a property name with no matching accessor, becomes an
	    // Error.
	    throw new Error("Invalid property descriptor: " + ex.toString());
	}
    }

    // Returns an image that is suitable for painting in a palette,
    //in this case the default image.  This method is optional.
    public Image getIcon( int iconKind)
    {
	// Only the 16x16 colour kind has an icon, loaded as a resource next to this class; the 32x32
	// and monochrome kinds return null, meaning no icon.
	if( iconKind == BeanInfo.ICON_COLOR_16x16)
	    return loadImage("icons/LEDCounter.gif");
	return null;
    }
    
    /**
     * Cached Class objects; each stays null until the first lookup that needs it.
     */
    static Class ledCounterClass;
    static Class counterClass;
    static Class baseGaugeClass;

    static Class accumulatorMeasurementMethodEditorClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so lookups can sit inside expressions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
