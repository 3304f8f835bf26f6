package com.ibm.voicetools.ide.utilities;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * This action allows the user to toggle the display of line numbers
 */
public class ToolsToggleLineNumberAction extends Action {
	/** The corresponding ToolsTextEditor containing this action */
	ToolsTextEditor editor;
	int ruler_width = 0;
	/**
	 * Constructor using the default label.
	 *
	 * @param voiceToolsEditor com.ibm.voicetools.ide.utilities.ToolsTextEditor to which this action pertains
	 */
	public ToolsToggleLineNumberAction(ToolsTextEditor voiceToolsEditor) {
		// The label is read from the ToolsResources bundle.
		this(
			voiceToolsEditor,
			ToolsResources.getResourceString("ToolsToggleLineNumbersAction.label"));
	}
	/**
	 * Constructor.
	 *
	 * @param voiceToolsEditor com.ibm.voicetools.ide.utilities.ToolsTextEditor to which this action pertains
	 * @param text String The name of the action to be displayed in the menu
	 */
	public ToolsToggleLineNumberAction(
		ToolsTextEditor voiceToolsEditor,
		String text) {
		// The editor must be non-null, because run() calls it without a check.
		super(text);
		editor = voiceToolsEditor;
	}
	/**
	 * Constructor.
	 *
	 * @param voiceToolsEditor com.ibm.voicetools.ide.utilities.ToolsTextEditor to which this action pertains
	 * @param text String The name of the action to be displayed in the menu
	 * @param image ImageDescriptor The icon to use for the menu action
	 */
	public ToolsToggleLineNumberAction(
		ToolsTextEditor voiceToolsEditor,
		String text,
		ImageDescriptor image) {
		super(text, image);
		editor = voiceToolsEditor;
	}
	/**
	 * This is the method that is fired when the user clicks on the corresponding
	 * menu entry to this action.
	 */
	public void run() {
		// The toggle flips the flag, redraws the ruler and persists the new state in one step.
		editor.toggleLineNumbers();
	}
}
