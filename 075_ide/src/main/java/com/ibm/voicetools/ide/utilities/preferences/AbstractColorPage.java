/*
 * Base of colour preference pages. createContents builds the picker, lets the subclass configure
 * it through setupPicker, then asks the colour manager for the root colour element for the
 * subclass's plug-in and style list, and sets the sample text last. performOk writes the manager's
 * document back through the same plug-in.
 */
package com.ibm.voicetools.ide.utilities.preferences;

import java.util.ArrayList;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * A preference page for the colours of an editor: a StyledTextColorPicker
 * over the editor's sample text, set up by the subclass; OK saves the colour
 * manager's document into the plug-in's preferences.
 */
public abstract class AbstractColorPage extends PreferencePage implements IWorkbenchPreferencePage {
	protected StyledTextColorPicker fPicker;

	public void init(IWorkbench workbench) {
	}

	protected Control createContents(Composite parent) {
		fPicker = new StyledTextColorPicker(parent, SWT.NULL);
		fPicker.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Runs before the colours and text are set, so what the subclass gives the picker here is
		// in place when it first colours the sample.
		setupPicker(fPicker);
		ArrayList styles = new ArrayList();
		initStyleList(styles);
		// The picker does not colour while its sample is empty, so the colours appear once setText
		// below fills it.
		fPicker.setColorsNode(getColorManager().getRootElement(getPluginInstance(), styles));
		fPicker.setText(getSampleText());
		return fPicker;
	}

	protected Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout(numColumns, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		return composite;
	}

	protected Group createGroup(Composite parent, int numColumns) {
		Group group = new Group(parent, SWT.NULL);
		group.setLayout(new GridLayout(numColumns, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		return group;
	}

	public boolean performOk() {
		// Saves before the base class finishes OK.
		getColorManager().save(getPluginInstance());
		return super.performOk();
	}

	public abstract String getSampleText();

	protected abstract void initContextStyleMap(java.util.Dictionary map);

	protected abstract void initDescriptions(java.util.Dictionary descriptions);

	protected abstract void initStyleList(ArrayList styleList);

	public abstract void setupPicker(StyledTextColorPicker picker);

	protected abstract AbstractColorManager getColorManager();

	protected abstract AbstractUIPlugin getPluginInstance();
}
