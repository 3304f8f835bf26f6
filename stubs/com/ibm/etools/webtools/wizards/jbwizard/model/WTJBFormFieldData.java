/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.model;

import com.ibm.etools.webtools.wizards.regiondata.WTFormFieldData;

/** A bean attribute shown on a form: its name (display id) and its Java type. */
public abstract class WTJBFormFieldData extends WTFormFieldData implements IWTJBFormFieldData {
	protected final String displayId;
	protected final Class javaType;

	protected WTJBFormFieldData(String displayId, Class javaType) {
		super(displayId);
		this.displayId = displayId;
		this.javaType = javaType;
	}
	public String getDisplayId() {
		return displayId;
	}
	public Class getJavaType() {
		return javaType;
	}
	/** The Java expression that turns the String expression into the attribute's type. */
	public String getPrimitiveConversionString(String expression) {
		if (javaType == int.class || javaType == Integer.class)
			return "Integer.parseInt(" + expression + ")";
		if (javaType == long.class || javaType == Long.class)
			return "Long.parseLong(" + expression + ")";
		if (javaType == short.class || javaType == Short.class)
			return "Short.parseShort(" + expression + ")";
		if (javaType == double.class || javaType == Double.class)
			return "Double.parseDouble(" + expression + ")";
		if (javaType == float.class || javaType == Float.class)
			return "Float.parseFloat(" + expression + ")";
		if (javaType == boolean.class || javaType == Boolean.class)
			return "Boolean.valueOf(" + expression + ").booleanValue()";
		return expression;
	}
}
