/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

public class WTTableFieldData extends WTFieldData {
	protected boolean hidden;

	public WTTableFieldData(String id) {
		super(id);
	}
	public boolean isHidden() {
		return hidden;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
