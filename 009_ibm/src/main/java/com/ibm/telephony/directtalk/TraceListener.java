/*
 * Keeps a process-wide registry of trace listeners, each a unique name bound to a resolved host
 * address and a port, plus an enabled flag and a trace level. Listeners are made only through
 * create, which refuses duplicate names and records the new object in a static Hashtable.
 * getByName, getAllListeners and destroy read or change that same table, and the static setEnabled
 * and setTraceLevel overloads look a listener up by name before changing it. When no host or port
 * is given, create uses defaults that can be set beforehand, falling back to the local host name.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

public class TraceListener implements Serializable
{
  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/TraceListener.java, Trace, Park, updtIY51179 SID=1.3 modified 98/07/21 18:46:55 extracted 04/01/14 20:02:18";

  public static final String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";

  private static final boolean debug = false;

  /**
   * Maps listener names to listener objects and is shared by the synchronized static methods,
   * which lock on the class so that lookups and changes do not interleave.
   */
  private static Hashtable listeners = new Hashtable();
  /**
   * Starts at 1, the value TraceNames calls APPLICATION.
   */
  public int traceLevel = 1;

  public boolean enabled = false;
  private String name = "";
  /**
   * Null until it is set, or until getDefaultHost first resolves and caches a host name.
   */
  private static String defaultHost = null;
  public static int defaultPort = 40000;

  private InetAddress inetAddr = null;

  private int port;

  //------------------------------------------------
  // Creates a listener with the given name and the 
  // default host and port.
  //------------------------------------------------

  public static synchronized TraceListener create( String name )
    throws
    IllegalArgumentException,
    UnknownHostException
  {
    // The default host and port are read at call time, so setDefaultHost or setDefaultPort must
    // run before create to take effect.
    return( create( name, getDefaultHost(), defaultPort ));
  }

  //------------------------------------------------
  // Creates a listener with an explicit name.
  //------------------------------------------------

  public static synchronized TraceListener create( 
    String name, 
    String host,
    int port )
    throws
    IllegalArgumentException,
    UnknownHostException
  {
    TraceListener t;
  
    // Hashtable rejects a null key with NullPointerException, so name must not be null. A name
    // that is already registered gives IllegalArgumentException and leaves the table unchanged.
    if ( listeners.containsKey( name ))
    {
      throw new IllegalArgumentException( 
        "Bad listener name: " + name );
    }

    // The constructor resolves the host at once, so an unknown host throws UnknownHostException
    // before anything is registered.
    t = new TraceListener( name, host, port );
    listeners.put( name, t );
    
    return( t );
    
  } //------- create -------

  //------------------------------------------------
  // Destroy a listener with an explicit name.
  //------------------------------------------------

  public static synchronized void destroy( TraceListener t )
    throws
    IllegalArgumentException
  {
    // Removal goes by name only, so the entry removed is whichever listener currently holds t's
    // name; an unregistered name throws IllegalArgumentException.
    String name = t.getName();
    
    if ( listeners.containsKey( name ))
    {
      listeners.remove( name );
    }
    else
    {
      throw new IllegalArgumentException( 
        "Bad listener name: " + name );
    }
    return;
    
  } //------- destroy -------

  //------------------------------------------------
  // Returns the listener corresponding to a name, or null if 
  // no listener exists with that name.
  //------------------------------------------------

  public static synchronized TraceListener getByName( String name )
  {
    return (( TraceListener ) listeners.get( name )); 
    
  } //------- getByName -------

  //------------------------------------------------
  // Returns a list of all the listeners currently defined.
  //------------------------------------------------

  public static synchronized TraceListener[] getAllListeners()
  {
    // The array is sized from the table and filled from its enumeration under the same class lock,
    // so the count matches. The order follows the Hashtable and is not fixed.
    TraceListener t[] = new TraceListener[ listeners.size() ];
    
    Enumeration e = listeners.elements();
    
    for ( int i = 0; i < t.length; i++ )
    {
      t[i] = ( TraceListener ) e.nextElement();
    }

    return( t );

  } //- getAllListeners -

  //-------------------------------------------------------------------------
  // Constructor is private so that create() must be used
  // and can enforce uniqueness of names.
  //-------------------------------------------------------------------------

  private TraceListener( String name )
    throws
    UnknownHostException,
    IllegalArgumentException
  {
    // Uses the current defaults but, unlike create, does not add the object to the registry.
    this( name, getDefaultHost(), defaultPort );

  } //-- TraceListener ctor #1--

  //-------------------------------------------------------------------------

  private TraceListener( String name, String host, int port )
    throws
    UnknownHostException,
    IllegalArgumentException
  {
    tr( "-> TraceListener ctor, name = " + name + " " + name.hashCode());

    // An unresolvable host fails construction here; the resolved address is kept, and getHost
    // later derives the name from it.
    inetAddr = InetAddress.getByName( host );

    this.name = name;
    this.port = port;
    
    tr( "<- TraceListener ctor" );

  } //-- TraceListener ctor #2--

  //-------------------------------------------------------------------------

  public String getName()
  {
    return( name );
  }

  //-------------------------------------------------------------------------

  public String getHost()
  {
    // For an address built from a numeric host, InetAddress.getHostName may perform a reverse
    // lookup, and it returns the textual address if none is found.
    return( inetAddr.getHostName() );
  }

  //-------------------------------------------------------------------------

  public int getPort()
  {
    return( port );
  }

  //-------------------------------------------------------------------------

  public void setEnabled( boolean enabled )
  {
    // Not synchronized, unlike the static registry methods.
    this.enabled = enabled;

  } //- setEnabled -

  //-------------------------------------------------------------------------
  // Static version.
  //-------------------------------------------------------------------------

  public static void setEnabled( String name, boolean enabled )
    throws
    IllegalArgumentException
  {
    // This method is not synchronized itself, but getByName takes the class lock for the lookup.
    // An unknown name throws IllegalArgumentException rather than being ignored.
    TraceListener t = getByName( name );
    
    if ( t != null )
    {
      t.setEnabled( enabled );
    }
    else
    {
      throw new IllegalArgumentException(
        "Unknown listener: " + name );
    }
    
  } //- setEnabled -

  //-------------------------------------------------------------------------

  public boolean getEnabled()
  {
    return( enabled );
  }

  //-------------------------------------------------------------------------

  public static synchronized void setDefaultPort( int defaultPort )
  {
    TraceListener.defaultPort = defaultPort;
    
  } //- setDefaultPort -

  //-------------------------------------------------------------------------

  public static synchronized int getDefaultPort()
  {
    return( defaultPort );
  }

  //-------------------------------------------------------------------------

  public static synchronized void setDefaultHost( String defaultHost )
  {
    TraceListener.defaultHost = defaultHost;
    
  } //- setDefaultHost -

  //-------------------------------------------------------------------------

  public static synchronized String getDefaultHost()
    throws
    UnknownHostException
  {
    // A null or empty default triggers a lookup of the local host name, which is then cached in
    // defaultHost. If that lookup fails, "localhost" is cached instead, so the
    // UnknownHostException from the lookup is caught here.
    if ( defaultHost == null || defaultHost.equals( "" ) )
    { 
      try
      {
        defaultHost = InetAddress.getLocalHost().getHostName();
      }
      catch ( UnknownHostException e )
      {
        defaultHost = "localhost";
      }
    }
   
    return( defaultHost );
  }

  //-------------------------------------------------------------------------

  public void setTraceLevel( int traceLevel )
  {
    this.traceLevel = traceLevel;

  } //- setTraceLevel -

  //-------------------------------------------------------------------------
  // Static version.
  //-------------------------------------------------------------------------

  public static void setTraceLevel( String name, int traceLevel )
    throws
    IllegalArgumentException
  {
    // Uses the same lookup as the static setEnabled, so an unknown name throws
    // IllegalArgumentException.
    TraceListener t = getByName( name );
    
    if ( t != null )
    {
      t.setTraceLevel( traceLevel );
    }
    else
    {
      throw new IllegalArgumentException(
        "Unknown listener: " + name );
    }
    
  } //- setTraceLevel -

  //-------------------------------------------------------------------------

  public int getTraceLevel()
  {
    return( traceLevel );
  }

  //-------------------------------------------------------------------------

  public InetAddress getInetAddr()
  {
    return( inetAddr );
  }

  //-------------------------------------------------------------------------
  // This method is for internal tracing.
  //-------------------------------------------------------------------------

  private final static void tr( String msg )
  {
  } //---- tr ----

} //--- class TraceListener ---
