/* Stand-in for the maker's JavaBean web-region wizard (not served by any registry): called members only. */
package com.ibm.etools.webtools.wizards.jbwizard.model;

/** A bean property, with whether it has a getter and a setter. */
public class WTJBProperty extends WTJBFormFieldData {
	private final boolean readable, writable;

	public WTJBProperty(String name, Class type, boolean readable, boolean writable) {
		super(name, type);
		this.readable = readable;
		this.writable = writable;
	}
	public boolean isReadable() {
		return readable;
	}
	public boolean isWritable() {
		return writable;
	}
	public int getNodeType() {
		return 0;
	}
}
