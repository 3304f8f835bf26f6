/*
 * Describes the RollingCounter bean to builder tools with the same scheme as RAGNeedleBeanInfo:
 * two operations, ten bound properties, one custom editor and a 16x16 icon. Classes are loaded by
 * name on first use and cached in static fields. Failures surface as Error or NoClassDefFoundError
 * rather than as checked exceptions, so a tool never gets a partial list.
 */
package com.ibm.hci.toolkit.gauge.bean;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * The RollingCounter BeanInfo.
 */
public class RollingCounterBeanInfo extends SimpleBeanInfo {

  /**
   * These lazily filled Class caches are shared by every call to both descriptor methods; null
   * means the class is not yet loaded.
   */
  static Class baseGaugeClass = null;
  static Class rollingCounterClass = null;
  static Class counterClass = null;
  static Class accumulatorMeasurementMethodEditorClass = null;

  public static String copyright() {
    return "\n\n" + "(c) Copyright IBM Corporation 1997 (1996)." + "\n\n";
  }

  /**
   * Returns synchronize and accumulate, both public no-argument methods resolved on BaseGauge. A
   * missing method or a security refusal becomes an Error.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      Method synchronize = (baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))).getMethod("synchronize",null);
      Method accumulate = (baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))).getMethod("accumulate",null);

      MethodDescriptor synchronizeDescriptor = new MethodDescriptor(synchronize);
      MethodDescriptor accumulateDescriptor = new MethodDescriptor(accumulate);
      MethodDescriptor[] methodDescriptors = new MethodDescriptor[2];
      methodDescriptors[0] = synchronizeDescriptor;
      methodDescriptors[1] = accumulateDescriptor;
      return methodDescriptors;
    } catch(NoSuchMethodException ex) {
      throw new Error("No such method: " + ex.toString());
    } catch(SecurityException ex) {
      throw new Error("Security exception: " + ex.toString());
    }
  }

  /**
   * Builds ten properties spread over three classes. value and the four accumulator settings come
   * from BaseGauge; minimum, maximum and base come from RollingCounter; numberOfDigits and
   * immediate come from Counter.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor value = new PropertyDescriptor("value", baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge")));
      // Resolved against RollingCounter, whose setMinimum and setMaximum also call
      // setPositiveNumberOfDigits after storing the new limit.
      PropertyDescriptor minimum = new PropertyDescriptor("minimum", rollingCounterClass != null ? rollingCounterClass : (rollingCounterClass = classForName("com.ibm.hci.toolkit.gauge.bean.RollingCounter")));
      PropertyDescriptor maximum = new PropertyDescriptor("maximum", rollingCounterClass != null ? rollingCounterClass : (rollingCounterClass = classForName("com.ibm.hci.toolkit.gauge.bean.RollingCounter")));
      PropertyDescriptor accumulatorEnabled = new PropertyDescriptor("accumulatorEnabled", baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge")));
      PropertyDescriptor accumulatorInterval = new PropertyDescriptor("accumulatorInterval", baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge")));
      PropertyDescriptor accumulatorMeasurementMethod = new PropertyDescriptor("accumulatorMeasurementMethod", baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge")));
      PropertyDescriptor accumulatorMeasurementInterval = new PropertyDescriptor("accumulatorMeasurementInterval", baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge")));
      // RollingCounter.setBase keeps only bases from 2 to 16, one per digit image. For example,
      // entering 20 in a tool leaves the base unchanged; the constructor starts it at 10.
      PropertyDescriptor base = new PropertyDescriptor("base", rollingCounterClass != null ? rollingCounterClass : (rollingCounterClass = classForName("com.ibm.hci.toolkit.gauge.bean.RollingCounter")));
      PropertyDescriptor numberOfDigits = new PropertyDescriptor("numberOfDigits", counterClass != null ? counterClass : (counterClass = classForName("com.ibm.hci.toolkit.gauge.Counter")));
      PropertyDescriptor immediate = new PropertyDescriptor("immediate", counterClass != null ? counterClass : (counterClass = classForName("com.ibm.hci.toolkit.gauge.Counter")));
      // Each property is marked bound, so tools may attach PropertyChangeListeners to it.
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
      
      // specify custom property editors
      accumulatorMeasurementMethod.setPropertyEditorClass(accumulatorMeasurementMethodEditorClass != null ? accumulatorMeasurementMethodEditorClass : (accumulatorMeasurementMethodEditorClass = classForName("com.ibm.hci.toolkit.gauge.bean.AccumulatorMeasurementMethodEditor")));

      // The ten slots match the ten descriptors; adding a property means changing this size and
      // the index assignments below.
      PropertyDescriptor[] properties = new PropertyDescriptor[10];
      properties[0] = value;
      properties[1] = minimum;
      properties[2] = maximum;
      properties[3] = accumulatorEnabled;
      properties[4] = accumulatorInterval;
      properties[5] = accumulatorMeasurementMethod;
      properties[6] = accumulatorMeasurementInterval;
      properties[7] = base;
      properties[8] = numberOfDigits;
      properties[9] = immediate;

      return properties;
    } catch(IntrospectionException ex) {
      // Any missing accessor aborts the whole list with an Error.
      throw new Error("Invalid property descriptor: " + ex.toString());
    }
  }

  /**
   * Supplies only the 16x16 colour icon, loaded as a resource relative to this class; other kinds
   * return null.
   */
  public java.awt.Image getIcon(int iconKind) {
        if (iconKind == ICON_COLOR_16x16)
                return loadImage("icons/RollingCounter.gif");
        return null;
  }

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, so the lazy caching expressions
   * above need no try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
