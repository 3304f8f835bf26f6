/*
 * Turns text-to-speech requests into audio files for the simulator. initTechnology marks the
 * engine library loaded and runs init once, which makes a TMP directory under the voice directory.
 * initSession parses and caches session parameters per init string and keeps their locale in a
 * static field used as the speech language. generate encodes the text in the locale's code page,
 * takes the next numbered temp file, removes any old file there, logs the text and has
 * SpeechEngine write the audio, returning the entry naming that file. The counter, language and
 * init flags are static, so every instance shares them.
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
import com.ibm.telephony.directtalk.dtsim.SpeechEngine;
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

/**
 * A TextToSpeech implementation plug-in that uses ECI to provide text to speech services
 */
public class TTSECIPlugin extends TTSGeneratePlugIn {

    /**
     * Parsed session parameters keyed by the exact init string, kept for the life of the process
     * and shared by all instances.
     */
    static protected Hashtable sessionParms = new Hashtable();
    static private boolean nativeLibraryLoaded = false;

    /**
     * Only decides whether the one-time "initialise" log message is still to be written.
     */
    static private boolean initialised_tts = false;
    static public final String nativeLibraryName= "EnginesImpl";
    /**
     * Key under which the session locale is looked up, i.e. "locale".
     */
    static public final String LOCALE = "Locale".toLowerCase();

    static private String tempFileDir;
    static private String voicedir;
    private static String vvlang;
    static private boolean initialised=false;

    /**
     * Next temp-file number; wraps to 0 after Integer.MAX_VALUE.
     */
    protected static int seqNum = 0;
    protected static String tmpdir = "TMP";
    
    String recoLang="en_us";
    String ttsLang="en_us";
    protected static String dtjhome = System.getProperty("dtj.home");

   
    /**
     * Runs its work once per process; a repeat call with tracing on logs the entry trace but
     * returns before the exit trace.
     */
    public static synchronized void init(PlugIn plugIn)
    throws PlugInException
    {
 		// Initialise the temp. file dir.
		if (plugIn.isTracing()) {
		 	plugIn.traceEntry(0,"eci:init");
		}
		if (initialised) {
			return;
		}
        voicedir = SoundEffect.getVoiceDirTop(); 
        tmpdir="TMP";
		//	Make TMP directory

        	tempFileDir =  voicedir + File.separator +"TMP" ;
        	File tf = new File(tempFileDir);
		tf.mkdirs();
		
		// The mkdirs result is not used because it is false when the directory already exists, so
		// existence is checked directly.
		if (!tf.exists() || !tf.isDirectory()) {
	    	DTSimPIMisc.throwPlugInException(plugIn, 101, 
	       	"Cannot create directory: " + tf.getPath());
	}
	
	initialised = true;
	
	if (plugIn.isTracing()) {
	    plugIn.traceExit(0,"eci:init");
	}

    }

