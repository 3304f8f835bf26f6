/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.dbwizard.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.regiondata.IWTVisualPageData;
import com.ibm.etools.webtools.wizards.regiondata.WTFileData;
import com.ibm.etools.webtools.wizards.util.ViewBeanDataUtil;

/** The DB region's pages (input form, master view, details view) and their files, kept in the region data. */
public class DBDataUtil extends ViewBeanDataUtil {
	public DBDataUtil(IWTDBRegionData regionData) {
		super(regionData);
	}
	public IWTDBRegionData getDBRegionData() {
		return (IWTDBRegionData) regionData;
	}
	private IWTVisualPageData getPageData(int kind, String titleKey) {
		IWTVisualPageData page = (IWTVisualPageData) get("page" + kind, null); //$NON-NLS-1$
		if (page == null) {
			page = new WTDBVisualPageData(kind, ResourceHandler.getString(titleKey), getDBRegionData());
			set("page" + kind, page); //$NON-NLS-1$
		}
		return page;
	}
	public IWTVisualPageData getInputFormVisualPageData() {
		return getPageData(WTDBVisualPageData.INPUT, "Input_Form_3"); //$NON-NLS-1$
	}
	public IWTVisualPageData getMasterFormVisualPageData() {
		return getPageData(WTDBVisualPageData.MASTER, "Master_View_4"); //$NON-NLS-1$
	}
	public IWTVisualPageData getDetailsFormVisualPageData() {
		return getPageData(WTDBVisualPageData.DETAILS, "Details_View_5"); //$NON-NLS-1$
	}
	public WTFileData getInputFormFileData() {
		return (WTFileData) regionData.getData("WTFileData.InputForm"); //$NON-NLS-1$
	}
	public WTFileData getMasterFormFileData() {
		return (WTFileData) regionData.getData("WTFileData.MasterView"); //$NON-NLS-1$
	}
	public WTFileData getDetailsFormFileData() {
		return (WTFileData) regionData.getData("WTFileData.DetailsView"); //$NON-NLS-1$
	}
	public WTFileData getSelectFormFileData() {
		return (WTFileData) regionData.getData("WTFileData.SelectView"); //$NON-NLS-1$
	}
}
