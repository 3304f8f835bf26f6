package com.ibm.telephony.beans;

/**
 * LineResource
 * This bean defines the interface for LineResource.
 */

public abstract class LineResource implements java.io.Serializable
{
    public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

   /**
   * ConnectionItemListeners added to this bean.
   * aConnectionItemListenerVersion2 holds those of them that
   * realize ConnectionItemListenerV2.
   */
    transient protected java.util.Vector aConnectionItemListener = null;
    /**
     * Every entry here is also in aConnectionItemListener, added in the same call.
     */
    transient protected java.util.Vector aConnectionItemListenerVersion2 = null;

   /**
   * LineResourceDataListeners added to this bean.
   */
    transient protected java.util.Vector aLineResourceDataListener = null;

    /**
   * LineResourceStatusListeners added to this bean.
   */
    transient protected java.util.Vector aLineResourceStatusListener = null;

   /**
   * Property Change Support
   */
    transient protected java.beans.PropertyChangeSupport propertyChange = null;

   /**
   * Connection Items associated with this line resource.
   */
    transient protected java.util.Hashtable fieldConnectionItems = null;

   /**
   * Root Line Resource property to indicate that this line
   * resource is a root line resource.
   */
    transient protected boolean isRootLineResource = true;

  /**
   * Thread restarting the line resource.  It is non-null while the
   * line resource is restarting and so determines the isRestarting()
   * state of the line resource.
   */
    transient protected LineResourceRestartThread restartingThread = null;

   /**
    * The status of the line resource for external users.
    *
    */
    transient protected int fieldStatus = UNAVAILABLE;

	/**
	 * <b>Property:</b>Host ID for the signaling channel.
	 *
	 */
    protected String fieldAddress = null;

 	/**
	 * <b>Property:</b>Switch identifier.
	 *
	 */
    protected String fieldTerminal = null;


 	/**
	 * <b>Property:</b>User name on the switch.
	 * <p>This represents user name informatino used for authentication on the switch.
	 */
    protected String fieldUser = null;

 	/**
	 * <b>Property:</b>Set the line resource service.  This will map to
	 * the socket service on the systems host.
	 *
	 */
    protected String fieldLineResourceService = null;

 	/**
	 * <b>Property:</b>User Password.
	 * <p>This represents password information for the user residing on the
	 * switch.
	 */
    protected String fieldPassword = null;

 	/**
	 * <b>Property:</b>Restart line resource on a broken connection.
	 * <p>To request automatic restarts, set this <i>restartOnFailure</i>
	 * to true.
	 */
    protected boolean fieldRestartOnFailure = false;

 	/**
	 * <b>Property:</b>Answer incoming calls.
	 * <p>To request automatic answering of the incoming calls, set this
	 * <i>autoAnswer</i> property to true.
	 */
    protected boolean fieldAutoAnswer = false;

    /**
    * Property value for status of the Line Resource.
    */
    public final static int AVAILABLE = 0,
                     UNAVAILABLE = 1,
                     TEMP_UNAVAILABLE = 2;

   /**
   * LineResource.java constructor
   * Creates the bean object.
   *
   */
    public LineResource()
    {
      // Deserialization runs neither this constructor nor the field initializers. A deserialized
      // instance has propertyChange, fieldConnectionItems and all listener vectors null,
      // isRootLineResource false and fieldStatus 0, which is AVAILABLE.
      super();
      aConnectionItemListener = null;
      aConnectionItemListenerVersion2 = null;
      aLineResourceDataListener = null;
      aLineResourceStatusListener = null;
      propertyChange = new java.beans.PropertyChangeSupport(this);
      // Initial capacity 13 with load factor 0.9 gives a threshold of (int)(13 * 0.9) = 11, so the
      // table rehashes when the twelfth item is added.
      fieldConnectionItems = new java.util.Hashtable(13, (float).9);
      isRootLineResource = true;
      restartingThread = null;
      fieldStatus = UNAVAILABLE;
    }

    /**
    * Adds a connection items listener (ConnectionItemListener) to
    * receive connectionItem events.
    *
    * @param listener desired ConnectionItemListener.
    */
    public void addConnectionItemListener(ConnectionItemListener listener)
    {
        if (this.aConnectionItemListener == null)
        {
			aConnectionItemListener = new java.util.Vector();
            // Both vectors are created together, so aConnectionItemListenerVersion2 is non-null
            // whenever aConnectionItemListener is; the fire and remove methods test only the
            // first.
            aConnectionItemListenerVersion2 = new java.util.Vector();
		}
		// A listener equal to one already present is not added again, so it gets each event once.
		// The V2 vector is only filled inside this check, so it holds no duplicates either.
		if (! this.aConnectionItemListener.contains(listener))
		{
            this.aConnectionItemListener.addElement(listener);
            if (listener instanceof ConnectionItemListenerV2)
                this.aConnectionItemListenerVersion2.addElement(listener);
		}
    }

