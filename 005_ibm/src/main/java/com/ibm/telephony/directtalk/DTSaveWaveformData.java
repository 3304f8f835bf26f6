package com.ibm.telephony.directtalk;

/**
 * The caller's audio saved by a recognition plug-in: the waveform bytes and their law
 * (1 mu-law, 2 A-law).
 */
public class DTSaveWaveformData {

  private final byte[] waveform;

  private final int law;

  public DTSaveWaveformData(byte[] waveform, int law) {
    this.waveform = waveform;
    this.law = law;
  }

  public String toString() {
    return "DTSaveWaveformData[" + waveform.length + " bytes, law " + law + "]";
  }
}
