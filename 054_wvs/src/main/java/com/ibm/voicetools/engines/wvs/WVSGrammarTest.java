/*
 * Launches a separate Java process that runs the SmRecoServerObject class with a grammar-test
 * system property, and drains that process's stdout and stderr on ReadThreads. It then looks the
 * server up over RMI and starts a client object on its own thread. After that, callers start and
 * stop recognition by grammar name and files, and finally terminate the server. Recognition
 * results and engine states are forwarded to a static listener shared by all instances.
 * StartServer has to succeed before the other server calls do anything, because recoServer stays
 * null until registration connects.
 */
package com.ibm.voicetools.engines.wvs;

import com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServer;
import com.ibm.voicetools.engines.EngineGrammarTestListener;
import com.ibm.voicetools.ide.VoiceToolkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Hashtable;

import org.eclipse.core.runtime.Platform;

/** 
 * Test tool to test the grammar..  
 */
public class WVSGrammarTest {
	
	/**
	 * These fields are static, so every instance shares the child process, the simulator path and
	 * the reader threads, and each StartServer call overwrites them.
	 */
	private static Process gramTestProc = null;	
	private static String WVRSim = null;
	private static File WVRSimDir = null; 
	static ReadThread readThreadInputStream = null;
	static ReadThread readThreadErrorStream = null;
	
	private static EngineGrammarTestListener listener = null;
	private String stringJavaExecutablePath=null;
	
	public String getJavaExecutablePath()
	{
		// The path is worked out once per instance and cached. The fallbacks are tried in order:
		// the resolved plugin file URL, then the WVRSim directory set by StartServer, then a bare
		// javaw.exe.
		if(stringJavaExecutablePath == null)
		{
			URL urlBrowserPlugin = null;
			String strBrowserPluginJVM = "/../../../voicetoolkit/jvm/jre/bin/javaw.exe";
			String strBrowserPluginPlatformURL = "platform:/plugin/com.ibm.voicetools.browser.wvrsim"+strBrowserPluginJVM;
			try {
				urlBrowserPlugin = Platform.resolve(new URL(strBrowserPluginPlatformURL));
			} catch (IOException e) {
			}
			
			System.out.println("URL : " + urlBrowserPlugin);
			
			if((urlBrowserPlugin != null) && (urlBrowserPlugin.getProtocol().equals("file")))
			{
				stringJavaExecutablePath = (urlBrowserPlugin.getFile()).replace('/',File.separatorChar);				
			}
			else if((WVRSim != null) && ( WVRSim.length() > 0) && (WVRSimDir!=null))
			{
				// For example, on Windows a WVRSim of C:\a\wvrsim gives
				// C:\a\wvrsim\..\..\..\voicetoolkit\jvm\jre\bin\javaw.exe.
				stringJavaExecutablePath = WVRSim + strBrowserPluginJVM.replace('/',File.separatorChar);							
			}
			else
			{
				stringJavaExecutablePath = "javaw.exe";
			}
			
		}
		System.out.println("javaw : " + stringJavaExecutablePath);
		return stringJavaExecutablePath;
	}

	SmRecoServer recoServer = null;
	SmRecoClientObject recoClientObj = null;
	
