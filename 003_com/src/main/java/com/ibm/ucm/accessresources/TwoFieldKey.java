package com.ibm.ucm.accessresources;

/**
 * A Primary Key implementing ARKeyTwoFieldInterface.
 * The Key is determined by a simple equivalency of both String fields,
 * which is case sensitive.
 **/

public class TwoFieldKey implements java.io.Serializable, ARKeyTwoFieldInterface {

	private java.lang.String keyField = null;
	private java.lang.String secondKeyField = null;

	public TwoFieldKey(String keyField, String secondKeyField) {
		this.keyField = keyField;
		this.secondKeyField = secondKeyField;
	}

	/*
	 * equals method
	 */
	public boolean equals(Object o) {

		ARKeyTwoFieldInterface comp = null;

		if (o == null)
			return (false);
		try {
			comp = (ARKeyTwoFieldInterface) o;
		} catch (ClassCastException e) {
			return (false);
		}

		// Each field matches when both sides are null or equal case-sensitively. Any
		// ARKeyTwoFieldInterface is accepted.
		if (keyField != comp.getKeyField() && keyField == null || keyField != null && !keyField.equals(comp.getKeyField())) {
			return (false);
		}
		if (secondKeyField != comp.getSecondKeyField() && secondKeyField == null || secondKeyField != null && !secondKeyField.equals(comp.getSecondKeyField())) {
			return (false);
		}
		return (true);
	}

	/*
	 * getKeyField method
	 */
	public String getKeyField() {
		return keyField;
	}

	/*
	 * getSecondKeyField method
	 */
	public String getSecondKeyField() {
		return secondKeyField;
	}

	public int hashCode() {
		// A sum of the two hashes, so ("a","b") and ("b","a") collide. equals still tells them
		// apart.
		return (keyField == null ? 0 : keyField.hashCode()) + (secondKeyField == null ? 0 : secondKeyField.hashCode());
	}
}
