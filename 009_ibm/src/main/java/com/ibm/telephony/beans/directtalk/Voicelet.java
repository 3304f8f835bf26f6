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
 * The Voicelet class is the base voice application.
 */  

public class Voicelet implements VoiceApplication2, Serializable{

  /**
   * Listeners are called in the order they were added. The Vector accepts duplicates, so a
   * listener added twice is called twice for each event.
   */
  static final public String copyright =
    "Licensed Materials - Property of Sample Vendor " +
    "5648-A79" +
    " (C) Copyright Sample Vendor Inc. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Sample Vendor Inc.";
  static final public String sccsid = "@(#) com/ibm/telephony/beans/directtalk/Voicelet.java, Beans, Park, updtIY51179 SID=1.14 modified 02/05/15 11:44:15 extracted 04/01/14 20:02:58";

  private Vector listeners = new Vector();

  protected transient PropertyChangeSupport propertyChange =
    new PropertyChangeSupport(this);

  /**
   * Stays null until setApplicationProperties is called. run() passes whatever is held here, null
   * included, to the start event.
   */
  private ApplicationProperties applicationProperties = null;

  /**
   * Set once by the constructor. action() and action(ActionStatusEvent) read tl.enabled, so they
   * rely on it being non-null.
   */
  protected TraceListener tl=null;
  protected static final String traceClass = "Voicelet";

  /**
   * Construct a Voicelet object.
   */

  public Voicelet() {
    if (tl == null) {
      try {
        // Create and the fallback lookup use the same traceClass name. If create throws
        // IllegalArgumentException, the listener registered under "Voicelet" is fetched instead.
        tl = TraceListener.create(traceClass);
      } catch (IllegalArgumentException x) {
        tl = TraceListener.getByName(traceClass);
      } catch (java.net.UnknownHostException x) {
        // An unknown host ends the whole JVM with status 1, not just this voicelet.
        x.printStackTrace();
        System.exit(1);
      }
      // Enable tracing if trace.option property exists. If no value is given
      // the default trace level is 2.
      if (System.getProperty("trace.option") != null) {
        tl.setEnabled(true);
        int option = 2;
        Integer optionToUse = null;
        // Integer.getInteger decodes the property and falls back to 2 when it is not a valid
        // integer. For example, -Dtrace.option=3 gives level 3, -Dtrace.option=0x4 gives 4, and
        // -Dtrace.option=high gives 2.
        optionToUse = Integer.getInteger("trace.option",option);
        tl.setTraceLevel(optionToUse.intValue());
      }
    }
  }

  /**
   * Note: classes derived from Voicelet should override action() method 
   */

  public void action() {
    // The enabled check comes before each trace call, so when tracing is off the cost is only a
    // field read.
    if(tl.enabled) TraceSupport.t(1, this, "action() called", this.tl);
    // Both action() overloads just call run(). The event argument is ignored, so either entry
    // point fires the same start event.
    run();
    if(tl.enabled) TraceSupport.t(1, this, "action() exit", this.tl);
  }

  /** 
   * Note: classes derived from Voicelet should override action() method 
   */

  public void action(ActionStatusEvent e) {
    if(tl.enabled) TraceSupport.t(1, this, "action(event) called", this.tl);
    run();
    if(tl.enabled) TraceSupport.t(1, this, "action(event) exit", this.tl);
  }

  /**
   * Register a PropertyChangeListener.
   */

