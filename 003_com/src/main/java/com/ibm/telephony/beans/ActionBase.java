package com.ibm.telephony.beans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * An ActionBase is a base class. It does all the work that is common to all Actions.  
 * ActionBase is extended by all Action classes.
 * 
 * <br>1. The action fires ActionStatus events (doing, done, failed) for
 * every action-request it initiates.
 * 
 * <br>2. ActionAvailableEvents are sent when an Action's availability
 * changes, such as when an Action's availability changes from enabled to
 * disabled.
 * 
 * <br>3. The Action listens to the LineResource that it is associated with, so
 * the specific Action does not need to listen. If the LineResource becomes
 * unavailable, the Action becomes disabled.
 * 
 * <br>4. PropertyChangeListeners are notified when property values change.
 * 
 * <br>Subclasses determine the availability of the action and do the
 * actual work of the action.
 */

public abstract class ActionBase 
      implements LineResourceStatusListener,
                 ConnectionItemListener,
                 Serializable 
{
   public final static String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";

	transient protected int actionAvailable;
	transient protected Vector aActionAvailableListener;
	protected transient Vector fieldUsableConnectionItems;	
	
	// snapshot values are used while no ActionAvailableListener is registered
	transient protected ConnectionItem[] snapshotUsableConnectionItems;
	transient protected int snapshotActionAvailable;
	transient protected ConnectionItem snapshotConnectionToUse;
	
	transient protected ConnectionItem connectionToUse;
	transient protected ConnectionItem resultingConnectionItem;
	/**
	 * True while connectionToUse was set explicitly; such a value is kept over the first usable
	 * item until it stops being usable.
	 */
	transient protected boolean wasConnectionToUseSet;
		
	transient protected Vector aActionStatusListener;
	transient protected Vector aDoingListener;
	transient protected Vector aDoneListener;
	transient protected Vector aFailedListener;
	
	transient protected PropertyChangeSupport propertyChange;
	
	/**
	 * Holds DOING, DONE or FAILED. These share numbers with the availability constants (DOING
	 * equals ENABLED), so the two fields must not be mixed.
	 */
	transient protected int actionStatus;
	
	// whether this action can run without a connectionItem selected
	transient protected boolean isConnectionItemNeededForAction;
  
    transient protected Object fieldApplicationCallDataToUse;
    transient protected boolean wasApplicationCallDataToUseSet;
		
	// whether the action always needs to listen to connection item changes
	transient protected boolean isConnectionItemListenerNeededForAction;
	
	protected String fieldDestination;
  
	protected transient CompletionCode fieldCompletionCode;
  
	// association
	transient protected LineResource fieldLineResource;
	transient protected ConnectionItem fieldSpecificConnectionItem;
	
	/**
	 * This action is enabled and available to do actions on the specific
	 * LineResource.
	 */
	public final static int ENABLED = 0;
	/**
	 * This action is enabled and may act on any of several usable
	 * connection items.
	 */
	public final static int ADVANCEDENABLED = 1;
	/**
	 * This action is currently disabled.
	 */
    public final static int DISABLED = 2;
	
	/**
	 * This action is permanently disabled, for example because the associated
	 * LineResource does not support it.
	 */
	public final static int PERMDISABLED = 3;
	
	/**
	 * This is the status of an Action that is still in the process
	 * of being done.
	 */
	public final static int DOING = 0;
	/**
	 * This is the status of an Action that has  
	 * been done.
	 */
    public final static int DONE = 1;
	/**
	 * This is the status of an Action that has  
	 * not been successfully done.
	 */
    public final static int FAILED = 2;
	/**
	 * Create a new ActionBase class 
	 */
	public ActionBase() {
		super();

		connectionToUse = null;
		resultingConnectionItem = null;
		wasConnectionToUseSet = false;
		
		aActionAvailableListener = null;
		aActionStatusListener = null; 
			
		propertyChange = new PropertyChangeSupport(this);
		
		// Starting as DISABLED and DONE lets the first enable and the first doing each count as a
		// change and fire.
		actionAvailable = this.DISABLED;
		actionStatus = this.DONE;
		
		isConnectionItemNeededForAction = true;
        fieldApplicationCallDataToUse = null;
        wasApplicationCallDataToUseSet = false;
		fieldLineResource = null;
		fieldSpecificConnectionItem = null;
		fieldUsableConnectionItems = new Vector(2);
		fieldCompletionCode = new CompletionCode();
		snapshotActionAvailable = this.DISABLED;
		snapshotUsableConnectionItems = null;
		snapshotConnectionToUse = null;
		isConnectionItemListenerNeededForAction = false;	
		aDoingListener = null;
		aDoneListener = null;
		aFailedListener = null;
  
	}
	/**
	 * Perform the action on the connection to use. Fails if a connection
	 * item is needed and none is available.
	 */
	public void action() {
		// Doing is fired before the completion code is reset and start runs, so listeners see
		// DOING first and start may fire done or failed itself.
		ConnectionItem cItem = this.getConnectionToUse();
		if ( cItem != null ) {
			this.fireActionStatusDoing(cItem);
			this.setCompletionCode( new CompletionCode() );
			this.start(cItem);
		} else {
			if ( isConnectionItemNeededForAction ) {
				// No connection item and one is required, so this records a nonzero code and fires
				// failed without calling start.
				this.setCompletionCode( new CompletionCode(10) );
				this.fireActionStatusFailed();
			} else {
				this.fireActionStatusDoing(null);
				this.setCompletionCode( new CompletionCode() );
				this.start();
			}
		}
		
		// Call data applies to one invocation only; it is cleared after start returns, whichever
		// branch ran.
		this.wasApplicationCallDataToUseSet = false;
		this.fieldApplicationCallDataToUse = null;
	}
	/**
	 * The ActionStatusEvent may have a ConnectionItem that the action should
	 * act on. If it has none, the connection to use is acted on.
	 */
	public void action(ActionStatusEvent e) {
		ConnectionItem cI = this.getConnectionToUse();
		if ( e != null ) {
			if (e.getConnectionItem() != null) {
				this.fireActionStatusDoing(e.getConnectionItem());
				this.setCompletionCode( new CompletionCode() );
       
				// The event's item becomes an explicitly set connection to use, so later action()
				// calls keep using it while it stays among the usable items.
				this.setConnectionToUse(e.getConnectionItem());
				this.start((e.getConnectionItem()));
            } else {
				if ( cI != null ) {
					this.fireActionStatusDoing(cI);
					this.setCompletionCode( new CompletionCode() );
					this.start(cI);
				} else {
					if ( isConnectionItemNeededForAction ) {
						this.setCompletionCode( new CompletionCode(10) );
						this.fireActionStatusFailed();
					} else {
						this.fireActionStatusDoing(null);
						this.setCompletionCode( new CompletionCode() );
						this.start();
					}
				}
			}
		} else {
			// A null event behaves exactly like action(); the call data is cleared again
			// afterwards, which has no further effect.
			this.action();
		}
    
		this.wasApplicationCallDataToUseSet = false;
		this.fieldApplicationCallDataToUse = null;
	
	}
	/**
	 * Add an ActionAvailableListener to the Action.
	 */
	public void addActionAvailableListener(ActionAvailableListener ActionAvailableListener) {
		// The first listener switches from snapshot mode to live mode. The live state starts from
		// DISABLED so determineAvailability fires a real transition; PERMDISABLED is kept because
		// it comes from the LineResource.
		if ( aActionAvailableListener == null ) {
			aActionAvailableListener = new Vector();
			if ( actionAvailable != PERMDISABLED )
				setActionAvailable(DISABLED, new ConnectionItem[0]);
			// associate already added the ConnectionItemListener when the flag is true, so it is
			// added here only in the other case.
			if ( (fieldLineResource != null) && (isConnectionItemListenerNeededForAction != true) ) 
				fieldLineResource.addConnectionItemListener(this);
			this.determineAvailability();
		} 
		if ( aActionAvailableListener.contains(ActionAvailableListener) == false ) {
			aActionAvailableListener.addElement(ActionAvailableListener);
		}
		// Every add, including a duplicate, sends the current state to that listener at once.
		fireActionAvailableEventToASpecificListener(ActionAvailableListener);
	}
	/**
	 * Add a listener for notifications of Action status.
	 */
	public void addActionStatusListener(ActionStatusListener ActionStatusListener) {
    if (aActionStatusListener == null) {
			aActionStatusListener = new Vector();
		} 
		if ( aActionStatusListener.contains(ActionStatusListener) == false ) {
			aActionStatusListener.addElement(ActionStatusListener);
		}
	}
	
	/**
	 * Add a listener for notifications when the Action is doing.
	 */
	public void addDoingListener(DoingListener doingListener) {
    if (aDoingListener == null) {
			aDoingListener = new Vector();
		} 
		if ( aDoingListener.contains(doingListener) == false ) {
			aDoingListener.addElement(doingListener);
		}
	}
	
	/**
	 * Add a listener for notifications when the Action is done.
	 */
	public void addDoneListener(DoneListener doneListener) {
    if (aDoneListener == null) {
			aDoneListener = new Vector();
		} 
		if ( aDoneListener.contains(doneListener) == false ) {
			aDoneListener.addElement(doneListener);
		}
	}
	
	/**
	 * Add a listener for notifications when the Action has failed.
	 */
	public void addFailedListener(FailedListener failedListener) {
    if (aFailedListener == null) {
			aFailedListener = new Vector();
		} 
		if ( aFailedListener.contains(failedListener) == false ) {
			aFailedListener.addElement(failedListener);
		}
	}
	/**
	 * Add a PropertyChangeListener to the listener list.
	 * 
	 * @param listener
	 *            java.beans.PropertyChangeListener
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(listener);
	}
	/**
	 * Associate this Action with a ConnectionItem and its LineResource.
	 */
	public void associate(ConnectionItem connectionItem) {
		if ( connectionItem != null ) {
			if ( fieldLineResource != null ) {
				// Switching resources detaches this action from the old one and resets before the
				// new one is attached, so events from both never mix.
				fieldLineResource.removeConnectionItemListener(this);
				fieldLineResource.removeLineResourceStatusListener(this);
				this.fireActionDisabled();
				fieldSpecificConnectionItem = null;
				fieldLineResource = null;
				reset();
			}
			fieldSpecificConnectionItem = connectionItem;
			fieldLineResource = connectionItem.getLineResource();

			// The ConnectionItemListener is attached only when someone needs availability events,
			// or when the subclass always needs them.
			if ( aActionAvailableListener != null || (isConnectionItemListenerNeededForAction == true) )
				fieldLineResource.addConnectionItemListener(this);
			fieldLineResource.addLineResourceStatusListener(this);
		
			// canDoAction decides between permanent disable and a fresh availability check.
			if ( fieldLineResource.canDoAction(this) ) {
				overridePermanentlyDisabled();
			} else {
				this.fireActionPermanentDisabled("This Action is not Supported by the associated LineResource");
			} 
		}
	}
	/**
	 * Associate this Action with a LineResource.
	 */
	public void associate(LineResource lineResource) {
		if ( lineResource != null ) {
			if ( fieldLineResource != null ) {
				fieldLineResource.removeConnectionItemListener(this);
				fieldLineResource.removeLineResourceStatusListener(this);
				this.fireActionDisabled();
				fieldSpecificConnectionItem = null;
				fieldLineResource = null;
				reset();
			}
			fieldLineResource = lineResource;	
			
			if ( aActionAvailableListener != null || (isConnectionItemListenerNeededForAction == true) )
				fieldLineResource.addConnectionItemListener(this);
			fieldLineResource.addLineResourceStatusListener(this);
		
			if ( fieldLineResource.canDoAction(this) ) {
				overridePermanentlyDisabled();
			} else {
				this.fireActionPermanentDisabled("This Action is not Supported by the associated LineResource");
			} 
		}
	};
	/**
	 * Associate this Action with the LineResource of the event.
	 */
	public void associate(LineResourceDataEvent e) {
		// e must not be null.
		this.associate(e.getLineResource());
    };
	
	/**
	 * Returns false only when no action is DOING, the action is not PERMDISABLED and a
	 * LineResource is associated; any other state allows the fire to be discarded.
	 */
	protected boolean canDiscardCurrentFire() {
		if ( (actionStatus != DOING) && (actionAvailable != this.PERMDISABLED ) && ( fieldLineResource != null ) )
			return false;
		return true;
	}
	/**
	 * The application call data of a ConnectionItem changed.
	 */
	public void connectionItemApplicationCallDataChanged(ConnectionItemEvent e) {
		this.determineAvailability();
	}
	/**
	 * A ConnectionItem changed.
	 */
	public void connectionItemChanged(ConnectionItemEvent e) {
		this.determineAvailability();
	}
	/**
	 * A ConnectionItem was created.
	 */
	public void connectionItemCreated(ConnectionItemEvent e) {
		this.determineAvailability();
	}
	/**
	 * A ConnectionItem was removed.
	 */
	public void connectionItemRemoved(ConnectionItemEvent e) {
		this.determineAvailability();
	}
	/**
	 * Implementors needs to perform the determination logic from scratch since
	 * they were not guaranteed to have received certain events.
	 */
	protected abstract void determineAvailability() ;

	protected void fireActionAdvancedEnabled(ConnectionItem[] newUsableConnectionItems) {
		// Listeners hear only a change of availability. A new set of usable items while already
		// ADVANCEDENABLED shows up only as the usableConnectionItems property change.
		if (this.setActionAvailable(ADVANCEDENABLED, newUsableConnectionItems) ) {
			ActionAvailableEvent actionAvailableEvt = new ActionAvailableEvent(this, newUsableConnectionItems);
			ActionAvailableListener listeners[] = null;
			// The listener vector is copied under the lock so listeners may add or remove
			// themselves during dispatch.
			synchronized (this) { 
				if (aActionAvailableListener != null) {
					listeners = new ActionAvailableListener[aActionAvailableListener.size()];
					aActionAvailableListener.copyInto(listeners);
				}
			}
			if (listeners != null) {
				for (int i = 0; i <listeners.length; i++) {
					listeners[i].actionAdvancedEnabled(actionAvailableEvt);
				}
			}
		}
	}
	protected void fireActionAvailableEventToASpecificListener(ActionAvailableListener l) {
		ActionAvailableEvent actionAvailableEvt = null;
		ConnectionItem[] newUsableConnectionItems = null;
		ConnectionItem[] oneConnectionItems = null;
		// ENABLED offers only the first usable item; the default case covers DISABLED and any
		// other value, and since no case falls through, its place before PERMDISABLED has no
		// effect.
		switch (actionAvailable) {
		case ENABLED:
			newUsableConnectionItems = getUsableConnectionItems();
			if ( newUsableConnectionItems.length > 0) {
				oneConnectionItems = new ConnectionItem[1];
				// the first one is picked
				oneConnectionItems[0] = newUsableConnectionItems[0];
			} else {
				oneConnectionItems = new ConnectionItem[0];
			}
			actionAvailableEvt = 
			new ActionAvailableEvent(this, oneConnectionItems);
			l.actionEnabled(actionAvailableEvt);
			break;
		case ADVANCEDENABLED:
			newUsableConnectionItems = getUsableConnectionItems();
			actionAvailableEvt = new ActionAvailableEvent(this, newUsableConnectionItems);
			l.actionAdvancedEnabled(actionAvailableEvt);
			break;
		default:
			actionAvailableEvt = new ActionAvailableEvent(this);
			l.actionDisabled(actionAvailableEvt);
			break;
		case PERMDISABLED:
			actionAvailableEvt = new ActionAvailableEvent(this);
			l.actionPermanentDisabled(actionAvailableEvt);
			break;
		}
	}
	protected void fireActionDisabled() {
		if (this.setActionAvailable(DISABLED, new ConnectionItem[0] )) {
			ActionAvailableEvent actionAvailableEvt = new ActionAvailableEvent(this);
			ActionAvailableListener listeners[] = null;
			synchronized(this) {
				if (aActionAvailableListener != null) {
					listeners = new ActionAvailableListener[aActionAvailableListener.size()];
					aActionAvailableListener.copyInto(listeners);
				}
			}
			if (listeners != null) {
				for (int i = 0; i <listeners.length; i++) {
					listeners[i].actionDisabled(actionAvailableEvt);
				}
			}
		}
	}
	protected void fireActionEnabled(ConnectionItem newUsableConnectionItem) {
		ActionAvailableEvent actionAvailableEvt = null;
		ConnectionItem[] newUsableConnectionItems = null;
		// A null item becomes an empty array, so the event never carries a null element.
		if ( newUsableConnectionItem != null ) {
			newUsableConnectionItems = new ConnectionItem[1];
			newUsableConnectionItems[0] = newUsableConnectionItem;
		} else {
			newUsableConnectionItems = new ConnectionItem[0];
		}
		if (this.setActionAvailable(ENABLED, newUsableConnectionItems )) {
			actionAvailableEvt = new ActionAvailableEvent(this, newUsableConnectionItems);
			ActionAvailableListener listeners[] = null;
			synchronized(this) {
				if (aActionAvailableListener != null) {
					listeners = new ActionAvailableListener[aActionAvailableListener.size()];
					aActionAvailableListener.copyInto(listeners);
				}
			}
			if (listeners != null) {
				for (int i = 0; i <listeners.length; i++) {
					listeners[i].actionEnabled(actionAvailableEvt);
				}
			}
		}
	}
	protected void fireActionPermanentDisabled(String reason) {
		if (this.setActionAvailable(PERMDISABLED, new ConnectionItem[0])) {
			ActionAvailableEvent actionAvailableEvt = new ActionAvailableEvent(this, reason);
			ActionAvailableListener listeners[] = null;
			synchronized(this) {
				if (aActionAvailableListener != null) {
					listeners = new ActionAvailableListener[aActionAvailableListener.size()];
					aActionAvailableListener.copyInto(listeners);
				}
			}
			if (listeners != null) {
				for (int i = 0; i <listeners.length; i++) {
					listeners[i].actionPermanentDisabled(actionAvailableEvt);
				}
			}
		}
	}
	/**
	 * Fires the doing event to the ActionStatus and Doing listeners.
	 */
	protected void fireActionStatusDoing(ConnectionItem cItem) {
		// A repeated doing while already DOING is dropped. The status is set before dispatch so a
		// listener calling back sees DOING.
		if (actionStatus != DOING) {
			ActionStatusEvent aActionStatus = null;
			Vector x_actionMethod = null;
			Vector x_actionStatusMethod = null; 
			actionStatus = DOING;
			aActionStatus = new ActionStatusEvent(this, cItem);
			synchronized (this) {
				if (aActionStatusListener != null) {                
					x_actionStatusMethod = (Vector)aActionStatusListener.clone();
				}
				if ( aDoingListener != null ) {
					x_actionMethod = (Vector)aDoingListener.clone();
				}
			}
			if (x_actionStatusMethod != null) {                
				Enumeration enumeration = x_actionStatusMethod.elements();
				while (enumeration.hasMoreElements()) {
					((ActionStatusListener) enumeration.nextElement()).actionStatusDoing(aActionStatus);
				}
			}
			if ( x_actionMethod != null ) {
				Enumeration enumeration = x_actionMethod.elements();
				while (enumeration.hasMoreElements()) {
					((DoingListener) enumeration.nextElement()).doing(aActionStatus);
				}
			}
		}
	}
	/**
	 * Fires the done event to the ActionStatus and Done listeners. Without
	 * Done listeners the event is handed to the ConnectionItem.
	 */
	protected void fireActionStatusDone(ConnectionItem cItem) {
		if (actionStatus != DONE) {
			ActionStatusEvent aActionStatus = null;
			Vector x_actionMethod = null;
			Vector x_actionStatusMethod = null;
			actionStatus = DONE;
			aActionStatus = new ActionStatusEvent(this, cItem);
			synchronized (this) {            
				if (aActionStatusListener != null) {                
					x_actionStatusMethod = (Vector)aActionStatusListener.clone();
				}
				if ( aDoneListener != null ) {
					x_actionMethod = (Vector)aDoneListener.clone();
				}
			}
			if (x_actionStatusMethod != null) {                
				Enumeration enumeration = x_actionStatusMethod.elements();
				while (enumeration.hasMoreElements()) {
					((ActionStatusListener) enumeration.nextElement()).actionStatusDone(aActionStatus);
				}
			}
			if ( x_actionMethod != null ) {
				Enumeration enumeration = x_actionMethod.elements();
				while (enumeration.hasMoreElements()) {
					((DoneListener) enumeration.nextElement()).done(aActionStatus);
				}
			} else {
				if ( cItem != null ) {
					cItem.handleUncaughtDoneEvent(aActionStatus);
				}
			}
		}
	}
	/**
	 * Fires the failed event to the ActionStatus and Failed listeners.
	 */
	protected void fireActionStatusFailed() {
		if (actionStatus != FAILED) {
			ActionStatusEvent aActionStatus = null;
			Vector x_actionMethod = null;
			Vector x_actionStatusMethod = null;
			actionStatus = FAILED;
			// This variant carries only the completion code and has no ConnectionItem to fall back
			// on.
			aActionStatus = new ActionStatusEvent(this, fieldCompletionCode);
			synchronized (this) {            
				if (aActionStatusListener != null) {                
					x_actionStatusMethod = (Vector)aActionStatusListener.clone();
				}
				if ( aFailedListener != null ) {
					x_actionMethod = (Vector)aFailedListener.clone();
				}
			}
			if (x_actionStatusMethod != null) {                
				Enumeration enumeration = x_actionStatusMethod.elements();
				while (enumeration.hasMoreElements()) {
					((ActionStatusListener) enumeration.nextElement()).actionStatusFailed(aActionStatus);
				}
			}
			if ( x_actionMethod != null ) {
				Enumeration enumeration = x_actionMethod.elements();
				while (enumeration.hasMoreElements()) {
					((FailedListener) enumeration.nextElement()).failed(aActionStatus);
				}
			}
		}
	} 
	/**
	 * Fires the failed event to the ActionStatus and Failed listeners. Without
	 * Failed listeners the event is handed to the ConnectionItem.
	 */
	protected void fireActionStatusFailed( ConnectionItem cItem ) {
		if (actionStatus != FAILED) {
			ActionStatusEvent aActionStatus = null;
			Vector x_actionMethod = null;
			Vector x_actionStatusMethod = null;
			actionStatus = FAILED;
			aActionStatus = new ActionStatusEvent(this, cItem, fieldCompletionCode);
			synchronized (this) {            
				if (aActionStatusListener != null) {                
					x_actionStatusMethod = (Vector)aActionStatusListener.clone();
				}
				if ( aFailedListener != null ) {
					x_actionMethod = (Vector)aFailedListener.clone();
				}
			}
			if (x_actionStatusMethod != null) {                
				Enumeration enumeration = x_actionStatusMethod.elements();
				while (enumeration.hasMoreElements()) {
					((ActionStatusListener) enumeration.nextElement()).actionStatusFailed(aActionStatus);
				}
			}
			if ( x_actionMethod != null ) {
				Enumeration enumeration = x_actionMethod.elements();
				while (enumeration.hasMoreElements()) {
					((FailedListener) enumeration.nextElement()).failed(aActionStatus);
				}
			} else {
				if ( cItem != null ) {
					cItem.handleUncaughtFailedEvent(aActionStatus);
				}
			}
		}
	}
	/**
 	 * Provides notification that property values have changed to PropertyChangeListener that care.
 	* 
 	* @param propertyName java.lang.String
 	* @param oldValue java.lang.Object
 	* @param newValue java.lang.Object
 	*/
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		propertyChange.firePropertyChange(propertyName, oldValue, newValue);
	}
	/**
	 * Get the availability of this Action.
	 */
	public int getActionAvailable() {
		// Without listeners, every call reruns determineAvailability and reads the snapshot.
		if ( aActionAvailableListener != null)
			return actionAvailable;
		// without listeners the availability is recomputed into the snapshot
		this.determineAvailability();
		return snapshotActionAvailable;
	}
	/**
	 * This is the ApplicationCallData that the Action will use when invoking the Action.
	 * 
	 * @return java.lang.Object
	 */
	public Object getApplicationCallDataToUse() {
		return fieldApplicationCallDataToUse;
	}
	/**
	 * Get the last completion code.
	 * 
	 * @return int
	 */
	public int getCompletionCode() {
		return fieldCompletionCode.getCompletionCode();
	}
	/**
	 * Get the last completion code and text (if any).
	 * 
	 * @return com.ibm.telephony.beans.CompletionCode
	 */
	public CompletionCode getCompletionCodeObj() {
		return fieldCompletionCode;
	}
	/**
	 * The Connection that this Action will do its work on.
	 * 
	 * @return com.ibm.telephony.beans.ConnectionItem
 	*/
	public ConnectionItem getConnectionToUse() {

		// An explicitly set connection wins over the snapshot even without listeners.
		if (( aActionAvailableListener == null ) && (this.wasConnectionToUseSet == false)){
			// see the getActionAvailable method
			this.determineAvailability();
			return snapshotConnectionToUse;		
	
		} else {
			return connectionToUse;
		}
	}
	/**
	 * destination applies to OriginatorItem and ButtonItem.
	 * 
	 * An empty string is the default.
	 * 
	 * @return java.lang.String
	 */
	public String getDestination() {

		if (fieldDestination == null) {
			try {
				fieldDestination = new java.lang.String();
			} catch (java.lang.Throwable e) {
				System.err
				.println("Exception creating destination property.");
			}
		}
		return fieldDestination;
	}
	/**
	 * Get id of this Action
	 * 
	 * @return int
	 */
	public abstract int getID();
	/**
	 * If this action's ActionStatus is failed then this gives the
	 * human-readable string why the status of the action is FAILED.
	 * If this action's ActionStatus is not failed then this is
	 * undefined but may include a previous failure's human readable
	 * reason.
	 * 
	 * @return String
	 */
	public String getLastFailedStatusReason() {
		if (fieldCompletionCode == null) {
			try {
				return new java.lang.String();
			} catch (java.lang.Throwable e) {
				System.err.println("Exception creating LastFailedStatusReason property.");
			}
		}
		return fieldCompletionCode.getCompletionCodeText();
	}
	/**
	 * Get the resulting connection.
	 * 
	 * @return com.ibm.telephony.beans.ConnectionItem
	 */
	public ConnectionItem getResultingConnectionItem() {
		return resultingConnectionItem;
	}
	/**
	 * The connection items that this Action can use.
	 * 
	 * @return com.ibm.telephony.beans.ConnectionItem[]
	 */
	public ConnectionItem[] getUsableConnectionItems() {
		if (( aActionAvailableListener != null ))
		{
			// Returns a copy, so callers cannot change the live list.
			ConnectionItem[] usableConnectionItems = new ConnectionItem[fieldUsableConnectionItems.size()];
			fieldUsableConnectionItems.copyInto(usableConnectionItems);
			return usableConnectionItems;
		} else {
			// see the getActionAvailable method
			this.determineAvailability();
			return snapshotUsableConnectionItems;
		}
	}
	/**
	 * The LineResource is currently available.
	 */
	public void lineResourceStatusAvailable(LineResourceStatusEvent evt) {
		// Only a disabled action is rechecked; an enabled state is left as it is.
		if ( (actionAvailable == PERMDISABLED) || (actionAvailable == DISABLED)  )
			overridePermanentlyDisabled();
	}
	/**
	 * The LineResource is currently unavailable, but is expected to return to an 
	 * available state later.
	 */
	public void lineResourceStatusTempUnavailable(LineResourceStatusEvent evt) {
		// The snapshots are reset before the disabled event, so any query made during the event
		// sees cleared state.
		this.reset();
		this.fireActionDisabled();
	};
	/**
	 * The LineResource is currently unavailable, but is expected to not return to an 
	 * available state at any point in the future (e.g. be permanently disabled).  The 
	 * reason is contained in the .getReason  on the event.
	 */
	public void lineResourceStatusUnavailable(LineResourceStatusEvent evt) {
		this.reset();
		this.fireActionPermanentDisabled(evt.getReason());
	};
	/**
	 * If the associated LineResource is able to perform this action, remove 
	 * any Permanently Disabled status and fire actionDisabled if currently 
	 * disabled.  Then determineAvailability.
	 */
	protected void overridePermanentlyDisabled() {
		if ( (fieldLineResource != null) && (fieldLineResource.canDoAction(this))){
			if ( (actionAvailable == PERMDISABLED) || (actionAvailable == DISABLED) ) {
				// Firing DISABLED first moves listeners out of PERMDISABLED before
				// determineAvailability may enable the action.
				this.reset();
				this.fireActionDisabled();
			}
			determineAvailability();
		}
	}
	/**
	 * Remove an ActionAvailableListener from the Action.
	 */
	public void removeActionAvailableListener(ActionAvailableListener ActionAvailableListener) {
		if (aActionAvailableListener != null) {                
			aActionAvailableListener.removeElement(ActionAvailableListener);
		}
		// After the last listener is removed the vector goes back to null, so the getters fall
		// back to the snapshots.
		if (aActionAvailableListener != null && aActionAvailableListener.isEmpty()) {                
			if ( (fieldLineResource != null) && (isConnectionItemListenerNeededForAction != true) )
				fieldLineResource.removeConnectionItemListener(this);
			if ( actionAvailable	!= PERMDISABLED)
				this.setActionAvailable(DISABLED, new ConnectionItem[0] );
			aActionAvailableListener = null;
		}
	}
	/**
	 * Removes a listener for notifications of Action status.
	 */
	public void removeActionStatusListener(ActionStatusListener ActionStatusListener) {
		if (aActionStatusListener != null) {                
			aActionStatusListener.removeElement(ActionStatusListener);
		}
	}
	
	/**
	 * Removes a DoingListener.
	 */
	public void removeDoingListener(DoingListener doingListener) {
		if (aDoingListener != null) {                
			aDoingListener.removeElement(doingListener);
		}
	}
	
	/**
	 * Removes a DoneListener.
	 */
	public void removeDoneListener(DoneListener doneListener) {
		if (aDoneListener != null) {                
			aDoneListener.removeElement(doneListener);
		}
	}
	
	/**
	 * Removes a FailedListener.
	 */
	public void removeFailedListener(FailedListener failedListener) {
		if (aFailedListener != null) {                
			aFailedListener.removeElement(failedListener);
		}
	}
	
	/**
	 * Remove a PropertyChangeListener from the listener list. This removes a
	 * PropertyChangeListener that was registered for all properties.
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(listener);
	}
	/**
	 * Reset the snapshots... called when associate is called with a new ConnectionItem
	 * or LineResource
	 */
	protected void reset() {
	}
	/**
	 * Set Action availability and the usable connection items.
	 * Without ActionAvailableListeners only the snapshot values are set.
	 * 
	 * @return whether the availability changed and listeners should be notified
	 */
	protected boolean setActionAvailable(int newActionAvailable, ConnectionItem[] newUsableConnectionItems) {
		// With listeners, the usable items are always updated, but true is returned only when the
		// availability value changes.
		if ( aActionAvailableListener != null ) {

			boolean propertyFired = false;
			setUsableConnectionItems(newUsableConnectionItems);
			if ( newActionAvailable != this.actionAvailable ) {
				actionAvailable = newActionAvailable;
				propertyFired = true;
			}
			return propertyFired;
		} else {
			// no events are sent without listeners; take a snapshot instead
			snapshotActionAvailable = newActionAvailable;
			// Snapshot mode sends no events; the first item becomes the snapshot connection to
			// use, so for items {a, b} the snapshot connection is a, and for an empty array it is
			// null.
			snapshotUsableConnectionItems = newUsableConnectionItems;
			if ( newUsableConnectionItems.length == 0) {
				snapshotConnectionToUse = null;
			} else {
				snapshotConnectionToUse = newUsableConnectionItems[0];
			}
			return false;
		}
	
	}
	/**
	 * Set the ApplicationCallDataToUse.
	 * 
	 * @param x
	 *            java.lang.Object
	 */
	public void setApplicationCallDataToUse(Object x) {
		wasApplicationCallDataToUseSet = true;
		Object old = fieldApplicationCallDataToUse;
		fieldApplicationCallDataToUse = x;
		firePropertyChange("applicationCallDataToUse", old, fieldApplicationCallDataToUse);
	}
	/**
	 * Set the last completion code.
	 */
	public void setCompletionCode(CompletionCode compCode) {
		// compCode must not be null. Only the numeric codes are compared, so a new code with the
		// same number but other text is not stored.
		if ( compCode.getCompletionCode() != this.getCompletionCode() ) {
			Integer oldCompletionCode = new Integer(getCompletionCode());
			// A nonzero code also announces the reason text. Going back to 0 fires only
			// completionCode.
			if ( 0 != compCode.getCompletionCode() ) {
				String olderror = getLastFailedStatusReason();
				fieldCompletionCode = compCode;
				firePropertyChange("lastFailedStatusReason",olderror, getLastFailedStatusReason());
			} else
				fieldCompletionCode = compCode;
			firePropertyChange("completionCode",oldCompletionCode, new Integer(getCompletionCode()));
		}
	}
	/**
	 * The connection that this Action will do its work on.
	 * 
	 * @param newConnectionItem
	 *            com.ibm.telephony.beans.ConnectionItem
	 */
	public void setConnectionToUse(ConnectionItem newConnectionItem) {
		// Marks the connection as explicitly chosen, so updateConnectionToUse keeps it while it is
		// usable.
		wasConnectionToUseSet = true;
		ConnectionItem old = connectionToUse;
		connectionToUse = newConnectionItem;
		this.firePropertyChange("connectionToUse",old,connectionToUse);
	}
	/**
	 * destination applies to OriginatorItem and ButtonItem.
	 * 
	 * @param x
	 *            java.lang.String
	 */
	public void setDestination(String x) {
		java.lang.String old = fieldDestination;
		fieldDestination = x;
		firePropertyChange("destination",old,fieldDestination);
	}
	/**
	 * Set the resulting connection.
	 * 
	 * @param newResultingConnectionItem
	 *            com.ibm.telephony.beans.ConnectionItem
 	*/
	protected void setResultingConnectionItem(ConnectionItem newResultingConnectionItem) {
		ConnectionItem old = resultingConnectionItem;
		resultingConnectionItem = newResultingConnectionItem;
		this.firePropertyChange("resultingConnectionItem",old,resultingConnectionItem);
	}
	/**
	 * Set the usable connection items and update the connection to use.
	 */
	protected void setUsableConnectionItems(ConnectionItem[] x) {
		
		Vector tempUsableConnectionItems = this.fieldUsableConnectionItems;
		//Create a real copy!
		tempUsableConnectionItems = (Vector)tempUsableConnectionItems.clone();		
		Vector tempHoldUsableConnectionItems = new Vector(x.length);
		for (int i = 0; i <  x.length; i++) {
			tempHoldUsableConnectionItems.addElement(x[i]);
		}
		fieldUsableConnectionItems.removeAllElements();

		if (tempHoldUsableConnectionItems.isEmpty() == false) {
			Enumeration enumeration = tempHoldUsableConnectionItems.elements();
			while (enumeration.hasMoreElements()) {
				fieldUsableConnectionItems.addElement((ConnectionItem)enumeration.nextElement());
			}
			// only fire if the usable connection items really changed
			if ( !tempHoldUsableConnectionItems.equals(tempUsableConnectionItems) ) {
				ConnectionItem[] oldUsableConnectionItems = new ConnectionItem[tempUsableConnectionItems.size()];
				tempUsableConnectionItems.copyInto(oldUsableConnectionItems);
				ConnectionItem[] newUsableConnectionItems = new ConnectionItem[fieldUsableConnectionItems.size()];
				fieldUsableConnectionItems.copyInto(newUsableConnectionItems);
				this.firePropertyChange("usableConnectionItems", oldUsableConnectionItems, newUsableConnectionItems );
				oldUsableConnectionItems = null;
				newUsableConnectionItems = null;
			}
			// The first new item becomes the candidate connection to use.
			updateConnectionToUse(x[0]);
			
			tempHoldUsableConnectionItems = null;
		} else {
			// Clearing fires only if the old list was not empty. The connection to use then
			// becomes null, because an explicit one can no longer be among the usable items.
			if (!tempUsableConnectionItems.isEmpty() ) {
				ConnectionItem[] oldUsableConnectionItems = new ConnectionItem[tempUsableConnectionItems.size()];
				tempUsableConnectionItems.copyInto(oldUsableConnectionItems);
				ConnectionItem[] newUsableConnectionItems = new ConnectionItem[fieldUsableConnectionItems.size()];
				fieldUsableConnectionItems.copyInto(newUsableConnectionItems);
				this.firePropertyChange("usableConnectionItems", oldUsableConnectionItems, newUsableConnectionItems );
				oldUsableConnectionItems = null;
				newUsableConnectionItems = null;
			}
			updateConnectionToUse(null);
			tempHoldUsableConnectionItems = null;
		}
		tempUsableConnectionItems = null;
	}
	
	/**
	 * Do the action without a connection item.
	 */
	protected void start() {
		// Subclasses that do not override this receive start(null).
		this.start(null);
	}
	
	/**
	 * Overridden by subclasses to actually do work for the given action
	 * that they are implementing.
	 */
	abstract protected void start(ConnectionItem newConnectionItem);
	
	/**
 	 * Updates the connection to use. A connection to use that was set explicitly
 	 * is kept while it is still among the usable connection items.
	*/
	protected void updateConnectionToUse(ConnectionItem newConnectionItem) {
		
		ConnectionItem oldConnectionItem = connectionToUse;
		if  ( wasConnectionToUseSet ) {
			// An explicit choice that is no longer usable falls back to the candidate and loses
			// its explicit flag.
			if ( fieldUsableConnectionItems.contains(connectionToUse) == false ) {
				connectionToUse = newConnectionItem;
				wasConnectionToUseSet = false;
				// Compares references, so an equal but distinct item still fires the property
				// change.
				if ( oldConnectionItem != connectionToUse )
					firePropertyChange("connectionToUse", oldConnectionItem, connectionToUse);
			} 
		} else {
			connectionToUse = newConnectionItem;
			if ( oldConnectionItem != connectionToUse )
				firePropertyChange("connectionToUse", oldConnectionItem, connectionToUse);
		}
	}
}
