/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.templates;

import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;

import java.io.IOException;

/** A model's file template: the text of one generated file for the region data. */
public interface IWebRegionTemplate {
	String generate(IWTRegionData regionData) throws IOException;
}