    /**
   * Adds a LineResourceData Listener (LineResourceDataListener) for
   * processing line resource data events.
   *
   * @param listener the LineResourceDataListener to add.
   */
    public void addLineResourceDataListener(LineResourceDataListener listener)
    {
        if (this.aLineResourceDataListener == null)
            this.aLineResourceDataListener = new java.util.Vector();
        if (! this.aLineResourceDataListener.contains(listener))
            this.aLineResourceDataListener.addElement(listener);
    }

    /**
   * Adds a LineResourceStatus Listener (LineResourceStatusListener)
   * for processing line resource status events.
   *
   * @param listener the LineResourceStatusListener to add.
   */
    public void addLineResourceStatusListener(
                                LineResourceStatusListener listener)
    {
        if (this.aLineResourceStatusListener == null)
            this.aLineResourceStatusListener = new java.util.Vector();
        if (! this.aLineResourceStatusListener.contains(listener))
            this.aLineResourceStatusListener.addElement(listener);
    }

    /**
	 * Adds a propery change listener.
	 *
     * @param listener the PropertyChangeListener to be added.
	 */
    public synchronized void addPropertyChangeListener(
                                java.beans.PropertyChangeListener listener)
    {
        // Listeners added here also receive the connectionItems changes fired by the created and
        // removed methods.
        this.propertyChange.addPropertyChangeListener(listener);
    }

    /**
   * Returns whether the given action can be performed.
   *
   * @param action the desired action
   * @return true if the action can be performed.
   */
    public abstract boolean canDoAction(ActionBase action);

    /**
    * Fires the connection item event informing listeners that the ConnectionItem
    * is ringing
    *
    */
    protected void fireConnectionItemAlerting(ConnectionItem connectionItem)
    {
        java.util.Vector aNewInterfaceListeners;
        java.util.Vector aOldInterfaceListeners;
        ConnectionItemListener anInterfaceListener;
        //create the event
        ConnectionItemEvent connectionItemEvent =
                              new ConnectionItemEvent(this, connectionItem);

        /*
         * Synch on this object so that copying the listener vectors
         * is atomic.
         */
        synchronized(this)
        {
            /*
             * Verify there are any listeners and
             * if so execute the currently registered listeners for this event.
             */
            if (this.aConnectionItemListener == null)
                return;

            /*
             * Clone the vectors as to allow the listeners to access the manager
             * and perform an additional register/unregister when the first
             * listener is notified.
             */
            aNewInterfaceListeners = (java.util.Vector)this.aConnectionItemListener.clone();
            // aOldInterfaceListeners receives the V2 copy; below it serves only as a membership
            // test.
            aOldInterfaceListeners = (java.util.Vector)this.aConnectionItemListenerVersion2.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((ConnectionItemListener)e.nextElement());
            // The full list is walked so V2 listeners are called in their registration order. The
            // contains test on the V2 copy picks them out and makes the cast below hold, since
            // only ConnectionItemListenerV2 instances enter that vector. Plain listeners get no
            // call for this event. With n listeners this costs up to n * n comparisons.
            if (aOldInterfaceListeners.contains(anInterfaceListener))
                ((ConnectionItemListenerV2)anInterfaceListener).connectionItemAlerting(connectionItemEvent);
        }
    }
    /**
   * Fires the connection item event informing listeners that the ConnectionItem
   * data has changed.
   *
   */
    protected void fireConnectionItemApplicationCallDataChanged(ConnectionItem connectionItem, Object data)
    {
        java.util.Vector aNewInterfaceListeners;
        ConnectionItemListener anInterfaceListener;
        // create the event
        ConnectionItemEvent connectionItemEvent =
                              new ConnectionItemEvent(this, connectionItem, data);
        /*
         * Synch on this object so that copying the listener vector
         * is atomic.
         */
        synchronized(this)
        {
            /*
             * Verify there are any listeners and
             * if so execute the currently registered listeners for this event.
             */
            if (this.aConnectionItemListener == null)
                return;
            /*
             * Clone the vectors as to allow the listeners to access the manager
             * and perform an additional register/unregister when the first
             * listener is notified.
             */
            aNewInterfaceListeners = (java.util.Vector)this.aConnectionItemListener.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((ConnectionItemListener)e.nextElement());
            // Unlike the alerting, conferenced, connected and transferred events, this one goes to
            // every ConnectionItemListener, V2 or not.
            anInterfaceListener.connectionItemApplicationCallDataChanged(connectionItemEvent);
        }
    }

