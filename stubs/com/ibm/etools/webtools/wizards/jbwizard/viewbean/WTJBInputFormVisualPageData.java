/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.viewbean;

import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormFieldData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormVisualPageData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBMethod;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBProperty;

/** The input form: the properties the user gives and the methods the form runs. */
public class WTJBInputFormVisualPageData extends WTJBFormVisualPageData {
	public WTJBInputFormVisualPageData(String pageTitle) {
		super(pageTitle);
	}
	protected boolean takes(WTJBFormFieldData field) {
		return field instanceof WTJBProperty ? ((WTJBProperty) field).isWritable() : field instanceof WTJBMethod;
	}
}
