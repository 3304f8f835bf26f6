/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.plugin;

import com.ibm.etools.webtools.wizards.WebRegionWizardRegistryReaderFactory;

/** A plug-in that contributes web-region wizards with their own registry reader factory. */
public interface IWebRegionWizardPlugin {
	WebRegionWizardRegistryReaderFactory getWebRegionWizardRegistryReaderFactory();
}
