/*
 * Lets the user pick workspace files for conversion in a checkbox tree rooted at the workspace,
 * and keeps the check marks on folders and projects in step with the files beneath them. Checking
 * an element checks its ancestors, and checking a folder or project also checks its whole subtree.
 * Unchecking walks upward and clears each ancestor whose parent no longer holds a checked element.
 * createVectorOfSelections copies the checked files into selections, which getVector hands out.
 * That method and canFlipToNextPage both read the viewer, so createControl must run first.
 */
package com.ibm.voicetools.conversion.vxml;

import com.ibm.voicetools.debug.vxml.ui.launcher.TreeContentProvider;

import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.help.WorkbenchHelp;

public class VXMLConversionWizardPage2 extends WizardPage {
	private VXMLConversionWizard conversionWizard;

	/**
	 * Filled only by createVectorOfSelections and holds only IFile elements; getVector returns
	 * this same vector, not a copy.
	 */
	public Vector selections = new Vector();

	int elementToRemove = 0;

	/**
	 * Static, so all instances of this page share it; each createTree call replaces it with the
	 * newest viewer, which every method then uses.
	 */
	private static CheckboxTreeViewer treeViewer;

	private TreeContentProvider treeContentProvider;

	public VXMLConversionWizardPage2(
		String pageName,
		String title,
		ImageDescriptor titleImage,
		VXMLConversionWizard conversionWizard) {
		super(pageName, title, titleImage);
		this.conversionWizard = conversionWizard;
		// Starts incomplete; only the check listener, through isPageComplete, changes this flag.
		setPageComplete(false);

	}

	/**
	* Creates the top level control for this dialog page under the given parent
	* composite.
	*
	* @param parent the parent composite
	*/
	public void createControl(Composite parent) {

		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.sed.editor.doc.conversionvxml_selection");

		// create the top level composite for this dialog page
		GridLayout topLevelLayout = new GridLayout(1, true);

		Group group =
			createGroup(
				parent,
				Messages.getString("VXMLConversionWizardPage2.grouplabel"));
		group.setLayout(topLevelLayout);

		// application files
		createLabel(group, Messages.getString("VXMLConversionWizardPage2.instructions"));
		createTree(group);
		setControl(group);

	}

