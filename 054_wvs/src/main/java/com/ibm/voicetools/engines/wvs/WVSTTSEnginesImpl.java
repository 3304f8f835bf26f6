package com.ibm.voicetools.engines.wvs;

import java.io.IOException;

/**
 * Creates a singleton instance of a class to manage
 * access to the WVS TTS engine connections
 * 
 */
public class WVSTTSEnginesImpl implements WVSTTSEngineInterface {

	static private boolean	 nativeLibraryLoaded 	= false;
	static public final String nativeLibraryName 	= "enginesimpl";
	
	private static String EnginesDir = null;
	
	//Create the singleton
	private static WVSTTSEnginesImpl internalClass = null;
	
	/**
	 * Constructor - loads the native library
	 *
	 */
	public WVSTTSEnginesImpl(){
		// load the native library
		loadNativeLibrary();	
	}
	
	/**
	 * getInstance() is the static method used to get the singleton instance
	 * @return the singleton
	 */
	public synchronized static WVSTTSEnginesImpl getInstance(){
		// Lazy creation under the class lock; the public constructor still allows other instances.
		if (internalClass == null){
			internalClass = new WVSTTSEnginesImpl();
		}
		return internalClass;
	}
	
	// TTS native interface methods
	public byte[] speakToBuffer(String text, int rate, String voice, int volume){
		return nativeSpeakToBuffer(text, rate, voice, volume);
	}
	public boolean speakToDevice(String text, int rate, String voice, int volume){
		return nativeSpeakToDevice(text, rate, voice, volume);
	}
	public boolean speakToFile(String text, String fileName, int rate, String voice, int volume)
		throws IOException{
			
		return nativeSpeakToFile(text, fileName, rate, voice, volume);
	}
	
	// miscellaneous methods
	public String getPhonemes(String word, String voice){
		return nativeGetPhonemes(word, voice);
	}	
	/**
	 * Loads the native library once
	 */
	synchronized static void loadNativeLibrary() {
		// The library loads once per class; a failed load leaves the flag false, so the next call
		// tries again.
		if (nativeLibraryLoaded) {
			return;
		}
		
		try {
			// A load Error is logged, not rethrown; native calls made later then throw
			// UnsatisfiedLinkError.
			System.loadLibrary("EnginesImpl");
			
			nativeLibraryLoaded = true;
		} catch (Error e) {
			System.out.println("loadLibrary error: " + e.getMessage());
		}
					
        
	}	
	
	// private native methods
	synchronized private native byte[] nativeSpeakToBuffer(String text, int rate, String voice, int volume);
	/**
	 * These native calls synchronize on the instance, so only one engine call runs at a time per
	 * object.
	 */
	synchronized private native boolean nativeSpeakToDevice(String text, int rate, String voice,  int volume);
	synchronized private native boolean nativeSpeakToFile(String text, String fileName, int rate, String voice, int volume)
		throws IOException;
	synchronized private native String nativeGetPhonemes(String text, String voice);

}
