/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.model;

import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;

public interface IWTJBFormFieldData extends IWTFieldData {
	/** 0 a property, 1 a method (no initial value), 2 a method result. */
	int getNodeType();
	String getInitialValue();
}
