/*
 * Describes CallPathDestinationButton to builder tools by adding the destination and
 * destinationDialog properties and the action and dialogDismissed methods on top of
 * CallPathButtonBeanInfo's lists. Because getBeanClass is overridden here, the inherited
 * descriptor builders reached through super also look up their accessors on
 * CallPathDestinationButton. A failure in any builder is swallowed by this class's own
 * handleException, so a descriptor or a whole array may come back null.
 */
package com.ibm.telephony.beans.cpphone;

import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class CallPathDestinationButtonBeanInfo extends CallPathButtonBeanInfo {

    public final static String copyright = "\u00a9 Copyright Example Corporation 1997,2002.";

    /**
     * Cached Class for CallPathDestinationButton, set by the first getBeanClass call; it is kept
     * apart from the parent's cache so each BeanInfo reports its own bean.
     */
    static Class callPathDestinationButtonClass;


    /**
	 * This method returns an method descriptor
	 */
    public MethodDescriptor actionMethodDescriptor() {
        MethodDescriptor md = null;
        
        try {
            Method method = null;
            
            // Empty parameter list: action takes no arguments.
            Class[] arg0 = new Class[] {
            };
            
            // Resolves against the overridden getBeanClass, so a BeanInfo subclass would look up
            // action on its own bean class.
            method = getBeanClass().getMethod("action", arg0);
            
            ParameterDescriptor[] pd = new ParameterDescriptor[] {
            };
            
            md = new MethodDescriptor( method, pd );
            md.setDisplayName( "action()" );
            md.setShortDescription( "Perform action. Called by replacement dialogs." );
            md.setHidden(false);
            // Expert methods are usually shown only in a tool's advanced view.
            md.setExpert(true);
            
        } catch( Throwable error ) {
            handleException(error);
        }
        
        return md;
    }
    
    
    /**
	 * This method returns a property descriptor
	 */
    public PropertyDescriptor destinationDialogPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            pd = new PropertyDescriptor("destinationDialog",
                                        getBeanClass(),
                                        "getDestinationDialog",
                                        "setDestinationDialog");
            // Not bound: setDestination assigns the field and fires no property change.
            pd.setBound(false);
            pd.setDisplayName("destinationDialog");
            pd.setShortDescription("Optionally associate a dialog with this button to replace the default dialog.");
            pd.setHidden(false);
        } catch (Throwable error) {
            handleException(error);
        }
        return pd;
    }
    
    
    /**
	 * This method returns a property descriptor
	 */
    public PropertyDescriptor destinationPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            // getDestination turns a null field into an empty string, so tools reading this
            // property get an empty string rather than null.
            pd = new PropertyDescriptor("destination",
                                        getBeanClass(),
                                        "getDestination",
                                        "setDestination");
            pd.setBound(false);
            pd.setDisplayName("destination");
            pd.setShortDescription("The destination (phone number) for this button.");
            pd.setHidden(false);
        } catch (Throwable error) {
            handleException(error);
        }
        return pd;
    }
    
    
    /**
	 * This method returns an method descriptor
	 */
    public MethodDescriptor dialogDismissedMethodDescriptor() {
        MethodDescriptor md = null;
        
        try {
            Method method = null;
            
            Class[] arg0 = new Class[] {
            };
            
            // If there is no public dialogDismissed method, execution ends in the catch and md
            // stays null.
            method = getBeanClass().getMethod("dialogDismissed", arg0);
            
            ParameterDescriptor[] pd = new ParameterDescriptor[] {
            };
            
            md = new MethodDescriptor( method, pd );
            md.setDisplayName( "dialogDismissed()" );
            md.setShortDescription( "DestinationDialog/ConsultRetrieveDialog must call when dismissed." );
            md.setHidden(false);
            md.setExpert(true);
            
        } catch( Throwable error ) {
            handleException(error);
        }
        
        return md;
    }
    
    
    /**
	 * This method returns the bean's class
	 */
    public Class getBeanClass() {
        // Overrides the parent's lookup; the parent's builders call getBeanClass virtually and so
        // pick up this class.
        return ((callPathDestinationButtonClass == null)
                    ?
                    (callPathDestinationButtonClass = classForName("com.ibm.telephony.beans.cpphone.CallPathDestinationButton"))
                    : callPathDestinationButtonClass );
    }
    
    
    /**
	 * This method returns the bean's class name
	 */
    public String getBeanClassName() {
        return "com.ibm.telephony.beans.cpphone.CallPathDestinationButton";
    }
    
    
    /**
	 * Returns a list of method descriptors
	 */
    public MethodDescriptor[] getMethodDescriptors() {
        
        try {
            MethodDescriptor[] superMDs = super.getMethodDescriptors();
            // Two extra slots: with n inherited method descriptors, action goes at index n and
            // dialogDismissed at n+1.
            MethodDescriptor[] mds = new MethodDescriptor[superMDs.length + 2];
            
            for (int i=0; i<superMDs.length; i++) {
                mds[i] = superMDs[i];
            }
            
            mds[superMDs.length] = actionMethodDescriptor();
            mds[superMDs.length+1] = dialogDismissedMethodDescriptor();
            
            return mds;
        } catch( Throwable error ) {
            handleException(error);
        }
        
        return null;
    }
    
    
    /**
	 * This method returns a list of property descriptors
	 */
    public PropertyDescriptor[] getPropertyDescriptors() {
        
        try {
            PropertyDescriptor[] superPDs = super.getPropertyDescriptors();
            // super.getPropertyDescriptors already includes the five CallPathButton properties,
            // built against CallPathDestinationButton; destination and destinationDialog follow at
            // indexes n and n+1.
            PropertyDescriptor[] pds = new PropertyDescriptor[superPDs.length + 2];
            
            for (int i=0; i<superPDs.length; i++) {
                pds[i] = superPDs[i];
            }
            
            pds[superPDs.length] = destinationPropertyDescriptor();
            pds[superPDs.length+1] = destinationDialogPropertyDescriptor();
            
            return pds;
        } catch( Throwable error ) {
            // If super returned null, reading superPDs.length throws a NullPointerException, which
            // this catch swallows, so the whole result is null.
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
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Same wrapping as the parent's classForName; getBeanClass here resolves to this
            // static copy.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
