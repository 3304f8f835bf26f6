/*
 * Creates plug-ins by reflection from configured class names and drives their technology
 * lifecycle, keeping all state in static fields. setConfiguration must run first: it stores the
 * configuration view and trace listener and resolves the four base classes that createPlugIn
 * checks candidates against. The initialise methods create one plug-in per configured entry,
 * append it to the shared techPlugIns list and call piInitTechnology. closeServices and
 * terminateServices later walk that list to close each technology. getRecoPlugIn and getTTSPlugIn
 * instead build a fresh plug-in on every call and pair it with its service entry, leaving the list
 * untouched.
 */
package com.ibm.telephony.directtalk;

import java.util.Vector;

public class PlugInManager {
  public static final String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Inc. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlugInManager.java, PlugIn, Park, updtIY51179 SID=1.4 modified 01/03/15 13:35:35 extracted 04/01/14 20:10:50";

  /**
   * Passed as the source argument of every trace call in this class.
   */
  private static String traceClass = "PlugInManager";

  private static PlugInManager pim = new PlugInManager();

  /**
   * Stays null until setConfiguration runs; every lookup and initialise method reads it.
   */
  private static PlugInConfigurationView picfg = null;

  private static TraceListener traceListener = null;

  /**
   * Each plug-in that an initialise method creates is appended here before piInitTechnology runs,
   * so one whose init throws is still listed and closed later. Nothing removes entries, so calling
   * an initialise method twice lists a second set of plug-ins.
   */
  private static Vector techPlugIns = new Vector();

  //
  // Plug In classes
  //

  private static Class recoAsynch = null;
  /**
   * These four references stay null until setConfiguration resolves them, and createPlugIn tests
   * candidate classes against them.
   */
  private static Class recoSynch = null;
  private static Class ttsPlay = null;
  private static Class ttsGenerate = null;

  /**
   * Selects which pair of base classes createPlugIn accepts.
   */
  private static final int RECO_PLUGIN = 1;
  private static final int TTS_PLUGIN = 2;

  /**
   * Private, so no other class can create an instance; every other member of the class is static.
   */
  private PlugInManager() {
    super();
  }

  //
  // Private Methods
  //

  private static PlugIn createPlugIn(final String className, int pluginType) throws PlugInException {
    PlugIn plugIn = null;

    try {
      // Class.forName loads and initialises the named class. A name that cannot be found ends in
      // CLASS_NOT_FOUND, with the class name as the message.
      Class plugInClass = Class.forName(className);

      // A class passes when it is assignable to either base class of the requested kind. For
      // example, a TTSPlayPlugIn subclass requested as RECO_PLUGIN fails both reco tests and
      // raises CLASS_NOT_PLUGIN.
      if (((pluginType == RECO_PLUGIN) && ((recoAsynch.isAssignableFrom(plugInClass) == true) || (recoSynch.isAssignableFrom(plugInClass) == true))) || ((pluginType == TTS_PLUGIN) && ((ttsPlay.isAssignableFrom(plugInClass) == true) || (ttsGenerate.isAssignableFrom(plugInClass) == true)))) {
        // newInstance needs an accessible no-argument constructor; when it fails, the result is
        // INSTANTIATION_FAILURE. A failed cast to PlugIn is reported as CLASS_NOT_PLUGIN.
        plugIn = (PlugIn) plugInClass.newInstance();
        if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
          TraceSupport.t(3, PlugInManager.traceClass, "Created new plug-in '" + className + "'", traceListener);
      } else {
        if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
          TraceSupport.t(3, PlugInManager.traceClass, className + " Class not a " + ((pluginType == RECO_PLUGIN) ? "reco plugin" : "tts plugin"), traceListener);
        throw new PlugInException(PlugInException.CLASS_NOT_PLUGIN, className);
      }
    } catch (ClassNotFoundException cnfe) {
      // Can't find it.
      if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
        TraceSupport.t(3, PlugInManager.traceClass, "ClassNotFoundException" + cnfe.toString(), traceListener);
      throw new PlugInException(PlugInException.CLASS_NOT_FOUND, className);
    } catch (IllegalAccessException iae) {
      // Can't access to it.
      if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
        TraceSupport.t(3, PlugInManager.traceClass, className + " IllegalAccessException", traceListener);
      throw new PlugInException(PlugInException.INSTANTIATION_FAILURE, className);
    } catch (InstantiationException ie) {
      // Can't instantiate it
      if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
        TraceSupport.t(3, PlugInManager.traceClass, className + " InstantiationException", traceListener);
      throw new PlugInException(PlugInException.INSTANTIATION_FAILURE, className);
    } catch (ClassCastException cce) {
      // Mismatch between required class and specified.
      if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
        TraceSupport.t(3, PlugInManager.traceClass, className + " ClassCastException", traceListener);
      throw new PlugInException(PlugInException.CLASS_NOT_PLUGIN, className);
    }

    // plugIn is never null here, because every path that does not assign it throws.
    return (plugIn);
  }

  //
  // Interface methods
  //

