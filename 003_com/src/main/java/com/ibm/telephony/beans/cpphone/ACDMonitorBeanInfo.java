/*
 * Describes the ACDMonitor bean to JavaBeans introspection and builder tools: ten properties, two
 * methods, one propertyChange event set and colour icons in two sizes. Each descriptor method gets
 * the bean class from getBeanClass, which loads it by name once and caches it in a static field.
 * It then resolves accessors by exact signature, and most methods fall back to a name and
 * parameter count search in findMethod, then to the PropertyDescriptor constructor that
 * introspects the class itself. Failures are caught inside each descriptor method, so a bad lookup
 * yields null rather than an exception reaching the caller.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
* ACDMonitor 
*/
public class ACDMonitorBeanInfo extends SimpleBeanInfo
{
  public static final String copyright = "© Copyright Example Works Ltd. 1997,2002.";
  /**
   * variables needed for reflection reference
   */
  static Class lineResourceDataEventClass;
  /**
   * Cached ACDMonitor Class, null until the first getBeanClass call fills it.
   */
  static Class acdMonitorClass;
  /**
   * Cached PropertyChangeListener Class, loaded on demand by propertyChangeEventSetDescriptor.
   */
  static Class propertyChangeListenerClass;

  /**
   * associate method
   * - associates a CPACDResource with this bean
   */ 
  public MethodDescriptor associateMethodDescriptor() {

    // Stays null if the outer catch fires before any descriptor is built, so callers must allow a
    // null result.
    MethodDescriptor md = null;
    try {

      Method method = null;
      try {
        // Looks up associate(LineResourceDataEvent) exactly; the parameter class is loaded once
        // into lineResourceDataEventClass, and if it is missing, classForName throws
        // NoClassDefFoundError, which the catch below absorbs.
        Class[] params = new Class[] { ((lineResourceDataEventClass == null) ? (lineResourceDataEventClass = classForName("com.ibm.telephony.beans.LineResourceDataEvent")) : lineResourceDataEventClass) };
        method = getBeanClass().getMethod("associate", params);
      }
      catch (Throwable exc) {
        handleException(exc);
        // Fallback: the first public method named associate with one parameter of any type, or
        // null if there is none.
        method = findMethod(getBeanClass(), "associate", 1);
      }

      try {
        // One ParameterDescriptor for the single argument gives tools a name and a display label
        // for it.
        ParameterDescriptor[] paramDesc = new ParameterDescriptor[1];
        ParameterDescriptor pd0 = new ParameterDescriptor();
          pd0.setName("arg1");
          pd0.setDisplayName("LineResourceDataEvent");
          paramDesc[0] = pd0;
        md = new MethodDescriptor(method, paramDesc);
      }
      catch (Throwable exc) {
        handleException(exc);
        // If building with parameter metadata fails, the method is described without it.
        md = new MethodDescriptor(method);
      }
      // Display name and description are set on whichever of the two descriptors was built.
      md.setDisplayName("associate(LineResourceDataEvent lrde)");
      md.setShortDescription("Associates a CPACDResource with this bean.");

    }
    catch(Throwable exc) {
      handleException(exc);
    }
    return md;
  }

