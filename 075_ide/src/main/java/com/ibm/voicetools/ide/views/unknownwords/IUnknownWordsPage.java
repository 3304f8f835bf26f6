package com.ibm.voicetools.ide.views.unknownwords;

import org.eclipse.ui.part.IPageBookViewPage;

/**
 * The page an editor shows in the Unknown Words view (the view asks the
 * editor for it with getAdapter(IUnknownWordsPage.class)): the words of the
 * editor that the speech engine does not know.
 */
public interface IUnknownWordsPage extends IPageBookViewPage {
	/** Sets the unknown words shown by the page. */
	public void setInput(Object unknownWordsContent);
}
