package com.ibm.voicetools.grammar.editor.srgxml.wizards.newfile;

import com.ibm.voicetools.editor.jsv.wizards.newfile.VoiceNewFileResourceWizard;

import org.eclipse.core.resources.IFile;

/**
 * The new-file wizard the SRGS XML wizard builds on: the voice editors' wizard, plus the file it
 * created.
 */
public class NewFileResourceWizard extends VoiceNewFileResourceWizard {
	protected IFile file;
}
