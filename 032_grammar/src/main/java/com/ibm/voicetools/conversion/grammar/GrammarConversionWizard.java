package com.ibm.voicetools.conversion.grammar;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Main wizard that implements a smart wizard class
 */
public class GrammarConversionWizard extends Wizard implements INewWizard {
	/**
	 * Individual pages are created
	 */
	protected GrammarConversionWizardPage1 firstPage = null;

	protected GrammarConversionWizardPage2 secondPage = null;

	protected GrammarConversionWizardPage3 thirdPage = null;

	protected GrammarConversionWizardPage4 fourthPage = null;

	protected GrammarConversionWizardPage5 fifthPage = null;

	/**
	 * Holds the files selected for conversion
	 */
	protected Vector selectionArrayPage2;

	/** The final results that come from the GrammarConversion */
	protected Vector finalResults;

	/** The standard workbench and selections */
	protected IWorkbench workbench;

	protected IStructuredSelection selection;

	private static GrammarConversionWizard plugin;

	private static ImageDescriptor image;

	/**
	 * Tracks what user has selected to create at end of wizard
	 */

	boolean contextMenu = false;

	boolean isANBFSelected = false;

	boolean isXMLSelected = false;

	boolean isTTSSelected = false;

	/**
	 * Keeps track of the various user selections - (much like the degenerate
	 * form of a struct)
	 */
	protected static java.lang.String[] selections;

	/**
	 * The constructor.
	 */
	public GrammarConversionWizard() {
		super();
		// Next and Back stay visible from the start because later pages are only built by the
		// dialog when Next is pressed.
		this.setForcePreviousAndNextButtons(true);
		this.setNeedsProgressMonitor(true);
	}

	/**
	 * Main entry point for a wizard. This will be called after the constructor
	 * and init(IWorkbench, IStructuredSelection)
	 */
	public void addPages() {
		super.addPages();

		// A null selection means the wizard was not given files, so it starts at the welcome page.
		// Otherwise it starts at the format page and records the context-menu start, which makes
		// the format page skip page 3.
		if (selection == null) {
			firstPage = new GrammarConversionWizardPage1("Page1",
					Messages
							.getString("GrammarConversionWizardPage1.title"),
					null, this);
			this.addPage(firstPage);
		} else {
			contextMenu = true;
			secondPage = new GrammarConversionWizardPage2(
					"Page2",
					Messages
							.getString("GrammarConversionWizardPage2.title"),
					null, this);
			this.addPage(secondPage);
		}
	}

	/**
	 * Stores the workbench and selection when both are given, then sets up
	 * the wizard image and title.
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {

		// Both values must be non-null to be stored; a null selection leaves this.selection null,
		// which addPages treats as not started from the context menu.
		if (workbench != null && selection != null) {
			this.workbench = workbench;
			this.selection = selection;

			// Transfer the data from the ViewerSelection to Vector class
			createVectorFromSelections(selection);
		}

		initializeDefaultPageImageDescriptor();

		this.setWindowTitle(Messages
				.getString("GrammarConversionWizard.titlebar"));

	}

	/**
	 * For consistency sake, the wizard image will be the same
	 */
	public void initializeDefaultPageImageDescriptor() {
		// If the icon URL cannot be formed, the exception is ignored and the pages show no default
		// image.
		try {
			URL installURL = Platform.getPlugin(
					"com.ibm.voicetools.conversion.grammar").getDescriptor()
					.getInstallURL();
			setDefaultPageImageDescriptor(ImageDescriptor
					.createFromURL(new URL(installURL, "Icons" + "/"
							+ "Wizard" + ".gif")));
		} catch (MalformedURLException mue) {
		}
	}

	protected void setSelections(java.lang.String[] selections) {
		// Static, so one value is shared by every wizard instance.
		GrammarConversionWizard.selections = selections;
	}

	protected static java.lang.String[] getSelections() {
		return selections;
	}

	protected void setSelectionArrayPage2(Vector selectionArray) {
		this.selectionArrayPage2 = selectionArray;
	}

	protected Vector getSelectionArrayPage2() {
		return this.selectionArrayPage2;
	}

	protected void setFinalResults(Vector finalResults) {
		this.finalResults = finalResults;
	}

	protected Vector getFinalResults() {
		return this.finalResults;
	}

	protected void setABNFSelected(boolean selected) {
		isANBFSelected = selected;
	}

