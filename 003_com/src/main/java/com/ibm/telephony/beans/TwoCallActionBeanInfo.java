package com.ibm.telephony.beans;

import java.beans.PropertyDescriptor;

/**
 * Provides bean descriptor info for the TwoCallAction class
 */
public abstract class TwoCallActionBeanInfo
    extends ActionBaseBeanInfo
{
	public static final String copyright =
		"\u00A9 Copyright Sample Vendor Ltd. 1997,2002.";

    /**
     * Returns associatedConnectionToUse property descriptor
     * @return PropertyDescriptor bean property descriptor
     *     or null if cannot generate bean property descriptor
     */
    public PropertyDescriptor associatedConnectionToUsePropertyDescriptor()
    {
        // Stays null if the descriptor cannot be built, so callers must accept a null entry in
        // place of this property.
        PropertyDescriptor pd = null;
        try {
            // getBeanClass comes from the concrete subclass. If that class lacks either named
            // accessor, the constructor throws and the method returns null.
            pd = new PropertyDescriptor("associatedConnectionToUse",
                                        getBeanClass(),
                                        "getAssociatedConnectionToUse",
                                        "setAssociatedConnectionToUse");
            // A bound property tells bean editors to expect a property change event whenever the
            // value is set.
            pd.setBound(true);
            pd.setDisplayName("associatedConnectionToUse");
            pd.setShortDescription("The associated Connection to be used" + 
				" with the ConnectionToUse when the Action is performed");
            pd.setHidden(false);
        } catch (Exception ex) {
        }
        return pd;
    }
    
    /**
     * Returns class to retrieve property descriptors for
     * @return Class bean get class
     */
    public abstract Class getBeanClass();

    /**
     * Returns property descriptors for this bean
     * @return PropertyDescriptor[] bean property descriptors
     *     or null if cannot generate bean property descriptors
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // The two descriptors are appended after the inherited ones. With 5 inherited descriptors
        // the result has 7, and the new entries sit at indexes 5 and 6. Either new entry may be
        // null.
        PropertyDescriptor[] orig = super.getPropertyDescriptors();
        PropertyDescriptor[] ret =
            new PropertyDescriptor[orig.length + 2];
        for (int i = 0; i < orig.length; ++i) {
            ret[i] = orig[i];
        }
        ret[orig.length] = associatedConnectionToUsePropertyDescriptor();
        ret[orig.length + 1] = usableAssociatedConnectionItemsPropertyDescriptor();
        return ret;
    }
    
    /**
     * Returns usableAssociatedConnectionItems property descriptor
     * @return PropertyDescriptor bean property descriptor
     *     or null if cannot generate bean property descriptor
     */
    public PropertyDescriptor usableAssociatedConnectionItemsPropertyDescriptor()
    {
        PropertyDescriptor pd = null;
        try {
            // No setter is named, so the property is read-only.
            pd = new PropertyDescriptor("usableAssociatedConnectionItems",
                                        getBeanClass(),
                                        "getUsableAssociatedConnectionItems",
                                        null);
            pd.setBound(true);
            pd.setDisplayName("usableAssociatedConnectionItems");
            pd.setShortDescription("The (associated) Usable Connections" +
              " which associated with the usable Connections for the Action");
            pd.setHidden(false);
        } catch (Exception ex) {
        }
        return pd;
    }
}
