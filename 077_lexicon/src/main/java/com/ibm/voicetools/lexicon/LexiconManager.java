package com.ibm.voicetools.lexicon;

import com.ibm.voicetools.engines.EngineGrammarTestInterface;
import com.ibm.voicetools.engines.EngineGrammarTestListener;
import com.ibm.voicetools.engines.EngineInterface;
import com.ibm.voicetools.engines.EngineLocaleListener;
import com.ibm.voicetools.engines.EngineNotFoundException;
import com.ibm.voicetools.engines.EnginesPlugin;
import com.ibm.voicetools.ide.LocaleListener;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.ide.utilities.ToolsGotoResourceDialog;
import com.ibm.voicetools.lexicon.util.Pronunciation;
import com.ibm.voicetools.lexicon.util.PronunciationListener;
import com.ibm.voicetools.lexicon.util.PronunciationWriter;
import com.ibm.voicetools.writer.eci.ECIWriter;
import com.ibm.voicetools.writer.pool.PoolWriter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.sound.sampled.AudioFormat;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**************************************************************************************
 * A LexiconManager, working through an engine plugin
 * @see com.ibm.voicetools.lexicon.Lexicon
 * @see com.ibm.voicetools.engines.EngineInterface
 * @see com.ibm.voicetools.engines.EnginesPlugin
 **************************************************************************************/
public class LexiconManager implements LocaleListener {
   private EngineInterface worker = null;
   private String nature = null;
   private static ResourceBundle fgResourceBundle;   
   private static Locale	defaultLocale = new Locale("en", "us"); // default to US English
   private boolean          bCleanup;
   private static VoiceToolkitPlugin     idePlugin = null;
   private static Process         engineProcess = null;
   private int	returnCode = 0;
   private ArrayList returnList = null;
   private boolean gotRecorder = false;
   private boolean inCompose = false;
   private static boolean sdkAvailable = true;
   
   // keep a running list of valid words
   private ArrayList wordList = new ArrayList();
   
   private PronunciationListener       listener = null;

   //error codes
   public final static int NO_ERROR = 0;
   public final static int ERROR_INVALID_INPUT_LEXICON = 0x20;
   public final static int ERROR_INVALID_WORD = 0x21;
   public final static int ERROR_INVALID_PRONUNCIATION_TYPE = 0x22;
   public final static int ERROR_INVALID_PRONUNCIATION_STRING = 0x23;
   public final static int ERROR_INVALID_FILE_SPECIFICATION = 0x40;
   public final static int ERROR_CANNOT_OPEN_FILE = 0x80;
   public final static int ERROR_CANNOT_UPDATE_FILE = 0x81;