	private Group createGroup(Composite parent, String text) {
		Group group = new Group(parent, SWT.NONE);
		// Add the widgets to the group
		group.setLayout(new GridLayout());
		group.setText(text);
		group.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		return group;
	}

	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.WRAP);
		label.setText(text);
		GridData gridData =
			new GridData(GridData.FILL_BOTH);
		// A zero width hint with FILL_BOTH lets the wrapping label take the width the layout gives
		// instead of widening the dialog to fit its text on one line.
		gridData.widthHint = 0;
		label.setLayoutData(gridData);
		return label;
	}

	private Control createTree(Composite parent) {

		treeViewer = new CheckboxTreeViewer(parent);
		treeContentProvider = new TreeContentProvider();
		try {
			ResourcesPlugin.getWorkspace().getRoot().getProjects();
			GridData gd =
				new GridData(GridData.FILL_BOTH);
			gd.heightHint = 0;

			treeViewer.setContentProvider(treeContentProvider);
			treeViewer.setLabelProvider(new TreeLabelProvider());
			// An empty tree after setInput means nothing at the top level passed this filter,
			// which triggers the placeholder below.
			treeViewer.addFilter(new TreeViewerFilter());
			treeViewer.setUseHashlookup(true);
			treeViewer.setInput(
				ResourcesPlugin.getWorkspace().getRoot());
			treeViewer.getTree().setLayoutData(gd);
		} catch (Exception e) {
		}

		treeViewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {

				Object object = event.getElement();
				// Folders and projects cascade to their subtree, while files only affect their
				// ancestors.
				if ((object instanceof IFolder) || (object instanceof IProject)) {
					if (event.getChecked()) {

						if (object instanceof IFolder) {
							// A project has no ancestors to mark, so only a folder needs its
							// parents checked.
							checkAppropriateItems(object);
						}
						// -1 expands every level, so every descendant is shown when the subtree is
						// checked next.
						treeViewer.expandToLevel(object, -1);
						treeViewer.setSubtreeChecked(object, true);
					} else if (!event.getChecked()) {

						if (object instanceof IFolder) {

							String objectName =
								((IFolder) object).getParent().toString();

							// True when any checked element still shares this folder's parent,
							// that is, a checked sibling; only when none remains are the ancestors
							// cleared.
							boolean booMoreChecked = areItemsChecked(objectName);
							IContainer container = ((IFolder) object).getParent();
							if (!booMoreChecked) {
								unCheckAppropriateItems(
									container,
									booMoreChecked);
							}

						}
						treeViewer.collapseToLevel(object, -1);
						treeViewer.setSubtreeChecked(object, false);

					}
					// Completion follows only the element just toggled: a folder or project event
					// makes the page incomplete, whatever files remain checked.
					isPageComplete(object);
				} else if (object instanceof IFile) {
					if (event.getChecked()) {
						// Checking a single file marks each folder above it and its project, but
						// not its siblings.
						checkAppropriateItems(object);
					} else if (!event.getChecked()) {

						
						String objectName =
							((IFile) object).getParent().toString();

						// Example: unchecking p/a/x.vxml with no other checked element in a
						// unchecks a; the climb then reaches p, and p is unchecked too if no
						// checked element lies directly under it.
						boolean booMoreChecked = areItemsChecked(objectName);
						IContainer container = ((IFile) object).getParent();
						if (!booMoreChecked) {
							unCheckAppropriateItems(container, booMoreChecked);

							// Climbs one level per pass and re-tests each ancestor's parent until
							// the project is reached; unCheckAppropriateItems can stop early, so
							// this loop gives each higher level its own test.
							while (!(container instanceof IProject)) {

								objectName =
									container.getParent().toString();

								booMoreChecked = areItemsChecked(objectName);
								container = container.getParent();

								if (!booMoreChecked) {

									unCheckAppropriateItems(
										container,
										booMoreChecked);

								}
							}
						}
					}

					// Any file event, checked or unchecked, marks the page complete.
					isPageComplete(object);
				}
			}

		});

		// show a placeholder entry when there is nothing to select
		if (treeViewer.getTree().getItemCount() == 0) {
			treeViewer.getTree().setBackground(
				Display.getCurrent().getSystemColor(
					SWT.COLOR_GRAY));
			// The item is added straight to the SWT tree, bypassing the content provider, so no
			// workspace element stands behind it.
			TreeItem item =
				new TreeItem(treeViewer.getTree(), SWT.NONE);
			item.setGrayed(true);
			item.setText(Messages.getString("VXMLConversionWizardPage2.nofilesfound"));
			item.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		}

		return treeViewer.getControl();
	}

	/**
	 * Walks upward from the resource's parent, checking each folder, and stops at the project,
	 * which is checked last; a file directly in a project checks only that project.
	 */
	private void checkAppropriateItems(Object object) {

		IContainer container = ((IResource) object).getParent();
		while (!(container instanceof IProject)) {

			//		    get the parent of container
			treeViewer.setChecked(container, true);
			container = container.getParent();
		}
		IProject container2 = ((IResource) object).getProject();

		treeViewer.setChecked(container2, true);

	}

	// unchecks the container and its ancestors as long as none of their children stay checked
	private void unCheckAppropriateItems(Object container, boolean booMoreChecked) {

		// After each step up, booMoreChecked is recomputed for the new container: the climb
		// continues only while no checked element has that container's parent as its own parent,
		// so a checked sibling, or the container itself being checked, stops it.
		while ((!booMoreChecked) && (!(container instanceof IProject))) {

			treeViewer.setChecked(container, false);
			container = ((IResource) container).getParent();
			if (!(container instanceof IProject)) {

				booMoreChecked =
					areItemsChecked(
						(((IResource) container).getParent().toString()));

			}
		}

		// The project is handled on its own: it is unchecked only when no checked element sits
		// directly inside it.
		if (container instanceof IProject) {

			String objectName = ((IResource) container).toString();

			if (!areItemsChecked(objectName))
				treeViewer.setChecked(container, false);
		}

	}

	/**
	 * Compares the string form of each checked element's parent with objectName, so callers pass a
	 * parent's toString(); returns true if any element matches, and false when nothing is checked.
	 */
	private boolean areItemsChecked(String objectName) {
		boolean booCheck = false;
		Object[] leavesChecked = treeViewer.getCheckedElements();
		for (int i = 0; i < leavesChecked.length; i++) {
			IResource temp = (IResource) leavesChecked[i];
			IContainer container2 = temp.getParent();
			String checkedName = container2.toString();

			int comparison = checkedName.compareTo(objectName);
			if (comparison == 0)
				booCheck = true;

		}
		return booCheck;
	}

	/**
	 * Rebuilds from scratch, so repeated calls never duplicate entries; checked folders and
	 * projects are dropped and only files are kept.
	 */
	public void createVectorOfSelections() {

		selections.clear();
		Object[] leaves = treeViewer.getCheckedElements();
		for (int i = 0; i < leaves.length; i++) {
			IResource temp = (IResource) leaves[i];
			if (temp instanceof IFile)
				selections.add(temp);
		}
	}

	/**
	 * Returns nothing; it sets completion to true for a file and to false for any other resource.
	 */
	private void isPageComplete(Object object) {
		if (((IResource) object) instanceof IFile) {
			setPageComplete(true);
		} else {
			setPageComplete(false);
		}
	}

	public Vector getVector() {
		return selections;
	}
	/**
	 * 
	 * @see org.eclipse.jface.wizard.IWizardPage#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() {
		// Any checked element, even a lone project or folder, enables Next, independent of the
		// page-complete flag.
		if (treeViewer.getCheckedElements().length == 0)
			return false;
		else
			return true;
	}

	/**
	 * 
	 * @see org.eclipse.jface.wizard.IWizardPage#getNextPage()
	 */
	public IWizardPage getNextPage() {
		return conversionWizard.getThirdPage();
	}

	/**
	 * 
	 * @see org.eclipse.jface.wizard.IWizardPage#getPreviousPage()
	 */
	public IWizardPage getPreviousPage() {
		return conversionWizard.getFirstPage();
	}

}
