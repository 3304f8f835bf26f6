package com.ibm.voicetools.conversion.grammar;

import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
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

/*
 * Choose file(s) from project(s) page of the conversion wizard.
 * Identify one or more grammars to process.
 */
public class GrammarConversionWizardPage3 extends WizardPage	
{
	private GrammarConversionWizard conversionWizard;
    /**
     * Holds only IFile entries once createVectorOfSelections has run.
     */
    public Vector selections = new Vector();
    int elementToRemove = 0;
    /**
     * Static, so every instance of this page shares one viewer, and each createTree call replaces
     * it.
     */
    private static CheckboxTreeViewer treeViewer;

    // Used to create the tree view
    private TreeContentProvider treeContentProvider;

	public GrammarConversionWizardPage3(String pg3Name,
		String pg3Title,
		ImageDescriptor pg3TitleIcon,
		GrammarConversionWizard theWizard)		
	{		
		super(pg3Name, pg3Title , pg3TitleIcon);		
		conversionWizard = theWizard;
		// Stays incomplete until a file is checked.
		setPageComplete(false);		
	}

	/** 
	 * Create controls for page 3 */
	public void createControl(Composite parent) 
	{
		Composite compositePg2 = null;
		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.grammar.doc.conversiongrammar_selection");
		GridLayout pg3Layout = new GridLayout(1, true);			
		compositePg2 = createGroup(parent, Messages.getString("GrammarConversionWizardPage3.grouplabel") ); //$NON-NLS-1$
		compositePg2.setLayout(pg3Layout);
		createLabel(compositePg2, Messages.getString("GrammarConversionWizardPage3.instructions")); //$NON-NLS-1$
		//create tree view here
		createTree(compositePg2);		

		setControl(compositePg2);
	}
	/**
	 *   Create Group, a composite with title label
	 *   parent - parent composite
	 *   text - title
	 *   returns - composite
	 *   */
	private Group createGroup(Composite parent, String title)
	{
		Group compositePg2 = new Group(parent, SWT.NONE);
		compositePg2.setLayout(new GridLayout());
		compositePg2.setText(title);
		compositePg2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return compositePg2;
	}

	/**
	 *   Create label
	 *   parent - parent control
	 *   text - the text string
	 *   returns - the label
	 *   */
	private Label createLabel(Composite p, String text)
	{		
		Label label = new Label(p, SWT.WRAP);
		label.setText(text);
		GridData widthData = new GridData(GridData.FILL_BOTH);
		// widthHint is used to indicate the minimum length of the label.
		// so, the minimum length should be 0 for the label to wrap.
		widthData.widthHint = 0;
		label.setLayoutData(widthData);
		return label;
	}

