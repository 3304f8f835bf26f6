/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.model;

/** The value a method returns, held in a JSP variable. */
public class WTJBMethodResult extends WTJBFormFieldData {
	private final WTJBMethod method;

	public WTJBMethodResult(WTJBMethod method) {
		super(method.getDisplayId() + "Result", method.getJavaType()); //$NON-NLS-1$
		this.method = method;
	}
	public WTJBMethod getMethod() {
		return method;
	}
	/** e.g. "resultOfTotal" for the method total(). */
	public String getVariableName() {
		String name = method.getDisplayId();
		return "resultOf" + Character.toUpperCase(name.charAt(0)) + name.substring(1); //$NON-NLS-1$
	}
	public int getNodeType() {
		return 2;
	}
}
