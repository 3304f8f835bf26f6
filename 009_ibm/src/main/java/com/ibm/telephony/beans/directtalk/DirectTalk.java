package com.ibm.telephony.beans.directtalk;

import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.BindException;
import com.ibm.telephony.directtalk.CallContext;
import com.ibm.telephony.directtalk.CallContextStatusBundle;
import com.ibm.telephony.directtalk.CallToken;
import com.ibm.telephony.directtalk.GetCallTokenException;
import com.ibm.telephony.directtalk.MakeCallException;
import com.ibm.telephony.directtalk.TraceSupport;
import com.ibm.telephony.directtalk.VoiceResponseLocale;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 *  <p><b>DirectTalk voice bean</b></p>
 *
 *  <p>Use the <i>DirectTalk</i> voice bean to run a DirectTalk application. This
 *  voice bean is used for a call that is received (waitForCall) or made (makeCall).
 *  </p>
 *
 *  <p>The application data held by the bean is passed to the connection item
 *  before a call is handed off or returned.
 *  </p>
 *
 *  <p><b>Uncaught events:</b></p>
 *
 *  <p><b>UncaughtHungupEvent:</b>
 *  Generated when an uncaught failure carries completion code 509.</p>
 *
 *  <p><b>UncaughtDoneEvent:</b>
 *  Generated for uncaught done events.</p>
 *
 *  <p><b>UncaughtFailedEvent:</b>
 *  Generated for other uncaught failures, and when an action fails with no
 *  failed listener and no connection item.</p>
 *
 *  <p>If no listener is registered for an uncaught event, the call of the
 *  event's connection item is returned.</p>
 */
public
class DirectTalk extends VoiceAppBase implements Serializable, PropertyChangeListener
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/DirectTalk.java, Beans, Park, updtIY51179 SID=1.51 modified 03/07/10 17:07:58 extracted 04/01/14 20:03:07";
  public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  public static final long serialVersionUID = -8632087618569305841L;

  // Persistent fields
  /**
   * Listeners for uncaught hungup events.
   */
  protected transient java.util.Vector aUncaughtHungupListener = null;

  /**
   * Listeners for uncaught done events.
   */
  protected transient java.util.Vector aUncaughtDoneListener = null;

  /**
   * Listeners for uncaught failed events.
   */
  protected transient java.util.Vector aUncaughtFailedListener = null;

  /**
   * This field contains the application data to be entered (or to overwrite existing
   * application data) in the connection item.
   */
  private transient java.lang.Object applicationData = null;

  /**
   * System properties used to build the application properties when none
   * have been set.
   */
  private SystemProperties systemProperties = null;

  /**
   * This field is set to the object that is returned from the DirectTalk system as a
   * result of a getCallToken command and is used for the makeCall, bind and cancelWait
   * commands.
   */
  private transient CallToken callIdentifier = null;

  /**
   * The name of the DirectTalk application to dispatch (through the handOffCall command).
   */
  private java.lang.String applicationToInvoke = null;

  /**
   *  Setting this field to true indicates that this DirectTalk bean waits for the
   *  return following the handOffCall. The default is <i>false</i>.
   */
  private boolean waitForReturn = false;

  /**
   * The maximum time that is to elapse before the command finishes.
   */
  private int waitTime = -1;

  /**
   * Passed to ApplicationManagerImpl.makeCall. The setter accepts -1 to 120, and -1 is the
   * default.
   */
  private int makeCallRingTime = -1;

  /**
   * This property contains all application-specific information for the DirectTalk node. When an
   * <i>ApplicationProperties</i> object is passed in a VoiceletEvent, the information from the
   * incoming event is used to set up the voice application.
   */
  private ApplicationProperties applicationProperties = null;

  /**
   * This property contains the default locale to be used by the connection item
   * if it was not set as part of the application properties.
   */
  private Locale currentLocale = null;

  /**
   * Set from the connection item's hash code after makeCall or waitForCall while tracing, and 0
   * when there is no connection item. The previous value moves to applicationTraceLastCallID.
   */
  protected long applicationTraceCallID = 0;
  protected long applicationTraceLastCallID = 0;

  // Number of threads currently binding, per application name
  private static java.util.Hashtable waiters = new java.util.Hashtable();

  /**
   * Set by cancelWait and read by delayBind, both under the waiters lock. It is cleared at the
   * start of every waitForCallInternal, so a cancel affects delayBind only if it comes after that
   * point.
   */
  private boolean cancelled = false;

  /**
   * True only while this bean's thread is blocked in delayBind waiting for a free slot. cancelWait
   * uses it to choose between waking that thread and cancelling through ApplicationManagerImpl.
   */
  private boolean waiting = false;

/**
 * Adds a listener of the {@link UncaughtDoneListener} type to the DirectTalk
 * bean.
 * @param listener The object of the listener.
 */
public
synchronized void addUncaughtDoneListener(UncaughtDoneListener listener)
{
  if (aUncaughtDoneListener == null)
    aUncaughtDoneListener = new java.util.Vector();

  aUncaughtDoneListener.addElement(listener);
}
/**
 * Adds a listener of the {@link UncaughtFailedListener} type to the DirectTalk
 * bean.
 * @param listener The object of the listener.
 */
