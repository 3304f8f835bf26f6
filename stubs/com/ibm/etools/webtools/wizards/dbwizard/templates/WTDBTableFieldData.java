/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.templates;

import com.ibm.etools.webtools.wizards.regiondata.WTTableFieldData;

/** A result column of the master view. */
public class WTDBTableFieldData extends WTTableFieldData implements IWTDBTableFieldData {
	private boolean key, expression, searchable = true;
	private String columnName;

	public WTDBTableFieldData(String name) {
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
	public boolean isSearchable() {
		return searchable;
	}
	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String name) {
		columnName = name;
	}
}
