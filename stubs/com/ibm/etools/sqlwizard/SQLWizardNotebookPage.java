/* Stand-in for the maker's SQL wizard (not served by any registry): called members only. */
package com.ibm.etools.sqlwizard;

import org.eclipse.jface.wizard.WizardPage;

/** The statement builder notebook; this stand-in takes the typed statement only, so none is made. */
public abstract class SQLWizardNotebookPage extends WizardPage {
	protected SQLWizardNotebookPage(String name) {
		super(name);
	}
}
