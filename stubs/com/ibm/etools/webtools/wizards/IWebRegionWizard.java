/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards;

public interface IWebRegionWizard {
	/** The id of the wizard's extension, which also keys its saved settings. */
	String getId();
}