  /**
   * <em>estimatedWaitTime</em> property descriptor
   * - method that can be used in java programming to query the estimated wait time in the queue
   */ 
  public PropertyDescriptor estimatedWaitTimePropertyDescriptor() {

    // Null is returned only if the class-based fallback below also fails.
    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          // Read-only property: only the no-argument getter is looked up, never a setter.
          readMethod = getBeanClass().getMethod("getEstimatedWaitTime", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          // Any public zero-argument method with this name serves if the exact lookup throws.
          readMethod = findMethod(getBeanClass(), "getEstimatedWaitTime", 0);
        }

        // A null write method tells introspection the property has no setter.
        Method writeMethod = null;
        pd = new PropertyDescriptor("estimatedWaitTime", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        // This constructor expects both a getter and a setter named after the property on the bean
        // class; if it throws, the outer catch leaves pd null.
        pd = new PropertyDescriptor("estimatedWaitTime", getBeanClass());
      }
      // Marks the property bound, telling tools to expect the propertyChange event described by
      // propertyChangeEventSetDescriptor when the value changes.
      pd.setBound(true);
      pd.setShortDescription("Estimated time (in seconds) for a new call to get to an agent");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

  /**
   * This method finds a method given the method signature parameters.
   * Primarily intended for findMethod(getBeanClass(), methodName, 0);
   */
  public static Method findMethod(Class cls, String methodName, int parameterCount) {
    // Searches public methods, inherited ones included, in the order getMethods returns them,
    // which is unspecified; when overloads share a name and arity, whichever comes first wins
    // regardless of parameter types.
    try {
      Method[] methods = cls.getMethods();
loop:
      for (int i=0; i< methods.length; i++) {
        Method method = methods[i];
        // Arity is checked before the name; for example, findMethod(cls, "setMaxQueueLoad", 1)
        // skips every method whose parameter count is not 1, then returns the first remaining one
        // named setMaxQueueLoad.
        if (method.getParameterTypes().length != parameterCount)
          continue loop;
        if (method.getName().equals(methodName))
          return method;
      }
      // Method not found
      return null;
    }
    catch (Throwable exc) {
      // Any reflective failure, including a null cls, is reported as null, the same as a method
      // that is not found.
      return null;
    }
  }

  /**
   * Gets the bean's <code>Class</code> object.
   */
  public static Class getBeanClass() {
    // Loads ACDMonitor by name on the first call and reuses the cached Class afterwards; a missing
    // class surfaces as NoClassDefFoundError from classForName.
    return (acdMonitorClass == null) ? (acdMonitorClass = classForName("com.ibm.telephony.beans.cpphone.ACDMonitor")) : acdMonitorClass;
  }

  /**
   * Gets the bean's <code>Class</code> name as a <code>String</code>.
   */
  public static String getBeanClassName() {
    // Returns the same name that getBeanClass loads, without loading the class.
    return "com.ibm.telephony.beans.cpphone.ACDMonitor";
  }

  /**
   * <p>Gets the beans <code>EventSetDescriptor</code>s.</p>
   * 
   * @return    an array of event descriptors for the described bean.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
      // Holds a single event set; because propertyChangeEventSetDescriptor catches its own
      // failures, a failure there appears as a null element rather than a thrown exception.
      EventSetDescriptor[] eventSets = new EventSetDescriptor[] {
        propertyChangeEventSetDescriptor()
      };
      return eventSets;
    }
    catch(Throwable exc) {
      handleException(exc);
      // Per the BeanInfo contract, a null result tells introspection to work out the events by
      // automatic analysis instead.
      return null;
    }
  }

  /**
   * <p>Gets the bean's icons.</p>
   * 
   * @return    an image object representing the requested icon.
   */
  public Image getIcon(int iconKind) {
    Image iconImage = null;
    // Only the two colour kinds are supplied; monochrome kinds return null.
    if (iconKind == BeanInfo.ICON_COLOR_32x32) {
      // loadImage resolves the file name relative to this class as a resource and yields null if
      // it cannot be loaded.
      iconImage = loadImage("ACD 32x32.gif");
    }
    else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
      iconImage = loadImage("ACD 16x16.gif");
    }
    return iconImage;
  }

