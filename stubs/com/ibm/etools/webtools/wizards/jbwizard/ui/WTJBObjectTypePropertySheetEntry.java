/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.ui;

import com.ibm.etools.webtools.wizards.visualpage.WTFieldPropertySheetEntry;

public class WTJBObjectTypePropertySheetEntry extends WTFieldPropertySheetEntry {
	public WTJBObjectTypePropertySheetEntry(String name) {
		super(name);
	}
}
