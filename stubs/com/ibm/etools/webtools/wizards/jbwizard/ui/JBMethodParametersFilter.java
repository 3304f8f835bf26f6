/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.ui;

import com.ibm.etools.webtools.wizards.jbwizard.model.*;

/** Method results shown on the page. */
public class JBMethodParametersFilter extends JBAttributesFilter {
	public boolean select(WTJBFormFieldData field) {
		return field instanceof WTJBMethodResult || field instanceof WTJBMethod && field.getJavaType() != void.class;
	}
}