  /**
   * <p>Gets the beans <code>MethodDescriptor</code>s.</p>
   * 
   * @return    an array of method descriptors for the described bean.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      // A failed associate or refreshAgentView lookup shows up as a null element, because each
      // builder method catches its own errors.
      MethodDescriptor[] methods = new MethodDescriptor[] {
        associateMethodDescriptor(),
        refreshAgentViewMethodDescriptor(),
      };
      return methods;
    }
    catch(Throwable exc) {
      handleException(exc);
      // Null asks introspection to find methods by automatic analysis.
      return null;
    }
  }

  /**
   * <p>Gets the bean's <code>PropertyDescriptor</code>s.</p>
   *
   * @return    an array of property descriptors for the described bean.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Ten properties in alphabetical order; each builder catches its own failures, so single
      // entries can be null while the array is still returned.
      PropertyDescriptor[] props = new PropertyDescriptor[] {
        estimatedWaitTimePropertyDescriptor(),
        maxCallsInQueuePropertyDescriptor(),    //to set scale in summary view
        maxEstWaitTimePropertyDescriptor(),
        maxOldestCallPropertyDescriptor(),
        maxQueueLoadPropertyDescriptor(),
        numberOfCallsInQueuePropertyDescriptor(),
        numberOfLoggedOnAgentsPropertyDescriptor(),
        oldestCallPropertyDescriptor(),
        queueLoadPropertyDescriptor(),
        queueNamePropertyDescriptor()
      };
      return props;
    }
    catch(Throwable exc) {
      handleException(exc);
      return null;
    }
  }

  /**
   * <p>Handles exceptions.</p>
   */
  private void handleException(Throwable exception) {
  }

