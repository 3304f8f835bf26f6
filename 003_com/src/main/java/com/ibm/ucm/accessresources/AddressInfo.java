/*
 * Holds a contact's destination as four nullable strings (address, group, skill, partition) plus a
 * ResolvedAddress built from the address. The string setters fire bean property-change events
 * through a PropertyChangeSupport that is created on first use. equals and hashCode compare only
 * the four strings, null-safely. validateFields requires a non-empty address and skill.
 */
package com.ibm.ucm.accessresources;

import com.ibm.ucm.common.UCMException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * The AddressInfo object identifies the destination address of a contact.
 *
 */
public class AddressInfo implements Serializable
{
private String addressGroup = null;
private String skill = null;
/**
 * Built from address by the constructor and by setAddress, but setResolvedAddress can replace it
 * on its own. It is not part of equals or hashCode.
 */
private ResolvedAddress resolvedAddress = null;
private String address = null;
private String partition = null;
// The serialized form stays that of the class before hashCode was added.
private static final long serialVersionUID = 7433417180622187299L;
/**
 * Transient, so it is not serialized: after deserialization it is null, getPropertyChange
 * recreates it empty, and listeners registered before serialization are gone.
 */
protected transient PropertyChangeSupport propertyChange;

public AddressInfo() {
	this(null, null, null, null);
	resolvedAddress = null;
}

public AddressInfo(String newAddress, String newAddressGroup, String newSkill) {
	this(newAddress, newAddressGroup, newSkill, null);
	}

/**
 * A ResolvedAddress is built only when the address is non-null; new AddressInfo(null, "g", "s")
 * keeps resolvedAddress null.
 */
public AddressInfo(String newAddress, String newAddressGroup, String newSkill, String newPartition) {
	address = newAddress;
	addressGroup = newAddressGroup;
	skill = newSkill;
	partition = newPartition;
	if (null == newAddress) {
		resolvedAddress = null;
		}
	else {
		resolvedAddress = new ResolvedAddress(address);
		}	
	}


public synchronized void addPropertyChangeListener( PropertyChangeListener listener ) {
	getPropertyChange().addPropertyChangeListener( listener );
}


public synchronized void addPropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
	getPropertyChange().addPropertyChangeListener( propertyName, listener );
}

/**
 * A field pair matches when both sides are the same reference or equal by equals. A null on one
 * side and a value on the other fails; for example, skill null against "x" returns false at the
 * first test.
 */
public boolean equals(Object object) {
	
	if (object instanceof AddressInfo) {

		AddressInfo tmpAddressInfo = (AddressInfo) object;
		
		if (tmpAddressInfo == null) return false;
				
		if (skill != tmpAddressInfo.getSkill()
		&& (skill == null || (skill != null && !skill.equals(tmpAddressInfo.getSkill())))) return false;

		if (addressGroup != tmpAddressInfo.getAddressGroup()
		&& (addressGroup == null || (addressGroup != null && !addressGroup.equals(tmpAddressInfo.getAddressGroup())))) return false;

		if (address != tmpAddressInfo.getAddress()
		&& (address == null || (address != null && !address.equals(tmpAddressInfo.getAddress())))) return false;
		
		if (partition != tmpAddressInfo.getPartition()
		&& (partition == null || (partition != null && !partition.equals(tmpAddressInfo.getPartition())))) return false;
		
		return true;

		}

	else {
		return false;
	
		}

	}

/**
 * Uses the same four fields as equals, with null counting 0, so equal objects get equal hashes.
 * With every field null the result is 17 * 31^4 = 15699857.
 */
public int hashCode() {
	int result = 17;
	result = 31 * result + (skill == null ? 0 : skill.hashCode());
	result = 31 * result + (addressGroup == null ? 0 : addressGroup.hashCode());
	result = 31 * result + (address == null ? 0 : address.hashCode());
	result = 31 * result + (partition == null ? 0 : partition.hashCode());
	return result;
}

public void firePropertyChange(PropertyChangeEvent evt) {
	getPropertyChange().firePropertyChange( evt );
}