public
synchronized void addUncaughtFailedListener(UncaughtFailedListener listener)
{
  if (aUncaughtFailedListener == null)
    aUncaughtFailedListener = new java.util.Vector();

  aUncaughtFailedListener.addElement(listener);
}
/**
 * Adds a listener of the {@link UncaughtHungupListener} type to the DirectTalk
 * bean.
 * @param listener The object of the listener.
 */
public
synchronized void addUncaughtHungupListener(UncaughtHungupListener listener)
{
  if (aUncaughtHungupListener == null)
    aUncaughtHungupListener = new java.util.Vector();

  aUncaughtHungupListener.addElement(listener);
}
/**
 * This command interrupts a current wait. makeCall and waitForCall are affected here.
 */
public
void cancelWait()
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "cancelWait() called",
      tl);

  boolean startCancel = false;
  successful = true;

  // With no call token set there is nothing to cancel, and completion code 520 is set.
  if (callIdentifier != null)
  {
    synchronized (waiters)
    {
      cancelled = true;

      // A thread blocked in delayBind has not reached the DirectTalk system yet, so waking it is
      // enough: it sees cancelled and unwinds. Otherwise the wait is cancelled on the system side
      // with the call token.
      if (waiting)
      {
        waiters.notifyAll();
      }
      else
      {
        // must signal the call to cancel the invocation now
        startCancel = true;
      }
    }

    // The remote cancel runs outside the waiters lock, so other threads can take and release slots
    // while it runs.
    if (startCancel)
    {
      try
      {
        ApplicationManagerImpl.cancelWait(callIdentifier);
        setCompletionCode(new
          DTCompletionCode(0));
      }
      catch (java.rmi.RemoteException re)
      {
        successful = false;
        setCompletionCode(new DTCompletionCode(
          505));
      }
    }
  }
  else
  {
    successful = false;
    setCompletionCode(new DTCompletionCode(
      520));
  }

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "cancelWait() exit",
      tl);
}
/**
 * Returns the call of the connection item in use, so that the resources
 * associated with the line resource are returned.
 * @exception java.lang.Throwable if returning the call fails.
 */
protected
void finalize()
  throws Throwable
{
  // Returns the call when the bean is collected, so a line held by a discarded bean is given back.
  if (connectionToUse != null)
    ((DTConnectionItem)connectionToUse).returnCall();
}
/**
 * Fires the actionFailed event, or an uncaught failed event if there is no
 * failed listener and no connection item.
 * @param event sent by the DirectTalk bean when it fails.
 */
protected
void fireFailed(ActionStatusEvent event)
{
  // With no failed listener and no connection item, the failure goes to the uncaught failed
  // listeners with a null connection item.
  if ((aFailedListener == null) && (connectionToUse == null))
    fireUncaughtFailed(new UncaughtFailedEvent(this, event, null, statusCode));
  else
    super.fireFailed(event);
}
/**
 * Adds a listener of the {@link java.beans.PropertyChangeListener} type to the DirectTalk
 * bean.
 * @param listener The object of the listener.
 */
public
synchronized void addPropertyChangeListener(PropertyChangeListener listener)
{
  // The current parameters are fired with a null old value right after registering, so the new
  // listener receives them without waiting for the next change.
  propertyChange.addPropertyChangeListener(listener);

  // Fire the current properties which may apply.
  if (applicationProperties != null)
  {
    java.util.Hashtable params = applicationProperties.getParameters();

    if (params != null)
      firePropertyChange("parameters",
        null, params);
  }
}
/**
 * Fires the uncaughtDone event.
 * @param event event sent by the DirectTalk bean when it has finished.
 */
protected
void fireUncaughtDone(UncaughtDoneEvent event)
{
  // Only when no listener has ever been added is the call of the event's connection item returned
  // instead. After the first add the vector stays non-null, so once every listener is removed the
  // event reaches nobody and no call is returned.
  if (aUncaughtDoneListener != null)
  {
    if (tl.enabled)
      TraceSupport.t(1, this, "Event raised. -uncaughtDone-" + " ("
        + aUncaughtDoneListener.size()
        + " listeners)", tl);

    Vector targets;

    // Clone the vector of targets since a handler could
    // potentially cause a target to be removed
    targets = (Vector)aUncaughtDoneListener.clone();

    int count = targets.size();
    UncaughtDoneListener target = null;

    for (int i = 0; i < count; ++i)
    {
      target = (UncaughtDoneListener)targets.elementAt(i);

      if (target != null)
        target.uncaughtDone(event);
    }
  }
  else
  {
    if (tl.enabled)
      TraceSupport.t(1, this, "Event raised. -uncaughtDone-" + " (0 listeners)",
        tl);

    if (event != null)
    {
      DTConnectionItem ci = (DTConnectionItem)((ActionStatusEvent)event).getConnectionItem();
      if (ci != null)
        ci.returnCall();
    }
  }
}
/**
 * Fires the uncaughtFailed event.
 * @param event event sent by the DirectTalk bean when it has finished unsuccessfully.
 */
