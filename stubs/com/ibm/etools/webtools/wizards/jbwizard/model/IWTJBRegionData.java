/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.model;

import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;

public interface IWTJBRegionData extends IWTRegionData {
	/** The bean class the pages are made for. */
	Class getBeanClass();
	void setBeanClass(Class beanClass);
	String getModelJavaClassName();
	/** The package of the model class, where a view bean goes ("" for the default package). */
	String getJavaPackageName();
}