    public VoiceDataMapEntry generate(TextToSpeech textToSpeech)
    throws PlugInException
    {
	String text;
	Locale locale;


	if (isTracing()) {
	    traceEntry(0,"eci:generate");
	}

	text = textToSpeech.getTtsString();
	locale = textToSpeech.getLocale();

	if (isTracing()) {
	    traceInfo(0,"eci:generate");
	}
	

	// Each call advances the shared counter, so successive requests get distinct file numbers
	// until the counter wraps.
	DTSimVoiceDataMapEntry dtsimVDME = getTempFileName();
	byte textBytes[];
	// The locale picks the code page; an encoding the JVM lacks becomes PlugInException 102.
	CodePage codePage = JsgfToBNF.localeToCodePage(locale);
	try {
	    textBytes = text.getBytes(codePage.bnfConverter);
	} catch (UnsupportedEncodingException e) {
	    System.out.println("ERROR: Your JVM does not support the " + codePage.bnfConverter + " encoding");
	    throw new PlugInException(102,
				      "Unsupported code page: " + codePage.bnfConverter);
	}

	if (isTracing()) {
	    traceInfo(0, "eci Text:" + new String(textBytes));
	}


	if (isTracing()) {
	    traceInfo(0, "eci Temp Path:"+voicedir +
		      File.separator + dtsimVDME.getFileName());
	}

	// Printed whether or not tracing is on.
	System.out.println("eci Temp Path:"+voicedir +
	File.separator + dtsimVDME.getFileName());
	
		/*
		 * Cleanup old WAV file
		 */
		 File wf = new File(voicedir +
	      File.separator + dtsimVDME.getFileName());
	// A failed delete returning false is not checked, so the engine then writes to a path that may
	// still hold the old file.
	try {	
		 if ( wf.exists() ) {
					wf.delete();
		 }	
	    } catch (Exception e) {
 		 if (isTracing()) {
		    traceInfo(0, "eci File locked cannot be deleted: Ignore for now" +voicedir +
		      File.separator + dtsimVDME.getFileName());				
		 }
	}
	// Decoded with the platform default charset only for logging; the engine gets a copy decoded
	// with the code page.
	String texttoSpeak = new String(textBytes);
	prn("TTS raw text ",texttoSpeak);
	// Only the text between the first '>' and the last '<' is logged, so "<speak>Hi</speak>" logs
	// "Hi"; plain text (no '>' or '<') is logged whole. The native call below still gets the full
	// marked-up text.
	int stpos = texttoSpeak.indexOf(">");
	texttoSpeak = texttoSpeak.substring(stpos+1);
	stpos = texttoSpeak.lastIndexOf("<");
	if (stpos >= 0) {
	    texttoSpeak = texttoSpeak.substring(0,stpos);
	}
	String args[] = new String[1];
	// The logged argument is the text prefixed with ':'.
	args[0] = ":"+texttoSpeak;
	ToolkitLogger.tkLog(ToolkitLogger.tk_Generating_TTS_For,args);
	try {    
		if (!initialised_tts) {
			ToolkitLogger.tkLog(ToolkitLogger.tk_Generating_TTS_Initialize);
			initialised_tts = true;
		}
	    // Decoding with the same code page restores the text, except characters the code page
	    // could not encode, which getBytes already replaced. The language is whatever the most
	    // recent initSession stored, or null if none ran.
	    speakToFile( 
		new String(textBytes, codePage.bnfConverter), 
		voicedir + 
		File.separator + 
		dtsimVDME.getFileName(),
		0,
		vvlang, 0);	
	} catch (IOException ioe) {
		// The error is printed, not thrown, so the entry is still returned even when no audio was
		// written.
		ioe.printStackTrace();
	}
	if (isTracing()) {
	    traceExit(0,"eci:generate");
	}

	    return dtsimVDME;
    }

    /**
     * Sends a closeSession message to the dialpad; cached session parameters remain.
     */
    public synchronized void closeSession()
    {
        ToolkitDialpad.sendMessage("closeSession");
	if (isTracing()) {
	    traceEntry(0,"closeSession");
	}

	if (isTracing()) {
	    traceExit(0,"closeSession");
	}

    }

	/**
	 * Synchronized so two concurrent generate calls never read the same number. Example: with
	 * seqNum 5 the entry uses 5 and seqNum becomes 6.
	 */
	protected static synchronized DTSimVoiceDataMapEntry getTempFileName() {
		DTSimVoiceDataMapEntry vdme = 
			new DTSimVoiceDataMapEntry(
						   tmpdir, 
						   seqNum);

		String.valueOf(seqNum);

		if (seqNum == Integer.MAX_VALUE) {
			seqNum = 0;
		} else {
			seqNum++;
		}
		return vdme;
	} 

