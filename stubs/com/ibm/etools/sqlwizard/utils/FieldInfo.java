/* Stand-in for the maker's SQL wizard (not served by any registry): called members only. */
package com.ibm.etools.sqlwizard.utils;

/** A host variable or result column of a statement, as the database describes it. */
public class FieldInfo {
	private final String name, columnName;
	private final int type, index;
	private final boolean key, expression, searchable;

	/** index: 1-based parameter or column index; type: java.sql.Types code. */
	public FieldInfo(String name, int type, int index, boolean key, boolean expression, boolean searchable, String columnName) {
		this.name = name;
		this.type = type;
		this.index = index;
		this.key = key;
		this.expression = expression;
		this.searchable = searchable;
		this.columnName = columnName;
	}
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public int getIndex() {
		return index;
	}
	public boolean isKey() {
		return key;
	}
	public boolean isExpression() {
		return expression;
	}
	public boolean isSearchable() {
		return searchable;
	}
	/** The column as the details statement names it, e.g. EMPLOYEE.EMPNO. */
	public String getColumnName() {
		return columnName;
	}
}
