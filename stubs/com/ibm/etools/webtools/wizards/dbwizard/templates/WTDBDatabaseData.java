/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.templates;

import com.ibm.etools.sqlwizard.utils.FieldInfo;
import com.ibm.etools.webtools.wizards.dbwizard.DBDataUtil;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;

import java.sql.JDBCType;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WTDBDatabaseData implements IWTDBDatabaseData {
	/** A host variable (:name) outside quoted text. */
	private static final Pattern HOST_VARIABLE = Pattern.compile("'[^']*'|:([A-Za-z_][A-Za-z0-9_]*)");
	private final IWTDBRegionData regionData;
	private String sql = "";
	private FieldInfo[] hostVariables = new FieldInfo[0];
	private FieldInfo[] resultColumns = new FieldInfo[0];

	public WTDBDatabaseData(IWTDBRegionData regionData) {
		this.regionData = regionData;
	}
	/** The name a dab:parameter type takes for a java.sql.Types code, e.g. INTEGER or VARCHAR. */
	public static String getTypeName(int type) {
		try {
			return JDBCType.valueOf(type).getName();
		} catch (IllegalArgumentException e) {
			return "VARCHAR";
		}
	}
	/** The host variable names of a statement, in order. */
	public static String[] getHostVariableNames(String sql) {
		java.util.List names = new java.util.ArrayList();
		Matcher m = HOST_VARIABLE.matcher(sql);
		while (m.find())
			if (m.group(1) != null)
				names.add(m.group(1));
		return (String[]) names.toArray(new String[names.size()]);
	}
	/** Sets the statement with what was learnt of it from the database. */
	public void setStatement(String sql, FieldInfo[] hostVariables, FieldInfo[] resultColumns) {
		this.sql = sql;
		this.hostVariables = hostVariables;
		this.resultColumns = resultColumns;
	}
	public String getSQLStatement() {
		return sql;
	}
	public FieldInfo[] getHostVariables() {
		return hostVariables;
	}
	public FieldInfo[] getResultColumns() {
		return resultColumns;
	}
	public String getResultTableSelectStatement() {
		return toParameterMarkers(sql);
	}
	/** The statement with each host variable as a ? marker. */
	public static String toParameterMarkers(String sql) {
		StringBuffer out = new StringBuffer();
		Matcher m = HOST_VARIABLE.matcher(sql);
		while (m.find())
			m.appendReplacement(out, m.group(1) == null ? Matcher.quoteReplacement(m.group()) : "?");
		m.appendTail(out);
		return out.toString();
	}
	/** Adds "key = ?" for each searchable key column of the master view, before any ORDER BY. */
	public String getDetailsSelectStatement() {
		String select = getResultTableSelectStatement();
		IWTFieldData[] fields = new DBDataUtil(regionData).getMasterFormVisualPageData().getFields();
		StringBuffer conditions = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			WTDBTableFieldData key = (WTDBTableFieldData) fields[i];
			if (key.isKey() && key.isSearchable() && !key.isExpression())
				conditions.append(conditions.length() == 0 ? "" : " AND ").append(key.getColumnName()).append(" = ?");
		}
		if (conditions.length() == 0)
			return select;
		Matcher order = Pattern.compile("(?i)\\s+ORDER\\s+BY\\s").matcher(select);
		int at = order.find() ? order.start() : select.length();
		boolean where = Pattern.compile("(?i)\\bWHERE\\b").matcher(select.substring(0, at)).find();
		return select.substring(0, at) + (where ? " AND " : " WHERE ") + conditions + select.substring(at);
	}
}
