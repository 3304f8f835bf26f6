/*
 * Abstract bean info for actions that need a destination. It extends the descriptor list of
 * ActionBaseBeanInfo with one bound, read/write "destination" property. Subclasses such as
 * ConsultCallBeanInfo supply the bean class and build further on this list.
 */
package com.ibm.telephony.beans;

import java.beans.PropertyDescriptor;

public abstract class DestinationRequiredBeanInfo extends ActionBaseBeanInfo {
	public final static String copyright = Copyright.SHORT_STRING;
	/**
	 * create the destination property descriptor.
	 */
	public PropertyDescriptor destinationPropertyDescriptor() {
		PropertyDescriptor result = null;
		
		try {
			result = new PropertyDescriptor("destination", getBeanClass(), "getDestination", "setDestination");
        	result.setBound(true);	    
        	result.setDisplayName("destination");
        	result.setShortDescription("The destination (i.e. telephone number) of the Action");
  			result.setHidden(false);
		} catch (Exception e) {}

		return result;
	}
	/* (non-Javadoc)
	 * @see java.beans.BeanInfo#getPropertyDescriptors()
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// The parent's descriptors are copied unchanged and kept in their original order.
		PropertyDescriptor[] oldOnes = super.getPropertyDescriptors();

		PropertyDescriptor newOnes[] = new PropertyDescriptor[oldOnes.length + 1];
		for (int ctr = 0; ctr < oldOnes.length; ++ctr)
			newOnes[ctr] = oldOnes[ctr];
		// Destination always occupies the last slot. For example, with 4 inherited descriptors it
		// lands at index 4 of a 5-element array.
		newOnes[oldOnes.length] = destinationPropertyDescriptor();
		return newOnes;
	}

}