protected
void fireUncaughtFailed(UncaughtFailedEvent event)
{
  // The same rule applies as in fireUncaughtDone: the call is returned only when no listener
  // vector exists.
  if (aUncaughtFailedListener != null)
  {
    if (tl.enabled)
      TraceSupport.t(1, this, "Event raised. -uncaughtFailed-" + " ("
        + aUncaughtFailedListener.size()
        + " listeners)", tl);

    Vector targets;

    // Clone the vector of targets since a handler could
    // potentially cause a target to be removed
    targets = (Vector)aUncaughtFailedListener.clone();

    int count = targets.size();
    UncaughtFailedListener target = null;

    for (int i = 0; i < count; ++i)
    {
      target = (UncaughtFailedListener)targets.elementAt(i);

      if (target != null)
        target.uncaughtFailed(event);
    }
  }
  else
  {
    if (tl.enabled)
      TraceSupport.t(1, this, "Event raised. -uncaughtFailed-" + " (0 listeners)",
        tl);

    if (event != null)
    {
      DTConnectionItem ci = (DTConnectionItem)((ActionStatusEvent)event).getConnectionItem();
      if (ci != null)
        ci.returnCall();
    }
  }
}
/**
 * Fire the uncaughtHungup event.
 */
protected
void fireUncaughtHungup(UncaughtHungupEvent event)
{
  // The same rule applies as in fireUncaughtDone: the call is returned only when no listener
  // vector exists.
  if (aUncaughtHungupListener != null)
  {
    if (tl.enabled)
      TraceSupport.t(1, this, "Event raised. -uncaughtHungup-" + " ("
        + aUncaughtHungupListener.size()
        + " listeners)", tl);

    Vector targets;

    // Clone the vector of targets since a handler could
    // potentially cause a target to be removed
    targets = (Vector)aUncaughtHungupListener.clone();

    int count = targets.size();
    UncaughtHungupListener target = null;

    for (int i = 0; i < count; ++i)
    {
      target = (UncaughtHungupListener)targets.elementAt(i);

      if (target != null)
        target.uncaughtHungup(event);
    }
  }
  else
  {
    if (tl.enabled)
      TraceSupport.t(1, this, "Event raised. -uncaughtHungup-" + " (0 listeners)",
        tl);

    if (event != null)
    {
      DTConnectionItem ci = (DTConnectionItem)((ActionStatusEvent)event).getConnectionItem();
      if (ci != null)
        ci.returnCall();
    }
  }
}
/**
 * Returns the application data of the bean.
 * @return Object the application data.
 */
public
java.lang.Object getApplicationData()
{
  return applicationData;
}
/**
 * Gets the application properties used by this bean.
 * @return ApplicationProperties the application properties.
 */
public
ApplicationProperties getApplicationProperties()
{
  return applicationProperties;
}
/**
 * Returns the name of the DirectTalk application to be invoked.
 * @return String The name of the application.
 */
public
java.lang.String getApplicationToInvoke()
{
  return applicationToInvoke;
}
/**
 * This CallToken object is used by the DirectTalk manager to identify
 * a DirectTalk application that is run on a DirectTalk node.
 * @return CallToken The call token.
 */
public
com.ibm.telephony.directtalk.CallToken getCallIdentifier()
{
  return callIdentifier;
}
/**
 * This method returns the current locale for the connection
 * item used by this bean.
 * @return java.util.Locale
 */
public
Locale getCurrentLocale()
{
  return currentLocale;
}
public
int getMakeCallRingTime()
{
  return makeCallRingTime;
}
/**
 * Gets the String/String key/value pair for the parameter in the application
 * properties associated with the bean.
 * @param parameterName The key for the value to be retrieved.
 * @return String The value obtained for the key.
 */
public
String getParameter(String parameterName)
{
  return applicationProperties.getParameter(parameterName);
}
/**
 * Gets the list of parameters from the application properties associated
 * with the bean.
 * @return Hashtable The key/value pairs of the parameters.
 */
public
java.util.Hashtable getParameters()
{
  return applicationProperties.getParameters();
}
/**
 * Gets the system properties of the bean.
 * @return SystemProperties The system properties.
 */
public
SystemProperties getSystemProperties()
{
  return systemProperties;
}
/**
 * If TRUE, indicates that the DirectTalk bean waits for the return after
 * the handOffCall command.
 * @return boolean The wait for return flag.
 */
public
boolean getWaitForReturn()
{
  return waitForReturn;
}
/**
 * Returns the period of time the DirectTalk bean waits before it times out.
 * @return int The wait time; -1 (the default) waits for ever.
 */
public
int getWaitTime()
{
  return waitTime;
}
/**
 * Fires an uncaught done event for the given event.
 * @param event The event that was not caught.
 */
public
void handleUncaughtDoneEvent(ActionStatusEvent event)
{
  fireUncaughtDone(new UncaughtDoneEvent(this, event, event.getConnectionItem(),
    new DTCompletionCode(event.getCompletionCode())));
}
/**
 * Fires an uncaught hungup event if the completion code is 509, otherwise
 * an uncaught failed event.
 * @param event The event that was not caught.
 */
public
void handleUncaughtFailedEvent(ActionStatusEvent event)
{
  // 509 is the code makeCall sets for MakeCallException type 9.
  if (event.getCompletionCode() == 509)
    fireUncaughtHungup(new UncaughtHungupEvent(this, event, event.getConnectionItem(),
      new DTCompletionCode(event.getCompletionCode())));
  else
    fireUncaughtFailed(new UncaughtFailedEvent(this, event, event.getConnectionItem(),
      new DTCompletionCode(event.getCompletionCode())));
}
/**
 * Hands off the call of the connection item in use to the application
 * named by applicationToInvoke, then fires the resulting action status event.
 * @see com.ibm.telephony.beans.ActionStatusListener
 * @see com.ibm.telephony.beans.directtalk.DirectTalk#cancelWait
*/
public
void invokeApplication()
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "invokeApplication() called",
      tl);

  invokeApplicationInternal();

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "invokeApplication() exit",
      tl);
}
/**
 * Hands off the call of the event's connection item to the application
 * named by applicationToInvoke, then fires the resulting action status event.
 * @param ase ActionStatusEvent The event carrying the connection item.
 */
