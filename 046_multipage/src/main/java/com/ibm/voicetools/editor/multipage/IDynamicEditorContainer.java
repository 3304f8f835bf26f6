package com.ibm.voicetools.editor.multipage;

import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.IEditorPart;

/**
 * Editors, configuration elements and contributors are kept as lists that share positions.
 * loadEditors fills the first two, and loadContributors builds the third from the configuration
 * elements, so it belongs after loadEditors.
 */
public interface IDynamicEditorContainer {

	/**
	 * add to both lists, editors and configuration elements at the same time.
	 * Dialog section position equals List position.
	 * 
	 * @param ep
	 * @param ce
	 */
	public void add(IEditorPart ep, IConfigurationElement ce);

	/**
	 * Gets the dynamicEditors property (List<IEditorPart>) value.
	 * 
	 * @return The dynamicEditors property value.
	 */
	public java.util.List getEditors();

	/**
	 * Gets the dynamicContributors (List<IEditorActionBarContributor>) value.
	 * 
	 * @return The dynamicContributors
	 */
	public java.util.List getContributors();

	/**
	 * Gets the configuration elements (List<IConfigurationElement>) of the editors.
	 * 
	 * @return The configuration elements
	 */
	public java.util.List getConfigurationElements();

	/**
	 * load the dynamic editors
	 */
	public void loadEditors();

	/**
	 * load the dynamic editor contributors
	 */
	public void loadContributors(IDynamicMultipageEditorActionBarContributor contr);

	/**
	 * getter for targetID - used to associate an extension point with managers
	 */
	public java.lang.String getTargetID();
}
