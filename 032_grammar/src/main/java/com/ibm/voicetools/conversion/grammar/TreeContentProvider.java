/*
 * Feeds a JFace tree viewer with workspace resources. The input's members are the top elements, a
 * container's members are its children, and anything else has none. hasChildren decides by
 * fetching the children.
 */
package com.ibm.voicetools.conversion.grammar;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Workspace tree: the children of a project or folder are its members.
 */
public class TreeContentProvider implements ITreeContentProvider {

	public Object[] getChildren(Object element) {
		if (element instanceof IContainer) {
			try {
				return ((IContainer) element).members();
			} catch (CoreException e) {
			}
		}
		return new Object[0];
	}

	public Object getParent(Object element) {
		// The cast is unchecked, so every element must be an IResource.
		return ((IResource) element).getParent();
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}

	public Object[] getElements(Object input) {
		return getChildren(input);
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
