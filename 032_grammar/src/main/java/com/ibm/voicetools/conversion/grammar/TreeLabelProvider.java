/*
 * Labels workspace resources in a tree by their name, with the workbench's shared project, folder
 * or file image chosen by resource type.
 */
package com.ibm.voicetools.conversion.grammar;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Names of the workspace resources in the tree, with the workbench's project, folder and file icons.
 */
public class TreeLabelProvider extends LabelProvider {

	public Image getImage(Object obj) {
		// A resource of another kind, such as the workspace root, gets no key and falls back to
		// LabelProvider's image, which is null.
		String key = obj instanceof IProject ? ISharedImages.IMG_OBJ_PROJECT
				: obj instanceof IFolder ? ISharedImages.IMG_OBJ_FOLDER
				: obj instanceof IFile ? ISharedImages.IMG_OBJ_FILE : null;
		return key == null ? super.getImage(obj) : PlatformUI.getWorkbench().getSharedImages().getImage(key);
	}

	public String getText(Object obj) {
		// The cast is unchecked, so every element must be an IResource.
		return ((IResource) obj).getName();
	}
}
