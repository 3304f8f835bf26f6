/*
 * Keeps CSAAddress objects in a TwoKeyHashtable under two keys at once: the address name as key 1
 * and the address ID, boxed as a Long, as key 2. Lookups may use either key, but adding and
 * deleting always pass both keys. So the name-based and ID-based deletes first fetch the stored
 * address to recover its other key. getAddresses copies the current entries into a new array sized
 * from size().
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;

class Addresses extends TwoKeyHashtable
//----------------
{
  public static final String copyright = "(c) Copyright IBM Corporation 1998.";
  

  Addresses()
  {
    super();    
  }

  Addresses(int initCap)
  {
    super(initCap);
  }

  Addresses(int initCap, float loadFactor)
  {
    super(initCap, loadFactor);
  }

  Address getAddress(long address)
  {	
    return((Address)super.getElementByKey2(new Long(address)));
  }

  Address getAddress(String address_name)
  {
    return((Address)super.getElementByKey1(address_name));    
  }


  /**
   * The only synchronized method in this class, so its lookup and delete run as one step against
   * other synchronized calls on this table.
   */
  synchronized boolean deleteAddress(long address)
  //----------------------------------------
  {
    CSAAddress target_address;	
    Long target_address_id = new Long(address);
    target_address = (CSAAddress) super.getElementByKey2(target_address_id);
    return(super.deleteElement(target_address.getName(), target_address_id));
  }


  boolean deleteAddress(String the_address_name)
  {
    CSAAddress target_address = (CSAAddress) super.getElementByKey1(the_address_name);

    return(super.deleteElement(the_address_name,  new Long(target_address.getAddressID())));
  }
	
  boolean deleteAddress(CSAAddress target_address)
  //----------------------------------------

  {
    return(super.deleteElement(target_address.getName(),  new Long(target_address.getAddressID())));
  }

  boolean containsAddressID(long target)
  {
    return(super.containsKey2(new Long(target)));
  }
    

  boolean containsName(String target_name)
  {
    return(super.containsKey1(target_name));
  }

  void addAddress(CSAAddress target_address)
  //-------------------------------------
  {
    super.addElement(target_address.getName(), 
		     new Long(target_address.getAddressID()), 
		     target_address);
  }

  Address [] getAddresses()
  //----------------------
  {
    Address [] al = new Address[super.size()];
    super.getElements(al.length, al);

    return(al);
  }
}
