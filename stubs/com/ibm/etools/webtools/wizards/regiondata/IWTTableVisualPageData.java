/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

import org.eclipse.swt.graphics.RGB;

public interface IWTTableVisualPageData extends IWTVisualPageData {
	void setTableCellColor(RGB color);
	void setTableHeaderColor(RGB color);
}
