package com.ibm.telephony.directtalk;

import com.ibm.hursley.trace.TraceHandler;
import com.ibm.hursley.trace.TraceLevel;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A trace listener monitors a trace host implementation.  A trace listener is
 * typically a remote machine which is receiving trace data.  A trace listener
 * has a trace level which specifies the number of trace messages that will be
 * listened to.
 * <p>
 * Although the methods within this class appear to modify the trace listener
 * objects it is worth noting that no actual communication with the Directtalk
 * system takes place.</p>
 */
public class TraceListener implements Serializable {

public static final String sccsid =
  "@(#) com/ibm/telephony/directtalk/TraceListener.java, Trace, Free, updtIY51400 SID=1.5 modified 03/09/16 14:42:17 extracted 04/02/11 22:32:20";
public static final String copyright =
  "Licensed Materials - Property of IBM 5648-A79 " +
  "(C) Copyright IBM Corp. 1998, 2001 " +
  "All Rights Reserved. " +
  "US Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted " +
  "by GSA ADP Schedule Contract with IBM Corp.";
  
private static final boolean debug = false;

/**
 * Registry of all listeners keyed by name, with names unique across the JVM. Only the synchronized
 * static methods touch it, so create and destroy hold the class lock.
 */
private static Hashtable listeners = new Hashtable();

/* Initial trace level. */
public int traceLevel = 1;

/* Initial state will be disabled */
public boolean enabled = false;

/* name of this listener */
private String name = "";

private static String defaultHost = null;
public static int defaultPort = 40000;

private InetAddress inetAddr = null;

private int port;

private int componentID = 0;

/**
 * Create a trace listener instance with the default host and port.  Listener
 * object must be destroyed using the destroy method.
 * 
 * @see #create(java.lang.String, java.lang.String, int)
 * @see #destroy
 * 
 * @param name The name of the trace listener.
 * 
 * @exception IllegalArgumentException Thrown if a trace listener with the same
 * name already exists.
 * 
 * @return A newly created trace listener instance.
 */
synchronized public static TraceListener create(String name) throws IllegalArgumentException, UnknownHostException {

  // The host is resolved at call time, and the first call may cache the local host name.
  return create(name, getDefaultHost(), defaultPort);

}
/**
 * Create a trace listener instance.  Listener object must be destroyed using
 * the destroy method.
 * 
 * @see #create(java.lang.String)
 * @see #destroy
 * 
 * @param name The name of the trace listener.
 * 
 * @param host The host which will be a trace host.
 * 
 * @param port The port number that the host will be listening on.
 * 
 * @exception IllegalArgumentException Thrown if a trace listener with the same
 * name already exists.
 * 
 * @return A newly created trace listener instance.
 */
synchronized public static TraceListener create(String name, String host, int port) throws IllegalArgumentException, UnknownHostException {
	
  // The name check and the put run under one class lock. If the constructor throws
  // UnknownHostException, nothing is registered.
  if(listeners.containsKey(name)) {
    throw new IllegalArgumentException("Bad listener name: "+name);
  } 
  
  TraceListener tl = new TraceListener(name, host, port);
  listeners.put(name, tl);
  
  return tl;
  
}
/**
 * Destroy a trace listener instance.
 * 
 * @see #create(java.lang.String)
 * @see #create(java.lang.String, java.lang.String, int)
 * 
 * @param tl The trace listener to be destroyed.
 */
synchronized public static void destroy(TraceListener tl) throws IllegalArgumentException {
	
  // A null listener throws NullPointerException. Destroying the same name twice throws
  // IllegalArgumentException the second time.
  String name = tl.getName();
  
  if(listeners.containsKey(name)) {
    listeners.remove(name);
  } else {
    throw new IllegalArgumentException("Bad listener name: "+name);
  }
		
}
/**
 * Get a trace listener set instance by name.
 * 
 * @param name The name of the trace listener.
 * 
 * @return A trace listener instance or null if not found.
 */
synchronized public static TraceListener getByName(String name) { return (TraceListener) listeners.get(name); }
/**
 * Get all trace listener instances.
 * 
 * @see com.ibm.telephony.directtalk.TraceListener
 * 
 * @return An array of trace listener instances.
 */
synchronized public static TraceListener[] getAllListeners() {
	
  // A snapshot in Hashtable order, not creation order. The class lock keeps the size and the
  // enumeration consistent.
  TraceListener[] array = new TraceListener[listeners.size()];
  Enumeration e = listeners.elements();
  for(int a = 0; a < array.length; a++) {
    array[a] = (TraceListener) e.nextElement();
  }
  
  return array;
	
}
/**
 * Create a trace listener instance with the default host and port.
 * @see #TraceListener(java.lang.String, java.lang.String, int)
 * @param name Name for the trace listener.
 */
private TraceListener(String name) throws UnknownHostException, IllegalArgumentException {

  this(name, getDefaultHost(), defaultPort);

}
/**
 * Create a trace listener instance.
 * The host name will be validated so an exception may be thrown.
 * @exception IllegalArgumentException Illegal name for the trace listener.
 * @exception java.net.UnknownHostException The host is unknown.
 * @param name Name for the trace listener.
 * @param host The host name for the trace listener.
 * @param port The port number for the trace listener.
 */
private TraceListener(String name, String host, int port) throws UnknownHostException, IllegalArgumentException {

  tr("-> TraceListener ctor, name = "+name+" "+name.hashCode());
  
  // Resolved once, before any field is set, so a lookup failure leaves no half-built listener.
  // getHost and getInetAddr report this address.
  inetAddr = InetAddress.getByName(host);
 	
  /* Set local variables */
  this.name = name;
  this.port = port;
  // Looked up from the name: the trace handler's index for this component.
  this.componentID = TraceLevel.getComponentID(name);

  tr("<- TraceListener ctor");
  
}
/**
 * Get the name of the trace listener.
 * 
 * @return The name of the trace listener.
 */
public String getName() {
	
  return name;
	
}
/**
 * Get the host of the trace listener.
 * 
 * @return The host of the trace listener.
 */
public String getHost() { return inetAddr.getHostName(); }
/**
 * Get the port number of the trace listener.
 * 
 * @return The port number of the trace listener.
 */
public int getPort() { return port; }
/**
 * Define the enabled/disabled state of this listener.
 * 
 * @param enabled Whether or not to enable this listener.
 */
public void setEnabled(boolean enabled) { 

  this.enabled = enabled; 

}
/**
 * Define the enabled/disabled state of a listener by name.
 *
 * @param name The name of the listener.
 * 
 * @param enabled Whether or not to enable this listener.
 * 
 * @exception IllegalArgumentException Thrown if the listener name is not found.
 */
public static void setEnabled(String name, boolean enabled) throws IllegalArgumentException {

  // getByName takes the class lock, but the update itself does not.
  TraceListener tl = getByName(name);
  
  if(tl != null) {
    tl.setEnabled(enabled);
  } else
    throw new IllegalArgumentException("Unknown listener: " + name);

}
/**
 * Get the enabled state of this trace listener, as setEnabled left it (a copy
 * sent to a trace manager keeps it).
 * 
 * @return The state of the trace listener.
 */
public boolean getEnabled() {

	return enabled;
	
}
/**
 * Set the default port.
 * 
 * @param port The default port of the trace listener.
 */
synchronized public static void setDefaultPort(int port) {
	
  /* Assume checking done. */
  defaultPort = port; 
  
}
/**
 * Get the default port.
 * 
 * @see #setDefaultPort
 * 
 * @return The default port of the trace listener.
 */
synchronized public static int getDefaultPort() { return defaultPort; }
/**
 * Set the default host.
 * @param host The default host name/address as a String.
 */
synchronized static public void setDefaultHost(String host) {
  
  // Null or "" makes the next getDefaultHost work the host out again.
  defaultHost = host;

}
/**
 * Return the default host.  If none has been set, the local host name is
 * used, or "localhost" if that cannot be determined.
 */
synchronized public static String getDefaultHost() throws UnknownHostException {
  
  // The result is cached in defaultHost, so the lookup runs only until a value sticks. A lookup
  // failure falls back to "localhost".
  if (defaultHost == null || defaultHost.equals("")) {
	try {
      defaultHost = InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException e) {
      defaultHost = "localhost";
    }
  }
  
  return defaultHost;
  
}
/**
 * Set the trace level.
 * 
 * @param traceLevel The new trace level.
 */
public void setTraceLevel(int traceLevel) {
	
  // Stored locally only, and the public field can also be written directly.
  this.traceLevel = traceLevel; 
	
}
/**
 * Get the trace level.
 */
public int getTraceLevel() {
		
  return traceLevel;
	
}
/**
 * Set the trace level.
 * 
 * @param listenerName Name of the trace listener.
 * @param traceLevel The new trace level.
 */
public static void setTraceLevel(String listenerName, int traceLevel) 
  throws IllegalArgumentException {
		
  TraceListener listener = getByName(listenerName);
  if(listener != null)
    listener.setTraceLevel(traceLevel);
  else 
    throw new IllegalArgumentException("Unknown listener: " + listenerName);

}
public InetAddress getInetAddr() {
	return inetAddr;
}

/**
 * The body is empty, so constructor trace calls write nothing, although their strings are still
 * built.
 */
private final static void tr(String s) {
}

static {
	// getInstance runs first so TraceHandler is set up before its array is read. The field shares
	// that array, but if TraceHandler later assigns a new array, this field keeps the old one.
	TraceHandler.getInstance();
	active = TraceHandler.active;
}

private static boolean active[];
}
