/*
 * Stores the string attributes of a contributed element under their attribute names and keeps an
 * optional configuration element. The named getters and setters use the same keys the registry
 * reader uses, such as "id", "class" and "toolTip".
 */
package com.ibm.voicetools.editor.graphical.loaders;

import java.util.HashMap;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Holds the string attributes of a contributed configuration element.
 */
public class GenericDescriptor {
	/**
	 * Created on the first setAttribute, so a descriptor that was never set, or one that was
	 * disposed, holds no map.
	 */
	HashMap attributesMap = null;
	IConfigurationElement cElement;

	public GenericDescriptor() {
		super();
	}
	public GenericDescriptor(IConfigurationElement elementIn) {
		super();
		cElement = elementIn;
	}
	// all attributes are stored as strings.

	public void setAttribute(String name, String value) {
		if (null == attributesMap) {
			attributesMap = new HashMap();
		}		
		attributesMap.put(name, value);
	}
	/**
	 * Never returns null. A missing map, a null name, an absent key or a stored null all give "".
	 * For example, getAttribute("icon") before any set returns "".
	 */
	public String getAttribute(String name) {
		if (null == attributesMap) {
			return "";
		}
		if (null == name) {
			return "";
		}
		String v = (String) attributesMap.get(name);
		if (null == v) {
			return "";
		}
		return v;
	}
	
	/**
	 * After dispose, reads return "" until the next setAttribute creates a fresh map. The
	 * configuration element is kept.
	 */
	public void dispose() {
		attributesMap = null;
	}

	public String getId() {
		return getAttribute("id");
	}
	public String getName() {
		return getAttribute("name");
	}
	public String getLabel() {
		return getAttribute("label");
	}
	public String getIcon() {
		return getAttribute("icon");
	}
	public String getToolTip() {
		return getAttribute("toolTip");
	}
	public String getClassName() {
		return getAttribute("class");
	}
	public String getType() {
		return getAttribute("type");
	}
	public void setId(String valueIn) {
		setAttribute("id", valueIn);
	}
	public void setName(String valueIn) {
		setAttribute("name", valueIn);
	}
	public void setLabel(String valueIn) {
		setAttribute("label", valueIn);
	}
	public void setIcon(String valueIn) {
		setAttribute("icon", valueIn);
	}
	public void setToolTip(String valueIn) {
		setAttribute("toolTip", valueIn);
	}
	public void setClassName(String valueIn) {
		setAttribute("class", valueIn);
	}
	public void setType(String valueIn) {
		setAttribute("type", valueIn);
	}

		/**
		 * Returns the configurationElement.
		 * @return IConfigurationElement
		 */
	public IConfigurationElement getConfigurationElement() {
		return cElement;
	}

	/**
	 * Sets the configurationElement.
	 * @param configurationElement The configurationElement to set
	 */
	public void setConfigurationElement(IConfigurationElement configurationElement) {
		this.cElement = configurationElement;
	}
}
