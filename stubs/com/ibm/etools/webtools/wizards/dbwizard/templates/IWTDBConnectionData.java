/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.templates;

/** The connection the generated pages use: a driver manager URL or a data source. */
public interface IWTDBConnectionData {
	boolean isUseDriverManager();
	void setUseDriverManager(boolean use);
	String getDriverName();
	void setDriverName(String name);
	String getURL();
	void setURL(String url);
	String getUserName();
	void setUserName(String name);
	String getPassword();
	void setPassword(String password);
	String getDataSourceName();
	void setDataSourceName(String name);
}
