/* Stand-in for the maker's SQL wizard (not served by any registry): called members only. */
package com.ibm.etools.sqlwizard;

import org.eclipse.jface.wizard.WizardPage;

/** A wizard that hosts the SQL pages; they find each other through it. */
public interface SQLWizardPages {
	WizardPage getConnPage();
	SQLWizardMethodPage getMethodPage();
	SQLWizardNotebookPage getNotebookPage();
	SQLWizardStatementPage getStatementPage();
}
