/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

/** The fields and title of one generated page; rebuilds its fields when the model changes. */
public interface IWTVisualPageData extends IDataModelChangedListener {
	IWTFieldData[] getFields();
	int getFieldCount();
	IWTFieldData getField(int index);
	String getPageTitle();
	void setPageTitle(String title);
}
