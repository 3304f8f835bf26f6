/* Stand-in for the maker's database web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.dbwizard;

import com.ibm.etools.webtools.wizards.visualpage.WTFieldDataViewer;

import org.eclipse.swt.widgets.Composite;

/** The checked list of a DB form's fields. */
public class DBFormFieldViewer extends WTFieldDataViewer {
	public DBFormFieldViewer(Composite parent, int style) {
		super(parent, style);
	}
}
