package com.ibm.ucm.accessresources;

import java.io.Serializable;

/**
 *  Interface representing a established or pending connection item.

 * <P>
 */
public interface ARConnectionItem 
{
    /**
     * These are the direction values documented for consult(). A consult ends in transfer(),
     * conference() or cancelConsult().
     */
    public final static int CONFERENCE_TRANSFER = 0;
    /**
     * These values pass between implementations and callers, so renumbering them changes the
     * contract.
     */
    public final static int TRANSFER = 1;
    public final static int CONFERENCE = 2;
    
    
    /**
     * Detailed state codes returned by getDetailedState().
     */
    public final static int STATE_ASSIGNED      = 2;
    /**
     * The codes are sparse (there is no 0, 1, 6 or 8), so compare against the constants and never
     * treat them as a range or an index.
     */
    public final static int STATE_PENDINGACTIVE = 3;
    /**
     * suspend() is documented for items in this state.
     */
    public final static int STATE_ACTIVE        = 4;
    /**
     * resume() is documented for items in this state.
     */
    public final static int STATE_SUSPENDED     = 5;
    /**
     * DISCONNECTED and FAILED are separate codes, so a test for only one of them misses the other.
     */
    public final static int STATE_DISCONNECTED  = 7;
    public final static int STATE_FAILED          = 9;

    /**
     *  Adds a blind conference to the AR object
     *  @param  newParticipant   AddressInfo of the new participant to blindConference
     *  @exception ARException   thrown if the AR does not support blindConference()
     */
    void blindConference(AddressInfo newParticipant) throws ARException;

    /**
     *  Transfers a party from the AR connection to another, without
     *    the conferring step (see the conference(), and consult() methods
     *    for handling conferences)
     *  @param  newParticipant   Party to blind transfer to
     *  @exception ARException   thrown if the AR does not support blindTransfer()
     */
    void blindTransfer(AddressInfo newParticipant)
        throws ARException;

    /**
     *  Conference the consult participants with the AR connection
     *  @exception ARException   thrown if the AR does not support conference()
     */
    void conference() throws ARException;

    /**
     *  Consult another party with the AR connection
     *  @param  consultAddressInfo  AddressInfo of the address to consult
     *  @param  direction   Valid values: ARConnectionItem.CONFERENCE_TRANSFER, 
     *                                    ARConnectionItem.TRANSFER,
     *                                    ARConnectionItem.CONFERENCE
     *  @exception ARException   thrown if the AR object does not support consult()
     */
    void consult(AddressInfo consultAddressInfo, int direction) throws ARException;

    /**
     *  Disconnects this connection item
     *  @exception ARException   thrown if the AR does not support disconnect()
     */
    void disconnect() throws ARException;

    /**
     * Retrieves a reference to this object's associated AccessResource object
     * @return  AccessResource object associated with this object
     */
    AccessResource getAccessResource();
    /**
     * Retrieves the application data byte array of this ConnectionItem, if any.
     * @return  byte[] containing current application data of this ConnectionItem
     */
    byte[] getApplicationData();
    /**
     * Gets the contact id used by an AR Driver.  The contact id may be used later as a method
     *   parameter, for example in the pullContact method.
     * @return ARContactKey object containing connection-specific
     *         information, such as a voice/fax mail identifier, or an email message id.
     */
    ARContactKey getARContactKey();
    /**
     * Retrieves the connection item's ResourceIdentificationData (ARRID).
     * @return  ResourceIdentificationData representing current connection's ARRID info
     */
    ResourceIdentificationData getARRID();
    /**
     * Gets the connections application object.
     * @return  the connection's Associated AP object
     */
    Serializable getAssociatedAPC();

    /**
     * Returns the Connection Items Detailed state.
     * @return one of the  ARConnectionItem.STATE_ flags
     * @see com.ibm.ucm.accessresources.ARConnectionItem
     */
    int getDetailedState();
    /**
     * Gets the interaction id.
     * @return  InteractionRID representing the interaction ID of this connection item
     */
    InteractionRID getInteractionRID();
    /**
     * Gets the connection item "name" field which represents when available - the name of the end point of this connection. 
     * @return connection item name 
     */
    String getName();
    /**
     * Returns the current state of this ConnectionItem.
     * @return the current state of this connection item
     */
    int getState();
    /**
     * Pushes a contact to this object's AccessResource
     * @exception ARException thrown if the AR does not support pushContact()
     */
    ARContactKey pushContact() throws ARException;
    /**
     * Resumes the AR connection if it is in a suspended state
     * @exception ARException thrown if the AR object does not support resume()
     */
    void resume() throws ARException;
    /**
     * Stores the passed (serializable) object as the Associated AP Object
     * @param   associatedAPC  the object to associate
     */
    void setAssociatedAPC(Serializable associatedAPC);    
    /**
     * Sets the interaction ID of the AR connection.
     * @param interactionRID   the interaction ID of this connection item
     */
    public void setInteractionRID(InteractionRID interactionRID);
    /**
     * Suspends the AR connection if it is in an active state
     * @exception ARException thrown if the AR object does not support suspend()
     */
    void suspend() throws ARException;
     /**
     * Can be used to peek at this object's current state and internal structure.
     */
    String toString();    
    
    /**
     *  Transfers the consult party to the AR connection party
     *  @exception ARException   thrown if the AR does not support transfer()
     */
    void transfer() throws ARException;
    /**
     *  Cancels the consult participants
     *  @exception ARException   thrown if the AR does not support cancelConsult()
     */
    void cancelConsult() throws ARException;

    /**
     *  Starts work on a captured connection
     *  @exception ARException   thrown if the AR does not support startWork()
     */
      void startWork() throws ARException;

}