	protected void setXMLSelected(boolean selected) {
		isXMLSelected = selected;
	}

	protected void setTTSSelected(boolean selected) {
		isTTSSelected = selected;
	}

	protected boolean getABNFSelected() {
		return isANBFSelected;
	}

	protected boolean getXMLSelected() {
		return isXMLSelected;
	}

	protected boolean getTTSSelected() {
		return isTTSSelected;
	}

	protected void createNewSecondPage() {
		if (secondPage != null)
			secondPage = null;

		// Each Next builds a fresh page, so anything entered earlier on that page is dropped.
		// setWizard is needed because the page is not registered through addPage.
		secondPage = new GrammarConversionWizardPage2(
				"Page2",
				Messages
						.getString("GrammarConversionWizardPage2.title"), null,
				this);

		secondPage.setWizard(this);
	}

	protected void createNewThirdPage() {
		if (thirdPage != null)
			thirdPage = null;

		thirdPage = new GrammarConversionWizardPage3(
				"Page3",
				Messages
						.getString("GrammarConversionWizardPage3.title"), null,
				this);

		thirdPage.setWizard(this);
	}
	

	protected void  createNewFourthPage() {
		if (fourthPage != null)
			fourthPage = null;
		
		fourthPage = new GrammarConversionWizardPage4(
				"Page4",
				Messages
						.getString("GrammarConversionWizardPage4.title"), null,
				this);
				
		fourthPage.setWizard(this);
	}
	
	protected void createNewFifthPage() {
		 
		if (fifthPage != null)
			fifthPage = null;
		
		fifthPage = new GrammarConversionWizardPage5(
				"Page5",
				Messages
						.getString("GrammarConversionWizardPage5.title"), null,
				this);
				
		fifthPage.setWizard(this);
		 
	}
	
	 	
	/**
	 * Return the first page in case we need to call a previous action
	 */
	protected IWizardPage getFirstPage() {
		return firstPage;
	}
	
	/**
	 * Return the second page incase we need to call a previous action
	 */
	protected IWizardPage getSecondPage() {
		return secondPage;
	}

	/**
	 * Return the third page n case we need to call
	 */
    protected IWizardPage getThirdPage() {
    	return thirdPage;
    }
    
    /**
     * Return the fourth page in case we need to call
     */
    protected IWizardPage getFourthPage() {
    	return fourthPage;
    }
    
    /**
     * Return the fifth page in case we need to call
     */
    protected IWizardPage getFifthPage() {
    	return fifthPage;
    }
    
    /**
     * Control the 'finish' button
     */
	public boolean canFinish() {
		
		// Only Page5 enables Finish; every other page name, known or not, returns false.
		if(this.getContainer().getCurrentPage().getName().compareTo("Page1") == 0)
			return false;
		else {
			if(this.getContainer().getCurrentPage().getName().compareTo("Page2") == 0)
				return false;
			else {
				if(this.getContainer().getCurrentPage().getName().compareTo("Page3") == 0)
					return false;
				else {
					if(this.getContainer().getCurrentPage().getName().compareTo("Page4") == 0)
						return false;
					else {
						if(this.getContainer().getCurrentPage().getName().compareTo("Page5") == 0)
							return true;
					}					 
				}
			}
		}
		
		return false;
	}
	

	/**
	 * Finish does no work; the conversion has already run when Next was pressed on Page4.
	 */
	public boolean performFinish() {
		return true;
	}

	
	/**
	 * This method is used to transfer the files of a ViewerSelection to a
	 * Vector. This will be passed over to the various wizard pages
	 */
	public void createVectorFromSelections(IStructuredSelection selections) {
		Vector vSelections = new Vector();

		// A null selection leaves the stored file list unchanged.
		if (selections != null) {
			Object[] objects = selections.toArray();

			for (int idx = 0; idx < objects.length; idx++) {
				// Every selected element must be an IResource, or this cast throws
				// ClassCastException. Folders and projects are dropped; only files are kept.
				IResource resource = (IResource) objects[idx];

				if (resource instanceof IFile) {
					vSelections.addElement(resource);
				}
			}
			// Assign the array Back to the instance variable
			setSelectionArrayPage2(vSelections);
		}
		else
			return;
	}
	
	/**
	 * Can be used on the individual pages to bypass items based on context menu usage
	 */
	protected boolean hasStartedFromContextMenu() {
	    return contextMenu;
	}
		
}
