package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.Alarm;
import com.ibm.telephony.directtalk.EventQueue;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.RecoAsynchPlugIn;
import com.ibm.telephony.directtalk.RecoParameters;
import com.ibm.telephony.directtalk.TimeoutEvent;
import com.ibm.telephony.directtalk.TimeoutListener;
import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;
import com.ibm.telephony.directtalk.dtsim.Win32RegKey;
import com.ibm.telephony.directtalk.dtsim.Win32RegistryException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

/**
 * <p> Use of Speech Manager API to provide Speech Recognition functionality
 * using java.</p>
 * <p> Usage:
 * Call loadNativeLibrary() to load all the required dlls.
 * To start a recognition create an instance of this class with the locale and
 * call TestFSGs with the FSG grammar filenames, which starts an asynchronous
 * recognition. Block until a return status is returned by the waitEvent call.
 * Call getResults() to get the results of the last recognition.
 * call closeSession when done.
 * </p>
 *
 */
public class SmRecoImpl extends RecoAsynchPlugIn implements SRListener, TimeoutListener
{
    // dll loading and handling
    private static boolean	nativeLibraryLoaded = false;
    public  static final String nativeLibraryName = "dtsimsmapi";
    
    // Recognition defaults
    protected static long defaultCompleteTimeout = 250;
    /**
     * Milliseconds, passed to startAsyncSR together with defaultCompleteTimeout.
     */
    protected static long    defaultIncompleteTimeout = 2500;
    /**
     * Bounds for clamping raw scores; their difference of 100 is the divisor in getResults.
     */
    protected static int     defMaxRecoScore  = 50;
    protected static int     defMinRecoScore  = -50;
    
    // Handling Speech Engines
    protected static Vector activeSessions = new Vector();  
    protected SRImpl engine;
    protected  Alarm alarm;
    
    /**
     * Passed to the engine only when interruptVoiceOnBeginUtterance is false.
     */
    protected int    rejectionThreshold = 0;
    
    protected boolean  interruptVoiceOnBeginUtterance = false;
    protected boolean  voiceDetected;
    protected boolean  initialSilenceExceeded;
    
    private boolean recoComplete = false;
    private boolean utteranceBegun = false;
    private boolean gruntEvent = false;
    private boolean timedout = false;
    private EventQueue evtq = new EventQueue();
    protected String  language;  
    
    /**
     * Alarm period set in TestFSGs.
     */
    long timeout  = 700; // milliseconds

    /**
     * Main to test the code.
     * Runs startTest on a separate thread with the given grammar filenames.
     */
    static public void main(final String args[])
    {
        try {
             // startTest ends with System.exit, which stops the whole JVM.
             new Thread(new Runnable() { public void run() {startTest(args,"en_us");}}).start();
        } catch (Exception ex) { 
            pln("Exception!!! in main");
        }
        
    }
    
    static public void startTest(String[] args, String locale) 
    {
        pln ("Exception!!! in main");
        SmRecoImpl recoImpl = new SmRecoImpl(locale);
        pln (JsgfToBNF.localeToCodePage(recoImpl.getLocaleObj("en_us")).bnfConverter);    
        //load required dlls        
        loadNativeLibrary();

        int timeout = 7000;
        int interval = 10;
       
        try {
            recoImpl.TestFSGs(args);
            int status;
            // 6: keep waiting, 3: recognition complete
            do {
                // 7000 / 1000 gives 7 seconds.
                status = recoImpl.waitEvent((int)(timeout / 1000L), interval);
            } while (status == 6);
            if (status == 3) {
                pln ("Get the results..");
                recoImpl.getResults();  
            }
        } catch (PlugInException ex) {
            ex.printStackTrace();
        }
        pln ("Releasing engines..");
        recoImpl.closeSession();  
        pln ("Exiting the thread..");
        System.exit(0);
    }
    /**
     * <p/>
     * Loads and activates the given FSG grammars and starts an asynchronous
     * recognition.</p>
     *
     * @param grammarFilenames The FSG grammar files to load.
     */
    public void TestFSGs(String[] grammarFilenames) throws PlugInException
    {     
        // Clear the event queue.
        clearEvents();
        
        voiceDetected = false;
        initialSilenceExceeded = false;
        
        engine = SRImpl.getEngine(this, language, null);
        
        // The listener is registered before recognition starts so no engine event is missed.
        engine.addSRListener(this);
        activeSessions.addElement(this);
        for(int i=0; i<grammarFilenames.length;i++)
        {
            try 
            {
                // A failing grammar is only logged; the remaining files are still loaded.
                engine.loadFSGGrammar(grammarFilenames[i], getLocaleObj(this.language)).activateRule("", false);
            } catch (Exception ex) {
                pln("Grammar Exception");
            }
        }
        
        // The alarm's expiry only reaches timeout(), which just logs it.
        alarm.setTimeout(timeout);
        alarm.startTimer();

        // -99999 disables the rejection threshold
        engine.startAsyncSR(10, defaultCompleteTimeout, defaultIncompleteTimeout, this.interruptVoiceOnBeginUtterance ? -99999 : rejectionThreshold);
        
    }
    public synchronized void closeSession()
    {
 
        pln("closeSession");

        if (engine != null)
        {
	    alarm.stopTimer();
	    
            // Stop the timer and detach the listener before unloading, so no callback reaches a
            // half-released engine.
            engine.removeSRListener(this);
            
            engine.unloadAllGrammars();
                        
	    SRImpl.releaseEngine(this, engine);
            engine = null;
            
            activeSessions.removeElement(this);
        }
        // Runs even when no engine is held, so the engines and the grammar cache are always
        // cleared.
        SRImpl.closeEngines(this);
        //
        // Clear the grammar cache.
        //
        JsgfToBNF.clearCache();
    }       
    
