package com.ibm.voicetools.callflow.designer;

import static org.junit.Assert.assertEquals;

import com.ibm.voicetools.callflow.designer.model.Start;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.junit.Test;

public class LogicEditorOutlineTest {

	/** The editor's outline page lists the flow's elements and follows elements added and removed (needs an X display). */
	@Test(timeout = 60000)
	public void outlineFollowsTheFlow() {
		Shell shell = new Shell(Display.getDefault());
		try {
			LogicEditor editor = new LogicEditor();
			IContentOutlinePage page = (IContentOutlinePage) editor.getAdapter(IContentOutlinePage.class);
			page.createControl(shell);
			Tree tree = (Tree) page.getControl();
			Start start = new Start();
			editor.getLogicDiagram().addChild(start);
			assertEquals(1, tree.getItemCount());
			assertEquals(start.toString(), tree.getItem(0).getText());
			editor.getLogicDiagram().removeChild(start);
			assertEquals(0, tree.getItemCount());
		} finally {
			shell.getDisplay().dispose(); // a later test makes its display on its own thread
		}
	}
}
