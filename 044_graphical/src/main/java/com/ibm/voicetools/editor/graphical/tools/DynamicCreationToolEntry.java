package com.ibm.voicetools.editor.graphical.tools;

import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.CreationTool;

/**
 * A creation tool that a graphicalTool extension declares; its model factory is set afterwards.
 */
public class DynamicCreationToolEntry extends CreationToolEntry {

	private CreationFactory modelFactory;

	public DynamicCreationToolEntry() {
		super(null, null, null, null, null);
	}

	public void setModelFactory(CreationFactory factory) {
		modelFactory = factory;
		setToolProperty(CreationTool.PROPERTY_CREATION_FACTORY, factory);
	}

	public Object getTemplate() {
		return modelFactory;
	}
}
