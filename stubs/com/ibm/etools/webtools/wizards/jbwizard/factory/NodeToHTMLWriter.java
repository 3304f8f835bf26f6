/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.factory;

import com.ibm.etools.webtools.wizards.regiondata.IWTFormVisualPageData;

/** Writes a JavaBean page's HTML; the VoiceXML templates write their own markup and only make it. */
public class NodeToHTMLWriter {
	protected final IWTFormVisualPageData pageData;

	public NodeToHTMLWriter(IWTFormVisualPageData pageData, Object parentNode) {
		this.pageData = pageData;
	}
}
