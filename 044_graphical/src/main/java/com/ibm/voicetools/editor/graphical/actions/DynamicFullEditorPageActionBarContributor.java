/*
 * Acts as both the full editor action contributor and a per-page dynamic contributor. init keeps
 * the given action bars and fills their menu, toolbar and status line.
 */
package com.ibm.voicetools.editor.graphical.actions;

import com.ibm.voicetools.editor.multipage.IGenericDynamicPageActionContributor;

import org.eclipse.ui.IActionBars;

/**
 * Responsible for dynamically adding actions associated with any given
 * form page to the editor.
 *
 */
public class DynamicFullEditorPageActionBarContributor
	extends DynamicFullEditorActionBarContributor
	implements IGenericDynamicPageActionContributor {

	protected IActionBars fBars;

	public DynamicFullEditorPageActionBarContributor() {
		super();
	}
	public void init(IActionBars bars) {
		super.init(bars);
		// The bars are kept so getActionBars can hand them out later; it returns null before init
		// runs.
		fBars = bars;

		contributeToMenu(bars.getMenuManager());
		contributeToToolBar(bars.getToolBarManager());
		contributeToStatusLine(bars.getStatusLineManager());
	}
	public IActionBars getActionBars() {
		return fBars;
	}
}
