package com.ibm.ucm.accessresources;

/** 
 * This public class represents a resolved address.
 * The contactIdentifier field of this class is used to indicate a unique id for the ResolvedAddress.
 **/

public class ResolvedAddress implements java.io.Serializable {

	private String address = null;
	private String contactIdentifier = null;

/**
 * Both fields may be null. Nothing here checks them, and the string forms print null as "null".
 */
public ResolvedAddress() {
	this (null /* address */, null /* contactIdentifier */);
}

public ResolvedAddress( final String address) {
	this( address, null /* contactIdentifier */);
}

public ResolvedAddress(
	final String address, final String contact_id) {
	this.address = address;
	this.contactIdentifier = contact_id;
}
/*
 * getAddress method returns the address of the ResolvedAddress.
 *
 * @return java.lang.String
 */
public String getAddress() {
	return address;
}
/*
 * getContactIdentifier method returns the unique identifier for
 * an unique address.
 *
 * @return java.lang.String
 */
public String getContactIdentifier() {
	return contactIdentifier;
}
/*
 * setAddress method sets the address of the ResolvedAddress.
 */
public void setAddress(String addr)
{
	address = addr;
}
/*
 * setContactIdentifier method sets the unique identifier for
 * an unique address.
 *
 */
public void setContactIdentifier(String contactID)
{
	contactIdentifier = contactID;
}

/**
 * Single-line form without indentation, for compact log output.
 */
public String simpleToString() {
	return ("addr: "+address+ " cntctID: "+contactIdentifier);
}
public String toString() {
	
	return toString(0);
}
/**
 * Prefixes every line with level spaces so the dump nests inside an enclosing object's dump. For
 * example, level 2 puts two spaces before each of the three lines. A negative level throws
 * NegativeArraySizeException.
 */
public String toString(final int level) {

	final char[] levelArray = new char[level];

	for (int i = 0; i < level; i++) {
		levelArray[i] = ' ';
	}

	final String indent = new String(levelArray);

	return(
			indent + "ResolvedAddress Object: " + "\n"
			+ indent + " address = " + address + "\n"
			+ indent + " contactIdentifier = " + contactIdentifier
	);
}
}
