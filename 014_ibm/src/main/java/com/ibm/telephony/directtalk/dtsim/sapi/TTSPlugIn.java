package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.ConfigParser;
import com.ibm.telephony.directtalk.DTSimVoiceDataMapEntry;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.TTSGeneratePlugIn;
import com.ibm.telephony.directtalk.VXMLSpeechMarkupFilterImpl;
import com.ibm.telephony.directtalk.VoiceDataMapEntry;
import com.ibm.telephony.directtalk.VoiceResponseLocale;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Text-to-speech generate plug-in backed by the native dtsimsapi library.
 */
public class TTSPlugIn extends TTSGeneratePlugIn {
  public final static String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/TTSPlugIn.java, DTSim, Park, updtIY51179 SID=1.5 modified 02/06/20 15:21:08 extracted 04/01/14 20:10:25";
  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
 
  protected static Hashtable initSessionParms = new Hashtable ();
  
  /**
   * Shared by all instances and written only inside the synchronized loadNativeLibrary, so the
   * library is loaded at most once per class loader.
   */
  private static boolean nativeLibraryLoaded = false;
  public static final String nativeLibraryName = "dtsimsapi";
    
  /** A table of Hashtables, indexed by String type key */
  protected static Hashtable sessionParms = new Hashtable ();

  /** This will hold table of user defined phones to internal phones */
 
  protected static LanguageMap[] userLangMap = null;
    
  /**
   * Read once when the class loads; setting dtsim.debug later has no effect.
   */
  static final boolean debug = Boolean.getBoolean ("dtsim.debug");

	 /**
	  * Default is the relative path dtj_logs/dtsimsapi.err, with the platform separator, when
	  * log.directory is unset.
	  */
	 protected static String logFile = new StringBuffer(System.getProperty("log.directory","dtj_logs"))
		  .append(File.separator)
		  .append("dtsimsapi.err").toString();
  
  /**
   * Keys are lower-cased once here; lookups into the parsed parameter tables use these exact
   * strings.
   */
  public static final String LOCALE = "Locale".toLowerCase ();
  public static final String PRODUCT_NAME = "productName".toLowerCase ();
  public static final String GUID = "GUID".toLowerCase ();
  
  /** This is the language map identifier */
  public static final String LANGUAGE_MAP = "LanguageMap".toLowerCase ();

    public static final String JSML_CLASS = "JsmlClass".toLowerCase ();

  /** Plug-in session parameters */
  protected TTSImpl engine = null;
  protected boolean finalised = false;

    VXMLSpeechMarkupFilterImpl jsmlFilter;
    boolean useAnnotations;
  
  /**
   * Any value of vxml.tts.markup.support other than "true" (case ignored) turns annotations off;
   * unset means on.
   */
  public TTSPlugIn ()
  {
    boolean  ssmlOn = Boolean.valueOf (System.getProperty ("vxml.tts.markup.support", "true")).booleanValue();
    if (ssmlOn) useAnnotations = true;
    else useAnnotations = false;
    jsmlFilter = null;
  }

  /**
   * voiceType is the parameters for the entire plug-in type.
   */
  public void initTechnology (String voiceType) throws PlugInException {
    if (isTracing ())
      traceEntry (0, "initTechnology");
    
    // The native library must be loaded before nativeSetLogFile below can be called.
    loadNativeLibrary (this);

    TTSImpl.init (this);
    
    Hashtable ht = ConfigParser.parse (this, voiceType, true);
    if (debug)
      System.out.println (ht);
    
    // LanguageMap is optional; when absent, the static userLangMap keeps whatever an earlier call
    // set, for every instance.
    String map = (String) ht.get (LANGUAGE_MAP);
    if (map != null) {
      if (debug)
	System.out.println (map);
      userLangMap = DTSimPIMisc.createLanguageMap (this, map);
    }

    // Register dtsimsapi's logfile location...
    nativeSetLogFile (TTSPlugIn.logFile);
    
    if (isTracing ())
      traceExit (0, "initTechnology");
  }
  
  // The native engine log setting; the engine stand-in keeps no log.
  
  protected boolean nativeSetLogFile(String logfile)
  
  {
  
    return true;
  
  }
  
  /** Loads the native library.  If unsuccessful, throws a PlugInException */
  static synchronized void loadNativeLibrary (PlugIn plugin) throws PlugInException {
    // Returns at once after the first success; if loading throws an Exception the flag stays
    // false, so a later call tries again.
    if (nativeLibraryLoaded) return;
    try {
      // The engine stand-in (dtsim.SpeechEngine) needs no native library.
      nativeLibraryLoaded = true;
    } catch (Exception e) {
      e.printStackTrace();
      DTSimPIMisc.throwPlugInException (plugin,
					2,
					"Failed to load " + nativeLibraryName);
    }
  }
  
  public void closeTechnology () {
    if (isTracing ())
      traceEntry (0, "closeTechnology");
    
    TTSImpl.closeEngines (this);
    if (isTracing ())
      traceExit (0, "closeTechnology");
  }

