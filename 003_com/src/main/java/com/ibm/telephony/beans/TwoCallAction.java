package com.ibm.telephony.beans;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class for actions that work on a ConnectionItem together with an
 * associated ConnectionItem.
 */
public abstract class TwoCallAction
	extends ActionBase 
{
    public final static String copyright = "© Copyright IBM Corporation 1997,2002.";
    /**
     * Field values are used while an availability listener is registered. The snapshot fields are
     * used otherwise. All are transient, so none of them is serialized.
     */
    private transient ConnectionItem fieldAssociatedConnectionToUse;
    private transient java.util.Vector  fieldUsableAssociatedConnectionItems;
    private transient boolean wasAssociatedConnectionToUseSet;
    private transient ConnectionItem snapshotAssociatedConnectionToUse;
    private transient ConnectionItem snapshotUsableAssociatedConnectionItems[];
    /**
     * TwoCallAction is a public constructor for this bean and sets isConnectionItemNeededForAction
     * to true meaning the ConnectionItem associated with the resource being acted upon needs to be passed.
     *
     */
    public TwoCallAction()
    {
        fieldAssociatedConnectionToUse = null;
        fieldUsableAssociatedConnectionItems = new Vector();
        wasAssociatedConnectionToUseSet = false;
        // Subclasses act on a specific ConnectionItem, so ActionBase must pass one in.
        isConnectionItemNeededForAction = true;
        snapshotAssociatedConnectionToUse = null;
        snapshotUsableAssociatedConnectionItems = null;
    }

    /**
     * determineAvailability is a protected method which determines the availability of the bean
     * from the ConnectionItems of the line resource. If acceptable ConnectionItems exist,
     * fireActionEnabled or fireActionAdvancedEnabled is invoked; otherwise
     * fireActionDisabled is invoked.
     * 
     */
    protected void determineAvailability() 
	{
        ConnectionItem connectionItems[] = null;
        ConnectionItem items[] = null;
        Vector usableAssociatedConnections = null;
        // Returning early leaves the previous availability and the usable associated list
        // unchanged.
        if (canDiscardCurrentFire() || fieldLineResource == null) 
		{
            return;
        }
        connectionItems = fieldLineResource.getConnectionItems();
        Vector usableConnections = new Vector(connectionItems.length);
        for (int i = 0; connectionItems != null && i < connectionItems.length; i++) 
		{
            if (isItAGoodConnectionToUseState(connectionItems[i])) 
			{
                usableConnections.addElement(connectionItems[i]);
            }
        }

        // Each item is tested separately against the primary and the associated rules.
        usableAssociatedConnections = new Vector(connectionItems.length);
        for (int j = 0; connectionItems != null && j < connectionItems.length; j++) 
		{
            if (isItAGoodAssociatedConnectionToUseState(connectionItems[j])) 
			{
                usableAssociatedConnections.addElement(connectionItems[j]);
            }
        }

        // Stored before any enable or disable fire, so handlers see this pass's associated list.
        setUsableAssociatedConnectionItems(usableAssociatedConnections);
        if (fieldSpecificConnectionItem != null)
		{
            // A specific item is enabled only if it is itself usable and some associated item
            // exists. With several associated candidates, advanced enable carries just that item
            // so the associated call can still be chosen.
            if (usableConnections.contains(fieldSpecificConnectionItem) && usableAssociatedConnections.size() > 0) 
			{
                if (usableAssociatedConnections.size() > 1) 
				{
                    items = new ConnectionItem[1];
                    items[0] = fieldSpecificConnectionItem;
                    fireActionAdvancedEnabled(items);
                }
                else 
				{
                    fireActionEnabled(fieldSpecificConnectionItem);
                }
            }
            else 
			{
                fireActionDisabled();
            }
        }
    else
    if (usableConnections.size() > 0 && usableAssociatedConnections.size() > 0)
		{
            // Advanced enable is used when either side is ambiguous, and it lists only primary
            // candidates. For example, 2 usable and 1 associated gives advanced enable with 2
            // items, while 1 and 1 gives plain enable.
            if (usableConnections.size() > 1 || usableAssociatedConnections.size() > 1) 
			{
                items = new ConnectionItem[usableConnections.size()];
                usableConnections.copyInto(items);
                fireActionAdvancedEnabled(items);
            }
            else
			{
                fireActionEnabled((ConnectionItem)usableConnections.elementAt(0));
            }
        }
        else
		{
            fireActionDisabled();
        }
    }
    /**
     * getAssociatedConnectionToUse is a public method which returns the current 
     * associated ConnectionItem used to implement an action. This return value 
     * may be getUsableAssociatedConnectionItems[0] or null.
     *
     * @return       ConnectionItem, the current associated ConnectionItem value.
     *
     */
    public ConnectionItem getAssociatedConnectionToUse() 
	{
        // Without a listener and an explicit choice, availability is recomputed and the first
        // usable associated item, or null, is returned.
        if (aActionAvailableListener != null || wasAssociatedConnectionToUseSet == true) 
		{
            return fieldAssociatedConnectionToUse;
        }
        else
		{
            determineAvailability();
            return snapshotAssociatedConnectionToUse;
        }
    }
    /**
     * getID returns the identification number of a specific object.
     *
     * @return       int, the ID number for this object.
     *
     */
    public abstract int getID();
    /**
     * getUsableAssociatedConnectionItems returns an array of the usable associated ConnectionItem objects.
     *
     * @return       array, an array of usable ConnectionItems.
     *
     */
    public ConnectionItem[] getUsableAssociatedConnectionItems() 
	{
        // The listener path returns a fresh copy of the list. The other path recomputes first and
        // returns the snapshot array.
        if (aActionAvailableListener != null) 
		{
            ConnectionItem items[] = null;
            items = new ConnectionItem[fieldUsableAssociatedConnectionItems.size()];
            fieldUsableAssociatedConnectionItems.copyInto(items);
            return items;
        }
        else
		{
            determineAvailability();
            return snapshotUsableAssociatedConnectionItems;
        }
    }
    /**
     * isItAGoodAssociatedConnectionToUseState is a protected method which returns a boolean value
     * specifying whether or not the state of the access resource is determined to be acceptable.
     *
     * @param       ConnectionItem connectionToUse, which is a ConnectionItem to be requested.
     *
     * @return      boolean, true only if state of connection is acceptable.
     *
     */
    protected abstract boolean isItAGoodAssociatedConnectionToUseState(ConnectionItem connectionToUse);
    /**
     * isItAGoodConnectionToUseState is a protected method which returns a boolean value
     * indicating whether or not the state of the access resource is determined to be acceptable.
     *
     * @param       ConnectionItem cis, which is a ConnectionItem to be requested.
     *
     * @return      boolean, true if requested ConnectionItem is acceptable.
     *
     */
    protected abstract boolean isItAGoodConnectionToUseState(ConnectionItem cis);
    /**
     * performAction is a protected method which performs the action on the
     * given ConnectionItem and returns whether it was successful.
     *
     * @param       ConnectionItem cis, which is a ConnectionItem on which to implement action.
     *
     * @return      boolean, true if the action was successful.
     *
     */
    protected abstract boolean performAction(ConnectionItem cis);
    /**
     * reset is a protected method which returns the availability of the resource to its initial value
     * and clears the usable associated connection items.
     *
     */

    protected void reset() 
	{
        super.reset();
        // An empty list also replaces an explicitly set associated item with null when a listener
        // is registered, because that item is no longer usable.
        setUsableAssociatedConnectionItems(new Vector());
    }
    /**
     * setAssociatedConnectionToUse is a public method which sets the associated ConnectionItem
     * to be used to implement a specific action. An explicitly set value is kept
     * as long as it stays among the usable associated connection items.
     *
     * This method updates the value and fires the
     * propertyChangeListener to indicate the value has changed.
     * @param        ConnectionItem associatedConnection, a ConnectionItem.
     */
    public void setAssociatedConnectionToUse(ConnectionItem associatedConnection) 
	{
        ConnectionItem oldValue = null;
        oldValue = fieldAssociatedConnectionToUse;
        // Marks the choice as explicit, so recomputation keeps it as long as it stays among the
        // usable associated items.
        wasAssociatedConnectionToUseSet = true;
        fieldAssociatedConnectionToUse = associatedConnection;
        firePropertyChange("associatedConnectionToUse", oldValue, associatedConnection);
    }

    /**
     * setUsableAssociatedConnectionItems is a protected method which sets the value of the usable
     * associated connection items. Without an availability listener only a snapshot is kept.
     *
     * @param       Vector items, the usable ConnectionItems.
     *
     */
    protected void setUsableAssociatedConnectionItems(Vector items) 
	{
        Vector oldItems = null;
        if (aActionAvailableListener != null) 
		{
            // The old contents are cloned before clearing so they can be compared and reported.
            oldItems = (Vector)fieldUsableAssociatedConnectionItems.clone();
            fieldUsableAssociatedConnectionItems.removeAllElements();
            if (!items.isEmpty()) 
			{
                Enumeration enumeration = items.elements();
                while (enumeration.hasMoreElements())
				{
                    fieldUsableAssociatedConnectionItems.addElement((ConnectionItem)enumeration.nextElement());
				}
                // Vector.equals compares element by element in order, so a reordered list also
                // fires a change.
                if (!items.equals(oldItems)) 
				{
                    ConnectionItem oldValue[] = new ConnectionItem[oldItems.size()];
                    oldItems.copyInto(oldValue);
                    ConnectionItem newValue[] = new ConnectionItem[fieldUsableAssociatedConnectionItems.size()];
                    fieldUsableAssociatedConnectionItems.copyInto(newValue);
                    firePropertyChange("usableAssociatedConnectionItems", oldValue, newValue);
                }
                // The first usable item becomes the default associated call, unless an explicit
                // choice is still usable.
                updateAssociatedConnectionToUse((ConnectionItem)items.elementAt(0));
            }
            else
			{
                // Fires only when the list actually went from non-empty to empty.
                if (!oldItems.isEmpty()) 
				{
                    ConnectionItem oldValue[] = new ConnectionItem[oldItems.size()];
                    oldItems.copyInto(oldValue);
                    ConnectionItem newValue[] = new ConnectionItem[fieldUsableAssociatedConnectionItems.size()];
                    fieldUsableAssociatedConnectionItems.copyInto(newValue);
                    firePropertyChange("usableAssociatedConnectionItems", oldValue, newValue);
                }
                updateAssociatedConnectionToUse(null);
            }
        }
        else
		{
            // With no listener, only snapshots are kept and no property changes are fired.
            snapshotUsableAssociatedConnectionItems = new ConnectionItem[items.size()];
            items.copyInto(snapshotUsableAssociatedConnectionItems);
            if (snapshotUsableAssociatedConnectionItems.length == 0) 
			{
                snapshotAssociatedConnectionToUse = null;
            }
            else
			{
                snapshotAssociatedConnectionToUse = snapshotUsableAssociatedConnectionItems[0];
            }
        }
    }
    /**
     * start is a protected method which performs the action on the given
     * ConnectionItem and fires a done or failed action status.
     *
     * <p>If no ConnectionItem is given, completion code 10 is set and
     * a failed action status is fired.
     *
     */
    protected void start(ConnectionItem cis) 
	{
        // Disabled first so the action cannot be started again while it runs. Availability is
        // re-evaluated at the end whatever the outcome.
        fireActionDisabled();
        if (cis != null) 
		{
            if (wasApplicationCallDataToUseSet) 
			{
                cis.setApplicationCallData(getApplicationCallDataToUse());
            }
            // The associated call is set on the item before performAction. With no listener, the
            // getter recomputes availability first.
            cis.setAssociatedConnectionToUse(getAssociatedConnectionToUse());
            if (performAction(cis)) 
			{
                fireActionStatusDone(cis);
            }
            else
			{
                fireActionStatusFailed(cis);
            }
        }
        else
		{
            // No item given: completion code 10 is recorded before the failure is fired.
            setCompletionCode(new CompletionCode(10));
            fireActionStatusFailed();
        }
        determineAvailability();
    }


    /**
     * updateAssociatedConnectionToUse is a protected method which updates the
     * associatedConnectionToUse field. An explicitly set value is only replaced
     * once it is no longer among the usable associated connection items.
     * A property change is fired when the value changes.
     *
     * @param ConnectionItem associatedConnection, the associated ConnectionItem.
     */
    protected void updateAssociatedConnectionToUse(ConnectionItem associatedConnection) 
	{
        ConnectionItem oldValue = null;
        oldValue = fieldAssociatedConnectionToUse;
        if (wasAssociatedConnectionToUseSet) 
		{
            // An explicit choice is replaced only after it drops out of the usable list. Clearing
            // the flag makes later updates follow the first usable item again.
            if (!fieldUsableAssociatedConnectionItems.contains(fieldAssociatedConnectionToUse)) 
			{
                fieldAssociatedConnectionToUse = associatedConnection;
                wasAssociatedConnectionToUseSet = false;
                // Compared by reference, so an event fires only when a different object, or null,
                // is stored.
                if (oldValue != fieldAssociatedConnectionToUse) 
				{
                    firePropertyChange("associatedConnectionToUse", oldValue, fieldAssociatedConnectionToUse);
                }
            }
        }
        else
		{
            fieldAssociatedConnectionToUse = associatedConnection;
            if (oldValue != fieldAssociatedConnectionToUse) 
			{
                firePropertyChange("associatedConnectionToUse", oldValue, fieldAssociatedConnectionToUse);
            }
        }
    }
}
