// Stand-in for the voice-segment API (VAD) of the base voice response system: the properties of
// a voice segment (description, sample rate, encoding, bits a sample).
package com.ibm.vs.vad.api;

public class VADSEGProperties
{
   public String description;
   public int sample_rate;
   public int encoding;
   public int sample_size;

   public VADSEGProperties(String description, int sampleRate, int encoding, int sampleSize)
   {
      this.description = description;
      this.sample_rate = sampleRate;
      this.encoding = encoding;
      this.sample_size = sampleSize;
   }
}
