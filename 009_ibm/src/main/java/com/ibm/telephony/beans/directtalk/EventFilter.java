package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.directtalk.TraceListener;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <code>EventFilter</code> is a java.io.Serializable class that represents a filter of completion 
 * codes for Done and Failed events.
 * <p>An <code>EventFilter</code> listens for Done and Failed events and raises them to its own
 * listeners. The default list of completion codes in the filter is empty, meaning that all
 * completion codes are raised as Done or Failed events. Completion codes stored in the filter
 * (as an int[]) are raised to objects implementing the <code>FilteredListener</code> interface instead.</p>
 * 
 * <p>Each received event updates the <code>resultingConnectionItem</code> property, so a
 * property change event is raised as well.</p>
 * 
 * <p>If no listener is registered for the event to be raised, the event is passed to the
 * resulting connection item as an uncaught event.</p>
 * 
 * @see com.ibm.telephony.beans.ConnectionItem
 * @see com.ibm.telephony.beans.directtalk.DTCompletionCode
 * @see com.ibm.telephony.beans.FailedListener
 * @see com.ibm.telephony.beans.DoneListener
 * @see com.ibm.telephony.beans.directtalk.FilteredListener
 */

public class EventFilter implements FailedListener, DoneListener, Serializable{
		public static final String sccsid			=	"@(#) com/ibm/telephony/beans/directtalk/EventFilter.java, Beans, Park, updtIY51179 SID=1.10 modified 02/09/24 15:51:43 extracted 04/01/14 20:03:14";
static final String copyright	= "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

		// the completion codes to be filtered
		private int[] filteredCodes = new int[0];
		
		/**
		 * Transient, like the listener vectors: only filteredCodes is written when this object is
		 * serialized, so the others come back null.
		 */
		transient private 	ConnectionItem resultingConnectionItem;

  // ---> the bean support to be used
  protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
    
	// ---> the failed listeners
	protected transient Vector aFailedListener = null;
	// ---> the done listeners
	protected transient Vector aDoneListener = null;
	// ---> the filtered listeners
	protected transient Vector aFilteredListener = null;
	
	protected static TraceListener tl = null;

	/**
	 * Runs once when the class loads. IllegalArgumentException from create means a listener named
	 * MEDIA_BEAN already exists, so that one is reused. UnknownHostException ends the JVM with
	 * status 1.
	 */
	static
	{
		if (tl == null)
		{
			try
			{
				// create the trace listener, or reuse the existing one of that name
				tl = TraceListener.create("MEDIA_BEAN");
			}
			catch (IllegalArgumentException e)
			{
				tl = TraceListener.getByName("MEDIA_BEAN");
			}
			 catch (UnknownHostException e)
			{
				e.printStackTrace();
				System.exit(1);
			}
			
			// enable tracing if requested
			if ( System.getProperty("trace.option") != null)
			{
				tl.setEnabled(true);
				// Any value of trace.option enables tracing. The level is its integer value, or 2
				// if it is not an integer: trace.option=3 gives level 3, trace.option=yes gives 2.
				Integer i2 = Integer.getInteger("trace.option", 2);
				tl.setTraceLevel(i2.intValue());
			}
		}
	}
		
	/**
	 * Register an object to receive notification when a Done event is generated for this
	 * bean. A listener is an object that implements the DoneListener interface.
	 * @param doneListener a reference to an object to be notified when this bean
	 * completes its action.
	 *
	 * @see com.ibm.telephony.beans.DoneListener
	 */
	public void addDoneListener(DoneListener doneListener)
	{
		// The vector is created on first registration and never reset to null. So fireDone falls
		// back to the connection item only if no done listener was ever added, not after all have
		// been removed.
		if (aDoneListener == null)
		{
			aDoneListener = new Vector();
		}
		// Duplicates are kept: a listener added twice is notified twice, and removeDoneListener
		// drops only one entry.
		aDoneListener.addElement(doneListener);

	}

	/**
	 * Register an object to receive notification when a Failed event is generated for this
	 * bean. A listener is an object that implements the FailedListener interface.
	 * @param failedListener a reference to an object to be notified when this bean
	 * completes its action.
	 *
	 * @see com.ibm.telephony.beans.FailedListener
	 */
	public void addFailedListener(FailedListener failedListener)
	{
		if (aFailedListener == null)
		{
			aFailedListener = new Vector();
		}
		aFailedListener.addElement(failedListener);
	}

