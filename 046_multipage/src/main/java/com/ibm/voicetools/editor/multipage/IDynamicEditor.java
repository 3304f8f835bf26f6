package com.ibm.voicetools.editor.multipage;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.part.MultiPageEditorPart;

/**
 * An editor that can be placed as a page into a multi page editor.
 */
public interface IDynamicEditor {
	// definitions for the saveAsFormat() method
	public static final String FORMAT_TEXT = "TEXT";

	/**
	 * These are plain string values, so implementations and callers must match them exactly,
	 * including case.
	 */
	public static final String FORMAT_BINARY = "BINARY";

	public static final String FORMAT_XML = "XML";

	/**
	 * Asks this part to save its contents in the specified format. Subclasses must override this method to implement
	 * the open-save-close lifecycle for the current editor input. For greater details see
	 * <code>IEditorPart.doSave(IProgressMonitor)</code>
	 * 
	 * @see IEditorPart
	 */
	public boolean saveAsFormat(IProgressMonitor aProgressMonitor, String aFormat, boolean bForceSaveAs);

	/**
	 * This method returns the "Default" save format for the current editor. Either FORMAT_TEXT, FORMAT_BINARY, or
	 * FORMAT_XML
	 */
	public String getDefaultSaveFormat();

	/**
	 * This method is used to set the multi page editor containing the Editor
	 */
	public void setMultiPageEditor(MultiPageEditorPart editor);

	/**
	 * This method returns the "MultiPage" editor containing the Editor
	 */
	public MultiPageEditorPart getMultiPageEditor();

	/**
	 * This method returns the "Page Name" under which this editor is shown in the multi page editor
	 */
	public String getPageName();
}
