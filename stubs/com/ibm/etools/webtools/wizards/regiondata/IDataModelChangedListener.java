/* Stand-in for the maker's web-region wizard framework (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.regiondata;

/** Told when the region data's model (SQL statement, bean class...) changes. */
public interface IDataModelChangedListener {
	void dataModelChanged(IDataModelChangedEvent event);
}
