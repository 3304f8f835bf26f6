package com.ibm.telephony.beans;

/**
 * Action on an agent. Availability follows the AgentItem state of the associated AgentResource,
 * and listeners are attached to that resource.
 */
public abstract class AgentActionBase extends ActionBase implements AgentStatusListener {
  public final static String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";

/**
 * Constructor.
 */

public AgentActionBase () {
  super();
  // Agent actions run against the associated AgentResource, so no ConnectionItem is required.
  isConnectionItemNeededForAction = false;
}

/**
 * This method will initiate the action.  This should only be called
 * if the action is enabled.
 */
public void action() {
	// Listeners see Doing before the completion code is reset and the action runs.
	fireActionStatusDoing(null);
	setCompletionCode (new CompletionCode());
	start (null); 
}

/**
 * This method will initiate the action.  This method has to be used
 * if the action is advanced enabled.
 */
public void action (ActionStatusEvent event) {
	// A null event, or one without a ConnectionItem, falls back to action().
	if (event != null) {
		if (event.getConnectionItem() != null) {
			fireActionStatusDoing(event.getConnectionItem());
			setCompletionCode (new CompletionCode());
			start (event.getConnectionItem());
		}
		else {
			action();
		}
	}
	else {
		action();
	}
	// Application call data applies to one call only and is cleared after every path, including
	// the fallback.
	wasApplicationCallDataToUseSet = false;
	fieldApplicationCallDataToUse = null;
}

/**
 * This method notifies the Action that a Agent status has changed.
 */

public void agentStatusChanged (AgentItemEvent event) {
	determineAvailability();
}

/**
 * This method notifies the Action that a Agent has logged in.
 */
public void agentStatusLoggedIn (AgentItemEvent event) {
	determineAvailability();
}

/**
 * This method notifies the Action that a Agent has logged out.
 */
public void agentStatusLoggedOut (AgentItemEvent event) {
	determineAvailability();
}

/**
 * This method does nothing for agent actions.
 */
public void associate(ConnectionItem connectionItem) {
}

/**
 * This method associates the Action with an AgentResource.
 */

public void associate(LineResource lineResource) {
  // A null LineResource is ignored and leaves the current association unchanged.
  if(lineResource != null) {
    if(lineResource instanceof AgentResource) {
      // Detach from the previous resource first, so listeners are not registered twice and the old
      // resource stops driving availability.
      if(fieldLineResource != null) {
        ((AgentResource)fieldLineResource).removeAgentStatusListener(this);
        fieldLineResource.removeLineResourceStatusListener(this); 
        fireActionDisabled();
        fieldLineResource = null;
        reset();
      }
  
      fieldLineResource = lineResource;
      ((AgentResource)fieldLineResource).addAgentStatusListener(this);
      fieldLineResource.addLineResourceStatusListener(this); 
      if(fieldLineResource.canDoAction(this) == true) {
        overridePermanentlyDisabled();
      }
      else {
        fireActionPermanentDisabled("This Action is not supported by the associated AgentResource");
      }
    }
    else {
      // A non-agent resource detaches any previous one, then permanently disables the action.
      if(fieldLineResource != null) {
        ((AgentResource)fieldLineResource).removeAgentStatusListener(this);
        fieldLineResource.removeLineResourceStatusListener(this); 
        fieldLineResource = null;
        reset();
      }
      fireActionPermanentDisabled("This Action is not supported by this LineResource type");
    }
  }
}

/**
 * This method will determine the availability of the Action.
 */
protected void determineAvailability() {
	// Does nothing while fires may be discarded or when no resource is associated.
	if(canDiscardCurrentFire() == false && fieldLineResource != null) {
		AgentItem agentItem = ((AgentResource)fieldLineResource).getAgentItem();
		if(agentItem == null) {
			// With no AgentItem, availability is judged as if the state were 2.
			if(isItAGoodAgentItemState(2)) {
				fireActionEnabled(null);
			}
			else {
				fireActionDisabled();
			}
		}
		else {
			if(isItAGoodAgentItemState(agentItem.getState())) {
				fireActionEnabled(null);
			}
			else {
				fireActionDisabled();
			}
		}
  }
}

/**
 * This method fires the given ActionAvailableEvent to a
 * specific ActionAvailableListener.
 */
protected void fireActionAvailableEventToASpecificListener(ActionAvailableListener listener) {
	Object source = null;
	ActionAvailableEvent event = new ActionAvailableEvent(this);
	// Values map as follows: 0 is enabled, 1 is advanced enabled, 3 is permanently disabled, and
	// anything else is disabled.
	switch (actionAvailable) {
		case 0 : {
			listener.actionEnabled (event);
			break;
		}
		case 1 : {
			listener.actionAdvancedEnabled (event);
			break;
		}
		case 3 : {
			listener.actionPermanentDisabled (event);
			break;
		}
		default : {
			listener.actionDisabled (event);
			break;
		}
	}
}

/**
 * This method returns the ID of the action.
 */

public abstract int getID();

/**
 * This method determines if the AgentItem state actually allows the
 * action to be made available or not.
 */
protected abstract boolean isItAGoodAgentItemState(int state);

/**
 * This method performs the action.
 */

protected abstract boolean performAction(LineResource _lineResource);

/**
 * This method ignores the given usable ConnectionItems.
 */

protected void setUsableConnectionItems(ConnectionItem [] usalbleConnectionItems){
}

/**
 * This method starts the action defined by this class.
 */

protected void start(ConnectionItem connectionItem) {
  // The action is disabled while it runs; determineAvailability at the end restores the proper
  // state.
  fireActionDisabled();
  if(connectionItem != null)  {
    // A ConnectionItem without a LineResource records completion code 30 and fails without
    // performing.
    if(connectionItem.getLineResource()!= null) {
      if(performAction(connectionItem.getLineResource()) == true) {
        fireActionStatusDone(connectionItem);
      } 
      else {
        fireActionStatusFailed(connectionItem);
      }
    }
    else {
      setCompletionCode (new CompletionCode (30));
      fireActionStatusFailed(connectionItem);
    }
  } 
  else {
    // Without a ConnectionItem the associated resource is used; if there is none, completion code
    // 30 is recorded.
    if(fieldLineResource != null) {
      if(performAction(fieldLineResource) == true) {
        fireActionStatusDone(null);
      } 
      else {
        fireActionStatusFailed();
      }           
    }
    else {
      setCompletionCode (new CompletionCode (30));
      fireActionStatusFailed ();
    }
  }
  determineAvailability();
}
}
