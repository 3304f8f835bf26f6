package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.DTSimPlugInSupport;
import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.Queue;
import com.ibm.telephony.directtalk.RecoAsynchPlugIn;
import com.ibm.telephony.directtalk.RecoParameters;
import com.ibm.telephony.directtalk.ToolkitDialpad;
import com.ibm.telephony.directtalk.ToolkitLogger;
import com.ibm.telephony.directtalk.TxRxMessage;
import com.ibm.telephony.directtalk.dtsim.DTSimPIEvent;
import com.ibm.voicetools.grammar.testtool.JGramTest;
import com.ibm.vxi.srvc.GrammarException;
import com.ibm.vxi.srvc.GrammarFormatException;
import com.ibm.wvr.vxml2.DTFSG;
import com.ibm.wvr.vxml2.DTGrammar;
import com.ibm.wvr.vxml2.DTGrammarCache;
import com.ibm.wvr.vxml2.DTGrammarHandler;
import com.ibm.wvr.vxml2.DTGrammarID;
import com.ibm.wvr.vxml2.DTGrammarItem;
import com.ibm.wvr.vxml2.FakeURLStreamHandler;
import com.ibm.wvr.vxml2.PlugInEventData;
import com.ibm.wvr.vxml2.PlugInEvents;
import com.ibm.wvr.vxml2.VXML2RecoPlugIn;
import com.ibm.wvr.vxml2.VXML2RecoResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

/**
 * Text based recognition plug-in that answers from a response file and tests
 * the utterances against the active FSG grammars.
 */

public class SRTextPlugIn extends RecoAsynchPlugIn implements VXML2RecoPlugIn, PlugInEvents, SRListener 
{
	/**
	 * Holds one TxRxMessage per response-file line, indexed by vxmlPromptID.
	 */
	protected Vector loadedPrompts = new Vector();
	protected boolean voiceDetected;
	protected boolean initialSilenceExceeded;
	protected boolean interruptVoiceOnBeginUtterance = false;	 // if a beginning New Utterance should cause a VOICE_DETECTED interrupt
	/**
	 * The log directory comes from the log.directory property. Without it, dtj_logs is resolved
	 * against the working directory.
	 */
	protected static File logDir = new File(System.getProperty("log.directory", "dtj_logs"));
	protected static File logFile = new File(logDir, "dtsimsmapi.err");
	protected boolean allResults = false;
	protected TxRxMessage vxmlResultsMsg = null;
	protected DTGrammarHandler vxml2GrammarHandler;
	static  DTGrammarCache vxml2GrammarCache;
	private static boolean vxml2GrammarCacheCreated = false;
	protected static String dtjhome = System.getProperty("dtj.home");
	String vxml2GrammarRootDir = "";
	String vxml2PrecompiledGrammars = "";
	String recoLang = "en_us";
	String ttsLang = "en_us";
	// The plug-in event queue
	Queue queue = new Queue();
	/**
	 * Index of the next prompt to answer with; it is shared by all instances.
	 */
	protected static int vxmlPromptID = 0;


  /**
	 * Initializes the technology and creates the log directory.
	 */
	public void initTechnology(String params) throws PlugInException 
	{
		if (isTracing())
      traceEntry(0, "initTechnology");

		// Create the log directory
		logDir.mkdirs();
		if (isTracing())
      traceExit(0, "initTechnology");
	}

  /**
	 * Initializes a session: creates the grammar handler and loads the response file.
	 */
	public synchronized void initSession(String params) throws PlugInException 
  {
		

		// vxmlPromptID is static, so it is shared by every instance. Resetting it and clearing the
		// list makes each session replay the response file from its first line.
		vxmlPromptID = 0;
	    loadedPrompts.removeAllElements();

	   	try
		{	  	
	   		// A failure here is printed and the session start fails with a PlugInException.
	   		vxml2GrammarHandler = getGrammarHandler();
	    }
	   	catch(Exception e)
		{
	   		System.out.println ("Grammar Handler cannot be created");
	   		throw new PlugInException(102, e.getMessage());
		}

	    //load the response file
	    vxmlResultsMsg = new TxRxMessage();

	    // promptFile under dtj.home only names the response file on its first line. A missing file
	    // or an empty first line leaves no prompts loaded.
	    File file = new File( dtjhome + "/promptFile" );
	    if(file.exists())
	    { 	
	    	try
	    	{	   		
		    	BufferedReader br = new BufferedReader(
		    			new FileReader(dtjhome + "/promptFile" ));
		    	
		    	String respfilename= br.readLine();
		    	br.close();
		    	if (respfilename!= null && !respfilename.equals(""))
		    	{	
		    		if (!loadResposeFile(respfilename,vxmlResultsMsg))
		    		{
		    			System.out.println ("File cannot be loaded, cannot continue");
		    		}
		    	}
	    	}
		  	catch(Exception ex)
		  	{
		  		ex.printStackTrace(); 
		  	}
	    }  	
		
		if (isTracing())
      traceExit(0, "initSession");
	}

 
  /**
	 * Closes the session.
	 */
	public synchronized void closeSession() 
  {		
		ToolkitDialpad.sendMessage("closeSession");
		if (isTracing())
      traceEntry(0, "closeSession");

		if (isTracing())
      traceExit(0, "closeSession");
	}
	


