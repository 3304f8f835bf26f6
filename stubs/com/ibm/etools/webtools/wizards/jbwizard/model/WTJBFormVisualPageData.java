/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.model;

import com.ibm.etools.webtools.wizards.regiondata.IDataModelChangedEvent;
import com.ibm.etools.webtools.wizards.regiondata.WTVisualPageData;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/** A JavaBean page's fields: the bean's properties and methods that the page takes. */
public abstract class WTJBFormVisualPageData extends WTVisualPageData {
	private IWTJBRegionData regionData;
	private Class builtFor;

	protected WTJBFormVisualPageData(String pageTitle) {
		super(pageTitle);
	}
	public IWTJBRegionData getRegionData() {
		return regionData;
	}
	/** Whether the page shows this attribute. */
	protected abstract boolean takes(WTJBFormFieldData field);

	public void dataModelChanged(IDataModelChangedEvent event) {
		if (event.getWTRegionData() instanceof IWTJBRegionData)
			synchFields((IWTJBRegionData) event.getWTRegionData());
	}
	/** Reads the bean class by introspection when it changed; edits of the same bean's fields stay. */
	public void synchFields(IWTJBRegionData regionData) {
		this.regionData = regionData;
		Class bean = regionData.getBeanClass();
		if (bean == null || bean == builtFor)
			return;
		builtFor = bean;
		Vector found = new Vector();
		Set accessors = new HashSet();
		try {
			BeanInfo info = Introspector.getBeanInfo(bean, Object.class);
			PropertyDescriptor[] properties = info.getPropertyDescriptors();
			for (int i = 0; i < properties.length; i++) {
				if (properties[i].getPropertyType() == null)
					continue;
				accessors.add(properties[i].getReadMethod());
				accessors.add(properties[i].getWriteMethod());
				found.add(new WTJBProperty(properties[i].getName(), properties[i].getPropertyType(),
						properties[i].getReadMethod() != null, properties[i].getWriteMethod() != null));
			}
		} catch (IntrospectionException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		Method[] methods = bean.getMethods();
		for (int i = 0; i < methods.length; i++)
			if (methods[i].getDeclaringClass() != Object.class && !accessors.contains(methods[i]) && !Modifier.isStatic(methods[i].getModifiers())
					&& methods[i].getParameterTypes().length == 0)
				found.add(new WTJBMethod(methods[i].getName(), methods[i].getReturnType()));
		fields.clear();
		for (int i = 0; i < found.size(); i++)
			if (takes((WTJBFormFieldData) found.get(i)))
				fields.add(found.get(i));
	}
}
