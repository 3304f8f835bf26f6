/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.model;

/** A public bean method without parameters that is no property accessor. */
public class WTJBMethod extends WTJBFormFieldData {
	private final WTJBMethodResult returnResult;

	public WTJBMethod(String name, Class returnType) {
		super(name, returnType);
		returnResult = new WTJBMethodResult(this);
	}
	public WTJBMethodResult getReturnResult() {
		return returnResult;
	}
	public int getNodeType() {
		return 1;
	}
}