	public void startBeforePlay(RecoParameters r) throws PlugInException  {

	}

	public void startAfterPlay(RecoParameters r) throws PlugInException {

	}
	
	public InputReturnData getResult() throws PlugInException {

		return null;
	}
	
	public void stop() {
	}

  /**
	 * This method is used to return the capabilities of the PlugIn.
	 * @return the sum of the capability codes that epitomize its behavior
	 */
	public int getCaps() {
		return 13;
	}


  /**
	 * Receives the notification that a phrase has started.
	 * @param e the SRListener event
	 */
	public void phraseStart(SREvent e) {
		queue.add(new PlugInEventData(0));
		if (isTracing())
    traceInfo(0, "phraseStart");	
	}


  /**
	 * Receives the notification that a phrase has finished.
	 * @param e the SRListener event
	 */
	public void phraseFinish(SREvent e) {
		if (isTracing())
		    traceInfo(0, "phraseFinish");	
		// voiceDetected is set before event 4 is posted and before the finish event is queued.
		beginUtterance(e);
		((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 4));
	
		queue.add(new PlugInEventData(1));
		
	}


  /**
	 * Receives a RecognizerEvent for an UtteranceEvent.
	 * @param e the SRListener event
	 */
	public synchronized void beginUtterance(SREvent e) {
		if (isTracing())
      traceInfo(0, "beginUtterance");
		// Voice counts only while the initial silence has not been exceeded. The interrupt is
		// posted only when interruptVoiceOnBeginUtterance is true, and it is false by default.
		if (!initialSilenceExceeded) {
			voiceDetected = true;
    	if (interruptVoiceOnBeginUtterance)
    	  ((DTSimPlugInSupport)support).postPIEvent(new DTSimPIEvent(this, 3)); 
		}
	}

