package com.ibm.voicetools.engines.wvs;

import java.io.IOException;

import com.ibm.voicetools.engines.wvs.engine.SpeechEngine;

/**
 * Creates a singleton instance of a class to manage
 * access to the WVS TTS engine connections
 * 
 */
public class WVSTTSEnginesImpl implements WVSTTSEngineInterface {

	static public final String nativeLibraryName 	= "enginesimpl";
	
	private static String EnginesDir = null;
	
	//Create the singleton
	private static WVSTTSEnginesImpl internalClass = null;
	
	/**
	 * Constructor
	 *
	 */
	public WVSTTSEnginesImpl(){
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
	// the engine calls, handed on to the stand-in engine (stubs/); volume 1 selects 22050 Hz
	// audio, 0 selects 8000 Hz
	synchronized private byte[] nativeSpeakToBuffer(String text, int rate, String voice, int volume) {
		return SpeechEngine.speakToBuffer(text, voice, volume == 1 ? 22050f : 8000f);
	}
	/**
	 * These engine calls synchronize on the instance, so only one engine call runs at a time per
	 * object.
	 */
	synchronized private boolean nativeSpeakToDevice(String text, int rate, String voice,  int volume) {
		return SpeechEngine.speakToDevice(text, voice);
	}
	synchronized private boolean nativeSpeakToFile(String text, String fileName, int rate, String voice, int volume)
		throws IOException {
		return SpeechEngine.speakToFile(text, fileName, voice);
	}
	synchronized private String nativeGetPhonemes(String text, String voice) {
		return SpeechEngine.phonemes(text, voice);
	}

}
