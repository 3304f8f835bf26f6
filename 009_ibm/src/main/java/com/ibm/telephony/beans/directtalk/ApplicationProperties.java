/*
 * A serializable bean holding one application's settings, in which each setter stores the new
 * value and then reports the old and new values to listeners added through
 * addPropertyChangeListener. The listener support is created on the first add and is transient, so
 * a deserialized object or a clone starts with no listeners. clone returns a shallow copy that
 * gets its own parameter table, while the other field objects stay shared with the original.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.directtalk.RecoDefinitions;
import com.ibm.telephony.directtalk.TTSDefinitions;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The properties that tie a voice application to a voice response node: the application name,
 * the node and the address and RMI port of its host, the application's locale, its speech
 * recognition and text-to-speech definitions, and its parameters. They travel with a call
 * (VoiceletEvent) and are used to ask the node for calls. Each change is reported to the
 * property change listeners under the property's name.
 */
public class ApplicationProperties implements Serializable, Cloneable
{
  private String applicationName;
  private String nodeName;
  private String ipAddress;
  private String rmiPortNumber;
  private Locale locale;
  private RecoDefinitions recoDefinitions;
  private TTSDefinitions ttsDefinitions;
  private Hashtable parameters;
  /**
   * Null until the first listener is added; until then, setters change the field but notify
   * nobody.
   */
  private transient PropertyChangeSupport propertyChange;

  /**
   * Leaves every field null, so the getters return null until a value is set; getParameter handles
   * the null table.
   */
  public ApplicationProperties()
  {
  }

  /**
   * Stores the arguments as given and fires no events; the parameters table is kept by reference,
   * so the caller's later changes to it show through getParameters.
   */
  public ApplicationProperties(String applicationName, String nodeName, String ipAddress, String rmiPortNumber,
                               Locale locale, RecoDefinitions recoDefinitions, TTSDefinitions ttsDefinitions,
                               Hashtable parameters)
  {
    this.applicationName = applicationName;
    this.nodeName = nodeName;
    this.ipAddress = ipAddress;
    this.rmiPortNumber = rmiPortNumber;
    this.locale = locale;
    this.recoDefinitions = recoDefinitions;
    this.ttsDefinitions = ttsDefinitions;
    this.parameters = parameters;
  }

  public String getApplicationName()
  {
    return applicationName;
  }
  public void setApplicationName(String applicationName)
  {
    // The old value is read before the assignment because the event carries both;
    // PropertyChangeSupport fires nothing when both values are non-null and equal.
    Object old = this.applicationName;
    this.applicationName = applicationName;
    firePropertyChange("applicationName", old, applicationName);
  }

  public String getNodeName()
  {
    return nodeName;
  }
  public void setNodeName(String nodeName)
  {
    Object old = this.nodeName;
    this.nodeName = nodeName;
    firePropertyChange("nodeName", old, nodeName);
  }

  public String getIPAddress()
  {
    return ipAddress;
  }
  public void setIPAddress(String ipAddress)
  {
    Object old = this.ipAddress;
    this.ipAddress = ipAddress;
    // Events use the field spelling ipAddress, not the IPAddress of the accessors, so listeners
    // filtering by name must match it; the same applies to rmiPortNumber.
    firePropertyChange("ipAddress", old, ipAddress);
  }

  public String getRMIPortNumber()
  {
    return rmiPortNumber;
  }
  public void setRMIPortNumber(String rmiPortNumber)
  {
    Object old = this.rmiPortNumber;
    this.rmiPortNumber = rmiPortNumber;
    firePropertyChange("rmiPortNumber", old, rmiPortNumber);
  }

  public Locale getLocale()
  {
    return locale;
  }
  public void setLocale(Locale locale)
  {
    Object old = this.locale;
    this.locale = locale;
    firePropertyChange("locale", old, locale);
  }

  public RecoDefinitions getRecoDefinitions()
  {
    return recoDefinitions;
  }
  public void setRecoDefinitions(RecoDefinitions recoDefinitions)
  {
    Object old = this.recoDefinitions;
    this.recoDefinitions = recoDefinitions;
    firePropertyChange("recoDefinitions", old, recoDefinitions);
  }

  public TTSDefinitions getTTSDefinitions()
  {
    return ttsDefinitions;
  }
  public void setTTSDefinitions(TTSDefinitions ttsDefinitions)
  {
    Object old = this.ttsDefinitions;
    this.ttsDefinitions = ttsDefinitions;
    firePropertyChange("ttsDefinitions", old, ttsDefinitions);
  }

  public Hashtable getParameters()
  {
    return parameters;
  }
  public void setParameters(Hashtable parameters)
  {
    Object old = this.parameters;
    this.parameters = parameters;
    // Only a new table fires an event; entries put into or removed from the current table
    // afterwards are not reported.
    firePropertyChange("parameters", old, parameters);
  }

  /**
   * Synchronized with removal so that two threads cannot each create a PropertyChangeSupport and
   * lose one of the listeners.
   */
  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
    if (propertyChange == null) propertyChange = new PropertyChangeSupport(this);
    propertyChange.addPropertyChangeListener(listener);
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (propertyChange != null) propertyChange.removePropertyChangeListener(listener);
  }

  private void firePropertyChange(String name, Object oldValue, Object newValue)
  {
    if (propertyChange != null) propertyChange.firePropertyChange(name, oldValue, newValue);
  }

  /** The named parameter as text, or null when there are no parameters or none of that name. */
  public String getParameter(String name)
  {
    // For example, with parameters {timeout=30} holding an Integer, getParameter("timeout")
    // returns "30"; a null name returns null instead of reaching Hashtable.get, which throws on
    // null.
    Object value = (parameters == null || name == null) ? null : parameters.get(name);
    return value == null ? null : value.toString();
  }

  public Object clone()
  {
    try
    {
      ApplicationProperties copy = (ApplicationProperties) super.clone();
      // Clearing the listener support keeps the original's listeners from hearing about changes
      // made to the copy.
      copy.propertyChange = null;
      // The table is copied so that adding or removing entries on one object leaves the other
      // alone, but the keys and values themselves remain shared.
      if (parameters != null) copy.parameters = (Hashtable) parameters.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // Cannot occur because the class implements Cloneable.
      throw new InternalError(e.toString());
    }
  }

  public String toString()
  {
    // The recognition and text-to-speech definitions are not part of this text.
    return "ApplicationProperties[applicationName=" + applicationName + ", nodeName=" + nodeName
      + ", IPAddress=" + ipAddress + ", RMIPortNumber=" + rmiPortNumber + ", locale=" + locale
      + ", parameters=" + parameters + "]";
  }
}