  /**
	 * This method is used to compile a grammar.
	 * @param g
	 * @exception GrammarException
	 */
	public DTGrammarID vxml2CompileGrammar(DTGrammar g) throws PlugInException, GrammarException
	{
		String grammarName = g.parms;
		String contentType = g.type;
		int grammarType = g.gramType;
		HashMap hmap = null;

		URL url = null;
		String protocol = null;
		
		if (isTracing())
			traceEntry(0, ">>vxml2CompileGrammar");

		// Validate the URL
		try
		{
		  
      // An x-ibmfsg URI is taken as an absolute URL. Every other type is resolved against the
      // document base.
      if (contentType != "application/x-ibmfsg")
			  url = FakeURLStreamHandler.makeURL(g.base, g.uri);
			else
			{
			  //URI is the actual URL
			  url = new URL(g.uri);
			}
			url.toExternalForm();
			protocol = url.getProtocol();
		}
	  catch (MalformedURLException  e)
		{
			if (isTracing())
				traceInfo(0, "Illegal URI: base=" + g.base + " uri=" + g.uri);
			throw new GrammarException("error.badfetch: MalformedURLException: base=" + g.base + " " +
			  "uri=" + g.uri);
		}

		// A parms string is accepted only for SRGS grammars of speech type (gramType 2), and only
		// in the form embeddedName='name'; an n-gram grammar's leftContext='...' is checked below.
		if (grammarName != null && grammarName.length() > 0 && contentType != "application/x-ibm-ngram")
		{
			//
			// We've got a grammar name, must be embeddedName=
			//
			// We check for supported formats.
			//
			if ((contentType == "application/srgs+xml") ||
				(contentType == "application/srgs"))
			{
				if (grammarType != 2)
				{
					if (isTracing())
						traceInfo(0, grammarName + " not supported for non-speech grammar");
					throw new GrammarException("error.badfetch: parms: "+grammarName+" not supported" +
						" for non-speech grammar");
				}
				
				String lc = grammarName.toLowerCase();
				// The prefix is matched without regard to case, but the name keeps its original
				// case. For example, "EmbeddedName='main'" yields "main".
				if (lc.startsWith("embeddedname="))
				{
					grammarName = grammarName.substring("embeddedname=".length());
					
					// We expect the quotes too & remove them
					if ((grammarName.charAt(0) == '\'') &&
						(grammarName.charAt((grammarName.length())-1) == '\''))
					{
						// unquote
						grammarName = grammarName.substring(1, grammarName.length() - 1);
						hmap = new HashMap();
						hmap.put("embeddedName", grammarName);
					}
					else
					{
						if (isTracing())
							traceInfo(0, "Illegal parms for grammar type=" + contentType +
							": quotes missing");
						throw new GrammarException("error.badfetch: Illegal parms for grammar type " +
							contentType + ": quotes missing");
					}
				}
				else
				{
					if (isTracing())
						traceInfo(0, grammarName + " not valid for grammar type " + contentType);
					throw new GrammarException("error.badfetch: parms: "+grammarName+" is not valid" +
						" for grammar type: " + contentType);
				}
			}
			else
			{
				if (isTracing())
					traceInfo(0, grammarName + " not supported for grammar type " + contentType);
				throw new GrammarException("error.badfetch: parms: "+grammarName+" not supported" +
					" for grammar type: " + contentType);
			}
		}
		else
		{
			//
			// No grammar name (or an n-gram's leftContext), better be normal
			//
			if (contentType == "application/x-ibm-ngram")
			{
				// Check specific validity
				if (!protocol.equals("local"))
				{
					if (isTracing())
						traceInfo(0, "Unsupported protocol: protocol=" + protocol + 
							" type=" + contentType);
					throw new GrammarException("error.badfetch: Unsupported protocol type: " +
						protocol + " for grammar type: " + contentType);
				}
				if (grammarType != 2)
				{
					if (isTracing())
						traceInfo(0, "Illegal grammar type for non-speech grammar: type=" + 
							contentType);
					throw new GrammarException("error.badfetch: Illegal grammar type: " +
						contentType + " for non-speech grammar");
				}
				else
				{
					// A null or empty name means the optional leftContext is absent.
					if (grammarName == null || grammarName.length() == 0)
					{
						//
						// optional leftContext missing
						//
						grammarName = "";
					}
					else
					{
						// leftContext present, process
						String lc = grammarName.toLowerCase();
						if (lc.startsWith("leftcontext="))
						{
							grammarName = grammarName.substring("leftcontext=".length());
							
							// We expect the quotes too & remove them
							if ((grammarName.charAt(0) == '\'') &&
								(grammarName.charAt((grammarName.length())-1) == '\''))
							{
								// unquote
								grammarName = grammarName.substring(1, grammarName.length() - 1);
								hmap = new HashMap();
								hmap.put("lwftContext", grammarName);
							}
							else
							{
								if (isTracing())
									traceInfo(0, "Illegal parms for grammar type=" + contentType +
									": quotes missing");
								throw new GrammarException("error.badfetch: Illegal parms for grammar type " +
									contentType + ": quotes missing");
							}
						}
						else
						{
							if (isTracing())
								traceInfo(0, "parms missing or invalud for grammar type=" + contentType);
							throw new GrammarException("error.badfetch: parms missing or invalid for grammar type " +
								contentType);
						}
					}
				}
			}
			else if (contentType == "application/x-ibmfsg")
			{
				// Check specific validity
				if (!protocol.equals("file"))
				{
					if (isTracing())
						traceInfo(0, "Unsupported protocol: protocol=" + protocol + 
							" type=" + contentType);
					throw new GrammarException("error.badfetch: Unsupported protocol type: " +
						protocol + " for grammar type: " + contentType);
				}
				if (grammarType != 2)
				{
					if (isTracing())
						traceInfo(0, "type " + contentType + " not supported for non-speech grammar");
					throw new GrammarException("error.badfetch: type: "+contentType+" not supported" +
						" for non-speech grammar");
				}				
			}
		}

		// Attach the recognition parameters to the grammar
		g.recoParms = hmap;

		// call the translation method
		DTGrammarID gid = null;
		try{
			// Any failure, including a PlugInException, reaches the caller as a GrammarException
			// that keeps only the message.
			gid = compileGrammar(g);
		}
		catch(Exception e){
			throw new GrammarException(e.getMessage());
		}

		// Return the GID
		if (isTracing())
			traceExit(0, "<<vxml2CompileGrammar");
		return (gid);
	}



