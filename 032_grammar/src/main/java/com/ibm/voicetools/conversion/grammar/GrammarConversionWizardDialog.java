package com.ibm.voicetools.conversion.grammar;

import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard dialog that sets up the next wizard page whenever Next is pressed
 */

public class GrammarConversionWizardDialog extends WizardDialog {
	
	private GrammarConversionWizard converterWizard;
	
	/**
	 * Call the super constructor
	 */
	public GrammarConversionWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
		// The wizard passed in must be a GrammarConversionWizard, or this cast throws.
		this.converterWizard = (GrammarConversionWizard) newWizard;
		
		setPageSize(200, 250);
	}
	
	
	/** 
	 * Method called by overridden WizardDialog next() method.  Will execute the inherited
	 * method after setting up the next wizard page using the added pages
	 */
	protected void nextPressed() {
	
		// The next page is built before super.nextPressed, because each page's getNextPage returns
		// the wizard's field, which is null until it is created here. A page name not matched
		// below, such as Page5, makes Next do nothing.
		if(getCurrentPage().getName().compareTo("Page1") == 0) {
		
			// Create the new Page2
			converterWizard.createNewSecondPage();					
			super.nextPressed();
		}
		else if(getCurrentPage().getName().compareTo("Page2") == 0) {
			
			// Activate the 4th page if user started from the context menu
		    // else activate the third page
			
			if (converterWizard.hasStartedFromContextMenu())
			    converterWizard.createNewFourthPage();
			else
			    converterWizard.createNewThirdPage();
			
			super.nextPressed();
		}
		else if(getCurrentPage().getName().compareTo("Page3") == 0) {
		
			// The files chosen on page 3 replace the list taken from the initial selection.
			GrammarConversionWizardPage3 page3 = (GrammarConversionWizardPage3)getCurrentPage();
			page3.createVectorOfSelections();
			
			// Put the vector into the converter object
			converterWizard.setSelectionArrayPage2(page3.getVector());
			
			converterWizard.createNewFourthPage();
			
			super.nextPressed();
		}
		else if(getCurrentPage().getName().compareTo("Page4") == 0) {
			
			// The conversion runs here, before the move, so Page5 only displays results.
			GrammarConversionWizardPage4 page4 = (GrammarConversionWizardPage4)getCurrentPage();
			
			// Prompt the user for the modified versions of the files
			page4.promptForModifiedFile(converterWizard.getSelectionArrayPage2());
			
			// Perform the conversion that was requested
			page4.process();
			
			Vector result = page4.getFinalResults();
			
			// Store the final results in the parent wizard and then proceed to the next page
			converterWizard.setFinalResults(result);
			
			// Create the 5th page
			converterWizard.createNewFifthPage();
			
			super.nextPressed();		    	
		}				
	}
	
	/**
	 * Allow the user to hit back
	 */
	protected void backPressed() {
		super.backPressed();
	}
	
	/**
	 * The last page cannot go back
	 */
    public void updateButtons() {
			super.updateButtons();
	        // Back is disabled after super.updateButtons, since that call would enable it again.
	        if (this.getCurrentPage().getName().compareTo("Page5") == 0)
	        {
	            getButton(IDialogConstants.BACK_ID).setEnabled(false);
	        }
	    }		
}
