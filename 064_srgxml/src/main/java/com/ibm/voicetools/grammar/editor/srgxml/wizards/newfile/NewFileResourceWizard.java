package com.ibm.voicetools.grammar.editor.srgxml.wizards.newfile;

import com.ibm.voicetools.editor.jsv.wizards.newfile.VoiceNewFileResourceWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The new-file wizard the SRGS XML wizard builds on: the voice editors' wizard, plus the file it
 * created.
 */
public class NewFileResourceWizard extends VoiceNewFileResourceWizard {
	protected IFile file;

	/** The page image is this plug-in's icon. */
	protected void initializeDefaultPageImageDescriptor() {
		setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ibm.voicetools.grammar.editor.srgxml", editorUniqueGetIcon())); //$NON-NLS-1$
	}
}
