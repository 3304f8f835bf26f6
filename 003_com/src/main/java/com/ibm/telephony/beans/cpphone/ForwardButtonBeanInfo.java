/*
 * Describes ForwardButton to JavaBeans introspection by extending the property and method lists
 * inherited from CallPathButtonBeanInfo. getPropertyDescriptors takes the parent's list, drops
 * five inherited properties and appends two bound ones for unconditional forwarding, while
 * getMethodDescriptors appends descriptors for action and dialogDismissed. Each descriptor builder
 * resolves methods reflectively against the class cached by getBeanClass. handleException discards
 * every Throwable, so a failed lookup turns up as a null descriptor or a null array, not as an
 * exception.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * The ForwardButtonBeanInfo tool provides BeanInfo for the ForwardButton JavaBean.
*/

public class ForwardButtonBeanInfo extends com.ibm.telephony.beans.cpphone.CallPathButtonBeanInfo {

	public static final String copyright = "© Copyright IBM Corporation 1997,2002.";
	/**
	  * set up the action method descriptor
	  * @return MethodDescriptor for ForwardButton action method
	  */
	public MethodDescriptor actionMethodDescriptor() {//action method
		// md stays null if the lookup below throws, so getMethodDescriptors then stores null in
		// this method's slot.
		MethodDescriptor md = null;
		try {
			Method actionMethod=null;
			Class[] cArg1 = new Class[0];
			// An empty Class array selects the public no-argument overload of action.
			actionMethod= getBeanClass().getMethod("action", cArg1);
			ParameterDescriptor[] pd1 = new ParameterDescriptor[0];
			md = new MethodDescriptor(actionMethod, pd1);
			md.setDisplayName("action()");
			md.setShortDescription("Perform action. Called by replacement dialogs.");
			md.setHidden(false);
			// Expert marks the method for advanced builder views only, while not hidden keeps it
			// available to replacement dialogs wired in a builder.
			md.setExpert(true);
		} 
		catch (Throwable t) {handleException(t);}
		return md;
	}

	/**
	  * set up the dialogDismissed method descriptor
	  * @return MethodDescriptor for ForwardButton dialogDismissed method
	  */
	public MethodDescriptor dialogDismissedMethodDescriptor() {//dialogDismissed method
		MethodDescriptor md = null;
		try {
			Method dialogDismissedMethod=null;
			Class[] cArg1 = new Class[0];
			// Same no-argument lookup as for action, here for dialogDismissed.
			dialogDismissedMethod= getBeanClass().getMethod("dialogDismissed", cArg1);
			ParameterDescriptor[] pd1 = new ParameterDescriptor[0];
			md = new MethodDescriptor(dialogDismissedMethod, pd1);
			md.setDisplayName("dialogDismissed()");
			md.setShortDescription("DestinationDialog/ConsultRetrieveDialog must call when dismissed.");
			md.setHidden(false);
			md.setExpert(true);
		} 
		catch (Throwable t) {handleException(t);}
		return md;
	}

