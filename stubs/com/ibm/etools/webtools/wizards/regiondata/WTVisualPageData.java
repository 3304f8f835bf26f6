/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

import java.util.Vector;

import org.eclipse.swt.graphics.RGB;

/** A page's fields; subclasses rebuild them from the region data in dataModelChanged. */
public class WTVisualPageData implements IWTFormVisualPageData, IWTTableVisualPageData {
	protected Vector fields = new Vector();
	protected String pageTitle;
	protected RGB fieldLabelColor, tableCellColor, tableHeaderColor;
	protected int uid;

	public WTVisualPageData(String pageTitle) {
		this.pageTitle = pageTitle;
	}
	public IWTFieldData[] getFields() {
		return (IWTFieldData[]) fields.toArray(new IWTFieldData[fields.size()]);
	}
	public int getFieldCount() {
		return fields.size();
	}
	public IWTFieldData getField(int index) {
		return (IWTFieldData) fields.get(index);
	}
	public void setFields(IWTFieldData[] newFields) {
		fields.clear();
		for (int i = 0; i < newFields.length; i++)
			fields.add(newFields[i]);
	}
	public String getPageTitle() {
		return pageTitle;
	}
	public void setPageTitle(String title) {
		pageTitle = title;
	}
	public void setFieldLabelColor(RGB color) {
		fieldLabelColor = color;
	}
	public void setTableCellColor(RGB color) {
		tableCellColor = color;
	}
	public void setTableHeaderColor(RGB color) {
		tableHeaderColor = color;
	}
	public void resetUID() {
		uid = 0;
	}
	public void dataModelChanged(IDataModelChangedEvent event) {
	}
}
