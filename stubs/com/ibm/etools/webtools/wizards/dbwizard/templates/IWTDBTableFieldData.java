/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard.templates;

import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;

public interface IWTDBTableFieldData extends IWTFieldData {
	boolean isKey();
	void setKey(boolean key);
}