   /**
    * These strings are resolved once, at class initialization, so a later locale change does not
    * alter the task names.
    */
   private final static String TEXT_GENERATE_POOL = getResourceString("LexiconManager.taskGeneratePool");
   private final static String TEXT_QUERY_PRONUNCIATION = getResourceString("LexiconManager.taskQueryPronunciation");
   private final static String TEXT_BUILD_LIST = getResourceString("LexiconManager.taskBuildList");
   private final static String TEXT_WRITE_POOL_FILE = getResourceString("LexiconManager.taskWriteFile");
   private final static String TEXT_CHECK_VOCABULARY = getResourceString("LexiconManager.taskCheckVocabulary");
   private final static String TEXT_QUERY_UNKNOWN = getResourceString("LexiconManager.taskQueryUnknown");
   private final static String TEXT_SEARCH_POOLS = getResourceString("LexiconManager.taskSearchPools");
   
/**************************************************************************************
 * Construct a lexicon manager for the default locale (en_US is default if we can't work it out)
 **************************************************************************************/
public LexiconManager()
{
   this( (Locale)null, (EngineInterface)null, null );
}

/**************************************************************************************
 * Construct a lexicon manager for the default locale (en_US is default if we can't work it out)
 **************************************************************************************/
public LexiconManager( String worker )
{
   this((Locale)null, (EngineInterface)null, worker );
}

/**************************************************************************************
 * Construct a lexicon manager for a specific locale
 **************************************************************************************/
public LexiconManager(Locale locale)
{
   this(locale, (EngineInterface)null, null);
}

/**************************************************************************************
 * Construct a lexicon manager for a specific locale
 **************************************************************************************/
public LexiconManager(Locale locale, String worker)
{
   this(locale, (EngineInterface)null, worker);
}

/**************************************************************************************
 * Construct a lexicon manager for a specific locale
 **************************************************************************************/
public LexiconManager(EngineInterface worker)
{
   this((Locale)null, worker, null);
}

/**************************************************************************************
 * Construct a lexicon manager for a specific locale
 **************************************************************************************/
public LexiconManager(Locale locale, EngineInterface worker)
{
   this(locale, worker, null);
}

/**************************************************************************************
 * Construct a lexicon manager for a specific locale
 **************************************************************************************/
public LexiconManager(Locale locale, EngineInterface engineWorker, String workerNature)
{
   // With no locale given, the locale is re-read from the IDE plugin.
   if (locale != null) {
      setDefaultLocale(locale);
   } else {
      getDefaultLocale();
   }
   nature = workerNature;
   // A supplied worker has its engines started at once. Otherwise a default worker is built for
   // the current nature.
   if (engineWorker != null) {
      worker = engineWorker;
      initializeEngines(worker);
   } else {
      checkWorker();
   }
   // Removed again in cleanup, so every instance that is built must be cleaned up.
   VoiceToolkitPlugin.addLocaleListener(this);
   // ref counts live instances across the class. bCleanup lets each instance decrement it at most
   // once, so calling cleanup and then finalize does not count twice.
   ref++;
   bCleanup = true;
}
private static int attempts = 0;
private static int ref = 0;
private ArrayList localeListeners = new ArrayList();

/**************************************************************************************
 * Construct a lexicon manager working through the engine of the given project
 * (chosen by the project's natures), or the default engine
 **************************************************************************************/
public LexiconManager(IProject project)
{
   this((Locale)null, project == null ? null : (EngineInterface)EnginesPlugin.getDefault().getEngineImplementation(project), null);
}

/**************************************************************************************
 * Listeners told when this manager's locale changes
 **************************************************************************************/
public void addLocaleListener(EngineLocaleListener listener)
{
   if (!localeListeners.contains(listener))
      localeListeners.add(listener);
}

public void removeLocaleListener(EngineLocaleListener listener)
{
   localeListeners.remove(listener);
}

/**************************************************************************************
 * The format of the audio that getAudioFromText(String) returns
 **************************************************************************************/
public AudioFormat getAudioFormat()
{
   return new AudioFormat(8000.0f, 16, 1, true, false);
}

/**************************************************************************************
 * The pronunciations, in the given phonology type, of a sounds-like spelling;
 * null when the engine has none
 **************************************************************************************/
public String[] getPronunciationsFromSoundsLike(String soundsLike, int phonologyType)
{
   try
   {
      Lexicon[] lex = getPronunciation(new Lexicon(soundsLike), phonologyType);
      ArrayList prons = new ArrayList();
      for (int i = 0; lex != null && i < lex.length && lex[i] != null; i++)
         prons.add(((Pronunciation) lex[i]).getPronunciationString());
      return prons.size() == 0 ? null : (String[]) prons.toArray(new String[prons.size()]);
   } catch (EngineNotFoundException e)
   {
      return null;
   }
}

/**************************************************************************************
 * Given a Lexicon object, add a word and pronunciation to a dictionary
 *
 * @param fileSpecification	the file in which to place the array of Lexicon objects
 * @param lexicon		specifies a Lexicon object to add to the dictionary
 *
 * @return 0 if successful, else error
 *		if fileSpecification is null, will not be written
 *		unless a vocabulary-only word (no pronunciation)
 **************************************************************************************/
public int addPronunciationToDictionary( String fileSpecification, Lexicon lexicon )
   throws EngineNotFoundException
{
   if ( lexicon == null ) return ERROR_INVALID_INPUT_LEXICON;

   String spelledWord = ( (Pronunciation) lexicon).getSpelledWord();
   if ( spelledWord == null )
      return ERROR_INVALID_WORD;

   // Make sure the word isn't just a series of spaces
   int i = 0;
   int len = spelledWord.length();
   // The loop stops at the first character that is neither a space nor a tab. i reaches len only
   // for blank or empty words, which are rejected.
   for ( i = 0; i < len; i++ )
      {
      char c = spelledWord.charAt ( i );
      if ( c != ' ' && c != '\t' )
      	 break;
      }
      
   if ( i >= len )
      return ERROR_INVALID_WORD;
      
   if ( fileSpecification == null )
   {
      // With no file, only type-16 words are accepted, and they go into the in-memory word list.
      // Every other type is rejected. This path returns NO_ERROR at the end.
      if ( ( (Pronunciation) lexicon ).getPhonologyType() == 16 )
      {
         Log.log(this, "Adding " + spelledWord + " to wordlist");
         addWordToVocabulary( spelledWord );
      }else
         return ERROR_INVALID_FILE_SPECIFICATION;
   }else
   {
      int phonologyType = 0;

      // See if we were given a file specification in the pool format

      if ( PoolWriter.isValidFileSpec( fileSpecification ) )
         phonologyType = 16;
      else if ( ECIWriter.isValidFileSpec( fileSpecification ) )
         phonologyType = 32;
      else 
	  {
	     // See if pronunciation type is valid
         phonologyType = ( (Pronunciation) lexicon ).getPhonologyType();
         if ( phonologyType != 16 && phonologyType != 32 )
            return ERROR_INVALID_PRONUNCIATION_TYPE;
	  }

      checkWorker();
      LexiconWorker phonemeWorker = new LexiconWorker( worker, getLocale() );

      Lexicon[] lex = null;
   
      if ( ( (Pronunciation) lexicon ).getPronunciationString() == null )
      {
         // If the lexicon info includes only a word, look up its pronunciations;
         // if none is found, fall back to a sounds-like entry of the word itself.

         lex = getPronunciation( lexicon, phonologyType );
         // A result whose first slot is null holds only the terminator, so it counts as no
         // pronunciation found.
         if ( lex == null || lex[0] == null )
         {
	        lex = new Lexicon[1];
            lex[0] = new Lexicon( spelledWord, spelledWord, 8 );
         }
      }else
      {
         // If the lexicon info includes both a word and pronunciation, we just 
         // convert the pronunciation, if necessary, to the required output type.

         try
         {
            lex = new Lexicon[1];
            lex[0] = lexicon;
            // Sounds-like entries (type 8) are written unchanged. Only real phoneme strings of
            // another type are converted to the file's format.
            if ( ( (Pronunciation) lex[0] ).getPhonologyType() != phonologyType &&
                  ( (Pronunciation) lex[0] ).getPhonologyType() != 8 )
            {
               String phonemeString = phonemeWorker.convert( ( (Pronunciation) lex[0] ).getPronunciationString(), 
                                                          ( (Pronunciation) lex[0] ).getPhonologyType(),
                                                          phonologyType );

               // If conversion yields nothing, the word falls back to a sounds-like entry of its
               // own spelling rather than being written with an empty pronunciation.
               if ( phonemeString == null || phonemeString.length() == 0 )
               {
                  ( (Pronunciation) lex[0] ).setPronunciationString( spelledWord );
                  ( (Pronunciation) lex[0] ).setPhonologyType( 8 );
               }else
               {
                  ( (Pronunciation) lex[0] ).setPronunciationString( phonemeString );
                  ( (Pronunciation) lex[0] ).setPhonologyType( phonologyType );
               }
            }
         }catch( Exception e )
         {
	        throw new EngineNotFoundException( getResourceString("LexiconManager.exceptionGetPhoneme") );
         }
      }

      // Arrays from the two-argument getPronunciation end with a null terminator. Dropping it
      // keeps ph to real entries: {a, b, null} gives num 2. The one-element fallback arrays built
      // above have no terminator and keep num 1.
      int num = lex.length;

      if ( lex[num-1] == null )
         num--;

      Pronunciation[] ph = new Pronunciation[num];

      for ( int i1 = 0; i1 < num; i1++ )
         ph[i1] = new Pronunciation( spelledWord,
                                     ( (Pronunciation) lex[i1] ).getPronunciationString(),
                                     ( (Pronunciation) lex[i1] ).getPhonologyType(),
                                     ( (Pronunciation) lex[i1] ).getPartOfSpeech() );

      if ( phonologyType == 16 )
      {
         PoolWriter pw = new PoolWriter();
         return ((PronunciationWriter) pw).writePronunciationToFile( getLocale(), fileSpecification, ph );
      }else if ( phonologyType == 32 )
      {
         ECIWriter ew = new ECIWriter();
         return ((PronunciationWriter) ew).writePronunciationToFile( getLocale(), fileSpecification, ph );
      }
   }

   return NO_ERROR;
}

   /**********************************************************************************
    * Add a word to the current vocabulary
    *******************************************************************************/
   public boolean addWordToVocabulary( String word )
   {
      // Duplicates are ignored, and the result is always true.
      if ( wordList.indexOf( word ) == -1 )
         wordList.add( word );

      return true;
   }

   /**********************************************************************************
    * Check the active vocabulary against the list of supplied words
    *   
    * @param  inputWords	the words to check
    *		
    * @return the list of words not in the recognition vocabulary
    *******************************************************************************/
   public ArrayList checkVocabulary (ArrayList inputWords)
      throws EngineNotFoundException
   {
      return checkVocabulary (null, inputWords);
   }
   
