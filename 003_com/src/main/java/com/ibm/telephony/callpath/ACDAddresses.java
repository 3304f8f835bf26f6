package com.ibm.telephony.callpath;

import javax.telephony.callcenter.ACDAddress;

/**
 * ACDAddresses class.
 */
class ACDAddresses extends TwoKeyHashtable
{
	 public static final String copyright =
    "(c) Copyright IBM Corporation 1998.";


	//Constructor.
	ACDAddresses() {
		super();
	}


	//Constructor.
	ACDAddresses(int size) {
		super(size);
	}


	//Constructor.
	ACDAddresses(int size, float loadFactor) {
		super(size, loadFactor);
	}


	//Return the address associated with the ID.
	ACDAddress getAddress(long addrId) {
		// Lookup by ID goes through key2 as a Long. Lookup by name goes through key1.
		Object obj=(ACDAddress)(super.getElementByKey2(
					new Long(addrId)));
		return (ACDAddress)obj;
	}


	//Return the address associated with the name.
	ACDAddress getAddress(String name) {
		
		return (ACDAddress)(super.getElementByKey1(name));
	}


	//Delete an address.
	synchronized boolean deleteAddress(long addrId) {

		// Both keys are needed to delete, so the name is read from the stored element. An unknown
		// ID gives null here, and getName then throws NullPointerException.
		String tmpName = ((CSAACDAddress)(super.getElementByKey2(
							new Long(addrId)))).getName();

		return (super.deleteElement(tmpName, new Long(addrId)));

	}


	//Delete an address.
	boolean deleteAddress(String name) {

		// An unknown name gives null, and getAddressID then throws NullPointerException.
		CSAAddress tmpAddr = (CSAACDAddress)(super.getElementByKey1(name));
		long tmpAddrID = tmpAddr.getAddressID();
		return (super.deleteElement(name, new Long(tmpAddrID)));

	}

	//Delete an address.
	boolean deleteAddress(CSAACDAddress thisACDAddress) {
		
		String tmpName = thisACDAddress.getName();
		long tmpAddrID = thisACDAddress.getAddressID(); 

		return (super.deleteElement(tmpName, 
				new Long(tmpAddrID)));

	}


	//Does the address ID exist.
	boolean containsAddressID(long id) {
		return super.containsKey2(new Long(id));
	}


	//Does the name exist.
	boolean containsName(String name) {
		return super.containsKey1(name);
	}


	//Add an address.
	void addAddress(CSAACDAddress addr) {
		// The name is key1 and the boxed address ID is key2. Every lookup and delete above relies
		// on this pairing.
		super.addElement(addr.getName(), new 
			Long(addr.getAddressID()), addr);
	}

	//Return all the addresses.
	ACDAddress[] getAddresses() {
		// The array length is the count at the moment size() is called.
		ACDAddress[] addrs = new ACDAddress[super.size()];
		super.getElements(addrs.length, addrs);
		return addrs;
	}

}
