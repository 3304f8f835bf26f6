package com.ibm.voicetools.audiomanager;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;

import com.ibm.voicetools.ide.Log;

/**
 * Navigator popup action on a prompt manifest (AudioPrompt.vap): shows it in
 * the prompt view, opening the view when it is not open yet.
 */
public class LaunchPromptManager implements IObjectActionDelegate {
	/** Set while the prompt view is opened from the navigator, with PromptView.file chosen here. */
	public static boolean fromNavigator = false;
	/** Set once the prompt view has filled its table. */
	public static boolean toolStarted = false;

	private IWorkbenchPart part;
	private IFile selected;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		part = targetPart;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		selected = null;
		if (selection instanceof IStructuredSelection
				&& ((IStructuredSelection) selection).getFirstElement() instanceof IFile)
			selected = (IFile) ((IStructuredSelection) selection).getFirstElement();
	}

	public void run(IAction action) {
		if (selected == null || part == null)
			return;
		PromptView.file = selected;
		fromNavigator = true;
		if (toolStarted) {
			PromptView.populateTheTable();
		}
		try {
			part.getSite().getPage().showView("com.ibm.voicetools.audiomanager.PromptView");
		} catch (PartInitException e) {
			Log.log(this, e);
		}
	}
}