	/**
	* Gets the method requested.
	* @return java.lang.reflect.Method
	*/
	public static Method findMethod(Class beanClass, String methodName, int parmCount) {
	  // Fallback lookup that scans public methods, inherited ones included, and returns the first
	  // whose name and parameter count both match, ignoring parameter types. For example,
	  // ("setForwardUnconditionalDestination", 1) matches the String setter; with no match, or on
	  // any Throwable, the result is null.
	  try {
	    Method sampleMethods[] = beanClass.getMethods();
	    for (int i = 0; i < sampleMethods.length; i++)  {
	      Method method = sampleMethods[i];
	      Class[] parms = method.getParameterTypes();
	      // getMethods returns methods in no particular order, so with two same-named overloads of
	      // equal arity either one may be returned.
	      if (parms.length == parmCount && method.getName().equals(methodName)) {
	        return method;
	      }
	    }
	    return null;
	  }  catch  (Throwable exc)  {
	    return null;
	  }
	}
	/**
	  *property forwardUnconditionalActive
	  */
	public PropertyDescriptor forwardUnconditionalActivePropertyDescriptor() {
		// The inner try builds the descriptor from an explicit getter and setter; if that
		// constructor throws, the catch falls back to the introspecting constructor, which derives
		// the accessor names from the property name.
		PropertyDescriptor forwardUnconditionalActiveDescriptor = null;
		//now construct the descriptor
		try{
			try{
				Method pvForwardUnconditionalActiveGetMeth = null;
				
			    try{
					Class[] arg = new Class[0];
			        pvForwardUnconditionalActiveGetMeth = getBeanClass().getMethod("getForwardUnconditionalActive", arg);
				}catch(Throwable t){
					handleException(t);
					// Exact-signature lookup failed, so fall back to matching by name and
					// parameter count.
					pvForwardUnconditionalActiveGetMeth = findMethod(getBeanClass(), "getForwardUnconditionalActive", 0);
				}
			
 				Method pvForwardUnconditionalActiveSetMeth = null;
			 	 try{
					// The primitive boolean.class must match the setter's signature; Boolean.class
					// would not find it.
					Class[] params = { boolean.class};
		     		pvForwardUnconditionalActiveSetMeth = getBeanClass().getMethod("setForwardUnconditionalActive", params);
				}catch(Throwable t){
					handleException(t);
					pvForwardUnconditionalActiveSetMeth = findMethod(getBeanClass(), "setForwardUnconditionalActive", 1);
				}
				forwardUnconditionalActiveDescriptor = new PropertyDescriptor ("forwardUnconditionalActive", 
						pvForwardUnconditionalActiveGetMeth, 
						pvForwardUnconditionalActiveSetMeth);
			}catch(Throwable t){
				handleException(t);
				forwardUnconditionalActiveDescriptor = new PropertyDescriptor ("forwardUnconditionalActive", getBeanClass());
			}
			// Marked bound because ForwardButton's setter fires a property change for this name,
			// so builders can connect listeners to it.
			forwardUnconditionalActiveDescriptor.setBound(true);
			forwardUnconditionalActiveDescriptor.setShortDescription("Indicates whether forwarding (unconditional) is currently active");
		} catch (Throwable t) {handleException(t);}
		return forwardUnconditionalActiveDescriptor;
	}

	/**
	  * property forwardUnconditionalDestination
	  */
	public PropertyDescriptor forwardUnconditionalDestinationPropertyDescriptor() {
		PropertyDescriptor forwardUnconditionalDestinationDescriptor = null;
		//now construct the descriptor
		try{
			try{
				Method pvForwardUnconditionalDestinationGetMeth = null;
				
			    try{
					Class[] arg = new Class[0];
	  		    pvForwardUnconditionalDestinationGetMeth = getBeanClass().getMethod("getForwardUnconditionalDestination", arg);
				}catch(Throwable t){
					handleException(t);
					pvForwardUnconditionalDestinationGetMeth = findMethod(getBeanClass(), "getForwardUnconditionalDestination", 0);
				}
			
 				Method pvForwardUnconditionalDestinationSetMeth = null;
			 	 try{
	                
					// class$ loads String by name; a load failure surfaces as
					// NoClassDefFoundError, which the surrounding catch absorbs.
					Class[] params = { class$ ("java.lang.String") };
   		  			
					pvForwardUnconditionalDestinationSetMeth = getBeanClass().getMethod("setForwardUnconditionalDestination", params);
				}catch(Throwable t){
					handleException(t);
					pvForwardUnconditionalDestinationSetMeth = findMethod(getBeanClass(), "setForwardUnconditionalDestination", 1);
				}
				forwardUnconditionalDestinationDescriptor = new PropertyDescriptor ("forwardUnconditionalDestination", 
						pvForwardUnconditionalDestinationGetMeth, 
						pvForwardUnconditionalDestinationSetMeth);
			}catch(Throwable t){
				handleException(t);
				forwardUnconditionalDestinationDescriptor = new PropertyDescriptor ("forwardUnconditionalDestination", getBeanClass());
			}
			forwardUnconditionalDestinationDescriptor.setBound(true);
			forwardUnconditionalDestinationDescriptor.setShortDescription("Specify the destination number to forward to whenever call comes to this line.");
		} catch (Throwable t) {handleException(t);}
		return forwardUnconditionalDestinationDescriptor;
	}