   /**********************************************************************************
    * Check the active vocabulary against the list of supplied words
    *   
    * @param  project	project whose pool files are also searched, may be null
    * @param  inputWords	the words to check
    *		
    * @return the list of words not in the recognition vocabulary
    *******************************************************************************/
   public ArrayList checkVocabulary (IProject project, ArrayList inputWords)
      throws EngineNotFoundException
   {
      // A null list returns null, and an empty list is returned as it is.
      if (inputWords == null) return null;
      if (inputWords.size() == 0) return inputWords;
	   
      if ( sdkAvailable && checkWorker())
      {
         // Returns null when the engine has no recognition support, while failures throw.
         if (!worker.supportsReco()) return null;
         
         IWorkbench workbench = null;
         Shell shell = null;
         try
         {
            workbench = PlatformUI.getWorkbench();
         }
         catch (Exception e)
         {
            workbench = null;
         }
         if (workbench != null)
         {
            IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
            if (window != null) 
               shell = window.getShell();
            else 
            {
               Display display = Display.getCurrent();
               if (display == null) 
                  display = Display.getDefault();
               if (display == null) 
                  shell = new Shell();
               else 
                  shell = display.getActiveShell();
            }
         }
         try
         {
            worker.recoInitialize();
         }
         catch (Exception e)
         {
            Log.log(this,"Exception caught in checkVocabulary - initializeRecognizer");
            Log.log(this,e.getMessage());
            throw new EngineNotFoundException(getResourceString("LexiconManager.exceptionNoRecoEngine"));
         }
         
         try
         {
            // Words left from an earlier request are removed before the new check starts.
            worker.recoRemoveWords(null);
         }catch (Exception e)
         {
            Log.log(this,"Exception caught in checkVocabulary - removeWords");
            Log.log(this,e.getMessage());
         }
         
         ArrayList returnValue = null;
         if (workbench != null)
         {
            class DoCheckVocab implements IRunnableWithProgress {
               private IProject project;
               private ArrayList inputWords;
               private Shell shell;
               
               public DoCheckVocab(IProject project, ArrayList inputWords, Shell shell) {
                  this.project = project;
                  this.inputWords = inputWords;
                  this.shell = shell;
               }
               
               public void run(IProgressMonitor monitor) {
                  // The runnable is forked onto another thread, so the result comes back through
                  // the returnList field rather than a return value.
                  returnList = doCheckVocabulary(project, inputWords, shell, monitor);
               }
            }
            DoCheckVocab docheck = new DoCheckVocab(project, inputWords, shell);

            try {
                // The first flag forks the work off the UI thread, and the second lets the user
                // cancel. A cancelled check returns an empty list, not null.
                new ProgressMonitorDialog(shell).run(true, true, docheck);
                // returnList is cleared after copying so a later call cannot pick up this result.
                // If the dialog throws, returnValue stays null and the method throws below.
                returnValue = returnList;
                returnList = null;
            } catch (InvocationTargetException e) {
            } catch (InterruptedException e) {
            }
         }
         else
         {
            returnValue = doCheckVocabulary(project, inputWords, null, null);
         }
            
         try
         {
            worker.recoClose();
         }catch (Exception e)
         {
            Log.log(this,"Exception caught in checkVocabulary - resetRecognizer");
            Log.log(this,e.getMessage());
         }
         if (returnValue == null)
         {
            throw new EngineNotFoundException(getResourceString("LexiconManager.exceptionNoRecoEngine"));
         }

         return returnValue;
      }else
      {
         throw new EngineNotFoundException(getResourceString("LexiconManager.exceptionNoRecoEngine"));
      }
   }

/**************************************************************************************
 * Make sure the worker is initialized
 **************************************************************************************/
private boolean checkWorker()
{
   if (worker == null)
      initializeDefaultWorker();
   return worker != null;
}

   /**********************************************************************************
    * Cleanup allocated objects
    *******************************************************************************/
   public void cleanup()
   {
      // May be called more than once. Only the first call on an instance lowers ref, but the
      // locale listener is removed every time.
      if (bCleanup && ref > 0)
      {
         bCleanup = false;
         ref--;
      }
      VoiceToolkitPlugin.removeLocaleListener(this);
	
      // The shared engine process is destroyed only when the last instance is cleaned up and no
      // IDE plugin was found.
      if (ref == 0 && idePlugin == null && 
          engineProcess != null)
      {      
         engineProcess.destroy();
         engineProcess = null;
      }
   }
   
   /**********************************************************************************
    * Use the pronunciation library to compose a pronunciation for the given word
    *
    * @param lex 			a Lexicon object
    *
    * @param outputType		requested phonology type of output
    *				(Lexicon.xxxx). Type may be bitwise or'd.
    *
    * @return a Lexicon object, or null on error
    *		outputType will be that of the Lexicon computer's preferred type
    *******************************************************************************/
   public Lexicon composePronunciation( Lexicon lex, int outputType )
   {
      return composePronunciation(null, lex, outputType);
   }
   
