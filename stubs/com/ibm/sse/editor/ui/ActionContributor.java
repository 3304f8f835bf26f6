/* Stand-in for the maker's structured-editor framework (no registry serves it): the action bar contributor of the structured text editors. */
package com.ibm.sse.editor.ui;

import com.ibm.sse.editor.ISourceViewerActionBarContributor;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.editors.text.TextEditorActionContributor;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;

public class ActionContributor extends TextEditorActionContributor implements ISourceViewerActionBarContributor {

	private boolean viewerSpecific = true;
	private IEditorPart editor;

	public void setActiveEditor(IEditorPart part) {
		editor = part;
		super.setActiveEditor(part);
		if (getActionBars() != null && part instanceof ITextEditor) {
			ITextEditor text = (ITextEditor) part;
			getActionBars().setGlobalActionHandler(ITextEditorActionDefinitionIds.CONTENT_ASSIST_PROPOSALS,
					viewerSpecific ? text.getAction("ContentAssistProposal") : null);
		}
	}

	public void setViewerSpecificContributionsEnabled(boolean enabled) {
		viewerSpecific = enabled;
		setActiveEditor(editor);
	}
}
