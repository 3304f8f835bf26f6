package com.ibm.ucm.accessresources;

import java.io.Serializable;

/**
 *  Interface that defines a connection id, as known by an AR Driver.
 *    <p>The key is commonly a byte[] of data whose content is known by the AR Driver.
 *	    <p>It is returned by ARConnectionItem.pushContact() and passed to AccessResource.pullContact().
 * <P>
 */
public interface ARContactKey extends Serializable {
/**
 * Retrieves the key byte array embedded in this object
 * @return  byte[] whose content is known by the protocol in use by an AR driver
 */
byte[] getKey();
} // End interface ARContactKey

/* End of ARContactKey.java */