  protected static PlugInInformation getRecoPlugIn(final String serviceName) throws PlugInException {
    // The lookup runs on the configuration stored by setConfiguration. An unknown name raises
    // NO_SERVICE with the service name as the message. The new plug-in is neither added to
    // techPlugIns nor given piInitTechnology.
    RecoService recoEntry = picfg.getRecoService(serviceName);
    PlugIn plugIn = null;

    if (recoEntry == null)
      throw new PlugInException(PlugInException.NO_SERVICE, serviceName);

    plugIn = createPlugIn(recoEntry.getClassName(), RECO_PLUGIN);

    return (new PlugInInformation(plugIn, recoEntry));
  }

  protected static PlugInInformation getTTSPlugIn(final String serviceName) throws PlugInException {
    // Follows the same rules as getRecoPlugIn, but looks up a TTS entry and requires a TTS base
    // class.
    TTSService ttsEntry = picfg.getTTSService(serviceName);
    PlugIn plugIn = null;

    if (ttsEntry == null)
      throw new PlugInException(PlugInException.NO_SERVICE, serviceName);

    plugIn = createPlugIn(ttsEntry.getClassName(), TTS_PLUGIN);

    return (new PlugInInformation(plugIn, ttsEntry));
  }

  //
  // Server methods
  //

  /**
   * Set the configuration and the trace listener.
   * 
   * @param picfg
   *               The Configuration object containing the Plug-In entries.
   */
  protected static void setConfiguration(ConfigurationView picfg, TraceListener tl) {
    // Both values replace whatever was stored before, so a later call switches every subsequent
    // lookup to the new configuration.
    PlugInManager.picfg = picfg;
    PlugInManager.traceListener = tl;

    //
    // Set up the plug-in base class references used to check configured classes.
    //

    try {
      // The classes load in this order, and the first ClassNotFoundException skips the rest. For
      // example, if RecoSynchPlugIn is missing, recoAsynch is set but recoSynch, ttsPlay and
      // ttsGenerate stay null.
      recoAsynch = Class.forName("com.ibm.telephony.directtalk.RecoAsynchPlugIn");
      recoSynch = Class.forName("com.ibm.telephony.directtalk.RecoSynchPlugIn");
      ttsPlay = Class.forName("com.ibm.telephony.directtalk.TTSPlayPlugIn");
      ttsGenerate = Class.forName("com.ibm.telephony.directtalk.TTSGeneratePlugIn");
    } catch (ClassNotFoundException cnfe) {
      // Ignored.
    }
  }

  /**
   * Initialise the configured recognition services.
   */
  protected static void initialiseRecoServices() throws PlugInException {
    PlugIn pi = null;

    // Entries are processed in configuration order. The first createPlugIn or piInitTechnology
    // failure propagates and leaves later entries uninitialised, while earlier plug-ins stay
    // listed. A null array initialises nothing.
    RecoService[] recoEntries = picfg.getRecoServices();

    if (recoEntries != null) {
      for (int i = 0; i < recoEntries.length; i++) {
        pi = createPlugIn(recoEntries[i].getClassName(), RECO_PLUGIN);
        String initTechnologyString = recoEntries[i].getInitTechnologyString();
        if (pi != null) {
          techPlugIns.addElement(pi);
          pi.piInitTechnology(initTechnologyString);
        }
      }
    }
  }

  protected static void initialiseTTSServices() throws PlugInException {
    PlugIn pi = null;

    // Follows the same order and failure rules as initialiseRecoServices, but for the TTS entries.
    TTSService[] ttsEntries = picfg.getTTSServices();

    if (ttsEntries != null) {
      for (int i = 0; i < ttsEntries.length; i++) {
        pi = createPlugIn(ttsEntries[i].getClassName(), TTS_PLUGIN);
        String initTechnologyString = ttsEntries[i].getInitTechnologyString();
        if (pi != null) {
          techPlugIns.addElement(pi);
          pi.piInitTechnology(initTechnologyString);
        }
      }
    }
  }