public
void invokeApplication(ActionStatusEvent ase)
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID(ase) +
      "invokeApplication(event) called", tl);

  setConnectionToUse(ase.getConnectionItem());
  invokeApplicationInternal();

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID(ase) +
      "invokeApplication(event) exit", tl);
}
/**
 * @see com.ibm.telephony.beans.ActionStatusListener
 */
protected
void invokeApplicationInternal()
{
  successful = true;

  fireDoing(new ActionStatusEvent(this, connectionToUse));

  // Without a connection item nothing is handed off and 502 is set. The resulting item and the
  // event are still set and fired in both branches.
  if (connectionToUse != null)
  {
    // First set the application data
    connectionToUse.setApplicationCallData(applicationData);
    // Then hand off the call
    processResult(((DTConnectionItem)connectionToUse).handOffCall
    	(applicationToInvoke, waitForReturn));
  }
  else
  {
    successful = false;
    setCompletionCode(new DTCompletionCode(
      502));
  }

  setResultingConnectionItem(connectionToUse);
  createAndFireEvent();
}
/**
 * Makes a new call to the given phone number. The application properties are
 * overridden with the ApplicationProperties object within the incoming event,
 * if the event is a VoiceletEvent that has one.
 * @see com.ibm.telephony.directtalk.GetCallTokenException
 * @see com.ibm.telephony.directtalk.MakeCallException
 * @param event the incoming event.
 * @param phoneNumber defines the phone number that is to be called.
 */
public
void makeCall(ActionStatusEvent event, String phoneNumber)
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID(event) +
      "makeCall(event, " + phoneNumber + ") called", tl);

  try
  {
    // If the event is not a VoiceletEvent, or carries null properties, the current application
    // properties are kept.
    ApplicationProperties ap = ((VoiceletEvent)event).getApplicationProperties();
    if (ap != null)
      setApplicationProperties(ap);
  }
  catch (ClassCastException cce)
  {
    // Not a VoiceletEvent - keep the current application properties
  }

  // This goes through the two-argument overload, so that overload's trace lines appear as well.
  makeCall(phoneNumber, waitTime);

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID(event) +
      "makeCall(event, " + phoneNumber + ") exit", tl);
}
/**
 * Makes a new call to the given phone number using the bean's wait time.
 * @see com.ibm.telephony.directtalk.GetCallTokenException
 * @see com.ibm.telephony.directtalk.MakeCallException
 * @param phoneNumber defines the phone number that is to be called.
 */
public
void makeCall(String phoneNumber)
{

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "makeCall(number=" + phoneNumber +
      ") called", tl);

  makeCallInternal(phoneNumber, waitTime);

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "makeCall(number=" + phoneNumber +
      ") exit", tl);
}
/**
 * Makes a new call to the given phone number.
 * @see com.ibm.telephony.directtalk.GetCallTokenException
 * @see com.ibm.telephony.directtalk.MakeCallException
 * @param phoneNumber defines the phone number that is to be called.
 * @param waitTime the time to wait for a line; -1 waits for ever.
 */
public
void makeCall(String phoneNumber, int waitTime)
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "makeCall(number=" + phoneNumber +
      ", waitForLine=" + waitTime + ") called", tl);

  makeCallInternal(phoneNumber, waitTime);

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "makeCall(number=" + phoneNumber +
      ", waitForLine=" + waitTime + ") exit", tl);
}
/**
 * @param phoneNumber The phone number to call.
 * @param waitForLine The wait time.
 * @see com.ibm.telephony.beans.ActionStatusListener
 */
