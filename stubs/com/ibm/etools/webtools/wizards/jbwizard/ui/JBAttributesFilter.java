/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.ui;

import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBFormFieldData;

/** Lets a bean attribute into a page's list. */
public abstract class JBAttributesFilter {
	public abstract boolean select(WTJBFormFieldData field);
}
