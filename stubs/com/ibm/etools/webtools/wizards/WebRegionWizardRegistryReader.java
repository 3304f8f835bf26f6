/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards;

import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.IWizardPage;

/**
 * Reads a wizard's extension: its element <wizard regionData="class"> holds one <page class="..."/>
 * a slot of the wizard's other region pages (an empty slot is a page this stand-in leaves out).
 */
public class WebRegionWizardRegistryReader {
	protected IExtension wtExtension;
	protected WebRegionModelsRegistryReader wtModelsRegistryReader;

	public WebRegionWizardRegistryReader(IExtension extension) throws CoreException {
		if (extension == null)
			throw new CoreException(new Status(IStatus.ERROR, "com.ibm.voicetools.wizards", 0, "No web region wizard extension", null)); //$NON-NLS-1$ //$NON-NLS-2$
		wtExtension = extension;
	}
	public String getWizardId() {
		return wtExtension.getUniqueIdentifier();
	}
	public WebRegionModelsRegistryReader getModelsRegistryReader() {
		if (wtModelsRegistryReader == null)
			wtModelsRegistryReader = new WebRegionModelsRegistryReader(getWizardId());
		return wtModelsRegistryReader;
	}
	protected IConfigurationElement getWizardElement() {
		return wtExtension.getConfigurationElements()[0];
	}
	public IWTRegionData createRegionData() throws CoreException {
		return (IWTRegionData) getWizardElement().createExecutableExtension("regionData"); //$NON-NLS-1$
	}
	public IWizardPage[] createOtherRegionPages() throws CoreException {
		IConfigurationElement[] pages = getWizardElement().getChildren("page"); //$NON-NLS-1$
		IWizardPage[] result = new IWizardPage[pages.length];
		for (int i = 0; i < pages.length; i++)
			if (pages[i].getAttribute("class") != null) //$NON-NLS-1$
				result[i] = (IWizardPage) pages[i].createExecutableExtension("class"); //$NON-NLS-1$
		return result;
	}
}