protected
void makeCallInternal(String phoneNumber, int waitForLine)
{
  successful = true;

  // Only values below -1 are rejected; the 65534 bound of setWaitTime is not applied to this
  // argument. The exception leaves before fireDoing.
  if (waitForLine < -1)
  {
    successful = false;
    throw new IllegalArgumentException(getClass().getName()
      + " makeCall : waitForLine " + (new Integer(waitForLine)).toString());
  }

  fireDoing(new ActionStatusEvent(this, connectionToUse));

  try
  {
    // When returnCallIdentifier returns false it has already set the completion code, and the
    // connection item is left unchanged.
    if (returnCallIdentifier())
    {
      // Called and on return looks successful but should find the
      // completion code
      setConnectionToUse(ApplicationManagerImpl.makeCall
        (callIdentifier, phoneNumber, applicationProperties, waitForLine, makeCallRingTime));

      ((DTConnectionItem)connectionToUse).setDirectTalk(this);

      if (applicationProperties != null)
        currentLocale = applicationProperties.getLocale();

      // answeredBy 1 gives 536 and 2 gives 535, the same codes as MakeCallException types 11 and
      // 10. The connection item is still kept as the resulting item in these cases.
      switch (((DTConnectionItem)connectionToUse).getAnsweredBy())
      {
        case 1:
          successful = false;
          setCompletionCode(new
            DTCompletionCode(536));
          break;

        case 2:
          successful = false;
          setCompletionCode(new
            DTCompletionCode(535));
          break;

        default:
          setCompletionCode(new
            DTCompletionCode(0));
      }

      setResultingConnectionItem(connectionToUse);
    }
  }
  catch (MakeCallException mce)
  {
    successful = false;

    // Types 2, 7 and 8 share 505, the code also used for a RemoteException. Type 9 gives 509,
    // which handleUncaughtFailedEvent turns into an uncaught hungup event. Unlisted types,
    // including 3, give 503.
    switch (mce.getExceptionType())
    {
      case 1:
        setCompletionCode(new DTCompletionCode(
          110));
        break;

      case 2:
      case 7:
      case 8:
        setCompletionCode(new DTCompletionCode(
          505));
        break;

      case 4:
        setCompletionCode(new DTCompletionCode(
          518));
        break;

      case 5:
        setCompletionCode(new DTCompletionCode(
          102));
        break;

      case 6:
        setCompletionCode(new DTCompletionCode(
          101));
        break;

      case 9:
        setCompletionCode(new
          DTCompletionCode(509));
        break;

      case 10:
        setCompletionCode(new
          DTCompletionCode(535));
        break;

      case 11:
        setCompletionCode(new
          DTCompletionCode(536));
        break;

      default:
        setCompletionCode(new
          DTCompletionCode(503));
    }

    // No connection item is kept on failure, so the trace call ID below becomes 0.
    setConnectionToUse(null);
    setResultingConnectionItem(null);
  }
  catch (RemoteException re)
  {
    successful = false;

    setCompletionCode(new
      DTCompletionCode(505));
    setConnectionToUse(null);
    setResultingConnectionItem(null);
  }

  if (tl.enabled)
  {
    applicationTraceLastCallID = applicationTraceCallID;
    if (connectionToUse != null)
      applicationTraceCallID = ((Object)connectionToUse).hashCode();
    else
      applicationTraceCallID = 0;
  }

  DTBeanThreadPool.startThread(this);
}
/**
 * @param evt PropertyChangeEvent
 */
public
void propertyChange(PropertyChangeEvent evt)
{
  // Parameters have changed
  if (evt.getPropertyName().equals("parameters"))
  {
    // Fire PropertyChangeEvent for this to listeners
    firePropertyChange("parameters", evt.getOldValue(), evt.getNewValue());
  }
}
/**
 * Removes this listener from the bean's list of
 * {@link UncaughtDoneListener} type objects.
 * @param listener The listener to be removed.
 */
public
synchronized void removeUncaughtDoneListener(UncaughtDoneListener listener)
{
  if (aUncaughtDoneListener != null)
    aUncaughtDoneListener.removeElement(listener);
}
/**
 * Removes this listener from the bean's list of
 * {@link UncaughtFailedListener} type objects.
 * @param listener The listener to be removed.
 */
public
synchronized void removeUncaughtFailedListener(UncaughtFailedListener listener)
{
  if (aUncaughtFailedListener != null)
    aUncaughtFailedListener.removeElement(listener);
}
/**
 * Removes this listener from the bean's list of
 * {@link UncaughtHungupListener} type objects.
 * @param listener The listener to be removed.
 */
public
synchronized void removeUncaughtHungupListener(UncaughtHungupListener listener)
{
  if (aUncaughtHungupListener != null)
    aUncaughtHungupListener.removeElement(listener);
}
/**
 * Returns the call of the connection item in use, then fires the resulting
 * action status event.
 * @see com.ibm.telephony.beans.ActionStatusListener
 * @see com.ibm.telephony.beans.directtalk.DirectTalk#cancelWait
 */
public
void returnCall()
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "returnCall() called", tl);

  returnCallInternal();

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "returnCall() exit", tl);
}
/**
 * @see com.ibm.telephony.beans.ActionStatusListener
 */
protected
void returnCallInternal()
{
  successful = true;

  fireDoing(new ActionStatusEvent(this, connectionToUse));

  // Without a connection item 502 is set, and the event is still fired.
  if (connectionToUse != null)
  {
    // First set the application data
    connectionToUse.setApplicationCallData(applicationData);
    // Then return the call
    processResult(((DTConnectionItem)connectionToUse).returnCall());
  }
  else
  {
    successful = false;
    setCompletionCode(new DTCompletionCode(
      502));
  }

  setResultingConnectionItem(connectionToUse);
  createAndFireEvent();

  if (tl.enabled)
  {
    TraceSupport.t(3, this, "rc=" + getCompletionCode()
      + " Additional information: " + getCompletionText(), tl);

    TraceSupport.x(2, this, "returnCall", tl);
  }
}
/**
 * Returns the call of the event's connection item, then fires the resulting
 * action status event.
 * @param ase The event carrying the connection item.
 */
public
void returnCall(ActionStatusEvent ase)
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID(ase) + "returnCall(event) called", tl);

  setConnectionToUse(ase.getConnectionItem());
  returnCallInternal();

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID(ase) + "returnCall(event) exit", tl);
}
/**
 * @return boolean true when successful.
 * @see com.ibm.telephony.beans.ActionStatusListener
 */
