/*
 * Serves as a minimal voice application bean. Running it, through run or either action method,
 * sends a start event carrying the current ApplicationProperties to the registered
 * VoiceletListeners. voiceAppStop sends a stop event with completion code 0. The constructor sets
 * up a named trace listener that the action methods write to while it is enabled. The debug
 * methods print incoming events to standard output and hand back the call for uncaught events that
 * carry a DTConnectionItem.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;
import com.ibm.telephony.directtalk.VoiceApplication2;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

 /**
 * The base voicelet.  When run it notifies the registered VoiceletListeners that
 * the application starts, passing its ApplicationProperties, and when stopped it
 * notifies them that the application stops.
 */

public class Voicelet implements VoiceApplication2, Serializable 
{
    public static final String copyright =
        "Licensed Materials - Property of Example Ltd. " +
        "5648-A79 (C) Copyright Example Ltd. 1998," + " 2001 All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Example Ltd.";

    public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/Voicelet.java, Beans, Park, updtIY51179 SID=1.14 modified 02/05/15 11:44:15 extracted 04/01/14 20:02:58";

    /**
     * Listeners for start and stop events, kept in registration order. A Vector allows the same
     * listener twice, and that listener then gets each event twice. The field is not transient, so
     * it is written out with the bean.
     */
    private Vector listeners = new Vector();

    /**
     * Transient, so readObject must rebuild it; otherwise it would be null after deserialization
     * and add, remove and fire calls would throw.
     */
    protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

    /**
     * Stays null until set, and run passes whatever it holds, null included, in the start event.
     */
    private ApplicationProperties applicationProperties = null;
    protected TraceListener tl = null;
    protected static final String traceClass = "Voicelet";

    public Voicelet() 
    {
        //Verify if trace already exists
        if (tl == null)
        {
            //Trace does not exist
            try
            {
                // Fails with IllegalArgumentException when the name is already registered, and the
                // catch below then reuses the existing listener under traceClass.
                tl = TraceListener.create(traceClass);
            }
            //A trace listener with this name is already registered
            catch(IllegalArgumentException iae)
            {
            	tl = TraceListener.getByName(traceClass);
            }
            catch (UnknownHostException uhe)
            {
            	uhe.printStackTrace() ;
            	// A failure to resolve the host during trace setup ends the whole process with
            	// status 1, not just this bean.
            	System.exit(1) ;
            }
            
            // Tracing is switched on whenever the trace.option system property is set at all,
            // whatever its value.
            if(System.getProperty("trace.option") != null)
            {
                tl.setEnabled(true);
                // The property is parsed as a decimal integer, and an unparsable value falls back
                // to 2: -Dtrace.option=3 gives level 3, while -Dtrace.option=x gives level 2.
                Integer traceOption = Integer.getInteger("trace.option", 2);
                tl.setTraceLevel(traceOption.intValue());
            }
            
        }

    }

	public ApplicationProperties getApplicationProperties()
	{
    return applicationProperties;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Default reading skips the transient support object, so it is recreated with this bean as
		// event source. Property listeners registered before serialization are not carried over.
		propertyChange = new PropertyChangeSupport(this);
	}


	/**
	 * Add a listener for property change events
	 */

	public synchronized void addPropertyChangeListener( PropertyChangeListener aListener )
	{
		propertyChange.addPropertyChangeListener( aListener );
	}


	protected void firePropertyChange(String propertyName,
		Object oldValue,
		Object newValue )
	{
		propertyChange.firePropertyChange( propertyName, oldValue, newValue );
	}

	public void setApplicationProperties(ApplicationProperties p)
	{
        ApplicationProperties oldApplicationProperties = applicationProperties;
		applicationProperties = p;
            // PropertyChangeSupport sends nothing when the old and new values are equal and
            // non-null, so setting the same properties object again notifies nobody.
            firePropertyChange ("applicationProperties", oldApplicationProperties,
                    applicationProperties);
	}


    public synchronized void removePropertyChangeListener( PropertyChangeListener aListener )
    {
        propertyChange.removePropertyChangeListener( aListener );
    }


	public void action() 
	{
		if(tl.enabled) TraceSupport.t(1, this, "action() called", tl);
		// Does the same start notification as action(event); the surrounding trace lines are
		// written only while the trace listener is enabled.
		run();
		if(tl.enabled) TraceSupport.t(1, this, "action() exit", tl);
	}

	public void action(ActionStatusEvent e) 
	{
		if(tl.enabled) TraceSupport.t(1, this, "action(event) called", tl);
		// The event and its connection item are not passed on, so listeners get the same start
		// event as from action().
		run();
		if(tl.enabled) TraceSupport.t(1, this, "action(event) exit", tl);
	}
	

	/**
     * Notifies the registered listeners that the application stops.
     */
	  public void voiceAppStop()
	  {
		  // The stop event carries completion code 0 but no application properties, unlike the
		  // start event built in run.
		  fireStopApplication(new VoiceletEvent(this, new CompletionCode(0)));
	  }

	/**
	 * Registers a listener for application start and stop events.
	 */
	public void addVoiceletListener(com.ibm.telephony.beans.directtalk.VoiceletListener a)
	{
		listeners.addElement(a);
	}

	public void removeVoiceletListener(com.ibm.telephony.beans.directtalk.VoiceletListener a)
	{
		// removeElement drops only the first matching entry, so a listener added twice stays
		// registered once.
		listeners.removeElement(a);
	}


	public void debugDoing(ActionStatusEvent e)
	{
		System.out.println("--Doing--  raised by " + e.getSource());
	}

