package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.DoingListener;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * Abstract class that supports all voice application interfaces for voice actions.
 */
abstract public class VoiceAppBase implements Serializable
{
	//SCCS ids
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceAppBase.java, Beans, Free, updtIY51400 SID=1.35 modified 02/05/15 11:44:12 extracted 04/02/11 22:32:52";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** objects for firing all the various action events */
	transient protected PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
	// Action listeners
	transient protected Vector	aDoingListener = null;
	transient protected Vector	aDoneListener = null;
	transient protected Vector	aFailedListener = null;
	transient protected Vector  aHungupListener = null;
    // connections associated with this object and the result of running this object
    transient protected ConnectionItem connectionToUse = null;
    transient protected ConnectionItem resultingConnectionItem = null;
    // current status for this event
    protected DTCompletionCode statusCode = new DTCompletionCode();
    // has last event been successful?
    protected boolean successful = true;

/** subscribe notification of a voice action associated with an
 * ActionStatusEvent with CompletionCode of 501.
 */
public synchronized void addDoingListener(DoingListener listener) {
    if (aDoingListener == null)
        aDoingListener = new Vector();
    // Duplicates are allowed: a listener added twice is called twice, and each removeElement call
    // removes one copy.
    aDoingListener.addElement(listener);
}
/** subscribe notification of a voice action associated with an
 * ActionStatusEvent with CompletionCode of 000.
 */
public synchronized void addDoneListener(DoneListener listener) {
    if (aDoneListener == null)
        aDoneListener = new Vector();
    aDoneListener.addElement(listener);
}
/** subscribe notification of a voice action associated with an
 * ActionStatusEvent that fails for some reason (indicated by the CompletionCode).
 */
public synchronized void addFailedListener(FailedListener listener) {
    if (aFailedListener == null)
        aFailedListener = new Vector();
    aFailedListener.addElement(listener);
}
/** subscribe notification of a voice action associated with an
 * ActionStatusEvent that fails because a hungup has been detected.
 * <br>Indicates that the voice action has ended because the caller has gone on-hook.
 */
public synchronized void addHungupListener(HungupListener listener) {
    if (aHungupListener == null)
        aHungupListener = new Vector();
    aHungupListener.addElement(listener);
}
/** subscribe notification of a property change event.
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChange.addPropertyChangeListener(listener);
}
/** rebuild the transient property change support after deserialization.
 */
private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    propertyChange = new PropertyChangeSupport(this);
}
/**
 * Create event depending on the action completion code. The completion codes
 * are transposed to create an ActionStatusEvent (or HungupEvent).
 * <p>If the hangup-detected completion code (509) is set then a HungupEvent is fired.
 */
protected void createAndFireEvent() {
    // The success flag is checked first, and 509 (hangup detected) is only looked at for failures.
    // processResult sets both, so it must run before this.
    if (successful)
        // fire successful
        fireDone(new ActionStatusEvent(this, resultingConnectionItem, statusCode));
    else
    if (statusCode.getCompletionCode() != 509) {
        // fire failed
        fireFailed(new ActionStatusEvent(this, resultingConnectionItem, statusCode));
    } else {
        // fire hungup
        fireHungup(new HungupEvent(this, resultingConnectionItem, statusCode));
    }
}
/** Raises an event to notify listeners of Doing events.
 * @see DoingListener
 */
protected void fireDoing(ActionStatusEvent e) {
    if (aDoingListener != null) {
        // Iterates a copy, so a listener that adds or removes listeners during dispatch does not
        // change this loop.
        Vector list = (Vector) aDoingListener.clone();
        // Checking tl.enabled first means the message string is built only when tracing is on.
        if (tl.enabled) TraceSupport.t(1,this,"Event raised. -Doing- ("+list.size()+" listeners)", tl);
        DoingListener target = null;
        for (int i = 0; i < list.size(); i++) {
            target = (DoingListener)list.elementAt(i);
            if (target != null) {
                target.doing(e);
            }
        }
    }
}
/** Raises an event to notify listeners of Done events.
 * @see DoneListener
 */
protected void fireDone(ActionStatusEvent e) {
    if (aDoneListener != null) {
        Vector list = (Vector) aDoneListener.clone();
        if (tl.enabled) TraceSupport.t(1,this,"Event raised. -Done- ("+list.size()+" listeners)", tl);
        DoneListener target = null;
        for (int i = 0; i < list.size(); i++) {
            target = (DoneListener)list.elementAt(i);
            if (target != null) {
                target.done(e);
            }
        }
    } else
	if (connectionToUse != null) {
        connectionToUse.handleUncaughtDoneEvent(e);
		}
}
/** Raises an event to notify listeners of Failed events.
 * @see FailedListener
 */
