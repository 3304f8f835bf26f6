/*
 * Describes the CPACDResource bean to JavaBeans introspection by building the property, event-set
 * and method descriptors that builder tools read. Every builder method has the same shape. It
 * first looks up the accessor or listener method by exact signature, then retries by name and
 * parameter count through findMethod, and then builds the descriptor. If that constructor throws,
 * it falls back to the name-based descriptor constructor. Each failure goes to handleException,
 * whose body is empty, so any single descriptor can come back null without an error reaching the
 * caller. Types are loaded by name through loadClass and cached in static fields, and
 * getAdditionalBeanInfo adds the superclass's BeanInfo so inherited features are reported too.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ACDResourceBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * Implements the BeanInfo getters that introspection calls: getBeanDescriptor,
 * getPropertyDescriptors, getEventSetDescriptors, getMethodDescriptors, getAdditionalBeanInfo and
 * getIcon. The many public builder methods each return one descriptor, and those getters gather
 * them into arrays. Because the builders are public, a subclass or tool can also call one on its
 * own; each is independent and keeps no state besides the static Class caches.
 */
public class CPACDResourceBeanInfo extends ACDResourceBeanInfo {
	public static final String copyright = "\u00a9 Copyright Example Systems Ltd. 1997,2002.";

	/**
	 * Each static Class field caches a type used as a parameter or listener type in reflective
	 * lookups. It is filled on first use by the idiom field == null ? (field = loadClass(name)) :
	 * field, and the stored object is reused on later calls by every instance of this BeanInfo. If
	 * a name cannot be resolved, loadClass throws NoClassDefFoundError where the idiom is
	 * evaluated, and the enclosing catch blocks absorb it.
	 */
	static Class acdItemEventClass;

	static Class acdUpdateListenerClass;

	static Class agentItemEventClass;

	/**
	 * Shared by the four String-typed setters (address, lineResourceService, password and user),
	 * so only the first of those lookups pays for loading it.
	 */
	static Class stringClass;

	static Class arConnectionItemEventClass;
	static Class arConnectionItemListenerClass;
	static Class arLocationDataIntClass;
	static Class arUserDataIntClass;
	static Class objectClass;
	static Class connectionItemEventClass;
	static Class connectionItemListenerClass;
	static Class connectionItemListenerV2Class;

	/**
	 * Holds the bean class itself, filled by getBeanClass; almost every bean-side lookup in this
	 * class goes through it.
	 */
	static Class cpacdResourceClass;

	static Class lineResourceDataListenerClass;
	static Class lineResourceDataEventClass;	
	
	static Class lineResourceStatusListenerClass;
	static Class lineResourceStatusEventClass;
	
	/**
	 * The two java.beans types back the propertyChange event set, which is the channel that the
	 * properties marked bound below report through.
	 */
	static Class propertyChangeListenerClass;
	static Class propertyChangeEventClass;

	/**
	 * Gets the bean's <code>BeanDescriptor</code>.
	 * 
	 * @return BeanDescriptor for the bean class, or null if it cannot be created.
	 */
	public BeanDescriptor getBeanDescriptor() {
		// beanDescriptor stays null if getBeanClass throws, for example with NoClassDefFoundError
		// when CPACDResource cannot be loaded. This catch does not even call handleException.
		// getAdditionalBeanInfo relies on a non-null result here and gives up when it is null.
		BeanDescriptor beanDescriptor = null;
	 try {
			// The one-argument BeanDescriptor has no customizer class, and its display name
			// defaults to the bean class's simple name.
			beanDescriptor = new BeanDescriptor(getBeanClass());
		 } catch (Throwable th) {
	 }
		return beanDescriptor;
	}
	/**
	 * Gets the bean's <code>PropertyDescriptor</code>s.
	 * 
	 * @return An array of PropertyDescriptors describing the editable 
	 * properties supported by this bean.  May return null if the 
	 * information should be obtained by automatic analysis.
	 */
	public PropertyDescriptor[]  getPropertyDescriptors() {
		try {
			// Each array element comes from its own builder, which returns null instead of
			// throwing when its lookups fail. The array can therefore hold null entries while
			// still being non-null. The order here is the order in which the properties are listed
			// and has no effect on how each one is built.
			PropertyDescriptor[] propertyDescriptors = { 
				aCDItemPropertyDescriptor(),
				addressPropertyDescriptor(),
				agentItemsPropertyDescriptor(),
				ARCapabilitiesPropertyDescriptor(),
				ARConnectionItemCapabilitiesPropertyDescriptor(),
				ARConnectionItemsPropertyDescriptor(),
				aRLocationDataPropertyDescriptor(),
				aRUserDataPropertyDescriptor(),
				associatedAPPropertyDescriptor(),
				lineResourceServicePropertyDescriptor(),
				passwordPropertyDescriptor(),
				refreshPropertyDescriptor(),
				userPropertyDescriptor()
			};
			// A non-null array tells introspection to use these explicit descriptors for this
			// class rather than derive properties from getter and setter naming patterns.
			// Inherited properties come in through getAdditionalBeanInfo.
			return propertyDescriptors;
		} catch (Throwable th) {
			// Only a Throwable that escapes every builder reaches here. The method then returns
			// null, which introspection treats as a request to analyse the class automatically.
			handleException(th);
			return null;
		}
	}

