package com.ibm.telephony.directtalk.dtsim.eci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.DTSimVoiceDataMapEntry;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

/**
 * The configured TTS plug-in renders a prompt into a voice file under VoiceDir/TMP (VoiceDir is
 * relative to the working directory, the node's dtj.home), which the IVR line then plays.
 */
public class TTSECIPluginTest
{
	@Test
	public void generatesVoiceFile() throws Exception
	{
		File voice = new File("VOICE");
		boolean made = !voice.exists();
		TTSECIPlugin p = new TTSECIPlugin();
		p.initTechnology("");
		p.initSession("Locale=en_US");
		DTSimVoiceDataMapEntry e = (DTSimVoiceDataMapEntry)p.generate(
			new TextToSpeech("<speak>Welcome</speak>", Locale.US));
		File wav = new File(voice, e.getFileName());
		File plain = wav;
		try
		{
			// plain text, as the samples' prompts give it
			plain = new File(voice, ((DTSimVoiceDataMapEntry)p.generate(
				new TextToSpeech("Happy birthday", Locale.US))).getFileName());
			assertEquals(new File("TMP").getPath(), new File(e.getFileName()).getParent());
			assertTrue(wav.length() > 44);
			assertTrue(plain.length() > 44);
		}
		finally
		{
			wav.delete();
			plain.delete();
			if (made)
			{
				wav.getParentFile().delete();
				voice.delete();
			}
		}
	}
}