  /**
   * <em>maxCallsInQueue</em> property descriptor
   * - max calls in queue;  method for java programming to scale the graph in the summary view.
   */ 
  public PropertyDescriptor maxCallsInQueuePropertyDescriptor() {

    // Read-write int property: both accessors are resolved, unlike the read-only queue figures.
    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          readMethod = getBeanClass().getMethod("getMaxCallsInQueue", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          readMethod = findMethod(getBeanClass(), "getMaxCallsInQueue", 0);
        }

        Method writeMethod = null;
        try {
          // The setter is matched only as taking a primitive int; a setter declared with another
          // parameter type is found only by the one-parameter name search below.
          Class[] params = new Class[] { int.class };
          writeMethod = getBeanClass().getMethod("setMaxCallsInQueue", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          writeMethod = findMethod(getBeanClass(), "setMaxCallsInQueue", 1);
        }

        // If the getter and setter types disagree, this constructor throws and the class-based
        // fallback runs instead.
        pd = new PropertyDescriptor("maxCallsInQueue", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        pd = new PropertyDescriptor("maxCallsInQueue", getBeanClass());
      }
      // There is no setBound call, so tools are not told to expect change events for this scaling
      // limit.
      pd.setShortDescription("Max value for calls in queue,  used to scale graph in summary view");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

  /**
   * <em>maxEstWaitTime</em> property descriptor
   * - correspondant to the other Max methods;  used by java programming to scale the graph in the summary view using this property.
   */ 
  public PropertyDescriptor maxEstWaitTimePropertyDescriptor() {

    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          readMethod = getBeanClass().getMethod("getMaxEstWaitTime", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          readMethod = findMethod(getBeanClass(), "getMaxEstWaitTime", 0);
        }

        // Same getter and int setter resolution as maxCallsInQueuePropertyDescriptor.
        Method writeMethod = null;
        try {
          Class[] params = new Class[] { int.class };
          writeMethod = getBeanClass().getMethod("setMaxEstWaitTime", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          writeMethod = findMethod(getBeanClass(), "setMaxEstWaitTime", 1);
        }

        pd = new PropertyDescriptor("maxEstWaitTime", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        pd = new PropertyDescriptor("maxEstWaitTime", getBeanClass());
      }
      // Not marked bound, like the other scaling limits.
      pd.setShortDescription("Max value for est wait time, used to scale graph in summary view");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

  /**
   * <em>maxOldestCall</em> property descriptor
   * - maximum for the oldest call (sec);  method for java programming to scale the graph in the summary view.
   */ 
  public PropertyDescriptor maxOldestCallPropertyDescriptor() {

    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          readMethod = getBeanClass().getMethod("getMaxOldestCall", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          readMethod = findMethod(getBeanClass(), "getMaxOldestCall", 0);
        }

        // Setter resolution follows the same exact-then-arity order as the getter.
        Method writeMethod = null;
        try {
          Class[] params = new Class[] { int.class };
          writeMethod = getBeanClass().getMethod("setMaxOldestCall", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          writeMethod = findMethod(getBeanClass(), "setMaxOldestCall", 1);
        }

        pd = new PropertyDescriptor("maxOldestCall", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        pd = new PropertyDescriptor("maxOldestCall", getBeanClass());
      }
      pd.setShortDescription("Max value for oldest call (sec),  used to scale graph in summary view");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

  /**
   * <em>maxQueueLoad</em> property descriptor
   * - max value of queue load.  Used by java programming to scale the graph in the summary view with this property.
   */ 
  public PropertyDescriptor maxQueueLoadPropertyDescriptor() {

    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          readMethod = getBeanClass().getMethod("getMaxQueueLoad", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          readMethod = findMethod(getBeanClass(), "getMaxQueueLoad", 0);
        }

        // Exact lookup expects setMaxQueueLoad(int); any other single-parameter overload is
        // reached only through findMethod.
        Method writeMethod = null;
        try {
          Class[] params = new Class[] { int.class };
          writeMethod = getBeanClass().getMethod("setMaxQueueLoad", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          writeMethod = findMethod(getBeanClass(), "setMaxQueueLoad", 1);
        }

        pd = new PropertyDescriptor("maxQueueLoad", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        pd = new PropertyDescriptor("maxQueueLoad", getBeanClass());
      }
      pd.setShortDescription("Max value for queue load, used to scale graph in summary view");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

  /**
   * <em>numberOfCallsInQueue</em> property descriptor
   * - number of calls in queue
   */ 
  public PropertyDescriptor numberOfCallsInQueuePropertyDescriptor() {

    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          readMethod = getBeanClass().getMethod("getNumberOfCallsInQueue", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          readMethod = findMethod(getBeanClass(), "getNumberOfCallsInQueue", 0);
        }

        // Read-only and bound, like the other live queue figures.
        Method writeMethod = null;
        pd = new PropertyDescriptor("numberOfCallsInQueue", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        pd = new PropertyDescriptor("numberOfCallsInQueue", getBeanClass());
      }
      pd.setBound(true);
      pd.setShortDescription("Number of calls waiting for an available agent");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

  /**
   * <em>numberOfLoggedOnAgents</em> property descriptor
   * - number of agents logged onto this queue
   */ 
  public PropertyDescriptor numberOfLoggedOnAgentsPropertyDescriptor() {

    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          readMethod = getBeanClass().getMethod("getNumberOfLoggedOnAgents", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          readMethod = findMethod(getBeanClass(), "getNumberOfLoggedOnAgents", 0);
        }

        // A null write method keeps this agent count read-only.
        Method writeMethod = null;
        pd = new PropertyDescriptor("numberOfLoggedOnAgents", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        pd = new PropertyDescriptor("numberOfLoggedOnAgents", getBeanClass());
      }
      pd.setBound(true);
      pd.setShortDescription("Number of agents currently logged onto this queue");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

  /**
   * <em>oldestCall</em> property descriptor
   * - oldest call in the queue
   */ 
  public PropertyDescriptor oldestCallPropertyDescriptor() {

    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          readMethod = getBeanClass().getMethod("getOldestCall", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          readMethod = findMethod(getBeanClass(), "getOldestCall", 0);
        }

        // Only the getter is resolved, so tools cannot set this value.
        Method writeMethod = null;
        pd = new PropertyDescriptor("oldestCall", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        pd = new PropertyDescriptor("oldestCall", getBeanClass());
      }
      pd.setBound(true);
      pd.setShortDescription("Time (in MM:SS) of the oldest call in queue");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

  /**
   * <em>propertyChange</em> event set descriptor
   * - fired when a bound property changes
   */ 
  public EventSetDescriptor propertyChangeEventSetDescriptor() {

    // Stays null if construction fails, since the catch below is empty and no fallback is tried.
    EventSetDescriptor esd = null;
    // The single listener method name, matching PropertyChangeListener.propertyChange.
    String[] listenerMethodNames = { "propertyChange" };
    try {
      // This constructor looks up the named add and remove methods, each taking a
      // PropertyChangeListener, on the bean class and throws if either is absent.
      esd = new EventSetDescriptor(
        getBeanClass(), "propertyChange", 
        ((propertyChangeListenerClass == null) ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")) : propertyChangeListenerClass),
        listenerMethodNames, "addPropertyChangeListener", "removePropertyChangeListener");
      esd.setDisplayName("propertyChange");
      esd.setShortDescription("Event that fires when bound property changes.");
      esd.setHidden(false);
    }
    catch (Throwable exc) {
    }
    return esd;
  }

  /**
   * <em>queueLoad</em> property descriptor
   * - queue Load
   */ 
  public PropertyDescriptor queueLoadPropertyDescriptor() {

    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          readMethod = getBeanClass().getMethod("getQueueLoad", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          readMethod = findMethod(getBeanClass(), "getQueueLoad", 0);
        }

        // Read-only and bound; the bean supplies the value.
        Method writeMethod = null;
        pd = new PropertyDescriptor("queueLoad", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        pd = new PropertyDescriptor("queueLoad", getBeanClass());
      }
      pd.setBound(true);
      pd.setShortDescription("Relative load of the queue, calculated by server");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

  /**
   * <em>queueName</em> property descriptor
   */ 
  public PropertyDescriptor queueNamePropertyDescriptor() {

    PropertyDescriptor pd = null;
    try {

      try {
        Method readMethod = null;
        try {
          Class[] params = { };
          readMethod = getBeanClass().getMethod("getQueueName", params);
        }
        catch (Throwable exc) {
          handleException(exc);
          readMethod = findMethod(getBeanClass(), "getQueueName", 0);
        }

        // Only the getter is resolved, so this descriptor presents queueName as read-only.
        Method writeMethod = null;
        pd = new PropertyDescriptor("queueName", readMethod, writeMethod);
      }
      catch (Throwable exc) {
        handleException(exc);
        pd = new PropertyDescriptor("queueName", getBeanClass());
      }
      pd.setBound(true);
      pd.setShortDescription("Queue name as defined on the server");
    }
    catch (Throwable exc) {
      handleException(exc);
    }
    return pd;
  }

    /**
     * refreshAgentView method
     * - reload view of agents
     *
     * @return MethodDescriptor
     */
    public MethodDescriptor refreshAgentViewMethodDescriptor() {
        // Unlike associateMethodDescriptor, there is no arity fallback: if refreshAgentView() is
        // not a public no-argument method, the empty catch leaves md null.
        MethodDescriptor md = null;
        try {

            Method method = null;
            Class[] params = {};
            method = getBeanClass().getMethod("refreshAgentView", params);

            // An empty parameter array matches the method's zero parameters.
            ParameterDescriptor[] paramDesc = new ParameterDescriptor[0];
            md = new MethodDescriptor(method, paramDesc);
            md.setDisplayName("refreshAgentView()");
            md.setShortDescription("Causes the agent view list to be updated in between events, ie, for duration.");
            md.setHidden(false);
        } catch (Throwable exc) {
        }

        return md;
    }


  /**
   * Returns the Class object with the given name; a missing class
   * is rethrown as <code>NoClassDefFoundError</code>.
   */
  static Class classForName(String className) {
    try
    {
      return Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException exc)
    {
      // Converting to an Error lets the cached-class conditional expressions call this without
      // declaring a checked exception; the descriptor methods' Throwable catches still absorb it.
      throw new java.lang.NoClassDefFoundError(exc.getMessage());
    }
  }
}