    /**
     * Class Constructor
     */
   public SmRecoImpl(String locale)
    {
        language = locale;       
        alarm = new Alarm();
        // The alarm must exist before TestFSGs or closeSession use it.
        alarm.addTimeoutListener(this);
    }

   static String[] readGrammarsFromFile()
   {
       ArrayList arr = new ArrayList();
       boolean notacmt;
       BufferedReader br;
       String line;
       
       try{
	   
           br = new BufferedReader(new FileReader("d:\\grammars.txt"));
           while (( line= br.readLine()) != null)
           {
               line = line.trim();
               
               // Trimmed lines starting with '#' and blank lines are skipped; on an IOException
               // the lines read so far are returned.
               notacmt = !line.startsWith("#");  
               if (notacmt & line.length()>0) arr.add(line);
           }
           br.close();
	   
        }catch (IOException io){
            io.printStackTrace();
       }

       String[] grammars = (String[]) arr.toArray(new String[arr.size()]);
       
       return grammars;
   }

    // Load system dlls explicitly.
    static synchronized  void loadNativeLibrary()
    {
        
        String recoBin = null;
        String base    = null;
        String vvbase  = null;
        String ttsBin  = null;
        String PATH    = null;
        String DTSIMVVPATH = null;
        
        pln("LoadNativeLibrary");
        
        // The flag is set only after a successful load, so a failed attempt is retried on the next
        // call.
        if (nativeLibraryLoaded) return; /* already done */

        try
        {
            try {
 
                Win32RegKey HKLM = new Win32RegKey(Win32RegKey.HKLM,"SOFTWARE");
                Win32RegKey IBM = new Win32RegKey(HKLM, "IBM");
                Win32RegKey VoiceType = new Win32RegKey(IBM, "VoiceType");
                Win32RegKey Engine = new Win32RegKey(VoiceType, "Engine");
                Win32RegKey Directories = new Win32RegKey(Engine, "Directories");

                // Use this to set PATH to allow Engine DLLs to be located.
                recoBin = Directories.getString("Bin");
                pln ("recoBin " + recoBin);

                base = Directories.getString("Base");
                pln ("Base " + base);

                // The parent of Base is used; for example, "C:\\A\\B" gives "C:\\A", and a path
                // with no backslash gets "\\.." appended.
                int i = base.lastIndexOf("\\");
                if (i != -1)
                    vvbase = base.substring(0,i);
                else
                    vvbase = base + "\\..";
                pln ("Base " + vvbase);

                ttsBin = vvbase + "\\ViaVoiceOutloud";
                pln ("ttsBin " + ttsBin);

                try
                {
                    // A registry path for ViaVoice TTS replaces the Outloud default.
                    Win32RegKey ViaVoiceTTS = new Win32RegKey(IBM, "ViaVoice TTS");
                    ttsBin = ViaVoiceTTS.getString("Path");
                    pln ("ttsBin " + vvbase);
                    
                } catch (Win32RegistryException ex) {
                    // If ViaVoice TTS not found, keep the ViaVoice Outloud default loc.
                    ;
                }

                // Get current PATH used by JAVA interpreter and pre-pend with VV bin directories.
                PATH = Win32RegKey.getenv("PATH");
                pln ("PATH " + PATH);

                DTSIMVVPATH = Win32RegKey.getenv("DTSIMVVPATH");
                pln ("DTSIMVVPATH " + DTSIMVVPATH);
                
                // The engine directories must be on PATH before System.loadLibrary, so that the
                // DLLs it depends on can be found. A non-empty DTSIMVVPATH replaces recoBin and
                // ttsBin. If PATH is unset, nothing changes.
                if (PATH != null)
                {
                    if ((DTSIMVVPATH != null) && (DTSIMVVPATH.length()>0))
                        PATH = DTSIMVVPATH+";"+PATH;
                    else
                        PATH = recoBin + ";" + ttsBin + ";" + PATH;
                    pln ("FINAL PATH " + PATH);
                    Win32RegKey.putenv("PATH="+PATH);
               }

                PATH = recoBin = base = vvbase = ttsBin = DTSIMVVPATH = null;
                
            } catch (Win32RegistryException ex) {
                // Do Nothing - VV not installed, so defaults (i.e. PATH) will be
                // used.
                ;
            }
            // Reached even without registry entries, in which case the existing PATH is used.
            // The engine stand-in (dtsim.SpeechEngine) needs no native library.
            nativeLibraryLoaded = true;
        } catch (Exception ex)
	{
           pln ("Setting up native dll error");
           ex.printStackTrace();
           
        }
        
    }    
/** 
 *  Method:    releaseEngines 
 *  Purpose:    releaseEngines and unloadGrammars
 *  Input(s):  
 *  Returns:    nil
 *  Notes:
 */
    public void releaseEngines()
    {
        // Same release as closeSession, but it leaves this object in activeSessions and does not
        // close engines or clear the cache.
        if (engine != null)
        {
	    alarm.stopTimer();
	    
            engine.removeSRListener(this);
            
            engine.unloadAllGrammars();
                        
	    SRImpl.releaseEngine(this, engine);
            engine = null;
            
                                   
        }
        
    }
/** 
 *  Method: getLocaleObj 
 *  Purpose:  Convert a Locale String to Locale Object
 *  Input(s): locale: Locale in a String
 *  Returns:  the Locale Object, en_us if no locale is given
 *  Notes:
 *  
 */    
    private Locale getLocaleObj(String locale)
    {
        // Get the Locale Object
        String language = null;
        String country = null;
        Locale locale_obj = null;
        pln("getLocaleObj");
        if ((locale == null) || (locale.equals("")) )
        {
            locale_obj = new Locale("en","us");
        } else {
            // Expects "ll_cc" form; for example, "en_us" gives en and us. The character at index 2
            // is ignored, and input shorter than three characters throws
            // StringIndexOutOfBoundsException.
            language = locale.substring(0,2).toLowerCase();
            country = locale.substring(3).toLowerCase();
            locale_obj = new Locale(language,country);
        }
        return(locale_obj);
    }
/*****************************************************************
 *
 * SRListener interface functions
 *
 ****************************************************************/
    /**
     * phraseStart
     *
     * @param e The SR event object
     */
    public void phraseStart(SREvent e)
    {
        pln("phraseStart event");
    }
    /**
     * phraseFinish
     *
     * @param e The SR event object
     */
    public void phraseFinish(SREvent e)
    {
    	pln("@@@@@ phraseFinish event");
    	// Called first so the alarm stops, and any grunt is posted ahead of the completion event.
    	beginUtterance(e);
        // 4: recognition complete
        postEvent(new DTSimPIEvent(this, 4));
    }
    /**
     * beginUtterance
     */
    public synchronized void beginUtterance(SREvent e)
    {
    	pln("@@@@@@ beginUtterance");
        // Only speech heard before the initial silence is exceeded stops the alarm or raises a
        // grunt.
        if (!initialSilenceExceeded)
        {        
            voiceDetected = true;
            alarm.stopTimer();
            
            if (interruptVoiceOnBeginUtterance)
            {
                // 3: grunt
                postEvent(new DTSimPIEvent(this, 3));     
            }
        }
    }
    
         
    public void getResults() throws PlugInException
    {
        pln("getResults");
        
        String phrase      = null;
        String applicInfo  = null;
        int    score       = 0;
        String char_set    = null;
 
        int num_results = engine.getNBestAvailable();
	pln(num_results + " results available.");

        if (num_results > 0)
        {
            for(int i=0; i < num_results; i++)
            {
                char_set   =  (JsgfToBNF.localeToCodePage(getLocaleObj(this.language)))
                                    .bnfConverter;
                score      = engine.getScore(i);
              
                // Scores of 100 or more are skipped, so nothing is printed for them.
                if (score < 100)
                {
                    applicInfo = engine.getAnnotation(i, char_set);
                    plnOut ("Annotation:" + applicInfo );
                    phrase     = engine.getPhrase(i, char_set);
                    plnOut ("Phrase:" + phrase);
                   
                    if (score > defMaxRecoScore ) score = defMaxRecoScore;
                    else if (score < defMinRecoScore) score = defMinRecoScore;
                    // Clamp to [defMinRecoScore, defMaxRecoScore], then rescale to 0..100 with
                    // integer division; for example, a raw 10 gives (10+50)*100/100 = 60, and a
                    // raw 70 is clamped to 50 and gives 100.
                    score = 
                        (score-defMinRecoScore)*100/(defMaxRecoScore-defMinRecoScore);

                    plnOut("score:" + score);
                }
            }
        } else {
         pln("No result returned");
        }
    } 
    
