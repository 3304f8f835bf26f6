package com.ibm.voicetools.grammar.editor.srgxml.wizards.newfile;

import com.ibm.voicetools.editor.jsv.wizards.newfile.VoiceFileCreationPage;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

/**
 * The new-file page the SRGS XML page builds on: the voice editors' page with its editorUnique
 * hooks.
 */
public class FileCreationPage extends VoiceFileCreationPage {
	public FileCreationPage(String pageName, IWorkbench workbench, IStructuredSelection selection) {
		super(pageName, workbench, selection);
	}

	public FileCreationPage(String pageName, IWorkbench workbench, IStructuredSelection selection, int mode) {
		super(pageName, workbench, selection, mode);
	}
}
