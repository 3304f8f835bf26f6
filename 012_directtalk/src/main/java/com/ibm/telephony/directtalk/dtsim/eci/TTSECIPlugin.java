/*
 * Text-to-speech plug-in that renders text to sequence-numbered audio files through the native
 * speakToFile method of the EnginesImpl library. initTechnology loads the library and creates a
 * TMP directory under the voice directory, each once per JVM. initSession parses and caches the
 * session parameters and copies their locale into static vvlang. generate later passes vvlang to
 * the native call. Most state is static, so all instances share the library flag, temp directory,
 * sequence counter and the locale set by the most recent initSession.
 */
package com.ibm.telephony.directtalk.dtsim.eci;

import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.ConfigParser;
import com.ibm.telephony.directtalk.DTSimVoiceDataMapEntry;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.SoundEffect;
import com.ibm.telephony.directtalk.TTSGeneratePlugIn;
import com.ibm.telephony.directtalk.ToolkitDialpad;
import com.ibm.telephony.directtalk.ToolkitLogger;
import com.ibm.telephony.directtalk.VoiceDataMapEntry;
import com.ibm.telephony.directtalk.dtsim.smapi.CodePage;
import com.ibm.telephony.directtalk.dtsim.smapi.DTSimPIMisc;
import com.ibm.telephony.directtalk.dtsim.smapi.JsgfToBNF;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Locale;

public class TTSECIPlugin extends TTSGeneratePlugIn {

    /**
     * Caches the session parms between calls.
     */
    protected static Hashtable sessionParms = new Hashtable();
    
    /**
     * True if the native library has been loaded.
     */
    private static boolean nativeLibraryLoaded = false;
    
    public static final String nativeLibraryName = "EnginesImpl";

    /**
     * Session tables are looked up with this lowercase key, "locale".
     */
    public static final String LOCALE = "Locale".toLowerCase();
 

	/**
	 * Set by init to voicedir plus tmpdir.
	 */
	private static String tempFileDir;
	private static String voicedir;    
    private static boolean initialised = false ;
    /**
     * Static, so the last initSession's locale applies to generate on every instance; it is null
     * until some initSession finds a locale.
     */
    private static String vvlang ;
    
    /**
     * Lets the toolkit initialize event be sent only on the first generate in the JVM.
     */
    private static boolean initialised_tts = false ;
   
	/**
	 * Sequence number used as part of text to speech file.  
	 * This is reset under a lock to ensure uniqueness
	 */
	protected static int seqNum = 0;

	protected static String tmpdir = "TMP";
	/**
	 * Defaults that refreshLang replaces from the tkLang file.
	 */
	String recoLang = "en_us";
	String ttsLang = "en_us";
	// dtj.home General
	protected static String dtjhome = System.getProperty("dtj.home");

    public TTSECIPlugin() {
    }

	/**
	 * A repeat call records traceEntry and returns without traceExit.
	 */
	public static synchronized void init(PlugIn plugIn)
        throws PlugInException {
			if(plugIn.isTracing())
				plugIn.traceEntry(0, "eci:init");
			
			if(initialised) return;
			voicedir  = SoundEffect.getVoiceDirTop();
			tmpdir = "TMP";
			tempFileDir = voicedir + File.separator + tmpdir;
			File file = new File(tempFileDir);
			// mkdirs returns false when the directory already exists, so the existence check below
			// is used instead of its result.
			file.mkdirs();
			
			if (!file.exists() || !file.isDirectory())
				DTSimPIMisc.throwPlugInException(plugIn, 
					101, "Cannot create directory: " + file.getPath());

			// Set only after the directory check, so a failed setup is tried again on the next
			// call.
			initialised = true;
		
		
		if(plugIn.isTracing())
			plugIn.traceExit(0, "eci:init");
    }

