package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The G.711 conversions of voice import and export: a sample encoded to mu-law or A-law and
 * decoded again comes back within the step of its segment, sign kept.
 */
public class WaveMathTest
{
  private static final short[] SAMPLES = {0, 8, -8, 100, -100, 1000, -1000, 5000, -5000, 20000, -20000, 32000, -32000, 32767, -32768};

  @Test
  public void muLawRoundTrip()
  {
    WaveMath wm = new WaveMath();
    byte[] coded = new byte[SAMPLES.length];
    short[] back = new short[SAMPLES.length];
    wm.waveToPCMuLaw(SAMPLES, coded, SAMPLES.length);
    wm.PCMuLawToWave(coded, back, SAMPLES.length);
    for (int i = 0; i < SAMPLES.length; i++)
      assertClose(SAMPLES[i], back[i]);
    assertEquals((byte)0xFF, coded[0]);   // silence
  }

  @Test
  public void aLawRoundTrip()
  {
    WaveMath wm = new WaveMath();
    byte[] coded = new byte[SAMPLES.length];
    short[] back = new short[SAMPLES.length];
    wm.waveToPCMaLaw(SAMPLES, coded, SAMPLES.length);
    wm.PCMaLawToWave(coded, back, SAMPLES.length);
    for (int i = 0; i < SAMPLES.length; i++)
      assertClose(SAMPLES[i], back[i]);
    assertEquals((byte)0xD5, coded[0]);
  }

  private static void assertClose(int in, int out)
  {
    // the quantisation step grows with the magnitude: 1/16 of it, and at least 64 near zero
    int allowed = Math.max(64, Math.abs(in) / 16);
    assertTrue(in + " came back as " + out, Math.abs(in - out) <= allowed);
    assertTrue(in + " changed sign: " + out, in == 0 || Math.abs(in) < 64 || (in > 0) == (out > 0));
  }
}
