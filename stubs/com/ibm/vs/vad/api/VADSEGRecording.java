// Stand-in for the voice-segment API (VAD) of the base voice response system: the audio bytes
// of a voice segment.
package com.ibm.vs.vad.api;

public class VADSEGRecording
{
   public int length;
   public byte[] data;

   public VADSEGRecording(int length, byte[] data)
   {
      this.length = length;
      this.data = data;
   }
}
