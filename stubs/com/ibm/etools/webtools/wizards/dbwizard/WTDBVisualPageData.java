/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard;

import com.ibm.etools.sqlwizard.utils.FieldInfo;
import com.ibm.etools.webtools.wizards.dbwizard.templates.IWTDBRegionData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBFormFieldData;
import com.ibm.etools.webtools.wizards.dbwizard.templates.WTDBTableFieldData;
import com.ibm.etools.webtools.wizards.regiondata.IDataModelChangedEvent;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;
import com.ibm.etools.webtools.wizards.regiondata.WTVisualPageData;

/** A DB page's fields: the host variables (input form) or the result columns (master, details). */
public class WTDBVisualPageData extends WTVisualPageData {
	public static final int INPUT = 0, MASTER = 1, DETAILS = 2;
	private final int kind;
	private String builtFor;

	public WTDBVisualPageData(int kind, String pageTitle, IWTDBRegionData regionData) {
		super(pageTitle);
		this.kind = kind;
		synchFields(regionData);
	}
	public void dataModelChanged(IDataModelChangedEvent event) {
		if (event.getWTRegionData() instanceof IWTDBRegionData)
			synchFields((IWTDBRegionData) event.getWTRegionData());
	}
	/** Builds the fields again when the statement changed; edits of the same statement's fields stay. */
	public void synchFields(IWTDBRegionData regionData) {
		String sql = regionData.getDBDatabaseData().getSQLStatement();
		if (sql.equals(builtFor))
			return;
		builtFor = sql;
		FieldInfo[] infos = kind == INPUT ? regionData.getDBDatabaseData().getHostVariables() : regionData.getDBDatabaseData().getResultColumns();
		IWTFieldData[] newFields = new IWTFieldData[infos.length];
		for (int i = 0; i < infos.length; i++) {
			if (kind == MASTER) {
				WTDBTableFieldData f = new WTDBTableFieldData(infos[i].getName());
				f.setType(infos[i].getType());
				f.setPosition(infos[i].getIndex());
				f.setKey(infos[i].isKey());
				f.setExpression(infos[i].isExpression());
				f.setSearchable(infos[i].isSearchable());
				f.setColumnName(infos[i].getColumnName());
				newFields[i] = f;
			} else {
				WTDBFormFieldData f = new WTDBFormFieldData(infos[i].getName());
				f.setType(infos[i].getType());
				f.setPosition(infos[i].getIndex());
				f.setKey(infos[i].isKey());
				f.setExpression(infos[i].isExpression());
				f.setColumnName(infos[i].getColumnName());
				newFields[i] = f;
			}
		}
		setFields(newFields);
	}
}
