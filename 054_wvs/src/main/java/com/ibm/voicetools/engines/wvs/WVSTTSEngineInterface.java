/*
 * Declares the text-to-speech calls: speak text to a buffer, device or file with a rate, voice and
 * volume, and get a word's phonemes.
 */
package com.ibm.voicetools.engines.wvs;

import java.io.IOException;

/**
 * WVSTTSEngineInterface interface
 * 
 */
public interface WVSTTSEngineInterface {
	
	public byte[] speakToBuffer(String text, int rate, String voice, int volume);
	public boolean speakToDevice(String text, int rate, String voice, int volume);
	public boolean speakToFile(String text, String fileName, int rate, String voice, int volume) throws IOException;
	public String getPhonemes(String word, String voice);
	
}
