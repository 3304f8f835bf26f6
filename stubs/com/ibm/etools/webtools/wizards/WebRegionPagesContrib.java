/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards;

import org.eclipse.jface.wizard.IWizardPage;

/** A model's pages, shown after the wizard's own pages. */
public abstract class WebRegionPagesContrib {
	private WebRegionWizard wtWebRegionWizard;

	public WebRegionWizard getWebRegionWizard() {
		return wtWebRegionWizard;
	}
	public void setWebRegionWizard(WebRegionWizard wizard) {
		wtWebRegionWizard = wizard;
	}
	public abstract IWizardPage[] getPages();
	public IWizardPage getFirstPage() {
		return getPages()[0];
	}
	public IWizardPage getLastPage() {
		return getPages()[getPages().length - 1];
	}
	/** Hands each page the file data (templates) of the file it designs. */
	protected abstract void setPagesFileData();
}
