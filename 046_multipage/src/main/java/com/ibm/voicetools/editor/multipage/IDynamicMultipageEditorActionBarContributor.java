/*
 * Lists the action-bar contributor operations of a multipage editor;
 * DynamicEditorContainer.loadContributors looks contributors up by class name and registers new
 * ones here.
 */
package com.ibm.voicetools.editor.multipage;

import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.part.MultiPageEditorPart;

public interface IDynamicMultipageEditorActionBarContributor {

	public void loadContributors();

	public void initContributors();

	/**
	 * Sets or clears the active editor of the contributor.
	 */
	public void setMultiPageEditor(MultiPageEditorPart xedImpl);

	/**
	 * A null result makes the container try to create the contributor.
	 */
	public IEditorActionBarContributor getContributorByClassName(String string);

	/**
	 * The container passes null when a page's contributor can't be created.
	 */
	public void addContributor(IEditorActionBarContributor contributor);

}