    /**
     * Library loading comes before init, which creates the temp directory.
     */
    public void initTechnology(String tech)
    throws PlugInException
    {
        // Load the native library

        if (isTracing()) {
            traceEntry(0,"eci:initTechnology");
        }
        loadNativeLibrary(this);
	    init(this);
        if (isTracing()) {
            traceExit(0,"eci:initTechnology");
        }
    }

    /**
     * A null init string raises error 3. A string seen before reuses its cached parameters and
     * skips parsing and validation.
     */
    public synchronized void initSession(String initString)
    throws PlugInException
    {
	Hashtable parms = null;

	if (isTracing()) {
	    traceEntry(0,"initSession");
	}

	// Get the session params from the session template

	if (initString == null) {
	    DTSimPIMisc.throwPlugInException(this, 3, "initString is null");
	}

	// If this node already processed cache the result

	parms = (Hashtable)sessionParms.get(initString);

	if (parms == null) {
	    // Parse the initString
	    parms = ConfigParser.parse(this, initString, true);

	    // Validate the parms
	    validateSessionParms(parms);

	    // Save it for later calls
	    sessionParms.put(initString, parms);
	}

	// The locale goes into a static field, so the last session's locale applies to generate on
	// every instance.
	if(parms.get(LOCALE) != null){
		vvlang = (String) parms.get(LOCALE);
          	System.out.println(vvlang);
		// Only when that system property is set is the tkLang file read.
		if (System.getProperty("wsad.toolkit.UI.enabled") != null)
			refreshLang();	
          	prn(LOCALE,vvlang);
        }
    }

    /**
     * Guarded by a static flag, so later calls return at once.
     */
    static synchronized void loadNativeLibrary(PlugIn plugin)
    throws PlugInException
    {
	if (nativeLibraryLoaded) {
	    return;
	}
	
	try {
	    // The engine stand-in (dtsim.SpeechEngine) needs no native library.
	    nativeLibraryLoaded = true;
	} catch (Exception e) {
        e.printStackTrace();
	    DTSimPIMisc.throwPlugInException(plugin, 2,
	        "Failed to load " + nativeLibraryName);
	}
    }

    /**
     * Only the locale key is checked.
     */
    protected void validateSessionParms(Hashtable parms)
    throws PlugInException
    {
        if (parms.get(LOCALE) == null) {
            DTSimPIMisc.throwPlugInException(this, 3, "Locale or GUID not specified");
        } 
     }

	// The native ECI engine call; the SpeechEngine stand-in speaks through espeak-ng.
	private synchronized void speakToFile(String text, String filename, int modality, String language, int voiceId) 
	throws IOException {
		SpeechEngine.speakToFile(text, filename, language);
	}

	/**
	 * Reads key=value lines from tkLang under dtj.home; "TTSLang=fr_fr" sets ttsLang to "fr_fr".
	 * Lines with no '=' or one at position 0 are skipped, and a missing or unreadable file leaves
	 * the defaults. The values are only printed here.
	 */
	private void refreshLang() {
		String	lang = "";
		String buf = "";
        	try {
            	DataInputStream in = new DataInputStream(new	BufferedInputStream(new FileInputStream(dtjhome +
                 File.separator +"tkLang")));
            
	    
            	String line = "";
            	while ((line = in.readLine()) != null) {
                		if(line.indexOf("=") > 0)
                		{
                    		lang  = line.substring(0, line.indexOf("="));
                    		if(lang .equals("RecoLang"))
                    			recoLang  = line.substring(line.indexOf("=")+1);
                    		if(lang .equals("TTSLang"))
                    			ttsLang = line.substring(line.indexOf("=")+1);
                		}
            	}
            	in.close();
        	} catch(IOException ioe){}
        	System.out.println("From TTS : TTS Lang "+ ttsLang + " Reco "+ recoLang);
		}

	/**
	 * Prints "s1:s2", or "s1: null" when s2 is null.
	 */
	private void prn(String s1,String s2) {
		if(s2 != null) {
			System.out.println(s1+":"+s2);
		} else
		System.out.println(s1+": null");
	}

}
