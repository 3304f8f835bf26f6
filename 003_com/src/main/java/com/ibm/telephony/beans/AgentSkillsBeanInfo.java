package com.ibm.telephony.beans;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo class for Bean AgentSkills. This class defines how the Bean will be
 * treated in the BeanBox.
 * @ibm-api 
 */

public class AgentSkillsBeanInfo extends AgentActionBaseBeanInfo {

	public static final String copyright =
		"© Copyright IBM Corporation 1997,2002.";


	/**
	 * Filled in by getBeanClass on first use and reused after that.
	 */
	private static Class agentSkillsClass = null;


public AgentSkillsBeanInfo() {
	super();
}

/**
 * Describes the class that this BeanInfo class describes
 * @return java.lang.Class
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */
 
public Class getBeanClass() {
	// The assignment inside the conditional both caches the class and returns it.
	return (agentSkillsClass == null) ? agentSkillsClass = classForName("com.ibm.telephony.beans.AgentSkills") : agentSkillsClass;
}

/**
 * Gets the Iconic image for this bean
 * @return java.awt.Image
 * @param iconKind int
 * @pre None.
 *
 * @post None.
 *
 * @ibm-api             
 */

public Image getIcon(int iconKind) {
	Image image = null;

	// Only the colour icon kinds have images; monochrome kinds fall to default and return null.
	switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16 :

			image = loadImage("Agent preferences 16x16.gif");
			break;

		case BeanInfo.ICON_COLOR_32x32 :

			image = loadImage("Agent preferences 32x32.gif");
			break;
					
		default :

			break;
	}

	return image;
}

/**
 * Gets the properties of the superclass followed by the skill set properties of this class
 * @return java.beans.PropertyDescriptor []
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

public PropertyDescriptor[] getPropertyDescriptors() {

	PropertyDescriptor[] _superPropertyDescriptors = super.getPropertyDescriptors();
	// The three extra slots hold the three descriptors appended below, so the count must match the
	// appends.
	PropertyDescriptor[] _propertyDescriptors = new PropertyDescriptor[_superPropertyDescriptors.length + 3];
	int offs = 0;
	for (int i = 0; i < _superPropertyDescriptors.length; i++)
	{
		_propertyDescriptors[offs++] = _superPropertyDescriptors[i];
	}

	// Starts where the copy loop stopped, the same value offs has reached.
	int x = _superPropertyDescriptors.length;
	_propertyDescriptors[x ++] = skillSetToUsePropertyDescriptor();
	_propertyDescriptors[x ++] = skillSetChoicesPropertyDescriptor();
	_propertyDescriptors[x ++] = skillSetPropertyDescriptor();

	return _propertyDescriptors;
}

/**
 * Gets a Descriptor of skill set choices property
 * @return java.beans.PropertyDescriptor
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

public PropertyDescriptor skillSetChoicesPropertyDescriptor()
{
	PropertyDescriptor prop = null;
	// Any failure while building the descriptor is swallowed and null is returned, which leaves a
	// null entry in getPropertyDescriptors.
	try {
		// The null write method makes this property read-only in a builder.
		prop = new PropertyDescriptor("skillSetChoices", getBeanClass(), "getSkillSetChoices", null);
		prop.setBound(false);
		prop.setDisplayName("skillSetChoices");
		prop.setShortDescription("The skill set choices for this agent");
		prop.setHidden(false);		
	} catch (Exception exception) {}

	return prop;
}

/**
 * Gets a Descriptor of skill set property
 * @return java.beans.PropertyDescriptor
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

public PropertyDescriptor skillSetPropertyDescriptor()
{
	PropertyDescriptor prop = null;
	try {
		// Read-only and unbound, since the value comes from the agent item rather than from a
		// stored field.
		prop = new PropertyDescriptor("skillSet", getBeanClass(), "getSkillSet", null);
		prop.setBound(false);
		prop.setDisplayName("skillSet");
		prop.setShortDescription("The current skill set for this agent");
		prop.setHidden(false);		
	} catch (Exception exception) {}

	return prop;
}

/**
 * Gets a Descriptor of skill set to use property
 * @return java.beans.PropertyDescriptor
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

public PropertyDescriptor skillSetToUsePropertyDescriptor() {
	PropertyDescriptor prop = null;
	try {
		prop = new PropertyDescriptor("skillSetToUse", getBeanClass(), "getSkillSetToUse", "setSkillSetToUse");
		// Bound because setSkillSetToUse fires a property change.
		prop.setBound(true);
		prop.setDisplayName("skillSetToUse");
		prop.setShortDescription("The skill set to use for this agent");
		prop.setHidden(false);		
	} catch (Exception exception) {}
	
	return prop;
}

/**
 * Loads the class with the given name
 * @return java.lang.Class
 * @param className java.lang.String
 * @pre None.
 *
 * @post None.
 *
 * @ibm-spi         
 */

static Class classForName(String className) {
	try {
		// Rethrown as the unchecked NoClassDefFoundError, so getBeanClass can call this inside an
		// expression without a try block.
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}
}
