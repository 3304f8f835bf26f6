package com.ibm.ucm.accessresources;

import java.io.Serializable;

/**
 *  Interface to UCM AR_LOCATION data that is shared with other components.
 *   <BR>
 */
public interface ARLocationDataInt extends Serializable
{
/**
 *  Retrieves the address information of this ARData
 *  @return AddressInfo object corresponding to this ARData
 */
AddressInfo getAddressInfo();
/**
 *  Sets the corresponding AddressInfo entry for this ARData
 *  @param  addressInfo AddressInfo object whose date will be sync'd with this object
 */
void setAddressInfo(AddressInfo addressInfo);
/**
 * Validates that all required properties are set (not null & not zero length).
 * @exception ARException When a validation error occurs.
 */
void validateFields() throws ARException;
}
