package com.ibm.voicetools.wizards.dbwizard.taglibmodel;

import com.ibm.etools.webtools.wizards.IWebRegionWizard;
import com.ibm.voicetools.wizards.VoiceXMLViewBeanWizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Wizard page for choosing, creating or skipping a front controller; help context is attached once
 * the controls exist.
 */
public class VoiceXMLControllerWizardPage extends VoiceXMLViewBeanWizardPage
{
	/* (non-Javadoc)
	 * Method declared on IDialogPage.
	 * Creates page controls
	 */
	public void createControl(Composite parent) {
		Composite mainComposite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 10;
		mainComposite.setLayout(layout);
		mainComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// a group with file and project names
		createFileControls(mainComposite);

		// add a separator
		(new Label(mainComposite, SWT.HORIZONTAL | SWT.SEPARATOR)).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// a group with pass by reference / pass by value
		createPassByOptions(mainComposite);


		// add a separator
		(new Label(mainComposite, SWT.HORIZONTAL | SWT.SEPARATOR)).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// a group for controller selection
		createControllerControls(mainComposite);


		// Runs after all groups are built, because restoring saved values needs the widgets to
		// exist.
		initContent();
		restoreWidgetValues();
		setControl(mainComposite);


		if (getControl() != null) {
			WorkbenchHelp.setHelp(getControl(), "com.ibm.etools.webtools.wizards.dbwizard.dbpw1050"); //$NON-NLS-1$
		}
		// The view-bean check box is only present if the controls built above created it, hence
		// the null check.
		if (wtUseViewBeanCB != null)
			WorkbenchHelp.setHelp(wtUseViewBeanCB, "com.ibm.etools.webtools.wizards.dbwizard.dbpw1050"); //$NON-NLS-1$
	}

	/**
	 * Builds a key unique to this wizard and page:
	 *   wizardId#wizardPageId.key
	 */
	public String getUniqueKey(String key) {
		// With no IWebRegionWizard there is no wizard id, so the key starts with "#". Wizard "w",
		// page "p", key "k" gives "w#p.k".
		String uniqueKey = ""; //$NON-NLS-1$
		if (getWizard() instanceof IWebRegionWizard) {
			uniqueKey = ((IWebRegionWizard) getWizard()).getId();
		}

		String uniqueKeyFinal = uniqueKey + "#" + getWizardPageID() + "." + key; //$NON-NLS-1$ //$NON-NLS-2$
		return uniqueKeyFinal;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {

		// Completion is recomputed each time the page is shown, before it becomes visible. Hiding
		// keeps the last state.
		if (visible) {
			setPageComplete(validatePage());
		}
		super.setVisible(visible);
	}

}
