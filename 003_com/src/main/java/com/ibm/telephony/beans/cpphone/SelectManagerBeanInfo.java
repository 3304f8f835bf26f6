package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * BeanInfo for SelectManager: one read-only property, no exposed methods, and the propertyChange
 * and selectManagerInit event sets. Every lookup failure is swallowed and yields null instead of
 * an exception.
 */
public class SelectManagerBeanInfo extends SimpleBeanInfo {
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  // M E T H O D

  private void handleException(Throwable exception)
  {
  }

  // M E T H O D

  public static Method findMethod(Class cls, String methodName,
                                  int parameterCount)
  {
    try
    {
      Method[] methods = cls.getMethods ();

      for (int index = 0; index < methods.length; index++)
      {
        Method method = methods[index];
        Class[] parameterTypes = method.getParameterTypes ();
        if (parameterTypes.length != parameterCount)
          continue;

        if (!method.getName().equals (methodName))
          continue;

        return method;
      }
      return null;
    }
    catch (Throwable exception)
    {
      return null;
    }
  }

  // B E A N   D E S C R I P T O R

  public BeanDescriptor getBeanDescriptor() {
  	BeanDescriptor constructor = null;
  	try {
  		// If the bean class cannot be loaded, the NoClassDefFoundError is caught and null is
  		// returned.
  		constructor = new BeanDescriptor(getBeanClass());
  	  	constructor.setDisplayName("SelectManager");
  	  	constructor.setShortDescription("Manages interactions between Callpath Buttons and LineSelectors");
  	  	constructor.setExpert(false);
  	  	constructor.setHidden(false);
  	}
  	catch (Throwable exception) {}
  	return constructor;
  }

  // P R O P E R T Y   D E S C R I P T O R S

  public PropertyDescriptor[] getPropertyDescriptors() {
  	try {
  		// The array has exactly one slot; add a slot here when adding a property.
  		PropertyDescriptor[] descriptors = new PropertyDescriptor[1];
  		descriptors[0] = SelectManagerThisPropertyDescriptor();
  		return descriptors;
  	}
  	catch (Throwable exception) {
  		handleException(exception);
  	}
  	return null;
  }

  // M E T H O D   D E S C R I P T O R

  public MethodDescriptor[] getMethodDescriptors() {
  	try {
  		// An empty array, not null, so introspection exposes no methods for this bean.
  		MethodDescriptor[] methodDescriptors = new MethodDescriptor[0];
  		return methodDescriptors;
  	}
  	catch (Throwable exception) {
  		handleException(exception);
  	}
  	return null;
  }

  // E V E N T   D E S C R I P T O R S

  public EventSetDescriptor[] getEventSetDescriptors() {
  	try {
  		// If a builder fails, that slot holds null rather than the whole call failing.
  		EventSetDescriptor[] eventSets = new EventSetDescriptor[2];
  		eventSets[0] = propertyChangeEventSetDescriptor();
  		eventSets[1] = selectManagerInitEventSetDescriptor();
  		return eventSets;
  	}
  	catch (Throwable exception) {
  		handleException(exception);
  	}
  	return null;
  }

  // L O A D   C L A S S