protected void fireFailed(ActionStatusEvent e) {
    if (aFailedListener != null) {
        Vector list = (Vector) aFailedListener.clone();
        if (tl.enabled) TraceSupport.t(1,this,"Event raised. -Failed- ("+list.size()+" listeners)", tl);
        // The size is taken from the copy, so it cannot change during the loop.
        int size = list.size();
        FailedListener target = null;
        for (int i = 0; i < size; i++) {
            target = (FailedListener)list.elementAt(i);
            if (target != null) {
                target.failed(e);
            }
        }
    } else
	if (connectionToUse != null) {
        connectionToUse.handleUncaughtFailedEvent(e);
	}
}
/** Raises an event to notify listeners of Hungup events.
 * @see HungupListener
 */
protected void fireHungup(HungupEvent e) {
    if (aHungupListener != null) {
        Vector list = (Vector) aHungupListener.clone();
        int size = list.size();
        HungupListener target = null;
        for (int i = 0; i < size; i++) {
            target = (HungupListener)list.elementAt(i);
            if (target != null) {
                target.hungup(e);
            }
        }
    } else {
	// With no hungup listeners, the event goes to the connection's uncaught-failed handler, the
	// same one fireFailed uses. No trace line is written for hungup events.
	if (connectionToUse != null) {
		connectionToUse.handleUncaughtFailedEvent(e);
	}
	}
}
/** fire a property change event.
 * This method raises the propertyChange event for all its listeners.
 * @see	 PropertyChangeSupport#firePropertyChange
 */
protected void firePropertyChange(String sourceProperty, Object small, Object large) {
    if (tl.enabled) TraceSupport.t(1,this,"Event raised. -PropertyChange- property="+sourceProperty+" oldValue="+small+" newValue="+large, tl);
    propertyChange.firePropertyChange(sourceProperty,small,large);
}
/** Retrieves the completion code returned from running this voice action.
 * @return 		a valid completion code on an associated action
 * @see DTCompletionCode
 */
public int getCompletionCode() {
    return statusCode.getCompletionCode();
}
/** Retrieves the completion text returned from running this voice action.
 * @return 		the completion code text on an associated action
 * @see DTCompletionCode
 */
public String getCompletionText() {
    return statusCode.getCompletionCodeText();
}
/** get the connection associated with this voice action.
 * @return a ConnectionItem available in the todo list for this voice action
 */
public ConnectionItem getConnectionToUse() {
    return connectionToUse;
}
/** get the connection returned by running this object.
 * @return 		if the result of running the action is still
 * 				on a ConnectionItem put 'on hook'
 *				then that resulting ConnectionItem which can be used
 *				by other beans actions.
 */
public ConnectionItem getResultingConnectionItem() {
    return resultingConnectionItem;
}
/** is last action successful.
 * @return 		if the execution of an action is successful
 * 				then this method returns true
 */
public boolean isSuccessful() {
    return successful;
}
/** process returned information.
 * Processes the returned data and
 * fills the appropriate internal fields in the action so that the
 * application can decide what to do after running the action.
 * @return 		true if action completed successfully
 */
protected boolean processResult(ReturnData returnData) {
	// The switch reads statusCode, so the code from returnData must be stored first.
	setCompletionCode( returnData);
    // Any code not in the success group, including codes not named here, falls to default and
    // counts as failure. For example, 0 or 511 gives true, and 509 or 999 gives false.
    switch (statusCode.getCompletionCode()) {
        // completion codes treated as success
        case 0:
        case 511:
		case 512:
		case 514:
		case 515:
		case 516:
		case 517:
		{
            successful = true;
            break;
        }
        case 502:
        case 504:
        case 505:
        case 509:
        case 510:
        case 513:
        case 521:
        case 526:
        case 527:
        case 528:
		case 529:
		case 530:
		case 531:
		case 542:
		default:
        {
            successful = false;
            break;
        }
    }
	return successful;
}
/** un-subscribe notification for a voice action associated with an
 * ActionStatusEvent with CompletionCode of 501.
 */
public synchronized void removeDoingListener(DoingListener listener) {
    if (aDoingListener != null)
        aDoingListener.removeElement(listener);
}
/** un-subscribe notification for voice action associated with an
 * ActionStatusEvent with CompletionCode of 000.
 */
