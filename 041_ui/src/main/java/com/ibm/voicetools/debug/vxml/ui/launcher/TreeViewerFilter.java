/*
 * Narrows the resource tree to VoiceXML files: a file passes if its extension matches an allowed
 * one ignoring case, and a project or folder passes only if such a file exists somewhere beneath
 * it, found by recursing through members.
 */
package com.ibm.voicetools.debug.vxml.ui.launcher;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class TreeViewerFilter extends ViewerFilter {
	/**
	 * Matched with compareToIgnoreCase, so "page.VXML" and "page.vxm" both pass.
	 */
	String[] allowableExtensions = {"vxm", "vxml"};
	/**
	 * @see ViewerFilter#select(Viewer, Object, Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// The cast assumes the viewer only holds workspace resources.
		IResource theResource = (IResource)element;
		if (theResource instanceof IFile) {
			String extension = ((IFile)theResource).getFileExtension();
			for(int i = 0; i < allowableExtensions.length; i++){
				if(extension != null && extension.compareToIgnoreCase(allowableExtensions[i]) == 0){
					return true;
				}
			}
			return false;
		} else if (theResource instanceof IProject) {
			return containsTargetFiletype(theResource) ? true : false;
		} else if (theResource instanceof IFolder) {
			return containsTargetFiletype(theResource) ? true : false;
		} else {
			return false;
		}
	}
	/**
	 * Searches underneath the given element to determine whether or not 
	 * there is a file with one of the allowed extensions.
	 */
	protected boolean containsTargetFiletype(Object element) {
		try {
			if (element instanceof IProject) {
				IResource[] members = ((IProject)element).members();
				for(int i=0;i<members.length;i++){
					// Stops at the first match; each recursive call has its own try block, so one
					// failing member yields false and the loop goes on.
					if (containsTargetFiletype(members[i])){
						return true;
					}
				}
				return false;
			} else if (element instanceof IFolder) {
				IResource[] members = ((IFolder)element).members();
				for(int i=0;i<members.length;i++){
					if (containsTargetFiletype(members[i])){
						return true;
					}
				}
				return false;
			} else if (element instanceof IFile) {
				for(int i = 0; i < allowableExtensions.length; i++){
					// A file with no extension makes getFileExtension return null; the resulting
					// exception is caught below and the file counts as not matching.
					if(((IFile)element).getFileExtension().compareToIgnoreCase(allowableExtensions[i]) == 0){
						return true;
					}
				}	
				return false;
			}
		} catch (Exception e) {
		}
		return false;
	}	
}
