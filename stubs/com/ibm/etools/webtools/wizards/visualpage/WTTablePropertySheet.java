/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

/** The field tab of a table column: id and label. */
public abstract class WTTablePropertySheet extends WTFormPropertySheet {
	public WTTablePropertySheet(NewFieldBasedWebPageWizardPage wizardPage) {
		super(wizardPage);
	}
}
