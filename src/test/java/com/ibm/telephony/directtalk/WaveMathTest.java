package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The G.711 conversions of voice import and export: a sample encoded to mu-law or A-law and
 * decoded again comes back within the step of its segment, sign kept; and the RIFF header of a
 * wave file is read past a chunk of odd length.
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

  @Test
  public void waveWithAnOddLengthChunkIsRead() throws Exception
  {
    // RIFF pads a chunk of odd length with one byte: here a 3-byte LIST chunk before fmt and data
    java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    b.write("RIFF".getBytes("US-ASCII")); b.write(new byte[] {48, 0, 0, 0});
    b.write("WAVELIST".getBytes("US-ASCII")); b.write(new byte[] {3, 0, 0, 0, 'a', 'b', 'c', 0});
    b.write("fmt ".getBytes("US-ASCII"));
    b.write(new byte[] {16, 0, 0, 0, 1, 0, 1, 0, 0x40, 0x1F, 0, 0, (byte)0x80, 0x3E, 0, 0, 2, 0, 16, 0});
    b.write("data".getBytes("US-ASCII")); b.write(new byte[] {4, 0, 0, 0, 1, 2, 3, 4});
    AudioData ad = AudioConverter.removeRiffHeader(b.toByteArray());
    assertEquals(8000, ad.format.samplingRate);
    assertEquals(16, ad.format.bits);
    assertEquals(4, ad.data.length);
    assertEquals(4, ad.data[3]);
  }

  private static void assertClose(int in, int out)
  {
    // the quantisation step grows with the magnitude: 1/16 of it, and at least 64 near zero
    int allowed = Math.max(64, Math.abs(in) / 16);
    assertTrue(in + " came back as " + out, Math.abs(in - out) <= allowed);
    assertTrue(in + " changed sign: " + out, in == 0 || Math.abs(in) < 64 || (in > 0) == (out > 0));
  }
}