private
boolean returnCallIdentifier()
  throws RemoteException
{
  boolean result = true;

  // With no application properties, they are built from the system properties: application name,
  // node name, IP address and port, with the remaining four values null.
  if ((applicationProperties == null) && (systemProperties != null))
    setApplicationProperties(new ApplicationProperties(
      systemProperties.getApplicationName(),
      systemProperties.getNodeName(),
      systemProperties.getIpAddress(),
      systemProperties.getPortNumber(),
      null, null, null, null));

  if (applicationProperties != null)
  {
    applicationProperties.getNodeName();
    applicationProperties.getIPAddress();
    String applicationName = applicationProperties.getApplicationName();

    // A missing or empty application name fails with 533 before any remote call. This is the same
    // code used when there are no application properties at all.
    if ((applicationName == null) || (applicationName.length() == 0))
    {
      successful = false;
      setCompletionCode(new DTCompletionCode(
        533));

      result = false;
    }
    else
    {
      String rmiPortNumber = applicationProperties.getRMIPortNumber();

      // A blank RMI port is filled in with 26924 on the application properties object itself, so
      // it stays set for later calls.
      if ((rmiPortNumber == null) || (rmiPortNumber.length() == 0))
        applicationProperties.setRMIPortNumber("26924");

      // A RemoteException from getCallToken is not caught here. It reaches the caller's handler,
      // which sets 505.
      try
      {
        setCallIdentifier(ApplicationManagerImpl.getCallToken(
          applicationProperties));
      }
      catch (GetCallTokenException gcte)
      {
        successful = false;
        result = false;

        // Types 5, 6 and 7 all give 534 and differ only in the text. Unlisted types give 503 with
        // the exception message.
        switch (gcte.getExceptionType())
        {
          case 4:
            setCompletionCode(new DTCompletionCode(
              533));
            break;

          case 5:
            setCompletionCode(new DTCompletionCode(
              534,
              "Unknown host name"));
            break;

          case 6:
            setCompletionCode(new DTCompletionCode(
              534,
              "Unknown node name"));
            break;

          case 7:
            setCompletionCode(new DTCompletionCode(
              534,
              "Unable to connect to " + gcte.getMessage()));
            break;

          default:
            setCompletionCode(new DTCompletionCode(
              503,
              gcte.getMessage()));
        }
      }
    }
  }
  else
  {
    successful = false;
    setCompletionCode(new DTCompletionCode(
      533));
    result = false;
  }

  return result;
}
/**
 * Lets you set the application data, which is associated with the call.
 * See <a href="#getApplicationData"><i>getApplicationData</i></a>.
 * @param applicationData java.lang.Object
 */
public
void setApplicationData(java.lang.Object applicationData)
{
  this.applicationData = applicationData;
}
/**
 * Sets the ApplicationProperties on the bean. If the new properties are not
 * null and differ from the current ones, a property change event is fired on
 * the "parameters" property.
 * @param newAppProperties The application properties to use.
 */
public
void setApplicationProperties(ApplicationProperties newAppProperties)
{
  // Passing null, or the instance already held, does nothing and fires no event. Otherwise this
  // bean moves its listener from the old properties to the new ones, so later parameter changes
  // are passed on through propertyChange.
  if ((newAppProperties != null) && (applicationProperties != newAppProperties))
  {
    Hashtable oldParams = null;

    if (applicationProperties != null)
    {
      applicationProperties.removePropertyChangeListener(this);
      oldParams = applicationProperties.getParameters();
    }

    applicationProperties = newAppProperties;
    applicationProperties.addPropertyChangeListener(this);
    // The old value is null when no properties were held before.
    firePropertyChange("parameters",
      oldParams, applicationProperties.getParameters());
  }
}
/**
 * Sets the name of the DirectTalk application to be invoked.
 * @param applicationToInvoke The name of the DirectTalk application to invoke.
 */
public
void setApplicationToInvoke(String applicationToInvoke)
{
  this.applicationToInvoke = applicationToInvoke;
}
/**
 * Sets the CallToken of the bean and fires a property change event on the
 * "callIdentifier" property.
 * @param newId The CallToken to set.
 */
public
void setCallIdentifier(CallToken newId)
{
  CallToken oldId = callIdentifier;
  callIdentifier = newId;

  firePropertyChange("callIdentifier", oldId, newId);
}
/**
 * This method can be used to set the default locale for the connection item
 * used by this bean.
 * <p>
 * @param newLocale java.util.Locale
 */
public
void setCurrentLocale(Locale newLocale)
  throws RemoteException
{
  if (newLocale != null)
  {
    VoiceResponseLocale.verifyLocale(newLocale);

    // A variant longer than 9 characters only prints message 3111 to standard output; the locale
    // is still applied. A missing message catalogue suppresses the message.
    if (newLocale.getVariant().length() > 9)
    {
      try
      {
        MessageCatalogue msg = NLSServices.getMessageCatalogue(
          "com.ibm.telephony.directtalk.DTJMessages");
        Object[] args =
        {"locale", newLocale, "locale variant", String.valueOf(9)};
        System.out.println(msg.getMessage("3111", args));
      }
      catch (MissingResourceException mre)
      {
      }
    }
  }

  // A null locale falls back to the application properties' locale, which may itself be null.
  if ((newLocale == null) && (applicationProperties != null))
    newLocale = applicationProperties.getLocale();

  currentLocale = newLocale;

  // The resulting connection item takes precedence; connectionToUse gets the locale only when
  // there is no resulting item.
  if (resultingConnectionItem != null)
    ((DTConnectionItem)resultingConnectionItem).setLocale(newLocale);
  else if (connectionToUse != null)
    ((DTConnectionItem)connectionToUse).setLocale(newLocale);
}
public
void setMakeCallRingTime(int makeCallRingTime)
{
  // Accepts -1 to 120 inclusive.
  if ((makeCallRingTime < -1) || (makeCallRingTime > 120))
    throw new IllegalArgumentException(getClass().getName()
      + " makeCallRingTime " + (new Integer(makeCallRingTime)).toString());

  this.makeCallRingTime = makeCallRingTime;
}
/**
 * Sets the system properties of the bean.
 * @param sp The system properties to set.
 */