/**
 * PropertyChangeSupport sends no event when the old and new values are equal; for the Object
 * overload that holds only when both values are non-null.
 */
public void firePropertyChange(String propertyName, int oldValue, int newValue) {
	getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
}

public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
}

public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
	getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
}

public String getAddress() {
	return address;
}

public String getAddressGroup() {
	return addressGroup;
}

public String getPartition() {
	return partition;
}

/**
 * The field is created here on first use. This method is not synchronized itself, but the add,
 * remove and hasListeners methods that call it are.
 */
protected PropertyChangeSupport getPropertyChange() {
	if (propertyChange == null) {
		propertyChange = new PropertyChangeSupport( this );
	}
	return propertyChange;
}

public ResolvedAddress getResolvedAddress() {
	return resolvedAddress;
}

public String getSkill() {
	return skill;
}

public synchronized boolean hasListeners(String s) {
	return getPropertyChange().hasListeners(s);
}

public synchronized void removePropertyChangeListener( PropertyChangeListener listener ) {
	getPropertyChange().removePropertyChangeListener( listener );
}

public synchronized void removePropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
	getPropertyChange().removePropertyChangeListener( propertyName, listener );
}

/**
 * Unlike the constructor, this builds a ResolvedAddress even when newAddress is null. Only an
 * "address" event is fired; the resolvedAddress change sends no event.
 */
public void setAddress(String newAddress) {
	String oldValue = address;
	address = newAddress;
	setResolvedAddress(new ResolvedAddress(address));
	firePropertyChange( "address", oldValue, address );
}

public void setAddressGroup(String newAddressGroup) {
	String oldValue = addressGroup;
	addressGroup = newAddressGroup;
	firePropertyChange( "addressGroup", oldValue, addressGroup );
}

public void setPartition(String newPartition) {
	String oldValue = partition;
	partition = newPartition;
	firePropertyChange( "partition", oldValue, partition );
}

/**
 * Fires no event and leaves address untouched, so the two can stop matching.
 */
public void setResolvedAddress(ResolvedAddress newResolvedAddress) {
	resolvedAddress = newResolvedAddress;	
}

public void setSkill(String newSkill) {
	String oldValue = skill;
	skill = newSkill;
	firePropertyChange( "skill", oldValue, skill );
}

public String toString() {
	return toString(0);  
	}

/**
 * Every line is prefixed with padding spaces, and the nested ResolvedAddress is indented by
 * padding + 3. When resolvedAddress is null, the output ends right after its label. A negative
 * padding makes new char[padding] throw NegativeArraySizeException.
 */
public String toString(int padding)
	{
	char[] padChar = new char[padding];
	for(int i = 0; i < padding; i++) 
	{
		padChar[i] = ' ';
	}
	String pad = new String(padChar);
	StringBuffer dispString = new StringBuffer("" + pad + "AddressInfo Object: " + "\n");
	dispString.append("" + pad + "addressGroup: " + addressGroup + "\n");
	dispString.append("" + pad + " skill: " + skill + "\n");
	dispString.append("" + pad + " partition: " + partition + "\n");
	dispString.append("" + pad + " address: " + address + "\n");
	dispString.append("" + pad + " resolvedAddress: ");	
	if (resolvedAddress != null)
		dispString.append(resolvedAddress.toString(padding + 3));	
	return dispString.toString();
	}
	
/**
 * Validates that all required properties are set (not null & not zero length).
 * @exception ARException/UCMException When a validation error occurs.
 */
public void validateFields() throws ARException, UCMException
{

// Address is checked before skill, so when both are missing only the address error is thrown. An
// empty string counts as missing, and both errors use code 15009 with the method name and the
// reason as attributes.
if (address == null || address.length() == 0)
    {
        throw new RequiredPropertyNotSetException("ibm.ucm.accessresources.accessresources",
            15009, new Serializable[] {"validateFields", "address is null"}); 
    }

if (skill == null || skill.length() == 0)
    {
        throw new RequiredPropertyNotSetException("ibm.ucm.accessresources.accessresources",
            15009, new Serializable[] {"validateFields", "skill is null"}); 
    }
    
}
}
