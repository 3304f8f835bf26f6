package com.ibm.ucm.accessresources;

import java.io.Serializable;

/**
 *  Interface to UCM AR_LOCATION local map object
 *   <BR>
 */
public interface ARLocationLocalMapInt extends Serializable
{
    /**
     * Maps between address info fields and a destination, once for each direction.
     */
    public void resolveAddressToDestination(AddressInfo addressInfo);
    public void resolveAddressFromDestination(AddressInfo addressInfo);
}
