package com.ibm.telephony.beans;

/**
 * class defining the MakeCall action, which places a call to the destination
 * using the LineResource.
 * 
 */
public class MakeCall extends com.ibm.telephony.beans.ActionBase {
    /**
     * copyright notice
     */
    public final static String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";
    /**
     * MakeCall object id.
     */
    public final static int ID = 207;

    /**
     * MakeCall constructor
     */
    public MakeCall() {
        super();

        // A call can be placed without an existing ConnectionItem, so start accepts a null item.
        isConnectionItemNeededForAction = false;
    }

    /**
     * determineAvailability for the MakeCall object
     */
    protected void determineAvailability() {

        // Availability is re-evaluated only when canDiscardCurrentFire is false. Otherwise no
        // enable or disable event fires at all.
        if (!canDiscardCurrentFire()) {
            // now determine the active status of the object
            // get the list of ConnectionItems managed by the LineResource
            ConnectionItem connectionItemArray[] =
                fieldLineResource.getConnectionItems();

            // A null array means the LineResource has no ConnectionItems, and the action is
            // enabled.
            if (connectionItemArray != null) {

                // Starts true, so an empty array leaves it true and enables the action.
                boolean allConnectionItemsInteractable = true;

				// walk the ConnectionItems to see if they are all in state
                // 1 or 3
				int index = 0;

				while (connectionItemArray != null &&
                    index < connectionItemArray.length) {

					// Any single item outside states 1 and 3 disables the action. The loop keeps
					// going, but one false is final.
					if ((connectionItemArray[index].getState() != 1) &&
                        (connectionItemArray[index].getState() != 3)) {
						allConnectionItemsInteractable = false;
					}
					index++;
                }

				if (allConnectionItemsInteractable) {
					// fire event to enable it
					fireActionEnabled(null);
                } else {
					// fire event to disable it
					fireActionDisabled();
                }
            } else {
                // fire event to enable it
                fireActionEnabled(null);
            }
        }
    }

    /**
     * getting the id of the MakeCall object
     * 
     * @return id for MakeCall
     */
    public int getID() {
        return ID;
    }

    /**
     * start method for the MakeCall object
     * 
     * @param conItem
     */
    protected void start(ConnectionItem conItem) {
        // The action is disabled first so it reports unavailable while the call is placed.
        // determineAvailability at the end fires the enable or disable that fits the new set of
        // items.
        ConnectionItem createdConItem = null;

        // disable the action while it is in use
        fireActionDisabled();

        // if there's no connectionItem defined
        if (conItem == null) {
            // then see if a LineResource has been defined
            if (fieldLineResource != null) {
                // check to see if an application call data string has been
                // passed down
                if (wasApplicationCallDataToUseSet) {
                    // make a call passing down the destination and
                    // applicationCallData string
                    createdConItem = fieldLineResource.makeACall(this,
                                                                 getDestination(),
                                                                 getApplicationCallDataToUse());

                    // A null item from makeACall counts as failure. The resulting item is set only
                    // on success, before Done fires, so it is in place when listeners get the
                    // event.
                    if (createdConItem != null) {
                        setResultingConnectionItem(createdConItem);

                        // fire the status Done event
                        fireActionStatusDone(createdConItem);
                    } else {
                        // fire the status Failed event
                        fireActionStatusFailed();
                    }
                } else {
                    // make a call passing down the destination telephone
                    // number
                    createdConItem = fieldLineResource.makeACall(this,
                                                                 getDestination());

                    if (createdConItem != null) {
                        setResultingConnectionItem(createdConItem);

                        // fire the status Done event
                        fireActionStatusDone(createdConItem);
                    } else {
                        // fire the status Failed event
                        fireActionStatusFailed();
                    }
                }
            } else {
                // set the completion code
                setCompletionCode(new CompletionCode(30));

                // fire the status Failed event
                fireActionStatusFailed();
            }
        } else {
            // otherwise check to see if the LineResource was set for the
            // incoming ConnectionItem
            if (conItem.getLineResource() != null) {
                // check to see if an application call data string has been
                // passed down
                if (wasApplicationCallDataToUseSet) {
                    // The call goes through the LineResource of the incoming
                    // item.
                    createdConItem = conItem.getLineResource().makeACall(this,
                                                                 getDestination(),
                                                                 getApplicationCallDataToUse());

                    if (createdConItem != null) {
                        setResultingConnectionItem(createdConItem);

                        // fire the status Done event
                        fireActionStatusDone(createdConItem);
                    } else {
                        // fire the status Failed event
                        fireActionStatusFailed();
                    }
                } else {
                    // make a call passing down the destination telephone
                    // number
                    createdConItem = conItem.getLineResource().makeACall(this,
                                                                 getDestination());

                    if (createdConItem != null) {
                        setResultingConnectionItem(createdConItem);

                        // fire the status Done event
                        fireActionStatusDone(createdConItem);
                    } else {
                        // fire the status Failed event
                        fireActionStatusFailed();
                    }
                }
            } else {
                // set the completion code
                setCompletionCode(new CompletionCode(30));

                // fire the status Failed event
                fireActionStatusFailed();
            }
        }

        // assess availability
        determineAvailability();
    }
}
