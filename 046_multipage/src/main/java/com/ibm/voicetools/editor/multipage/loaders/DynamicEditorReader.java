package com.ibm.voicetools.editor.multipage.loaders;

import com.ibm.voicetools.editor.multipage.DynamicEditorContainer;
import com.ibm.voicetools.editor.multipage.DynamicGraphicalEditorPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.internal.registry.RegistryReader;

/**
 * Reads the dynamic editor pages registered at the dynamicEditorManager extension point and adds them to an editor
 * container.
 */
public class DynamicEditorReader extends RegistryReader {

	// Constants

	/**
	 * Extension point id
	 */
	public static final String PL_DYNAMIC_EDITOR_MANAGER = "dynamicEditorManager"; //$NON-NLS-1$

	/**
	 * Management section of XML file
	 */
	public static final String TAG_EDITOR_MANAGER_PAGE = "editorManagerPage"; //$NON-NLS-1$

	/**
	 * Identification tag within file
	 */
	public static final String ATT_EDITOR_MANAGER_PAGE_ID = "id"; //$NON-NLS-1$

	/**
	 * Dialog name
	 */
	public static final String ATT_EDITOR_MANAGER_PAGE_NAME = "name"; //$NON-NLS-1$

	/**
	 * Page label
	 */
	public static final String ATT_EDITOR_MANAGER_PAGE_LABEL = "label"; //$NON-NLS-1$

	/**
	 * Name of class to use
	 */
	public static final String ATT_EDITOR_MANAGER_PAGE_CLASS = "class"; //$NON-NLS-1$

	/**
	 * Name of contributor class to use
	 */
	public static final String ATT_EDITOR_MANAGER_PAGE_CONTRIBUTOR_CLASS = "contributorClass"; //$NON-NLS-1$

	/**
	 * Icon for this dialog
	 */
	public static final String ATT_EDITOR_MANAGER_PAGE_ICON = "icon"; //$NON-NLS-1$

	/**
	 * Name of the editor manager to which the editor (pages) will be added
	 */
	public static final String ATT_EDITOR_MANAGER_PAGE_MANAGERID = "editorManagerId"; //$NON-NLS-1$

	/**
	 * A null or empty id means every editorManagerPage element is accepted.
	 */
	protected String sTargetEditorManagerID;

	protected DynamicEditorContainer editorContainer;

	/* ------------------------------------------------------- */
	/* Constructor */
	/* ------------------------------------------------------- */

	//------------------------------------------------------------------
	/**
	 * Creates a reader for the given editor manager id; without an id all pages are loaded
	 */
	public DynamicEditorReader(String targetID) {
		super();
		this.sTargetEditorManagerID = targetID;
	}

	/**
	 * An empty string counts the same as null, so a container with the default "" id loads the
	 * pages of every manager.
	 */
	public boolean isTargetIdSet() {
		if (null == this.sTargetEditorManagerID)
			return false;
		if (this.sTargetEditorManagerID.equals(""))
			return false;

		return true;
	}

	//------------------------------------------------------------------
	/**
	 * Extract the contents of the config elements
	 * 
	 * @param element
	 *            extension point to read.
	 * @return true, if and only if the extension point was read.
	 */
	protected boolean readElement(IConfigurationElement element) {
		// True is returned for every editorManagerPage element, even one filtered out by manager
		// id, so RegistryReader treats it as recognised.
		if (element.getName().equals(TAG_EDITOR_MANAGER_PAGE)) {
			// check if we have an id here
			if ((!this.isTargetIdSet()) || this.sTargetEditorManagerID.equals(element.getAttribute(ATT_EDITOR_MANAGER_PAGE_MANAGERID))) {
				this.processManagerElement(element);

			}
			return true;
		}
		return false;
	}

