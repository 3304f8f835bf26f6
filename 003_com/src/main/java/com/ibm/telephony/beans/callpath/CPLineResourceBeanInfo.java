/*
 * Describes the CPLineResource bean to JavaBeans introspection: 25 properties, 7 listener event
 * sets and 6 operations, each built on demand by its own descriptor method.
 * getPropertyDescriptors, getEventSetDescriptors and getMethodDescriptors call those builders in a
 * fixed order, and each event-set builder calls per-callback builders to fill its MethodDescriptor
 * array. A builder first resolves the reflective Method by exact signature. If that fails it uses
 * findMethod, which matches by name and parameter count, and then constructs the descriptor, with
 * a name-based JDK constructor as a second fallback. handleException has an empty body, so when
 * every route fails the builder returns a null descriptor instead of throwing.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ConnectionItemListener;
import com.ibm.telephony.beans.ConnectionItemListenerV2;
import com.ibm.telephony.beans.LineResourceDataListener;
import com.ibm.telephony.beans.LineResourceStatusListener;
import com.ibm.ucm.accessresources.ARLocationDataInt;
import com.ibm.ucm.accessresources.ARLocationLocalMapInt;
import com.ibm.ucm.accessresources.ARLoggerInt;
import com.ibm.ucm.accessresources.ARUserDataInt;
import com.ibm.ucm.accessresources.events.ARConnectionItemListener;
import com.ibm.ucm.accessresources.events.AccessResourceListener;
import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * The Introspector pairs this class with CPLineResource through the BeanInfo name suffix in the
 * same package. Every descriptor is recomputed on each call and nothing is cached, so repeated
 * calls return new objects with the same content. Renaming a bean accessor or changing its
 * parameter type only requires editing the string and Class literals in the matching builder here.
 */