	/**
	 * This method is used to compile a grammar.
	 * 
	 * @exception GrammarException
	 */
	public DTGrammarID compileGrammar(DTGrammar g)
		throws javax.speech.recognition.GrammarException,
		GrammarFormatException,
		PlugInException
	{
		if (isTracing())
			traceEntry(0, ">>compileGrammar");

		DTGrammarID id = null;
		
		try{
			id = vxml2GrammarHandler.compileGrammar(g);
			if (isTracing())
				traceExit(0, "<<compileGrammar");
			return(id);
		}
		catch(Exception e){
			// Format errors become javax.speech GrammarExceptions, and every other failure becomes
			// PlugInException 102.
			if(e instanceof GrammarFormatException)
				throw new javax.speech.recognition.GrammarException(e.getMessage());
			else
			{
				throw new PlugInException(102,e.getMessage());
			}
		}
	}

	
	
	/**
	 * This method is used to create grammar handler.
	 * 
	 * @exception GrammarException
	 */
	public DTGrammarHandler getGrammarHandler()
	throws javax.speech.recognition.GrammarException,
	GrammarFormatException,
	PlugInException
	{
		try{

			if (isTracing())	
				traceEntry(0, ">>getGrammarHandler");
			
			vxml2GrammarRootDir = dtjhome+File.separator+"vxml2GrammarRootDir";
			vxml2PrecompiledGrammars = dtjhome+File.separator+"vxml2PrecompiledGrammars";

			try{
				//Create the Grammar Cache and the Handler
				vxml2GrammarCache = new DTGrammarCache(vxml2GrammarRootDir,false);

			}
			catch(IOException e){
				throw new  javax.speech.recognition.GrammarException(e.getMessage());
			}

			vxml2GrammarHandler = new DTGrammarHandler(vxml2GrammarCache, vxml2PrecompiledGrammars);
			
			if (isTracing())
				traceExit(0, "initTechnology");


			if (isTracing())
				traceExit(0, "<<getGrammarHandler");
		}
		catch(Exception e){
			// The same mapping as in compileGrammar: format errors become GrammarExceptions, and
			// everything else becomes PlugInException 102.
			if(e instanceof GrammarFormatException)
				throw new javax.speech.recognition.GrammarException(e.getMessage());
			else
			{
				throw new PlugInException(102,e.getMessage());
			}
		}
		return(vxml2GrammarHandler);
	
	}
	
	
	/**
	 * This method is used to get the result.
	 * 
	 * @exception PlugInException
	 */
	public VXML2RecoResult[] vxml2GetResult() throws PlugInException{
		if (isTracing())	
			traceEntry(0, "vxml2GetResult");

		try {
			// A fixed one-second delay runs before the result is built.
			Thread.currentThread().sleep(1000);
		} catch (Exception e) {}
		
		int nresults = loadedPrompts.isEmpty() ? 0 : 1; //Currently we only support one result, and none without loaded prompts
		VXML2RecoResult vrresults[] = new  VXML2RecoResult[nresults];

        DTFSG[] grammars = vxml2GrammarHandler.getFSGs();
		
		// Once every loaded prompt has been used, the index is held at the last one, so that
		// prompt is replayed on every later turn.
		if (vxmlPromptID >= loadedPrompts.size() ) vxmlPromptID = 	loadedPrompts.size() -1 ;
	    TxRxMessage rsltMsg = (nresults > 0) ? (TxRxMessage) loadedPrompts.get(vxmlPromptID) : new TxRxMessage();
	    String rslt[] = new String[1];
		
		rslt[0]= rsltMsg.getVerb();
		// A prompt line with no verb is tested as an empty utterance.
		if ( rslt[0] ==  null) rslt[0]="";
		
		System.out.println("Prompt number "+vxmlPromptID+"utterance is "+rslt[0]);
	    

		JGramTest gramtest = new JGramTest();

		String slgFileName = new String("");

		// Each active grammar is tested in order, and the loop stops at the first one that accepts
		// the utterance. If none accepts it, slgFileName is left empty and no grammar is
		// matched.
		for (int k=0; k< grammars.length;k++ )
		{
			try
			{	
				slgFileName = new String(dtjhome+File.separator+"vxml2GrammarRootDir"+File.separator+grammars[k].getFilename());

				System.out.println("Grammar files "+slgFileName);

				gramtest.load();

				String testresult = gramtest.TestString(slgFileName,rslt[0],1252); 
				System.out.println(testresult);

				//valid string is preceded valid: hence only valid ones will be shown.
				if (testresult.startsWith("valid:")){
					System.out.println("Valid result "+testresult);
					break;
				}
				slgFileName = "";
			}	
			catch(Exception e){
				e.printStackTrace();
				System.out.println(e.getMessage());
				slgFileName = "";
			}
		}

		
		if(nresults > 0)
		{
			for(int i=0;i<nresults;i++)
			{
				vrresults[i] = new VXML2RecoResult();
				vrresults[i].recoStatus = slgFileName.equals("") ? 1 : 0;

				for(int j=0;j<grammars.length;j++){
					
					DTGrammarItem gi = null;
					try{
						gi = vxml2GrammarHandler.getGrammarItemFromFSG(grammars[j]);
					}
					catch(Exception e)
					{
						System.out.println("Most likely NLU app, so no grammar there");
					}
					
					if(gi != null)
					{
						String slgFileMatch = slgFileName;
						// This picks the grammar whose file is the one chosen by the test loop
						// above, so results are bound to that grammar and not to the first grammar
						// in the list.
						if ( slgFileMatch != null && slgFileMatch.equals(dtjhome+File.separator+"vxml2GrammarRootDir"+File.separator+grammars[j].getFilename()))
						{	
							
							String confidLevel = rsltMsg.findValue("confidenceLevel");
							// A prompt line without a confidenceLevel value scores 50. A value
							// that is present but not numeric makes parseInt throw a
							// NumberFormatException.
							if (confidLevel == null || confidLevel.equals("")) confidLevel ="50";
							System.out.println(Integer.parseInt(confidLevel.trim()));
							vrresults[i].confidenceLevel = Integer.parseInt(confidLevel.trim());
							vrresults[i].grammarItem = vxml2GrammarHandler.getGrammarItemFromFSG(grammars[j]);
							vrresults[i].annotation = rslt[0];
							vrresults[i].SIParse = generateSIScript(slgFileMatch, rslt[0]);
							vrresults[i].utterance = rsltMsg.getVerb(); 
							vrresults[i].grammarItem = gi;
							String parms[] = new String[1]; 
							// For example, confidence 50 and utterance "yes" give the log entry
							// "(50) yes".
							parms[0] = "(" + vrresults[i].confidenceLevel + ") " + vrresults[i].utterance;
							ToolkitLogger.tkLog(ToolkitLogger.tk_Reco_Results, parms);
							// The index moves on only when a grammar item was matched and filled
							// in. Otherwise the same prompt is offered again on the next turn.
							vxmlPromptID++; //next time a new prompt will be read
							break;
						}
					}
				}
			}
		}
		else
		{
			if(isTracing())
				traceInfo( 0, "No result returned");
			System.out.println("There are no results");
		}

		if (isTracing())
			traceExit(0, "vxml2GetResult");

		return vrresults;
	}

