package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.dtsim.SpeechEngine;

import com.ibm.telephony.directtalk.DTSimVoiceDataMapEntry;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.SoundEffect;
import com.ibm.telephony.directtalk.VXMLSpeechMarkupFilter;
import com.ibm.telephony.directtalk.dtsim.smapi.CodePage;
import com.ibm.telephony.directtalk.dtsim.smapi.JsgfToBNF;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implementation of the Java API for text to speech engines.
 * This class is a Java wrapper around a native SAPI text-to-speech engine. 
**/
public class TTSImpl
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/TTSImpl.java, DTSim, Park, updtIY51179 SID=1.9 modified 02/09/30 10:57:41 extracted 04/01/14 20:10:24";
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
      
   /**
    * Vectors of engines already in use and free engines
    * These are maintained so that engines can be released by calling finalize
    * from closeEngines
    */
   protected static Vector busyEngines = new Vector();
   /**
    * Every successfully constructed engine is held in exactly one of these two vectors. getEngine
    * moves an engine from free to busy, and releaseEngine moves it back.
    */
   protected static Vector freeEngines = new Vector();
   
   /**
    * Array of TTSModeInfo objects representing the available engines on
    * the computer.
    */
   protected static TTSModeInfo[] engineModes = null;
   
  /**
   * Sequence number and directory used to name temporary output files for
   * text-to-speech data.  The sequence number increments between each call to
   * getTempFileName and wraps back to 0 after Integer.MAX_VALUE.
   */
   protected static int seqNum = 0;
   protected static String tmpdir;
  
  /**
   * Directory to use for sound files
   */
   protected static String voicedir;
   
  /**
   * Full path name of voicedir\tmpdir
   */
   protected static String tempFileDir;

   