	/**
	 * Register an object to receive notification when a Filtered event is generated for this
	 * bean. A listener is an object that implements the FilteredListener interface.
	 * @param filteredListener a reference to an object to be notified when this bean
	 * completes its action.
	 *
	 * @see com.ibm.telephony.beans.directtalk.FilteredListener
	 */

	public void addFilteredListener(FilteredListener filteredListener)
	{
		if (aFilteredListener == null)
		{
			aFilteredListener = new Vector();
		}
		aFilteredListener.addElement(filteredListener);
	}

  /**
   * Adds a property change listener
   * @param listener The listener to receive property change notification
   */
  synchronized public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    propertyChange.addPropertyChangeListener(listener);
  }

  /**
   * Rebuilds the transient property change support after deserialization
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    propertyChange = new PropertyChangeSupport(this);
  }

/* (non-Javadoc)
 * @see com.ibm.telephony.beans.DoneListener#done(com.ibm.telephony.beans.ActionStatusEvent)
 */
public void done(ActionStatusEvent doneEvent)
{
	// Checking enabled first avoids building the trace string when tracing is off.
	if (tl.enabled)
		com.ibm.telephony.directtalk.TraceSupport.t(1,this,(this.traceCallID(doneEvent)+ "done(event) called"),tl);

	// check to see if this completion code is something programmer
	// wants to test for, if not then fireDone the event
	int completionCode = doneEvent.getCompletionCode();
	
	// Get additional information about the event
	getAdditionalInformation(doneEvent);

	// get the connection item from the event
	this.setResultingConnectionItem(doneEvent.getConnectionItem());

	// The resulting item is set first, so property change listeners and the raised event see the
	// connection of this event. A filtered code goes only to filtered listeners. If none were ever
	// added, the connection item gets it as an uncaught done event.
	if (filteredCode(completionCode) == true) {
		fireFiltered(new FilteredEvent(this,this.resultingConnectionItem,new DTCompletionCode(completionCode)));

		// nobody listens for filtered events, so let the connection item handle it
		if (this.aFilteredListener == null) {

			// With no connection item the filtered event is dropped.
			if (this.resultingConnectionItem != null) {
				this.resultingConnectionItem.handleUncaughtDoneEvent(new ActionStatusEvent(this,this.resultingConnectionItem,new DTCompletionCode(completionCode)));
			}
		}
	} 
	else 
	{
		fireDone(new ActionStatusEvent(this,this.resultingConnectionItem,new DTCompletionCode(completionCode)));
	}

	// trace exit
	if (tl.enabled)
		com.ibm.telephony.directtalk.TraceSupport.t(1,this,(this.traceCallID(doneEvent)+ "done(event) exit"),tl);
}

/* (non-Javadoc)
 * @see com.ibm.telephony.beans.FailedListener#failed(com.ibm.telephony.beans.ActionStatusEvent)
 */