	public void debugFailed(ActionStatusEvent e)
	{
		if (e instanceof UncaughtFailedEvent)
		{
			System.out.println("--uncaught Failed--  raised by " + e.getSource() + ", originated from " +
							   ((UncaughtFailedEvent)e).getUncaughtEvent().getSource() + ". Reason : " + ((UncaughtFailedEvent)e).getCompletionCode() + " " + ((UncaughtFailedEvent)e).getReason());
			// The connection item must be a DTConnectionItem or the cast throws
			// ClassCastException. When one is present, the call is handed back through returnCall.
			DTConnectionItem con = (DTConnectionItem) e.getConnectionItem();
			if (con != null)
				con.returnCall();
		}
		else
		{
			System.out.println("--Failed--  raised by " + e.getSource() + ". Reason : " + e.getCompletionCode() + " " + e.getReason());
		}
	}

	public void debugDone(ActionStatusEvent e)
	{
		if (e instanceof UncaughtDoneEvent)
		{
			System.out.println("--uncaught Done--  raised by " + e.getSource() + ", originated from " + ((UncaughtDoneEvent)e).getUncaughtEvent().getSource() + ". Reason : " + ((UncaughtDoneEvent)e).getCompletionCode() + " " + ((UncaughtDoneEvent)e).getReason());
			DTConnectionItem con = (DTConnectionItem) e.getConnectionItem();
			if (con != null)
				con.returnCall();
		}
		else
		{
			System.out.println("--Done--  raised by " + e.getSource() + ". Reason : " + e.getCompletionCode() + " " + e.getReason());
		}
	}


	public void debug(EventObject e)
	{
		// The uncaught types are ActionStatusEvents too, as the casts below show, so they must be
		// tested before the generic ActionStatusEvent branch. Moving that branch up would print
		// them without returning the call.
		if (e instanceof UncaughtDoneEvent)
		{
			// Unlike debugDone, the reason printed here comes from the wrapped event, while the
			// completion code comes from the wrapper.
			System.out.println("--uncaught Done--  raised by " + e.getSource() + ", originated from " + ((UncaughtDoneEvent)e).getUncaughtEvent().getSource() + ". Reason : " + ((UncaughtDoneEvent)e).getCompletionCode() + " " + ((UncaughtDoneEvent)e).getUncaughtEvent().getReason());
			DTConnectionItem con = (DTConnectionItem) ((ActionStatusEvent)e).getConnectionItem();
			if (con != null)
				con.returnCall();
		}
		else if (e instanceof UncaughtFailedEvent)
		{
			System.out.println("--uncaught Failed--  raised by " + e.getSource() + ", originated from " +
							   ((UncaughtFailedEvent)e).getUncaughtEvent().getSource() + ". Reason : " + ((UncaughtFailedEvent)e).getCompletionCode() + " " + ((UncaughtFailedEvent)e).getUncaughtEvent().getReason());
			DTConnectionItem con = (DTConnectionItem) ((ActionStatusEvent)e).getConnectionItem();
			if (con != null)
				con.returnCall();
		}
		else if (e instanceof UncaughtHungupEvent)
		{
			System.out.println("--uncaught Hungup--  raised by " + e.getSource() + ", originated from " +
							   ((UncaughtHungupEvent)e).getUncaughtEvent().getSource() + ". Reason : " + ((UncaughtHungupEvent)e).getCompletionCode() + " " + ((UncaughtHungupEvent)e).getUncaughtEvent().getReason());
			DTConnectionItem con = (DTConnectionItem) ((ActionStatusEvent)e).getConnectionItem();
			if (con != null)
				con.returnCall();
		}
		else if (e instanceof ValidateEvent)
		{
			System.out.println("--ValidateEvent--  raised by " + e.getSource());
		}
		else if (e instanceof MenuEvent)
		{
			System.out.println("--MenuEvent--  raised by " + e.getSource() + ", selector : " + ((MenuEvent)e).getSelector() + ", type : " + ((MenuEvent)e).getInputReceived());
		}
		else if (e instanceof HungupEvent)
		{
			System.out.println("--HungupEvent--  raised by " + e.getSource());
		}
		else if (e instanceof ActionStatusEvent)
		{
			System.out.println("--ActionStatusEvent--  raised by " + e.getSource() + ". Reason : " + ((ActionStatusEvent)e).getCompletionCode() + " " + ((ActionStatusEvent)e).getReason());
		}
		else
		{
			System.out.println(e.getClass() + " raised by " + e.getSource());
		}
	}


	public void run()
	{
		// Each run builds a new event with completion code 0 and the properties held at that
		// moment.
		fireStartApplication(new VoiceletEvent(this, new CompletionCode(0), applicationProperties));
	}

	public static void main(String args[])
	{
		Voicelet v = new Voicelet();
		v.run();
	}

	private void fireStartApplication(VoiceletEvent a)
	{
		// Listeners are called from a copy, so one that adds or removes listeners during its
		// callback changes only later notifications. An exception from a listener ends the loop
		// and reaches the caller.
		Vector v = (Vector)listeners.clone();
		Enumeration e = v.elements();
		while (e.hasMoreElements())
		{
			((com.ibm.telephony.beans.directtalk.VoiceletListener)e.nextElement()).startApplication(a);
		}
	}

	private void fireStopApplication(VoiceletEvent a)
	{
		Vector v = (Vector)listeners.clone();
		Enumeration e = v.elements();
		while (e.hasMoreElements())
		{
			((com.ibm.telephony.beans.directtalk.VoiceletListener)e.nextElement()).stopApplication(a);
		}
	}

}
