/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.viewbean;

import com.ibm.etools.webtools.wizards.jbwizard.model.IWTJBRegionData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormVisualPageData;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.WTFileData;
import com.ibm.etools.webtools.wizards.util.ViewBeanDataUtil;

/** The JavaBean region's pages (input form, results form) and their files, kept in the region data. */
public class JBViewBeanDataUtil extends ViewBeanDataUtil {
	public JBViewBeanDataUtil(IWTJBRegionData regionData) {
		super(regionData);
	}
	public IWTJBRegionData getJBRegionData() {
		return (IWTJBRegionData) regionData;
	}
	public IWTVisualPageData getInputFormVisualPageData() {
		WTJBFormVisualPageData page = (WTJBFormVisualPageData) get("inputPage", null); //$NON-NLS-1$
		if (page == null) {
			page = new WTJBInputFormVisualPageData(ResourceHandler.getString("Input_Form_7")); //$NON-NLS-1$
			page.synchFields(getJBRegionData());
			set("inputPage", page); //$NON-NLS-1$
		}
		return page;
	}
	public IWTVisualPageData getResultsFormVisualPageData() {
		WTJBFormVisualPageData page = (WTJBFormVisualPageData) get("resultsPage", null); //$NON-NLS-1$
		if (page == null) {
			page = new WTJBResultsFormVisualPageData(ResourceHandler.getString("Results_Form_8")); //$NON-NLS-1$
			page.synchFields(getJBRegionData());
			set("resultsPage", page); //$NON-NLS-1$
		}
		return page;
	}
	public WTFileData getInputFormFileData() {
		return (WTFileData) regionData.getData("WTFileData.InputForm"); //$NON-NLS-1$
	}
	public WTFileData getResultFormFileData() {
		return (WTFileData) regionData.getData("WTFileData.ResultsForm"); //$NON-NLS-1$
	}
	public boolean usesDefaultJavaPackage() {
		return getJBRegionData().getJavaPackageName().length() == 0;
	}
}