	//------------------------------------------------------------------
	/**
	 * Process an element. Instantiates the editor class of the element and adds the editor together with the element
	 * to the editor container.
	 * 
	 * @param element
	 *            the element to process.
	 */
	protected void processManagerElement(IConfigurationElement element) {
		// Only id and class are required; if either is missing it is logged and the element is
		// skipped. The other attributes fall back to defaults.
		String sPageID = element.getAttribute(ATT_EDITOR_MANAGER_PAGE_ID);
		String sName = element.getAttribute(ATT_EDITOR_MANAGER_PAGE_NAME);
		String sLabel = element.getAttribute(ATT_EDITOR_MANAGER_PAGE_LABEL);
		String sClass = element.getAttribute(ATT_EDITOR_MANAGER_PAGE_CLASS);
		String sContributorClass = element.getAttribute(ATT_EDITOR_MANAGER_PAGE_CONTRIBUTOR_CLASS);
		String sIcon = element.getAttribute(ATT_EDITOR_MANAGER_PAGE_ICON);

		// check for required fields
		if (null == sPageID) {
			logMissingAttribute(element, ATT_EDITOR_MANAGER_PAGE_ID);
			return;
		}

		// check for optional fields
		if (null == sName)
			sName = ""; //$NON-NLS-1$
		if (null == sLabel)
			sLabel = ""; //$NON-NLS-1$

		if (null == sClass) {
			logMissingAttribute(element, ATT_EDITOR_MANAGER_PAGE_CLASS);
			return;
		}
		if (null == sContributorClass) {
			sContributorClass = "org.eclipse.ui.part.EditorActionBarContributor"; //$NON-NLS-1$
		}
		if (null == sIcon) {
			sIcon = ""; //$NON-NLS-1$
		}

		// try to instantiate the editor
		IEditorPart ep = null;
		Object oEditor = null;
		try {
			// A new editor instance is created for each matching element on each load. A
			// CoreException is printed and the page skipped.
			oEditor = element.createExecutableExtension("class"); //$NON-NLS-1$
		} catch (CoreException e) {
			e.printStackTrace();
			return;
		}

		if (null == oEditor) {
			return;
		}
		// An object that is not an IEditorPart is dropped without logging.
		if (!(oEditor instanceof IEditorPart)) {
			return;
		}

		// The element is stored beside the editor so the container can later read its
		// contributorClass attribute at the same position.
		ep = (IEditorPart) oEditor;

		// save the editor
		getEditorContainer().add(ep, element);

	}

	//------------------------------------------------------------------
	/**
	 * Load the dynamic editors
	 */
	public void loadDynamicEditors(IExtensionRegistry extensionRegistry) {
		// This reads the dynamicEditorManager extension point declared by this plugin's own
		// bundle, so the plugin instance must already exist.
		readRegistry(extensionRegistry, DynamicGraphicalEditorPlugin.getDefault().getBundle().getSymbolicName(), PL_DYNAMIC_EDITOR_MANAGER);
	}

	/**
	 * Accessor for the sTargetEditorManagerID property
	 */
	public String getTargetEditorManagerID() {
		return sTargetEditorManagerID;
	}

	/**
	 * Setter for the sTargetEditorManagerID property
	 */
	public void setTargetEditorManagerID(String sTargetEditorManagerID) {
		// A new id only affects reads made after this call.
		this.sTargetEditorManagerID = sTargetEditorManagerID;
	}

	/**
	 * Gets the editorContainer (DynamicEditorContainer) value.
	 * 
	 * @return The editorContainer
	 * @see #setEditorContainer
	 */
	public DynamicEditorContainer getEditorContainer() {
		// Without setEditorContainer, pages go into a lazily created private container rather than
		// the caller's.
		if (null == this.editorContainer)
			this.editorContainer = new DynamicEditorContainer();
		return editorContainer;
	}

	/**
	 * Sets the editorContainer (DynamicEditorContainer) value.
	 * 
	 * @param editorContainer
	 *            The new value for the property.
	 * @see #getEditorContainer
	 */
	public void setEditorContainer(DynamicEditorContainer editorContainer) {
		this.editorContainer = editorContainer;
	}

} // end of class DynamicEditorReader
