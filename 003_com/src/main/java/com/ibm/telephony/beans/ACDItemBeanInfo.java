/*
 * Describes the ACDItem bean to Java Beans introspection as seven read-only, unbound, visible
 * properties and no methods. A concrete subclass must supply getBeanClass, since every descriptor
 * method builds its PropertyDescriptor against that class by getter name. getPropertyDescriptors
 * gathers the seven per-property methods into one array. Each of those methods swallows its own
 * exceptions and returns null, so one missing getter leaves a null slot rather than failing the
 * whole array.
 */
package com.ibm.telephony.beans;

import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The ACDItem BeanInfo.
 *
 * This BeanInfo provides the properties associated with the
 * ACDItem class.
 */

public abstract class ACDItemBeanInfo extends SimpleBeanInfo {

  public static final String copyright = "© Copyright Example Vendor 1997,2002.";


  // retrieve BeanClass
  public abstract Class getBeanClass();


	/**
	 * Returns the bean's method descriptors.
	 * 
	 * @return An array of MethodDescriptors.	
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Always yields an empty array, so the bean advertises no methods through this
			// BeanInfo.
			return new MethodDescriptor[0];
		} catch (Throwable exc) {
			return null;
		}
	}

  /**
   * Returns the bean's property descriptors.
   *
   * @return An array of PropertyDescriptors describing the properties
   * supported by this bean, or null if building them fails.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // The array lists the properties in this fixed order, with lineResource last. A null element
      // means that property's own descriptor method failed. The whole result becomes null only if
      // something escapes those methods, such as an Error from getBeanClass.
      return new PropertyDescriptor[] {
        namePropertyDescriptor(),
        numberOfLoggedInAgentsPropertyDescriptor(),
        numberOfQueuedCallsPropertyDescriptor(),
        oldestCallPropertyDescriptor(),
        relativeLoadPropertyDescriptor(),
        waitTimePropertyDescriptor(),
        lineResourcePropertyDescriptor()};
    } catch (Throwable exc) {
      return null;
    }
  }

  /**
   * The lineResource property descriptor
   */
  public PropertyDescriptor lineResourcePropertyDescriptor() {
    // Starts as null so that if construction fails the method returns null instead of throwing.
    PropertyDescriptor lineResourcePD = null;
    try {
      // Passing null as the write method makes the property read-only. The constructor throws
      // IntrospectionException if the bean class has no public getLineResource, and the empty
      // catch below turns that into a null result.
      lineResourcePD = new PropertyDescriptor("lineResource",
                                              getBeanClass(),
                                              "getLineResource",
                                              null);
      // Unbound tells tools that no PropertyChangeEvent fires when this value changes, which
      // matches the getter-only ACDItem interface.
      lineResourcePD.setBound(false);
      lineResourcePD.setDisplayName("lineResource");
      lineResourcePD.setShortDescription("The LineResource associated with the ACD");
      // Not hidden, so builder tools list it with the display name and short description set
      // above.
      lineResourcePD.setHidden(false);
    } catch (Exception e) {}
    return lineResourcePD;
  }

  /**
   * The name property descriptor
   */
  public PropertyDescriptor namePropertyDescriptor() {
    PropertyDescriptor namePD = null;
    try {
      // Same pattern as lineResource: read-only through getName, and null on failure.
      namePD = new PropertyDescriptor("name",
                                      getBeanClass(),
                                      "getName",
                                      null);
      namePD.setBound(false);
      namePD.setDisplayName("name");
      namePD.setShortDescription("The name of the ACD (e.g. switch value for (e.g. ACD queue number))");
      namePD.setHidden(false);
    } catch (Exception e) {}
    return namePD;
  }

  /**
   * The numberOfLoggedInAgents property descriptor
   */
  public PropertyDescriptor numberOfLoggedInAgentsPropertyDescriptor() {
    PropertyDescriptor numberOfLoggedInAgentsPD = null;
    try {
      // Maps to getNumberOfLoggedInAgents, an int getter, so the property type is int.
      numberOfLoggedInAgentsPD = new PropertyDescriptor("numberOfLoggedInAgents",
                                                        getBeanClass(),
                                                        "getNumberOfLoggedInAgents",
                                                        null);
      numberOfLoggedInAgentsPD.setBound(false);
      numberOfLoggedInAgentsPD.setDisplayName("numberOfLoggedInAgents");
      numberOfLoggedInAgentsPD.setShortDescription("The number of agents currently logged into the ACD");
      numberOfLoggedInAgentsPD.setHidden(false);
    } catch (Exception e) {}
    return numberOfLoggedInAgentsPD;
  }

  /**
   * The numberOfQueuedCalls property descriptor
   */
  public PropertyDescriptor numberOfQueuedCallsPropertyDescriptor() {
    PropertyDescriptor numberOfQueuedCallsPD = null;
    try {
      // Maps to getNumberOfQueuedCalls, an int getter, so the property type is int.
      numberOfQueuedCallsPD = new PropertyDescriptor("numberOfQueuedCalls",
                                                     getBeanClass(),
                                                     "getNumberOfQueuedCalls",
                                                     null);
      numberOfQueuedCallsPD.setBound(false);
      numberOfQueuedCallsPD.setDisplayName("numberOfQueuedCalls");
      numberOfQueuedCallsPD.setShortDescription("The number of calls currently queued at the ACD");
      numberOfQueuedCallsPD.setHidden(false);
    } catch (Exception e) {}
    return numberOfQueuedCallsPD;
  }

  /**
   * The oldestCall property descriptor
   */
  public PropertyDescriptor oldestCallPropertyDescriptor() {
    PropertyDescriptor oldestCallPD = null;
    try {
      // Maps to getOldestCall, which returns a ConnectionItem, so the property type is
      // ConnectionItem rather than a number.
      oldestCallPD = new PropertyDescriptor("oldestCall",
                                            getBeanClass(),
                                            "getOldestCall",
                                            null);
      oldestCallPD.setBound(false);
      oldestCallPD.setDisplayName("oldestCall");
      oldestCallPD.setShortDescription("The oldest call queued at the ACD");
      oldestCallPD.setHidden(false);
    } catch (Exception e) {}
    return oldestCallPD;
  }

  /**
   * The relativeLoad property descriptor
   */
  public PropertyDescriptor relativeLoadPropertyDescriptor() {
    PropertyDescriptor relativeLoadPD = null;
    try {
      // Maps to getRelativeLoad, an int getter, read-only like the others.
      relativeLoadPD = new PropertyDescriptor("relativeLoad",
                                              getBeanClass(),
                                              "getRelativeLoad",
                                              null);
      relativeLoadPD.setBound(false);
      relativeLoadPD.setDisplayName("relativeLoad");
      relativeLoadPD.setShortDescription("The relative load of the ACD");
      relativeLoadPD.setHidden(false);
    } catch (Exception e) {}
    return relativeLoadPD;
  }

  /**
   * The waitTime property descriptor
   */
  public PropertyDescriptor waitTimePropertyDescriptor() {
    PropertyDescriptor waitTimePD = null;
    try {
      // Maps to getWaitTime, an int getter, read-only like the others.
      waitTimePD = new PropertyDescriptor("waitTime",
                                          getBeanClass(),
                                          "getWaitTime",
                                          null);
      waitTimePD.setBound(false);
      waitTimePD.setDisplayName("waitTime");
      waitTimePD.setShortDescription("The estimated wait of the ACD");
      waitTimePD.setHidden(false);
    } catch (Exception e) {}
    return waitTimePD;
  }

}
