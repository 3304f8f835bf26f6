package com.ibm.voicetools.editor.graphical.tools;

import com.ibm.voicetools.editor.graphical.loaders.GenericDescriptor;

/**
 * Base of the palette wrappers: the descriptor read from the wrapper's extension element.
 */
public abstract class GenericWrapper {

	protected GenericDescriptor WrapperDescriptor = new GenericDescriptor();

	public GenericWrapper() {
	}

	public GenericWrapper(GenericDescriptor descriptor) {
		WrapperDescriptor = descriptor;
	}

	public GenericDescriptor getWrapperDescriptor() {
		return WrapperDescriptor;
	}
}