/**
 * Flag to record whether the plug-in has been initialised.
 */
   private static boolean initialised = false;
   
   /**
    * Initialise static data for TTS engines.  This method must be called before 
    * any methods in the class are called.
    */
   public synchronized static void init(PlugIn pi) throws com.ibm.telephony.directtalk.PlugInException
   {
      // Safe to call repeatedly; the getEngine methods and the constructor all call it.
      if (initialised)
      {
         return;
      }
      
      voicedir = SoundEffect.getVoiceDirTop();
      tmpdir = "TMP";
      tempFileDir = voicedir + File.separator + tmpdir;
   
      // Ensure that the temporary directory exists, creating it if necessary
      File newFile = new File(tempFileDir);
      // The result of mkdirs is not checked, because it is false when the directory already
      // exists. The test below decides success instead.
      newFile.mkdirs();
      if ((!newFile.exists()) || (!newFile.isDirectory()))
      {
          DTSimPIMisc.throwPlugInException(pi, 
                            101, 
                            "Cannot create directory: " + newFile.getPath());
      }
         
      engineModes = listModes();
      
      // If listModes throws, this stays false and the next call retries the whole setup.
      initialised = true;
   }


  /**
   * Return a complete list of modes supported by the engines on this machine
   * @return array of TTS modes
   */
   public static TTSModeInfo[] listModes() throws com.ibm.telephony.directtalk.PlugInException
   {
      TTSModeInfo[] mi = nativeListModes();
      // A null array and an empty array are both treated as no engines installed.
      if (mi == null || mi.length == 0)
      {
         throw new com.ibm.telephony.directtalk.PlugInException(101, "No text-to-speech engines installed.");
      }
      return mi;
   }
   
  /**
   * Request a handle to an active engine using the mode GUID
   * @param pi the corresponding PlugIn instance
   * @param guidEngine GUID for requested text-to-speech mode
   * @return handle that can be used to specify the engine in subsequent engine calls
   */
   public static synchronized TTSImpl getEngine(com.ibm.telephony.directtalk.PlugIn pi, Guid guidEngine)
                                    throws com.ibm.telephony.directtalk.PlugInException
   {
      if (pi.isTracing())
         pi.traceEntry(0, "TTSImpl.getEngine");

      TTSImpl engine = null;   

      // Construct static data for the engines, if necessary
      init(pi);
      
      // Try and reuse a free engine if possible
      for (int i = 0; i < freeEngines.size(); i++)
      {
         TTSImpl e = (TTSImpl)(freeEngines.elementAt(i));
         // Takes the first free engine whose mode GUID matches.
         if (e.mode.guidMode.equals(guidEngine))
         {
            engine = e;
            break;
         }
      }

      if (engine != null)
      {
         // A reused engine is moved to busy here. A new engine registers itself as busy in its
         // constructor.
         unregisterFreeEngine(engine);
         registerBusyEngine(engine);
      }
      else
      {
         // Check whether engine exists
         TTSModeInfo mode = getMode(pi, guidEngine);
                           
         engine = new TTSImpl(pi, mode);
      }
      
      if (pi.isTracing())
         pi.traceExit(0, "TTSImpl.getEngine " + engine);

      return engine;      
   }

  /**
   * Request a handle to an active engine using a locale
   * @param pi the corresponding PlugIn instance
   * @param defaultVoice the product name of the voice to use, or null or "!" to use
   * the names listed in the TTSNames.cfg file.
   * @param locale required language
   * @param langMap mappings used to convert the locale to a Windows langid
   * @return handle that can be used to specify the engine in subsequent engine calls
   */
   public static synchronized TTSImpl getEngine(com.ibm.telephony.directtalk.PlugIn pi, String defaultVoice, Locale locale, LanguageMap[] langMap)
                                    throws com.ibm.telephony.directtalk.PlugInException
   {
      if (pi.isTracing())
         pi.traceEntry(0, "TTSImpl.getEngine");
      
      TTSImpl engine = null;
      
      // Construct static data for the engines, if necessary
      init(pi);
      
      // Match the required locale with its equivalent Windows platform langid 
      long language = DTSimPIMisc.localeToWin32Langid(pi, locale, langMap);

      // Try and reuse a free engine if possible      
      for (int i = 0; i < freeEngines.size(); i++)
      {
         TTSImpl e = (TTSImpl)(freeEngines.elementAt(i));
         // Reuse matches on language only. defaultVoice is consulted only when a new engine has to
         // be created.
         if (e.mode.language == language)
         {
            engine = e;
            break;
         }
      }

      if (engine != null)
      {
         unregisterFreeEngine(engine);
         registerBusyEngine(engine);
      }
      else
      {
         TTSModeInfo mode = getMode(pi, defaultVoice, language);
                           
         engine = new TTSImpl(pi, mode);
      }
      
      if (pi.isTracing())
         pi.traceExit(0, "TTSImpl.getEngine " + engine);

      return engine;
   }
  
  /**
   * Return the TTS mode matching the specified mode guid.
   * @param pi the PlugIn to which this method applies
   * @param guidEngine the mode GUID
   * @return a TTSModeInfo object describing the voice
   */
   protected static TTSModeInfo getMode(com.ibm.telephony.directtalk.PlugIn pi, Guid guidEngine) throws com.ibm.telephony.directtalk.PlugInException
   {
      if (pi.isTracing())
         pi.traceEntry(0, "TTSImpl.getMode");
         
      for (int i = 0; i < engineModes.length; i++)
         if (guidEngine.equals(engineModes[i].guidMode))
         {
            if (pi.isTracing())
               pi.traceExit(0, "TTSImpl.getMode");
         
            return engineModes[i];
         }
      
      DTSimPIMisc.throwPlugInException(pi, 101, 
     			"Mode GUID " + guidEngine + " not supported");
         
      // This statement will not be executed, and is just here to keep
      // the compiler quiet
      return null;
   }

  /**
   * Return the TTS mode matching a language and a product name.
   * @param pi the PlugIn to which this method applies
   * @param defaultVoice the name of a particular voice to be used
   * @param requiredLanguage a 32-bit platform langid for a particular language
   * @return a TTSModeInfo object describing the voice
   */
   protected static TTSModeInfo getMode(com.ibm.telephony.directtalk.PlugIn pi, String defaultVoice, long requiredLanguage) throws com.ibm.telephony.directtalk.PlugInException
   {
      if (pi.isTracing())
         pi.traceEntry(0, "TTSImpl.getMode");
         
      Vector candidateVoices = new Vector();
      // For null or "!", candidate product names are read from TTSNames.cfg in the working
      // directory. Blank lines and lines starting with # are skipped. A readable but empty file
      // leaves no candidates, so the lookup fails.
      if (defaultVoice==null || defaultVoice.equals("!"))
      {
          // Get candidate product names from configuration file
          try
          {
             BufferedReader br = new BufferedReader(new FileReader("TTSNames.cfg"));
	   
             String line;
             while ((line = br.readLine()) != null)
             {
                line = line.trim();
                boolean action = !line.startsWith("#") & line.length() > 0;
	       
                if (action) candidateVoices.addElement(line);
             }
	    
             br.close();
          }
          catch(java.io.IOException e)
          {
             System.out.println("Cannot read from TTSNames.cfg");
             e.printStackTrace();
             // After a read error, the empty name matches any product for the language. Lines read
             // before the error are kept ahead of it.
             candidateVoices.addElement("");
          }
      }
      else
      {
          // Try and match the requested product name
          candidateVoices.addElement(defaultVoice);
      }
      
      // Candidates are tried in file order, and within each candidate the modes are tried in
      // engineModes order. The first language match wins.
      for (int vIndex = 0; vIndex < candidateVoices.size(); vIndex++)
      {
         defaultVoice = (String)candidateVoices.elementAt(vIndex);
         
         for (int i = 0; i < engineModes.length; i++)
         {
            // A null or empty name matches any product. Product names are compared ignoring case.
            if ( (requiredLanguage == engineModes[i].language) &&
              ( (defaultVoice == null) || 
               defaultVoice.equals("") || 
               defaultVoice.equalsIgnoreCase(engineModes[i].prodName)) )
            {
               if (pi.isTracing())
                  pi.traceExit(0, "TTSImpl.getMode");
               
               return engineModes[i];
            }
         }
      }
      
      // defaultVoice in this message is the last candidate tried, not the caller's argument.
      DTSimPIMisc.throwPlugInException(pi, 
      									101,
                    					"No engine matching language = " + requiredLanguage +
                    					" and product name = " + defaultVoice);
         
      // This statement will not be executed, and is just here to keep
      // the compiler quiet
      return null;
   }

  /**
   * Release a handle to an engine.  After this engine call, the engine will be available
   * for reuse.
   * @param pi the corresponding PlugIn instance
   * @param engine handle to a running text to speech engine
   */
   public static synchronized void releaseEngine(PlugIn pi, TTSImpl engine)
   {
      if (pi.isTracing())
         pi.traceEntry(0, "TTSImpl.releaseEngine " + engine);

      // The engine should come from getEngine and be released once. A second release adds it to
      // freeEngines again.
      unregisterBusyEngine(engine);
      registerFreeEngine(engine);
      
      if (pi.isTracing())
         pi.traceExit(0, "TTSImpl.releaseEngine");
   }
   
  /**
   *
   * When a TTSImpl instance is newly constructed, it registers with
   * its class, thus keeping a reference to itself in one or other of the vectors, so
   * that all engines can later be closed by closeEngines.
   *
   */
   protected static synchronized void registerFreeEngine(TTSImpl engine)
   {
      freeEngines.addElement(engine);
   }

   protected static synchronized void unregisterFreeEngine(TTSImpl engine)
   {
      freeEngines.removeElement(engine);
   }
  
   protected static synchronized void registerBusyEngine(TTSImpl engine)
   {
      busyEngines.addElement(engine);
   }

   protected static synchronized void unregisterBusyEngine(TTSImpl engine)
   {
      busyEngines.removeElement(engine);
   }

   
  /**
   * Mode information for the text-to-speech engine being used.
   */
   protected TTSModeInfo mode;

   
  /**
   * Flag indicating whether a handle has been closed.  Required to tell the difference
   * between handles that have been not been initialised and ones that have explicitly
   * been closed.
   */
   protected boolean closed = false;
   
   /**
   * Properties for this PlugIn instance.
   */
   protected PlugIn pi;
  
  /**
   * Handle associated with current speech engine.
   */
   protected long peer;
   
   /**
    * The splash window is disposed in the finally block even when nativeInit throws. Registration
    * happens only after nativeInit succeeds, so a failed engine is never tracked or closed by
    * closeEngines.
    */
   protected TTSImpl(PlugIn pi, TTSModeInfo mode) throws com.ibm.telephony.directtalk.PlugInException
   {
      if (pi.isTracing())
         pi.traceEntry(0, "TTSImpl");
   
      // Show a message while the engine is being started; it is
      // removed once initialisation has finished
      Window splash = new SplashMessage("Please wait while the text-to-speech engine starts");
      try
      {
         // Static initialisers
         TTSImpl.init(pi);
         
         // Object initialisers
         this.pi = pi;
      
         // finalize calls nativeClose only when peer is non-zero. nativeInit stores the native
         // handle here.
         this.peer = 0;
      
         // Create the native engine instance for the mode
         nativeInit(mode.guidMode);

      
         registerBusyEngine(this);

         this.mode = mode;
      }
      finally
      {
         splash.dispose();
      }
      
      if (pi.isTracing())
         pi.traceExit(0, "TTSImpl");
   }
  
  /**
   * Method to close all text-to-speech engines, both free and busy
   */
   public static synchronized void closeEngines(PlugIn pi)
   {
      if (pi.isTracing())
         pi.traceEntry(0, "TTSImpl.closeEngines");
         
      // Finalize each engine to close it, then remove it from its vector
      for (int i = freeEngines.size() - 1; i >= 0; i--)
      {
         TTSImpl engine = (TTSImpl)(freeEngines.elementAt(i));
         // The closed flag makes any later finalize by the garbage collector do nothing.
         engine.finalize();
         freeEngines.removeElementAt(i);
      }

      for (int i = busyEngines.size() - 1; i >= 0; i--)
      {
         TTSImpl engine = (TTSImpl)(busyEngines.elementAt(i));
         engine.finalize();
         busyEngines.removeElementAt(i);
      }
      
      if (pi.isTracing())
         pi.traceExit(0, "TTSImpl.closeEngines");
         
      return;
   }
   
  /**
   * Generate audio file containing text-to-speech data.
   * If a filter is given, the text is filtered before being passed to the engine.
   * @param text the text to be played
   * @param locale language of the text
   * @param filter filter to be applied, or null
   * @param ignoreTags whether backslashes in the text are escaped so that they are not
   * treated as SAPI tags
   * @return the temporary file entry containing the synthesised data
   */
   public DTSimVoiceDataMapEntry playToFile(String text, 
                        Locale locale, 
                        VXMLSpeechMarkupFilter filter,
                        boolean ignoreTags)
                              throws com.ibm.telephony.directtalk.PlugInException
   {
      if (this.pi.isTracing())
         this.pi.traceEntry(0, "TTSImpl.playToFile");
         
      // Preprocess text before passing it on to engine
      if (filter != null)
      {
         if (this.pi.isTracing())
             this.pi.traceInfo(1, " text=" + text);
             
         // Escaping happens only on the filter path, and before filtering, so backslashes added by
         // the filter are not doubled. Without a filter the text is passed unchanged, and
         // ignoreTags only reaches nativePlayToFile.
         if (ignoreTags)
         {
             text = escapeSapiTags(text);
         }

         text = filter.process(text, locale);
         
         if (this.pi.isTracing())
            this.pi.traceInfo(1, " text after filtering=" + text);
      }
      
   
      // Return an auxiliary file containing the synthesised data
      DTSimVoiceDataMapEntry tmpFileName = getTempFileName();
      
      if (this.pi.isTracing())
         this.pi.traceInfo(0, "Writing to " + tmpFileName.getFileName());
         
      // Check whether the code page for the language is supported by this JVM
      // Throw an exception if it isn't
      CodePage codePage = JsgfToBNF.localeToCodePage(locale);
      
      byte[] convertedText;
      try
      {
         // Text is encoded in the code page for the locale before the native call. An unsupported
         // encoding becomes PlugInException 102.
         convertedText = text.getBytes(codePage.bnfConverter);
      }
      catch (UnsupportedEncodingException e)
      {
         System.out.println("ERROR: Your JVM does not support the " 
                         + codePage.bnfConverter + " encoding");
                          
         throw new com.ibm.telephony.directtalk.PlugInException(102,
                             "Unsupported code page: " + codePage.bnfConverter);
      }

      nativePlayToFile(convertedText, codePage.bnfConverter,
                      voicedir + File.separator + tmpFileName.getFileName(),
                      ignoreTags);


    
      if (this.pi.isTracing())
         this.pi.traceExit(0, "TTSImpl.playToFile");

      
      return tmpFileName;
   }
   
   /**
    * Doubles every backslash in the text.  <TT>\</TT> is the character used to
    * escape SAPI tags, so doubling it stops backslashes in spoken text from
    * being treated as the start of a tag.
    */
   public String escapeSapiTags(String text)
   {
      // Check briefly to see if any backslashes are present
      int firstBackslashPos = text.indexOf('\\');
      
      // Returns the same string when there is nothing to escape.
      if (firstBackslashPos == -1)
      {
          // No escaped characters, so no special processing required
          return text;
      }
      
      // Some backslashes were present.  Size the buffer for the text plus
      // one extra character per token
      StringTokenizer st = new StringTokenizer(text, "\\", true);
      // With returnDelims true, every backslash is its own token. For a\b the tokens are a, \ and
      // b, giving a\\b. The capacity of 4 + 3 covers the 4 result characters.
      StringBuffer entire = new StringBuffer(text.length() + st.countTokens());

      
      String currentToken;
      while (st.hasMoreElements())
      {
         currentToken = (String) st.nextElement();

         if (currentToken.equals("\\"))
         {
            entire.append('\\');
         }

         entire.append(currentToken);      
      }
      
      return entire.toString();
   }

   
  /**
   * Return the name of a file that can be used to store the results of a text-to-speech operation.
   */
   protected static synchronized DTSimVoiceDataMapEntry getTempFileName()
   {
      // The entry uses the current number before it advances, so each call gets a distinct number
      // until it wraps.
      DTSimVoiceDataMapEntry voiceData = new DTSimVoiceDataMapEntry(tmpdir, seqNum);
      String newName = String.valueOf(seqNum);

      // Keep the sequence number within a sensible range
      if (seqNum == Integer.MAX_VALUE)
      {
         // Wrapping at Integer.MAX_VALUE keeps names non-negative. Numbers repeat after 2^31
         // calls.
         seqNum = 0;
      }
      else
      {
         seqNum++;
      }
      
      return voiceData;
   }
         
  /**
   *Method to clean up engine resources
   */
   public synchronized void finalize()
   {
      // Synchronized and idempotent. An engine whose native handle was never created is marked
      // closed without a native call.
      if (!this.closed && this.peer != 0)
      {
         if (this.pi.isTracing())
            this.pi.traceInfo(0, "TTSImpl.finalize");
   
         nativeClose();
      }
      
      this.closed = true;
   }
   /**
    * Internal method which creates a text-to-speech instance with the
    * specified mode, and stores the handle in the peer field of
    * this object.
    */
   protected void nativeInit(Guid mode) throws PlugInException
   {
      // The native SAPI engine calls; the SpeechEngine stand-in speaks through espeak-ng.
   }

  /**
   * Method which converts text to speech and generates an audio file containing the
   * results
   * @param text encoded text to be spoken
   * @param textEncoding code page in which the text is encoded
   * @param wavFilename name of output file
   * @param rawText whether SAPI tags in the text have been escaped
   */
   protected void nativePlayToFile(byte[] text, String textEncoding, String wavFilename, boolean rawText) throws PlugInException
   {
      // The caller has already encoded the text in this code page, so the JVM supports it.
      SpeechEngine.speakToFile(new String(text, Charset.forName(textEncoding)), wavFilename, null);
   }
   
  /**
   * Method which closes this engine instance and frees resources.
   */
   protected void nativeClose()
   {
   }

  /**
   * Method to return a list of text-to-speech mode descriptors.
   * @return An array of TTSModeInfo instances
   */
   protected static TTSModeInfo[] nativeListModes()
   {
      // The stand-in offers one mode, US English, with the null GUID.
      TTSModeInfo m = new TTSModeInfo();
      m.guidEngine = m.guidMode = new Guid();
      m.mfgName = "espeak-ng";
      m.prodName = m.modeName = "SpeechEngine stand-in";
      m.language = 0x409;
      m.speaker = m.style = "";
      m.age = TTSModeInfo.TTSAGE_ADULT;
      m.features = TTSModeInfo.TTSFEATURE_SAPI4;
      return new TTSModeInfo[] {m};
   }
}
