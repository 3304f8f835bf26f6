/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.templates;

public class WTDBConnectionData implements IWTDBConnectionData {
	private boolean useDriverManager = true;
	private String driverName = "", url = "", userName = "", password = "", dataSourceName = ""; //$NON-NLS-1$

	public boolean isUseDriverManager() {
		return useDriverManager;
	}
	public void setUseDriverManager(boolean use) {
		useDriverManager = use;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String name) {
		driverName = name;
	}
	public String getURL() {
		return url;
	}
	public void setURL(String url) {
		this.url = url;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String name) {
		userName = name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getDataSourceName() {
		return dataSourceName;
	}
	public void setDataSourceName(String name) {
		dataSourceName = name;
	}
}