  /**
   * Initialise the configured services.
   */
  protected static void initialiseServices() throws PlugInException {

    // Unlike the separate initialise methods, this skips null entries and checks only that each
    // class casts to PlugIn, not that it matches a reco or TTS base class. It handles all reco
    // entries before any TTS entry.
    RecoService[] recoEntries = picfg.getRecoServices();
    TTSService[] ttsEntries = picfg.getTTSServices();
    PlugIn plugIn = null;

    if (recoEntries != null) {
      for (int i = 0; i < recoEntries.length; i++) {
        if (recoEntries[i] != null) {
          try {
            // A class that is not a PlugIn fails this cast and is reported as CLASS_NOT_PLUGIN. A
            // PlugInException from piInitTechnology is not caught by these handlers and propagates
            // unchanged.
            plugIn = (PlugIn) Class.forName(recoEntries[i].getClassName()).newInstance();
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, "Initialising " + recoEntries[i].getClassName() + "'", traceListener);
            String initTechnologyString = recoEntries[i].getInitTechnologyString();
            if (plugIn != null) {
              techPlugIns.addElement(plugIn);
              plugIn.piInitTechnology(initTechnologyString);
            }
          } catch (ClassNotFoundException cnfe) {
            // Can't find it.
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, recoEntries[i].getClassName() + "ClassNotFoundException", traceListener);
            throw new PlugInException(PlugInException.CLASS_NOT_FOUND, recoEntries[i].getClassName());
          } catch (IllegalAccessException iae) {
            // Can't access to it.
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, recoEntries[i].getClassName() + " IllegalAccessException", traceListener);
            throw new PlugInException(PlugInException.INSTANTIATION_FAILURE, recoEntries[i].getClassName());
          } catch (InstantiationException ie) {
            // Can't instantiate it
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, recoEntries[i].getClassName() + " InstantiationException", traceListener);
            throw new PlugInException(PlugInException.INSTANTIATION_FAILURE, recoEntries[i].getClassName());
          } catch (ClassCastException cce) {
            // Mismatch between required class and specified.
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, recoEntries[i].getClassName() + " ClassCastException", traceListener);
            throw new PlugInException(PlugInException.CLASS_NOT_PLUGIN, recoEntries[i].getClassName());
          }
        }
      }
    }

    if (ttsEntries != null) {
      for (int i = 0; i < ttsEntries.length; i++) {
        if (ttsEntries[i] != null) {
          try {
            // Applies the same creation, cast and exception mapping as the reco loop above.
            plugIn = (PlugIn) Class.forName(ttsEntries[i].getClassName()).newInstance();
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, "Initialising " + ttsEntries[i].getClassName() + "'", traceListener);
            String initTechnologyString = ttsEntries[i].getInitTechnologyString();
            if (plugIn != null) {
              techPlugIns.addElement(plugIn);
              plugIn.piInitTechnology(initTechnologyString);
            }
          } catch (ClassNotFoundException cnfe) {
            // Can't find it.
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, ttsEntries[i].getClassName() + "ClassNotFoundException", traceListener);
            throw new PlugInException(PlugInException.CLASS_NOT_FOUND, ttsEntries[i].getClassName());
          } catch (IllegalAccessException iae) {
            // Can't access to it.
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, ttsEntries[i].getClassName() + " IllegalAccessException", traceListener);
            throw new PlugInException(PlugInException.INSTANTIATION_FAILURE, ttsEntries[i].getClassName());
          } catch (InstantiationException ie) {
            // Can't instantiate it
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, ttsEntries[i].getClassName() + " InstantiationException", traceListener);
            throw new PlugInException(PlugInException.INSTANTIATION_FAILURE, ttsEntries[i].getClassName());
          } catch (ClassCastException cce) {
            // Mismatch between required class and specified.
            if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
              TraceSupport.t(3, PlugInManager.traceClass, ttsEntries[i].getClassName() + " ClassCastException", traceListener);
            throw new PlugInException(PlugInException.CLASS_NOT_PLUGIN, ttsEntries[i].getClassName());
          }
        }
      }
    }
  }

  /**
   * Close the technology of each initialised plug-in.
   */
  public static void closeServices() {
    PlugIn pi = null;

    // Closes each technology in list order on the calling thread. The list is left intact, so a
    // later terminateServices closes each technology again.
    for (int i = 0; i < techPlugIns.size(); i++) {
      pi = (PlugIn) techPlugIns.elementAt(i);
      pi.piCloseTechnology();
    }
  }

  /**
   * Terminate the configured services, each on its own thread, waiting up to about five seconds.
   */
  public static void terminateServices() {
    if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
      TraceSupport.e(3, PlugInManager.traceClass, "terminateServices", traceListener);

    Thread plugInThreads[] = null;

    PlugIn pi = null;

    // The array is sized to the list at this moment and indexed in parallel with it.
    plugInThreads = new Thread[techPlugIns.size()];

    for (int i = 0; i < techPlugIns.size(); i++) {
      pi = (PlugIn) techPlugIns.elementAt(i);
      // Each thread runs PlugIn.run, which calls piCloseTechnology, so all plug-ins close
      // concurrently.
      plugInThreads[i] = new Thread(pi);
      plugInThreads[i].start();
    }

    // Polls at most five times, pausing one second after each poll that still finds live threads.
    // Threads still running after the last pause are left running and the method returns. For
    // example, if every close takes 1.5 seconds, the third poll finds none alive and the method
    // returns after about two seconds.
    for (int j = 0; j < 5; j++) {
      int active = 0;

      for (int k = 0; k < techPlugIns.size(); k++) {
        // A finished thread is set to null, so later polls count it as done without checking it
        // again.
        if (plugInThreads[k] != null && plugInThreads[k].isAlive())
          active++;
        else
          plugInThreads[k] = null;
      }

      if (active == 0)
        break;

      if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
        TraceSupport.t(3, PlugInManager.traceClass, "termination loop " + j, traceListener);

      try {
        // An interrupt only cuts this one-second pause short; polling then continues with the next
        // pass.
        Thread.currentThread().sleep(1000);
      } catch (InterruptedException ie) {
        // Don't care 
      }
    }
    if (PlugInManager.traceListener != null && PlugInManager.traceListener.enabled)
      TraceSupport.x(3, PlugInManager.traceClass, "terminateServices", traceListener);
  }

}
