/*
 * Supplies a JFace tree viewer with the workspace resource hierarchy: the workspace root yields
 * its projects as top-level elements, projects and folders yield their members as children, and
 * any resource reports its parent. Failed lookups are swallowed, so the viewer simply sees no
 * children.
 */
package com.ibm.voicetools.debug.vxml.ui.launcher;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TreeContentProvider implements ITreeContentProvider {
	/**
	 * @see ITreeContentProvider#getChildren(Object)
	 */
	public Object[] getChildren(Object parentElement) {
		// Only projects and folders are expanded; files and other inputs fall through to null, as
		// does a members() call that throws, for example on a closed project.
		try {
			if (parentElement instanceof IProject) {
				return ((IProject) parentElement).members();
			} else if (parentElement instanceof IFolder) {
				return ((IFolder) parentElement).members();
			}
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * @see ITreeContentProvider#getParent(Object)
	 */
	public Object getParent(Object element) {
		if (element instanceof IResource) {
			return ((IResource) element).getParent();
		}
		return null;
	}
	/**
	 * @see ITreeContentProvider#hasChildren(Object)
	 */
	public boolean hasChildren(Object element) {
		try {
			if (element instanceof IProject) {
				// Uses the member count, so an empty folder shows no expand arrow; errors count as
				// no children.
				return ((IProject) element).members().length>0;
			} else if (element instanceof IFolder) {
				return ((IFolder) element).members().length>0;
			}
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * @see ITreeContentProvider#getElements(Object)
	 */
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof IWorkspaceRoot) {
			return ((IWorkspaceRoot) inputElement).getProjects();
		}
		return null;
	}
	/**
	 * @see ITreeContentProvider#dispose()
	 */
	public void dispose() {
	}
	/**
	 * @see ITreeContentProvider#inputChanged(Viewer, Object, Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