  static Class loadClass (String className) {
    // Turns the checked ClassNotFoundException into an Error so this can be called inside
    // field-initialising expressions.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // B E A N   C L A S S

  static Class selectManagerClass;

  public static Class getBeanClass() {
  	// Lazily loads and caches the class on first use.
  	return (selectManagerClass == null) ? selectManagerClass = loadClass("com.ibm.telephony.beans.cpphone.SelectManager") : selectManagerClass;
  }

  // B E A N   C L A S S   N A M E

  public static String getBeanClassName() {
  	return "com.ibm.telephony.beans.cpphone.SelectManager";
  }

  // E V E N T   C L A S S E S

  static Class propertyChangeListenerClass;
  static Class propertyChangeEventClass;

  // selectManagerInit

  static Class selectManagerInitListenerClass;

  // S E L E C T M A N A G E R I N I T   E V E N T   S E T   D E S C R I P T O R

  public EventSetDescriptor selectManagerInitEventSetDescriptor() {
  	EventSetDescriptor eventSet = null;
  	try {
  		// First try a descriptor built from resolved add/remove methods. If anything throws, fall
  		// back to the constructor that looks the methods up by name.
  		try {
  			MethodDescriptor[] methods = new MethodDescriptor[1];
  			methods[0] = selectManagerInitselectManagerInitialized_comibmtelephonybeanscpphoneSelectManagerMethodEventDescriptor();
  			Method addListenerMethod = null;
  			try {
  				Class[] addClassArray = new Class[1];
  				addClassArray[0] = (selectManagerInitListenerClass == null) ? selectManagerInitListenerClass = loadClass("com.ibm.telephony.beans.cpphone.SelectManagerInitListener") : selectManagerInitListenerClass;
  				addListenerMethod = getBeanClass().getMethod("addSelectManagerInitListener", addClassArray);
  			}
  			catch (Throwable exception) {
  				handleException(exception);
  				// Falls back to the first one-argument method with this name.
  				addListenerMethod = findMethod(getBeanClass(), "addSelectManagerInitListener", 1);
  			}
  			Method removeListenerMethod = null;
  			try {
  				Class[] removeClassArray = new Class[1];
  				removeClassArray[0] = (selectManagerInitListenerClass == null) ? selectManagerInitListenerClass = loadClass("com.ibm.telephony.beans.cpphone.SelectManagerInitListener") : selectManagerInitListenerClass;
  				removeListenerMethod = getBeanClass().getMethod("removeSelectManagerInitListener", removeClassArray);
  			}
  			catch (Throwable exception) {
  				handleException(exception);
  				removeListenerMethod = findMethod(getBeanClass(), "removeSelectManagerInitListener", 1);
  			}
  			eventSet = new EventSetDescriptor("selectManagerInit", (selectManagerInitListenerClass == null) ? selectManagerInitListenerClass = loadClass("com.ibm.telephony.beans.cpphone.SelectManagerInitListener") : selectManagerInitListenerClass, methods, addListenerMethod, removeListenerMethod);
  		}
  		catch (Throwable exception) {
  			handleException(exception);
  			String[] listeners = { "selectManagerInitialized" };
  			eventSet = new EventSetDescriptor(getBeanClass(), "selectManagerInit", (selectManagerInitListenerClass == null) ? selectManagerInitListenerClass = loadClass("com.ibm.telephony.beans.cpphone.SelectManagerInitListener") : selectManagerInitListenerClass, listeners, "addSelectManagerInitListener", "removeSelectManagerInitListener");
  		}
  		// Throws if both attempts failed and eventSet is null; the outer catch then returns null.
  		eventSet.setDisplayName("Indicates selectManager has initialized");
  		eventSet.setShortDescription("Tie this event to the setSelectManager action");
  	}
  	catch (Throwable exception) {
  		handleException(exception);
  	}
  	return eventSet;
  }

  // S E L E C T M A N A G E R I N I T . S E L E C T M A N A G E R I N I T I A L I Z E D   M E T H O D   D E S C R I P T O R

  public MethodDescriptor selectManagerInitselectManagerInitialized_comibmtelephonybeanscpphoneSelectManagerMethodEventDescriptor() {
  	MethodDescriptor method = null;
  	try {
  		Method methodObject = null;
  		try {
  			Class[] parameterTypes = new Class[1];
  			parameterTypes[0] = (selectManagerClass == null) ? selectManagerClass = loadClass("com.ibm.telephony.beans.cpphone.SelectManager") : selectManagerClass;
  			// If this exact-signature lookup throws, the catch below uses the first one-argument
  			// selectManagerInitialized instead.
  			methodObject = ((selectManagerInitListenerClass == null) ? selectManagerInitListenerClass = loadClass("com.ibm.telephony.beans.cpphone.SelectManagerInitListener") : selectManagerInitListenerClass).getMethod("selectManagerInitialized", parameterTypes);
  		}
  		catch (Throwable exception) {
  			handleException(exception);
  			methodObject = findMethod((selectManagerInitListenerClass == null) ? selectManagerInitListenerClass = loadClass("com.ibm.telephony.beans.cpphone.SelectManagerInitListener") : selectManagerInitListenerClass, "selectManagerInitialized", 1);
  		}
  		try {
  			ParameterDescriptor[] parameterDescription;
  			ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
  			parameterDescriptor0.setName("arg1");
  			parameterDescriptor0.setDisplayName("sm");
  			parameterDescription = new ParameterDescriptor[1];
  			parameterDescription[0] = parameterDescriptor0;
  			// If building the parameter descriptor fails, the method is still described without
  			// parameter metadata.
  			method = new MethodDescriptor(methodObject, parameterDescription);
  		}
  		catch (Throwable exception) {
  			handleException(exception);
  			method = new MethodDescriptor(methodObject);
  		}
  		method.setShortDescription("selectManagerInit.selectManagerInitialized(com.ibm.telephony.beans.cpphone.SelectManager)");
  	}
  	catch (Throwable exception) {
  		handleException(exception);
  	}
  	return method;
  }

  // propertyChange

  // P R O P E R T Y   C H A N G E   E V E N T   S E T   D E S C R I P T O R

  public EventSetDescriptor propertyChangeEventSetDescriptor() {
  	EventSetDescriptor eventSet = null;
  	try {
  		// Same two-step approach as the selectManagerInit event set: resolved methods first, then
  		// a lookup by name.
  		try {
  			MethodDescriptor[] methods = new MethodDescriptor[1];
  			methods[0] = propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor();
  			Method addListenerMethod = null;
  			try {
  				Class[] addClassArray = new Class[1];
  				addClassArray[0] = (propertyChangeListenerClass == null) ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass;
  				addListenerMethod = getBeanClass().getMethod("addPropertyChangeListener", addClassArray);
  			}
  			catch (Throwable exception) {
  				handleException(exception);
  				addListenerMethod = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
  			}
  			Method removeListenerMethod = null;
  			try {
  				Class[] removeClassArray = new Class[1];
  				removeClassArray[0] = (propertyChangeListenerClass == null) ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass;
  				removeListenerMethod = getBeanClass().getMethod("removePropertyChangeListener", removeClassArray);
  			}
  			catch (Throwable exception) {
  				handleException(exception);
  				removeListenerMethod = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
  			}
  			eventSet = new EventSetDescriptor("propertyChange", (propertyChangeListenerClass == null) ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass, methods, addListenerMethod, removeListenerMethod);
  		}
  		catch (Throwable exception) {
  			handleException(exception);
  			String[] listeners = { "propertyChange" };
  			eventSet = new EventSetDescriptor(getBeanClass(), "propertyChange", (propertyChangeListenerClass == null) ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass, listeners, "addPropertyChangeListener", "removePropertyChangeListener");
  		}
  		eventSet.setShortDescription("Event that fires when bound property changes.");
  	}
  	catch (Throwable exception) {
  		handleException(exception);
  	}
  	return eventSet;
  }

  // P R O P E R T Y   C H A N G E . P R O P E R T Y   C H A N G E   M E T H O D   D E S C R I P T O R

  public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
  	MethodDescriptor method = null;
  	try {
  		Method methodObject = null;
  		try {
  			Class[] parameterTypes = new Class[1];
  			parameterTypes[0] = (propertyChangeEventClass == null) ? propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent") : propertyChangeEventClass;
  			methodObject = ((propertyChangeListenerClass == null) ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass).getMethod("propertyChange", parameterTypes);
  		}
  		catch (Throwable exception) {
  			handleException(exception);
  			methodObject = findMethod((propertyChangeListenerClass == null) ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass, "propertyChange", 1);
  		}
  		try {
  			ParameterDescriptor[] parameterDescription;
  			ParameterDescriptor parameterDescriptor0 = new ParameterDescriptor();
  			parameterDescriptor0.setName("arg1");
  			parameterDescriptor0.setDisplayName("evt");
  			parameterDescription = new ParameterDescriptor[1];
  			parameterDescription[0] = parameterDescriptor0;
  			method = new MethodDescriptor(methodObject, parameterDescription);
  		}
  		catch (Throwable exception) {
  			handleException(exception);
  			method = new MethodDescriptor(methodObject);
  		}
  		// Display name and description both show the full listener signature.
  		method.setDisplayName("propertyChange(java.beans.PropertyChangeEvent)");
  		method.setShortDescription("propertyChange(java.beans.PropertyChangeEvent)");
  	}
  	catch (Throwable exception) {
  		handleException(exception);
  	}
  	return method;
  }

