/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.templates;

import com.ibm.etools.webtools.wizards.regiondata.WTRegionData;

public class WTDBRegionData extends WTRegionData implements IWTDBRegionData {
	private final WTDBDatabaseData databaseData = new WTDBDatabaseData(this);
	private final WTDBConnectionData connectionData = new WTDBConnectionData();

	public IWTDBDatabaseData getDBDatabaseData() {
		return databaseData;
	}
	public IWTDBConnectionData getDBConnectionData() {
		return connectionData;
	}
}
