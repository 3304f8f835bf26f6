/* Stand-in for the maker's structured-editor framework (no registry serves it): base of the structured editors' preference pages, with their layout helpers. */
package com.ibm.sse.editor.preferences.ui;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public abstract class AbstractPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	public void init(IWorkbench workbench) {
	}

	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		return composite;
	}

	protected Group createGroup(Composite parent, int numColumns) {
		Group group = new Group(parent, SWT.NULL);
		group.setLayout(new GridLayout(numColumns, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return group;
	}

	protected Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout(numColumns, false));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return composite;
	}

	protected Button createRadioButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.RADIO);
		button.setText(label);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return button;
	}

	protected void setSize(Composite composite) {
		if (composite != null) {
			composite.getParent().layout(true, true);
		}
	}

	/** Reads the stored values into the controls. */
	protected void loadPreferences() {
		initializeValues();
	}

	protected void initializeValues() {
	}

	protected void storeValues() {
	}

	protected void performDefaults() {
		super.performDefaults();
	}

	public boolean performOk() {
		storeValues();
		doSavePreferenceStore();
		try {
			if (getPreferenceStore() instanceof IPersistentPreferenceStore)
				((IPersistentPreferenceStore) getPreferenceStore()).save();
		} catch (java.io.IOException e) {
			setErrorMessage(e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Gives null here, where the framework's page returns the preferences of its model plug-in.
	 */
	protected Preferences getModelPreferences() {
		return null;
	}

	/**
	 * Empty here, while the framework's page saves its plug-in preferences at this point, so only
	 * the store saved in performOk persists.
	 */
	protected void doSavePreferenceStore() {
	}
}
