package com.ibm.ucm.accessresources;

/**
 *  Interface representing a set of AccessResource (AR) object capabilities.
  * <P>
 */
 
public interface ARCapabilities 
{
/**
 *  Determines if the associated AR Driver supports AccessResource.makeContact()
 *  @return  boolean true if this AR object supports makeContact(), else false
 */
boolean isMakeContact();
/**
 *  Determines if the associated AR Driver supports AccessResource.pullContact()
 *  @return  boolean true if this AR object supports pullContact(), else false
 */
boolean isPullContact();
} // End interface ARCapabilities
