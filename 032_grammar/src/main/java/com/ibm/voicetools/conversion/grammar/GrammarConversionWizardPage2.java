/*
 * Second wizard page, where the user picks the output format from XML and ABNF radio buttons, with
 * XML preselected, and a checkbox, all inside one titled group. Its listeners write the choices
 * straight into the shared wizard's ABNF, XML and TTS flags. For navigation it asks the wizard for
 * its pages. The next page is the fourth when the wizard was opened on a selection and the third
 * otherwise, and the dialog builds that page just before moving on.
 */
package com.ibm.voicetools.conversion.grammar;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Determines what format the user wishes to convert to 
 * (both a radio button and checkbox)
 */

public class GrammarConversionWizardPage2 extends WizardPage {
	
	/**
	 * Shared wizard that owns the flags and the other pages; building the radio buttons already
	 * writes to it, so it must be set first.
	 */
	private GrammarConversionWizard conversionWizard;
	
	/**
	 * Inject the wizard settings into the main super class (WizardPage)
	 */
	public GrammarConversionWizardPage2(String pageName, String title, ImageDescriptor image, GrammarConversionWizard conversionWizard) {
		super(pageName, title, image);
		this.conversionWizard = conversionWizard;
		// Complete at once, since every control starts with a usable default.
		setPageComplete(true);
	}
	
	/**
	 * Create the controls necessary to display to user
	 */
	public void createControl(Composite parent) {
		
	    WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.grammar.doc.conversiongrammar_format");
	    
		GridLayout layout = new GridLayout(1, true);
		
		Composite mainComposite = createGroup(parent, Messages.getString("GrammarConversionWizardPage2.grouplabel"));
		mainComposite.setLayout(layout);
		
		createLabel(mainComposite, Messages.getString("GrammarConversionWizardPage2.instructions"));
		
		// Create the radio buttons - XML and ABNF
		createRadioButton(mainComposite, Messages.getString("GrammarConversionWizardPage2.buttonXML"), Messages.getString("GrammarConversionWizardPage2.buttonXMLTooltip"), true);
		createRadioButton(mainComposite, Messages.getString("GrammarConversionWizardPage2.buttonABNF"), Messages.getString("GrammarConversionWizardPage2.buttonABNFTooltip"), false);
		
		createCheckBox(mainComposite, Messages.getString("GrammarConversionWizardPage2.checkbox"), Messages.getString("GrammarConversionWizardPage2.checkboxTooltip"));
		
		setControl(mainComposite);		
	}
	

	private Group createGroup(Composite parent, String groupText) {
        Group groupBox = new Group(parent, SWT.NONE); 
		groupBox.setLayout(new GridLayout());
		groupBox.setText(groupText);
		groupBox.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		return groupBox;
	}
	
	/**
	 * SWT.WRAP with a zero width hint lets the text wrap to the width the group gets instead of
	 * widening the dialog; the 60-pixel height leaves room for wrapped lines.
	 */
	private Label createLabel(Composite parent, String labelText) {
		Label createdLabel = new Label(parent, SWT.WRAP);
		createdLabel.setText(labelText);

		GridData labelGrid = new GridData(GridData.FILL_HORIZONTAL);
		labelGrid.widthHint = 0;
		labelGrid.heightHint = 60;
		
		createdLabel.setLayoutData(labelGrid);
		return createdLabel;
	}
	
	private Button createRadioButton(Composite parent, String buttonText, String tooltip, boolean selected) {
		Button	radioButton = new Button(parent, SWT.RADIO);
		radioButton.setText(buttonText);
		// The label text doubles as the key the listener matches on.
		radioButton.setData(buttonText);

		GridData buttonGrid = new GridData(GridData.FILL_HORIZONTAL);
		buttonGrid.horizontalIndent = 150;

		radioButton.setLayoutData(buttonGrid);
		radioButton.setToolTipText(tooltip);

		radioButton.addSelectionListener(new SelectionListener(){		
            public void widgetSelected(SelectionEvent event) {
				Button selectedButton =(Button) event.widget;
				// Matching on the localized label means a translation must keep ABNF or XML in the
				// button text for the flags to update.
				String buttonSelected = selectedButton.getData().toString();

				// ABNF is tested first, so a label holding both words counts as ABNF. SWT also
				// sends this event to the radio button being cleared, so both flags follow each
				// click.
				if (buttonSelected.indexOf("ABNF") != -1) {
					if (selectedButton.getSelection())
						conversionWizard.setABNFSelected(true);
					else
						conversionWizard.setABNFSelected(false);
				}	
				else {
				    if (buttonSelected.indexOf("XML") != -1) {
						if (selectedButton.getSelection())
							conversionWizard.setXMLSelected(true);
						else
							conversionWizard.setXMLSelected(false);
				    }
				}
			}         

	    public void widgetDefaultSelected(SelectionEvent event) {
    	}
	});
		
	    // Selecting from code fires no listener, so the XML flag is set directly after it, for
	    // both buttons; the ABNF flag keeps its earlier value.
	    radioButton.setSelection(selected);
		// Default to XML
		conversionWizard.setXMLSelected(true);
		return radioButton;
	}	
	
	/**
	 * For the TTS normalization checkbox
	 */
	
	private Button createCheckBox(Composite parent, String checkText, String tooltip) {
		// final so the anonymous listener can read the box's state.
		final Button checkBox = new Button(parent, SWT.CHECK);
		checkBox.setText(checkText);

		GridData buttonGrid = new GridData(GridData.VERTICAL_ALIGN_END | GridData.VERTICAL_ALIGN_FILL
				| GridData.HORIZONTAL_ALIGN_CENTER | GridData.GRAB_VERTICAL);
		checkBox.setLayoutData(buttonGrid);
		checkBox.setToolTipText(tooltip);

		checkBox.addSelectionListener(new SelectionListener(){		
    	      
			public void widgetSelected(SelectionEvent event) {				
		        if(checkBox.getSelection())
		            conversionWizard.setTTSSelected(true);
		        else
		            conversionWizard.setTTSSelected(false);		        
		    }

		    public void widgetDefaultSelected(SelectionEvent event) {
		    }
		    	});
		
		return checkBox;		
	}
	
	/**
	 * Goes to the fourth page when started from the context menu, otherwise to the third page
	 */	
	
	public IWizardPage getNextPage() {
	    // Set in addPages when the wizard got a selection; the files are then already known, so
	    // the third page, which builds the file list, is skipped.
	    if (conversionWizard.hasStartedFromContextMenu()) 
	        return conversionWizard.getFourthPage();
	    
		// Null until the dialog's nextPressed builds the chosen page, which it does before the
		// base dialog asks for this result.
		return conversionWizard.getThirdPage();
	}
	
	/**
	 * Returns the first wizard page
	 */
	public IWizardPage getPreviousPage() {
		return conversionWizard.getFirstPage();
	}
	
	/**
	 * This page should always have the next button activated
	 */
	public boolean canFlipToNextPage() {
		// The inherited test needs getNextPage to be non-null, which fails before the next page is
		// built, so Next is enabled without it.
		return true;
	}
	

}
