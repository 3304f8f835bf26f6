/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.templates;

import com.ibm.etools.webtools.wizards.regiondata.WTFormFieldData;

/** A host variable or result column shown in a form. */
public class WTDBFormFieldData extends WTFormFieldData implements IWTDBFormFieldData {
	private boolean key, expression;
	private String columnName;

	public WTDBFormFieldData(String name) {
		super(name);
		columnName = name;
	}
	public boolean isKey() {
		return key;
	}
	public void setKey(boolean key) {
		this.key = key;
	}
	public boolean isExpression() {
		return expression;
	}
	public void setExpression(boolean expression) {
		this.expression = expression;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String name) {
		columnName = name;
	}
	/** The Java expression an unselected host variable takes in the generated JSP. */
	public String defaultValue() {
		return "null"; //$NON-NLS-1$
	}
}