  // S E L E C T M A N A G E R T H I S   P R O P E R T Y   D E S C R I P T O R

  public PropertyDescriptor SelectManagerThisPropertyDescriptor() {
  	PropertyDescriptor property = null;
  	try {
  		try {
  			Method getMethod = null;
  			try {
  				Class[] getClassArray = new Class[0];
  				getMethod = getBeanClass().getMethod("getSelectManagerThis", getClassArray);
  			}
  			catch (Throwable exception) {
  				handleException(exception);
  				getMethod = findMethod(getBeanClass(), "getSelectManagerThis", 0);
  			}
  			// Passing null as the setter makes the property read-only.
  			property = new PropertyDescriptor("SelectManagerThis", getMethod, null);
  		}
  		catch (Throwable exception) {
  			handleException(exception);
  			// This constructor expects both getSelectManagerThis and setSelectManagerThis. Without
  			// a setter it throws, and the outer catch returns null.
  			property = new PropertyDescriptor("SelectManagerThis", getBeanClass());
  		}
  		// Marked bound so builders can pair it with the propertyChange event set.
  		property.setBound(true);
  		property.setShortDescription("Reference to the SelectManager object.");
  	}
  	catch (Throwable exception) {
  		handleException(exception);
  	}
  	return property;
  }


  public Image getIcon(int iconKind) {
  	java.awt.Image img = null;
  	// Only the colour 16x16 and 32x32 kinds have images; any other kind returns null.
  	if (iconKind == ICON_COLOR_32x32)
  		img = loadImage("Line 32x32.gif");
  	if (iconKind == ICON_COLOR_16x16)
  		img = loadImage("Line 16x16.gif");
  	return img;
  }
}
