/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;

/** What a web-region wizard collects: destination, prefix and the data of its helpers and pages. */
public interface IWTRegionData {
	IProject getProject();
	IContainer getDestinationFolder();
	void setDestinationFolder(IContainer folder);
	String getPrefix();
	void setPrefix(String prefix);
	String getWizardId();
	void setWizardId(String id);
	/** Named values kept for the data helpers (view bean, DB and JB data). */
	Object getData(String key);
	void setData(String key, Object value);
	void addDataModelChangedListener(IDataModelChangedListener listener);
	/** Tells every listener that the model changed. */
	void fireDataModelChanged();
}