	/**
	 * Builds the descriptor for the no-argument getStatus method. It does this by exact lookup,
	 * then by name with zero parameters, then builds the descriptor with an empty parameter list.
	 */
	public MethodDescriptor getStatusMethodDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		};
		// An empty Class array selects the no-argument overload. getMethod searches public
		// methods, including inherited ones, and throws NoSuchMethodException if none match.
		meth = getBeanClass().getMethod("getStatus", params);
			} catch(Throwable th) {handleException(th);
		  // findMethod returns null when no public getStatus has zero parameters, and meth keeps
		  // that null into the next step.
		  meth = findMethod(getBeanClass(), "getStatus", 0);
		 }
		 try {
			// An empty ParameterDescriptor array matches the zero parameters of getStatus.
			ParameterDescriptor[] pds = {
			};
			// With meth null, the MethodDescriptor constructor throws NullPointerException because
			// it reads the method's name. The one-argument fallback below throws the same way. The
			// outer catch then absorbs it, skips setShortDescription and returns null.
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			// The fallback descriptor carries no parameter metadata, only the Method itself.
			md = new MethodDescriptor(meth);
		 }
		 md.setShortDescription("This method gets the current status of the LineResource");
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}
	

	/**
	 * Builds the read-only aCDItem property. Passing null as the write method makes the descriptor
	 * expose only getACDItem.
	 */
	public PropertyDescriptor aCDItemPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					// An empty getparams array means only a no-argument getACDItem matches, so an
					// overload that takes arguments is never taken as the read method.
					readMeth = getBeanClass().getMethod("getACDItem", getparams);
				} catch (Throwable t) {
					handleException(t);
					// This retry ignores parameter types, so any public zero-argument getACDItem
					// is accepted, and null comes back if none exists.
					readMeth = findMethod(getBeanClass(), "getACDItem", 0);
				}
				// The property type is taken from the getter's return type because there is no
				// setter to compare it with.
				pd = new PropertyDescriptor("aCDItem", readMeth, null);
			} catch (Throwable t) {
				handleException(t);
				// The name-based constructor capitalises the first letter, so "aCDItem" looks for
				// isACDItem or getACDItem and for setACDItem, and it needs both a getter and a
				// setter. For this read-only property it throws IntrospectionException when no
				// setACDItem exists. pd then stays null, setDisplayName throws
				// NullPointerException, the outer catch swallows it and the method returns null.
				pd = new PropertyDescriptor("aCDItem", getBeanClass());
			}
			// The programmatic name keeps its lowercase first letter so accessor names derive as
			// getACDItem, while tools show the display name "ACDItem".
			pd.setDisplayName("ACDItem");
			pd.setShortDescription("The ACD information associated with the ACD");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the bound, read-write address property, whose setter takes a String.
	 */
	public PropertyDescriptor addressPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getAddress", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getAddress", 0);
				}
				 Method writeMeth = null;
				try {
					// Exact lookup needs the setter's parameter type, and stringClass is loaded
					// here on first use if no earlier String property has loaded it.
					Class[] setparams = {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
					writeMeth = getBeanClass().getMethod("setAddress", setparams);
				} catch (Throwable t) {
					handleException(t);
					// Any public one-argument setAddress is accepted here, whatever its parameter
					// type.
					writeMeth = findMethod(getBeanClass(), "setAddress", 1);
				}
				// This constructor checks that the getter's return type and the setter's parameter
				// type agree. A mismatch throws IntrospectionException and sends control to the
				// name-based fallback below.
				pd = new PropertyDescriptor("address", readMeth, writeMeth);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("address", getBeanClass());
			}
			// A bound property tells tools to expect a PropertyChangeEvent whenever the value
			// changes; the listeners register through the propertyChange event set described
			// further down.
			pd.setBound(true);
			pd.setShortDescription("The address (e.g. telephony number) associated with the LineResource");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds agentItems as a read-only property that is still bound, so changes are announced even
	 * though tools cannot set it.
	 */
	public PropertyDescriptor agentItemsPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getAgentItems", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getAgentItems", 0);
				}
				// A null write method again makes the name-based fallback reachable only if the
				// bean also has a setAgentItems method.
				pd = new PropertyDescriptor("agentItems", readMeth, null);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("agentItems", getBeanClass());
			}
			pd.setBound(true);
			pd.setShortDescription("The Agents associated with the ACD");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the read-only ARCapabilities property with no display name, description or bound
	 * flag. Capitalising "ARCapabilities" leaves it unchanged, so the accessor is
	 * getARCapabilities. Automatic analysis would also keep the name as is, because it does not
	 * lowercase names whose first two letters are both uppercase.
	 */
	public PropertyDescriptor ARCapabilitiesPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getARCapabilities", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getARCapabilities", 0);
				}
				pd = new PropertyDescriptor("ARCapabilities", readMeth, null);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("ARCapabilities", getBeanClass());
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the read-only ARConnectionItemCapabilities property on the same pattern as
	 * ARCapabilities, with its getter found as getARConnectionItemCapabilities.
	 */
	public PropertyDescriptor ARConnectionItemCapabilitiesPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getARConnectionItemCapabilities", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getARConnectionItemCapabilities", 0);
				}
				pd = new PropertyDescriptor("ARConnectionItemCapabilities", readMeth, null);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("ARConnectionItemCapabilities", getBeanClass());
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the read-only ARConnectionItems property, again with no bound flag or description, so
	 * tools see only its name and type.
	 */
	public PropertyDescriptor ARConnectionItemsPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getARConnectionItems", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getARConnectionItems", 0);
				}
				pd = new PropertyDescriptor("ARConnectionItems", readMeth, null);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("ARConnectionItems", getBeanClass());
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the bound, read-write aRLocationData property, whose setter takes the
	 * ARLocationDataInt type loaded by name.
	 */
	public PropertyDescriptor aRLocationDataPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getARLocationData", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getARLocationData", 0);
				}
				 Method writeMeth = null;
				try {
					// If ARLocationDataInt is not on the class path, loadClass throws
					// NoClassDefFoundError inside this try. The catch then retries by arity alone,
					// which does not need that type.
					Class[] setparams = {arLocationDataIntClass == null ? (arLocationDataIntClass = loadClass("com.ibm.ucm.accessresources.ARLocationDataInt")) : arLocationDataIntClass };
					writeMeth = getBeanClass().getMethod("setARLocationData", setparams);
				} catch (Throwable t) {
					handleException(t);
					writeMeth = findMethod(getBeanClass(), "setARLocationData", 1);
				}
				// The getter's return type and ARLocationDataInt must agree, or the constructor
				// throws and the name-based fallback is tried.
				pd = new PropertyDescriptor("aRLocationData", readMeth, writeMeth);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("aRLocationData", getBeanClass());
			}
			pd.setBound(true);
			pd.setDisplayName("ARLocationData");
			pd.setShortDescription("The Location data associated with the Resource");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the bound, read-write aRUserData property on the same pattern as aRLocationData, with
	 * the setter typed by ARUserDataInt.
	 */
	public PropertyDescriptor aRUserDataPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getARUserData", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getARUserData", 0);
				}
				 Method writeMeth = null;
				try {
					// As with the location data, a missing ARUserDataInt turns into
					// NoClassDefFoundError here, and the arity-only retry below takes over.
					Class[] setparams = {arUserDataIntClass == null ? (arUserDataIntClass = loadClass("com.ibm.ucm.accessresources.ARUserDataInt")) : arUserDataIntClass };
					writeMeth = getBeanClass().getMethod("setARUserData", setparams);
				} catch (Throwable t) {
					handleException(t);
					writeMeth = findMethod(getBeanClass(), "setARUserData", 1);
				}
				pd = new PropertyDescriptor("aRUserData", readMeth, writeMeth);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("aRUserData", getBeanClass());
			}
			pd.setBound(true);
			pd.setDisplayName("ARUserData");
			pd.setShortDescription("The User data associated with the Resource");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the read-write associatedAP property, which is not marked bound and has no
	 * description.
	 */
	public PropertyDescriptor associatedAPPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getAssociatedAP", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getAssociatedAP", 0);
				}
				 Method writeMeth = null;
				try {
					// Because the setter parameter is Object, every getter return type is
					// assignable to it, so the type consistency check in the constructor cannot
					// fail on this pair.
					Class[] setparams = {objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass };
					writeMeth = getBeanClass().getMethod("setAssociatedAP", setparams);
				} catch (Throwable t) {
					handleException(t);
					writeMeth = findMethod(getBeanClass(), "setAssociatedAP", 1);
				}
				pd = new PropertyDescriptor("associatedAP", readMeth, writeMeth);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("associatedAP", getBeanClass());
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the bound, read-write lineResourceService property, whose setter takes a String.
	 */
	public PropertyDescriptor lineResourceServicePropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getLineResourceService", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getLineResourceService", 0);
				}
				 Method writeMeth = null;
				try {
					Class[] setparams = {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
					writeMeth = getBeanClass().getMethod("setLineResourceService", setparams);
				} catch (Throwable t) {
					handleException(t);
					writeMeth = findMethod(getBeanClass(), "setLineResourceService", 1);
				}
				pd = new PropertyDescriptor("lineResourceService", readMeth, writeMeth);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("lineResourceService", getBeanClass());
			}
			pd.setBound(true);
			pd.setShortDescription("The Service (e.g. Telephony server) associated with the LineResource");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the bound, read-write password property, whose setter takes a String.
	 */
	public PropertyDescriptor passwordPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getPassword", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getPassword", 0);
				}
				 Method writeMeth = null;
				try {
					Class[] setparams = {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
					writeMeth = getBeanClass().getMethod("setPassword", setparams);
				} catch (Throwable t) {
					handleException(t);
					writeMeth = findMethod(getBeanClass(), "setPassword", 1);
				}
				pd = new PropertyDescriptor("password", readMeth, writeMeth);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("password", getBeanClass());
			}
			pd.setBound(true);
			pd.setShortDescription("The password used to attach to the Service");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the bound, read-write refresh property, whose setter takes a primitive boolean.
	 */
	public PropertyDescriptor refreshPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getRefresh", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getRefresh", 0);
				}
				 Method writeMeth = null;
				try {
					// Boolean.TYPE is the primitive boolean class and needs no loading. getMethod
					// matches it exactly, so a setRefresh(Boolean) would only be found by the
					// findMethod retry.
					Class[] setparams = {Boolean.TYPE };
					writeMeth = getBeanClass().getMethod("setRefresh", setparams);
				} catch (Throwable t) {
					handleException(t);
					writeMeth = findMethod(getBeanClass(), "setRefresh", 1);
				}
				pd = new PropertyDescriptor("refresh", readMeth, writeMeth);
			} catch (Throwable t) {
				handleException(t);
				// For a boolean property the name-based constructor tries isRefresh before
				// getRefresh, and it still needs setRefresh.
				pd = new PropertyDescriptor("refresh", getBeanClass());
			}
			pd.setBound(true);
			pd.setShortDescription("The refresh value associated with the ACD");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the bound, read-write user property, whose setter takes a String.
	 */
	public PropertyDescriptor userPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			try {
				 Method readMeth = null;
				try {
					Class[] getparams = {};
					readMeth = getBeanClass().getMethod("getUser", getparams);
				} catch (Throwable t) {
					handleException(t);
					readMeth = findMethod(getBeanClass(), "getUser", 0);
				}
				 Method writeMeth = null;
				try {
					Class[] setparams = {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass };
					writeMeth = getBeanClass().getMethod("setUser", setparams);
				} catch (Throwable t) {
					handleException(t);
					writeMeth = findMethod(getBeanClass(), "setUser", 1);
				}
				pd = new PropertyDescriptor("user", readMeth, writeMeth);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor("user", getBeanClass());
			}
			pd.setBound(true);
			pd.setShortDescription("The User used to attach to the Service");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	/**
	 * Builds the aCDUpdate event set: four listener-method descriptors for ACDUpdateListener plus
	 * the bean's add and remove methods for it.
	 */
	public EventSetDescriptor aCDUpdateEventSetDescriptor() {
		EventSetDescriptor esd = null;
		try {
			try {
				// The four builders are called before any add or remove lookup. Each returns null
				// on its own failure, so the array may hold nulls.
				MethodDescriptor[] mds = new MethodDescriptor[4];
				mds[0] = aCDUpdateagentItemLoggedIn_comibmtelephonybeansAgentItemEventMethodEventDescriptor();
				mds[1] = aCDUpdateagentItemLoggedOut_comibmtelephonybeansAgentItemEventMethodEventDescriptor();
				mds[2] = aCDUpdateaCDChanged_comibmtelephonybeansACDItemEventMethodEventDescriptor();
				mds[3] = aCDUpdateagentItemChanged_comibmtelephonybeansAgentItemEventMethodEventDescriptor();
				Method addMethod = null;
				try {
					// The add method must take exactly ACDUpdateListener; the same cached class
					// serves the remove lookup and the descriptor itself.
					Class[] addparams = {acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass };
					addMethod = getBeanClass().getMethod("addACDUpdateListener", addparams);
				} catch (Throwable t) {
					handleException(t);
					// The arity-only retry accepts any public one-argument addACDUpdateListener.
					addMethod = findMethod(getBeanClass(), "addACDUpdateListener", 1);
				}
				Method removeMethod = null;
				try {
					Class[] removeparams = {acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass };
					removeMethod = getBeanClass().getMethod("removeACDUpdateListener", removeparams);
				} catch (Throwable t) {
					handleException(t);
					removeMethod = findMethod(getBeanClass(), "removeACDUpdateListener", 1);
				}
				// This constructor takes the listener methods as prepared descriptors, which is
				// what lets the per-method parameter names set in the builders reach tools.
				esd = new EventSetDescriptor("aCDUpdate", acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass, mds, addMethod, removeMethod);
			} catch (Throwable t) {
				handleException(t);
					// The name-based fallback resolves each listed name on the listener interface
					// and the add and remove names on the bean class, building its own method
					// descriptors without the parameter names.
					String[] listenerMethods = { "agentItemLoggedIn", "aCDChanged", "agentItemChanged", "agentItemLoggedOut" };
					esd = new EventSetDescriptor(getBeanClass(), "aCDUpdate", acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass, listenerMethods, "addACDUpdateListener", "removeACDUpdateListener");
			}
			// If both constructions failed, esd is null here and this call throws
			// NullPointerException. The outer catch then returns null.
			esd.setShortDescription("The ACD Updated event set");
		} catch (Throwable t) {
			handleException(t);
		}
		return esd;
	}

	/**
	 * Builds the descriptor for ACDUpdateListener.agentItemChanged, which takes an AgentItemEvent.
	 * The method is looked up on the listener interface, not on the bean.
	 */
	public MethodDescriptor aCDUpdateagentItemChanged_comibmtelephonybeansAgentItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		agentItemEventClass == null ? (agentItemEventClass = loadClass("com.ibm.telephony.beans.AgentItemEvent")) : agentItemEventClass 
		};
		meth = (acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass).getMethod("agentItemChanged", params);
			} catch(Throwable th) {handleException(th);
		  // If AgentItemEvent could not be loaded, this retry still works because it matches by
		  // name and one parameter only. If ACDUpdateListener itself is missing, loadClass throws
		  // again and the outer catch returns null.
		  meth = findMethod(acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass, "agentItemChanged", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			// The parameter gets the programmatic name "arg1" and the display name "evt"; these
			// names are the only parameter metadata supplied.
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ACDUpdateListener.agentItemLoggedIn, which takes an
	 * AgentItemEvent. It follows the same lookup and fallback sequence as agentItemChanged.
	 */
	public MethodDescriptor aCDUpdateagentItemLoggedIn_comibmtelephonybeansAgentItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		agentItemEventClass == null ? (agentItemEventClass = loadClass("com.ibm.telephony.beans.AgentItemEvent")) : agentItemEventClass 
		};
		meth = (acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass).getMethod("agentItemLoggedIn", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass, "agentItemLoggedIn", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ACDUpdateListener.agentItemLoggedOut, which takes an
	 * AgentItemEvent. It follows the same sequence as the other agent-item methods.
	 */
	public MethodDescriptor aCDUpdateagentItemLoggedOut_comibmtelephonybeansAgentItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		agentItemEventClass == null ? (agentItemEventClass = loadClass("com.ibm.telephony.beans.AgentItemEvent")) : agentItemEventClass 
		};
		meth = (acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass).getMethod("agentItemLoggedOut", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass, "agentItemLoggedOut", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ACDUpdateListener.aCDChanged. It is the only method in this set
	 * whose parameter is ACDItemEvent rather than AgentItemEvent.
	 */
	public MethodDescriptor aCDUpdateaCDChanged_comibmtelephonybeansACDItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		acdItemEventClass == null ? (acdItemEventClass = loadClass("com.ibm.telephony.beans.ACDItemEvent")) : acdItemEventClass 
		};
		meth = (acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass).getMethod("aCDChanged", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(acdUpdateListenerClass == null ? (acdUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener")) : acdUpdateListenerClass, "aCDChanged", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the ARConnectionItem event set with five listener methods. Unlike the other event
	 * sets it sets no short description, so a null esd here is returned directly without a
	 * NullPointerException step.
	 */
	public EventSetDescriptor ARConnectionItemEventSetDescriptor() {
		EventSetDescriptor esd = null;
		try {
			try {
				MethodDescriptor[] mds = new MethodDescriptor[5];
				mds[0] = ARConnectionItemarRIDChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
				mds[1] = ARConnectionItemarApplicationDataChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
				mds[2] = ARConnectionItemarConnectionItemStateChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
				mds[3] = ARConnectionItemarConnectionItemCreated_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
				mds[4] = ARConnectionItemarConnectionItemRemoved_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor();
				Method addMethod = null;
				try {
					// The listener interface comes from a different package from the bean's other
					// listeners, and a failure to load it is absorbed here like any other lookup
					// failure.
					Class[] addparams = {arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass };
					addMethod = getBeanClass().getMethod("addARConnectionItemListener", addparams);
				} catch (Throwable t) {
					handleException(t);
					addMethod = findMethod(getBeanClass(), "addARConnectionItemListener", 1);
				}
				Method removeMethod = null;
				try {
					Class[] removeparams = {arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass };
					removeMethod = getBeanClass().getMethod("removeARConnectionItemListener", removeparams);
				} catch (Throwable t) {
					handleException(t);
					removeMethod = findMethod(getBeanClass(), "removeARConnectionItemListener", 1);
				}
				esd = new EventSetDescriptor("ARConnectionItem", arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass, mds, addMethod, removeMethod);
			} catch (Throwable t) {
				handleException(t);
					// The five names must match methods on ARConnectionItemListener, or this
					// fallback throws as well and esd stays null.
					String[] listenerMethods = { "arConnectionItemStateChanged", "arApplicationDataChanged", "arConnectionItemRemoved", "arRIDChanged", "arConnectionItemCreated" };
					esd = new EventSetDescriptor(getBeanClass(), "ARConnectionItem", arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass, listenerMethods, "addARConnectionItemListener", "removeARConnectionItemListener");
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return esd;
	}

	/**
	 * Builds the descriptor for ARConnectionItemListener.arApplicationDataChanged, which takes an
	 * ARConnectionItemEvent. This set names the parameter "event" where the others use "evt".
	 */
	public MethodDescriptor ARConnectionItemarApplicationDataChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		arConnectionItemEventClass == null ? (arConnectionItemEventClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent")) : arConnectionItemEventClass 
		};
		meth = (arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass).getMethod("arApplicationDataChanged", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass, "arApplicationDataChanged", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("event");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ARConnectionItemListener.arConnectionItemCreated with an
	 * ARConnectionItemEvent parameter. The lookup and fallbacks match the other methods of this
	 * set.
	 */
	public MethodDescriptor ARConnectionItemarConnectionItemCreated_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		arConnectionItemEventClass == null ? (arConnectionItemEventClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent")) : arConnectionItemEventClass 
		};
		meth = (arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass).getMethod("arConnectionItemCreated", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass, "arConnectionItemCreated", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("event");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ARConnectionItemListener.arConnectionItemRemoved with an
	 * ARConnectionItemEvent parameter. The lookup and fallbacks match the other methods of this
	 * set.
	 */
	public MethodDescriptor ARConnectionItemarConnectionItemRemoved_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		arConnectionItemEventClass == null ? (arConnectionItemEventClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent")) : arConnectionItemEventClass 
		};
		meth = (arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass).getMethod("arConnectionItemRemoved", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass, "arConnectionItemRemoved", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("event");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ARConnectionItemListener.arConnectionItemStateChanged with an
	 * ARConnectionItemEvent parameter. The lookup and fallbacks match the other methods of this
	 * set.
	 */
	public MethodDescriptor ARConnectionItemarConnectionItemStateChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		arConnectionItemEventClass == null ? (arConnectionItemEventClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent")) : arConnectionItemEventClass 
		};
		meth = (arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass).getMethod("arConnectionItemStateChanged", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass, "arConnectionItemStateChanged", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("event");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ARConnectionItemListener.arRIDChanged with an
	 * ARConnectionItemEvent parameter. The lookup and fallbacks match the other methods of this
	 * set.
	 */
	public MethodDescriptor ARConnectionItemarRIDChanged_comibmucmaccessresourceseventsARConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		arConnectionItemEventClass == null ? (arConnectionItemEventClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemEvent")) : arConnectionItemEventClass 
		};
		meth = (arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass).getMethod("arRIDChanged", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(arConnectionItemListenerClass == null ? (arConnectionItemListenerClass = loadClass("com.ibm.ucm.accessresources.events.ARConnectionItemListener")) : arConnectionItemListenerClass, "arRIDChanged", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("event");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}


	/**
	 * Builds the connectionItem event set for ConnectionItemListener from four listener methods
	 * and the bean's add and remove methods.
	 */
	public EventSetDescriptor connectionItemEventSetDescriptor(){
		EventSetDescriptor esd = null;
		try {
			try {
				MethodDescriptor[] mds = new MethodDescriptor[4];
				mds[0] = connectionItemconnectionItemRemoved_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
				mds[1] = connectionItemconnectionItemApplicationCallDataChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
				mds[2] = connectionItemconnectionItemCreated_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
				mds[3] = connectionItemconnectionItemChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
				Method addMethod = null;
				try {
					// Exact lookup with ConnectionItemListener picks this overload of
					// addConnectionItemListener, separate from the one that takes
					// ConnectionItemListenerV2.
					Class[] addparams = {connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass };
					addMethod = getBeanClass().getMethod("addConnectionItemListener", addparams);
				} catch (Throwable t) {
					handleException(t);
					// Matching by name and one parameter cannot tell the two
					// addConnectionItemListener overloads apart. The result depends on the order
					// getMethods returns, which is not specified, so this retry may return the V2
					// overload.
					addMethod = findMethod(getBeanClass(), "addConnectionItemListener", 1);
				}
				Method removeMethod = null;
				try {
					Class[] removeparams = {connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass };
					removeMethod = getBeanClass().getMethod("removeConnectionItemListener", removeparams);
				} catch (Throwable t) {
					handleException(t);
					removeMethod = findMethod(getBeanClass(), "removeConnectionItemListener", 1);
				}
				esd = new EventSetDescriptor("connectionItem", connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass, mds, addMethod, removeMethod);
			} catch (Throwable t) {
				handleException(t);
					String[] listenerMethods = { "connectionItemChanged", "connectionItemApplicationCallDataChanged", "connectionItemRemoved", "connectionItemCreated" };
					esd = new EventSetDescriptor(getBeanClass(), "connectionItem", connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass, listenerMethods, "addConnectionItemListener", "removeConnectionItemListener");
			}
			esd.setShortDescription("The Connection Changed event set");
		} catch (Throwable t){
			handleException(t);
		}
		return esd;
	}

	/**
	 * Builds the descriptor for ConnectionItemListener.connectionItemRemoved, which takes a
	 * ConnectionItemEvent.
	 */
	public MethodDescriptor connectionItemconnectionItemRemoved_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		connectionItemEventClass == null ? (connectionItemEventClass = loadClass("com.ibm.telephony.beans.ConnectionItemEvent")) : connectionItemEventClass 
		};
		meth = (connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass).getMethod("connectionItemRemoved", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass, "connectionItemRemoved", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ConnectionItemListener.connectionItemApplicationCallDataChanged,
	 * which takes a ConnectionItemEvent.
	 */
	public MethodDescriptor connectionItemconnectionItemApplicationCallDataChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		connectionItemEventClass == null ? (connectionItemEventClass = loadClass("com.ibm.telephony.beans.ConnectionItemEvent")) : connectionItemEventClass 
		};
		meth = (connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass).getMethod("connectionItemApplicationCallDataChanged", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass, "connectionItemApplicationCallDataChanged", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ConnectionItemListener.connectionItemCreated, which takes a
	 * ConnectionItemEvent.
	 */
	public MethodDescriptor connectionItemconnectionItemCreated_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		connectionItemEventClass == null ? (connectionItemEventClass = loadClass("com.ibm.telephony.beans.ConnectionItemEvent")) : connectionItemEventClass 
		};
		meth = (connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass).getMethod("connectionItemCreated", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass, "connectionItemCreated", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ConnectionItemListener.connectionItemChanged, which takes a
	 * ConnectionItemEvent.
	 */
	public MethodDescriptor connectionItemconnectionItemChanged_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		connectionItemEventClass == null ? (connectionItemEventClass = loadClass("com.ibm.telephony.beans.ConnectionItemEvent")) : connectionItemEventClass 
		};
		meth = (connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass).getMethod("connectionItemChanged", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(connectionItemListenerClass == null ? (connectionItemListenerClass = loadClass("com.ibm.telephony.beans.ConnectionItemListener")) : connectionItemListenerClass, "connectionItemChanged", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the connectionItemV2 event set. Its add and remove methods share their names with the
	 * connectionItem set and differ only in taking ConnectionItemListenerV2, so the
	 * exact-signature lookups are what keep the two sets apart.
	 */
	public EventSetDescriptor connectionItemV2EventSetDescriptor(){
		EventSetDescriptor esd = null;
		try {
			try {
				MethodDescriptor[] mds = new MethodDescriptor[4];
				mds[0] = connectionItemV2connectionItemTransferred_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
				mds[1] = connectionItemV2connectionItemConnected_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
				mds[2] = connectionItemV2connectionItemConferenced_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
				mds[3] = connectionItemV2connectionItemAlerting_comibmtelephonybeansConnectionItemEventMethodEventDescriptor();
				Method addMethod = null;
				try {
					Class[] addparams = {connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class };
					addMethod = getBeanClass().getMethod("addConnectionItemListener", addparams);
				} catch (Throwable t) {
					handleException(t);
					// As in the connectionItem set, this name-and-arity retry can match either
					// addConnectionItemListener overload.
					addMethod = findMethod(getBeanClass(), "addConnectionItemListener", 1);
				}
				Method removeMethod = null;
				try {
					Class[] removeparams = {connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class };
					removeMethod = getBeanClass().getMethod("removeConnectionItemListener", removeparams);
				} catch (Throwable t) {
					handleException(t);
					removeMethod = findMethod(getBeanClass(), "removeConnectionItemListener", 1);
				}
				esd = new EventSetDescriptor("connectionItemV2", connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class, mds, addMethod, removeMethod);
			} catch (Throwable t) {
				handleException(t);
					String[] listenerMethods = { "connectionItemConnected", "connectionItemTransferred", "connectionItemConferenced", "connectionItemAlerting" };
					esd = new EventSetDescriptor(getBeanClass(), "connectionItemV2", connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class, listenerMethods, "addConnectionItemListener", "removeConnectionItemListener");
			}
			esd.setShortDescription("The ConnectionItem V2 event set");
		} catch (Throwable t){
			handleException(t);
		}
		return esd;
	}

	/**
	 * Builds the descriptor for ConnectionItemListenerV2.connectionItemTransferred. The method
	 * lives on the V2 interface but still takes the same ConnectionItemEvent type as the first
	 * set.
	 */
	public MethodDescriptor connectionItemV2connectionItemTransferred_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		connectionItemEventClass == null ? (connectionItemEventClass = loadClass("com.ibm.telephony.beans.ConnectionItemEvent")) : connectionItemEventClass 
		};
		meth = (connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class).getMethod("connectionItemTransferred", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class, "connectionItemTransferred", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ConnectionItemListenerV2.connectionItemConnected with a
	 * ConnectionItemEvent parameter.
	 */
	public MethodDescriptor connectionItemV2connectionItemConnected_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		connectionItemEventClass == null ? (connectionItemEventClass = loadClass("com.ibm.telephony.beans.ConnectionItemEvent")) : connectionItemEventClass 
		};
		meth = (connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class).getMethod("connectionItemConnected", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class, "connectionItemConnected", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ConnectionItemListenerV2.connectionItemConferenced with a
	 * ConnectionItemEvent parameter.
	 */
	public MethodDescriptor connectionItemV2connectionItemConferenced_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		connectionItemEventClass == null ? (connectionItemEventClass = loadClass("com.ibm.telephony.beans.ConnectionItemEvent")) : connectionItemEventClass 
		};
		meth = (connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class).getMethod("connectionItemConferenced", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class, "connectionItemConferenced", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for ConnectionItemListenerV2.connectionItemAlerting with a
	 * ConnectionItemEvent parameter.
	 */
	public MethodDescriptor connectionItemV2connectionItemAlerting_comibmtelephonybeansConnectionItemEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		connectionItemEventClass == null ? (connectionItemEventClass = loadClass("com.ibm.telephony.beans.ConnectionItemEvent")) : connectionItemEventClass 
		};
		meth = (connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class).getMethod("connectionItemAlerting", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(connectionItemListenerV2Class == null ? (connectionItemListenerV2Class = loadClass("com.ibm.telephony.beans.ConnectionItemListenerV2")) : connectionItemListenerV2Class, "connectionItemAlerting", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}
	/**
	 * Builds the lineResourceData event set, whose listener interface has the single method
	 * lineResourceDataInitialized.
	 */
	public EventSetDescriptor lineResourceDataEventSetDescriptor(){
		EventSetDescriptor esd = null;
		try {
			try {
				MethodDescriptor[] mds = new MethodDescriptor[1];
				mds[0] = lineResourceDatalineResourceDataInitialized_comibmtelephonybeansLineResourceDataEventMethodEventDescriptor();
				Method addMethod = null;
				try {
					Class[] addparams = {lineResourceDataListenerClass == null ? (lineResourceDataListenerClass = loadClass("com.ibm.telephony.beans.LineResourceDataListener")) : lineResourceDataListenerClass };
					addMethod = getBeanClass().getMethod("addLineResourceDataListener", addparams);
				} catch (Throwable t) {
					handleException(t);
					addMethod = findMethod(getBeanClass(), "addLineResourceDataListener", 1);
				}
				Method removeMethod = null;
				try {
					Class[] removeparams = {lineResourceDataListenerClass == null ? (lineResourceDataListenerClass = loadClass("com.ibm.telephony.beans.LineResourceDataListener")) : lineResourceDataListenerClass };
					removeMethod = getBeanClass().getMethod("removeLineResourceDataListener", removeparams);
				} catch (Throwable t) {
					handleException(t);
					removeMethod = findMethod(getBeanClass(), "removeLineResourceDataListener", 1);
				}
				esd = new EventSetDescriptor("lineResourceData", lineResourceDataListenerClass == null ? (lineResourceDataListenerClass = loadClass("com.ibm.telephony.beans.LineResourceDataListener")) : lineResourceDataListenerClass, mds, addMethod, removeMethod);
			} catch (Throwable t) {
				handleException(t);
					String[] listenerMethods = { "lineResourceDataInitialized"};
					esd = new EventSetDescriptor(getBeanClass(), "lineResourceData", lineResourceDataListenerClass == null ? (lineResourceDataListenerClass = loadClass("com.ibm.telephony.beans.LineResourceDataListener")) : lineResourceDataListenerClass, listenerMethods, "addLineResourceDataListener", "removeLineResourceDataListener");
			}
			esd.setShortDescription("The LineResource Initialized event set");
		} catch (Throwable t){
			handleException(t);
		}
		return esd;
	}

	/**
	 * Builds the descriptor for LineResourceDataListener.lineResourceDataInitialized. The
	 * LineResourceDataEvent class it caches is also used as the parameter type of
	 * start(LineResourceDataEvent).
	 */
	public MethodDescriptor lineResourceDatalineResourceDataInitialized_comibmtelephonybeansLineResourceDataEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		lineResourceDataEventClass == null ? (lineResourceDataEventClass = loadClass("com.ibm.telephony.beans.LineResourceDataEvent")) : lineResourceDataEventClass 
		};
		meth = (lineResourceDataListenerClass == null ? (lineResourceDataListenerClass = loadClass("com.ibm.telephony.beans.LineResourceDataListener")) : lineResourceDataListenerClass).getMethod("lineResourceDataInitialized", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(lineResourceDataListenerClass == null ? (lineResourceDataListenerClass = loadClass("com.ibm.telephony.beans.LineResourceDataListener")) : lineResourceDataListenerClass, "lineResourceDataInitialized", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the lineResourceStatus event set from three listener methods on
	 * LineResourceStatusListener.
	 */
	public EventSetDescriptor lineResourceStatusEventSetDescriptor(){
		EventSetDescriptor esd = null;
		try {
			try {
				MethodDescriptor[] mds = new MethodDescriptor[3];
				mds[0] = lineResourceStatuslineResourceStatusTempUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor();
				mds[1] = lineResourceStatuslineResourceStatusAvailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor();
				mds[2] = lineResourceStatuslineResourceStatusUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor();
				Method addMethod = null;
				try {
					Class[] addparams = {lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass };
					addMethod = getBeanClass().getMethod("addLineResourceStatusListener", addparams);
				} catch (Throwable t) {
					handleException(t);
					addMethod = findMethod(getBeanClass(), "addLineResourceStatusListener", 1);
				}
				Method removeMethod = null;
				try {
					Class[] removeparams = {lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass };
					removeMethod = getBeanClass().getMethod("removeLineResourceStatusListener", removeparams);
				} catch (Throwable t) {
					handleException(t);
					removeMethod = findMethod(getBeanClass(), "removeLineResourceStatusListener", 1);
				}
				esd = new EventSetDescriptor("lineResourceStatus", lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass, mds, addMethod, removeMethod);
			} catch (Throwable t) {
				handleException(t);
					String[] listenerMethods = { "lineResourceStatusTempUnavailable", "lineResourceStatusUnavailable", "lineResourceStatusAvailable" };
					esd = new EventSetDescriptor(getBeanClass(), "lineResourceStatus", lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass, listenerMethods, "addLineResourceStatusListener", "removeLineResourceStatusListener");
			}
			esd.setShortDescription("The LineResource Availability event set");
		} catch (Throwable t){
			handleException(t);
		}
		return esd;
	}

	/**
	 * Builds the descriptor for LineResourceStatusListener.lineResourceStatusTempUnavailable,
	 * which takes a LineResourceStatusEvent.
	 */
	public MethodDescriptor lineResourceStatuslineResourceStatusTempUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		lineResourceStatusEventClass == null ? (lineResourceStatusEventClass = loadClass("com.ibm.telephony.beans.LineResourceStatusEvent")) : lineResourceStatusEventClass 
		};
		meth = (lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass).getMethod("lineResourceStatusTempUnavailable", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass, "lineResourceStatusTempUnavailable", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for LineResourceStatusListener.lineResourceStatusUnavailable, which
	 * takes a LineResourceStatusEvent.
	 */
	public MethodDescriptor lineResourceStatuslineResourceStatusUnavailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		lineResourceStatusEventClass == null ? (lineResourceStatusEventClass = loadClass("com.ibm.telephony.beans.LineResourceStatusEvent")) : lineResourceStatusEventClass 
		};
		meth = (lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass).getMethod("lineResourceStatusUnavailable", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass, "lineResourceStatusUnavailable", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for LineResourceStatusListener.lineResourceStatusAvailable, which
	 * takes a LineResourceStatusEvent.
	 */
	public MethodDescriptor lineResourceStatuslineResourceStatusAvailable_comibmtelephonybeansLineResourceStatusEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		lineResourceStatusEventClass == null ? (lineResourceStatusEventClass = loadClass("com.ibm.telephony.beans.LineResourceStatusEvent")) : lineResourceStatusEventClass 
		};
		meth = (lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass).getMethod("lineResourceStatusAvailable", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(lineResourceStatusListenerClass == null ? (lineResourceStatusListenerClass = loadClass("com.ibm.telephony.beans.LineResourceStatusListener")) : lineResourceStatusListenerClass, "lineResourceStatusAvailable", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the propertyChange event set from the standard java.beans listener types. This is the
	 * registration path for listeners of the properties marked bound.
	 */
	public EventSetDescriptor propertyChangeEventSetDescriptor(){
		EventSetDescriptor esd = null;
		try {
			try {
				MethodDescriptor[] mds = new MethodDescriptor[1];
				mds[0] = propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor();
				Method addMethod = null;
				try {
					Class[] addparams = {propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass };
					addMethod = getBeanClass().getMethod("addPropertyChangeListener", addparams);
				} catch (Throwable t) {
					handleException(t);
					addMethod = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
				}
				Method removeMethod = null;
				try {
					Class[] removeparams = {propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass };
					removeMethod = getBeanClass().getMethod("removePropertyChangeListener", removeparams);
				} catch (Throwable t) {
					handleException(t);
					removeMethod = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
				}
				esd = new EventSetDescriptor("propertyChange", propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass, mds, addMethod, removeMethod);
			} catch (Throwable t) {
				handleException(t);
					String[] listenerMethods = { "propertyChange"};
					esd = new EventSetDescriptor(getBeanClass(), "propertyChange", propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass, listenerMethods, "addPropertyChangeListener", "removePropertyChangeListener");
			}
			esd.setShortDescription("The LineResource Property Changed event set");
		} catch (Throwable t){
			handleException(t);
		}
		return esd;
	}

	/**
	 * Builds the descriptor for PropertyChangeListener.propertyChange. Both types are standard
	 * library classes, so the loads here resolve wherever java.beans is present.
	 */
	public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		propertyChangeEventClass == null ? (propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) : propertyChangeEventClass 
		};
		meth = (propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass).getMethod("propertyChange", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(propertyChangeListenerClass == null ? (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) : propertyChangeListenerClass, "propertyChange", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			pds[0].setDisplayName("evt");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for the no-argument refreshACD method, with a short description
	 * attached only when construction succeeds.
	 */
	public MethodDescriptor refreshACDMethodDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
				};
		meth = getBeanClass().getMethod("refreshACD", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(getBeanClass(), "refreshACD", 0);
		 }
		 try {
			ParameterDescriptor[] pds = {
			};
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		 md.setShortDescription("The method used to refresh the ACD and agent status");
		}
		catch (Throwable th) {
		 handleException(th);
		}
			return md;
	}

	/**
	 * Builds the descriptor for start(LineResourceDataEvent). Asking findMethod for one parameter
	 * keeps the retry from returning the no-argument start() overload.
	 */
	public MethodDescriptor start_comibmtelephonybeansLineResourceDataEventMethodDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
		lineResourceDataEventClass == null ? (lineResourceDataEventClass = loadClass("com.ibm.telephony.beans.LineResourceDataEvent")) : lineResourceDataEventClass 
		};
		meth = getBeanClass().getMethod("start", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(getBeanClass(), "start", 1);
		 }
		 try {
			ParameterDescriptor[] pds = new ParameterDescriptor[1];
			pds[0] = new ParameterDescriptor();
			pds[0].setName("arg1");
			// The parameter's display name "lineResourceDataEvent" differs from the "evt" used in
			// the listener descriptors.
			pds[0].setDisplayName("lineResourceDataEvent");
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		 md.setShortDescription("The start(LineResourceDataEvent) method for activating the LineResource using another LineResource");
		}
		catch (Throwable th) {
		 handleException(th);
		}
			return md;
	}

	/**
	 * Builds the descriptor for the no-argument start(). The arity 0 in the retry separates it
	 * from start(LineResourceDataEvent).
	 */
	public MethodDescriptor startMethodDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
				};
		meth = getBeanClass().getMethod("start", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(getBeanClass(), "start", 0);
		 }
		 try {
			ParameterDescriptor[] pds = {
			};
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		 md.setShortDescription("This default method for activating the LineResource");
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Builds the descriptor for the no-argument stop method, following the same steps as
	 * startMethodDescriptor.
	 */
	public MethodDescriptor stopMethodDescriptor() {
		MethodDescriptor md = null;
		try {
		 Method meth = null;
		 try {
		 Class[] params = {
				};
		meth = getBeanClass().getMethod("stop", params);
			} catch(Throwable th) {handleException(th);
		  meth = findMethod(getBeanClass(), "stop", 0);
		 }
		 try {
			ParameterDescriptor[] pds = {
			};
			md = new MethodDescriptor(meth, pds);
		 } catch (Throwable th) {
			handleException(th);
			md = new MethodDescriptor(meth);
		 }
		 md.setShortDescription("The method for deactivating the LineResource");
		}
		catch (Throwable th) {
		 handleException(th);
		}
		return md;
	}

	/**
	 * Returns the first public method, including inherited ones, whose parameter count and name
	 * both match, or null when none does. For example, findMethod(bean, "start", 1) skips start()
	 * because its count is 0. getMethods returns methods in no fixed order, so among same-arity
	 * overloads the one picked is not fixed. Any Throwable, such as a null beanClass, also yields
	 * null.
	 */
	public static Method findMethod(Class beanClass, String methodName, int numParams) {
		try {
			Method[] methods = beanClass.getMethods();
			for (int i = 0; i < methods.length; i++) {
				Method aMethod = methods[i];
				// Both tests must pass, so the order of the two checks does not change which
				// method is returned.
				if (aMethod.getParameterTypes().length == numParams) {
					if (aMethod.getName().equals(methodName)) {
			return aMethod;
					}
				}
			}
			return null;
		} catch (Throwable th) {
			return null;
		}
	}

	/**
	 * Returns the superclass's BeanInfo so that introspection merges the inherited properties,
	 * events and methods with the explicit ones here. Where they overlap, the descriptors from
	 * this BeanInfo take precedence.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		Class superClass = null;
		BeanInfo superBeanInfo = null;
		try {
			BeanDescriptor bd = getBeanDescriptor();
			// A null descriptor from getBeanDescriptor makes this line throw NullPointerException,
			// and the method returns null without consulting the superclass.
			superClass = bd.getBeanClass().getSuperclass();
		} catch (Throwable th) {// ignore 
			return null; // can't get superclass so quit
		}
		try {
			// Only IntrospectionException is caught here. When it occurs, superBeanInfo stays null
			// and the method returns null, which means no additional information.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException ie) {// ignore
		}
		if (superBeanInfo != null) {
			BeanInfo[] result = new BeanInfo[1];
			result[0] = superBeanInfo;
			return result;
		}
		return null;
	}

	/**
	 * Loads CPACDResource by name on first call and caches it. If the class is missing, every call
	 * throws NoClassDefFoundError, so each builder that looks up bean methods ends with a null
	 * descriptor.
	 */
	public Class getBeanClass() {
		return cpacdResourceClass == null ? (cpacdResourceClass = loadClass("com.ibm.telephony.beans.callpath.CPACDResource")) : cpacdResourceClass;
	}
	
	/**
	 * Returns the same class name that getBeanClass loads, without loading it; the two strings
	 * must be kept identical.
	 */
	public static String getBeanClassName() {
		return "com.ibm.telephony.beans.callpath.CPACDResource";
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// Gathers the seven event sets. Entries may be null when an event set's builder
			// failed, just as with the property array.
			EventSetDescriptor[] eventSetDescriptors = { 
				aCDUpdateEventSetDescriptor(),
				ARConnectionItemEventSetDescriptor(),
				connectionItemEventSetDescriptor(),
				connectionItemV2EventSetDescriptor(),
				lineResourceDataEventSetDescriptor(),
				lineResourceStatusEventSetDescriptor(),
				propertyChangeEventSetDescriptor()
			};
			return eventSetDescriptors;
		} catch (Throwable th) {
			handleException(th);
			return null;
		}
	}

	/**
	 * Gets the bean's <code>MethodDescriptor</code>s.
	 * 
	 * @return An array of MethodDescriptors describing the methods 
	 * supported by this bean.  May return null if the 
	 * information should be obtained by automatic analysis.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			// Lists the five explicitly described methods. The two start overloads appear as
			// separate descriptors because their builders look them up by different parameter
			// lists.
			MethodDescriptor[] methodDescriptors = { 
				getStatusMethodDescriptor(),
				refreshACDMethodDescriptor(),
				start_comibmtelephonybeansLineResourceDataEventMethodDescriptor(),
				startMethodDescriptor(),
				stopMethodDescriptor()
			};
			return methodDescriptors;
		} catch (Throwable th) {
			handleException(th);
			return null;
		}
	}
	/**
	 * This method returns an image object that can be used to
	 * represent the bean in toolboxes, toolbars, etc.
	 * Only the color icons are provided; the mono kinds return null.
	 *
	 * @param  iconKind  The kind of icon requested.  This should be 
	 *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32, 
	 *    ICON_MONO_16x16, or ICON_MONO_32x32.  
	 * @return  An image object representing the requested icon.  May
	 *    return null if no suitable icon is available.
	 */
	public Image getIcon(int iconKind) {
		Image icon = null;
		// Icon kinds other than the four BeanInfo constants match no case and leave icon null.
		switch(iconKind) {
			// loadImage is inherited. The file names are resource names looked up at run time, and
			// a missing resource gives a null icon.
			case ICON_COLOR_16x16: icon = loadImage("ACD 16x16.gif"); break;
			case ICON_COLOR_32x32: icon = loadImage("ACD 32x32.gif"); break;
			case ICON_MONO_16x16: icon = null; break;
			case ICON_MONO_32x32: icon = null; break;
		}

		 return icon;
	}
	
	/**
	 * Its body is empty, so every Throwable passed in is discarded and the caller continues with
	 * its own fallback or returns null.
	 */
	private void handleException(Throwable th)
	{
	}

	/**
	 * Class.forName resolves the name through this class's defining class loader and initialises
	 * the class.
	 */
	static Class loadClass (String s) {
		try {
			return Class.forName (s);
		} catch (ClassNotFoundException e) {
			// Turning the checked ClassNotFoundException into NoClassDefFoundError lets loadClass
			// be used inside expressions without a throws clause; the catch (Throwable) blocks
			// around each lookup still intercept it.
			throw new NoClassDefFoundError (e.getMessage());
		}
	}

}