  /**
   * The voiceName holds the parameters for an individual session.
   */
  public synchronized void initSession (String voiceName)
    throws PlugInException
  {
    if (isTracing ())
      traceEntry (0, "initSession");

    // An instance holds at most one engine; a non-null engine means a session is already open on
    // it.
    if (engine != null)
      DTSimPIMisc.throwPlugInException (this, 101, "Plug-in session in-use");
    
    if (voiceName == null)
      DTSimPIMisc.throwPlugInException (this, 3, "initString is null");

      /* check if the parameters for this string have already been parsed */
      Hashtable ht = (Hashtable) sessionParms.get (voiceName);
      if (ht==null) {
	         ht = ConfigParser.parse (this, voiceName, true);
	         validateSessionParms (ht);
	         sessionParms.put (voiceName, ht);
	    }
      // A GUID takes priority over Locale when both are given.
      if (ht.get(GUID) != null) {
	      try {
	         // An IllegalArgumentException from building the Guid or getting the engine is
	         // reported as PlugInException code 3.
	         this.engine = TTSImpl.getEngine (this, new Guid ((String) ht.get(GUID)));
	      }
	      catch (IllegalArgumentException e) {
	         if (debug)
	            e.printStackTrace ();
	         DTSimPIMisc.throwPlugInException (this,
				3, e.getMessage ());
	      }
      }
      else if (ht.get(LOCALE) != null) {
	     Locale locale = VoiceResponseLocale.makeLocale ((String) ht.get(LOCALE),
							    false);
         if (debug)
	        System.out.println (ht);
	      // PRODUCT_NAME is optional and may be passed as null.
	      this.engine = TTSImpl.getEngine (this, (String) ht.get(PRODUCT_NAME), locale, userLangMap);
      }
      else {
	      DTSimPIMisc.throwPlugInException (this,
				3,
				"No locale or mode GUID specified");
      }

      // Filter choice: an explicit JsmlClass wins, and the value "null" (any case) means no
      // filter. With annotations but no JsmlClass the JsmlToVVSapi filter is used; without
      // annotations, the base filter.
      if (useAnnotations && (ht.get (JSML_CLASS) != null)) {
	    // Instantiate the required JSML to SAPI converter
          String jsmlClass = (String) ht.get (JSML_CLASS);
          if (jsmlClass.equalsIgnoreCase ("null")) jsmlFilter = null;
          else {
              try {
                  jsmlFilter = (VXMLSpeechMarkupFilterImpl) Class.forName (jsmlClass).newInstance ();
              } catch (Exception ex) {
		 ex.printStackTrace ();
                  // If the named class cannot be loaded, instantiated or cast, fall back to the
                  // base filter rather than fail the session.
                  jsmlFilter = new VXMLSpeechMarkupFilterImpl ();
              }
          }
      } else if (useAnnotations) {
          // Keep an existing filter of the right type from an earlier session instead of creating
          // a new one.
          if (!(jsmlFilter instanceof JsmlToVVSapi)) {
              jsmlFilter = new JsmlToVVSapi();
          }
      } else {
          if (!(jsmlFilter instanceof VXMLSpeechMarkupFilterImpl)) {
              jsmlFilter = new VXMLSpeechMarkupFilterImpl ();
          }
      }

    
    if (isTracing ())
      traceExit (0, "initSession");
  }
  
  public synchronized void closeSession () {
    if (isTracing ())
      traceEntry (0, "closeSession");
    
    if (this.engine != null) {
      TTSImpl.releaseEngine (this, this.engine);
      this.engine = null;
    }

    if (isTracing ())
      traceExit (0, "closeSession");
  }
  
  public synchronized VoiceDataMapEntry generate (TextToSpeech hints) throws PlugInException {
    if (isTracing ())
      traceEntry (0, "generate");
    
    if (this.engine == null)
      DTSimPIMisc.throwPlugInException (this,
				101,
				"Plug-in session not initialised");

      VXMLSpeechMarkupFilterImpl thisFilter = null;
      // The filter is applied only when the style is exactly "JSML"; any other or null style plays
      // with no filter.
      if ((hints.getStyle() != null) && (hints.getStyle().equals ("JSML")))
	thisFilter = jsmlFilter;
      
      DTSimVoiceDataMapEntry vdme =  this.engine.playToFile (hints.getTtsString(),
							     hints.getLocale(),
							     thisFilter, useAnnotations);
    
    if (isTracing ())
      traceExit (0, "generate");
    
    return vdme;
  }
  
  /** throws PlugInException if neither a locale nor a GUID is given */
  protected void validateSessionParms (Hashtable parms)
    throws PlugInException {
    if (parms.get (LOCALE) == null &&
	parms.get (GUID) == null)
      DTSimPIMisc.throwPlugInException (this,
					 3,
					 "Locale or GUID not specified");
  }
  
  /** Called just before the PlugIn object's last reference is removed or
    * when the Java VM exits.  It will free up the native resources if
    * you failed to do so.  It is safe to try to call this explicitly
    * more than once.
    */
  public synchronized void finalize () {
    // Repeated calls are no-ops once the first has closed the session.
    if (this.finalised)
      return;
    
    closeSession ();
    this.finalised = true;
  }
  
}
