/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.ui;

import com.ibm.etools.webtools.wizards.jbwizard.model.*;

/** Methods that return a value. */
public class JBMethodReturnFilter extends JBAttributesFilter {
	public boolean select(WTJBFormFieldData field) {
		return field instanceof WTJBMethod && field.getJavaType() != void.class;
	}
}
