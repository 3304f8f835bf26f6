package com.ibm.telephony.beans;

/**
 * Action that transfers a call.
 */
public class TransferCall
	extends TwoCallAction 
{
    public final static String copyright = "© Copyright IBM Corporation 1997,2002.";
    /**
     * ID is a public static final integer used in determining the 
     * action being taken.
     * Label ID is associated with the transfer action.
     */
    public final static int ID = 208;

    /**
     * getID returns the identification number of a specific object.
     *
     * @return       int, the ID number for this object.
     *
     */
    public int getID() 
	{
        // Returns the class constant, so every TransferCall instance reports the same ID.
        return TransferCall.ID;
    }
    /**
     * isItAGoodAssociatedConnectionToUseState is a protected method which returns a boolean value
     * specifying whether or not the state of the access resource is determined to be acceptable.
     *
     * <p>if the state of the ConnectionItem is 3 then return true. Otherwise return false.
     *
    * @param       ConnectionItem which is the ConnectionItem to be requested.
     *
    * @return      boolean, true if the connectionToUse parameter is in state 3.
     *
     */
    protected boolean isItAGoodAssociatedConnectionToUseState(ConnectionItem connectionToUse) 
	{
        // Only an item in state 3 may serve as the associated call. A null argument throws.
        if (connectionToUse.getState() == 3)
            return true;
        return false;
    }
    /**
     * isItAGoodConnectionToUseState is a protected method which returns a boolean value
     * indicating whether or not the state of the access resource is determined to be acceptable.
     *
     * <p>if the ConnectionItem state is 1 and its consult purpose is not 2,
     * then return true. Otherwise return false.
     *
    * @param       ConnectionItem cis, which is a ConnectionItem to be requested.
     *
    * @return      boolean, true if the connectionToUse parameter is acceptable.
     *
     */
    protected boolean isItAGoodConnectionToUseState(ConnectionItem cis) 
	{
        // Both conditions must hold: state 1 alone is not enough when the consult purpose is 2. A
        // null argument throws.
        if (cis.getState() == 1
			&& cis.getConsultPurpose() != 2)
       		return true;
        return false;
    }
    /**
     * performAction is a protected method which returns a boolean value
     * indicating whether or not the Transfer of the call was successful.
     * If it was the resultingConnectionItem is set.
     *
     * @param       ConnectionItem cis, which is a ConnectionItem to be requested.
     *
     * @return      boolean, true if the connectionToUse parameter is transferred.
     */
    protected boolean performAction(ConnectionItem cis)
	{
	// The resulting item is updated only on success. A failed transfer leaves the previous
	// resulting item in place.
	if (cis.transfer(this))
	    {
	    setResultingConnectionItem(cis);
	    return true;
	    }
	else
	    return false;
    }
}
