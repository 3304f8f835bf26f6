/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.ui;

import com.ibm.etools.webtools.wizards.visualpage.WTFieldDataViewer;

import org.eclipse.swt.widgets.Composite;

/** The checked list of a JavaBean form's attributes. */
public class JBFormFieldViewer extends WTFieldDataViewer {
	public JBFormFieldViewer(Composite parent, int kind, int style) {
		super(parent, style);
	}
}