	/**
	  * @return Class for the ForwardButton bean
	  */
	public Class getBeanClass() {
	  	// The class is cached in a static field, so every instance of this BeanInfo shares one
	  	// lookup after the first call.
	  	if (forwardButtonClass == null)
	    {
			forwardButtonClass = class$("com.ibm.telephony.beans.cpphone.ForwardButton");
	      
		}
	  	return forwardButtonClass;
	}

	/**
	  * @return ClassName for the ForwardButton bean
	  */
	public String getBeanClassName() {
	  return "com.ibm.telephony.beans.cpphone.ForwardButton";
	}

	/**
	  * @return Image for the ForwardButton
	  */
  	public Image getIcon(int iconKind) {
    		Image icon = null;
		String explorerIocn;
		// Only the two color sizes have images; any other icon kind, including the monochrome
		// ones, returns null.
		if (iconKind == BeanInfo.ICON_COLOR_32x32) {
			explorerIocn = "Forward (button-on) 32x32.gif";
			icon = loadImage (explorerIocn);
		}
		else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
			explorerIocn = "Forward (button-on) 16x16.gif";
			icon = loadImage (explorerIocn);
		}
		return icon;
	}

	/**
	  * @return MethodDescriptor[]
	  * <P> Invokes super implementation then adds action and dialogDismissed methods
	  */
	public MethodDescriptor[] getMethodDescriptors() {
		try{
			
			MethodDescriptor methodDescriptors[] = super.getMethodDescriptors();
			
			// Two extra slots follow the inherited entries; with 10 inherited descriptors the
			// array has 12 and the new ones land at indices 10 and 11.
			MethodDescriptor[] myMethodDescriptors = new MethodDescriptor[2 + methodDescriptors.length];
			
			for (int i=0; i<methodDescriptors.length; i++) 
				myMethodDescriptors[i] = methodDescriptors[i];
			myMethodDescriptors[methodDescriptors.length + 0] = this.actionMethodDescriptor();
			myMethodDescriptors[methodDescriptors.length + 1] = this.dialogDismissedMethodDescriptor();
			return myMethodDescriptors;
		} catch (Throwable t) {  
			handleException(t); 
			// On any failure the caller gets null rather than a partial list.
			return null;
		}
		
	}



	/**
	 * @return PropertyDescriptor[]
	 * <P> Invokes super implementation, then adds in-spec. fields
	 */
  	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
    		PropertyDescriptor super_descriptors[] = super.getPropertyDescriptors();
    		PropertyDescriptor pd;
  	
			// do NOT allow user to specify the following (from super list of features) 
			//
			// enabled
			// invisibleWhenDisabled
			// promptUser
			// applicationCallData
			// autoEnableDisable
		 		
			PropertyDescriptor my_descriptors[] = new PropertyDescriptor[super_descriptors.length-5+2];
			// n is the next free slot and ends equal to the array length when the five exclusions
			// are all found.
			int n = 0;
			for (int i=0; i<super_descriptors.length; i++) 
			{
				// Names are compared exactly and case-sensitively, so only these five spellings
				// are filtered out.
				if (	!(super_descriptors[i].getName().equals("enabled")) &&
					!(super_descriptors[i].getName().equals("invisibleWhenDisabled")) &&
					!(super_descriptors[i].getName().equals("promptUser")) &&
					!(super_descriptors[i].getName().equals("applicationCallData")) &&
					!(super_descriptors[i].getName().equals("autoEnableDisable")) 
					) {
				 my_descriptors[n++] = super_descriptors[i];
				}
					
			}
			//now add in our own
    		pd = forwardUnconditionalActivePropertyDescriptor();
			// The two forwarding descriptors are appended after the kept inherited ones, in this
			// order.
			my_descriptors[n++] = pd;
		
    		pd = forwardUnconditionalDestinationPropertyDescriptor();
			my_descriptors[n++] = pd;
		  	return my_descriptors;
  		} catch (Throwable t) {  handleException(t);    return null; }
  	}




	/**
	  *  Exceptions are ignored.
	  */
 	private void handleException(Throwable t) {
	}

	// Instance variables 
  	private static Class forwardButtonClass;

	/**
	 * Converts the checked ClassNotFoundException into an Error so callers need no throws clause;
	 * getBeanClass calls this outside any try.
	 */
	static Class class$ (String s) {
		try {
            // Class.forName uses this class's loader and initializes the loaded class.
            return Class.forName (s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