  public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
    propertyChange.addPropertyChangeListener(l);
  }

  /**
   * Add a voicelet listener.
   */

  public void addVoiceletListener(VoiceletListener g) {
    listeners.addElement(g);
  }

  /**
   * Sends output to the System.out stream. Especially useful for seeing what
   * is happening when the voicelet is a child of a voicelet. Not of great use 
   * for normal voicelets.
   *
   *@param event The event to output to the System.out stream.
   *
   */
  
  public void debug(EventObject event) {
    // The specific event types are tested before ActionStatusEvent, which catches any other status
    // event. A type that extends ActionStatusEvent and is tested after it would never be reached.
    if(event instanceof UncaughtDoneEvent) {
      System.out.println("--uncaught Done--  raised by " + event.getSource() 
                        + ", originated from " 
                        + ((UncaughtDoneEvent)event).getUncaughtEvent().
                                                        getSource() + "."
                        + " Reason : " 
                        + ((UncaughtDoneEvent)event).getCompletionCode() 
                        + " " 
                        + ((UncaughtDoneEvent)event).getUncaughtEvent().
                                                        getReason());
      // The cast requires each uncaught event to be an ActionStatusEvent whose connection item is
      // a DTConnectionItem; otherwise it throws ClassCastException. returnCall runs only for
      // uncaught events, and only when a connection item is attached.
      DTConnectionItem con = 
        (DTConnectionItem)
          ((ActionStatusEvent)event).getConnectionItem();
      if(con != null)
        con.returnCall();
    }
    else if(event instanceof UncaughtFailedEvent) {
      System.out.println("--uncaught Failed--  raised by " 
                         + event.getSource() + ", originated from " 
                         + ((UncaughtFailedEvent)event).getUncaughtEvent().
                                                          getSource() + "."
                         + " Reason : " 
                         + ((UncaughtFailedEvent)event).getCompletionCode() + 
                         " " 
                         + ((UncaughtFailedEvent)event).getUncaughtEvent().
                                                        getReason());
      DTConnectionItem con = 
        (DTConnectionItem)
          ((ActionStatusEvent)event).getConnectionItem();
      if(con != null)
        con.returnCall();
    }
    else if(event instanceof UncaughtHungupEvent) {
      System.out.println("--uncaught Hungup--  raised by " 
                         + event.getSource() + ", originated from " 
                         + ((UncaughtHungupEvent)event).getUncaughtEvent().
                           getSource() + "."
                         + " Reason : " 
                         + ((UncaughtHungupEvent)event).getCompletionCode() 
                         + " " 
                         + ((UncaughtHungupEvent)event).getUncaughtEvent().
                           getReason());
      DTConnectionItem con = 
       (DTConnectionItem)
         ((ActionStatusEvent)event).getConnectionItem();
      if(con != null)
        con.returnCall();
    }
    else if(event instanceof ValidateEvent) {
      System.out.println("--ValidateEvent--  raised by " + event.getSource());
    }
    else if(event instanceof MenuEvent) {
      System.out.println("--MenuEvent--  raised by " + event.getSource() 
                         + ", selector : " 
                         + ((MenuEvent)event).getSelector() + ", type : " 
                         + ((MenuEvent)event).getInputReceived());
    }
    else if(event instanceof HungupEvent) {
      System.out.println("--HungupEvent--  raised by " + event.getSource());
    }
    else if(event instanceof ActionStatusEvent) {
      System.out.println("--ActionStatusEvent--  raised by " 
                         + event.getSource() 
                         + ". Reason : " 
                         + ((ActionStatusEvent)event).getCompletionCode() 
                         + " " 
                         + ((ActionStatusEvent)event).getReason());
    }
    else {
      // Any other EventObject is printed by class and source only.
      System.out.println( event.getClass() + " raised by " + event.getSource() );
    }
  }

  /**
   * Sends a debugging message to the System.out stream when a doing event is 
   * encountered.
   */
  
  public void debugDoing(ActionStatusEvent event) {	
    System.out.println("--Doing--  raised by " + event.getSource());
  }

  /**
   * Sends a debugging message to the System.out stream when a done event is 
   * encountered. Note : event can be a done event or an uncaughtDone event 
   * depending on where in the application tree the event was originated.
   * 
   */


  public void debugDone(ActionStatusEvent event) {	
  	// Unlike debug(), the reason printed here is the uncaught event's own, not that of the event
  	// it wraps.
  	if (event instanceof UncaughtDoneEvent) {
      System.out.println("--uncaught Done--  raised by " + event.getSource() 
                         + ", originated from " 
                         + ((UncaughtDoneEvent)event).getUncaughtEvent().
                           getSource() + "."
                         + " Reason : " 
                         + ((UncaughtDoneEvent)event).getCompletionCode() + 
                         " " 
                         + ((UncaughtDoneEvent)event).getReason());        
       DTConnectionItem con = 
         (DTConnectionItem)event.getConnectionItem();
      if(con != null)
        con.returnCall();
    } else {
      System.out.println("--Done--  raised by " + event.getSource() 
                         + ". Reason : " 
                         + event.getCompletionCode() + " " + event.getReason());
    }
  }

  /**
   * Sends a debugging message to the System.out stream when a failed event is 
   * encountered. Note : event can be a failed event or an uncaughtFailed
   * event depending on where in the application tree the event was
   * originated.
   */
  
  
  public void debugFailed(ActionStatusEvent event) {
    	
    if (event instanceof UncaughtFailedEvent) {
      System.out.println("--uncaught Failed--  raised by " 
                         + event.getSource() 
                         + ", originated from " 
                         + ((UncaughtFailedEvent)event).getUncaughtEvent().
                           getSource() + "."
                         + " Reason : " 
                         + ((UncaughtFailedEvent)event).getCompletionCode() + 
                         " " 
                         + ((UncaughtFailedEvent)event).getReason());                  
       DTConnectionItem con = 
         (DTConnectionItem)event.getConnectionItem();
      if(con != null)
          con.returnCall();
    } else {
        System.out.println("--Failed--  raised by " + event.getSource() 
                           + ". Reason : " 
                           + event.getCompletionCode() + " " 
                           + event.getReason());
    }
  }

  /**
   * Report a bound property update to any registered listeners. No event is
   * fired if the old and new properties are equal and non-null.
   */
  
  protected void firePropertyChange(java.lang.String propertyName,
                                    java.lang.Object oldValue,
                                    java.lang.Object 
                                    newValue) {
    propertyChange.firePropertyChange(propertyName, oldValue, newValue);
  }


  /**
   * Fire a start application event.
   */

  private void fireStartApplication(VoiceletEvent event) {
    // Dispatch walks a copy, so a listener may add or remove listeners during its callback; such
    // changes take effect from the next event. An exception from a listener stops delivery to the
    // listeners after it.
    Vector clone = (Vector)listeners.clone();
    Enumeration g = clone.elements();
    while(g.hasMoreElements())
      ((VoiceletListener)g.nextElement()).startApplication(event);
  }


  /**
   * Fire a stop application event.
   */

  private void fireStopApplication(VoiceletEvent event) {
    Vector clone = (Vector)listeners.clone();
    Enumeration g = clone.elements();
    while(g.hasMoreElements())
      ((VoiceletListener)g.nextElement()).stopApplication(event);
  }

  /**
   * Returns the application properties for the voicelet
   *
   * @return The voicelets application properties
   */

  public ApplicationProperties getApplicationProperties() {
    return applicationProperties;
  }

  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    propertyChange = new PropertyChangeSupport(this);
  }


  /**
   * Creates a base Voicelet and runs it.
   *
   * @param argv not used
   */

  static public void main(String argv[]) {
    Voicelet v = new Voicelet();
    v.run();
  }

  /**
   * Removes a PropertyChangeListener.
   */

  public synchronized void removePropertyChangeListener(
                                  java.beans.PropertyChangeListener l) {
    propertyChange.removePropertyChangeListener(l);
  }

  /**
   * Remove a voicelet listener.
   */

  public void removeVoiceletListener(VoiceletListener g) {
    // Removes only the first matching entry, so a listener added twice needs two calls. Removing
    // an absent listener does nothing.
    listeners.removeElement(g);
  }


  /**
   * Starts the application by firing a start application event to the
   * voicelet listeners.
   *
   */
  
 
  public void run() {
    // Every listener receives this one event instance. It carries the current
    // applicationProperties, which may be null.
    fireStartApplication(new VoiceletEvent(this,
                              new CompletionCode(0),
                              applicationProperties));
  }

  /**
   * Set the application properties associated with the voicelet 
   *
   * @param applicationProperties The new application properties
   */

  public void setApplicationProperties(ApplicationProperties applicationProperties) {
    ApplicationProperties old = this.applicationProperties;
    // The field is updated before firing so that listeners calling getApplicationProperties see
    // the new value. Setting null over null still fires, since PropertyChangeSupport suppresses
    // only equal non-null values.
    this.applicationProperties = applicationProperties;
    firePropertyChange("applicationProperties", old,  applicationProperties);
  }


  /**
   * Stops the application by firing a stop application event to the
   * voicelet listeners.
   */

  public void voiceAppStop() {
    // Built without application properties, so getApplicationProperties on the stop event returns
    // null.
    fireStopApplication(new VoiceletEvent(this,
                              new CompletionCode(0)));
  }


}
