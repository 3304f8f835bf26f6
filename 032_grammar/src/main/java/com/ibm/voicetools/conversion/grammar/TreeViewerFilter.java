/*
 * Narrows a workspace tree to .jsgf files and the containers holding one somewhere below them.
 * Each select call walks the container's members recursively. Folders under the target directory
 * named in the messages are hidden, with everything inside them.
 */
package com.ibm.voicetools.conversion.grammar;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Shows the .jsgf files and the projects and folders holding them; the conversion target folder
 * is hidden.
 */
public class TreeViewerFilter extends ViewerFilter {
	String targetDir = Messages.getString("GrammarConversionWizardPage4.targetdirectory");

	public boolean select(Viewer viewer, Object parent, Object element) {
		return contains((IResource) element);
	}

	private boolean contains(IResource resource) {
		// The extension is compared ignoring case, so a.JSGF passes; a file with no extension has
		// a null extension and fails.
		if (resource instanceof IFile)
			return "jsgf".equalsIgnoreCase(resource.getFileExtension());
		// segment(0) is the project's top-level folder, so the target folder and every folder
		// beneath it are hidden.
		if (resource instanceof IFolder && resource.getProjectRelativePath().segment(0).equals(targetDir))
			return false;
		try {
			// Only containers reach this cast, since every non-file resource is a container.
			IResource[] list = ((IContainer) resource).members();
			for (int i = 0; i < list.length; i++)
				if (contains(list[i]))
					return true;
		} catch (CoreException e) {
		}
		return false;
	}
}
