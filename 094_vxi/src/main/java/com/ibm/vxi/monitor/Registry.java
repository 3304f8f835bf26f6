package com.ibm.vxi.monitor;

import java.util.Hashtable;

/**
 * Registry of Monitored items.
 *
 */
public class Registry implements Constants
{
  // indicates whether the registry has been initialized or not
  private static volatile boolean initialized = false;

  // indicates whether the monitor is on or off
  private static volatile boolean isOn = false;
  
  static Monitored root = null;
  static Monitored vbStats = null;
  static Hashtable vbSessions = null;
  static Monitored rmStats = null;
  static Hashtable rmThreads = null;
  static Hashtable rmRequests = null;
  static Monitored logMon = null;
  static Class registryClass = null;

  /**
   * Determines whether the monitor is enabled for use. This will
   * default to false unless the System property "com.ibm.vxi.monitor"
   * is set to the value "on".
   */
  final static void init()
  {
    if(!initialized)
    { 
      // lock on the Registry class object
      Class regClass = null;
      if(registryClass==null)
      {
        regClass = classForName("com.ibm.vxi.monitor.Registry");
        registryClass = regClass;
      }
      else
      {
        regClass = registryClass;
      }
      synchronized(regClass)
      {
        if(!initialized)
        {
          if(System.getProperty("com.ibm.vxi.monitor", "off").equals("on"))
          {
            logMon = new LogMonitor();
            vbSessions = new Hashtable();
            rmThreads = new Hashtable();
            rmRequests = new Hashtable();
            isOn = true;
  
            // launch the http monitor
            new Thread(new HttpServer(), "VXIMonitor").start();
          }
  
          initialized = true;
        }
      }
    }
  }
  
  /**
   * Indicates whether the monitor is active. This method will call the
   * init method to make sure everything has been setup, then it returns
   * a flag indicating whether the monitor is running. This methods provides
   * a single call to check status and initialize the monitor. Subsequent
   * calls are quickly processed by checking the static initialized flag.
   * @return A flag indicating whether the monitor is running.
   */
  public final static boolean isEnabled()
  {
    init();
    return isOn;
  }

  /**
   * Registers a Monitored item so that is will be included in the browser.
   * @param type
   * @param key
   * @param mon
   */
  public final static void register(int type, Object key, Monitored mon)
  {
    switch(type)
    {
      case 0: // root
        root = mon;
        break;
      case 1: // voice browser stats
        vbStats = mon;
        break;
      case 2: // voice browser session
        Integer pKey = KEY(key);
        vbSessions.put(pKey, mon);
        break;
      case 3: // resource manager stats
        rmStats = mon;
        break;
      case 4: // resource manager thread
        pKey = KEY(key);
        rmThreads.put(pKey, mon);
        break;
      case 5: // resource manager request
        pKey = KEY(key);
        rmRequests.put(pKey, mon);
        break;
    }
    
    return;
  }

  /**
   * Finds a Monitored item that was registered.
   * @param type
   * @param key
   */
  public final static Monitored find(int type, Object key)
  {
    switch(type)
    {
      case 0:
        return root;
      case 1:
        return vbStats;
      case 2:
        return (Monitored) vbSessions.get(KEY(key));
      case 3:
        return rmStats;
      case 4:
        return (Monitored) rmThreads.get(KEY(key));
      case 5:
        return (Monitored) rmRequests.get(KEY(key));
      default:
        return null;
    }
  }
  
  /**
   * Removes a registered Monitored item and returns it.
   * @param type
   * @param key
   */
  public final static Monitored unregister(int type, Object key)
  {
    Monitored ret = null;

    switch(type)
    {
      case 0:
        ret = root;
        root = null;
        break;
      case 1:
        ret = vbStats;
        vbStats = null;
        break;
      case 2:
        Integer pKey = KEY(key);
        ret = (Monitored) vbSessions.remove(pKey);
        break;
      case 3:
        ret = rmStats;
        rmStats = null;
        break;
      case 4:
        pKey = KEY(key);
        ret = (Monitored) rmThreads.remove(pKey);
        break;
      case 5:
        pKey = KEY(key);
        ret = (Monitored) rmRequests.remove(pKey);
        break;
    }
    
    return ret;
  }
  
  /**
   * Processes the given key and returns an Integer to use as a key
   * into a Hashtable.
   * @param key Any object.
   * @return An Integer hashcode for the given key, or null if key is null.
   */
  final static Integer KEY(Object key)
  {
    return key == null ? null : new Integer(key.hashCode());
  }

  // report NCDFE for java.lang.Class.forName(String) method.
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
