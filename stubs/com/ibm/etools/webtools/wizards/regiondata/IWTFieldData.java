/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

public interface IWTFieldData {
	String getId();
	void setId(String id);
	String getLabel();
	void setLabel(String label);
	boolean isSelected();
	void setSelected(boolean selected);
}
