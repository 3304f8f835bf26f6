/*
 * Describes the CallPathButton bean to builder tools by extending the descriptors inherited from
 * ImageButtonBeanInfo: getPropertyDescriptors appends five property descriptors and
 * getMethodDescriptors appends one for associate. Each descriptor builder looks up its accessor
 * methods through getBeanClass(), which subclasses override, so the same builders describe a
 * subclass bean when a subclass BeanInfo calls them. Class objects are resolved by name on first
 * use and cached in static fields. A failure while building is swallowed by handleException, which
 * leaves a null descriptor or a null array as the result.
 */
package com.ibm.telephony.beans.cpphone;

import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class CallPathButtonBeanInfo extends ImageButtonBeanInfo {

    public final static String copyright = "\u00a9 Copyright Example Corporation 1997,2002.";

    /**
     * Cached Class for LineResourceDataEvent, filled on the first associateMethodDescriptor call
     * and reused afterwards.
     */
    static Class lineResourceDataEventClass;
    /**
     * Cached Class for CallPathButton, filled by the first getBeanClass call.
     */
    static Class callPathButtonClass;

    /**
	 * This method returns a property descriptor
	 */
    public PropertyDescriptor applicationCallDataPropertyDescriptor() {
        // Stays null, and is returned as null, if the getter or setter cannot be found on the bean
        // class.
        PropertyDescriptor pd = null;
        try {
            pd = new PropertyDescriptor("applicationCallData",
                                        getBeanClass(),
                                        "getApplicationCallData",
                                        "setApplicationCallData");
            // Bound because setApplicationCallData fires a property change for
            // applicationCallData.
            pd.setBound(true);
            pd.setDisplayName("applicationCallData");
            pd.setShortDescription("Data associated with the call.");
            pd.setHidden(false);
        } catch (Throwable error) {
            handleException(error);
        }
        return pd;
    }
    
    
    /**
	 * This method returns an method descriptor
	 */
    public MethodDescriptor associateMethodDescriptor() {
        MethodDescriptor md = null;
        
        try {
            Method method = null;
            
            // Parameter list for the associate(LineResourceDataEvent) lookup; the event class is
            // resolved by name only while the cache is empty.
            Class[] arg0 = new Class[] {
                (lineResourceDataEventClass == null)
                    ?
                    (lineResourceDataEventClass =
                        classForName("com.ibm.telephony.beans.LineResourceDataEvent"))
                    : lineResourceDataEventClass
            };
            
            // getMethod finds only public methods, which matches CallPathButton's public
            // associate; a NoSuchMethodException lands in the catch and leaves md null.
            method = getBeanClass().getMethod("associate", arg0);
            
            ParameterDescriptor[] pd = new ParameterDescriptor[] {
                new ParameterDescriptor()
            };
            pd[0].setName( "LineResourceDataEvent" );
            
            md = new MethodDescriptor( method, pd );
            md.setDisplayName( "associate(LineResourceDataEvent lrde)" );
            md.setShortDescription( "Associates a CPLineResource/CPAgentResource with this bean." );
            md.setHidden(false);
            
        } catch( Throwable error ) {
            handleException(error);
        }
        
        return md;
    }
    
    
    /**
	 * This method returns a property descriptor
	 */
    public PropertyDescriptor autoEnableDisablePropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            pd = new PropertyDescriptor("autoEnableDisable",
                                        getBeanClass(),
                                        "getAutoEnableDisable",
                                        "setAutoEnableDisable");
            // Not bound: setAutoEnableDisable changes the enabled state but fires no property
            // change.
            pd.setBound(false);
            pd.setDisplayName("autoEnableDisable");
            pd.setShortDescription("If true, button will automatically enable/disable based on telephony state.");
            pd.setHidden(false);
        } catch (Throwable error) {
            handleException(error);
        }
        return pd;
    }
    
    
    /**
	 * This method returns the bean's class
	 */
    public Class getBeanClass() {
        // Lazy lookup: the first call resolves the class by name and stores it, and later calls
        // return the stored Class.
        return ((callPathButtonClass == null)
                    ?
                    (callPathButtonClass = classForName("com.ibm.telephony.beans.cpphone.CallPathButton"))
                    : callPathButtonClass );
    }
    
    
    /**
	 * This method returns the bean's class name
	 */
    public String getBeanClassName() {
        return "com.ibm.telephony.beans.cpphone.CallPathButton";
    }
    
    
    /**
	 * Returns a list of method descriptors
	 */
    public MethodDescriptor[] getMethodDescriptors() {
        
        try {
            MethodDescriptor[] superMDs = super.getMethodDescriptors();
            // One slot more than the inherited list; with three inherited descriptors the array
            // has four, and associate goes at index 3.
            MethodDescriptor[] mds = new MethodDescriptor[superMDs.length + 1];
            
            for (int i=0; i<superMDs.length; i++) {
                mds[i] = superMDs[i];
            }
            
            mds[superMDs.length] = associateMethodDescriptor();
            
            return mds;
        } catch( Throwable error ) {
            handleException(error);
        }
        
        // Reached only when building failed; callers then receive null instead of an array.
        return null;
    }
    
    
    /**
	 * This method returns a list of property descriptors
	 */
    public PropertyDescriptor[] getPropertyDescriptors() {
        
        try {
            PropertyDescriptor[] superPDs = super.getPropertyDescriptors();
            // Five extra slots; with n inherited descriptors the new ones fill indexes n to n+4 in
            // the order below, and a builder that failed leaves a null entry in its slot.
            PropertyDescriptor[] pds = new PropertyDescriptor[superPDs.length + 5];
            
            for (int i=0; i<superPDs.length; i++) {
                pds[i] = superPDs[i];
            }
            
            pds[superPDs.length] = autoEnableDisablePropertyDescriptor();
            pds[superPDs.length+1] = applicationCallDataPropertyDescriptor();
            pds[superPDs.length+2] = lastErrorPropertyDescriptor();
            pds[superPDs.length+3] = promptUserPropertyDescriptor();
            pds[superPDs.length+4] = selectManagerPropertyDescriptor();
            
            return pds;
        } catch( Throwable error ) {
            handleException(error);
        }
        
        return null;
    }
    
    
    /**
	 * This method handles any exceptions that occur in this BeanInfo class.
	 */
    private void handleException(Throwable error) {
    }
    
    
    /**
	 * This method returns a Class for the given name.
     * @param className java.lang.String The name of the Class to create.
     * @return Returns the class for given name.
	 */
    static Class classForName(String className) {
        try {
            // Class.forName with one argument resolves the name through the class loader of this
            // BeanInfo class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an unchecked Error, so getBeanClass needs no throws clause; inside the
            // descriptor builders the Error is still caught as a Throwable.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
	 * This method returns a property descriptor
	 */
    public PropertyDescriptor lastErrorPropertyDescriptor() {
    	PropertyDescriptor pd = null;
    	try {
    		// Passing null as the setter name makes this descriptor read-only, even though
    		// CallPathButton has a public setLastError.
    		pd = new PropertyDescriptor("lastError",
    									getBeanClass(),
    									"getLastError",
    									null);
    		// Bound because setLastError fires a lastError property change.
    		pd.setBound(true);
    		pd.setDisplayName("lastError");
    		pd.setShortDescription("Contains textual message of last error encountered by this button.");
    		pd.setHidden(false);
    	} catch (Throwable error) {
    		handleException(error);
    	}
    	return pd;
    }

	/**
	 * This method returns a property descriptor
	 */
	public PropertyDescriptor promptUserPropertyDescriptor() {
		PropertyDescriptor pd = null;
		try {
			pd = new PropertyDescriptor("promptUser",
										getBeanClass(),
										"getPromptUser",
										"setPromptUser");
			// Not bound: setPromptUser fires no property change; it only sets promptUser and then
			// creates or drops the invisible frame.
			pd.setBound(false);
			pd.setDisplayName("promptUser");
			pd.setShortDescription("If true, user will be prompted for information via dialogs (eg, make call destination)");
			pd.setHidden(false);
		} catch (Throwable error) {
			handleException(error);
		}
		return pd;
	}


    /**
	 * This method returns a property descriptor
	 */
    public PropertyDescriptor selectManagerPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            // Lets tools link the button to a SelectManager; setSelectManager moves the button's
            // registration from the old manager to the new one.
            pd = new PropertyDescriptor("selectManager",
                                        getBeanClass(),
                                        "getSelectManager",
                                        "setSelectManager");
            pd.setBound(false);
            pd.setDisplayName("selectManager");
            pd.setShortDescription("Contains a reference to an associated SelectManager class (if used), otherwise null.");
            pd.setHidden(false);
        } catch (Throwable error) {
            handleException(error);
        }
        return pd;
    }
}