   /**********************************************************************************
    * Use the pronunciation library to compose a pronunciation for the given word
    *
    * @param project
    *
    * @param lex 			a Lexicon object
    *
    * @param outputType		requested phonology type of output
    *				(Lexicon.xxxx). Type may be bitwise or'd.
    *
    * @return a Lexicon object, or null on error
    *		outputType will be that of the Lexicon computer's preferred type
    *******************************************************************************/
   public Lexicon composePronunciation( IProject project, Lexicon lex, int outputType )
   {
      Display display = Display.getCurrent();
      if (display == null) 
         display = Display.getDefault();
      Shell shell;
      if (display == null)
         shell = new Shell();
      else
         shell = display.getActiveShell();
      checkWorker();
      // inCompose stays true while the dialog is open, so getPronunciation calls made from the
      // dialog neither start nor reset the recognizer.
      inCompose = true;
      LexiconDialog dialog = new LexiconDialog(shell, this, 
                                new LexiconWorker( worker, getLocale() ), 
                                listener );
      Lexicon returnValue = dialog.open( project, lex, outputType );
      inCompose = false;
      return returnValue;
   }
   
   
   private ArrayList doCheckVocabulary(IProject project, ArrayList inputWords, Shell shell, IProgressMonitor monitor)
   {
      ArrayList checkedWords = new ArrayList();

      int counter = 0;
      Locale locale = getDefaultLocale();
      boolean isAP = VoiceToolkitPlugin.isLocaleAP(locale);
      
      // don't change values of the following 2 variables without checking the
      // math in any code that uses them
      final int  COUNTER_INCREMENT = 100;            
      final int  MAX_CHECK_VOCABULARY_REQUEST_LIST = 1000;  
      
      int numInputWords = inputWords.size();

      if (monitor != null)
      {
         if (monitor.isCanceled()) {
            return new ArrayList();
         }
         
         // One work unit covers every 100 input words, plus three fixed steps and one more when a
         // project is searched. For 250 words that is 2 + 3 = 5, or 6 with a project.
         int totalWork = (numInputWords/COUNTER_INCREMENT);
         totalWork += 3; // for the getProblemWords and updating checkedWords and getPoolList
         if (project != null)
         {
            totalWork++;  //for checkVocabulary if it is done
         }

         monitor.beginTask(TEXT_CHECK_VOCABULARY, totalWork);
         monitor.subTask(TEXT_BUILD_LIST);
      }
         
      int numWords = 0;
      String phrase = "";
      String[] wordList = new String[MAX_CHECK_VOCABULARY_REQUEST_LIST];

	  for (int i = 0; i <  inputWords.size(); i++) {
         String s =  (String)inputWords.get(i);
         boolean probableMatch = false;

         // Only words missing from the local word list are sent to the engine. In AP locales, a
         // word with a '~' after its first character carries a sounds-like part. It is treated as
         // known unless that part is empty or cannot be converted.
         if (this.wordList.indexOf(s) == -1) {
            // check sounds-like phrase
    		if (isAP && s.indexOf('~') > 0) {
    			String ss = s.substring(s.indexOf('~') + 1);
    			String[] sl = PoolWriter.convertSoundsLike(locale.toString(), ss);
    			if (ss.length() == 0 || sl == null || sl.length == 0)
    			   probableMatch = true;
    		} else
    		   probableMatch = true;
         }
            

         // Progress advances and cancellation is checked once every 100 words, at i = 0, 100, 200
         // and so on.
         if ((i % COUNTER_INCREMENT) == 0)
         {
            if (monitor != null)
            {
               if (monitor.isCanceled()) {
                  return new ArrayList();
               }

               monitor.worked(1);
            }
         }

         if (probableMatch)
         {
            boolean isVocab = false;
            if (monitor != null) { 
               if (monitor.isCanceled()) {
                  return new ArrayList();
               }
               monitor.subTask(TEXT_QUERY_UNKNOWN);
            }
            try {
               isVocab = worker.recoIsWordInVocabulary(s);
            } catch (Exception e) {
               Log.log(this,"Exception caught in checkVocabulary - isWordInVocabulary");
               Log.log(this,e.getMessage());
               // null tells checkVocabulary the engine failed, and it then throws
               // EngineNotFoundException. An empty list instead means cancelled or nothing
               // missing.
               return null;
            }

            if (!isVocab) checkedWords.add(s);
            
            if (monitor != null) {
               if (monitor.isCanceled()) {
                  return new ArrayList();
               }
               monitor.subTask(TEXT_BUILD_LIST);
            }
         }
      }

      if (counter > 0) {
         if (monitor != null) {
            if (monitor.isCanceled()) {
               return new ArrayList();
            }
            monitor.subTask(TEXT_QUERY_UNKNOWN);
         }
         
         String[] problemWords = new String[counter];
         String[] problemWordsTemp = null;

         try {
            problemWordsTemp = worker.recoCheckVocabulary(problemWords);
         } catch (Exception e) {
            Log.log(this,"Exception caught in checkVocabulary");
            Log.log(this,e.getMessage());
            return null;
         }
      
         if (monitor != null) {
            if (monitor.isCanceled()) {
               return new ArrayList();
            }
            monitor.subTask(TEXT_QUERY_UNKNOWN);
         }
         
         if (problemWordsTemp != null && problemWordsTemp.length > 0)
         {
            for (int j = 0; j < problemWordsTemp.length; j++)
               checkedWords.add(problemWordsTemp[j]);
         }

         try {
            worker.recoRemoveWords(null); // Remove the current grammar
         } catch (Exception e) {
            Log.log(this,"Exception caught in checkVocabulary - removeWords");
            Log.log(this,e.getMessage());
            return null;
         }

         if (monitor != null) {
            if (monitor.isCanceled()) {
               return new ArrayList();
            }
            monitor.subTask(TEXT_BUILD_LIST);
         }
      }
      if (monitor != null) {
         if (monitor.isCanceled()) {
            return new ArrayList();
         }
         monitor.worked(1);
      }
         
      
      if (checkedWords.size() > 0)
      {
         if (monitor != null) {
            if (monitor.isCanceled()) {
               return new ArrayList();
            }
            monitor.subTask(TEXT_BUILD_LIST);
         }
      
         for (int i=0; i<checkedWords.size(); i++) 
         {
            // Each missing word is removed from the caller's inputWords list, which is changed in
            // place. Results not in that list are dropped, and i-- revisits the slot the removal
            // shifted.
            int index = inputWords.indexOf(checkedWords.get(i));
            
            // The word in the grammar must exist in the word list else it would be
            // invalid, so only remove it from the word list that is passed in.
            if (index == -1)
               checkedWords.remove(i--);
            else
               inputWords.remove(index);
   
            if ((i % COUNTER_INCREMENT) == 0)
            {
               if ((monitor != null) && (monitor.isCanceled())) {
                  return new ArrayList();
               }
           }
         }

         if (monitor != null) {
            if (monitor.isCanceled()) {
               return new ArrayList();
            }
            monitor.worked(1);
         }
      }
      
      // check to see if project wants to add to the list
      if (project != null && checkedWords.size() > 0) {
         if (monitor != null) {
            if (monitor.isCanceled()) {
               return new ArrayList();
            }
            monitor.subTask(TEXT_SEARCH_POOLS);
         }
      
         // The project's pool files can account for more words. The returned list replaces
         // checkedWords.
         checkedWords = PoolWriter.checkVocabulary(project, checkedWords);
      }
   
      if (monitor != null)
         monitor.done();
      
      return checkedWords;
   }
      
   /**********************************************************************************
    * Write all the pronunciations of the given word array to a pool file
    *
    * @param fileSpecification	the pool file on which to work
    * @param words	an ArrayList of words
    *
    * @return the result of writing the pool file, ERROR_INVALID_WORD if it could
    *		not be written, or ERROR_CANNOT_UPDATE_FILE if cancelled
    *
    *******************************************************************************/
   private int doGeneratePool(IProject project, String fileSpecification, ArrayList words, Shell shell, IProgressMonitor monitor)
   {
      // Returned unchanged when the user cancels at any step.
      int returnCode = LexiconManager.ERROR_CANNOT_UPDATE_FILE;
      Locale locale = getDefaultLocale();
      boolean isAP = VoiceToolkitPlugin.isLocaleAP(locale);

      if (monitor != null)
      {
         if (monitor.isCanceled()) {
            return returnCode;
         }
         // The total work is 1.5 times (words + 2), rounded down. For 10 words that is 18 units.
         monitor.beginTask(TEXT_GENERATE_POOL, ((words.size()+2)*3)/2);
      }

      int numWords = words.size();
      ArrayList listLex = new ArrayList();
      boolean showWarning = false;

      for ( int i = 0; i < numWords; i++ )
      {
         Lexicon[] lex = null;
         
         String word = (String)words.get(i);
         if (monitor != null)
         {
            if (monitor.isCanceled()) {
               return returnCode;
            }
            monitor.subTask(TEXT_QUERY_PRONUNCIATION + " " + word);
            monitor.worked(1);
         }

         String[] sl;
         // AP locales take their entries from the sounds-like conversion, skipping empty strings.
         // Other locales query type-16 pronunciations.
         if (isAP && 
             (sl = PoolWriter.convertToSoundsLike(locale.toString(), word)) != null &&
              sl.length > 0)
         {
            for ( int k = 0; k < sl.length; k++) {
              if (sl[k].length() > 0)
                 listLex.add(new Lexicon(word, sl[k], 8));
            }
         } else {
            Lexicon phonemeObject = new Lexicon(word);
            
            try
            {
               lex = getPronunciation( phonemeObject, 16 );
            }catch( Exception e ) {
               lex = null;
            }
            
            // Words with no pronunciation are still written as bare words, and a warning is shown
            // after the file is written.
            if (lex == null || lex.length == 0)
            {
               showWarning = true;
               listLex.add(phonemeObject);
            } else {
               for ( int k = 0; k < lex.length; k++ )
                  if ( lex[k] != null )
                     listLex.add(lex[k]);
            }
         }
      }

      if (monitor != null)
      {
         if (monitor.isCanceled()) {
            return returnCode;
         }
         monitor.subTask(TEXT_BUILD_LIST);
         monitor.worked(1);
      }
         
      int numLex = listLex.size();
      Lexicon[] finalLexiconList = new Lexicon[numLex];
      for (int i = 0; i < numLex; i++)
         finalLexiconList[i] = (Lexicon)listLex.get(i);


      if (monitor != null)
      {
         if (monitor.isCanceled()) {
            return returnCode;
         }
         monitor.subTask(TEXT_WRITE_POOL_FILE);
         monitor.worked(1);
      }

      PoolWriter pw = new PoolWriter();
      returnCode = ((PronunciationWriter) pw).writePronunciationToFile(getLocale(), fileSpecification, finalLexiconList, 1);

      if (monitor != null)
         monitor.done();

      // A writer result of 256 is reported as ERROR_INVALID_WORD. The missing-pronunciation notice
      // appears only for other results and only when a shell exists to own it. It is opened on the
      // shell's display thread, as this runs on the progress dialog's forked thread.
      if (returnCode == 256)
         returnCode = LexiconManager.ERROR_INVALID_WORD;
      
      else if (showWarning && shell != null)
      {
         shell.getDisplay().syncExec(new Runnable() {
            public void run() {
               MessageBox mb = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK | SWT.PRIMARY_MODAL);
               mb.setText(getResourceString("LexiconManager.generatePoolTitle"));
               String message = getResourceString("LexiconManager.generatePoolMissingPronunciations");
               mb.setMessage(message);
               mb.open();
            }
         });
      }      
      
