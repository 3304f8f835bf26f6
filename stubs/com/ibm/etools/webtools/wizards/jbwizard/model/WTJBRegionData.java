/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.model;

import com.ibm.etools.webtools.wizards.regiondata.WTRegionData;

public class WTJBRegionData extends WTRegionData implements IWTJBRegionData {
	private Class beanClass;

	public Class getBeanClass() {
		return beanClass;
	}
	public void setBeanClass(Class beanClass) {
		this.beanClass = beanClass;
	}
	public String getModelJavaClassName() {
		return beanClass == null ? "" : beanClass.getName(); //$NON-NLS-1$
	}
	public String getJavaPackageName() {
		String name = getModelJavaClassName();
		return name.lastIndexOf('.') < 0 ? "" : name.substring(0, name.lastIndexOf('.')); //$NON-NLS-1$
	}
}
