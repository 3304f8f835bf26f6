package com.ibm.voicetools.editor.multipage.exceptions;

/**
 * Thrown when a dynamic multipage editor or its contributor is not set up as required.
 */
public class DynamicMultipageEditorException extends Exception {

	public DynamicMultipageEditorException(String message) {
		super(message);
	}
}
