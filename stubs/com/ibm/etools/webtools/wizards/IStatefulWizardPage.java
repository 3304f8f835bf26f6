/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards;

/** A page whose choices are saved on Finish and restored the next time. */
public interface IStatefulWizardPage {
	void saveWidgetValues();
	void restoreWidgetValues();
}
