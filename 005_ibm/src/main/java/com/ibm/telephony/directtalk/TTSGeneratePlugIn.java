package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.TextToSpeech;

/**
 * TTS generate plug-in.  This plug-in translates a text to speech object to a
 * voice data map entry.  A TTS generate operation involves sending text to the
 * TTS engine and having it return audio data.
 *
 * @see com.ibm.telephony.beans.media.TextToSpeech
 * @see com.ibm.telephony.directtalk.VoiceDataMapEntry
 */
public abstract class TTSGeneratePlugIn extends PlugIn {
/**
 * Generate audio data from a TTS object.
 *
 * @param tts The TTS object to generate audio from.
 *
 * @exception PlugInException Any reason for failure maybe reported in the
 * exception.
 *
 * @return A voice data map entry referencing the generated audio data.
 */
abstract public VoiceDataMapEntry generate(TextToSpeech tts) throws PlugInException;
/**
 * The generate contract above is the whole of this class. Everything here is identification text.
 */
public static final String sccsid =
  "@(#) com/ibm/telephony/directtalk/TTSGeneratePlugIn.java, PlugIn, Free, updtIY51400 SID=1.2 modified 00/10/03 09:29:07 extracted 04/02/11 23:03:53";
public static final String copyright =
  "Licensed Materials - Property of IBM 5648-A79 " +
  "(C) Copyright IBM Corp. 1998, 2001 " +
  "All Rights Reserved. " +
  "US Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted " +
  "by GSA ADP Schedule Contract with IBM Corp.";
}
