/*
 * Drives the wizard's page flow. Before each Next it builds the next page in the wizard, and when
 * leaving Page2 or Page3 it moves that page's data into the wizard. Leaving Page3 also runs the
 * conversion. Back is disabled on the results page.
 */
package com.ibm.voicetools.conversion.vxml;

import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

public class VXMLConversionWizardDialog extends WizardDialog {
	private VXMLConversionWizard converterWizard;
	
	public VXMLConversionWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);	
		converterWizard = (VXMLConversionWizard)newWizard;
		
		// Sets the page size to 200 wide and 250 high.
		Point size = new Point(200,250);
		setPageSize(size.x, size.y);
		
	}
	protected void nextPressed(){
		if (this.getCurrentPage().getName().compareTo("Page1") == 0) {//$NON-NLS-1$
			// The page must exist before super.nextPressed asks the current page for getNextPage,
			// or that call would get the old or null page.
			converterWizard.createNewSecondPage();
			super.nextPressed();
		}
		else if (this.getCurrentPage().getName().compareTo("Page2") == 0) {//$NON-NLS-1$

			VXMLConversionWizardPage2 page2 = (VXMLConversionWizardPage2)this.getCurrentPage();
			page2.createVectorOfSelections();	
			
			converterWizard.setSelectionArrayPage2(page2.getVector());
			converterWizard.createNewThirdPage();
			super.nextPressed();

		}
		else if (this.getCurrentPage().getName().compareTo("Page3") == 0) {//$NON-NLS-1$	

			VXMLConversionWizardPage3 page3 = (VXMLConversionWizardPage3)this.getCurrentPage();			
			
			Vector vector = converterWizard.getSelectionArrayPage2();
			// The order matters: getFinalResults is read only after process has run on the files
			// chosen in Page2.
			page3.promptForModifiedFile(vector);	
			page3.process();
			
						
			converterWizard.setFinalResults(page3.getFinalResults());
			converterWizard.createNewFourthPage();
			super.nextPressed();
		}
	}
	
	protected void backPressed() {
		super.backPressed();

		
	}
	
	public void updateButtons(){
		super.updateButtons();	
		Button backButton = null;
		
		// Going back is not allowed from the results page
		if (this.getCurrentPage().getName().compareTo("Page4") == 0) {
			// This runs after super.updateButtons, which sets the enabled state itself and would
			// otherwise re-enable Back.
			backButton = this.getButton(IDialogConstants.BACK_ID);
			backButton.setEnabled(false);
		} 
	}

}
