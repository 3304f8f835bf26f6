package com.ibm.voicetools.conversion.grammar;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Welcome page - Displays the wizard information
 */
public class GrammarConversionWizardPage1 extends WizardPage  {

	private GrammarConversionWizard conversionWizard;

	/**
	 * Inject the first wizard page with the necessary information and pass it up to the super class
	 * @param pageName
	 * @param title
	 * @param image
	 */
	public GrammarConversionWizardPage1(String pageName, String title, ImageDescriptor image, GrammarConversionWizard conversionWizard) {
		super(pageName, title, image);
		this.conversionWizard = conversionWizard;
		// Complete from the start because the page only shows text.
		setPageComplete(true);
	}

	/**
	 * Create the graphical environment
	 */
	public void createControl(Composite parent) {
		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.grammar.doc.conversiongrammar_welcome");

		GridLayout layout = new GridLayout(1, true);

		Composite mainComposite = createGroup(parent, Messages.getString("GrammarConversionWizardPage1.grouplabel"));
		mainComposite.setLayout(layout);
		
		createLabel(mainComposite, Messages.getString("GrammarConversionWizardPage1.description"));
		createLabel(mainComposite, Messages.getString("GrammarConversionWizardPage1.clicknext"));
		
		setControl(mainComposite);
	}


	private Group createGroup(Composite parent, String groupText) {
        Group groupBox = new Group(parent, SWT.NONE); 
		groupBox.setLayout(new GridLayout());
		groupBox.setText(groupText);
		groupBox.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return groupBox;
	}


	/*
	 * Creates a wrapping label that fills the available space
	 */
	private Label createLabel(Composite parent, String labelText) {
        Label createdLabel = new Label(parent, SWT.WRAP);
		createdLabel.setText(labelText);

		GridData labelGrid = new GridData(GridData.FILL_BOTH);
		// A zero width hint stops the wrapped text from widening the dialog to the text's length;
		// FILL_BOTH then stretches the label to the space available.
		labelGrid.widthHint = 0;
		
		createdLabel.setLayoutData(labelGrid);
		return createdLabel;
	}

	public IWizardPage getNextPage() {
		// This returns null until the dialog's nextPressed creates the second page.
		return conversionWizard.getSecondPage();
	}
	
	/**
	 * This should be the only page that the next button is already activated
	 */
	public boolean canFlipToNextPage() {		
		// Next is enabled even while the second page is still null, since the dialog creates that
		// page when Next is pressed.
		return true;
	}

}
