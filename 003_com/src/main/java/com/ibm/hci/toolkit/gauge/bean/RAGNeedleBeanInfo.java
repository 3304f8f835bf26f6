/*
 * Describes the RAGNeedle bean to builder tools: which operations and properties to expose, which
 * editor to use for one property, and which icon to show. Each getter builds new descriptor arrays
 * on every call. The gauge classes are resolved by name through classForName, and the resulting
 * Class objects are cached in static fields so later lookups skip the class loader. Any reflection
 * or introspection failure is turned into an Error, so a tool never receives a partial descriptor
 * list.
 */
package com.ibm.hci.toolkit.gauge.bean;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * The RAGNeedle BeanInfo.
 */
public class RAGNeedleBeanInfo extends SimpleBeanInfo {
  /**
   * These Class caches are filled lazily by the ternary expressions below. Null means not yet
   * loaded; the first use stores the loaded class, and every later call reuses it.
   */
  static Class baseGaugeClass = null;
  static Class ragNeedleGaugeClass = null;
  static Class needleGaugeClass = null;
  static Class ragNeedleClass = null;
  static Class accumulatorMeasurementMethodEditorClass = null;

  public static String copyright() {
    return "\n\n" + "(c) Copyright IBM Corporation 1997 (1996)." + "\n\n";
  }

