/*
 * Decides which workspace resources a tree viewer shows. Files pass only when their extension
 * matches an allowed one, ignoring case. Projects and folders pass only when
 * containsTargetFiletype finds such a file somewhere beneath them, recursing through members().
 * Folders whose path text contains the target-directory string are hidden before that search.
 */
package com.ibm.voicetools.conversion.vxml;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Shows only .vxm, .vxml, .jsv and .jsp files and the projects and folders
 * containing them; the conversion target folder is hidden.
 */
public class TreeViewerFilter  extends ViewerFilter{
	
	String[] allowableExtensions = {"vxm","vxml","jsv","jsp"};//$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	String VXML2TargetDir = Messages.getString("VXMLConversionWizardPage3.targetdirectory"); //$NON-NLS-1$
	public TreeViewerFilter() {
		super();
	}

	public boolean select(Viewer viewer, Object parent, Object element) {
		// Every element must be an IResource; anything else throws ClassCastException here.
		IResource resource = (IResource) element;
		
		if (resource instanceof IFile) {
			for (int j = 0; j < allowableExtensions.length; j++) {
				// A file with no extension is rejected on the first pass of the loop, so for
				// example "README" is hidden.
				if (((IFile) resource).getFileExtension() == null){
					return false;
				}
				if (((IFile) resource).getFileExtension().compareToIgnoreCase(allowableExtensions[j]) == 0) {			
					return true;		
				}
			}
			return false;
		}
		else if (resource instanceof IProject){
			if(containsTargetFiletype((Object) resource)) return true;

		}
		else if (resource instanceof IFolder){
						
			String destinationDir = ((IFolder)resource).toString();
			// This is a substring test on the folder's full path text, so a folder nested below
			// the target folder also contains that text and is hidden too.
			if (destinationDir.indexOf(VXML2TargetDir) != -1) {
				return false;
			}
			
			if(containsTargetFiletype((Object) resource)) return true;

		}
		return false;
	}

	/**
	 * The search is depth-first and returns true at the first matching file. Each level has its
	 * own try, so an exception from members() or from a file without an extension gives false for
	 * that resource only, and its siblings are still searched.
	 */
	protected boolean containsTargetFiletype(Object element) {
		try {
			if (element instanceof IProject) {

				IResource[] list = ((IProject) element).members();
				for (int i = 0; i < list.length; i++) {
					if (containsTargetFiletype(list[i])) {
						return true;
					}
				}

				return false;
			} 
			else if (element instanceof IFolder) { 
				IResource[] list = ((IFolder) element).members();
				for (int i = 0; i < list.length; i++) {
					if (containsTargetFiletype(list[i])) {
						return true;
					}
				}
				return false;
			} else if (element instanceof IFile) {
				for (int j = 0; j < allowableExtensions.length; j++) {
					if (((IFile) element).getFileExtension().compareToIgnoreCase(allowableExtensions[j]) == 0) {
						return true;
					}
				}
				return false;
			}
		} 
		catch (Exception e) {
			return false;
		}
		return false;
	}
}
