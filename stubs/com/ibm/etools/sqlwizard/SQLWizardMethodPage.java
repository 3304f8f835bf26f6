/* Stand-in for the maker's SQL wizard (not served by any registry): called members only. */
package com.ibm.etools.sqlwizard;

import org.eclipse.jface.wizard.WizardPage;

/** The guided/typed choice page; this stand-in has only the typed statement, so none is made. */
public abstract class SQLWizardMethodPage extends WizardPage {
	protected SQLWizardMethodPage(String name) {
		super(name);
	}
}