 /**
	 * This method is used to StartRecognition.
	 * 
	 */
	public void vxml2StartReco(DTGrammarItem[] grammarItems, HashMap sctx, boolean ct, int rt) throws PlugInException{
		if (isTracing())
			traceEntry(0, "vxml2StartReco");
		
		try{
			
			vxml2GrammarHandler.setGrammars(grammarItems);
			vxml2GrammarHandler.getFSGs();
			ToolkitLogger.tkLog(ToolkitLogger.tk_Reco_Session_Started);

			try {
				Thread.currentThread().sleep(1000);
			} catch (Exception e) {}
			// Recognition is simulated with two one-second pauses. Event 0 (phrase start) is
			// therefore always queued before event 1 (phrase finish), and this call blocks for
			// about two seconds.
			phraseStart(new SREvent(this, 1));
			
			// Suspend the current thread for a second to allow for recognition
			try {
				Thread.currentThread().sleep(1000);
			} catch (Exception e) {}      
			
			phraseFinish(new SREvent(this, 2));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new PlugInException(102,e.getMessage());
		}
		
		if (isTracing())
			traceExit(0, "vxml2StartReco");
		
	}
	

	/**
	 * This method is used to StopRecognition.
	 * 
	 */
	public void vxml2StopReco()
	{
		if (isTracing())
			traceEntry(0, "vxml2StopReco");
		
		stop();
		
		if (isTracing())
			traceExit(0, "vxml2StopReco");	
	}