      return returnCode;
   }
   
   /**
    * finalize
    *
    * @exception java.lang.Throwable
    */
   protected void finalize() throws Throwable {
      super.finalize();

      // make sure we cleanup
      cleanup();
   }

   /**********************************************************************************
    * Write all the pronunciations of the given word list to a pool file
    *
    * @param fileSpecification	the pool file on which to work
    * @param wordList	a list of words
    *
    * @return the result of writing the pool file, or an error code
    *
    *******************************************************************************/
   public int generatePool( String fileSpecification, ArrayList wordList )
   {
      return generatePool(null, fileSpecification, wordList);
   }
   
   /**********************************************************************************
    * Write all the pronunciations of the given word list to a pool file
    *
    * @param fileSpecification	the pool file on which to work, chosen by the user if null
    * @param wordList	a list of words
    *
    * @return the result of writing the pool file, or an error code
    *
    *******************************************************************************/
   public int generatePool( IProject project, String fileSpecification, ArrayList wordList )
   {
      IWorkbench workbench = null;
      Shell shell = null;
      try
      {
         workbench = PlatformUI.getWorkbench();
      }
      catch (Exception e)
      {
         workbench = null;
      }
      if (workbench != null)
      {
         IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
         if (window != null) 
            shell = window.getShell();
         else 
         {
            Display display = Display.getCurrent();
            if (display == null) 
               display = Display.getDefault();
            if (display == null) 
               shell = new Shell();
            else 
               shell = display.getActiveShell();
         }
      }

      if (fileSpecification == null)
      {
         if (workbench != null)
         {
            // Only pool files with these extensions are offered when the user picks the target.
            String[] extensions = { "*.pbs", "*.pbsp" };
            String title = null;
            try { title = getResourceString("LexiconManager.choosePoolFileTitle"); } catch (Exception e) {}
            ToolsGotoResourceDialog dialog = new ToolsGotoResourceDialog(shell, 
                                                                         extensions, 
                                                                         title,
                                                                         project);
            dialog.open();
            
            if (dialog.getReturnCode() == Window.OK) {
               IResource resource = dialog.getSelection();
               if (resource != null) fileSpecification = resource.getLocation().toOSString();
            }
         }
         
         // No file given and none chosen, including when there is no workbench to show the dialog.
         if (fileSpecification == null) return ERROR_INVALID_FILE_SPECIFICATION;
      }
      if ( wordList == null )
         return ERROR_INVALID_WORD;
      
      int returnCode = LexiconManager.ERROR_CANNOT_UPDATE_FILE;

      // gotRecorder stays true while doGeneratePool runs. Each per-word getPronunciation call then
      // reuses this one recognizer instead of starting and resetting it for every word. It is
      // closed again after the pool is written.
      gotRecorder = false;
      
      if (checkWorker()) {
         if ( worker.supportsRecoPronunciations() )
         {
            LexiconWorker workerLex = new LexiconWorker( worker, getLocale() );
         
            if ( workerLex != null )
               if ( workerLex.initializeRecognizer() )
                  gotRecorder = true;
         }
      }
      
      if (workbench != null)
      {
         class DoGenerate implements IRunnableWithProgress {
            private IProject project;
            private String fileSpecification;
            private ArrayList wordList;
            private Shell shell;

            public DoGenerate(IProject project, String fileSpecification, ArrayList wordList, Shell shell) {
               this.project = project;
               this.fileSpecification = fileSpecification;
               this.wordList = wordList;
               this.shell = shell;
            }
            public void run(IProgressMonitor monitor) {
               LexiconManager.this.returnCode = doGeneratePool(project, fileSpecification, wordList, shell, monitor);
            }
         }
         DoGenerate doGenerate = new DoGenerate(project, fileSpecification, wordList, shell);
         
         try {
            // The worker thread writes the returnCode field, and it is copied out here. If the
            // dialog throws, the local stays ERROR_CANNOT_UPDATE_FILE.
            new ProgressMonitorDialog(shell).run(true, true, doGenerate);
            returnCode = LexiconManager.this.returnCode;
         } catch (InvocationTargetException e) {
         } catch (InterruptedException e) {
         }
      }
      else
      {
         returnCode = doGeneratePool(project, fileSpecification, wordList, null, null);
      }
      
      // Closes the recognizer opened above for this pool run.
      if (gotRecorder) {
	      worker.recoClose();
	      gotRecorder = false;
      }

      return returnCode;
   }

/**********************************************************************************
 * Get the audio data from the given text
 *
 * @param  text 	String to render
 * 
 * @returns LexiconAudio	audio data (sound) and its format
 *
 * NOTE: this is a convenience method which defaults to 8kHz, 16-bit, mono, 
 * little-endian, signed PCM
 *
 **********************************************************************************/
public LexiconAudio getAudioFromText(String text)
throws EngineNotFoundException
{
	AudioFormat format = getAudioFormat();
	return new LexiconAudio(getAudioFromText( text,  format.getSampleRate(), format.getSampleSizeInBits(), format.getChannels(), 
	                         format.isBigEndian(), true /*signed*/), format);
}

