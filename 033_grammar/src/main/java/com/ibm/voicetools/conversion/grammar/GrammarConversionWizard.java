/*
 * Runs a multi-page grammar conversion wizard and holds the state its pages share: the chosen
 * files, the output format flags and the result lines. Only one page is added at the start. That
 * is page 1 when there is no workbench selection and page 2 when there is. Later pages are built
 * on demand by the createNew methods and reached through the pages' own next and previous links.
 * init must run before addPages, since the selection it stores decides the starting page and fills
 * the file list.
 */
package com.ibm.voicetools.conversion.grammar;

import com.ibm.voicetools.grammar.converter.GrammarSRGXML;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;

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

public class GrammarConversionWizard extends Wizard implements INewWizard {
	protected GrammarConversionWizardPage1 	firstPage = null;
	protected GrammarConversionWizardPage2 	secondPage = null;
	protected GrammarConversionWizardPage3 	thirdPage = null;
	protected GrammarConversionWizardPage4 	fourthPage = null;
	protected GrammarConversionWizardPage5 	fifthPage = null;

	/**
	 * Holds only IFile entries, built by createVectorFromSelections from the workbench selection;
	 * later pages read it to list and convert the files.
	 */
	protected Vector selectionArrayPage2;
	protected Vector finalResults;
	
	protected IWorkbench workbench;
	protected IStructuredSelection selection;

	private static GrammarConversionWizard plugin;
	private static ImageDescriptor image;
	/**
	 * Static, so every instance of this wizard reads and writes the same array.
	 */
	protected static String [] selections;
	/**
	 * Set by addPages when the wizard opens on a selection; pages check it to decide where Back
	 * leads.
	 */
	boolean contextMenu = false;
	boolean isANBFSelected = false;
	boolean isXMLSelected = false;
	boolean isTTSSelected = false;

/**
 * Constructor.
 */
public GrammarConversionWizard() {
	super();
	// Keeps Back and Next shown even though only one page is registered at the start.
	setForcePreviousAndNextButtons(true);
	// Lets the container run the conversion with a progress monitor.
	setNeedsProgressMonitor(true);
	// Sets a static field on the converter class, so the doctype applies to every later
	// GrammarSRGXML conversion, not only this wizard's.
	GrammarSRGXML.SRGXMLDocType = SRGXMLResourceHandler.getDoctypeEntry();
}

public void addPages() {
	super.addPages();
	// selection is non-null only when init received both a workbench and a selection; otherwise
	// the wizard starts on page 1.
	if (selection == null) {
		firstPage = new GrammarConversionWizardPage1("Page1", Messages.getString("GrammarConversionWizardPage1.title"), null, this);
		addPage(firstPage);
	} else {
		contextMenu = true;
		secondPage = new GrammarConversionWizardPage2("Page2", Messages.getString("GrammarConversionWizardPage2.title"), null, this);
		addPage(secondPage);
	}
}

/**
 * Initializes this creation wizard using the passed workbench and selection.
 *
 */
public void init(IWorkbench workbench, IStructuredSelection selection) {
	if ((workbench != null) && (selection != null)) {
		this.workbench = workbench;
		this.selection = selection;
		createVectorFromSelections(selection);
	}
	initializeDefaultPageImageDescriptor();
	setWindowTitle(Messages.getString("GrammarConversionWizard.titlebar"));
}

public void initializeDefaultPageImageDescriptor() {
	try {
		URL url =  
			Platform.getPlugin("com.ibm.voicetools.conversion.grammar").getDescriptor().getInstallURL();
		setDefaultPageImageDescriptor(ImageDescriptor.createFromURL(new URL(url,	"Icons/Wizard.gif")));
	} catch (MalformedURLException e) {
	}
}

protected void setSelections(String[] select) {
	selections = select;
}

protected static String[] getSelections() {
	return selections;
}

protected void setSelectionArrayPage2(Vector select) {
	selectionArrayPage2 = select;
}

protected Vector getSelectionArrayPage2() {
	return selectionArrayPage2;
}

protected void setFinalResults(Vector result) {
	finalResults = result;
}

protected Vector getFinalResults() {
	return finalResults;
}

protected void setABNFSelected(boolean select) {
	isANBFSelected = select;
}

protected void setXMLSelected(boolean select) {
	isXMLSelected = select;
}

protected void setTTSSelected(boolean select) {
	isTTSSelected = select;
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

/**
 * The page is built and linked to the wizard but not passed to addPage, so it is reached only
 * through another page's getNextPage or getPreviousPage. Calling this again replaces the page and
 * drops whatever state the old one held.
 */
protected void createNewSecondPage() {
	if (secondPage != null)
		secondPage = null;
	secondPage = new GrammarConversionWizardPage2 ("Page2", Messages.getString("GrammarConversionWizardPage2.title"), null, this);
	secondPage.setWizard(this);
}

protected void createNewThirdPage() {
	if (thirdPage != null)
		thirdPage = null;
	thirdPage = new GrammarConversionWizardPage3 ("Page3", Messages.getString("GrammarConversionWizardPage3.title"), null, this);
	thirdPage.setWizard(this);
}

protected void createNewFourthPage() {
	if (fourthPage != null)
		fourthPage = null;
	fourthPage = new GrammarConversionWizardPage4 ("Page4", Messages.getString("GrammarConversionWizardPage4.title"), null, this);
	fourthPage.setWizard(this);
}
protected void createNewFifthPage() {
	if (fifthPage != null)
		fifthPage = null;
	fifthPage = new GrammarConversionWizardPage5 ("Page5", Messages.getString("GrammarConversionWizardPage5.title"), null, this);
	fifthPage.setWizard(this);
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

protected IWizardPage getFifthPage() {
	return fifthPage;
}

public boolean canFinish() {

	// Finish is enabled only on the page named Page5; these names must match the ones given in
	// addPages and the createNew methods.
	if (getContainer().getCurrentPage().getName().compareTo("Page1") == 0) {
		return false;
	} else if (getContainer().getCurrentPage().getName().compareTo("Page2") == 0) {
		return false;
	} else if (getContainer().getCurrentPage().getName().compareTo("Page3") == 0) {
		return false;
	} else if (getContainer().getCurrentPage().getName().compareTo("Page4") == 0) {
		return false;
	} else if (getContainer().getCurrentPage().getName().compareTo("Page5") == 0) {
		return true;
	} else {
		return false;
	}
}

public boolean performFinish() {
	// Does no work of its own; returning true lets the dialog close.
	return true;
}

public void createVectorFromSelections(IStructuredSelection select) {
	Vector localVector = new Vector();
	// With a null selection the stored vector is left unchanged.
	if (select != null) {
		Object [] IFileArray = select.toArray();
		for (int i = 0; i < IFileArray.length; i++) {
			// Each element is cast to IResource, so a selected object of another type throws
			// ClassCastException; folders and projects pass the cast but the IFile test drops
			// them.
			IResource resource = (IResource)IFileArray[i];
			if (resource instanceof IFile) {
				localVector.add(resource);
			}
		}
		setSelectionArrayPage2(localVector);
	}
}


protected boolean hasStartedFromContextMenu() {
	return contextMenu;
}
}
