/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.visualpage;

import org.eclipse.swt.graphics.RGB;

public class WTColorPropertySheetEntry extends WTFieldPropertySheetEntry {
	public WTColorPropertySheetEntry(String name) {
		super(name);
	}
	public RGB getRGB() {
		return value instanceof RGB ? (RGB) value : null;
	}
}
