/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

import org.eclipse.swt.graphics.RGB;

public interface IWTFormVisualPageData extends IWTVisualPageData {
	void setFieldLabelColor(RGB color);
	/** Starts the unique ids that writers give generated elements afresh. */
	void resetUID();
}