public class CPLineResourceBeanInfo extends SimpleBeanInfo {
	public CPLineResourceBeanInfo() {
		super();
	}
	public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

/**
 * Builds the descriptor for the arDispatchable callback of AccessResourceListener, used as element
 * 1 of the accessResource event set. The same three stages repeat in every listener-method builder
 * below: exact reflective lookup, then loose lookup by arity, then construction with parameter
 * metadata and, failing that, without it. The result is null only when both constructions throw,
 * for example when neither lookup found a method.
 */
public MethodDescriptor accessResourcearDispatchable_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		// The exact signature, one AccessResourceEvent parameter, is tried first so an overload
		// with another parameter type cannot be picked; getMethod throws NoSuchMethodException
		// when it is absent, which lands in the catch below.
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.ucm.accessresources.events.AccessResourceEvent.class };
		method = com.ibm.ucm.accessresources.events.AccessResourceListener.class.getMethod("arDispatchable", properties);
	} catch (Throwable th) {
		handleException(th);
		// This fallback ignores parameter types: any public arDispatchable taking one argument is
		// accepted. If there is none, it returns null, and both descriptor constructions below
		// then fail.
		method = findMethod(com.ibm.ucm.accessresources.events.AccessResourceListener.class, "arDispatchable", 1);
	}
	try {
		// A single ParameterDescriptor gives builder tools a label for the event argument. Its
		// programmatic name arg1 is the same in every builder; only the display name varies,
		// "event" for the access-resource interfaces and "evt" for the telephony listener
		// interfaces.
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("event");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	// The second attempt drops the parameter metadata but still needs a non-null method, so
	 	// with a null method it also throws and control passes to the outer catch.
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	// Reached only after both constructions fail; the empty handler discards the error and
	// theMethod stays null, which the calling event-set builder stores into its array unchanged.
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Same lookup-then-construct sequence as the arDispatchable builder, applied to the arDown
 * callback; the result fills element 2 of the accessResource event set.
 */
public MethodDescriptor accessResourcearDown_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.ucm.accessresources.events.AccessResourceEvent.class };
		method = com.ibm.ucm.accessresources.events.AccessResourceListener.class.getMethod("arDown", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.ucm.accessresources.events.AccessResourceListener.class, "arDown", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("event");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Same sequence for arNotDispatchable, which becomes element 0 of the accessResource event set and
 * is therefore listed first by tools.
 */
public MethodDescriptor accessResourcearNotDispatchable_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.ucm.accessresources.events.AccessResourceEvent.class };
		method = com.ibm.ucm.accessresources.events.AccessResourceListener.class.getMethod("arNotDispatchable", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.ucm.accessresources.events.AccessResourceListener.class, "arNotDispatchable", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("event");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns an event set descriptor.
 *
 * @return EventSetDescriptor - The event set
 */
public EventSetDescriptor accessResourceEventSetDescriptor() {
// Assembles the accessResource event set from the three AccessResourceListener method descriptors
// plus the bean's add and remove registration methods. If anything in the primary path throws, the
// catch rebuilds the set from names alone and lets the JDK locate the listener methods itself.
EventSetDescriptor descriptor  = null;
try {
	try {
		// Array order fixes the order in which tools show the callbacks: arNotDispatchable,
		// arDispatchable, arDown. An entry is null when its builder failed, and the array is
		// passed on as is.
		java.beans.MethodDescriptor descriptors_accessResource[] =new java.beans.MethodDescriptor[3];
		descriptors_accessResource[0] =  accessResourcearNotDispatchable_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor();
		descriptors_accessResource[1] =  accessResourcearDispatchable_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor();
		descriptors_accessResource[2] =  accessResourcearDown_comibmucmaccessresourceseventsAccessResourceEventMethodEventDescriptor();
		Method method_ObjectAdders0 =  null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {AccessResourceListener.class };
			// Registration methods are resolved on CPLineResource with the AccessResourceListener
			// parameter type; the arity-1 fallback accepts any public one-argument
			// addAccessResourceListener.
			method_ObjectAdders0 = getBeanClass().getMethod("addAccessResourceListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectAdders0 = findMethod(getBeanClass(), "addAccessResourceListener", 1);
		}																		 
		Method method_ObjectRemovers0 = null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {AccessResourceListener.class };
			method_ObjectRemovers0 = getBeanClass().getMethod("removeAccessResourceListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectRemovers0 = findMethod(getBeanClass(), "removeAccessResourceListener", 1);
		}
						 
		// The primary constructor takes the prebuilt method descriptors, so the parameter display
		// names set in the callback builders are kept.
		descriptor = new EventSetDescriptor (
			"accessResource",
			com.ibm.ucm.accessresources.events.AccessResourceListener.class,
			descriptors_accessResource,
			method_ObjectAdders0,
			method_ObjectRemovers0
			);
	} catch (Throwable exc) {
	 	handleException(exc);
		// The fallback supplies callback names instead of descriptors. The JDK resolves them on
		// AccessResourceListener and resolves the add and remove names on the bean class, and the
		// parameter labels are lost. The names are listed in the same order as the primary array.
		String listenerMethodNames[] 	= new String[3];
		listenerMethodNames[0] = "arNotDispatchable";
		listenerMethodNames[1] = "arDispatchable";
		listenerMethodNames[2] = "arDown";
		descriptor = new EventSetDescriptor (getBeanClass(),
							"accessResource",
							com.ibm.ucm.accessresources.events.AccessResourceListener.class,							 							
							listenerMethodNames,
							"addAccessResourceListener",
							"removeAccessResourceListener");	
      }

} catch (Throwable t) {
	// Reached when the name-based constructor also throws, for instance when the bean has no
	// addAccessResourceListener; the method then returns null.
	handleException(t);
}
return descriptor;

}


/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor addressPropertyDescriptor() {
// Describes the read/write, bound address property of type String; the reader is looked up with an
// empty Class array, meaning a no-argument getAddress.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getAddress", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getAddress", 0);    
		}
		Method writeMethod = null;
		try {
	      	// The setter is matched on exactly one String parameter; the fallback accepts any
	      	// one-argument setAddress regardless of its type.
	      	java.lang.Class properties[] = new java.lang.Class[] { java.lang.String.class };
			writeMethod = getBeanClass().getMethod("setAddress", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setAddress", 1);    
		}
		// This constructor checks that the reader's return type and the writer's parameter type
		// agree and throws IntrospectionException otherwise, which sends control to the name-based
		// fallback.
		property = new PropertyDescriptor("address", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		// The fallback derives isAddress or getAddress, and setAddress, from the property name by
		// capitalising its first letter, and needs a setter as well as a getter.
		property = new java.beans.PropertyDescriptor("address", getBeanClass() );		
	}
	// Flags set after the inner try apply to whichever branch built the descriptor. If both
	// branches failed, property is null, this call throws, and the outer catch returns null. Bound
	// tells tools that changes to address are reported through the propertyChange event set.
	property.setBound(true);
	property.setShortDescription("The address (e.g. telephony number) associated with the LineResource");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor ARCapabilitiesPropertyDescriptor() {
// Read-only ARCapabilities: only getARCapabilities is looked up, and no bound flag or description
// is set afterwards.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getARCapabilities", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getARCapabilities", 0);    
		}										 		
									 
		// Passing null as the writer makes the descriptor read-only.
		property = new PropertyDescriptor("ARCapabilities", readMethod, null);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		// This constructor looks for a setARCapabilities setter as well as the getter; without one
		// it throws and the outer catch returns null.
		property = new java.beans.PropertyDescriptor("ARCapabilities", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * Builds the descriptor for arApplicationDataChanged on ARConnectionItemListener, element 4 of the
 * ARConnectionItem event set, with the same steps as the other listener-method builders.
 */
public MethodDescriptor ARConnectionItemarApplicationDataChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.ucm.accessresources.events.ARConnectionItemEvent.class };
		method = com.ibm.ucm.accessresources.events.ARConnectionItemListener.class.getMethod("arApplicationDataChanged", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.ucm.accessresources.events.ARConnectionItemListener.class, "arApplicationDataChanged", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("event");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for arConnectionItemCreated on ARConnectionItemListener, element 3 of the
 * ARConnectionItem event set.
 */
public MethodDescriptor ARConnectionItemarConnectionItemCreated_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.ucm.accessresources.events.ARConnectionItemEvent.class };
		method = com.ibm.ucm.accessresources.events.ARConnectionItemListener.class.getMethod("arConnectionItemCreated", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.ucm.accessresources.events.ARConnectionItemListener.class, "arConnectionItemCreated", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("event");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for arConnectionItemRemoved on ARConnectionItemListener, element 1 of the
 * ARConnectionItem event set.
 */
public MethodDescriptor ARConnectionItemarConnectionItemRemoved_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.ucm.accessresources.events.ARConnectionItemEvent.class };
		method = com.ibm.ucm.accessresources.events.ARConnectionItemListener.class.getMethod("arConnectionItemRemoved", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.ucm.accessresources.events.ARConnectionItemListener.class, "arConnectionItemRemoved", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("event");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for arConnectionItemStateChanged on ARConnectionItemListener, element 2 of the
 * ARConnectionItem event set.
 */
public MethodDescriptor ARConnectionItemarConnectionItemStateChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.ucm.accessresources.events.ARConnectionItemEvent.class };
		method = com.ibm.ucm.accessresources.events.ARConnectionItemListener.class.getMethod("arConnectionItemStateChanged", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.ucm.accessresources.events.ARConnectionItemListener.class, "arConnectionItemStateChanged", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("event");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for arRIDChanged on ARConnectionItemListener, element 0 of the ARConnectionItem event
 * set, so tools list it first.
 */
public MethodDescriptor ARConnectionItemarRIDChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.ucm.accessresources.events.ARConnectionItemEvent.class };
		method = com.ibm.ucm.accessresources.events.ARConnectionItemListener.class.getMethod("arRIDChanged", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.ucm.accessresources.events.ARConnectionItemListener.class, "arRIDChanged", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("event");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor ARConnectionItemCapabilitiesPropertyDescriptor() {
// Read-only descriptor for ARConnectionItemCapabilities. As with ARCapabilities, the name-based
// fallback also expects a setter and otherwise leaves the result null.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getARConnectionItemCapabilities", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getARConnectionItemCapabilities", 0);    
		}										 		
									 
		property = new PropertyDescriptor("ARConnectionItemCapabilities", readMethod, null);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("ARConnectionItemCapabilities", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns an event set descriptor.
 *
 * @return EventSetDescriptor - The event set
 */
public EventSetDescriptor ARConnectionItemEventSetDescriptor() {
// Assembles the ARConnectionItem event set from five ARConnectionItemListener callbacks and the
// bean's addARConnectionItemListener and removeARConnectionItemListener pair; no short description
// is attached.
EventSetDescriptor descriptor  = null;
try {
	try {
		// The array size 5 must match the five builder calls below. Element order is arRIDChanged,
		// removed, stateChanged, created, applicationDataChanged, and that is the order tools
		// present.
		java.beans.MethodDescriptor descriptors_ARConnectionItem[] =new java.beans.MethodDescriptor[5];
		descriptors_ARConnectionItem[0] =  ARConnectionItemarRIDChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
		descriptors_ARConnectionItem[1] =  ARConnectionItemarConnectionItemRemoved_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
		descriptors_ARConnectionItem[2] =  ARConnectionItemarConnectionItemStateChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
		descriptors_ARConnectionItem[3] =  ARConnectionItemarConnectionItemCreated_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
		descriptors_ARConnectionItem[4] =  ARConnectionItemarApplicationDataChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
		Method method_ObjectAdders0 =  null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {ARConnectionItemListener.class };
			method_ObjectAdders0 = getBeanClass().getMethod("addARConnectionItemListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectAdders0 = findMethod(getBeanClass(), "addARConnectionItemListener", 1);
		}																		 
		Method method_ObjectRemovers0 = null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {ARConnectionItemListener.class };
			method_ObjectRemovers0 = getBeanClass().getMethod("removeARConnectionItemListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectRemovers0 = findMethod(getBeanClass(), "removeARConnectionItemListener", 1);
		}
						 
		descriptor = new EventSetDescriptor (
			"ARConnectionItem",
			com.ibm.ucm.accessresources.events.ARConnectionItemListener.class,
			descriptors_ARConnectionItem,
			method_ObjectAdders0,
			method_ObjectRemovers0
			);
	} catch (Throwable exc) {
	 	handleException(exc);
		// The fallback names the same five callbacks in a different order; each name is resolved
		// on its own, so the order changes only how the methods are listed, not which ones are
		// included.
		String listenerMethodNames[] 	= new String[5];
		listenerMethodNames[0] = "arConnectionItemStateChanged";
		listenerMethodNames[1] = "arApplicationDataChanged";
		listenerMethodNames[2] = "arConnectionItemRemoved";
		listenerMethodNames[3] = "arRIDChanged";
		listenerMethodNames[4] = "arConnectionItemCreated";
		descriptor = new EventSetDescriptor (getBeanClass(),
							"ARConnectionItem",
							com.ibm.ucm.accessresources.events.ARConnectionItemListener.class,							 							
							listenerMethodNames,
							"addARConnectionItemListener",
							"removeARConnectionItemListener");	
      }

} catch (Throwable t) {
	handleException(t);
}
return descriptor;

}


/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor ARConnectionItemsPropertyDescriptor() {
// Read-only ARConnectionItems property, left unbound and without a description.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getARConnectionItems", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getARConnectionItems", 0);    
		}										 		
									 
		property = new PropertyDescriptor("ARConnectionItems", readMethod, null);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("ARConnectionItems", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor aRLocationDataIntPropertyDescriptor() {
// Describes the property named aRLocationDataInt, whose accessors are getARLocationData and
// setARLocationData taking ARLocationDataInt; the display name drops the Int suffix. This is entry
// 4 of getPropertyDescriptors, and entry 5 describes the same accessor pair under the name
// ARLocationData.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getARLocationData", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getARLocationData", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { ARLocationDataInt.class };
			writeMethod = getBeanClass().getMethod("setARLocationData", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setARLocationData", 1);    
		}
		property = new PropertyDescriptor("aRLocationDataInt", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		// The name-based fallback derives accessor names from the property name itself, that is
		// getARLocationDataInt or isARLocationDataInt and setARLocationDataInt, not the
		// getARLocationData pair resolved above.
		property = new java.beans.PropertyDescriptor("aRLocationDataInt", getBeanClass() );		
	}
	property.setBound(true);
	// Display name and description are set only on this variant; the ARLocationData variant gets
	// neither, nor the bound flag.
	property.setDisplayName("ARLocationData");
	property.setShortDescription("The Location data associated with the Resource");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor aRLocationDataPropertyDescriptor() {
// Builds the same aRLocationDataInt descriptor in one step with the four-argument constructor,
// which resolves getARLocationData and setARLocationData by name on the bean class. Only Exception
// is caught, so an Error propagates to the caller, and any exception leaves the result null
// without calling handleException.
PropertyDescriptor property = null;
try {
	property = new PropertyDescriptor("aRLocationDataInt", getBeanClass(), "getARLocationData", "setARLocationData");
	property.setBound(true);
	property.setDisplayName("ARLocationData");
	property.setShortDescription("The Location data associated with the Resource");
	// False is also the PropertyDescriptor default, so this line only makes the setting explicit.
	property.setHidden(false);
} catch (Exception ex) {
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor ARLocationDataPropertyDescriptor() {
// Second descriptor over the same getARLocationData and setARLocationData pair, named
// ARLocationData. It sets no bound flag, display name or description. Its name-based fallback
// derives exactly those accessor names, because capitalising ARLocationData leaves it unchanged.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getARLocationData", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getARLocationData", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { ARLocationDataInt.class };
			writeMethod = getBeanClass().getMethod("setARLocationData", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setARLocationData", 1);    
		}
		property = new PropertyDescriptor("ARLocationData", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("ARLocationData", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor aRUserDataIntPropertyDescriptor() {
// User-data counterpart of aRLocationDataInt: property aRUserDataInt over getARUserData and
// setARUserData(ARUserDataInt), bound, shown as ARUserData. It is entry 6 of
// getPropertyDescriptors, and entry 7 names the same pair ARUserData.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getARUserData", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getARUserData", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { ARUserDataInt.class };
			writeMethod = getBeanClass().getMethod("setARUserData", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setARUserData", 1);    
		}
		property = new PropertyDescriptor("aRUserDataInt", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		// As with aRLocationDataInt, this fallback looks for getARUserDataInt and
		// setARUserDataInt, derived from the property name, not for getARUserData.
		property = new java.beans.PropertyDescriptor("aRUserDataInt", getBeanClass() );		
	}
	property.setBound(true);
	property.setDisplayName("ARUserData");
	property.setShortDescription("The User data associated with the Resource");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor aRUserDataPropertyDescriptor() {
// One-step equivalent of aRUserDataIntPropertyDescriptor using the four-argument constructor with
// explicit accessor names. Any Exception yields null without going through handleException, while
// an Error propagates.
PropertyDescriptor property = null;
try {
	property = new PropertyDescriptor("aRUserDataInt", getBeanClass(), "getARUserData", "setARUserData");
	property.setBound(true);
	property.setDisplayName("ARUserData");
	property.setShortDescription("The User data associated with the Resource");
	property.setHidden(false);
} catch (Exception ex) {
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor ARUserDataPropertyDescriptor() {
// Describes getARUserData and setARUserData under the name ARUserData, without bound flag or
// description; its fallback derives the same accessor names from that name.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getARUserData", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getARUserData", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { ARUserDataInt.class };
			writeMethod = getBeanClass().getMethod("setARUserData", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setARUserData", 1);    
		}
		property = new PropertyDescriptor("ARUserData", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("ARUserData", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor associatedAPPropertyDescriptor() {
// Read/write associatedAP property, not bound and without a description; the setter is matched on
// a single java.lang.Object parameter.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getAssociatedAP", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getAssociatedAP", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { java.lang.Object.class };
			writeMethod = getBeanClass().getMethod("setAssociatedAP", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setAssociatedAP", 1);    
		}
		property = new PropertyDescriptor("associatedAP", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("associatedAP", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor autoAnswerPropertyDescriptor() {
// Bound boolean autoAnswer property. The setter is matched on primitive boolean via Boolean.TYPE,
// so the exact lookup would not match a setAutoAnswer(Boolean) overload, though the arity fallback
// could still pick one.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getAutoAnswer", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getAutoAnswer", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { Boolean.TYPE };
			writeMethod = getBeanClass().getMethod("setAutoAnswer", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setAutoAnswer", 1);    
		}
		property = new PropertyDescriptor("autoAnswer", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("autoAnswer", getBeanClass() );		
	}
	property.setBound(true);
	property.setShortDescription("The auto answer setting for the LineResource");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor classPropertyDescriptor() {
// Read-only class property backed by getClass, which every object inherits from java.lang.Object;
// getMethod finds it because inherited public methods are included in the lookup.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getClass", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getClass", 0);    
		}										 		
									 
		property = new PropertyDescriptor("class", readMethod, null);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("class", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * Descriptor for connectionItemApplicationCallDataChanged on ConnectionItemListener, element 0 of
 * the connectionItem event set; its parameter is labelled evt.
 */
public MethodDescriptor connectionItemconnectionItemApplicationCallDataChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.ConnectionItemEvent.class };
		method = com.ibm.telephony.beans.ConnectionItemListener.class.getMethod("connectionItemApplicationCallDataChanged", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.ConnectionItemListener.class, "connectionItemApplicationCallDataChanged", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for connectionItemChanged on ConnectionItemListener, element 2 of the connectionItem
 * event set.
 */
public MethodDescriptor connectionItemconnectionItemChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.ConnectionItemEvent.class };
		method = com.ibm.telephony.beans.ConnectionItemListener.class.getMethod("connectionItemChanged", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.ConnectionItemListener.class, "connectionItemChanged", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for connectionItemCreated on ConnectionItemListener, element 1 of the connectionItem
 * event set.
 */
public MethodDescriptor connectionItemconnectionItemCreated_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.ConnectionItemEvent.class };
		method = com.ibm.telephony.beans.ConnectionItemListener.class.getMethod("connectionItemCreated", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.ConnectionItemListener.class, "connectionItemCreated", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for connectionItemRemoved on ConnectionItemListener, element 3 of the connectionItem
 * event set.
 */
public MethodDescriptor connectionItemconnectionItemRemoved_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.ConnectionItemEvent.class };
		method = com.ibm.telephony.beans.ConnectionItemListener.class.getMethod("connectionItemRemoved", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.ConnectionItemListener.class, "connectionItemRemoved", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns an event set descriptor.
 *
 * @return EventSetDescriptor - The event set
 */
public EventSetDescriptor connectionItemEventSetDescriptor() {
// Assembles the connectionItem event set from four ConnectionItemListener callbacks and the bean's
// addConnectionItemListener and removeConnectionItemListener that take ConnectionItemListener. The
// connectionItemV2 set below uses the same add and remove method names with a different parameter
// type.
EventSetDescriptor descriptor  = null;
try {
	try {
		java.beans.MethodDescriptor descriptors_connectionItem[] =new java.beans.MethodDescriptor[4];
		descriptors_connectionItem[0] =  connectionItemconnectionItemApplicationCallDataChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
		descriptors_connectionItem[1] =  connectionItemconnectionItemCreated_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
		descriptors_connectionItem[2] =  connectionItemconnectionItemChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
		descriptors_connectionItem[3] =  connectionItemconnectionItemRemoved_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
		Method method_ObjectAdders0 =  null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {ConnectionItemListener.class };
			// The exact lookup with the ConnectionItemListener parameter type selects that
			// overload even when the bean also declares others with the same name.
			method_ObjectAdders0 = getBeanClass().getMethod("addConnectionItemListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectAdders0 = findMethod(getBeanClass(), "addConnectionItemListener", 1);
		}																		 
		Method method_ObjectRemovers0 = null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {ConnectionItemListener.class };
			method_ObjectRemovers0 = getBeanClass().getMethod("removeConnectionItemListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectRemovers0 = findMethod(getBeanClass(), "removeConnectionItemListener", 1);
		}
						 
		descriptor = new EventSetDescriptor (
			"connectionItem",
			com.ibm.telephony.beans.ConnectionItemListener.class,
			descriptors_connectionItem,
			method_ObjectAdders0,
			method_ObjectRemovers0
			);
	} catch (Throwable exc) {
	 	handleException(exc);
		String listenerMethodNames[] 	= new String[4];
		listenerMethodNames[0] = "connectionItemChanged";
		listenerMethodNames[1] = "connectionItemApplicationCallDataChanged";
		listenerMethodNames[2] = "connectionItemRemoved";
		listenerMethodNames[3] = "connectionItemCreated";
		descriptor = new EventSetDescriptor (getBeanClass(),
							"connectionItem",
							com.ibm.telephony.beans.ConnectionItemListener.class,							 							
							listenerMethodNames,
							"addConnectionItemListener",
							"removeConnectionItemListener");	
      }
	// Unlike the ARConnectionItem and accessResource sets, this one gets a short description. It
	// runs after either branch and throws into the outer catch if descriptor is still null.
	descriptor.setShortDescription("The Connection Changed event set");

} catch (Throwable t) {
	handleException(t);
}
return descriptor;

}


/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor connectionItemsPropertyDescriptor() {
// Read-only but bound connectionItems property: tools are told that changes arrive as
// property-change events even though no setter exists. Its name-based fallback also expects a
// setConnectionItems setter.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getConnectionItems", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getConnectionItems", 0);    
		}										 		
									 
		property = new PropertyDescriptor("connectionItems", readMethod, null);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("connectionItems", getBeanClass() );		
	}
	property.setBound(true);
	property.setShortDescription("The Connections currently associated with the LineResource");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * Descriptor for connectionItemAlerting on ConnectionItemListenerV2, element 1 of the
 * connectionItemV2 event set.
 */
public MethodDescriptor connectionItemV2connectionItemAlerting_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.ConnectionItemEvent.class };
		method = com.ibm.telephony.beans.ConnectionItemListenerV2.class.getMethod("connectionItemAlerting", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.ConnectionItemListenerV2.class, "connectionItemAlerting", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for connectionItemConferenced on ConnectionItemListenerV2, element 3 of the
 * connectionItemV2 event set.
 */
public MethodDescriptor connectionItemV2connectionItemConferenced_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.ConnectionItemEvent.class };
		method = com.ibm.telephony.beans.ConnectionItemListenerV2.class.getMethod("connectionItemConferenced", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.ConnectionItemListenerV2.class, "connectionItemConferenced", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for connectionItemConnected on ConnectionItemListenerV2, element 0 of the
 * connectionItemV2 event set, listed first.
 */
public MethodDescriptor connectionItemV2connectionItemConnected_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.ConnectionItemEvent.class };
		method = com.ibm.telephony.beans.ConnectionItemListenerV2.class.getMethod("connectionItemConnected", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.ConnectionItemListenerV2.class, "connectionItemConnected", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for connectionItemTransferred on ConnectionItemListenerV2, element 2 of the
 * connectionItemV2 event set.
 */
public MethodDescriptor connectionItemV2connectionItemTransferred_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.ConnectionItemEvent.class };
		method = com.ibm.telephony.beans.ConnectionItemListenerV2.class.getMethod("connectionItemTransferred", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.ConnectionItemListenerV2.class, "connectionItemTransferred", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns an event set descriptor.
 *
 * @return EventSetDescriptor - The event set
 */
public EventSetDescriptor connectionItemV2EventSetDescriptor() {
// Assembles the connectionItemV2 event set: four ConnectionItemListenerV2 callbacks registered
// through addConnectionItemListener and removeConnectionItemListener, the same method names the
// connectionItem set uses.
EventSetDescriptor descriptor  = null;
try {
	try {
		java.beans.MethodDescriptor descriptors_connectionItemV2[] =new java.beans.MethodDescriptor[4];
		descriptors_connectionItemV2[0] =  connectionItemV2connectionItemConnected_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
		descriptors_connectionItemV2[1] =  connectionItemV2connectionItemAlerting_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
		descriptors_connectionItemV2[2] =  connectionItemV2connectionItemTransferred_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
		descriptors_connectionItemV2[3] =  connectionItemV2connectionItemConferenced_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
		Method method_ObjectAdders0 =  null;
		try {
			// The ConnectionItemListenerV2 parameter type is what separates this registration
			// method from the one taking ConnectionItemListener; getMethod matches the type
			// exactly, so it resolves the V2 overload when the bean declares it.
			java.lang.Class properties[] 	= new java.lang.Class[] {ConnectionItemListenerV2.class };
			method_ObjectAdders0 = getBeanClass().getMethod("addConnectionItemListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			// The arity fallback cannot tell the two overloads apart: it returns whichever
			// one-argument addConnectionItemListener getMethods lists first, which may be the
			// ConnectionItemListener overload.
			method_ObjectAdders0 = findMethod(getBeanClass(), "addConnectionItemListener", 1);
		}																		 
		Method method_ObjectRemovers0 = null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {ConnectionItemListenerV2.class };
			method_ObjectRemovers0 = getBeanClass().getMethod("removeConnectionItemListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectRemovers0 = findMethod(getBeanClass(), "removeConnectionItemListener", 1);
		}
						 
		descriptor = new EventSetDescriptor (
			"connectionItemV2",
			com.ibm.telephony.beans.ConnectionItemListenerV2.class,
			descriptors_connectionItemV2,
			method_ObjectAdders0,
			method_ObjectRemovers0
			);
	} catch (Throwable exc) {
	 	handleException(exc);
		String listenerMethodNames[] 	= new String[4];
		listenerMethodNames[0] = "connectionItemConnected";
		listenerMethodNames[1] = "connectionItemTransferred";
		listenerMethodNames[2] = "connectionItemConferenced";
		listenerMethodNames[3] = "connectionItemAlerting";
		descriptor = new EventSetDescriptor (getBeanClass(),
							"connectionItemV2",
							com.ibm.telephony.beans.ConnectionItemListenerV2.class,							 							
							listenerMethodNames,
							"addConnectionItemListener",
							"removeConnectionItemListener");	
      }
	descriptor.setShortDescription("The ConnectionItem V2 event set");

} catch (Throwable t) {
	handleException(t);
}
return descriptor;

}


/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor detailedStatePropertyDescriptor() {
// Read-only, unbound detailedState property with no description.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getDetailedState", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getDetailedState", 0);    
		}										 		
									 
		property = new PropertyDescriptor("detailedState", readMethod, null);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("detailedState", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor DNDPropertyDescriptor() {
// Read-only DND property marked bound and described. Capitalising the all-capital name leaves DND
// unchanged, so the name-based fallback looks for getDND or isDND together with setDND.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getDND", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getDND", 0);    
		}										 		
									 
		property = new PropertyDescriptor("DND", readMethod, null);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("DND", getBeanClass() );		
	}
	property.setBound(true);
	property.setShortDescription("The Do Not Disturb setting for the LineResource");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * Finds a public method by name and parameter count; used when the
 * exact signature lookup fails.
 *
 * @return Method - The first matching method, or null if none matches
 */
public static Method findMethod(Class aClass, String aName, int args) {
	// Scans every public method, inherited ones included, and returns the first whose name and
	// parameter count match; parameter types are not compared. The JDK does not specify the order
	// in which getMethods returns methods, so with two overloads of equal arity the choice is not
	// fixed. For example, findMethod(getBeanClass(), "stop", 1) skips a no-argument stop and
	// returns a one-argument one.
	try {
		Method methods[] = aClass.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			// The parameter-count test runs first and short-circuits the name comparison for
			// methods of any other arity.
			if ((method.getParameterTypes().length == args) && (method.getName().equals(aName))) {
				return method;
			}
		}
		return null;
	} catch (Throwable exc) {
		// Any reflection failure, such as a SecurityException from getMethods or a null aClass, is
		// turned into null just like a miss.
		return null;	
	}
}     

/**
 * Describes the public no-argument finishStart operation, element 0 of getMethodDescriptors, with
 * no short description.
 */
public MethodDescriptor finishStartMethodDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[0];
		method = getBeanClass().getMethod("finishStart", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(getBeanClass(), "finishStart", 0);
	}
	try {
		// An empty ParameterDescriptor array matches the method's zero parameters.
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[0];
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor forwardItemChoicesPropertyDescriptor() {
// Read-only, bound forwardItemChoices property; the name-based fallback also expects
// setForwardItemChoices.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getForwardItemChoices", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getForwardItemChoices", 0);    
		}										 		
									 
		property = new PropertyDescriptor("forwardItemChoices", readMethod, null);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("forwardItemChoices", getBeanClass() );		
	}
	property.setBound(true);
	property.setShortDescription("The Forward Item choices associated with the LineResource");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * Returns the superclass's BeanInfo so the Introspector also merges in the properties, events and
 * methods CPLineResource inherits, which this class does not list itself. The result is a
 * one-element array, or null when the superclass cannot be determined or introspected.
 */
public BeanInfo[] getAdditionalBeanInfo() {
	Class superClass = null;
	BeanInfo superBeanInfo = null;
	try {
		// getBeanDescriptor returns null when it failed; the resulting NullPointerException lands
		// in this catch, which returns null.
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
	} catch (Throwable t) {
		return null;
	}
	try {
		// Introspecting the superclass may in turn use that class's own BeanInfo. An
		// IntrospectionException leaves superBeanInfo null and leads to the null return below,
		// while other exceptions propagate.
		superBeanInfo = java.beans.Introspector.getBeanInfo( superClass );
	} catch ( IntrospectionException e ) {
	}
	if ( superBeanInfo != null ) {

        	// The Introspector gives this class's own descriptors precedence over entries in this
        	// array, so names defined here override inherited ones.
        	BeanInfo[] result = new BeanInfo[ 1 ];
        	result[ 0 ] = superBeanInfo;
        	return result;
    	} else
        	return null;
}

/**
 * This method returns the bean class associated with the 
 * descriptors.
 * @returns Class - The class associated with the bean descriptors
 */
public Class getBeanClass() {
	// Every getMethod and findMethod lookup on the bean runs against this class literal, so it
	// must name the class whose accessors are described.
	return com.ibm.telephony.beans.callpath.CPLineResource.class;
}

/**
 * This method returns the bean class name associated with the 
 * descriptors.
 * @returns java.lang.String - The bean class name associated with 
 * the bean descriptors
 */
public static String getBeanClassName() {
	// String form of getBeanClass(); the two must be kept in step when the bean class is renamed
	// or moved.
	return "com.ibm.telephony.beans.callpath.CPLineResource";
}

/**
 * This method returns a bean descriptor.
 *
 * @return BeanDescriptor - The bean descriptor
 */
public BeanDescriptor getBeanDescriptor() {
// Creates the descriptor from the bean class alone, so its name and display name default to the
// class's simple name and no customizer is set; a failure leaves null.
BeanDescriptor descriptor = null;
try {
	descriptor = new BeanDescriptor(com.ibm.telephony.beans.callpath.CPLineResource.class
	);


} catch (Throwable t) {
}
return descriptor;

}


/**
 * This method returns the event set descriptors.
 *
 * @return EventSetDescriptor[]
 */
public EventSetDescriptor[] getEventSetDescriptors() {
try {
  	// Seven slots, one per builder. An entry is null when its builder failed, because builders
  	// swallow their own errors. The outer catch returns null only for a failure during this
  	// assembly itself.
  	EventSetDescriptor eventSets[] = new EventSetDescriptor[7];
	eventSets[0] = accessResourceEventSetDescriptor();
	eventSets[1] = ARConnectionItemEventSetDescriptor();
	eventSets[2] = connectionItemEventSetDescriptor();
	eventSets[3] = connectionItemV2EventSetDescriptor();
	eventSets[4] = lineResourceDataEventSetDescriptor();
	eventSets[5] = lineResourceStatusEventSetDescriptor();
	eventSets[6] = propertyChangeEventSetDescriptor();
	return eventSets;
} catch (Throwable t) {
	handleException(t);
	return null;
}
}

/**
 * This method returns an Image object that can be used to
 * represent the bean in toolboxes, toolbars, etc. Only the
 * 16x16 and 32x32 color icons are provided; other kinds
 * return null.
 *
 * @see #loadImage
 */
public Image getIcon(int iconKind) {
Image image	= null; 
	// Only the two colour kinds load an image; both mono kinds and any unknown iconKind leave
	// image null. loadImage is the SimpleBeanInfo helper that reads the named file as a resource
	// relative to this class and returns null if it cannot be loaded.
	switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16 : 	image = loadImage("Line 16x16.gif");
							break;
		case BeanInfo.ICON_COLOR_32x32 :    image = loadImage("Line 32x32.gif");
							break;
		case BeanInfo.ICON_MONO_16x16 :	    // Do nothing...
							break;
		case BeanInfo.ICON_MONO_32x32 :	    // Do nothing...
							break;
	}
	return image; 
}

/**
 * This method returns the method descriptors.
 *
 * @return MethodDescriptor[]
 */
public MethodDescriptor[] getMethodDescriptors() {
try {
	// Six operations are published: finishStart, getStatus, both start overloads and both stop
	// overloads, with the overloads told apart by parameter type. Any element may be null if its
	// builder failed.
	MethodDescriptor methods[] = new MethodDescriptor[6];
	methods[0] = finishStartMethodDescriptor();
	methods[1] = getStatusMethodDescriptor();
	methods[2] = start_comibmtelephonybeansLineResourceDataEventMethodDescriptor();
	methods[3] = startMethodDescriptor();
	methods[4] = stop_javalangStringMethodDescriptor();
	methods[5] = stopMethodDescriptor();
	return methods;
} catch (Throwable t) {
	handleException(t);
	return null;
	}
}

/**
 * This method returns the property descriptors.
 *
 * @return PropertyDescriptor[]
 */
public PropertyDescriptor[] getPropertyDescriptors() {
try {
	// The array size must equal the number of assignments. Adding a property means raising 25 and
	// appending a builder call; otherwise assigning properties[25] throws
	// ArrayIndexOutOfBoundsException, the catch returns null, and every property is lost.
	PropertyDescriptor properties[] = new PropertyDescriptor[25];
	properties[0] = addressPropertyDescriptor();
	properties[1] = ARCapabilitiesPropertyDescriptor();
	properties[2] = ARConnectionItemCapabilitiesPropertyDescriptor();
	properties[3] = ARConnectionItemsPropertyDescriptor();
	properties[4] = aRLocationDataIntPropertyDescriptor();
	properties[5] = ARLocationDataPropertyDescriptor();
	properties[6] = aRUserDataIntPropertyDescriptor();
	properties[7] = ARUserDataPropertyDescriptor();
	properties[8] = associatedAPPropertyDescriptor();
	properties[9] = autoAnswerPropertyDescriptor();
	properties[10] = classPropertyDescriptor();
	properties[11] = connectionItemsPropertyDescriptor();
	properties[12] = detailedStatePropertyDescriptor();
	properties[13] = DNDPropertyDescriptor();
	properties[14] = forwardItemChoicesPropertyDescriptor();
	properties[15] = lineResourceServicePropertyDescriptor();
	properties[16] = locationMapPropertyDescriptor();
	properties[17] = loggerPropertyDescriptor();
	properties[18] = passwordPropertyDescriptor();
	properties[19] = rejectedDelayTimePropertyDescriptor();
	properties[20] = restartOnFailurePropertyDescriptor();
	properties[21] = statePropertyDescriptor();
	properties[22] = statusPropertyDescriptor();
	properties[23] = terminalPropertyDescriptor();
	properties[24] = userPropertyDescriptor();
	return properties;
} catch (Throwable t) {
	handleException(t);
	return null;
}
}

/**
 * Describes getStatus as an operation, element 1 of getMethodDescriptors; the same getter also
 * backs the status property.
 */
public MethodDescriptor getStatusMethodDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[0];
		method = getBeanClass().getMethod("getStatus", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(getBeanClass(), "getStatus", 0);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[0];
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
	// Set after either construction. If theMethod is still null, this throws and the outer catch
	// returns null.
	theMethod.setShortDescription("This method gets the current status of the LineResource");
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Ignores the throwable; descriptor failures are silently tolerated.
 *@param t java.lang.Throwable the throwable
 */
private void handleException(java.lang.Throwable t) {
}

/**
 * This method returns an event set descriptor.
 *
 * @return EventSetDescriptor - The event set
 */
public EventSetDescriptor lineResourceDataEventSetDescriptor() {
// Assembles the lineResourceData event set: a single lineResourceDataInitialized callback
// registered through addLineResourceDataListener and removeLineResourceDataListener.
EventSetDescriptor descriptor  = null;
try {
	try {
		java.beans.MethodDescriptor descriptors_lineResourceData[] =new java.beans.MethodDescriptor[1];
		descriptors_lineResourceData[0] =  lineResourceDatalineResourceDataInitialized_comibmtelephonybeansLineResourceDataEventMethodEventDescriptor();
		Method method_ObjectAdders0 =  null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {LineResourceDataListener.class };
			method_ObjectAdders0 = getBeanClass().getMethod("addLineResourceDataListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectAdders0 = findMethod(getBeanClass(), "addLineResourceDataListener", 1);
		}																		 
		Method method_ObjectRemovers0 = null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {LineResourceDataListener.class };
			method_ObjectRemovers0 = getBeanClass().getMethod("removeLineResourceDataListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectRemovers0 = findMethod(getBeanClass(), "removeLineResourceDataListener", 1);
		}
						 
		descriptor = new EventSetDescriptor (
			"lineResourceData",
			com.ibm.telephony.beans.LineResourceDataListener.class,
			descriptors_lineResourceData,
			method_ObjectAdders0,
			method_ObjectRemovers0
			);
	} catch (Throwable exc) {
	 	handleException(exc);
		String listenerMethodNames[] 	= new String[1];
		listenerMethodNames[0] = "lineResourceDataInitialized";
		descriptor = new EventSetDescriptor (getBeanClass(),
							"lineResourceData",
							com.ibm.telephony.beans.LineResourceDataListener.class,							 							
							listenerMethodNames,
							"addLineResourceDataListener",
							"removeLineResourceDataListener");	
      }
	descriptor.setShortDescription("The LineResource Initialized event set");

} catch (Throwable t) {
	handleException(t);
}
return descriptor;

}


/**
 * Descriptor for lineResourceDataInitialized on LineResourceDataListener, the only element of the
 * lineResourceData event set.
 */
public MethodDescriptor lineResourceDatalineResourceDataInitialized_comibmtelephonybeansLineResourceDataEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.LineResourceDataEvent.class };
		method = com.ibm.telephony.beans.LineResourceDataListener.class.getMethod("lineResourceDataInitialized", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.LineResourceDataListener.class, "lineResourceDataInitialized", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor lineResourceServicePropertyDescriptor() {
// Bound, read/write lineResourceService property of type String, with the setter matched on
// setLineResourceService(String).
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getLineResourceService", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getLineResourceService", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { java.lang.String.class };
			writeMethod = getBeanClass().getMethod("setLineResourceService", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setLineResourceService", 1);    
		}
		property = new PropertyDescriptor("lineResourceService", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("lineResourceService", getBeanClass() );		
	}
	property.setBound(true);
	property.setShortDescription("The Service (e.g. Telephony server) associated with the LineResource");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns an event set descriptor.
 *
 * @return EventSetDescriptor - The event set
 */
public EventSetDescriptor lineResourceStatusEventSetDescriptor() {
// Assembles the lineResourceStatus event set from three LineResourceStatusListener callbacks in
// the order temp-unavailable, unavailable, available, plus the bean's add and remove methods.
EventSetDescriptor descriptor  = null;
try {
	try {
		java.beans.MethodDescriptor descriptors_lineResourceStatus[] =new java.beans.MethodDescriptor[3];
		descriptors_lineResourceStatus[0] =  lineResourceStatuslineResourceStatusTempUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor();
		descriptors_lineResourceStatus[1] =  lineResourceStatuslineResourceStatusUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor();
		descriptors_lineResourceStatus[2] =  lineResourceStatuslineResourceStatusAvailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor();
		Method method_ObjectAdders0 =  null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {LineResourceStatusListener.class };
			method_ObjectAdders0 = getBeanClass().getMethod("addLineResourceStatusListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectAdders0 = findMethod(getBeanClass(), "addLineResourceStatusListener", 1);
		}																		 
		Method method_ObjectRemovers0 = null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {LineResourceStatusListener.class };
			method_ObjectRemovers0 = getBeanClass().getMethod("removeLineResourceStatusListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectRemovers0 = findMethod(getBeanClass(), "removeLineResourceStatusListener", 1);
		}
						 
		descriptor = new EventSetDescriptor (
			"lineResourceStatus",
			com.ibm.telephony.beans.LineResourceStatusListener.class,
			descriptors_lineResourceStatus,
			method_ObjectAdders0,
			method_ObjectRemovers0
			);
	} catch (Throwable exc) {
	 	handleException(exc);
		String listenerMethodNames[] 	= new String[3];
		listenerMethodNames[0] = "lineResourceStatusTempUnavailable";
		listenerMethodNames[1] = "lineResourceStatusUnavailable";
		listenerMethodNames[2] = "lineResourceStatusAvailable";
		descriptor = new EventSetDescriptor (getBeanClass(),
							"lineResourceStatus",
							com.ibm.telephony.beans.LineResourceStatusListener.class,							 							
							listenerMethodNames,
							"addLineResourceStatusListener",
							"removeLineResourceStatusListener");	
      }
	descriptor.setShortDescription("The LineResource Availability event set");

} catch (Throwable t) {
	handleException(t);
}
return descriptor;

}


/**
 * Descriptor for lineResourceStatusAvailable, element 2 of the lineResourceStatus event set.
 */
public MethodDescriptor lineResourceStatuslineResourceStatusAvailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.LineResourceStatusEvent.class };
		method = com.ibm.telephony.beans.LineResourceStatusListener.class.getMethod("lineResourceStatusAvailable", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.LineResourceStatusListener.class, "lineResourceStatusAvailable", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for lineResourceStatusTempUnavailable, element 0 of the lineResourceStatus event set.
 */
public MethodDescriptor lineResourceStatuslineResourceStatusTempUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.LineResourceStatusEvent.class };
		method = com.ibm.telephony.beans.LineResourceStatusListener.class.getMethod("lineResourceStatusTempUnavailable", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.LineResourceStatusListener.class, "lineResourceStatusTempUnavailable", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Descriptor for lineResourceStatusUnavailable, element 1 of the lineResourceStatus event set.
 */
public MethodDescriptor lineResourceStatuslineResourceStatusUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.LineResourceStatusEvent.class };
		method = com.ibm.telephony.beans.LineResourceStatusListener.class.getMethod("lineResourceStatusUnavailable", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(com.ibm.telephony.beans.LineResourceStatusListener.class, "lineResourceStatusUnavailable", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor locationMapPropertyDescriptor() {
// Read/write locationMap property whose setter takes ARLocationLocalMapInt; it is unbound and has
// no description.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getLocationMap", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getLocationMap", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { ARLocationLocalMapInt.class };
			writeMethod = getBeanClass().getMethod("setLocationMap", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setLocationMap", 1);    
		}
		property = new PropertyDescriptor("locationMap", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("locationMap", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor loggerPropertyDescriptor() {
// Read/write logger property whose setter takes ARLoggerInt; it is unbound and has no description.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getLogger", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getLogger", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { ARLoggerInt.class };
			writeMethod = getBeanClass().getMethod("setLogger", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setLogger", 1);    
		}
		property = new PropertyDescriptor("logger", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("logger", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor passwordPropertyDescriptor() {
// Bound read/write password property of type String, with the setter matched on
// setPassword(String).
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getPassword", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getPassword", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { java.lang.String.class };
			writeMethod = getBeanClass().getMethod("setPassword", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setPassword", 1);    
		}
		property = new PropertyDescriptor("password", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("password", getBeanClass() );		
	}
	property.setBound(true);
	property.setShortDescription("The password used to attach to the Service");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns an event set descriptor.
 *
 * @return EventSetDescriptor - The event set
 */
public EventSetDescriptor propertyChangeEventSetDescriptor() {
// Assembles the propertyChange event set over java.beans.PropertyChangeListener, registered
// through the bean's addPropertyChangeListener and removePropertyChangeListener. The properties
// marked bound rely on this set.
EventSetDescriptor descriptor  = null;
try {
	try {
		java.beans.MethodDescriptor descriptors_propertyChange[] =new java.beans.MethodDescriptor[1];
		descriptors_propertyChange[0] =  propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor();
		Method method_ObjectAdders0 =  null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {PropertyChangeListener.class };
			// The exact lookup takes the one-argument PropertyChangeListener overload, so an
			// overload that also takes a property name is not chosen; the arity fallback likewise
			// considers only one-argument methods.
			method_ObjectAdders0 = getBeanClass().getMethod("addPropertyChangeListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectAdders0 = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
		}																		 
		Method method_ObjectRemovers0 = null;
		try {
			java.lang.Class properties[] 	= new java.lang.Class[] {PropertyChangeListener.class };
			method_ObjectRemovers0 = getBeanClass().getMethod("removePropertyChangeListener", properties);
		} catch (Throwable exc) {
			handleException(exc);
			method_ObjectRemovers0 = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
		}
						 
		descriptor = new EventSetDescriptor (
			"propertyChange",
			java.beans.PropertyChangeListener.class,
			descriptors_propertyChange,
			method_ObjectAdders0,
			method_ObjectRemovers0
			);
	} catch (Throwable exc) {
	 	handleException(exc);
		String listenerMethodNames[] 	= new String[1];
		listenerMethodNames[0] = "propertyChange";
		descriptor = new EventSetDescriptor (getBeanClass(),
							"propertyChange",
							java.beans.PropertyChangeListener.class,							 							
							listenerMethodNames,
							"addPropertyChangeListener",
							"removePropertyChangeListener");	
      }
	descriptor.setShortDescription("The LineResource Property Changed event set");

} catch (Throwable t) {
	handleException(t);
}
return descriptor;

}


/**
 * Descriptor for the standard propertyChange callback, the only element of the propertyChange
 * event set.
 */
public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {java.beans.PropertyChangeEvent.class };
		method = java.beans.PropertyChangeListener.class.getMethod("propertyChange", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(java.beans.PropertyChangeListener.class, "propertyChange", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("evt");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor rejectedDelayTimePropertyDescriptor() {
// Unbound read/write rejectedDelayTime property, with the setter matched on primitive long via
// Long.TYPE.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getRejectedDelayTime", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getRejectedDelayTime", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { Long.TYPE };
			writeMethod = getBeanClass().getMethod("setRejectedDelayTime", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setRejectedDelayTime", 1);    
		}
		property = new PropertyDescriptor("rejectedDelayTime", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("rejectedDelayTime", getBeanClass() );		
	}
	property.setShortDescription("Amount of time (in ms) to wait for a rejected message after a Make Call.");
	// Expert marks the property for advanced views, so builder tools may hide it by default.
	property.setExpert(true);
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor restartOnFailurePropertyDescriptor() {
// Bound boolean restartOnFailure property, with the setter matched on primitive boolean.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getRestartOnFailure", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getRestartOnFailure", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { Boolean.TYPE };
			writeMethod = getBeanClass().getMethod("setRestartOnFailure", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setRestartOnFailure", 1);    
		}
		property = new PropertyDescriptor("restartOnFailure", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("restartOnFailure", getBeanClass() );		
	}
	property.setBound(true);
	property.setShortDescription("The auto-restart on failure setting for the LineResource");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * Describes the start overload taking a LineResourceDataEvent, element 2 of getMethodDescriptors;
 * its parameter is labelled lineResourceDataEvent.
 */
public MethodDescriptor start_comibmtelephonybeansLineResourceDataEventMethodDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {com.ibm.telephony.beans.LineResourceDataEvent.class };
		method = getBeanClass().getMethod("start", properties);
	} catch (Throwable th) {
		handleException(th);
		// Arity 1 separates this from the no-argument start, but any public one-argument start
		// would be accepted here.
		method = findMethod(getBeanClass(), "start", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("lineResourceDataEvent");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
	theMethod.setShortDescription("The start(LineResourceDataEvent) method for activating the LineResource using another LineResource");
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Describes the no-argument start, element 3 of getMethodDescriptors. The exact lookup uses an
 * empty parameter list, and the arity-0 fallback skips the one-argument overload.
 */
public MethodDescriptor startMethodDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[0];
		method = getBeanClass().getMethod("start", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(getBeanClass(), "start", 0);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[0];
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
	theMethod.setShortDescription("This default method for activating the LineResource");
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor statePropertyDescriptor() {
// Read/write int state property, unbound and without a description, with setState matched on
// primitive int.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getState", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getState", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { Integer.TYPE };
			writeMethod = getBeanClass().getMethod("setState", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setState", 1);    
		}
		property = new PropertyDescriptor("state", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("state", getBeanClass() );		
	}

} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor statusPropertyDescriptor() {
// Read-only, bound status property backed by getStatus, the same getter that
// getStatusMethodDescriptor publishes as an operation.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getStatus", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getStatus", 0);    
		}										 		
									 
		property = new PropertyDescriptor("status", readMethod, null);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("status", getBeanClass() );		
	}
	property.setBound(true);
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * Describes stop(String), element 4 of getMethodDescriptors; its single parameter is labelled
 * reason, and no short description is set.
 */
public MethodDescriptor stop_javalangStringMethodDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[] {java.lang.String.class };
		method = getBeanClass().getMethod("stop", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(getBeanClass(), "stop", 1);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[1];
		parameterDescriptors[0] = new java.beans.ParameterDescriptor();
		parameterDescriptors[0].setName("arg1");
		parameterDescriptors[0].setDisplayName("reason");
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * Describes the no-argument stop, element 5, with the deactivation description; its arity-0
 * fallback cannot pick stop(String).
 */
public MethodDescriptor stopMethodDescriptor() {
MethodDescriptor theMethod	= null;
try {
	Method method = null;
	try {
		java.lang.Class properties[] = new java.lang.Class[0];
		method = getBeanClass().getMethod("stop", properties);
	} catch (Throwable th) {
		handleException(th);
		method = findMethod(getBeanClass(), "stop", 0);
	}
	try {
		java.beans.ParameterDescriptor parameterDescriptors[] = new java.beans.ParameterDescriptor[0];
		theMethod = new MethodDescriptor(method, parameterDescriptors);
	} catch (Throwable exc) {
	 	handleException(exc);
	 	theMethod = new java.beans.MethodDescriptor(method);	 	
	}
	theMethod.setShortDescription("The method for deactivating the LineResource");
} catch (Throwable t) {
	handleException(t);
}
 
return theMethod;	 
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor terminalPropertyDescriptor() {
// Bound read/write terminal property of type String, with the setter matched on
// setTerminal(String).
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getTerminal", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getTerminal", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { java.lang.String.class };
			writeMethod = getBeanClass().getMethod("setTerminal", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setTerminal", 1);    
		}
		property = new PropertyDescriptor("terminal", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("terminal", getBeanClass() );		
	}
	property.setBound(true);
	property.setShortDescription("The terminal (e.g. physical phone) associated with the LineResource.");
} catch (Throwable t) {
	handleException(t);
}
return property;
}

/**
 * This method returns a property descriptor.
 *
 * @return PropertyDescriptor - The property
 */
public PropertyDescriptor userPropertyDescriptor() {
// Bound read/write user property of type String, the last entry (index 24) of
// getPropertyDescriptors.
PropertyDescriptor property = null;
try {
	try {
		Method readMethod = null;
		try {
		    java.lang.Class properties[] = new java.lang.Class[0];
			readMethod = getBeanClass().getMethod("getUser", properties);
		} catch (Throwable exc) {
			handleException(exc);		
			readMethod = findMethod(getBeanClass(), "getUser", 0);    
		}
		Method writeMethod = null;
		try {
	      	java.lang.Class properties[] = new java.lang.Class[] { java.lang.String.class };
			writeMethod = getBeanClass().getMethod("setUser", properties);
		} catch (Throwable exc) {
			handleException(exc);
			writeMethod = findMethod(getBeanClass(), "setUser", 1);    
		}
		property = new PropertyDescriptor("user", readMethod, writeMethod);			
	} catch (Throwable exc1) {
		handleException(exc1);		
		property = new java.beans.PropertyDescriptor("user", getBeanClass() );		
	}
	property.setBound(true);
	property.setShortDescription("The User used to attach to the Service");
} catch (Throwable t) {
	handleException(t);
}
return property;
}
}
