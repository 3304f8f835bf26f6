/*
 * Makes objects on demand from a plugin configuration element: getNewObject hands sTargetClass to
 * the element's createExecutableExtension, and getObjectType loads the same string with
 * Class.forName. Both return null after printing the stack trace when that fails.
 */
package com.ibm.voicetools.editor.graphical.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class DynamicCreationFactory implements IDynamicCreationFactory {
	protected String sTargetClass;
	protected IConfigurationElement cElement;

	public DynamicCreationFactory() {
	}

	public DynamicCreationFactory(String sTarget, IConfigurationElement ice) {
		sTargetClass = sTarget;
		cElement = ice;
	}
	/** Return a new instance of our product */
	public Object getNewObject() {
		// With no element set, the no-argument constructor path gives null here. Call
		// setConfigurationElement first.
		if (null == cElement)
			return null;
		try {
			return cElement.createExecutableExtension(sTargetClass);
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return null;
	}
	/** Return our type */
	public Object getObjectType() {
		try {
			return Class.forName(sTargetClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setInitializationData(
		IConfigurationElement config,
		String propertyName,
		Object data)
		throws CoreException {
	}

	public String getTargetClass() {
		return sTargetClass;
	}

	public void setTargetClass(String string) {
		sTargetClass = string;
	}

	public void setConfigurationElement(IConfigurationElement element) {
		cElement = element;
	}

}