/**********************************************************************************
* Get the audio data from the given text
 *
 * @param  ssml 	String to render
 * @param  sampleRate	sample rate of sound to generate
 * @param  sampleSize	sample size of sound to generate
 * @param  channels	number of channels in sound to generate
 * @param  bigEndian	whether to generate bigEndian or littleEndian sound
 * @param  signed	whether to generate signed or unsigned sound
 * 
 * @returns byte[]	audio data (sound)
*
**********************************************************************************/
public byte[] getAudioFromText(String ssml, float sampleRate, int sampleSize, int channels, boolean bigEndian, boolean signed)
throws EngineNotFoundException
{
   byte[] returnValue = null;
   
   String message = getResourceString("LexiconManager.exceptionNoTTSEngine");         
   
   if (sdkAvailable && checkWorker())
   {
      // Japanese locales add an extra resource message to the text of the thrown exception.
      if ( VoiceToolkitPlugin.isLocaleJapanese( getLocale()) )
       	 message = message + getResourceString("LexiconManager.exceptionOutloud");

      try
      {
         worker.synthInitialize();
         
         boolean available = worker.synthIsAvailable();
         
         if (!available)
         {
            throw new EngineNotFoundException(message);
         }
         
      }
      catch (Exception e)
      {
         throw new EngineNotFoundException(message);
      }
   
      try {
         // A failure during synthesis is not reported, and the method then returns null.
         returnValue = worker.synthGetAudioFromText(ssml, sampleRate, sampleSize, channels, bigEndian, signed);
      } catch (Exception e) {}
   }else
   {
      throw new EngineNotFoundException(message);
   }
   
   return (returnValue);
}

public static Locale getDefaultLocale() {
   if (idePlugin == null)
      idePlugin = VoiceToolkitPlugin.getDefault();
   if (idePlugin != null) {
      try {
         String temp = idePlugin.getCurrentLocale();
         if (temp != null && temp.length() >= 5) {
            // The first two and the fourth and fifth characters become language and country, so
            // "ja-JP" and "ja_JP" both give ja_JP. Strings shorter than five characters leave the
            // current locale unchanged.
            temp = temp.substring(0,2) + "_" + temp.substring(3,5);
            setDefaultLocale(new Locale(temp.substring(0,2), temp.substring(3,5)));
         }
      } catch (Exception e) {
         // Any failure while reading the IDE locale resets the shared locale to en_US.
         setDefaultLocale(new Locale("en", "US"));
      }
   }
   return defaultLocale;
}
//------------------------------------------------------------------------------
/**
 * Get the locale that is used to initialize this manager.
 */
//------------------------------------------------------------------------------
public Locale getLocale() {
   return defaultLocale;
}

/**********************************************************************************
 * Get the pronunciation string of the given word for the given phoneme scheme
 *
 * @param lex 	a Lexicon object, which here contains only a word
 *
 * @param outputType		requested phonology type of output
 *				(Lexicon.xxxx). Type may be bitwise or'd.
 *
 * @return An array of Lexicon objects, each containing
 *		word and pronunciation data. The last member of this array is NULL.
 *              A null return value indicates no matches were found.
 *		outputType will be that of the Lexicon computer's preferred type
 *******************************************************************************/
public Lexicon[] getPronunciation( Lexicon lex, int outputType )
   throws EngineNotFoundException
{
   // A zero outputType or an empty word returns null, meaning no matches.
   if ( lex == null || outputType == 0 )
      return null;

   String word = ( (Pronunciation) lex ).getSpelledWord();
   
   if (word == null || word.length() == 0 )
      return null;

   Log.log( this, "Pronunciation requested for: " + word + " (" + outputType + ")");

   Lexicon[] ret = null;

   int desiredLanguage = 0;

   // Get a quick "yes" for outputs that are currently supported:

   if ( ( outputType & 1 ) != 0 )
      desiredLanguage = 1;
   else if ( ( outputType & 16 ) != 0 )
      desiredLanguage = 16;
   else if ( ( outputType & 32 ) != 0 )
      desiredLanguage = 32;
   else if ( ( outputType & 8 ) != 0 )
   {
       String[] sl = null;
       if (VoiceToolkitPlugin.isLocaleAP(getLocale()))
          sl = PoolWriter.convertToSoundsLike(getLocale().toString(), word);
       else
       {
          sl = new String[1];
          sl[0] = word;
       }
           
       if (sl != null && sl.length > 0)
       {
          // The extra slot holds the null terminator that callers of this overload expect.
          ret = new Lexicon[sl.length+1];
          for (int i = 0; i < sl.length; i++)
             ret[i] = new Lexicon( word, sl[i], 8 );

          // null terminator item
          ret[sl.length] = null;
       }
       return ret;
   } else
   { // bail and report error
      return ret;
   }

   // Now, determine the source phonology of the input, if it has one

   int sourceLanguage = 0;
   int tempType       = ( (Pronunciation) lex ).getPhonologyType();

   if ( ( tempType & 1 ) != 0 )
      sourceLanguage = 1;
   else if ( ( tempType & 16 ) != 0 )
      sourceLanguage = 16;
   else if ( ( tempType & 32 ) != 0 )
      sourceLanguage = 32;

   checkWorker();
   try
   {
      LexiconWorker phonemeWorker = new LexiconWorker( worker, getLocale() );

      if ( sourceLanguage != 0 )
      {
         ret = new Lexicon[2];
         ret[0] = new Lexicon( word );
         String str = ( (Pronunciation) lex ).getPronunciationString();
	     if (str != null) {
            ( (Pronunciation) ret[0] ).setPronunciationString( str );
               ( (Pronunciation) ret[0] ).setPhonologyType( sourceLanguage );
		 }
         ( (Pronunciation) ret[0] ).setPronunciationString( 
            phonemeWorker.convertPhonology( ret[0], desiredLanguage ) );

         ( (Pronunciation) ret[0] ).setPhonologyType( desiredLanguage );
         ret[1] = null;
      }else
      {
         // Type-32 output comes directly from the engine's SPR phoneme for the word.
         if ( desiredLanguage == 32 )
         {
            String ec = phonemeWorker.getSPRPhoneme( word );
            if ( ec != null )
            {
               ret = new Lexicon[2];
               ret[0] = new Lexicon( word, ec, desiredLanguage );
               ret[1] = null;
            }
         }

         if ( desiredLanguage == 16 )
         {
		    String[] strArray = null;

		    // Query the engine only if a recognizer is available
		    if ( worker.supportsRecoPronunciations() )
		    {
               // The recognizer is started here only when neither generatePool (gotRecorder) nor
               // an open dialog (inCompose) already holds it. It is reset afterwards only in that
               // case, so a session owned by the caller stays open between words.
               if ( gotRecorder || inCompose || phonemeWorker.initializeRecognizer()) 
               {
                  strArray = phonemeWorker.getRecoPronunciations( word, true );
                  if ( !gotRecorder && !inCompose )
                     phonemeWorker.resetRecognizer();
               }
		    }

		    if ( strArray != null )
		    {
               int numStrings = strArray.length;
               ret = new Lexicon[numStrings+1];
               for ( int i = 0; i < numStrings; i++ )
                  ret[i] = new Lexicon( word, strArray[i], desiredLanguage );
               ret[numStrings] = null;
            }
         }

         // If no engine lookup gave a result, the bare word is converted to the desired type.
         if ( ret == null )
         {
            ret = new Lexicon[2];
            ret[0] = new Lexicon( word );
            ( (Pronunciation) ret[0] ).setPronunciationString( 
               phonemeWorker.convertPhonology( ret[0], desiredLanguage ) );
            ( (Pronunciation) ret[0] ).setPhonologyType( desiredLanguage );
            ret[1] = null;
         }
      }


   }catch( Exception e )
   {
	  throw new EngineNotFoundException( getResourceString("LexiconManager.exceptionGetPhoneme") );
   }

   return ret;
}

