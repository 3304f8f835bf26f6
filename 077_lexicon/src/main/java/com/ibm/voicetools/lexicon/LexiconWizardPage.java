package com.ibm.voicetools.lexicon;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * 
 * LexiconWizardPage is the WizardPage used to choose the pronunciation format to compose.
 */
public class LexiconWizardPage extends WizardPage {
	private Button radioVXML;
	private Button radioPool;
	private Button radioECI;
		
	private static final String PLUGIN_ID = "com.ibm.voicetools.lexicon.doc"; //$NON-NLS-1$
	private static final String PREFIX = PLUGIN_ID + "."; //$NON-NLS-1$

	private static final String PRONUNCIATION_AND_POOL_FILE = PREFIX + "Pronunciation_And_Pool_File"; //$NON-NLS-1$
	/**
	 * Constructor
	 */
	protected LexiconWizardPage(String pageName) {
		super(pageName);
	}

	/**
	 * Constructor
	 */
	protected LexiconWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 *	This method create the control from a prent and then set it
	 */
	public void createControl(Composite parent) {
		
		// Create a composite to hold the children
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		composite.setLayout(gridLayout);
		composite.setLayoutData(gd);
		setControl(composite);
			
		radioPool =			new Button(composite, SWT.RADIO);
		radioPool.setText(LexiconManager.getResourceString("LexiconWizard.PoolPronunciation"));//$NON-NLS-1$
		radioECI = 			new Button(composite, SWT.RADIO);
		radioECI.setText(LexiconManager.getResourceString("LexiconWizard.ECIPronunciation"));//$NON-NLS-1$
			
		radioPool.setSelection(true);
		// Pool is preselected so the page is complete as soon as it is shown, and finish has a
		// selection to act on.
		setPageComplete(true);
			
		// define context help
		WorkbenchHelp.setHelp(parent, PRONUNCIATION_AND_POOL_FILE);
	}
	/**
	 *	This method composes the pronunciation in the selected format
 	 * @return, return true if ok
	 */
	public boolean finish() {
		LexiconManager manager = new LexiconManager();
		// Call createControl first: the radio buttons are created there and are null until then.
		// ECI is tested before Pool.
		if(radioECI.getSelection())
			manager.composePronunciation(null, 8192);
		else 
		if(radioPool.getSelection())
			manager.composePronunciation(null, 4096);
		else
			manager.composePronunciation(null, 3840); 

		// Returns true whatever composePronunciation does.
		return true;
	}
}