	/**
	 * Create tree control for projects.
	 * parent - parent control
	 */
	private Control createTree(Composite p) 
	{
		// Create the tree viewer as a child of the composite parent
		treeViewer = new CheckboxTreeViewer(p);

		// Add the tree and label providers
		treeContentProvider = new TreeContentProvider();

		try
		{
			ResourcesPlugin.getWorkspace().getRoot().getProjects();

			GridData treeData = new GridData(GridData.FILL_BOTH);
			// A zero height hint keeps the tree from dictating the page height; FILL_BOTH lets it
			// take the space that is left.
			treeData.heightHint = 0;

			treeViewer.setContentProvider(treeContentProvider);
			treeViewer.setLabelProvider(new TreeLabelProvider());
			treeViewer.addFilter(new TreeViewerFilter());
			// Hash lookup lets setChecked, expandToLevel and collapseToLevel find the item for a
			// resource quickly.
			treeViewer.setUseHashlookup(true);			
	    	treeViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
	    	treeViewer.getTree().setLayoutData(treeData);
		}
		catch (Exception e)
		{
			// Make sure a resource exists before trying to open it or get the
			// project		
		}

		treeViewer.addCheckStateListener(new ICheckStateListener()
	    {
	    	public void checkStateChanged(CheckStateChangedEvent event)
		    {
				Object element = event.getElement();

					if (element instanceof IFolder || element instanceof IProject)
					{
						if (event.getChecked()) 
						{
							if (element instanceof IFolder)
							checkAppropriateItems(element);
							
							// Expanding every level first creates the descendant tree items, so
							// the subtree check that follows reaches nested files and not only the
							// items already shown.
							treeViewer.expandToLevel(element, AbstractTreeViewer.ALL_LEVELS);
							treeViewer.setSubtreeChecked(element, true);
							
							
						}

						else if (!event.getChecked())
						{

							if (element instanceof IFolder)
							{
								// Parents are matched by their toString form, the same form
								// areItemsChecked compares against.
								String parent = ((IFolder) element).getParent().toString();
								// The event arrives after the check state has changed, so only the
								// siblings still checked under the same parent count here.
								boolean b = areItemsChecked(parent);
								IContainer cont = ((IResource) element).getParent();
								if (!b)
									unCheckAppropriateItems(cont, b);
							}

							treeViewer.collapseToLevel(element, AbstractTreeViewer.ALL_LEVELS);
							treeViewer.setSubtreeChecked(element, false);
							
						}

						// Completion follows the whole set of checked items, not the type of the
						// element just toggled.
						isPageComplete(element);
					}
					else if (element instanceof IFile)
					{
						if (event.getChecked())
						{
							checkAppropriateItems(element);
						}
						else if (!event.getChecked())
						{
							String parent = ((IFile) element).getParent().toString();
							boolean b = areItemsChecked(parent);
							IContainer cont = ((IResource) element).getParent();
							if (!b) 
							{
								unCheckAppropriateItems(cont, b);
								// Walks from the file's folder up to the project, checking again
								// at every level whether any child of the next parent is still
								// checked.
								while (!(cont instanceof IProject)) 
								{
									parent = ((IResource)cont).getParent().toString();
									b = areItemsChecked(parent);
									cont = ((IResource)cont).getParent();
									if (!b) // Must recompute 
									unCheckAppropriateItems(cont, b);
								}
							} // end if (!b) 
						}
						isPageComplete(element);
					}
			}
		});

		// When no top-level items remain after filtering, a plain grayed item shows the message.
		// No element stands behind that item.
		if (treeViewer.getTree().getItemCount() == 0)
		{
			treeViewer.getTree().setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_GRAY) );
			TreeItem missingProjectItem = new TreeItem( treeViewer.getTree(), SWT.NONE);
			missingProjectItem.setGrayed( true );
			missingProjectItem.setText( Messages.getString("GrammarConversionWizardPage3.nofilesfound") );  //$NON-NLS-1$
			missingProjectItem.setForeground( Display.getCurrent().getSystemColor(SWT.COLOR_RED) );
		}

		return treeViewer.getControl();
	}

	/**
	 * Whenever a leaf node (file) is selected, check all parents (the root incl.).
	 */
    private void checkAppropriateItems(Object child)
	{
    	// child must be a file or folder. Each enclosing folder is checked up to, but not
    	// including, the project, and then the project itself. For p/a/b/f this checks b, then a,
    	// then p.
    	IContainer parent = ((IResource)child).getParent();
    	while (!(parent instanceof IProject))
    	{
    		//set the check on parent is TRUE
    		treeViewer.setChecked((IResource)parent, true);
    		parent = ((IResource)parent).getParent();
    	}
    	IProject project = ((IResource)child).getProject();
    	//set the check on Project
    	treeViewer.setChecked(project, true);
	}

    /**
     * For all children's parents, if there are no more checked children 
     * at the deepest level (the file level), uncheck the parent container(s).
     */
    private void unCheckAppropriateItems(Object child, boolean b)
	{
    	// Callers pass b as false. Each pass unchecks one container and moves up a level. The walk
    	// stops at the project, or as soon as the new level still has a checked child.
    	while (!b && !(child instanceof IProject))
    	{
    		treeViewer.setChecked((IResource)child, false);
			child = ((IResource)child).getParent();
    		if (!(child instanceof IProject))
    		{
    			b = areItemsChecked(((IResource)child).toString());
    		}
    	}
    	// The project stays checked while any checked element still has it as its parent.
    	if (child instanceof IProject && !areItemsChecked(((IResource)child).toString()))
    	{
    		treeViewer.setChecked((IResource)child, false);
    	}
	}
    
	/**
	 * Helper method for unCheckAppropriateItems. Determines whether any checked item has the given parent.
	 */
    private boolean areItemsChecked(String s)
	{
		boolean b = false;
		IResource resource = null;
		
		Object[] checkedElements = treeViewer.getCheckedElements();
		
		for (int i = 0; i < checkedElements.length ; i++)
		{
			resource = (IResource) checkedElements[i];
			// Scans every checked element without stopping early; the result only tells whether at
			// least one of them has parent s.
			if ((resource.getParent().toString()).compareTo(s) == 0)
			{
				// A sibling is checked so return after continuing the search!
				b = true;
			}			
		}
		return b;
	}

	/**
	 * Create a vector with items that are checked from the tree view.
	 * Only files have to be stored in this vector. 
	 * If a directory is checked, then all files in the directory should
	 * be stored in the vector.
	 */
    public void createVectorOfSelections()
	{
		IResource resource = null;
		Object[] checkedElements ;
		// Rebuilt from scratch on each call and keeps only IFile entries. Files under a checked
		// folder are still included, because checking a folder checks its whole subtree.
		selections.clear();
		checkedElements = treeViewer.getCheckedElements();
		
		for (int i = 0; i < checkedElements.length ; i++)
		{
			resource = (IResource) checkedElements[i];
			if (resource instanceof IFile)
			{
				selections.add(resource);
			}
		}
	}

	/**
	 * The page is complete only while at least one file is checked.
	 */
	private void isPageComplete(Object selectedItem)
	{
		// Every checked element is examined, whatever item was just toggled.
		Object[] checkedElements = treeViewer.getCheckedElements();
		boolean complete = false;
		for (int i = 0; i < checkedElements.length; i++)
		{
			if (checkedElements[i] instanceof IFile)
				complete = true;
		}
		setPageComplete(complete);
	}

	/*  Return a vector to the Next page. */
    public Vector getVector()
    {
    	return selections;
    }
    
	public boolean canFlipToNextPage()
	{
		// Next is enabled as soon as anything is checked, even a folder or project alone.
		Object c[] = treeViewer.getCheckedElements();
		
		if (c.length == 0)
			return false;
		else
		{				
			return true;
		}			
	}	
	
	public IWizardPage getNextPage()
	{
		return conversionWizard.getFourthPage();
	}

	public IWizardPage getPreviousPage()
	{
		return conversionWizard.getSecondPage();
	}
}
