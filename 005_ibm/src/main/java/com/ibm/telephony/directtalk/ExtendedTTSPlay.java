package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.TextToSpeech;

/**
 * A TTS play plug-in that also takes the turn of the dialog (for the server's log tag) and
 * reports how the play ended.
 */
public interface ExtendedTTSPlay {

  /**
   * Plays the text to the caller.
   * @param tts The text to speak.
   * @param properties The play properties.
   * @param turnID The dialog turn.
   * @return The last speech marker reached and the time from it to the end of the speech.
   * @exception PlugInException Any reason for failure.
   */
  public TTSPlayResults play(TextToSpeech tts, PlayProperties properties, int turnID) throws PlugInException;
}
