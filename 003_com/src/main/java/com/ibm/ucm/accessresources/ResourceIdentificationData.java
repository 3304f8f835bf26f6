/*
 * Abstract serializable base holding a name and an integer skill ID; subclasses supply copying,
 * updating, equality, hashing and three key lists. removeRID is transient, so serialization keeps
 * only name and skillID, and a deserialized instance has removeRID false.
 */
package com.ibm.ucm.accessresources;

import java.util.ArrayList;

/**
 * This is the source object of key information used to uniquely identify an
 * AccessResource by its name and skill ID.
 **/

public abstract class ResourceIdentificationData implements java.io.Serializable {
	protected static transient String loggerName = "ibm.ucm.accessresources.ResourceIdentificationData";

	protected int skillID;
	protected String name;
	public transient boolean removeRID = false;
	
	public abstract ResourceIdentificationData copyRID() throws ARException;
	/**
	 * equals and hashCode are both abstract, so each subclass must define them together.
	 */
	public abstract boolean equals(Object o);
	public abstract ArrayList getExactMatchKeys();
	public abstract ArrayList getInferentialMatchKeys();
	public String getName() {
		return name;
	}
	public abstract ArrayList getPrimeCollectionKeys();
	/**
	 * Returns the value of removeRID.
	 */
	public boolean isRemoveRID() {
		return removeRID;
	}
	
	/**
	 * Package-private: only code in this package can rename an instance.
	 */
	void setName (String nameIn)
	{
		name = nameIn;
	}
	/**
	 * Sets the value of removeRID.
	 */
	public void setRemoveRID(boolean remove) {
		removeRID = remove;
	}

	public ResourceIdentificationData( final String name ) {
		this.name = name;
	}
	public String toString() {
		return toString(0);
	}
	/**
	 * Indents each line by level spaces: level 2, name "a", skillID 5 gives "
	 * ResourceIdentificationData Object: ", "   name = a", "   skillID = 5". A negative level
	 * throws NegativeArraySizeException.
	 */
	public String toString(final int level) {
	
		final char[] levelArray = new char[level];
	
		for (int i = 0; i < level; i++) {
			levelArray[i] = ' ';
		}
	
		final String indent = new String(levelArray);
	
		return(
				indent + "ResourceIdentificationData Object: " + "\n"
				+ indent + " name = " + name + "\n"
				+ indent + " skillID = " + skillID
		);
	}
	public abstract ResourceIdentificationData updateRID( Object props )
		throws ARException;
	/**
	 * Leaves name null and skillID 0.
	 */
	public ResourceIdentificationData() {
		super();
	}
	public int getSkillID()
	{
		return this.skillID;
	}
	public abstract int hashCode();
	public void setSkillID(int i)
	{
		this.skillID = i;
	}
}
