package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.gef.requests.CreationFactory;

/**
 * Makes a new model element of the given class (palette entries and messages from the source page).
 */
public class ModelCreationFactory implements CreationFactory {
	protected Class template;

	public ModelCreationFactory(Class template) {
		this.template = template;
	}

	public Object getNewObject() {
		try {
			return template.newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	public Object getObjectType() {
		return template;
	}
}
