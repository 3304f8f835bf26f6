package com.ibm.ucm.accessresources;

/**
 * A Primary Key implementing ARKeyInterface.
 * When classes uniquely identified only by a single String field,
 * the Key of the class is determined by a simple equivalency of that field.
 * The equivalency of the String field is case sensitive.
 **/

public class SingleFieldKey implements java.io.Serializable, ARKeyInterface {

	private java.lang.String keyField = null;

	public SingleFieldKey(String keyField) {
		this.keyField = keyField;
	}

	/*
	 * equals method
	 */
	public boolean equals(Object o) {

		ARKeyInterface comp = null;

		if (o == null)
			return (false);
		try {
			comp = (ARKeyInterface) o;
		} catch (ClassCastException e) {
			return (false);
		}
		// Equal when both key fields are null, or when they are equal case-sensitively. Any
		// ARKeyInterface can match, not only a SingleFieldKey.
		if (keyField != comp.getKeyField() && keyField == null || keyField != null && !keyField.equals(comp.getKeyField()))
			return (false);
		else
			return (true);
	}

	/*
	 * getKeyField method
	 */
	public String getKeyField() {
		return keyField;
	}

	public int hashCode() {
		return keyField == null ? 0 : keyField.hashCode();
	}

	public String toString() {
		return "keyField = " + keyField;
	}
}
