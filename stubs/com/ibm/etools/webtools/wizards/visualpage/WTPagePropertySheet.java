/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;

import org.eclipse.ui.views.properties.IPropertySheetEntry;

/** The page tab: the generated page's title. */
public abstract class WTPagePropertySheet extends WTPropertySheet {
	protected IPropertySheetEntry wtPageTitleEditor;

	public WTPagePropertySheet(NewFieldBasedWebPageWizardPage wizardPage) {
		super(wizardPage);
	}
	public IWTVisualPageData getVisualPageData() {
		return wizardPage.getVisualPageData();
	}
	public void valueChanged(IPropertySheetEntry entry) {
		if (entry == wtPageTitleEditor && getVisualPageData() != null)
			getVisualPageData().setPageTitle(entry.getValueAsString());
		super.valueChanged(entry);
	}
}