	/** 
 	* Start the server in a new process 
 	*/
 	public void StartServer()
 	{	 	 	
 	 	int nArgs = 0;
 	 	System.out.println("Starting grammar test tool..");
 	 	try
		{
			// This sets WVRSim and WVRSimDir before getJavaExecutablePath runs, so that its second
			// fallback can use them. WVRSimDir is also the child's working directory and stays
			// null if resolving fails.
			URL urlBrowserPlugin = Platform.resolve(new URL("platform:/plugin/com.ibm.voicetools.browser.wvrsim"));
			if((urlBrowserPlugin != null) && (urlBrowserPlugin.getProtocol().equals("file")))
			{
				WVRSim = (urlBrowserPlugin.getFile()).replace('/',File.separatorChar);
				
				// A path such as C:\a\wvrsim\ becomes C:\a\wvrsim, so appending the relative JVM
				// path does not double the separator.
				if((( WVRSim.length() > 0) &&
					 (WVRSim.charAt(WVRSim.length()-1) == File.separatorChar)))
				{
					//drop the trailing separator
					WVRSim = WVRSim.substring(0,WVRSim.length()-1);
				}
				WVRSimDir = new File(WVRSim);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
 	 	
 	 	// The command is the Java executable, then the system property, then the main class to
 	 	// run.
 	 	String[] args = new String[3];
 	 	
 	 	args[nArgs++] = getJavaExecutablePath();
 	 	args[nArgs++] = "-Dwsad.toolkit.gramtest=true"; 
 	 	args[nArgs++] = "com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServerObject"; 	 	
 	 	System.out.println("Executing..com.ibm.telephony.directtalk.dtsim.smapi.SmRecoServerObject");
 	 	gramTestProc = VoiceToolkit.exec(args, WVRSimDir); 	 	
 	 	
 	 	if(gramTestProc == null )
 	 	{
 	 		System.out.println("Server could not be started..");
 	 		return;
 	 	}
else 	 	
{ 	 	
System.out.println("Test tool running..");
}
 	 	
		// read output from stdout
		
		try {
			// Both output streams are read continuously so the child process does not block once
			// its output buffers fill.
			InputStream processOutput = gramTestProc.getInputStream();
			readThreadInputStream = new ReadThread(processOutput);
			readThreadInputStream.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
 	
 		// read output from stderr
 	 	
 	 	try {
			InputStream processError = gramTestProc.getErrorStream();
		
	
			readThreadErrorStream = new ReadThread(processError);
			readThreadErrorStream.start();
		} catch (Exception e) {		
			e.printStackTrace();
		}
		
		// The result is ignored. If registration fails, recoServer stays null and the grammar test
		// calls do nothing.
		register();
 
 	}
 	
 	private boolean register()
	{
		String bindname = "rmi://localhost:10099/SmRecoObject";	
		System.out.println("Registering..");
		String errorMesgStr = "";		
		
		recoServer = null;
		
		boolean smLinkupSuccess = false; 
		
		final int SUCCESSIVE_LINK_UP_ATTEMPTS = 20;
		final int MILLISECONDS_RETRY_DELAY = 500;
		
		// Up to 20 lookups are made, 500 ms apart, which gives the new process about ten seconds
		// to bind its RMI name. Lookup exceptions are swallowed, so a failed attempt just waits
		// and retries.
		for(int i = 0 
			; ((!smLinkupSuccess) && ( i < SUCCESSIVE_LINK_UP_ATTEMPTS)) 
			; i++)
		{
			try {
				System.out.println("Doing a name lookup");
				recoServer = (SmRecoServer) Naming.lookup(bindname);
				if (recoServer != null) {
					smLinkupSuccess = true;
					break;
				}
			} catch (Exception e) { 
			}
			
			try {
				Thread.currentThread();
				Thread.sleep(MILLISECONDS_RETRY_DELAY);
			}
			catch (Exception ex)
			{			
			}
		}
	
		if(!smLinkupSuccess)
		{
			errorMesgStr = "Error connecting to the engine server";
			System.out.println(errorMesgStr);
			return false;
		}
		
		System.out.println("Successully connected to the engine");
		
		// The client object is reused until StopGrammarTest clears it, but it is run on a new
		// thread on every registration.
		if(recoClientObj == null) {
			recoClientObj = new SmRecoClientObject(this);
		}
		
		Thread clientThread = new Thread(recoClientObj);
		clientThread.start();
		
		System.out.println("Setting the port where listening");
		try{
			// A failure here makes registration report false, even though the lookup succeeded.
			recoServer.setPort(8101);
		}
		catch (Exception ex){
			ex.printStackTrace();
			return false;
		}
		
		System.out.println("Done Registering..");
		return true;	
	}
	
	public void StartGrammarTest(String grammarName, String[] grammarFiles) {
		if(recoServer != null){
			try {
				recoServer.StartReco(grammarName, grammarFiles);
			} catch (RemoteException e) {
			}
		}
	}
	
	public void StopGrammarTest(){
		if(recoServer != null) {
			try {
				recoServer.StopReco();
			} catch (RemoteException e) {
			}
		}
		
		// Clearing the reference makes the next register call build a new client object.
		if(recoClientObj != null){
			recoClientObj.StopListening();
		}
		recoClientObj = null;
	}
	
	public void TerminateServer(){
		if(recoServer != null){
			try {
				recoServer.TerminateServer();
			} catch (RemoteException e) {
			}
		}
	}
	
	public void setListener(EngineGrammarTestListener newListener){
		listener = newListener;
	}
	
	/**
	 * Both callbacks go to the static listener, so setListener must be called before any result or
	 * state arrives.
	 */
	public void notifyListener(Hashtable ht){
		listener.wordRecognized(ht);
	}
	
	public void engineStateNotification(int state){
		listener.engineState(state);
	}
}