/**********************************************************************************
 * Get the pronunciation of the given word for the given phoneme scheme
 *
 * @param project
 * 
 * @param lex 	a Lexicon object, which here contains only a word
 *
 * @param outputType		requested phonology type of output
 *				(Lexicon.xxxx). Type may be bitwise or'd.
 *
 * @return An array of Lexicon objects, each containing word and pronunciation data.
 *              A null return value indicates no matches were found.
 *
 *******************************************************************************/
public Lexicon[] getPronunciation( IProject project, boolean soundLikeOnly, Lexicon lex, int outputType )
   throws EngineNotFoundException
{
   Lexicon[] ret = null;

   // Project files are consulted only for a lexicon with no phonology type yet.
   if (project != null && ((Pronunciation) lex).getPhonologyType() == 0)
   {
      if ( lex == null || outputType == 0 )
         return ret;
   
      // Call PoolWriter or ECIWriter's installed objects to 
      // determine what pronunciations exist in the pool file
   
      String word;

      String[] strArray;

     if ( ( outputType & 16 ) != 0 )
     {
        word = ( (Pronunciation) lex ).getSpelledWord();
      
        if (word == null || word.length() == 0 )
          return null;
        strArray = PoolWriter.getPronunciations(getDefaultLocale(), project, word);

        if ( strArray != null )
        {
           int numStrings = strArray.length;
           // Unlike the two-argument overload, this array has no trailing null.
           ret = new Lexicon[numStrings];
           for ( int i = 0; i < numStrings; i++ )
            ret[i] = new Lexicon( word, strArray[i], 16 );
        }
      }
      else if ( ( outputType & 32 ) != 0 )
      {
        word = ( (Pronunciation) lex ).getSpelledWord();
      
        if ( word == null )
          return ret;
      
        int posOfSpeech[] = new int[1];
        int fileType[] = new int[1];
        String[] spca = new String[1];
      
        // The ECI lookup fills the one-element arrays as out-parameters, and a null spca[0] means
        // no entry.
        ECIWriter.getPronunciation( getDefaultLocale(), project, word, spca, fileType, posOfSpeech );
      
        if ( spca[0] != null )
        {
           ret = new Lexicon[1];
           ret[0] = new Lexicon(word, spca[0], fileType[0], posOfSpeech[0]);
        }
      }
   }

   // soundLikeOnly stops the fallback to the engine, so only project files are searched.
   if ( ret == null && !soundLikeOnly)
      ret = getPronunciation(lex, outputType);

   return ret;
}

   /**
    * When the bundle cannot load, the result is "!!key!!". The bundle stays null, so loading is
    * retried on the next call. A key missing from a loaded bundle returns the key itself.
    */
   public static String getResourceString(String key) {
      if (fgResourceBundle == null) {
         try {
            fgResourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.lexicon.LexiconManagerResources");
         } catch (MissingResourceException x) {
            Log.log(lexiconManagerClass == null ?
                    (lexiconManagerClass = classForName("com.ibm.voicetools.lexicon.LexiconManager")) :
                    (lexiconManagerClass),"Couldn't load resource bundle for LexiconManager");
            fgResourceBundle = null;
            return "!!" + key + "!!";
         }
      }
      try {
         return (fgResourceBundle.getString(key));
      } catch (MissingResourceException e) {
         return (key);
      } catch (NullPointerException e) {
         return ("!" + key + "!");
      }
   }
   
/**************************************************************************************
 * Create a default worker (assumes locale already set)
 **************************************************************************************/
private void initializeDefaultWorker()
{
   if (worker != null)
      resetWorker(worker);
   
   // Any existing worker's engines are closed before the replacement is built. initializeWorker
   // also sets the shared default locale.
   worker = initializeWorker(getDefaultLocale());
}

/**************************************************************************************
 * Initialize the engines of a specified worker
 **************************************************************************************/
private void initializeEngines(EngineInterface engineWorker)
{
   Log.log(this, "Initializing engines for locale: " + getLocale());
   try {
      // Failures are only logged, so a worker is still returned even when its engines did not
      // start.
      engineWorker.initializeEngines(getLocale(), false);
      if (engineWorker.supportsTTS())
         engineWorker.synthInitialize();
   } catch (Exception e) {
      Log.log(this, "Failed to initialize engines for locale " + getLocale());
   }
}

/**************************************************************************************
 * Create a specified worker
 **************************************************************************************/
