/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import com.ibm.etools.webtools.wizards.regiondata.IDataModelChangedListener;
import com.ibm.etools.webtools.wizards.regiondata.WTFileData;

import org.eclipse.jface.wizard.IWizardPage;

/** A page that designs one generated file. */
public interface IVisualWebPageWizardPage extends IWizardPage, IDataModelChangedListener {
	void setFileData(WTFileData fileData);
}
