/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards;

import com.ibm.etools.webtools.wizards.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/** The first page: the folder the files go to, their name prefix and the model that writes them. */
public class RegionDataWizardPage extends WizardPage implements Listener {
	private final IConfigurationElement[] models;
	private Text folderText, prefixText;
	private Combo modelCombo;

	public RegionDataWizardPage(IConfigurationElement[] models) {
		super("RegionDataWizardPage", ResourceHandler.getString("Web_region_page_4"), null); //$NON-NLS-1$ //$NON-NLS-2$
		this.models = models;
		setDescription(ResourceHandler.getString("Choose_the_folder,_prefix_and_model_5")); //$NON-NLS-1$
	}
	protected IWTRegionData getRegionData() {
		return ((IRegionAware) getWizard()).getRegionData();
	}
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText(ResourceHandler.getString("Folder_6")); //$NON-NLS-1$
		folderText = new Text(composite, SWT.BORDER);
		folderText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		IContainer folder = getRegionData().getDestinationFolder();
		folderText.setText(folder == null ? "" : folder.getFullPath().toString()); //$NON-NLS-1$
		new Label(composite, SWT.NONE).setText(ResourceHandler.getString("Prefix_7")); //$NON-NLS-1$
		prefixText = new Text(composite, SWT.BORDER);
		prefixText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		prefixText.setText(getRegionData().getPrefix());
		new Label(composite, SWT.NONE).setText(ResourceHandler.getString("Model_8")); //$NON-NLS-1$
		modelCombo = new Combo(composite, SWT.READ_ONLY);
		for (int i = 0; i < models.length; i++)
			modelCombo.add(models[i].getAttribute("name")); //$NON-NLS-1$
		if (models.length > 0)
			modelCombo.select(0);
		folderText.addListener(SWT.Modify, this);
		prefixText.addListener(SWT.Modify, this);
		setControl(composite);
		handleEvent(null);
	}
	public IConfigurationElement getModel() {
		return modelCombo == null || modelCombo.getSelectionIndex() < 0 ? null : models[modelCombo.getSelectionIndex()];
	}
	public void handleEvent(Event event) {
		IResource folder = ResourcesPlugin.getWorkspace().getRoot().findMember(folderText.getText().trim());
		String prefix = prefixText.getText().trim();
		String error = null;
		if (!(folder instanceof IContainer) || folder.getType() == IResource.ROOT)
			error = ResourceHandler.getString("The_folder_does_not_exist_9"); //$NON-NLS-1$
		else if (prefix.length() == 0 || !Character.isJavaIdentifierStart(prefix.charAt(0)))
			error = ResourceHandler.getString("The_prefix_must_start_a_Java_name_10"); //$NON-NLS-1$
		else if (getModel() == null)
			error = ResourceHandler.getString("No_model_11"); //$NON-NLS-1$
		else {
			getRegionData().setDestinationFolder((IContainer) folder);
			getRegionData().setPrefix(prefix);
		}
		setErrorMessage(error);
		setPageComplete(error == null);
	}
}
