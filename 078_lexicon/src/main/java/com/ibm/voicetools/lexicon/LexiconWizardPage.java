/*
 * Shows a wizard page with two radio choices for the kind of pronunciation to build, and on finish
 * asks a LexiconManager to compose it. The buttons are created in createControl and read in
 * finish, so createControl must run before finish. A constant for the fallback branch is used only
 * when neither button is selected.
 */
package com.ibm.voicetools.lexicon;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.help.WorkbenchHelp;

public class LexiconWizardPage extends WizardPage
{
	private Button radioVXML;
	private Button radioPool;
	private Button radioECI;

	private static final String PLUGIN_ID = "com.ibm.voicetools.lexicon.doc"; //$NON-NLS-1$
	private static final String PREFIX = PLUGIN_ID + ".";
	/**
	 * Help context id formed as the plugin id, a dot, then the topic name; createControl attaches
	 * it to the parent composite.
	 */
	private static final String PRONUNCIATION_AND_POOL_FILE =
		PREFIX + "Pronunciation_And_Pool_File";


	protected LexiconWizardPage(String pageName)
	{
		super(pageName);
	}

	protected LexiconWizardPage(String pageName, String title, ImageDescriptor titleImage)
	{
		super(pageName, title, titleImage);
	}

	public void createControl(Composite parent)
	{
		Composite pageArea = new Composite(parent, SWT.NULL);
		pageArea.setLayout(new GridLayout());
		pageArea.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
		setControl(pageArea);

		radioPool = new Button(pageArea, SWT.RADIO);
		radioPool.setText(LexiconManager.getResourceString("LexiconWizard.PoolPronunciation"));
		radioECI = new Button(pageArea, SWT.RADIO);
		radioECI.setText(LexiconManager.getResourceString("LexiconWizard.ECIPronunciation"));
		// Pool starts selected and the page is complete at once, so the wizard can finish without
		// any user choice.
		radioPool.setSelection(true);
		setPageComplete(true);

		WorkbenchHelp.setHelp(parent,PRONUNCIATION_AND_POOL_FILE);
	}

	public boolean finish()
	{
		// The manager gets a null project.
		LexiconManager lexiconManager = new LexiconManager((IProject) null);

		// The second argument selects the kind of pronunciation to build
		if (radioECI.getSelection())
			lexiconManager.composePronunciation(null, 8192);
		else if (radioPool.getSelection())
			lexiconManager.composePronunciation(null, 4096);
		else
			lexiconManager.composePronunciation(null, 3840);

		// Reports success regardless of what composePronunciation did.
		return true;
	}
}
