/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.ui;

import com.ibm.etools.webtools.wizards.jbwizard.model.*;

/** Properties the bean can be given. */
public class JBPropertiesWithSetterFilter extends JBAttributesFilter {
	public boolean select(WTJBFormFieldData field) {
		return field instanceof WTJBProperty && ((WTJBProperty) field).isWritable();
	}
}
