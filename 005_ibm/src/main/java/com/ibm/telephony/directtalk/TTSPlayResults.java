package com.ibm.telephony.directtalk;

/**
 * What an ExtendedTTSPlay play returns: the last speech marker reached and the time in
 * milliseconds from it to the end of the speech.
 */
public class TTSPlayResults {

  private final String lastSpeechMarker;

  private final long timeToFinish;

  public TTSPlayResults(String lastSpeechMarker, long timeToFinish) {
    this.lastSpeechMarker = lastSpeechMarker;
    this.timeToFinish = timeToFinish;
  }

  public String toString() {
    return "TTSPlayResults[" + lastSpeechMarker + ", " + timeToFinish + "]";
  }
}
