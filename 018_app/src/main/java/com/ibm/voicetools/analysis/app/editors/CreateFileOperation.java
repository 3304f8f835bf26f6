/*
 * Workspace operation that creates the given file and then has the editor save into it. The file
 * is created from a one-element byte array with force set, then doSave is called with the same
 * monitor and file, so the file exists before the save writes to it.
 */
package com.ibm.voicetools.analysis.app.editors;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class CreateFileOperation extends WorkspaceModifyOperation
{
	private final IFile file;
	private final LogEditor editor;

	CreateFileOperation(LogEditor editor, IFile file)
	{
		this.editor = editor;
		this.file = file;
	}

	public void execute(IProgressMonitor monitor) throws CoreException
	{
		byte[] b = {0};
		InputStream source = new ByteArrayInputStream(b);
		file.create(source, true, monitor);
		editor.doSave(monitor,file);
	} 
}