public
void setSystemProperties(SystemProperties sp)
{
  systemProperties = sp;
}
/**
 * Sets whether the bean waits for the return after the handOffCall.
 * @param waitForReturn The flag indicating whether the bean should wait for the return
 * before returning control or whether to return control straight away.
 */
public
void setWaitForReturn(boolean waitForReturn)
{
  this.waitForReturn = waitForReturn;
}
/**
 * Sets the period of time the DirectTalk bean waits before it times out.
 * @param waitTime The wait time, from -1 (wait for ever) to 65534.
 */
public
void setWaitTime(int waitTime)
{
  // Accepts -1 to 65534 inclusive; -1 waits for ever.
  if ((waitTime < -1) || (waitTime > 65534))
    throw new IllegalArgumentException(getClass().getName()
      + " waitTime " + (new Integer(waitTime)).toString());

  this.waitTime = waitTime;
}
/**
 * Binds to a call token and waits for a call, using the bean's wait time.
 * The action may be cancelled with <a
 * href="DirectTalk.html#cancelWait()"><i>cancelWait()</i></a>.
 *
 * @see com.ibm.telephony.beans.ActionStatusListener
 * @see com.ibm.telephony.directtalk.CallContext
 */
public
void waitForCall()
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "waitForCall() called",
      tl);

  waitForCall(waitTime);

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "waitForCall() exit",
      tl);
}
/**
 * Binds to a call token and waits for a call. The action may be cancelled
 * with <a href="DirectTalk.html#cancelWait()"><i>cancelWait()</i></a>.
 * @param waitTime The maximum time that is to elapse before the command finishes.
 * @see com.ibm.telephony.beans.ActionStatusListener
 */
public
void waitForCall(int waitTime)
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "waitForCall(waitTime=" +
      waitTime + ") called", tl);

  waitForCallInternal(waitTime);

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID() + "waitForCall(waitTime=" +
      waitTime + ") exit", tl);
}
/**
 * @param waitTime The time to wait.
 * @see com.ibm.telephony.beans.ActionStatusListener
 */
public
void waitForCallInternal(int waitTime)
{
  successful = true;
  cancelled = false;

  // Only values below -1 are rejected; unlike setWaitTime, no upper bound is checked here. The
  // exception leaves before fireDoing, so no doing event fires for it.
  if (waitTime < -1)
  {
    successful = false;
    throw new IllegalArgumentException(getClass().getName()
      + " waitForCall : waitTime " + (new Integer(waitTime)).toString());
  }

  fireDoing(new ActionStatusEvent(this, connectionToUse));

  try
  {
    if (returnCallIdentifier())
    {
      DTConnectionItem connectionItem = null;

      // Use MAX_WAITERS when waiting for ever
      if (waitTime == -1)
      {
        // applicationProperties is not null here, because returnCallIdentifier returns true only
        // when properties are set.
        String maxWaiters = applicationProperties.getParameter(
          "MAX_WAITERS");
        String applicationName = applicationProperties.getApplicationName();

        if ((maxWaiters != null) && (maxWaiters.length() > 0)
          && (applicationName != null) && (applicationName.length() > 0))
        {
          try
          {
            connectionItem = delayBind(applicationName,
              Integer.parseInt(maxWaiters), callIdentifier,
              applicationProperties, waitTime);
          }
          catch (NumberFormatException nfe)
          {
            // Just ignore it
            System.out.println("The value of MAX_WAITERS"
              + ": " + maxWaiters + " is invalid and is ignored.");
          }
        }
      }

      // Falls back to a direct bind when no capped bind produced a connection item.
      if (connectionItem == null)
        connectionItem = ApplicationManagerImpl.bind(callIdentifier,
          applicationProperties, waitTime);
      setConnectionToUse(connectionItem);
      ((DTConnectionItem)connectionToUse).setDirectTalk(this);

      // The bean's application data is replaced with the data carried by the incoming call.
      setApplicationData(connectionToUse.getApplicationCallData());

      // Get resource owner info
      DTLineResource lineResource = ((DTLineResource)connectionItem
        .getLineResource());
      CallContext context = (CallContext)lineResource.getLineResourceInfo();
      java.util.Vector vCSB = context.getStatusBundles();
      // Requires at least one status bundle: firstElement on an empty Vector throws
      // NoSuchElementException, and nothing here catches it. The parameters of that first bundle
      // replace those of the application properties.
      CallContextStatusBundle cSB = (CallContextStatusBundle)vCSB.firstElement();
      Hashtable coParameters = cSB.parameters;

      if (applicationProperties != null)
      {
        if (coParameters != null)
          applicationProperties.setParameters(coParameters);

        currentLocale = applicationProperties.getLocale();
      }

      setCompletionCode(new DTCompletionCode(0));
      setResultingConnectionItem(connectionToUse);
    }
  }
  catch (BindException be)
  {
    successful = false;

    switch (be.getExceptionType())
    {
      case 1:
        setCompletionCode(new DTCompletionCode(
          519));
        break;

      case 2:
      case 5:
      case 6:
        setCompletionCode(new DTCompletionCode(
          505));
        break;

      case 4:
        setCompletionCode(new DTCompletionCode(
          518));
        break;

      default:
        setCompletionCode(new
          DTCompletionCode(503));
    }
  }
  catch (RemoteException re)
  {
    successful = false;
    setCompletionCode(new
      DTCompletionCode(505));
  }

  // On any failure both connection items are cleared, so the trace call ID below becomes 0 and no
  // connection item from an earlier call is reported.
  if (!successful)
  {
    setConnectionToUse(null);
    setResultingConnectionItem(null);
  }

  if (tl.enabled)
  {
    // Trace IDs change only while tracing is enabled. The previous ID is kept, and the new one is
    // the connection item's hash code, or 0 when there is none.
    applicationTraceLastCallID = applicationTraceCallID;
    if (connectionToUse != null)
      applicationTraceCallID = ((Object)connectionToUse).hashCode();
    else
      applicationTraceCallID = 0;
  }

  // Reached after handled failures as well, with successful and the completion code already set.
  DTBeanThreadPool.startThread(this);
}
/**
 * Binds to a call token and waits for a call, using the bean's wait time.
 * The application properties are overridden with the ApplicationProperties
 * object within the incoming event, if the event is a VoiceletEvent that has one.
 *
 * @see com.ibm.telephony.beans.ActionStatusListener
 * @see com.ibm.telephony.directtalk.CallContext
 * @param ase The incoming event.
 */