    public void clearEvents() 
    {
        this.recoComplete = false;
        this.utteranceBegun = false;
        this.gruntEvent = false;
    }
    
    public void postEvent(DTSimPIEvent event) 
    {
        synchronized(evtq)
        {
            // Ids other than 3 and 4 are neither queued nor signalled, so they never wake a
            // waiting thread.
            switch (event.id) {
                case 3: // grunt
                    if (!utteranceBegun) 
                        gruntEvent = true; // a Grunt event is not valid unless it is the first event.
                    utteranceBegun = true;
                    evtq.addElement(event);
                    evtq.notifyAll();
                    break;
        
                case 4: // recognition complete
                    recoComplete = true;
                    // Marking the utterance as begun means any grunt arriving after completion
                    // cannot set gruntEvent.
                    utteranceBegun = true; // ensure that a grunt is not
                                           // recognised if we get one after
                                           // the completion event.
                    evtq.addElement(event);
                    evtq.notifyAll();
                    break;
                }
            }
    
    }
    
    public int waitEvent(int timeoutSecs, int gruntAllowed) 
    {
        pln("waitEvent");

        long ms_timeout;
        boolean acceptGrunt = true;
        int id;
    
        synchronized (evtq) 
        {
            evtq.removeAllElements();
    
            ms_timeout = timeoutSecs * 1000L;

            // A zero timeout makes the result 1 even when recognition completed.
            timedout = (ms_timeout == 0);
            long deadline = System.currentTimeMillis() + ms_timeout;
            // acceptGrunt is never false here, so this waits until a completion event has set
            // recoComplete or a positive timeout has elapsed; a completion posted before this call
            // still ends the wait, because only the queue is cleared, not the flag.
            while (!recoComplete || !acceptGrunt) 
            {
                long remaining = deadline - System.currentTimeMillis();
                if (ms_timeout > 0 && remaining <= 0)
                {
                    timedout = true;
                    break;
                }
                pln("about to wait for Event");
                try {
                    evtq.wait(ms_timeout > 0 ? remaining : 0);

                    pln("got event");
                } catch (InterruptedException e) {
                }
            }
            
            if (ms_timeout > 0)   alarm.stopTimer();
            
            // 1: timeout, 3: recognition complete, 5: other
            if (timedout) 
            {
                pln("timeout");
                id = 1;
                
            } else if (recoComplete) 
            {
                pln("recoComplete");
                // Reset the flags so the next wait does not return at once on this completion.
                clearEvents();
                id = 3;
                
            } else  {
                pln("returning.. ");
                id = 5;
            }
        }
        return id;
    }
 
    public synchronized void timeout(TimeoutEvent e) 
    {
        pln("@@@@@@timeout "+e.toString());
    }
 

    
    public void startBeforePlay(RecoParameters g) throws PlugInException
    {
        pln("StartBeforePlay");
    }

    public void startAfterPlay(RecoParameters g) throws PlugInException
    {
        pln("startAfterPlay");
    }

    public InputReturnData getResult() throws PlugInException
    {return null;}

    public void stop()
    {
        pln("Stop");
    }

// Debug output is disabled.
public static void pln(String val)
    {
    }
    
public static void plnOut(String val)
    {
        System.out.println(val);
    }

}