private EngineInterface initializeWorker(Locale currentLocale)
{
   // If no engine exists for the nature, the default engine is used instead. A null result leaves
   // the manager without a worker.
   Object engine = EnginesPlugin.getDefault().getEngineImplementation(nature);   
   if (engine == null && nature != null) {
      Log.log(this, "Failed to load engine worker for nature: " + nature);
      engine = EnginesPlugin.getDefault().getEngineImplementation((String) null);
   }
   defaultLocale = currentLocale;
   if (engine != null && engine instanceof com.ibm.voicetools.engines.EngineInterface ) {
      EngineInterface engineInterface = (EngineInterface)engine;
	   initializeEngines(engineInterface);
      return engineInterface;
   }
   return null;
}

   protected boolean isSDKAvailable() {
      return sdkAvailable;
   }
   /**********************************************************************************
    * Check to see if this word exists in the "active vocabulary"
    *            
    * @param word the word to check        
    *           		
    * @return true if it is, false otherwise
    *******************************************************************************/
   public boolean isWordInVocabulary(String word)
   {
      return isWordInVocabulary(null, word);
   }
   
   /**********************************************************************************
    * Check to see if this word exists in the "active vocabulary"
    *            
    * @param word the word to check        
    *           		
    * @return true if it is, false otherwise
    *******************************************************************************/
   public boolean isWordInVocabulary(IProject project, String word)
   {
      Log.log(this, "Query to see if " + word + " is in the active vocabulary");

      // The local word list is checked first, then the engine, then the project pools. Without a
      // project, the engine's answer alone decides.
      if (wordList.indexOf(word) != -1) return true;
      
      if (sdkAvailable && checkWorker())
      {
         try
         {
            if (worker.recoIsWordInVocabulary(word))
               return true;
         }
         catch (Exception e)
         {
            Log.log(this,"Exception getting problem words");
            Log.log(this,e.getMessage());
         }
      }
         
      ArrayList inputWords = new ArrayList();
      inputWords.add(word);
      if (project != null) inputWords = PoolWriter.checkVocabulary(project, inputWords);
      
      // True only if the project check removed the single word.
      return inputWords.size() == 0;
   }

   //------------------------------------------------------------------------------
   /**
    * @param locale java.util.Locale
    */
   //------------------------------------------------------------------------------
   public void localeChanged(Locale locale) {
      setDefaultLocale(locale);
      for (int i = 0; i < localeListeners.size(); i++)
         ((EngineLocaleListener) localeListeners.get(i)).localeChanged(locale);
   }

   static Class lexiconManagerClass;

   public static void main( String[] args )
   {
      Lexicon word = new Lexicon( "This is a test" );

      // 8209 has bits 1 and 16 set.
      Pronunciation result = (Pronunciation) new LexiconManager().composePronunciation( word, 8209 );
      if ( result != null )
      {
         Log.log(lexiconManagerClass == null ?
                 (lexiconManagerClass = classForName("com.ibm.voicetools.lexicon.LexiconManager")) :
                 (lexiconManagerClass),"---> Output from Lexicon dialog:");
         Log.log(lexiconManagerClass == null ?
                 (lexiconManagerClass = classForName("com.ibm.voicetools.lexicon.LexiconManager")) :
                 (lexiconManagerClass),"Word: " + result.getSpelledWord());
         Log.log(lexiconManagerClass == null ?
                 (lexiconManagerClass = classForName("com.ibm.voicetools.lexicon.LexiconManager")) :
                 (lexiconManagerClass),"Lexicon: " + result.getPronunciationString());
         Log.log(lexiconManagerClass == null ?
                 (lexiconManagerClass = classForName("com.ibm.voicetools.lexicon.LexiconManager")) :
                 (lexiconManagerClass),"Type: " + result.getPhonologyType());
      }

      Log.log(lexiconManagerClass == null ?
              (lexiconManagerClass = classForName("com.ibm.voicetools.lexicon.LexiconManager")) :
              (lexiconManagerClass),"Done");
      // Exits the VM, so this entry point is only for running outside the workbench.
      System.exit( 0 );
   }

   /**********************************************************************************
    * Play a pronunciation using a TTS engine
    *
    * @param l 		a Lexicon object containing a pronunciation string to be spoken
    *******************************************************************************/
   public void playPronunciation(Lexicon l)
   throws EngineNotFoundException
   {
      if (l == null) return;
      
      String message = getResourceString("LexiconManager.exceptionNoTTSEngine");         
        
      if (sdkAvailable && checkWorker())
      {
         if ( VoiceToolkitPlugin.isLocaleJapanese( getLocale()) )
         	message = message + getResourceString("LexiconManager.exceptionOutloud");
      
         try
         {
            worker.synthInitialize();
            
            boolean available = worker.synthIsAvailable();
            
            if (!available)
            {
               throw new EngineNotFoundException(message);
            }
   
            String pronString;
            String word = ( (Pronunciation) l).getSpelledWord();
            int phonologyType = ( (Pronunciation) l).getPhonologyType();
      	    // Type 0 speaks the spelled word, and type 8 speaks the sounds-like text as plain
      	    // text. Any other type is converted to type 32 and spoken with saySPR.
      	    if (phonologyType == 0)
              worker.synthSayText(word);
            else if (phonologyType == 8)
      	      worker.synthSayText(((Pronunciation) l).getPronunciationString());
      	    else {
               LexiconWorker phonemeWorker = new LexiconWorker( worker, getLocale() );
               pronString = phonemeWorker.convertPhonology(l, 32);
               pronString = pronString.trim();
               if (pronString == null || pronString.length() == 0)
               {
                  message = getResourceString("LexiconManager.exceptionNoPronunciation");
                  throw new EngineNotFoundException(message);
               }
               phonemeWorker.saySPR(pronString);
      	    }
         }
         catch (Exception e)
         {
	        // Every failure, including the missing-pronunciation case, is rethrown with the
	        // current message.
	        throw new EngineNotFoundException(message);
         }
      }else
      {
         throw new EngineNotFoundException(message);
      }
   }
/**********************************************************************************
 * Play a pronunciation using a TTS engine
 *
 * @param project project to check pronunciations of
 * @param l 		a Lexicon object containing a pronunciation string to be spoken
 *******************************************************************************/
public void playPronunciation(IProject project, Lexicon l)
throws EngineNotFoundException
{
  if (l == null) return;

  if (project != null && ((Pronunciation) l).getPhonologyType() == 0)
  {      
     ( (Pronunciation) l).getSpelledWord();
     Lexicon pronunciations[] = null;
     
     try {
        // Asks for type 32 from the project only. When found, the first entry replaces the lexicon
        // to be spoken.
        pronunciations = getPronunciation(project, true, l, 32);  
        if (pronunciations != null) l = pronunciations[0];
     } catch (Exception e) {}
  }
  
  playPronunciation(l);
}

   /**********************************************************************************
    * Remove a word from the current vocabulary
    *******************************************************************************/
   public boolean removeWordFromVocabulary( String word )
   {
      int index = wordList.indexOf( word );

      if (index != -1)
         wordList.remove( index );

      // False when the word was not in the list.
      return index != -1;
   }

public static void resetDefaultWorker()
{
}

   /**********************************************************************************
    * Reset the "active vocabulary" to "empty"
    *******************************************************************************/
   public void resetVocabulary ()
   {
      Log.log( this, "Reset vocabulary" );
      wordList.clear();

      if (sdkAvailable && checkWorker())
      {
         try
         {
            worker.recoRemoveWords(null);
         }catch (Exception e) {}
      }
   }

public static void resetWorker(EngineInterface worker) 
{ 
   if (worker != null) worker.closeEngines(); 
}

   public static void setCursor(Shell shell, Cursor cursor)
   {
      if (shell != null) shell.setCursor(cursor);
      
      
      try {
         IWorkbench wb = PlatformUI.getWorkbench();
         if (wb != null) {
            // Update the cursor
            IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
            if (window != null) {
               Shell lshell = window.getShell();
               if (lshell != null)
                  lshell.setCursor(cursor);
            }
         }
      } catch (Exception e) {}
   }
   
   /**********************************************************************************
    * Set the default locale for all instances of the class, 
    * en_US is also the default if all else fails
    *
    * @locale the locale
    *******************************************************************************/
   public static void setDefaultLocale(Locale locale)
   {
      if (defaultLocale != locale)
      {
         // Locales are compared by their string form, so an equal Locale object does not replace
         // the current one. A null locale always becomes en_US. The field is static, so this
         // changes the locale for every instance.
         if (defaultLocale == null || locale == null || locale.toString().compareTo(defaultLocale.toString()) != 0) {
            if (locale == null)
               defaultLocale = new Locale("en", "US");
            else
               defaultLocale = locale;
         }
      }
   }

   public void setLexiconListener(PronunciationListener listener)
   {
      this.listener = listener;
   }
   
   public static void setWaitCursor(Shell shell, boolean isWaitCursor)
   {
      Display display = shell != null ? shell.getDisplay() : Display.getCurrent();
      if (display != null)
         setCursor(shell, isWaitCursor ? display.getSystemCursor(SWT.CURSOR_WAIT) : null);
   }

   public static boolean shouldReopenDialog() {
      return LexiconDialog.shouldReopenDialog();
   }
   
   public EngineGrammarTestInterface testGrammars(String[] testData,
                                                  EngineGrammarTestListener listener) 
      throws EngineNotFoundException
   {
      if (!sdkAvailable || !checkWorker()) {
         String message = getResourceString("LexiconManager.exceptionNoRecoEngine");         
         throw new EngineNotFoundException(message);
      } else if (worker.supportsGrammarTesting()) {
         try {
            return worker.recoTestGrammars(testData, listener);
         } catch (Exception e) {
            Log.log(this, "Exception in TestGrammars");
            Log.log(this, e);
         }
      }
      // Also null when the engine does not support grammar testing or the test threw.
      return null;
   }

   static Class classForName(String name)
   {
      try {
         // A missing class becomes an Error, so callers need no checked-exception handling.
         return Class.forName(name);
      }catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