public void failed(ActionStatusEvent failedEvent)
{
	if (tl.enabled)
		com.ibm.telephony.directtalk.TraceSupport.t(1,this,(this.traceCallID(failedEvent)+ "failed(event) called"),tl);

	// check to see if this completion code is something programmer
	// wants to test for, if not then fireFailed the event
	int completionCode = failedEvent.getCompletionCode();

	// Get additional information about the event
	String additionalInformation = getAdditionalInformation(failedEvent);

	// Same order as done: the item is updated before the event is raised.
	this.setResultingConnectionItem(failedEvent.getConnectionItem());

	// Filtered and failed events both carry the reason text parsed from the incoming event.
	if (filteredCode(completionCode) == true) {
		fireFiltered(new FilteredEvent(this,this.resultingConnectionItem,new DTCompletionCode(completionCode,additionalInformation)));

		// nobody listens for filtered events, so let the connection item handle it
		if (this.aFilteredListener == null) {

			if (this.resultingConnectionItem != null) {
				this.resultingConnectionItem.handleUncaughtFailedEvent(new ActionStatusEvent(this,this.resultingConnectionItem,new DTCompletionCode(completionCode,additionalInformation)));
			}
		}
	} 
	else 
	{
		fireFailed(new ActionStatusEvent(this,this.resultingConnectionItem,new DTCompletionCode(completionCode,additionalInformation)));
	}

	//exit
	if (tl.enabled)
	{
		com.ibm.telephony.directtalk.TraceSupport.x(2,this,"failed",tl);
		com.ibm.telephony.directtalk.TraceSupport.t(1,this,(this.traceCallID(failedEvent)+ "failed(event) exit"),tl);
	}
}

	/**
	 * Linear scan of the filter. The default empty array filters nothing, and duplicate codes
	 * change nothing.
	 */
	public boolean filteredCode(int ccode) 
	{
		boolean rtn = false;
		for (int i=0; i<filteredCodes.length; i++) 
		{
			if (filteredCodes[i] == ccode) 
			{
				rtn = true;
				break;
			}
		}

		return rtn;
	}

	/** 
	 * Fire the done event for this bean to any listeners.
	 */
	protected void fireDone(ActionStatusEvent actionStatusEvent)
	{
		if (aDoneListener != null) 
		{
			// Dispatch walks a clone, so listeners may add or remove listeners during the loop. A
			// listener removed mid-dispatch still gets this event.
			Vector target = (Vector)aDoneListener.clone();

			if (tl.enabled)
				com.ibm.telephony.directtalk.TraceSupport.t(1,this,("Event raised. -Done- (" + target.size() + " listeners)"),tl);

			// walk each target and fire event
			int n = target.size();
			DoneListener listener = null;
			for (int i = 0; i < n; i++) 
			{
				listener = (DoneListener)target.elementAt(i);
				// Null entries are skipped, since the add methods accept null.
				if (listener != null)
				{
					listener.done(actionStatusEvent);
				}
			}
		} 
		else 
		{
			// Only when no done listener was ever registered.
			if (this.resultingConnectionItem != null)
			{
				this.resultingConnectionItem.handleUncaughtDoneEvent(actionStatusEvent);
			}
		}
	}
	
	/**
	 * Fire the failed event for this bean to any listeners.
	 */
	
	protected void fireFailed(ActionStatusEvent actionStatusEvent)
	{
		if (aFailedListener != null) 
		{
			Vector target = (Vector)aFailedListener.clone();

			if (tl.enabled)
				com.ibm.telephony.directtalk.TraceSupport.t(1,this,("Event raised. -Failed- (" + target.size() + " listeners)"),tl);
				
			// walk each target and fire event
			int n = target.size();
			FailedListener listener = null;
			for (int i = 0; i < n; i++) 
			{
				listener = (FailedListener)target.elementAt(i);
				if (listener != null)
				{
					listener.failed(actionStatusEvent);
				}
			}
		} 
		else 
		{
			if (this.resultingConnectionItem != null)
			{
				this.resultingConnectionItem.handleUncaughtFailedEvent(actionStatusEvent);
			}
		}
	}

	/**
	 * Unlike fireDone and fireFailed there is no fallback here. done and failed themselves pass
	 * the event to the connection item.
	 */
	protected void fireFiltered(FilteredEvent filteredEvent) {
		if (aFilteredListener != null) {
			Vector target = (Vector)aFilteredListener.clone();

			if (tl.enabled)
				com.ibm.telephony.directtalk.TraceSupport.t(1,this,("Event raised. -Filtered- (" + target.size() + " listeners)"),tl);

			int size = target.size();
			FilteredListener listener = null;
			for (int i = 0; i < size; i++)
			 {
				listener = (FilteredListener)target.elementAt(i);
				if (listener != null) 
				{
					listener.filtered(filteredEvent);
				}
			}
		} 
	}
	
	/**
	 * Issue this event.  It goes to all property change listeners
	 */
	protected void firePropertyChange(String propertyName, Object oldObject, Object newObject)
	{
		if (tl.enabled)
			com.ibm.telephony.directtalk.TraceSupport.t(1,this,"Event raised. -PropertyChange-",tl);

		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so repeated
		// events for the same connection item raise no change.
		propertyChange.firePropertyChange(propertyName,oldObject,newObject);
	}	
	
	/**
	 *	Retrieve the reason text of the event, taken after the additional information marker if present.
	 * @return a <code>String</code> containing the reason text.
	 */
	private String getAdditionalInformation(ActionStatusEvent event)
	{
		// Returns the text after the marker, skipping one extra separator character. For example
		// "Error Additional Information: disk full" gives i1 = 6, marker length 23, i2 = 30,
		// result "disk full". Without the marker the whole reason is returned.
		int i1 = 0;
		int i2 = 0;
		String tbAddInfo = "Additional Information:";
		String rtnString = null;
		
		try
		{
			// Any failure to load the bundle or key keeps the built-in marker.
			ResourceBundle brb = ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.TelephonyBeansDirectTalk",Locale.getDefault());
			tbAddInfo = brb.getString("TBAddInfo");
		}
		catch (Exception e)
		{
			// No processing if string is not found, use default
		}
		
		String rawData = event.getReason();
		if ((i1 = rawData.indexOf(tbAddInfo)) != -1)
		{
		    i2 = i1 + tbAddInfo.length() + 1;
		    rtnString = rawData.substring(Math.min(i2, rawData.length()));
		}
		else
		{
		    rtnString = rawData;
		}

		return(rtnString);
	}
		
	/**
	 * Retrieves all the completion codes stored in this filter.
	 * @return Returns the int[] containing the integer values of those
	 * completion codes that are to be filtered.
	 *
	 */
	public int[] getFilteredCodes()
	{
		// Returns the held array itself; changing its elements changes what is filtered.
		return filteredCodes;
	}
	
	/**
	 * Returns the connection item of the last event received by this filter.
	 * @return ConnectionItem
	 */
	public ConnectionItem getResultingConnectionItem() {
		return resultingConnectionItem;
	}

	/**
	 * Unregister an object from receiving notification when a Done event is generated for this
	 * bean. A listener is an object that implements the DoneListener interface.
	 * @param doneListener a reference to an object to be notified when this bean
	 * completes its action.
	 *
	 * @see com.ibm.telephony.beans.DoneListener
	 */
	public void removeDoneListener(DoneListener doneListener) {
		if (aDoneListener != null) {
			aDoneListener.removeElement(doneListener);
		}
	}
	
	/**
	 * Unregister an object for receiving notification when a Failed event is generated for this
	 * bean. A listener is an object that implements the FailedListener interface.
	 * @param failedListener a reference to an object to be notified when this bean
	 * completes its action.
	 *
	 * @see com.ibm.telephony.beans.FailedListener
	 */
	public void removeFailedListener(FailedListener failedListener) 
	{
		if (aFailedListener != null)
		{
			aFailedListener.removeElement(failedListener);
		}
	}

	/**
	 * Unregister an object from receiving notification when a Filtered event is generated for this
	 * bean. A listener is an object that implements the FilteredListener interface.
	 * @param filteredListener a reference to an object to be notified when this bean
	 * completes its action.
	 *
	 * @see com.ibm.telephony.beans.directtalk.FilteredListener
	 */
	public void removeFilteredListener(FilteredListener filteredListener) {
		if (aFilteredListener != null) {
			aFilteredListener.removeElement(filteredListener);
		}
	}

	/**
   	 * Removes a property change listener
   	 * @param listener The listener to be removed
     */
  	synchronized public void removePropertyChangeListener(PropertyChangeListener listener)
    {
    	propertyChange.removePropertyChangeListener(listener);
  	}
    
	/**
	 * Set all the completion codes to be filtered.
	 * @param avalues an integer array of all completion codes to be filtered.
	 *
	 */
	public void setFilteredCodes(int[] avalues) {
		// Stored as given, not copied.
		filteredCodes = avalues;
	}
	
	/**
	 * Sets the resulting ConnectionItem property
	 * @param cItem the resulting connection item as a result of this activity
	 */
	private void setResultingConnectionItem(ConnectionItem cItem)
	{
		// The change event is raised on every call, before the caller raises the done, failed or
		// filtered event.
		ConnectionItem old = resultingConnectionItem;
		resultingConnectionItem = cItem;
		// Generate property change event for cItem change
		firePropertyChange("resultingConnectionItem", old, resultingConnectionItem);
	}
	
	public String traceCallID(ActionStatusEvent event)
	{
		// The connection item must be a DTConnectionItem or null. The result is
		// "address,applicationTraceCallID-applicationTraceLastCallID " with a trailing space, or
		// "none,0-0 " without an item.
		DTConnectionItem c = (DTConnectionItem)(event.getConnectionItem());
		String s = null;
		if (c != null)
		{
			s = c.getLineResource().getAddress()+","+c.getDirectTalk().applicationTraceCallID+"-"+c.getDirectTalk().applicationTraceLastCallID+" ";
		}
		else
		{
			s = new String("none,0-0 ");
		}
		return s;
	}
}
