/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.templates;

import com.ibm.etools.sqlwizard.utils.FieldInfo;

/** The SQL SELECT of the region: its host variables and result columns. */
public interface IWTDBDatabaseData {
	String getSQLStatement();
	FieldInfo[] getHostVariables();
	FieldInfo[] getResultColumns();
	/** The SELECT with its host variables as parameter markers. */
	String getResultTableSelectStatement();
	/** The same SELECT narrowed to one row by the master view's key columns. */
	String getDetailsSelectStatement();
}