  /**
   * Exposes exactly two operations, synchronize and accumulate, both looked up on BaseGauge, so a
   * builder tool can wire events to them.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      // Passing null as the parameter-type array selects the no-argument overload. getMethod finds
      // only public methods, including inherited ones.
      Method synchronize = (baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))).getMethod("synchronize",null);
      Method accumulate = (baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge"))).getMethod("accumulate",null);

      MethodDescriptor synchronizeDescriptor = new MethodDescriptor(synchronize);
      MethodDescriptor accumulateDescriptor = new MethodDescriptor(accumulate);
      MethodDescriptor[] methodDescriptors = new MethodDescriptor[2];
      methodDescriptors[0] = synchronizeDescriptor;
      methodDescriptors[1] = accumulateDescriptor;
      return methodDescriptors;
    } catch(NoSuchMethodException ex) {
      // Both reflection failures are rethrown as Error, an unchecked type, so the overridden
      // signature need not declare them and the tool gets no array at all.
      throw new Error("No such method: " + ex.toString());
    } catch(SecurityException ex) {
      throw new Error("Security exception: " + ex.toString());
    }
  }

  /**
   * Builds the sixteen exposed properties. Each PropertyDescriptor is resolved against the named
   * class by looking there for isName or getName and for setName, with the first letter of the
   * name capitalised.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // If the class lacks a matching public getter or setter, the constructor throws
      // IntrospectionException, which is caught at the end of this method.
      PropertyDescriptor value = new PropertyDescriptor("value", ragNeedleGaugeClass != null ? ragNeedleGaugeClass : (ragNeedleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.RAGNeedleGauge")));
      PropertyDescriptor minimum = new PropertyDescriptor("minimum", ragNeedleGaugeClass != null ? ragNeedleGaugeClass : (ragNeedleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.RAGNeedleGauge")));
      PropertyDescriptor maximum = new PropertyDescriptor("maximum", ragNeedleGaugeClass != null ? ragNeedleGaugeClass : (ragNeedleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.RAGNeedleGauge")));
      PropertyDescriptor accumulatorEnabled = new PropertyDescriptor("accumulatorEnabled", baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge")));
      PropertyDescriptor accumulatorInterval = new PropertyDescriptor("accumulatorInterval", baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge")));
      PropertyDescriptor accumulatorMeasurementMethod = new PropertyDescriptor("accumulatorMeasurementMethod", baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge")));
      PropertyDescriptor accumulatorMeasurementInterval = new PropertyDescriptor("accumulatorMeasurementInterval", baseGaugeClass != null ? baseGaugeClass : (baseGaugeClass = classForName("com.ibm.hci.toolkit.gauge.BaseGauge")));
      PropertyDescriptor numberOfTicks = new PropertyDescriptor("numberOfTicks", needleGaugeClass != null ? needleGaugeClass : (needleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.NeedleGauge")));
      PropertyDescriptor title = new PropertyDescriptor("title", needleGaugeClass != null ? needleGaugeClass : (needleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.NeedleGauge")));
      PropertyDescriptor needleColor = new PropertyDescriptor("needleColor", needleGaugeClass != null ? needleGaugeClass : (needleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.NeedleGauge")));
      PropertyDescriptor background = new PropertyDescriptor("background", needleGaugeClass != null ? needleGaugeClass : (needleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.NeedleGauge")));
      PropertyDescriptor foreground = new PropertyDescriptor("foreground", needleGaugeClass != null ? needleGaugeClass : (needleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.NeedleGauge")));
      // damping is the only property resolved against the RAGNeedle bean class itself rather than
      // one of the gauge classes.
      PropertyDescriptor damping = new PropertyDescriptor("damping", ragNeedleClass != null ? ragNeedleClass : (ragNeedleClass = classForName("com.ibm.hci.toolkit.gauge.bean.RAGNeedle")));
      // The name already starts with capitals, so the accessors sought are getRAThreshold or
      // isRAThreshold, and setRAThreshold.
      PropertyDescriptor raThreshold = new PropertyDescriptor("RAThreshold", ragNeedleGaugeClass != null ? ragNeedleGaugeClass : (ragNeedleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.RAGNeedleGauge")));
      PropertyDescriptor agThreshold = new PropertyDescriptor("AGThreshold", ragNeedleGaugeClass != null ? ragNeedleGaugeClass : (ragNeedleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.RAGNeedleGauge")));
      PropertyDescriptor editable = new PropertyDescriptor("editable", needleGaugeClass != null ? needleGaugeClass : (needleGaugeClass = classForName("com.ibm.hci.toolkit.gauge.NeedleGauge")));
      // Every property is marked bound, which tells builder tools they may listen for
      // PropertyChangeEvents on it. The editor class set next applies only to
      // accumulatorMeasurementMethod; the other properties use the tool's default editors.
      value.setBound(true);
      minimum.setBound(true);
      maximum.setBound(true);
      accumulatorEnabled.setBound(true);
      accumulatorInterval.setBound(true);
      accumulatorMeasurementMethod.setBound(true);
      accumulatorMeasurementInterval.setBound(true);
      numberOfTicks.setBound(true);
      title.setBound(true);
      needleColor.setBound(true);
      background.setBound(true);
      foreground.setBound(true);
      damping.setBound(true);
      raThreshold.setBound(true);
      agThreshold.setBound(true);
      editable.setBound(true);
      
      // specify custom property editors
      accumulatorMeasurementMethod.setPropertyEditorClass(accumulatorMeasurementMethodEditorClass != null ? accumulatorMeasurementMethodEditorClass : (accumulatorMeasurementMethodEditorClass = classForName("com.ibm.hci.toolkit.gauge.bean.AccumulatorMeasurementMethodEditor")));

      // The array order is the order handed to the tool, and it differs from the creation order:
      // the two thresholds sit at 10 and 11, ahead of background, foreground and damping. Adding a
      // property means changing both this size and the index assignments.
      PropertyDescriptor[] properties = new PropertyDescriptor[16];
      properties[0] = value;
      properties[1] = minimum;
      properties[2] = maximum;
      properties[3] = accumulatorEnabled;
      properties[4] = accumulatorInterval;
      properties[5] = accumulatorMeasurementMethod;
      properties[6] = accumulatorMeasurementInterval;
      properties[7] = numberOfTicks;
      properties[8] = title;
      properties[9] = needleColor;
      properties[10] = raThreshold;
      properties[11] = agThreshold;
      properties[12] = background;
      properties[13] = foreground;
      properties[14] = damping;
      properties[15] = editable;

      return properties;
    } catch(IntrospectionException ex) {
      // Rethrown as Error, so the caller gets either the full list or none.
      throw new Error("Invalid property descriptor: " + ex.toString());
    }
  }

  /**
   * Only the 16x16 colour icon is supplied, and loadImage resolves its path as a resource relative
   * to this class. Every other icon kind gets null, which means no icon.
   */
  public java.awt.Image getIcon(int iconKind) {
        if (iconKind == ICON_COLOR_16x16)
                return loadImage("icons/RAGNeedle.gif");
        return null;
  }

  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, an unchecked
   * error. This lets the lazy caching expressions call it inline without try blocks.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
