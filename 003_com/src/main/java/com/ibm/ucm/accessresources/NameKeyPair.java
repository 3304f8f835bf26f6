package com.ibm.ucm.accessresources;

import java.io.Serializable;

/**
 * A key name paired with a serializable key value.
 **/
public class NameKeyPair implements java.io.Serializable {
	// The serialized form stays that of the class before hashCode was added.
	private static final long serialVersionUID = 7660506247991514971L;

	/**
	 * return true if name-key combination is the same
	 */
	public boolean equals(Object o) {
		// Names compare ignoring case and keys compare with equals. A null name on this side skips
		// the name check, and a null key on this side never matches.
		NameKeyPair comp = null;
		if (o == null)
			return false;

		try {
			comp = (NameKeyPair) o;
		} catch (ClassCastException e) {
			return false;
		}
		String thisName = getKeyName();
		String compName = comp.getKeyName();
		if (thisName != null)
			if (!thisName.equalsIgnoreCase(compName))
				return false;

		Serializable thisKey = getKey();
		Serializable compKey = comp.getKey();
		if ((thisKey != null) && (thisKey.equals(compKey)))
			return true;
		else
			return false;
	}

	/**
	 * hash on the key only, since a null name on one side may still compare equal
	 */
	public int hashCode() {
		Serializable thisKey = getKey();
		return (thisKey == null) ? 0 : thisKey.hashCode();
	}

	protected String keyName;
	public String getKeyName() {
		return keyName;
	}

	private java.io.Serializable key;

	public NameKeyPair(String name, Serializable key) {
		keyName = name;
		this.key = key;
	}

	public Serializable getKey() {
		return key;
	}
}
