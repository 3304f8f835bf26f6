package com.ibm.voicetools.editor.multipage;

import com.ibm.voicetools.editor.multipage.loaders.DynamicEditorReader;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;

/**
 * Holds the dynamic editors, their configuration elements and their contributors.
 */
public class DynamicEditorContainer implements IDynamicEditorContainer {
	/**
	 * List of IEditorParts
	 */
	List lstEditors = new ArrayList(3);

	/**
	 * List of objects
	 */
	List lstContributors = new ArrayList(3);

	/**
	 * List of IConfigurationElements
	 */
	List configurationElements = new ArrayList(3);

	/**
	 * flag indicating the contributors have been loaded already
	 */
	boolean contributorsLoaded = false;

	// id of the editor manager whose pages are read from the registry
	protected String targetID = ""; //$NON-NLS-1$

	/**
	 * Creates a container without a target id.
	 */
	public DynamicEditorContainer() {
		super();
	}

	/**
	 * Creates a container for the given target id.
	 */
	public DynamicEditorContainer(String targetID) {
		super();
		// A null or empty id makes the reader accept the pages of every editor manager, not just
		// one.
		this.targetID = targetID;
	}

	/**
	 * Gets the dynamicEditors property (List) value.
	 * 
	 * @return The dynamicEditors property value.
	 */
	public List getEditors() {
		return lstEditors;
	}

	/**
	 * load the dynamic editors
	 */
	public void loadEditors() {
		// The reader is built with the current id, so setTargetID must be called before this to
		// change which pages are loaded.
		DynamicEditorReader reader = new DynamicEditorReader(getTargetID());

		// tell the reader where to save the dynamic editors
		reader.setEditorContainer(this);

		// Each matching page is appended through add(); nothing clears the lists first, so a
		// second call appends the pages again.
		reader.loadDynamicEditors(Platform.getExtensionRegistry());
	}

	/**
	 * load the dynamic editor contributors
	 */
	public void loadContributors(IDynamicMultipageEditorActionBarContributor contr) {
		// The flag is per container, so contributors are built once; configuration elements added
		// after the first call never get a contributor entry.
		if (contributorsLoaded) {
			return;
		}

		// indicate the contributors have been loaded already
		// so we don't try to load twice when more than one
		// graphical multipage editor is opened simultaneously
		contributorsLoaded = true;

		IEditorActionBarContributor ibc = null;
		IConfigurationElement ice = null;
		Object oContributor = null;

		String contributorClassName;

		// look through all the configuration elements
		// looking for contributors specified in extension points
		for (int i = 0; i < configurationElements.size(); i++) {
			// get a contributor class out of the registered dynamic editors
			oContributor = configurationElements.get(i);
			if (!(oContributor instanceof IConfigurationElement)) {
				// A null entry still marks this position in the contributors list.
				lstContributors.add(null);
				continue;
			}
			ice = (IConfigurationElement) oContributor;

			// get the contributor class name
			contributorClassName = ice.getAttribute(DynamicEditorReader.ATT_EDITOR_MANAGER_PAGE_CONTRIBUTOR_CLASS);

			if (null == contributorClassName) {
				// A page without a contributor class falls back to the default contributor class,
				// so such pages can share one instance looked up by that name.
				contributorClassName = "org.eclipse.ui.part.EditorActionBarContributor"; //$NON-NLS-1$
			}

			// look through the contributors we know about
			ibc = contr.getContributorByClassName(contributorClassName);

			// if couldn't find it then try to create it
			if (null == ibc) {
				oContributor = null;

				// try to instantiate it
				try {
					// This instantiates the class named in the element's contributorClass
					// attribute. If that fails, the exception is printed and this element gets a
					// null contributor entry.
					oContributor = ice.createExecutableExtension("contributorClass"); //$NON-NLS-1$
				} catch (CoreException e) {
					e.printStackTrace();
				}

				// The null entry also goes to the contributor, so its init flags keep the page
				// indices too.
				if (!(oContributor instanceof IEditorActionBarContributor)) {
					contr.addContributor(null);
					lstContributors.add(null);
					continue;
				}
				// Registering the new instance lets later elements naming the same class reuse it
				// instead of creating another.
				ibc = (IEditorActionBarContributor) oContributor;

				// tell the dynamic contributor container about the new contributor
				contr.addContributor(ibc);
			}

			// if we got it add it to the collection for this editor
			lstContributors.add(ibc);
		}
	}

	/**
	 * Gets the target id.
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getTargetID() {
		return targetID;
	}

	/**
	 * Sets the target id.
	 * 
	 * @param newTargetID
	 *            The new value for the property.
	 */
	public void setTargetID(java.lang.String newTargetID) {
		targetID = newTargetID;
	}

	/**
	 * Gets the dynamicContributors (List<IEditorActionBarContributor>) value.
	 * 
	 * @return The dynamicContributors
	 */
	public List getContributors() {
		return lstContributors;
	}

	/**
	 * Adds an editor and its configuration element at the same list position.
	 * 
	 * @param ep
	 *            the editor
	 * @param ce
	 *            the configuration element of the editor
	 */
	public void add(IEditorPart ep, IConfigurationElement ce) {
		// Both lists grow together, so one index refers to the same page in each.
		lstEditors.add(ep);
		configurationElements.add(ce);
	}

	/**
	 * Gets the configurationElements (List) value.
	 * 
	 * @return The configurationElements
	 */
	public List getConfigurationElements() {
		return configurationElements;
	}
}
