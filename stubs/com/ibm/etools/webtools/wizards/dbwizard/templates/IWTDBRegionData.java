/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.templates;

import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;

public interface IWTDBRegionData extends IWTRegionData {
	IWTDBDatabaseData getDBDatabaseData();
	IWTDBConnectionData getDBConnectionData();
}
