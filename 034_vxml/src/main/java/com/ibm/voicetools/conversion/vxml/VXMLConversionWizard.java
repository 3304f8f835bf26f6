/*
 * Holds the state of a four-page conversion wizard whose pages pass data through it: the chosen
 * files, the conversion results, and the static selections and TTS flag. With no selection it
 * starts on the welcome page; with one it starts directly on Page3. Pages 2 to 4 are rebuilt by
 * the createNew methods, which the dialog calls just before each advance. Finish is allowed only
 * on Page4.
 */
package com.ibm.voicetools.conversion.vxml;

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
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class VXMLConversionWizard extends Wizard implements INewWizard {

	protected VXMLConversionWizardPage1 firstPage = null;
	protected VXMLConversionWizardPage2 secondPage = null;
	protected VXMLConversionWizardPage3 thirdPage = null;
	protected VXMLConversionWizardPage4 fourthPage = null;
	protected Vector selectionArrayPage2;
	protected Vector finalResults;


	protected IWorkbench workbench;
	protected IStructuredSelection selection;

	
	private static VXMLConversionWizard plugin;
	private static ImageDescriptor image;
	/**
	 * Being static, the selections and the TTS flag are shared by every wizard instance and
	 * outlive a single run.
	 */
	protected static String[] selections;
	static boolean isTTSSelected = false;
	boolean isPage3Start = false;

	public VXMLConversionWizard() {
		this.setForcePreviousAndNextButtons(true);
		setNeedsProgressMonitor(true);
	}

	public void addPages() {

		super.addPages();
	
		// init must run before the dialog opens and calls addPages, because the selection it
		// stores decides the start page.
		if (selection == null) {
			firstPage = new VXMLConversionWizardPage1("Page1",Messages.getString("VXMLConversionWizardPage1.title"), null, this);//$NON-NLS-2$ //$NON-NLS-1$
			addPage(firstPage);
		}
		else {
			isPage3Start = true;
			thirdPage = new VXMLConversionWizardPage3("Page3",Messages.getString("VXMLConversionWizardPage3.title"), null, this);//$NON-NLS-2$ //$NON-NLS-1$
			addPage(thirdPage);
		}
	}

	public void init(
		IWorkbench aWorkbench,
		IStructuredSelection selection) {
		// Both arguments must be non-null; otherwise workbench and selection stay unset and the
		// wizard starts on Page1. The image and title are set either way.
		if (aWorkbench != null && selection != null) {

			workbench = aWorkbench;
			this.selection = selection;
			createVectorFromSelections(selection);
		}
		initializeDefaultPageImageDescriptor();
		setWindowTitle(Messages.getString("VXMLConversionWizard.titlebar"));//$NON-NLS-1$
	}

	public void initializeDefaultPageImageDescriptor() {

		try {
			URL installURL =
				Platform
					.getBundle("com.ibm.voicetools.conversion.vxml")
					.getEntry("/");

			// The path is resolved against the bundle root; a MalformedURLException is swallowed,
			// leaving no default page image.
			URL imageURL = new URL(installURL, "Icons/Wizard.gif");
			ImageDescriptor id = ImageDescriptor.createFromURL(imageURL);
			setDefaultPageImageDescriptor(id);
		} catch (MalformedURLException e) {
		}
	}

	protected void setSelections(String[] newSelections) {
		selections = newSelections;
	}

	protected static String[] getSelections() {
			return selections;
		}

	protected void setSelectionArrayPage2(Vector selectionArrayPage2) {

		this.selectionArrayPage2 = selectionArrayPage2;
	}

	protected Vector getSelectionArrayPage2() {
		return selectionArrayPage2;
	}


	protected void setFinalResults(Vector finalResults) {
		this.finalResults = finalResults;
	}

	protected Vector getFinalResults() {
		return finalResults;
	}
	protected void setTTSSelected(boolean bool) {
		isTTSSelected = bool;

	}

	protected static boolean getTTSSelected() {
		return isTTSSelected;

	}


	protected boolean getPage3Start(){
		return isPage3Start;
	}





	/**
	 * Each call builds a fresh page, so whatever an earlier instance held is dropped. The page is
	 * attached with setWizard but never passed to addPage, so it is reached only through the
	 * previous page's getNextPage.
	 */
	protected void createNewSecondPage(){
		if (secondPage != null)
			secondPage = null;
		secondPage = new VXMLConversionWizardPage2("Page2",Messages.getString("VXMLConversionWizardPage2.title"), null, this);//$NON-NLS-2$ //$NON-NLS-1$
		 ((WizardPage)secondPage).setWizard(this);
	}


	protected void createNewThirdPage(){
		if (thirdPage != null)
			thirdPage = null;
		thirdPage = new VXMLConversionWizardPage3("Page3",Messages.getString("VXMLConversionWizardPage3.title"), null, this);//$NON-NLS-2$ //$NON-NLS-1$
		 ((WizardPage)thirdPage).setWizard(this);
	}

	protected void createNewFourthPage(){
		if (fourthPage != null)
			fourthPage = null;
		fourthPage = new VXMLConversionWizardPage4("Page4",Messages.getString("VXMLConversionWizardPage4.title"), null, this);//$NON-NLS-2$ //$NON-NLS-1$
		 ((WizardPage)fourthPage).setWizard(this);
	}

	protected IWizardPage getFirstPage() {
		return firstPage;
	}
	
	protected IWizardPage getSecondPage() {
		return secondPage;
	}
	
	protected IWizardPage getThirdPage() {
		return thirdPage;
	}

	protected IWizardPage getFourthPage() {
		return fourthPage;
	}

	/**
	 * The names compared here must match the names given in addPages and the createNew methods;
	 * any other page name returns false.
	 */
	public boolean canFinish() {
		 
		// Only the last page (Page4) can finish
		if (this.getContainer().getCurrentPage().getName().compareTo("Page1") == 0)
		{
			return false;
		}		
		else if (this.getContainer().getCurrentPage().getName().compareTo("Page2") == 0){
			return false;
		}
		else if (this.getContainer().getCurrentPage().getName().compareTo("Page3") == 0){
			return false;
		}

		else if (this.getContainer().getCurrentPage().getName().compareTo("Page4") == 0){
			return true;
		}


		return false;
	}

	/**
	 * No work is done here, because the conversion already ran when the dialog left Page3.
	 */
	public boolean performFinish() {
		return true;
	}

	/**
	This method loops through all of the currently selected
	 resources and creates a Vector of the selected IFiles.
	 */	

	protected void createVectorFromSelections(IStructuredSelection selection2) {
		Vector selectionArray = new Vector();
		if (selection2 != null) {
			Object[] objectArray = selection2.toArray();
			for (int n = 0; n < objectArray.length; n++) {
				// Every element must be an IResource, and non-files are dropped. For example, a
				// selection of {folder, a.vxml, b.jsp} stores [a.vxml, b.jsp]. If nothing is a
				// file, an empty vector is still stored.
				IResource resource = (IResource) objectArray[n];
				if (resource instanceof IFile) {						
					selectionArray.add(resource);
				}
			}
			setSelectionArrayPage2(selectionArray);					
			return;
		}
	}


}
