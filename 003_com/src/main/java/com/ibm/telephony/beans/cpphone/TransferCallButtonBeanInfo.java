/*
 * Describes TransferCallButton to bean builder tools by reusing the inherited button metadata. It
 * drops promptUser, adds a consultRetrieveDialog property, and supplies a name, a description and
 * color icons. The bean class is loaded by name once and then cached in a static field.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo class for TransferCallButton
 */
public class TransferCallButtonBeanInfo extends CallPathDestinationButtonBeanInfo {

  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  static Class transferCallButtonClass;

  public PropertyDescriptor consultRetrieveDialogPropertyDescriptor() {
    PropertyDescriptor propertyDescriptor = null;
    try {
	// Resolves the named getter and setter on the bean class; if either cannot be found, the
	// constructor throws, the empty catch swallows it, and null is returned.
	propertyDescriptor = new PropertyDescriptor( "consultRetrieveDialog", getBeanClass(), "getConsultRetrieveDialog", "setConsultRetrieveDialog" );
	propertyDescriptor.setBound(false);
    	propertyDescriptor.setDisplayName( "consultRetrieveDialog" );
    	propertyDescriptor.setShortDescription("Optionally associate a dialog with this button to replace the default dialog.");
	propertyDescriptor.setHidden(false);
    } catch (Throwable exception) {}
    return propertyDescriptor;
  }

  public Class getBeanClass() {
    // The first call loads the class by name and caches it; later calls reuse the cached Class.
    return transferCallButtonClass == null ? transferCallButtonClass = loadClass ("com.ibm.telephony.beans.cpphone.TransferCallButton") : transferCallButtonClass;
  }

  public String getBeanClassName() {
    return "com.ibm.telephony.beans.cpphone.TransferCallButton";
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor constructor = null;
    try {
      constructor = new BeanDescriptor(getBeanClass());
        constructor.setDisplayName("TransferCallButton");
        constructor.setShortDescription("Initiates a two step (consult-complete) transfer.");
      constructor.setExpert(false);
      constructor.setHidden(false);
    } catch (Throwable exception) {} 
    return constructor;
  }

  public Image getIcon(int iconKind) 
  {
    Image img = null;
    if (iconKind == ICON_COLOR_32x32)
      img = loadImage("Transfer call (button) 32x32.gif");
    if (iconKind == ICON_COLOR_16x16)
      img = loadImage("Transfer call (button) 16x16.gif");
    return img;
  }


    // P R O P E R T Y   D E S C R I P T O R S
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    // drop promptUser, since the button ignores setPromptUser
	    PropertyDescriptor sup[] = super.getPropertyDescriptors();
	    PropertyDescriptor retVal[] = new PropertyDescriptor[sup.length];
	    int j = 0;
	    for (int i = 0; i < sup.length; i++) {
		// Copies every inherited descriptor except promptUser, packing them from index 0; for
		// example, five inherited descriptors that include promptUser leave j at 4.
		if (!sup[i].getName().equals("promptUser")) {
		    retVal[j++] = sup[i];
		}
	    }
	    // The added descriptor fills the slot freed by dropping promptUser, so in that example it
	    // lands at index 4 and fills the array.
	    retVal[j] = consultRetrieveDialogPropertyDescriptor();

	    return retVal;
	} catch (Throwable exception) {
	    handleException( exception );
	}
	// Reached after any exception above, because handleException does nothing; tools then receive
	// null.
	return null;
    }

  private void handleException(Throwable exception) {
  }

  // L O A D   C L A S S

  static Class loadClass (String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked lookup failure into an Error, so getBeanClass needs no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
