/*
 * Supplies JavaBeans introspection metadata for the class loaded as
 * com.ibm.ucm.accessresources.AddressInfo. getPropertyDescriptors gathers four bound String
 * properties. Each property's builder tries an exact getMethod lookup, then findMethod by name and
 * parameter count, and lastly the name-only PropertyDescriptor constructor. The String and bean
 * Class objects are loaded on first use and cached in static fields. handleException discards what
 * it is given, so a failed step yields a null descriptor rather than an exception.
 */
package com.ibm.ucm.accessresources;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class AddressInfoBeanInfo extends java.beans.SimpleBeanInfo {
    /**
     * Filled on first use by the property builders, which share it; it is never cleared.
     */
    static Class stringClass;
  // ******************** addressGroup ***********************

	public PropertyDescriptor addressGroupPropertyDescriptor() {
		PropertyDescriptor pd = null;
		// The outer catch covers setBound and setShortDescription: if every construction path
		// failed, pd is null, the NullPointerException lands there, and null is returned.
		try {
			try { 
				Method getMethod = null;
				try {
					Class[] noArgs = new Class[0];
					getMethod = getBeanClass().getMethod("getAddressGroup", noArgs);
				} catch (Throwable t) {
					handleException(t);
					getMethod = findMethod(getBeanClass(),"getAddressGroup",0);					
				}
				Method setMethod = null;
				try {
					Class[] aClass = new Class[1];
					// classForName turns a missing class into NoClassDefFoundError; the catch of
					// Throwable below absorbs that too.
					aClass[0] = (stringClass == null) ? stringClass = classForName("java.lang.String"): stringClass;
					setMethod = getBeanClass().getMethod("setAddressGroup", aClass);
				} catch (Throwable t) {
					handleException(t);
					setMethod = findMethod(getBeanClass(),"setAddressGroup",1);					
				}
				// If this throws, the fallback infers accessors from the name: "addressGroup"
				// gives isAddressGroup or getAddressGroup, and setAddressGroup.
				pd = new PropertyDescriptor("addressGroup", getMethod,setMethod);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor ("addressGroup",
				getBeanClass());
			}
			// Declares to builder tools that changes to this property are reported as
			// PropertyChangeEvents.
			pd.setBound(true);
			pd.setShortDescription("Group to which this address belongs.");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}
  // ******************** address ***********************

	public PropertyDescriptor addressPropertyDescriptor() {
		// Same three-step lookup as addressGroupPropertyDescriptor, for getAddress and
		// setAddress(String).
		PropertyDescriptor pd = null;
		try {
			try { 
				Method getMethod = null;
				try {
					Class[] noArgs = new Class[0];
					getMethod = getBeanClass().getMethod("getAddress", noArgs);
				} catch (Throwable t) {
					handleException(t);
					getMethod = findMethod(getBeanClass(),"getAddress",0);					
				}
				Method setMethod = null;
				try {
					Class[] aClass = new Class[1];
					aClass[0] = (stringClass == null) ? stringClass = classForName("java.lang.String"): stringClass;
					setMethod = getBeanClass().getMethod("setAddress", aClass);
				} catch (Throwable t) {
					handleException(t);
					setMethod = findMethod(getBeanClass(),"setAddress",1);					
				}
				pd = new PropertyDescriptor("address", getMethod,setMethod);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor ("address",
				getBeanClass());
			}
			pd.setBound(true);
			pd.setShortDescription("Media channel address.");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}
	/**
	 * Scans public methods, inherited ones included, and returns the first whose parameter count
	 * and name both match. getMethods has no set order, so with overloads of equal arity the
	 * result is not fixed. It returns null on no match or on any error, such as a null clazz.
	 */
	public static java.lang.reflect.Method findMethod (Class clazz, String methodName, int numParams) {
		try {
			java.lang.reflect.Method methodList [] = clazz.getMethods();
			int i = 0;
			java.lang.reflect.Method newMethod = null;
			for (;i<methodList.length;i++) {
				newMethod = methodList [i];
				if (newMethod.getParameterTypes().length == numParams)
					if (newMethod.getName().equals (methodName))
						return newMethod;
			}
			return null;
		} catch (Throwable t) {
			return null;
		}
	}
    /**
     * Hands back the superclass's BeanInfo in a one-element array so introspection merges
     * inherited features. It returns null when no superclass info can be had.
     */
    public BeanInfo[] getAdditionalBeanInfo()  {
    //  Just incase we have any problems, lets load these in an exception handler.
        Class superClass = null;
        BeanInfo bi = null;
        BeanInfo[] rbi = null;
        try {
            // getBeanDescriptor may return null; the NullPointerException from chaining on it is
            // caught here.
            superClass = getBeanDescriptor().getBeanClass().getSuperclass();
        } catch (Throwable e) {
            return null;
        }
        try {
            bi = Introspector.getBeanInfo(superClass);
        } catch (IntrospectionException ie) {
            bi = null;
        }
        if (bi != null) {
            rbi = new BeanInfo[1];
            rbi[0] = bi;
            return rbi;
        }
        return null;
    }    
  // getBeanClassName / getBeanClass methods.
  public static String getBeanClassName () {
    return "AddressInfo";
  }
  static Class addressInfoClass;
  public static Class getBeanClass() {
      // Does not catch the NoClassDefFoundError from classForName, so a caller outside a try sees
      // it.
      return (addressInfoClass  == null) ? addressInfoClass = classForName("com.ibm.ucm.accessresources.AddressInfo") : addressInfoClass ;
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = null;
  //  Just incase we have any problems creating a bean descriptor, lets load these in an exception handler.
    try {
    	// Shares the addressInfoClass cache with getBeanClass; any failure here leaves bd null.
    	Class beanClass = addressInfoClass  == null ? addressInfoClass = classForName("com.ibm.ucm.accessresources.AddressInfo") : addressInfoClass  ;
        bd = new BeanDescriptor(beanClass);
        bd.setDisplayName("AddressInfo");
        bd.setShortDescription("Data bean containing media channel address information.");
    } catch (Throwable e) {
        bd = null;        
    }
    
    return bd;
  }
  // Exceptions raised while building descriptors are ignored.
  private void handleException(Throwable t) {
  }
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
      // An empty array declares no events, whereas null would tell the Introspector to discover
      // them by reflection.
      return new EventSetDescriptor[0];
    } catch (Throwable t) {
      handleException(t);
      return null;
    }
  }
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      // Empty rather than null for the same reason: null would trigger automatic method discovery.
      return new MethodDescriptor[0];
    } catch (Throwable t) {
      handleException(t);
      return null;
    }
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      
      // An entry is null if its builder failed, since the builders swallow their own exceptions.
      return new PropertyDescriptor[] {
      	addressGroupPropertyDescriptor(),
      	addressPropertyDescriptor(),
        partitionPropertyDescriptor(),
        skillPropertyDescriptor()


      };
    } catch (Throwable t) {
      handleException(t);
      return null;
    }
  }
  /**
   * Rethrows the checked ClassNotFoundException as an unchecked NoClassDefFoundError with the same
   * message, so the lazy-cache ternaries need no throws clause.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
	// ******************** partition ***********************
	public PropertyDescriptor partitionPropertyDescriptor() {
		// Same lookup pattern, for getPartition and setPartition(String).
		PropertyDescriptor pd = null;
		try {
			try { 
				Method getMethod = null;
				try {
					Class[] noArgs = new Class[0];
					getMethod = getBeanClass().getMethod("getPartition", noArgs);
				} catch (Throwable t) {
					handleException(t);
					getMethod = findMethod(getBeanClass(),"getPartition",0);					
				}
				Method setMethod = null;
				try {
					Class[] aClass = new Class[1];
					aClass[0] = (stringClass == null) ? stringClass = classForName("java.lang.String"): stringClass;
					setMethod = getBeanClass().getMethod("setPartition", aClass);
				} catch (Throwable t) {
					handleException(t);
					setMethod = findMethod(getBeanClass(),"setPartition",1);					
				}
				pd = new PropertyDescriptor("partition", getMethod,setMethod);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor ("partition",
				getBeanClass());
			}
			pd.setBound(true);
			pd.setShortDescription("The partition to which this address belongs.");
			{	Object[] enumValues = new Object[0];
				// Stores a named attribute on the descriptor for tools to read; the empty array
				// lists no values.
				pd.setValue ("enumerationValues", enumValues);
			}
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}

	// ******************** skill ***********************
	public PropertyDescriptor skillPropertyDescriptor() {
		// Same lookup pattern, for getSkill and setSkill(String).
		PropertyDescriptor pd = null;
		try {
			try { 
				Method getMethod = null;
				try {
					Class[] noArgs = new Class[0];
					getMethod = getBeanClass().getMethod("getSkill", noArgs);
				} catch (Throwable t) {
					handleException(t);
					getMethod = findMethod(getBeanClass(),"getSkill",0);					
				}
				Method setMethod = null;
				try {
					Class[] aClass = new Class[1];
					aClass[0] = (stringClass == null) ? stringClass = classForName("java.lang.String"): stringClass;
					setMethod = getBeanClass().getMethod("setSkill", aClass);
				} catch (Throwable t) {
					handleException(t);
					setMethod = findMethod(getBeanClass(),"setSkill",1);					
				}
				pd = new PropertyDescriptor("skill", getMethod,setMethod);
			} catch (Throwable t) {
				handleException(t);
				pd = new PropertyDescriptor ("skill",
				getBeanClass());
			}
			pd.setBound(true);
			pd.setShortDescription("Media skill name");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}




	/**
	 * Only the two colour kinds load an image; any other kind returns null. loadImage resolves the
	 * path against this class's resources and returns null if the image cannot be loaded.
	 */
	public java.awt.Image getIcon (int iconKind) {
		java.awt.Image loadedImage = null;		
		if (iconKind == java.beans.BeanInfo.ICON_COLOR_16x16 )
		     loadedImage = loadImage("/com/ibm/ucm/accessresources/AddressInfo16x16.gif");
		if (iconKind == java.beans.BeanInfo.ICON_COLOR_32x32 )
		     loadedImage = loadImage("/com/ibm/ucm/accessresources/AddressInfo.gif");
		return loadedImage;
	}

		/**
		 * Uses only the name-based constructor, which needs both a read and a write accessor for
		 * validateFields on the bean; otherwise pd stays null.
		 */
		public PropertyDescriptor validateFieldsPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			pd = new PropertyDescriptor ("validateFields",
			getBeanClass());
			pd.setShortDescription("Validate field contents.");
		} catch (Throwable t) {
			handleException(t);
		}
		return pd;
	}



}
