/*
 * Welcome page with a help context and a group of wrapping labels. It is complete from
 * construction and always allows Next, which leads to the wizard's second page.
 */
package com.ibm.voicetools.conversion.vxml;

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

public class VXMLConversionWizardPage1 extends WizardPage{

	private VXMLConversionWizard conversionWizard;


	public VXMLConversionWizardPage1(	String pageName,
							String title,
							ImageDescriptor titleImage, VXMLConversionWizard converterWizard) {
		super(pageName, title, titleImage);
		conversionWizard = converterWizard;
		// There is no input to check, so the page is complete immediately.
		setPageComplete(true);
	}
	
	
	public void createControl(Composite parent) {
		WorkbenchHelp.setHelp(parent,"com.ibm.voicetools.sed.editor.doc.conversionvxml_welcome");//$NON-NLS-1$
		
		GridLayout layout = new GridLayout(1, true);

		Composite topLevelComposite = createGroup(parent,Messages.getString("VXMLConversionWizardPage1.grouplabel"));
		topLevelComposite.setLayout(layout);
		
		createLabel(topLevelComposite,Messages.getString("VXMLConversionWizardPage1.description"));
		createLabel(topLevelComposite,Messages.getString("VXMLConversionWizardPage1.clicknext"));

		setControl(topLevelComposite);
	
		}
		
	private Group createGroup(Composite parent, String groupText) 
	{
		Group g = new Group(parent,SWT.NONE);
		g.setLayout(new GridLayout());
		g.setText(groupText);
		g.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return g;
	}
	
	private Label createLabel(Composite parent,String labelString){
		
		Label label = new Label(parent,SWT.WRAP);
		label.setText(labelString);
		GridData labelGridData = new GridData(GridData.FILL_BOTH);
		// A width hint of 0 keeps long text from widening the dialog; the label takes its width
		// from the group and wraps.
		labelGridData.widthHint = 0;
		label.setLayoutData(labelGridData);
		return label;
	}


	/**
	 * secondPage stays null until the dialog's nextPressed calls createNewSecondPage just before
	 * advancing, so the page returned then is a fresh one.
	 */
	public IWizardPage getNextPage() {
		return conversionWizard.getSecondPage();
	}


	/**
	 * Next is always enabled, even while getNextPage would still return null.
	 */
	public boolean canFlipToNextPage() {
		return true;
	}

}
