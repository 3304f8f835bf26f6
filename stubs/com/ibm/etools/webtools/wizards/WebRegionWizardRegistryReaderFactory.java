/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

/** Makes the reader of a wizard's extension. */
public class WebRegionWizardRegistryReaderFactory {
	/** Declared by the plug-in com.ibm.voicetools.wizards: wizard extensions and their models. */
	public static final String EXTENSION_POINT_ID = "com.ibm.voicetools.wizards.webRegionWizards"; //$NON-NLS-1$
	private static WebRegionWizardRegistryReaderFactory factory;

	public static WebRegionWizardRegistryReaderFactory getFactory() {
		if (factory == null)
			factory = new WebRegionWizardRegistryReaderFactory();
		return factory;
	}
	public WebRegionWizardRegistryReader createWebRegionWizardRegistryReader(String wizardId) throws CoreException {
		IExtension extension = Platform.getExtensionRegistry().getExtension(EXTENSION_POINT_ID, wizardId);
		return new WebRegionWizardRegistryReader(extension);
	}
}
