package com.ibm.voicetools.lexicon;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * File > New > Pronunciation: chooses the kind of pronunciation (pool or
 * exception dictionary) and opens the pronunciation composer.
 */
public class LexiconWizard extends Wizard implements INewWizard {
	private LexiconWizardPage page;

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle(LexiconManager.getResourceString("LexiconWizard.title"));
	}

	public void addPages() {
		page = new LexiconWizardPage("Pronunciation", LexiconManager.getResourceString("LexiconWizard.title"), null);
		addPage(page);
	}

	public boolean performFinish() {
		return page.finish();
	}
}