    /**
     * An IOException from the native call is printed and the entry is still returned.
     */
    public VoiceDataMapEntry generate(TextToSpeech tts)
        throws PlugInException {
        if(isTracing()) {
			traceEntry(0, "eci:generate");
        }

        String text = tts.getTtsString();
        Locale locale = tts.getLocale();
        if(isTracing()) {
			traceInfo(0, "eci:generate");
        }
		
			DTSimVoiceDataMapEntry vdme = getTempFileName();
			
			CodePage codePage = JsgfToBNF.localeToCodePage(locale);
			
			byte[] bnftext = null;
			try {
				// The encoding comes from the locale's code page; an unsupported one raises
				// PlugInException 102.
				bnftext = text.getBytes(codePage.bnfConverter);
			} catch (UnsupportedEncodingException e1) {
				System.out.println("ERROR: Your JVM does not support the "+codePage.bnfConverter+" encoding");
				throw (new PlugInException(102, "Unsupported code page: "+codePage.bnfConverter));
			}

			if(isTracing())
			{				
				// new String(bytes) decodes with the platform default charset, so this can differ
				// from the original text.
				traceInfo(0, "eci Text:"+new String(bnftext));
			}
			
			if(isTracing()) {
				
				traceInfo(0, "eci Temp Path:"+voicedir+ File.separator + vdme.getFileName());
			
			}
			System.out.println("eci Temp Path:"+voicedir+ File.separator + vdme.getFileName());
			// work out filenames/locations etc
			
			File speak = new File(voicedir+ File.separator + vdme.getFileName());
			
			try
			{
			// Removes a file left under the same sequence name, for example after the counter
			// wrapped or from an earlier run.
			if (speak.exists()) speak.delete();
								
			}
			catch(Exception ex)
			{
				if(isTracing())
				{
					traceInfo(0, "eci File locked cannot be deleted: Ignore for now" + voicedir+ File.separator + vdme.getFileName());
				}
				// means file is locked most likely bargin in case
			}
			
			
			String TTSConvert = new String(bnftext);
			prn("TTS raw text ",TTSConvert);
			// keep only the text between the enclosing markup tags
			String TTSOutputText = TTSConvert.substring(TTSConvert.indexOf(">") + 1);
			TTSOutputText = TTSOutputText.substring(0,TTSOutputText.lastIndexOf("<"));
						
			// Sent as parameter "0" with a leading colon; only the toolkit message uses the
			// stripped text, and the native call gets the full text.
			String[] args = {":"+TTSOutputText};
			ToolkitLogger.tkLog(ToolkitLogger.tk_Generating_TTS_For,args);
			try {
				// The initialize event goes out before the first speech request.
				if(!initialised_tts)
				{	
					ToolkitLogger.tkLog(ToolkitLogger.tk_Generating_TTS_Initialize);
					initialised_tts = true ;
				}
				
				/*
				 * speakToFile renders the text into the given output file
				 * using the locale taken from the config file
				 */
				speakToFile(new String(bnftext), voicedir+ File.separator + vdme.getFileName(), 0, vvlang, 0);
			}
			catch(IOException ioe) {
		
				ioe.printStackTrace();
			
			}
			
			if(isTracing()) {
				traceExit(0, "eci:generate");
			}
		
			return vdme;
		
		
    } // generate

    /**
     * Tells the dialpad that the session is closing.
     */
    public synchronized void closeSession() {
  		// The dialpad is told before any tracing happens.
  		ToolkitDialpad.sendMessage("closeSession");
		if(isTracing()) {
			traceEntry(0, "closeSession");
		}

		if(isTracing()) {
			traceExit(0, "closeSession");
		}
    }

    // Will need to write logic to ensure no conflict
 	protected static synchronized DTSimVoiceDataMapEntry getTempFileName() {
		
		// The entry uses the current number, and the counter moves on afterwards.
		DTSimVoiceDataMapEntry vdme = new DTSimVoiceDataMapEntry(tmpdir,seqNum);
		
		String filename = String.valueOf(seqNum);
		// Wraps to 0 instead of overflowing to a negative number, so names are reused only after
		// Integer.MAX_VALUE files.
		if (seqNum == Integer.MAX_VALUE) {
			seqNum = 0;
		} else {
			seqNum++;
		}
		
		return vdme;
	}
    public void initTechnology(String recognitionParms) throws PlugInException {

        if(isTracing()) {
			traceEntry(0, "eci:initTechnology");
        }

        // The library is loaded before the directory setup; both calls return early after their
        // first success.
        loadNativeLibrary(this);
        this.init(this);

        if(isTracing()) {
			traceExit(0, "eci:initTechnology");
        }
    }

