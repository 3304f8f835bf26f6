/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards;

import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Reads the models: <model wizard_id id name category isDefault class="pages contrib"> with
 * <file name="InputForm.vxml" key="InputForm" template="class"/> children.
 */
public class WebRegionModelsRegistryReader {
	protected String wtWizardId;
	protected IConfigurationElement[] wtModels;

	public WebRegionModelsRegistryReader(String wizardId) {
		wtWizardId = wizardId;
		parseAttributes();
	}
	/** wtModels: the model elements of every wizard. */
	protected void parseAttributes() {
		IConfigurationElement[] all = Platform.getExtensionRegistry().getConfigurationElementsFor(
				WebRegionWizardRegistryReaderFactory.EXTENSION_POINT_ID);
		Vector models = new Vector();
		for (int i = 0; i < all.length; i++)
			if ("model".equals(all[i].getName())) //$NON-NLS-1$
				models.add(all[i]);
		wtModels = (IConfigurationElement[]) models.toArray(new IConfigurationElement[models.size()]);
	}
	/** This wizard's models, the default one (isDefault="true") first. */
	public IConfigurationElement[] getModels() {
		Vector models = new Vector();
		for (int i = 0; i < wtModels.length; i++)
			if (wtWizardId.equals(wtModels[i].getAttribute("wizard_id"))) //$NON-NLS-1$
				models.add("true".equalsIgnoreCase(wtModels[i].getAttribute("isDefault")) ? 0 : models.size(), wtModels[i]); //$NON-NLS-1$ //$NON-NLS-2$
		return (IConfigurationElement[]) models.toArray(new IConfigurationElement[models.size()]);
	}
}