public
void waitForCall(ActionStatusEvent ase)
{
  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID(ase) + "waitForCall(event) called",
      tl);

  try
  {
    // If the event is not a VoiceletEvent, or carries null properties, the current application
    // properties are kept.
    ApplicationProperties ap = ((VoiceletEvent)ase).getApplicationProperties();
    if (ap != null)
      setApplicationProperties(ap);
  }
  catch (ClassCastException cce)
  {
    // Not a VoiceletEvent - keep the current application properties
  }

  waitForCallInternal(waitTime);

  if (tl.enabled)
    TraceSupport.t(1, this, traceCallID(ase) + "waitForCall(event) exit", tl);
}
/**
 * Caps the number of threads, across every DirectTalk bean in this JVM, that are inside bind for
 * one application name at maxWaiters. A caller past the cap blocks on the waiters lock until a
 * running bind finishes. For example, with MAX_WAITERS of 2, a third waitForCall for the same
 * application waits until one of the first two binds returns or throws. Zero or a negative
 * maxWaiters returns null, and the caller then binds directly with no cap.
 */
private
DTConnectionItem delayBind(String name, int maxWaiters,
  CallToken callIdentifier, ApplicationProperties applicationProperties,
  int waitTime)
  throws BindException, RemoteException
{
  if (maxWaiters <= 0)
    return null;

  // A thread only goes on to bind when there is free capacity in the
  // number of waiters for this application
  synchronized (waiters)
  {
    Integer currentWaiters = (Integer)waiters.get(name);

    if (currentWaiters == null)
    {
      currentWaiters = new Integer(0);
      waiters.put(name, currentWaiters);
    }

    waiting = true;

    // The count is read again after every wake-up. notifyAll wakes threads waiting for every
    // application name, and for cancels too, so only a count below maxWaiters lets this thread
    // through.
    while (currentWaiters.intValue() >= maxWaiters)
    {
      // An interrupt is swallowed and the loop waits again. Only a free slot or a cancel ends the
      // wait.
      try
      {
        // Wait for max number of waiters to decrease
        waiters.wait();

        // cancelWait sets cancelled and calls notifyAll under this same lock. A cancelled thread
        // therefore leaves here with BindException type 4, which waitForCallInternal reports as
        // completion code 518.
        if (cancelled)
        {
          waiting = false;
          // Unwind
          throw new BindException(4);
        }

        // Get the new count
        currentWaiters = (Integer)waiters.get(name);
      }
      catch (InterruptedException ie)
      {
      }
    }

    // Declare that we are the latest waiter (within Max set)
    waiters.put(name, new Integer(currentWaiters.intValue() + 1));
    // The slot is taken inside the lock before waiting is cleared. From here on, cancelWait no
    // longer wakes this thread and instead cancels the bind through ApplicationManagerImpl.
    waiting = false;
  }

  // The finally block gives the slot back whether bind returns or throws, then wakes blocked
  // threads so one of them can take it. Each increment above is matched by exactly one decrement
  // here.
  try
  {
    return ApplicationManagerImpl.bind(callIdentifier,
      applicationProperties, waitTime);
  }
  finally
  {
    synchronized (waiters)
    {
      // No longer waiting
      Integer currentWaiters = (Integer)waiters.get(name);
      waiters.put(name, new Integer(currentWaiters.intValue() - 1));
      // There is a reduction in waiters - wake the blocked threads
      waiters.notifyAll();
    }
  }
}
}
