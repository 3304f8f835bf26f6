package com.ibm.ucm.accessresources;

import com.ibm.ucm.accessresources.events.ARConnectionItemListener;
import com.ibm.ucm.accessresources.events.AccessResourceListener;

/**
 * The AccessResource class represents a media-specific resource used by an agent.
 * <P>
 */
public interface AccessResource 
{
/**
 * Indicates that the state of the access resource is 'down for maintenance'.
 * NOT SUPPORTED
 */
public static final int AR_DOWN = 0;

/**
 * Indicates that the state of the access resource is 'not dispatachable' (i.e. no new
 * requests will be accepted by the dispatcher).
 */
public static final int AR_NOTDISPATCHABLE = 1;

/**
 * Indicates that the state of the access resource is 'dispatchable' (either newly
 * restored from a NOTDISPATCHABLE state, or originally made Disptachable).
 */
public static final int AR_DISPATCHABLE = 2;


/**
 * Registers interest in AR event notifications.
 * @param l	Access Resouce Listener.
 */
public void addAccessResourceListener(AccessResourceListener l);
/**
 * Registers interest in AR connectionItem event notifications. CAUTION: ARs have a method called getARConnectionItems.
 * This method should only be used in extreme cases. It is expensive and impacts the dispatchers
 * ability to accept new work.
 * @param l	ARConnectionItem Listener.
 * @see com.ibm.ucm.accessresources.events::ARConnectionItemListener
 */
public void addARConnectionItemListener(ARConnectionItemListener l);
/**
 * Create an ARRID.
 * @param i Interaction Resource ID 
 * @param a Address Info.
 */
ResourceIdentificationData createARRID(InteractionRID i, AddressInfo a);
/**
 *   Retrieve this AR's ARCapabilities object
 *   @return  ARCapabilities  object corresponding to AR
 */
public ARCapabilities getARCapabilities();
/**
 * Retrieve this AR connection items ARConnectionItemCapabilities object
 * @return  ARConnectionItemCapabilities object 
 */
public ARConnectionItemCapabilities getARConnectionItemCapabilities();
/**
 * Retrieves this AR's list of ARConnectionItems
 * @return  array of ARConnectionItem objects
 */
public ARConnectionItem[] getARConnectionItems();
/**
* This method is called to retrieve the current AR location data object
* @return ARLocationDataInt object from this AR
 */
public ARLocationDataInt getARLocationData();
/**
* This method is called to retrieve the current AR_USER data object 
* @return ARUserDataInt object from this AR
 */
public ARUserDataInt getARUserData();

/**
 * Retrieves this AR's associated access point object.
 * @return  Object representing current AR's associated access point object
 */
public Object getAssociatedAP();
/**
 * Returns the AR's Detailed state.
 * @return one of the  AR.AR_ flags
 * @see com.ibm.ucm.accessresources.AccessResource
 */
public int getDetailedState();
/**
 * Returns the current state of this AR.
 * @return one of the AR.AR_ flags
 * @see com.ibm.ucm.accessresources.AccessResource
 */
public int getState();
/**
 * This method is called by the dispatcher to push a contact to the agent.  
 * The AR implementation must create a new ARConnectionItem object and return 
 * control back to the dispatcher.
 * @param i InteractionRID interaction Seqential ID or number.
 * @param a Address Info
 * @exception   MaxARCIsExceededException   thrown if a connection item cannot be created
 *   because an AR's maximum number of allowable concurrent connection items has been reached
 * @exception   ARUnavailableException thrown if this AR not available
 * @exception   ARException thrown if the makeContact fails with an unspecified error
 */
public void makeContact(InteractionRID i, AddressInfo a)
              throws ARException, MaxARCIsExceededException, ARUnavailableException;
/**
 * Pulls the contact identified by the key to the given address.
 * @param k ARContactKey identifying the contact
 * @param a Address Info
 * @exception   ARException   thrown if the AR does not support pullContact
 */
public void pullContact(ARContactKey k, AddressInfo a)
              throws ARException;	      
/**
 * Unregisters a AR event listener.
 * @param l	Access Resouce Listener.
 */
public void removeAccessResourceListener(AccessResourceListener l);
/**
 * Unregisters interest in AR connectionItem event notifications.
 * @param l ARConnectionItemListener object requesting to be unregistered
 * @see com.ibm.ucm.accessresources.events::ARConnectionItemListener
 */
public void removeARConnectionItemListener(ARConnectionItemListener l);
/**
 * Passes a new implementation of the AR location data object and reinitializes AR.
 * @param k ARLocationDataInt object associated with this AR
 * @exception ARInvalidParameterException thrown if the AR location data object is not valid
 */
public void setARLocationData(ARLocationDataInt k)
              throws ARInvalidParameterException, RequiredPropertyNotSetException;
/**
 * Passes a new implementation of the AR user data object and reinitializes AR.
 * @param k ARUserDataInt object associated with this AR
 * @exception ARInvalidParameterException thrown if the AR user data object is not valid
 */
public void setARUserData(ARUserDataInt k)
              throws ARInvalidParameterException, RequiredPropertyNotSetException;

/**
 * Sets an AR associated access point object.
 * @param associatedAPC Associated AP object.
 */
public void setAssociatedAP(Object associatedAPC);
/**
 * This method is used to enable and disable this AR from new contacts.
 * @param arState an int representing the new state for this AR
 * @exception   ARException   thrown if the AR's state cannot be set to the requested value.
 */
public void setState(int arState)
              throws MaxARCIsExceededException, ARUnavailableException, ARException;
/**
 * This method should start up the AR.
 */
public void start();
/**
 * This method should stop the AR.
 */
public void stop();
//a view into contents. 
public String toString();


/**
 * Returns the AR's local routing map object.
 * @return the destination map for this AR.
 */
public ARLocationLocalMapInt getLocationMap();
/**
 * Sets the local map used to convert from 
 *	address info fields to a destination, or visa versa.
 * @exception   ARException   thrown if the AR cannot use its local map.
 */
public void setLocationMap(ARLocationLocalMapInt locationMap)
	throws ARException;
} // end interface AR
