/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

public class WTFormFieldData extends WTFieldData {
	protected String inputType = "text";
	protected String initialValue = "";

	public WTFormFieldData(String id) {
		super(id);
	}
	/** "text" or "hidden". */
	public String getInputType() {
		return inputType;
	}
	public void setInputType(String inputType) {
		this.inputType = inputType;
	}
	public String getInitialValue() {
		return initialValue;
	}
	public void setInitialValue(String value) {
		initialValue = value;
	}
}