     /**
	 * Initializes the session from the given session parameters.
	 * 
	 * @param sessionParms the session parameters
	 * @exception PlugInException if an exception occurs
	 */
    public synchronized void initSession(String sessionParms) throws PlugInException {

        if(isTracing()) {
			traceEntry(0, "initSession");
        }

        Hashtable sessionTable = null;

        if(sessionParms == null) {
            DTSimPIMisc.throwPlugInException(this, 3, "initString is null");
        }
        else {
            // this.sessionParms is the static cache, not the parameter. It is keyed by the raw
            // string, so an identical string is parsed and validated only once.
            sessionTable = (Hashtable) this.sessionParms.get(sessionParms);
            if(sessionTable == null) {

                sessionTable = ConfigParser.parse(this, sessionParms, true); 
                

                validateSessionParms(sessionTable);
                this.sessionParms.put(sessionParms, sessionTable);

            }
        }

        if (sessionTable.get(LOCALE) != null) {
            // Assumes the locale value is a String; a different type throws ClassCastException.
            vvlang = (String) sessionTable.get(LOCALE);
            System.out.println(vvlang);
            
           	 
            // The tkLang file is read only when this system property is set.
            if(System.getProperty("wsad.toolkit.UI.enabled") != null)
		  	{
		  		refreshLang();
		  	}

            prn(LOCALE,vvlang);
        }
        

    }

 
    /**
     * The flag is set only after a successful load, so a failed load is tried again.
     * UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
     */
    static synchronized void loadNativeLibrary(PlugIn plugIn) throws PlugInException {

    	 if(nativeLibraryLoaded) {
    		 return;
    	 }
    	 
    	 try {
    		 System.loadLibrary("EnginesImpl");    		 	    		
                nativeLibraryLoaded = true;            
            }
            catch(Exception e) {
                e.printStackTrace();
				DTSimPIMisc.throwPlugInException(plugIn, 
					2, "Failed to load " + "EnginesImpl");
            }
            catch(UnsatisfiedLinkError e) {
                e.printStackTrace();
				DTSimPIMisc.throwPlugInException(plugIn, 
					2, "Failed to load " + "EnginesImpl");
            }
        

    }  // loadNativeLibrary

    /**
     * Validate session params.  A locale must be given.
     *
     * @param sessionParms the session parms
     * @exception PlugInException if an exception occurs
     */
    protected void validateSessionParms(Hashtable sessionParms)
        throws PlugInException {

		Object locale = sessionParms.get(LOCALE);
		
		if(locale == null) {
			DTSimPIMisc.throwPlugInException(this, 
				3, "Locale or GUID not specified");
		}

    }  // validateSessionParms


  /**
   * Implemented in the EnginesImpl library; the instance lock allows one call at a time per
   * plug-in.
   */
  private synchronized native void speakToFile(String text,String file,int offset,String lang, int priority) throws IOException;

    /**
     * Reads key=value lines from dtj.home/tkLang; "TTSLang=fr_fr" sets ttsLang to "fr_fr". Lines
     * starting with '=' are skipped, a later duplicate key wins, and a missing file keeps the
     * current values.
     */
    private void refreshLang()
    {
    	DataInputStream in;
    	String line;
    
    	try
    	{
    		in = new DataInputStream(new BufferedInputStream(new FileInputStream(dtjhome + File.separator + "tkLang")));					
			    			
			String inputString = "";
			
			while ((line = in.readLine()) != null) {
				if(line.indexOf("=")>0)
				{
					String key = line.substring(0,line.indexOf("="));					
					if(key.equals("RecoLang"))
					{						
						recoLang = line.substring(line.indexOf("=") + 1);						
					}
					if(key.equals("TTSLang"))
					{						
						ttsLang = line.substring(line.indexOf("=") + 1);						
					}
				}
			}								
			in.close();	
    	}
    	catch(IOException ioe)
    	{
    		// Means file not there, keep the languages from class init
    	}
    	
    	
		System.out.println("From TTS : "+ "TTS Lang "+ ttsLang+ " Reco " + recoLang);
	
		return;
    }
    /**
     * Prints "name:val", or "name: null" when val is null.
     */
    private void prn(String name, String val) {
		if (val != null) {
			System.out.println(name+":"+val);
		} else {
			System.out.println(name+": null");
		}
	}
}
