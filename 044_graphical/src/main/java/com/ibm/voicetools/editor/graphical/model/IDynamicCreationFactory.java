package com.ibm.voicetools.editor.graphical.model;

import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.gef.requests.CreationFactory;

/**
 * A creation factory that a graphicalTool extension names as its modelFactory.
 */
public interface IDynamicCreationFactory extends CreationFactory, IExecutableExtension {
}
