/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.viewbean;

import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormFieldData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormVisualPageData;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBMethod;
import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBProperty;

/** The results form: the properties read back and the values methods return. */
public class WTJBResultsFormVisualPageData extends WTJBFormVisualPageData {
	public WTJBResultsFormVisualPageData(String pageTitle) {
		super(pageTitle);
	}
	protected boolean takes(WTJBFormFieldData field) {
		return field instanceof WTJBProperty ? ((WTJBProperty) field).isReadable() : field instanceof WTJBMethod && field.getJavaType() != void.class;
	}
}
