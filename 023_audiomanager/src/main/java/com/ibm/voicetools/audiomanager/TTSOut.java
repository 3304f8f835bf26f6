/*
 * Turns a text phrase into speech through the project's LexiconManager and saves it as an audio
 * file at a given path. A constructor fixes the text (taken directly or read from a file), the
 * output path and the audio format; start then synthesizes, saves, and leaves any failure in
 * errorMessage instead of throwing. getErrorMessage and getAudioStreamBytes report the result of
 * the last start.
 */
package com.ibm.voicetools.audiomanager;

import com.ibm.voicetools.audio.AudioConstants;
import com.ibm.voicetools.audio.AudioFormatConverter;
import com.ibm.voicetools.engines.EngineNotFoundException;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.lexicon.LexiconAudio;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

/**
 * share tts creation code
 */

public class TTSOut {
	private String textPhrase = null;
	private IResource resource;
	private String outputFile;
	private Thread thread;
	/**
	 * Upper limit, in characters, on the text sent to synthesis.
	 */
	private final int MAX_INPUTFILE_SIZE = 512;
	/**
	 * Used unless the output name ends in "au" or "wav".
	 */
	int targetFormat = 13;
	byte[] audBytes = null;
	String errorMessage = null;

	/**
	 * @param textFile
	 * @param outputFile
	 * @param resource
	 * @throws Exception
	 */
	public TTSOut(File textFile, String outputFile, IResource resource)
	throws Exception
	{
		this(textFile==null?"":"", outputFile, resource);

		if (textFile != null)
		{
			FileReader fr = new FileReader(textFile);
			BufferedReader br = new BufferedReader(fr);
			try
			{
				String line;
				// Stops reading once the phrase reaches 512 characters; the line that crosses that
				// limit is kept whole, and each line is added after a space.
				while (((line = br.readLine()) != null) && (textPhrase.length() < MAX_INPUTFILE_SIZE))
				{
					textPhrase = textPhrase + " "+ line;
				}
			}
			finally
			{
				br.close();
			}
		}
	}

	public TTSOut(String textPhrase, String outputFile, IResource resource)
	throws Exception
	{

		this.textPhrase = textPhrase;
		// Example: a 600-character phrase keeps only its first 512 characters.
		if (this.textPhrase.length() > MAX_INPUTFILE_SIZE)
		{
			this.textPhrase = this.textPhrase.substring(0, MAX_INPUTFILE_SIZE);
		}
		
		this.outputFile = outputFile;
		this.resource = resource;
		
		// pick the output format from the file extension
		if ( this.outputFile.toLowerCase().endsWith("au") ) {
			targetFormat = 4; 
		} else 
			if ( this.outputFile.toLowerCase().endsWith("wav") ) {
			targetFormat = 2; 
		} 

	}

	/**
	 * Tells whether a TTS engine is available for the project.
	 */
	public static boolean isAvailable(IProject project) {
		// Asks the engine for audio of null text; an EngineNotFoundException means false, and a
		// null result also counts as unavailable.
		try
		{
			LexiconManager lexiconManager = new LexiconManager(project);
			LexiconAudio audio= lexiconManager.getAudioFromText(null);
			return audio != null;
		}
		catch(EngineNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Clears errorMessage first, so each run reports only its own result.
	 */
	public void start() {
		errorMessage = null;
		try
		{

			LexiconManager lexiconManager0 = new LexiconManager(resource==null?null:resource.getProject());
			LexiconAudio audio= lexiconManager0.getAudioFromText(textPhrase);
			if (audio!=null && audio.getBytes()!=null) {
				audBytes = audio.getBytes();
				AudioFormat format = audio.getFormat();
				int sampleSize = format.getFrameSize();
				ByteArrayInputStream bais = new ByteArrayInputStream(audBytes);
				
				// Frame count is bytes divided by frame size, for example 32000 bytes with 2-byte
				// frames gives 16000 frames.
				AudioInputStream ais = new AudioInputStream(bais, format, audBytes.length / sampleSize);
				int res = AudioFormatConverter.saveAudioStreamToFile(ais, outputFile, targetFormat);
				// AUDIO_NO_ERROR means the audio was saved successfully
				if (res != AudioFormatConverter.AUDIO_NO_ERROR) {
					errorMessage = AudioConstants.getErrorMessage(res);
					Log.log(this, errorMessage);
				}
				// Close audio streams
				ais.close();
				bais.close();
				
			} else
			{
				// No audio or no bytes from the engine is reported as a missing TTS engine.
				errorMessage =
					LexiconManager.getResourceString(
						"LexiconManager.exceptionNoTTSEngine");
			}
						
		}

		catch (EngineNotFoundException e)
		{
			errorMessage = e.getMessage();
			Log.log(this, e);
		}
		catch (Exception e)
		{
			// Any other failure, including a save or stream error, is reported with the same
			// missing-engine message, and the exception is logged.
			errorMessage =
				LexiconManager.getResourceString(
					"LexiconManager.exceptionNoTTSEngine");
			Log.log(this, e);
		}
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public byte[] getAudioStreamBytes() {
		return audBytes;
	}
	
	/**
	 * Sample run writing "test.au" with no resource, so the LexiconManager is created with a null
	 * project.
	 */
	public static void main(String [] args) {
		try {
			new TTSOut("this is a test 1 2 3", "test.au", null).start();
		} catch (Exception e) {
			Log.log(null, e);
		}
	}

}