 /**
	 * This method is used to generate SI parse script.
	 * 
	 */
	static String generateSIScript(String gfile, String text)
	    {
	    	String result = null;
	    	Process proc = null;
	    	
	    	try
	    	{
	    		String fstring = dtjhome+"/fsgparse.exe -s "+gfile+" "+ text;	    	    
	    	    System.out.println("Executing :"+fstring);
	    		// Passing the arguments as an array keeps an utterance that contains spaces as a
	    		// single argument. fstring above is only used for the log.
	    		String cmd[] = new String[] { dtjhome+"/fsgparse.exe", "-s", gfile, text };
	    		proc = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
	    		InputStreamReader br = new InputStreamReader(proc.getInputStream());
	    		
	    		StringBuffer sb = new StringBuffer();
	    		
	    		char cbuf[] = new char[100];
	    		int numread = 0;
	    		// Only standard output is collected, until the stream ends. If an exception
	    		// occurs, null is returned.
	    		while( (numread = br.read(cbuf)) != -1)
	    		{
	    			sb.append(cbuf,0,numread);
	    		}
	    		result = sb.toString();
	    		br.close();
	    	}
	    	catch(Exception ex)
			{
	    		ex.printStackTrace();	    		
	    	}
	    	finally
	    	{
	    		if (proc != null) proc.destroy();
	    	}
	    	System.out.println("SI script : "+result);
	    	return result;	    
	    }
		
    /**
	 * This method is used to load the response file; every line that is not
	 * empty or a comment is added to the loaded prompts.
	 * @param sSourceFile the response file
	 * @return true if at least one line was loaded
	 */
    private boolean loadResposeFile(String sSourceFile,TxRxMessage vxmlResultsMsg)
	{
		boolean fileLoaded = false;

		File testFile = new File(sSourceFile);
		if(testFile.exists())
		{
			// Open the file
			BufferedReader bis;
			try {

				bis = new BufferedReader(new FileReader(sSourceFile));
				String s;
				while((s = bis.readLine()) != null)
				{					
					String S = s.trim();
					// Blank lines and lines starting with "#" are skipped. Every other line
					// becomes one prompt, kept in file order, with "=" separating its name/value
					// pairs.
					if(!S.trim().startsWith("#") && !S.trim().equals(""))
					{						
						// Load the message lines into a TxRxMessage
						TxRxMessage msg = new TxRxMessage();
						msg.setSeparator("=");
						msg.addMessage(S.trim());

						loadedPrompts.add(msg);
						fileLoaded = true;
					}
				}
				bis.close();
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileLoaded;
	}
    
	/**
	 * This method is used to return and remove the event currently at the head of the queue.
	 * If there isn't an event then an input error event is returned instead.
	 * @return PlugInEventData the object that represents the event. 
	 */
	public PlugInEventData getEvent(long time)
	{
		if(isTracing())
			traceEntry(0, "getEvent");
		
		// Extract any event from the queue
		Object returnedEvent = queue.get(time);
		
		// If the queue returns null then return an input error event.
		if(returnedEvent == null)
		{
			if(isTracing())
				traceExit(0, "getEvent");
			// An empty queue or a timeout yields event 2 (input error), so callers never receive
			// null.
			return new PlugInEventData(2);
		}
		
		if(isTracing())
			traceExit(0, "getEvent");
		return (PlugInEventData)returnedEvent;
	}
	/**
	 * This method clears the event queue.
	 *
	 */
	public void clearEvents()
	{
		if(isTracing())
			traceEntry(0, "clearEvents");

		queue.clear();
		
		if(isTracing())
			traceExit(0, "clearEvents");
	}

	public void notifyDonePlay() {
		return ;
		
	}


}
