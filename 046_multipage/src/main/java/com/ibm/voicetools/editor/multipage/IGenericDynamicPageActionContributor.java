package com.ibm.voicetools.editor.multipage;

import org.eclipse.ui.IActionBars;

/**
 * The action contributor of one page of a dynamic multipage editor.
 */
public interface IGenericDynamicPageActionContributor {

	public void init(IActionBars bars);

	public IActionBars getActionBars();
}
