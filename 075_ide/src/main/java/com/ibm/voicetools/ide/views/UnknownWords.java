/*
 * Keeps one page per editor: doCreatePage asks the editor for an IUnknownWordsPage and returns
 * null when it has none, so the view shows the default message page. Only editors count as
 * important, so activating another view keeps the last editor's page, and the active editor when
 * the view opens is shown first.
 */
package com.ibm.voicetools.ide.views;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.MessagePage;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.PageBookView;

import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.ide.views.unknownwords.IUnknownWordsPage;

/**
 * The Unknown Words view: shows the IUnknownWordsPage of the active editor,
 * or a message when the editor has none.
 */
public class UnknownWords extends PageBookView {
	protected org.eclipse.ui.part.IPage createDefaultPage(PageBook book) {
		MessagePage page = new MessagePage();
		initPage(page);
		page.createControl(book);
		page.setMessage(VoiceToolkitPlugin.getResourceString("UnknownWords.noWords"));
		return page;
	}

	protected PageRec doCreatePage(IWorkbenchPart part) {
		Object adapter = part.getAdapter(IUnknownWordsPage.class);
		if (!(adapter instanceof IUnknownWordsPage))
			return null;
		IPageBookViewPage page = (IPageBookViewPage) adapter;
		initPage(page);
		page.createControl(getPageBook());
		return new PageRec(part, page);
	}

	protected void doDestroyPage(IWorkbenchPart part, PageRec rec) {
		rec.page.dispose();
		rec.dispose();
	}

	protected IWorkbenchPart getBootstrapPart() {
		// With no workbench page there is no editor to start from.
		return getSite().getPage() == null ? null : getSite().getPage().getActiveEditor();
	}

	protected boolean isImportant(IWorkbenchPart part) {
		return part instanceof IEditorPart;
	}
}
