/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

public class WTComboBoxPropertySheetEntry extends WTFieldPropertySheetEntry {
	public WTComboBoxPropertySheetEntry(String name) {
		super(name);
	}
}
