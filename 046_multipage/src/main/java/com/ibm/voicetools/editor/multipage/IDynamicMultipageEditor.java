package com.ibm.voicetools.editor.multipage;

import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IDynamicEditorSynchronizer;

import org.eclipse.ui.IEditorPart;

/**
 * A multipage editor whose pages are loaded from the dynamicEditorManager extensions.
 */
public interface IDynamicMultipageEditor {

	public IDynamicEditorSynchronizer getEditorSynchronizer();

	public int getEditorIndex(IEditorPart editor);

	/** The editor of the page that is showing, or null. */
	public IEditorPart getActiveEditorPage();
}