    /**
   * Fires the connection item event informing listeners that the ConnectionItem
   * has changed.
   *
   */
    protected void fireConnectionItemChanged(ConnectionItem connectionItem)
    {
        java.util.Vector aNewInterfaceListeners;
        ConnectionItemListener anInterfaceListener;
        //create the event
        ConnectionItemEvent connectionItemEvent =
                              new ConnectionItemEvent(this, connectionItem);
        /*
         * Synch on this object so that copying the listener vector
         * is atomic.
         */
        synchronized(this)
        {
        /*
         * Verify there are any listeners and
         * if so execute the currently registered listeners for this event.
         */
            if (this.aConnectionItemListener == null)
            return;
        /*
         * Clone the vectors as to allow the listeners to access the manager
         * and perform an additional register/unregister when the first
         * listener is notified.
         */
            aNewInterfaceListeners = (java.util.Vector)this.aConnectionItemListener.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((ConnectionItemListener)e.nextElement());
            anInterfaceListener.connectionItemChanged(connectionItemEvent);
        }
    }

    /**
   * Fires the connection item event informing listeners that the ConnectionItem
   * has been conferenced
   *
   */
    protected void fireConnectionItemConferenced(ConnectionItem connectionItem)
    {
        java.util.Vector aNewInterfaceListeners;
        java.util.Vector aOldInterfaceListeners;
        ConnectionItemListener anInterfaceListener;
        //create the event
        ConnectionItemEvent connectionItemEvent =
            new ConnectionItemEvent(this, connectionItem);

        /*
         * Synch on this object so that copying the listener vectors
         * is atomic.
         */
        synchronized(this)
        {
            /*
             * Verify there are any listeners and
             * if so execute the currently registered listeners for this event.
             */
            if (this.aConnectionItemListener == null)
                return;

            /*
             * Clone the vectors as to allow the listeners to access the manager
             * and perform an additional register/unregister when the first
             * listener is notified.
             */
            aNewInterfaceListeners = (java.util.Vector)this.aConnectionItemListener.clone();
            aOldInterfaceListeners = (java.util.Vector)this.aConnectionItemListenerVersion2.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((ConnectionItemListener)e.nextElement());
            if (aOldInterfaceListeners.contains(anInterfaceListener))
                ((ConnectionItemListenerV2)anInterfaceListener).connectionItemConferenced(connectionItemEvent);
        }
    }

    /**
   * Fires the connection item event informing listeners that the ConnectionItem
   * was connected
   *
   */
    protected void fireConnectionItemConnected(ConnectionItem connectionItem)
    {
        java.util.Vector aNewInterfaceListeners;
        java.util.Vector aOldInterfaceListeners;
        ConnectionItemListener anInterfaceListener;
        //create the event
        ConnectionItemEvent connectionItemEvent = new ConnectionItemEvent(this, connectionItem);

        /*
         * Synch on this object so that copying the listener vectors
         * is atomic.
         */
        synchronized(this)
        {
            /*
             * Verify there are any listeners and
             * if so execute the currently registered listeners for this event.
             */
            if (this.aConnectionItemListener == null)
                return;

            /*
             * Clone the vectors as to allow the listeners to access the manager
             * and perform an additional register/unregister when the first
             * listener is notified.
             */
            aNewInterfaceListeners = (java.util.Vector)this.aConnectionItemListener.clone();
            aOldInterfaceListeners = (java.util.Vector)this.aConnectionItemListenerVersion2.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((ConnectionItemListener)e.nextElement());
            if (aOldInterfaceListeners.contains(anInterfaceListener))
                ((ConnectionItemListenerV2)anInterfaceListener).connectionItemConnected(connectionItemEvent);
        }
    }
    /**
   * Fires the connection item event informing listeners that the ConnectionItem
   * was created
   *
   */
    protected void fireConnectionItemCreated(ConnectionItem connectionItem)
    {
        java.util.Vector aNewInterfaceListeners;
        ConnectionItemListener anInterfaceListener;
        //create the event
        ConnectionItemEvent connectionItemEvent =
            new ConnectionItemEvent(this, connectionItem);
        /*
         * Synch on this object so that copying the listener vector
         * is atomic.
         */
        synchronized(this)
        {
            /*
             * Verify there are any listeners and
             * if so execute the currently registered listeners for this event.
             */
            if (this.aConnectionItemListener == null)
                return;
            /*
             * Clone the vectors as to allow the listeners to access the manager
             * and perform an additional register/unregister when the first
             * listener is notified.
             */
            aNewInterfaceListeners = (java.util.Vector)this.aConnectionItemListener.clone();
        }

        // Listeners run outside the lock, so other threads can add or remove listeners meanwhile.
        // The return inside the synchronized block leaves the whole method. Until a connection
        // item listener has been added, the connectionItems property change below is therefore not
        // fired. Once one has been added, the vector stays non-null even if all listeners are
        // removed, and the property change fires.
        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((ConnectionItemListener)e.nextElement());
            anInterfaceListener.connectionItemCreated(connectionItemEvent);
        }