public synchronized void removeDoneListener(DoneListener listener) {
    if (aDoneListener != null)
        aDoneListener.removeElement(listener);
}
/** un-subscribe notification for a voice action associated with an
 * ActionStatusEvent that fails for some reason (indicated by the CompletionCode).
 */
public synchronized void removeFailedListener(FailedListener listener) {
    if (aFailedListener != null)
        aFailedListener.removeElement(listener);
}
/** un-subscribe notification for a voice action associated with an
 * ActionStatusEvent that fails because a hungup has been detected.
 * <br>Indicates that the voice action has ended because the caller has gone on-hook.
 */
public synchronized void removeHungupListener(HungupListener listener) {
    if (aHungupListener != null)
        aHungupListener.removeElement(listener);
}
/** un-subscribe notification of a property change event.
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChange.removePropertyChangeListener(listener);
}
/** Set the internal completion code after performance of an action
 * @param statusCode the completion code of the action
 */
protected void setCompletionCode(DTCompletionCode statusCode) {
    this.statusCode = statusCode;
}
/** Set the current connection to use for this voice action.
 * This method fires a propertychange.
 * @param cn a valid connection for this voice action
 * @see DTConnectionItem
 */
public void setConnectionToUse(ConnectionItem cn) {
    ConnectionItem oldValue = connectionToUse;
    // This is a reference comparison, so passing the same object again fires nothing. A distinct
    // but equal item is stored, but PropertyChangeSupport skips notifying when old and new are
    // equal.
    if (oldValue != cn) {
        connectionToUse = cn;
        firePropertyChange("connectionToUse", oldValue, cn);
    }
  }
/** Set the current connection on return from this voice action.
 * This method fires a propertychange.
 * @param cn the connection associated with this action after running.
 * @see DTConnectionItem
 */
public void setResultingConnectionItem(ConnectionItem cn) {
    ConnectionItem oldValue = resultingConnectionItem;
    // This is a reference comparison, so passing the same object again fires nothing. A distinct
    // but equal item is stored, but PropertyChangeSupport skips notifying when old and new are
    // equal.
    if (oldValue != cn) {
        resultingConnectionItem = cn;
        firePropertyChange("resultingConnectionItem", oldValue, cn);
    }
  }
/**
 * Returns the callID trace string associated with the connection to use of this action.
 */
public String traceCallID()
{
	// The format is address, comma, callID, dash, lastCallID and a trailing space, or "none,0-0 "
	// with no connection. A connection that is not a DTConnectionItem throws ClassCastException.
	return((DTConnectionItem)connectionToUse!=null)?
			((DTConnectionItem)connectionToUse).getLineResource().getAddress()
			+","+((DTConnectionItem)connectionToUse).getDirectTalk().applicationTraceCallID
			+"-"+((DTConnectionItem)connectionToUse).getDirectTalk().applicationTraceLastCallID+" ":
			"none,0-0 ";
}
/**
 * Returns the callID trace string associated with the connection item of the given ActionStatusEvent.
 */
public String traceCallID(ActionStatusEvent e)
{
	// e must be non-null. Its connection item, if present, must be a DTConnectionItem or the cast
	// throws.
	DTConnectionItem item = (DTConnectionItem)e.getConnectionItem();
	return(item!=null)?item.getLineResource().getAddress()
			+","+item.getDirectTalk().applicationTraceCallID
			+"-"+item.getDirectTalk().applicationTraceLastCallID+" ":
			"none,0-0 ";
}
    /**
     * Contains the JVM handle for tracing.
     *<p>Accessible to classes that extend VoiceAppBase.
     */
    protected static TraceListener tl = null;
    static {
        // Runs once when the class loads. The single tl is shared by every subclass.
        if (tl == null) {
            try{
                // If create throws IllegalArgumentException, the existing listener is fetched by
                // the same name instead.
                tl = TraceListener.create("MEDIA_BEAN");
            } catch (IllegalArgumentException e) {
                tl = TraceListener.getByName("MEDIA_BEAN");
            } catch(UnknownHostException e) {
                // A failed host lookup ends the whole JVM with status 1, not just this class.
                e.printStackTrace();
                System.exit(1);
            }
            // Any value of trace.option turns tracing on, and the level is parsed from the same
            // property, defaulting to 2 when it is not an integer. For example, -Dtrace.option=3
            // gives level 3, and -Dtrace.option=yes gives level 2.
            if (System.getProperty("trace.option") != null) {
                tl.setEnabled(true);
                Integer tval = Integer.getInteger("trace.option", 2);
                tl.setTraceLevel(tval.intValue());
            }
        }
    }
}