        /*
         * Fire Event of Property changed.  This will list all of
         * the connection items presented thru the current collection
         *
         */
        ConnectionItem[] oldItems = this.getConnectionItems();
        // An empty collection is replaced by a one-entry array holding connectionItem. theItems
        // then gets length 0, the copy loop never runs, and listeners see an empty old value and a
        // one-item new value.
        if (oldItems.length == 0)
        {
            oldItems = new ConnectionItem[1];
            oldItems[0] = connectionItem;
        }
        // The new value is the current collection, which by now holds connectionItem, and the old
        // value is the same array with connectionItem left out. With items A, B and C where C was
        // just created, oldItems is {A, B, C} and theItems is {A, B}.
        ConnectionItem[] theItems = new ConnectionItem[oldItems.length - 1];
        int theItemsIndex = 0;
        for (int theConnectionItemsIndex = 0;
             theItems.length != 0 && theConnectionItemsIndex < oldItems.length;
             theConnectionItemsIndex++)
        {
            // Entries are matched by reference. The copy relies on connectionItem appearing
            // exactly once in oldItems; only then do the remaining entries fill theItems exactly.
            if (oldItems[theConnectionItemsIndex] != connectionItem)
            {
                theItems[theItemsIndex] = oldItems[theConnectionItemsIndex];
                ++theItemsIndex;
            }
        }
        // Note the argument order: theItems, without the created item, goes in the old-value
        // position and oldItems in the new-value position. Two distinct arrays are never equal to
        // each other, so PropertyChangeSupport always delivers this event.
        firePropertyChange("connectionItems", theItems, oldItems);
    }

    /**
   * Fires the connection item event informing listeners that the ConnectionItem
   * was removed
   *
   */
    protected void fireConnectionItemRemoved(ConnectionItem connectionItem)
    {
        java.util.Vector aNewInterfaceListeners;
        ConnectionItemListener anInterfaceListener;
        //create the event
        ConnectionItemEvent connectionItemEvent =
                              new ConnectionItemEvent(this, connectionItem);

        /*
         * Synch on this object so that copying the listener vector
         * is atomic.
         */
        synchronized(this)
        {
            /*
             * Verify there are any listeners and
             * if so execute the currently registered listeners for this event.
             */
            if (this.aConnectionItemListener == null)
            return;

            /*
             * Clone the vectors as to allow the listeners to access the manager
             * and perform an additional register/unregister when the first
             * listener is notified.
             */
            aNewInterfaceListeners = (java.util.Vector)this.aConnectionItemListener.clone();
        }

        // The early return above also skips the connectionItems property change below when no
        // connection item listener was ever added.
        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((ConnectionItemListener)e.nextElement());
            anInterfaceListener.connectionItemRemoved(connectionItemEvent);
        }
        /*
         * Fire Event of Property changed.  This will list all of
         * the connection items presented thru the current collection
         */
        ConnectionItem[] oldItems = getConnectionItems();
        // Here the collection no longer holds the item. The old value is the current items followed
        // by the removed item. With current items A and B, the old value is {A, B, connectionItem}.
        ConnectionItem[] theItems = new ConnectionItem[oldItems.length + 1];
        System.arraycopy(oldItems, 0, theItems, 0, oldItems.length);
        theItems[oldItems.length] = connectionItem;
        // As in fireConnectionItemCreated, the longer array goes in the old-value position and the
        // current items in the new-value position.
        firePropertyChange("connectionItems", theItems, oldItems);
    }

    /**
   * Fires the connection item event informing listeners that the ConnectionItem
   * has been transferred.
   *
   */
    protected void fireConnectionItemTransferred(ConnectionItem connectionItem)
    {
        java.util.Vector aNewInterfaceListeners;
        java.util.Vector aOldInterfaceListeners;
        ConnectionItemListener anInterfaceListener;

        //create the event
        ConnectionItemEvent connectionItemEvent =
              new ConnectionItemEvent(this, connectionItem);

        /*
         * Synch on this object so that copying the listener vectors
         * is atomic.
         */
        synchronized(this)
        {
            /*
             * Verify there are any listeners and
             * if so execute the currently registered listeners for this event.
             */
            if (this.aConnectionItemListener == null)
            return;

            /*
             * Clone the vectors as to allow the listeners to access the manager
             * and perform an additional register/unregister when the first
             * listener is notified.
             */
            aNewInterfaceListeners = (java.util.Vector)this.aConnectionItemListener.clone();
            aOldInterfaceListeners = (java.util.Vector)this.aConnectionItemListenerVersion2.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((ConnectionItemListener)e.nextElement());
            if (aOldInterfaceListeners.contains(anInterfaceListener))
                ((ConnectionItemListenerV2)anInterfaceListener).connectionItemTransferred(connectionItemEvent);
        }
    }

    /**
   * Fires the line resource data event to a single listener.
   *
   * @param listener LineResourceDataListener to execute
   */
    protected abstract void fireLineResourceDataEventToASpecificListener(LineResourceDataListener listener);

    /**
   * Fires the line resource data event informing listeners that the line resource data
   * has been initialized
   *
   */
    protected void fireLineResourceDataInitialized()
    {
        java.util.Vector aNewInterfaceListeners;
        LineResourceDataListener anInterfaceListener;

        //create the event
        LineResourceDataEvent lineResourceDataEvent =
                              new LineResourceDataEvent(this, this);

        /*
         * Synch on this object so that copying the listener vector
         * is atomic.
         */
        synchronized(this)
        {
        /*
         * Verify there are any listeners and
         * if so execute the currently registered listeners for this event.
         */
        if (this.aLineResourceDataListener == null)
            return;

        /*
         * Clone the vectors as to allow the listeners to access the manager
         * and perform an additional register/unregister when the first
         * listener is notified.
         */
            aNewInterfaceListeners = (java.util.Vector)this.aLineResourceDataListener.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((LineResourceDataListener)e.nextElement());
            // This line resource is passed as both constructor arguments of the event.
            anInterfaceListener.lineResourceDataInitialized(lineResourceDataEvent);
        }

    }

    /**
   * Fires the line resource status event informing all listeners that this
   * line resource is available.
   */
    protected void fireLineResourceStatusAvailable()
    {
        java.util.Vector aNewInterfaceListeners;
        LineResourceStatusListener anInterfaceListener;

        // Status is set before the listener check and outside the lock, so it changes even when no
        // status listener is registered. Listeners calling getStatus() already see AVAILABLE.
        this.fieldStatus = AVAILABLE;
        //create the event
        LineResourceStatusEvent lineResourceStatusEvent =
            new LineResourceStatusEvent(this);

    /*
     * Synch on this object so that copying the listener vector
     * is atomic.
     */
        synchronized(this)
        {
            /*
         * Verify there are any listeners and
         * if so execute the currently registered listeners for this event.
         */
            if (this.aLineResourceStatusListener == null)
                return;

            /*
         * Clone the vectors as to allow the listeners to access the manager
         * and perform an additional register/unregister when the first
         * listener is notified.
         */
            aNewInterfaceListeners = (java.util.Vector)this.aLineResourceStatusListener.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((LineResourceStatusListener)e.nextElement());
            anInterfaceListener.lineResourceStatusAvailable(lineResourceStatusEvent);
        }
    }

    /**
   * Fires the line resource status event to a single listener.
   *
   * @param listener LineResourceStatusListener to execute
   */
    protected abstract void fireLineResourceStatusEventToASpecificListener(LineResourceStatusListener listener);

    /**
   * Fires the line resource status event informing listeners that this
   * line resource is temporarily unavailable
   */
    protected void fireLineResourceStatusTempUnavailable(
                                                String usage)
    {
        java.util.Vector aNewInterfaceListeners;
        LineResourceStatusListener anInterfaceListener;

        // Set before dispatch; with no status listeners the status still becomes TEMP_UNAVAILABLE.
        this.fieldStatus = TEMP_UNAVAILABLE;
        //create the event
        LineResourceStatusEvent lineResourceStatusEvent =
            new LineResourceStatusEvent(this, usage);

        /*
         * Synch on this object so that copying the listener vector
         * is atomic.
         */
        synchronized(this)
        {
            /*
             * Verify there are any listeners and
             * if so execute the currently registered listeners for this event.
             */
            if (this.aLineResourceStatusListener == null)
                return;

            /*
             * Clone the vectors as to allow the listeners to access the manager
             * and perform an additional register/unregister when the first
             * listener is notified.
             */
            aNewInterfaceListeners = (java.util.Vector)this.aLineResourceStatusListener.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements(); e.hasMoreElements(); )
        {
            anInterfaceListener = ((LineResourceStatusListener)e.nextElement());
            anInterfaceListener.lineResourceStatusTempUnavailable(lineResourceStatusEvent);
        }
    }

    /**
   * Fires the line resource status event informing listeners that this
   * line resource is not available.
   */
    protected void fireLineResourceStatusUnavailable(
                                            String usage)
    {
        java.util.Vector aNewInterfaceListeners;
        LineResourceStatusListener anInterfaceListener;
        // Set before dispatch; with no status listeners the status still becomes UNAVAILABLE.
        this.fieldStatus = UNAVAILABLE;
        //create the event
        LineResourceStatusEvent lineResourceStatusEvent =
            new LineResourceStatusEvent(this, usage);

        synchronized(this)
        {
            /*
             * Verify there are any listeners and
             * if so execute the currently registered listeners for this event.
             */
            if (this.aLineResourceStatusListener == null)
                return;

            /*
             * Clone the vectors as to allow the listeners to access the manager
             * and perform an additional register/unregister when the first
             * listener is notified.
             */
        aNewInterfaceListeners = (java.util.Vector)this.aLineResourceStatusListener.clone();
        }

        for(java.util.Enumeration e = aNewInterfaceListeners.elements();
            e.hasMoreElements(); )
        {
            anInterfaceListener = ((LineResourceStatusListener)e.nextElement());
            anInterfaceListener.lineResourceStatusUnavailable(lineResourceStatusEvent);
        }
    }

	/**
	 * Reports a bound property update to any registered listeners.
	 *
	 * <p>The listeners are executed serially.  The property change
	 * event is not fired if the old and new values are non-null and
	 * equal to one another.
	 *
	 * @param propertyName The programmatic name of the property that changed.
	 * @param oldValue The old value of the property.
	 * @param newValue The new value of the property.
	 *
	 */
    protected void firePropertyChange(
				         String propertyName, Object oldValue, Object newValue)
    {
    	this.propertyChange.firePropertyChange(propertyName, oldValue, newValue);
    }

   	/**
	 * Returns the address of the line resource.
	 *
	 * @return identity of the switch.
	 */
    public String getAddress()
    {
        if (fieldAddress == null)
		    try
			{
				// A null field is replaced by an empty string on first read, so this getter does
				// not return null. The replacement fires no property change.
				fieldAddress = new String();
			}
			catch (Throwable address) {
                                           String warningMsg =
			                               "Exception creating address property.";
			                               System.err.println(warningMsg);}

		return fieldAddress;
    }


     /**
    * Return the autoAnswer property.
    *
    * @return boolean value for autoAnswer property.
    */
    public boolean getAutoAnswer()
    {
        return this.fieldAutoAnswer;
    }

    /**
	 * Returns the current connection items.
	 *
	 * @return array of connection items
	 */
    public ConnectionItem[] getConnectionItems()
    {
	    // A new array is built on every call, sized to the table. An empty table yields a
	    // zero-length array, not null. Order follows Hashtable enumeration, not insertion.
	    ConnectionItem[] theConnectionItems = new
	           ConnectionItem[this.fieldConnectionItems.size()];

	    if (! this.fieldConnectionItems.isEmpty())
	    {
		    java.util.Enumeration theElements = this.fieldConnectionItems.elements();
		    int i = 0;
		    while(theElements.hasMoreElements())
		    {
			    theConnectionItems[i] = (ConnectionItem)theElements.nextElement();
			    i++;
		    }
		    return theConnectionItems;
	    }
	    else
		    return theConnectionItems;
    }

    /**
   * Obtains the line resource specific information.
   *
   * @return Specific info of this line resource.
   */
    public abstract Object getLineResourceInfo();


   	/**
	 * Returns the line resource service.
	 *
	 * <p>This represents socket information on the host.
	 *
	 */
    public String getLineResourceService()
    {
	    // Same null to empty-string replacement as getAddress(), also without a property change.
	    if (fieldLineResourceService == null)
		    try
			{
				fieldLineResourceService = new String();
			}
			catch (Throwable service){
                                        String warningMsg =
                                            "Exception creating lineResourceService property.";
                                            System.err.println(warningMsg);}
        return fieldLineResourceService;
	}

   	/**
	 * Returns the user password.
	 *
	 * <p>This represents password information for the user residing on the
	 * switch.
	 *
	 * @return user password
	 */
    public String getPassword()
    {
        if (fieldPassword == null)
		    try
			{
				fieldPassword = new String();
			}
			catch (Throwable password){
                                            String warningMsg =
			                               "Exception creating password property.";
		                                System.err.println(warningMsg);  }

		return fieldPassword;
    }

   	/**
	 * Returns restart on failure flag.
	 *
	 * <p>To request automatic restarts, set this <i>restartOnFailure</i>
	 * to true.
	 *
	 * @return boolean value for restart on failure flag.
	 */
    public boolean getRestartOnFailure()
    {
        return this.fieldRestartOnFailure;
    }


   /**
   * Get the status of this line resource.
   *
   * @return int value of status set.
   */
    public int getStatus()
    {
       return fieldStatus;
    }


   	/**
	 * Returns the switch identifier.
	 *
	 * <p>This represents information for the switch associated with the
	 * JTAPI implemtation.
	 *
	 * @return name of the switch.
	 *
	 */
    public String getTerminal()
    {
	    if (fieldTerminal == null)
		    try
				{
				    fieldTerminal = new String();
				}
			catch (Throwable terminal) {
                                            String warningMsg =
                                               "Exception creating terminal property.";
                                                System.err.println(warningMsg); }

		return fieldTerminal;
    }


   	/**
	 * Returns the user name.
	 *
	 * <p>This represents user name information used for authentication on
	 * the switch.
	 *
	 * @return user name
	 */
    public String getUser()
    {
        if (fieldUser == null)
		    try
			{
				fieldUser = new String();
			}
			catch (Throwable user) {
                                        String warningMsg =
			                               "Exception creating user property.";
		                                System.err.println(warningMsg); }

	    return fieldUser;
    }

    /**
    * Returns the isRestarting() state of the line resource.  used to
    * determine if the line resource is in the restarting cycle
    */
     protected boolean isRestarting()
     {
         if (this.restartingThread != null)
             return true;
         else
             return false;
     }

    /**
   * Places a call to the given address.
   *
   * @param address receiving end to place call.
   * @return the connection item of the call.
   */
    public abstract ConnectionItem makeACall(ActionBase action,
                                             String address);


    /**
   * Places a call to the given address.
   *
   * @param address receiving end to place call.
   *               applicationCallData any info needed by the application
   * @return the connection item of the call.
   */
    public abstract ConnectionItem makeACall(ActionBase action,
										 				String address,
                                                        Object applicationCallData);

    /**
    * Removes a connection items listener aConnectionItemListener from
    * receiving ConnectionItem events. If not on the list no action is taken.
    *
    * @param listener desired ConnectionItemListener to be removed.
    */
    public void removeConnectionItemListener(ConnectionItemListener listener)
    {
        if (this.aConnectionItemListener != null)
        {
            // removeElement drops only the first equal entry. A listener not present leaves both
            // vectors unchanged, and the V2 removal is harmless for plain listeners.
            this.aConnectionItemListener.removeElement(listener);
            this.aConnectionItemListenerVersion2.removeElement(listener);
        }
    }

    /**
   * Removes a LineResourceData Listener (LineResourceDataListener) for
   * processing line resource data events.
   * If not on the list no action is taken.
   *
   * @param listener the LineResourceDataListener to remove.
   */
    public void removeLineResourceDataListener(LineResourceDataListener listener)
    {
        if (this.aLineResourceDataListener != null)
        this.aLineResourceDataListener.removeElement(listener);
    }

    /**
   * Removes a LineResourceStatus Listener (LineResourceStatusListener)
   * for processing line resource status events.
   * If not on the list no action is taken.
   *
   * @param listener the LineResourceStatusListener to remove.
   */
    public void removeLineResourceStatusListener(
        LineResourceStatusListener listener)
    {
        if (this.aLineResourceStatusListener != null)
        this.aLineResourceStatusListener.removeElement(listener);
    }

    /**
	 * Removes a propery change listener.
	 *
     * @param listener the PropertyChangeListener to be removed.
	 */
    public synchronized void removePropertyChangeListener(
				            java.beans.PropertyChangeListener listener)
    {
        this.propertyChange.removePropertyChangeListener(listener);
    }

   	/**
	 * Sets the address of the line resource.
	 *
	 * @param newValue identity of the switch.
	 */
    public void setAddress(String newValue)
    {
	    String theOldValue = this.fieldAddress;
	    this.fieldAddress = newValue;
	    // PropertyChangeSupport skips the event only when both values are non-null and equal, so
	    // null to null still notifies. A null stored here comes back from getAddress() as an empty
	    // string.
	    firePropertyChange("address", theOldValue, this.fieldAddress);
    }

     /**
    * Sets the autoAnswer property.
    *
    * @param answer boolean value for autoAnswer property.
    */
    public void setAutoAnswer(boolean answer)
    {
        // When canDoAction refuses AnswerCall the request is dropped silently: the field keeps its
        // value and no event or exception results.
        if (canDoAction(new AnswerCall()))
        {
            boolean oldValue = this.fieldAutoAnswer;
            this.fieldAutoAnswer  = answer;
            firePropertyChange("autoAnswer", new Boolean(oldValue),
                                             new Boolean(this.fieldAutoAnswer));
        }
    }

   	/**
	 * Sets the line resource service.
	 *
	 * <p>This represents socket information on the host.
	 *
	 * @param newValue The new service to set.
	 */
    public void setLineResourceService(String newValue)
    {
        String theOldValue = this.fieldLineResourceService;
        this.fieldLineResourceService = newValue;
        firePropertyChange("lineResourceService", theOldValue,
		                     this.fieldLineResourceService);
	}


   	/**
	 * Sets the user password.
	 *
	 * <p>This represents password information for the user residing on the
	 * switch.
	 *
	 * @param  newValue user password.
	 */
    public void setPassword(String newValue)
    {
        String theOldValue = this.fieldPassword;
        this.fieldPassword = newValue;
	    firePropertyChange("password", theOldValue, this.fieldPassword);
    }

   	/**
	 * Sets restart on failure flag.
	 *
	 * <p>To request automatic restarts, set this <i>restartOnFailure</i>
	 * to true.
	 *
	 * @param newValue The new flag value.
	 */
    public void setRestartOnFailure(boolean newValue)
    {
        boolean theOldValue = this.fieldRestartOnFailure;
        this.fieldRestartOnFailure = newValue;
        // Boolean wrappers compare by value, so setting the current value fires nothing.
        firePropertyChange("restartOnFailure", new Boolean(theOldValue),
 		                    new Boolean(this.fieldRestartOnFailure));
    }


   	/**
	 * Sets the switch identifier.
	 *
	 * <p>This represents information for the switch associated with the
	 * JTAPI implemtation.
	 *
	 * @param newValue switch identifier.
	 */
    public void setTerminal(String newValue)
    {
        String theOldValue = this.fieldTerminal;
        this.fieldTerminal = newValue;
        firePropertyChange("terminal", theOldValue, this.fieldTerminal);
    }

   	/**
	 * Sets the user name.
	 *
	 * <p>This represents user name information used for authentication on
	 * the switch.
	 *
	 * @param newValue The new user name to set.
	 */
    public void setUser(String newValue)
    {
        String theOldValue = this.fieldUser;
	    this.fieldUser = newValue;
        firePropertyChange("user", theOldValue, this.fieldUser);
	}


    /**
   * Starts the line resource.
   */
    public abstract void start();


    /**
   * Starts the line resource.
   *
   * @param lineResourceDataEvent data params needed to start line resource.
   */
    public abstract void start(LineResourceDataEvent lineResourceDataEvent);


    /**
    * Begins the restarting cycle by creating the restart thread.
    */
    protected void startRestart()
    {
        // This overwrites any earlier reference. From here until stopRestart() clears it,
        // isRestarting() returns true.
        this.restartingThread = new LineResourceRestartThread(this);
    }

    /**
     * Stops the line resource.  A running restart is killed first and
     * awaited; the line is then stopped with restart on failure disabled.
     */

    public synchronized void stop()
    {
        if(isRestarting())
        {
            // The monitor stays held from here until wait(), so stopRestart() cannot run in
            // between.
            this.restartingThread.killThread();
            try
            {
                // wait() releases this object's monitor, which stopRestart() needs before it can
                // clear restartingThread and call notify(). There is no loop around it: any
                // wake-up continues the stop, and an InterruptedException is swallowed by the
                // catch below.
                wait();
            }
            catch(Exception e){};
        }
        boolean tempRestartOnFailure = getRestartOnFailure();
        // restartOnFailure reads false for the whole of stop(null). Each set fires a property
        // change. If the flag was true, listeners see true to false and then false to true. If it
        // was false, both events are suppressed as equal.
        setRestartOnFailure(false);
        // This dispatches to the one-argument stop of the runtime class, so a subclass override
        // runs with restart on failure off.
        this.stop(null);
        // restore the caller's restart on failure setting
        setRestartOnFailure(tempRestartOnFailure);
    }

    /**
     * Clears the connection items of this line resource.
     *
     * @param reason the problem that caused the stop.
     */
    public void stop(String reason)
    {
        // The base version only empties the table; it fires no connectionItemRemoved event and no
        // connectionItems property change.
        this.fieldConnectionItems.clear();
    }

     /**
    * When the line resource is restarted, the isRestarting
    * state of the line resource is reset and a waiting stop() is woken.
    */
    protected synchronized void stopRestart()
    {
        // The reference is cleared before notify() so that isRestarting() is already false when
        // the waiting stop() resumes. notify() wakes at most one thread waiting on this object.
        this.restartingThread = null;
        try {this.notify();}
        catch(Exception e){
            System.out.println(e);};
    }
}
