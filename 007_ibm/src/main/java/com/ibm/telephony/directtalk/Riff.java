/*
 * Holds constants for WAVE audio in a RIFF container: format-tag codes, chunk signature values
 * stored as ints, and riffHeader. riffHeader is a 44-byte header template whose trailing comments
 * give running byte offsets. It fixes the tag text, but the overall length, sample rate, byte
 * rate, block align, bits-per-sample and data length fields are zero.
 */
package com.ibm.telephony.directtalk;

class Riff
{
   public final static String sccsid = "@(#) com/ibm/telephony/directtalk/Riff.java, SessionHandler, Park, updtIY51179 SID=1.2 modified 00/10/18 16:43:28 extracted 04/01/14 20:02:09";
   public final static String copyright = "Licensed Materials - Property of Examplesoft "
                                          +"5648-A79 "
                                          +"(C) Copyright Examplesoft 1998, 2001 "
                                          +"All Rights Reserved. "
                                          +"US Government Users Restricted Rights - "
                                          +"Use, duplication or disclosure restricted "
                                          +"by GSA ADP Schedule Contract with Examplesoft";

   /**
    * Format-tag codes held as ints, with UNKNOWN as zero.
    */
   static final int WAVE_FORMAT_UNKNOWN = 0x0000;
   static final int WAVE_FORMAT_PCM     = 0x0001;
   static final int WAVE_FORMAT_ALAW    = 0x0006;
   static final int WAVE_FORMAT_MULAW   = 0x0007;

   /**
    * Signature constants, one per chunk tag named, each a single 32-bit int.
    */
   static final int SIG_RIFF = 0x46464952;
   static final int SIG_WAVE = 0x45564157;
   static final int SIG_DATA = 0x61746164;
   static final int SIG_FMT  = 0x20746d66;

   // fmtLength, FormatTag, numChannels, samplesPerSec, avgBytesPerSec, blockAlign, bitsPerSample

   static byte[] riffHeader =
   {
      (byte)'R',(byte)'I',(byte)'F',(byte)'F',
      (byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,    // 8
      (byte)'W',(byte)'A',(byte)'V',(byte)'E',         //12
      (byte)'f',(byte)'m',(byte)'t',(byte)' ',         //16
      (byte)0x10,(byte)0x00,(byte)0x00,(byte)0x00,    //20
      (byte)0x01,(byte)0x00,    // format tag          //22
      (byte)0x01,(byte)0x00,    // channels            //24
      (byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,    //28  samplesPerSec
      (byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00, // avgBytesPerSec
      (byte)0x00,(byte)0x00,                        //34  blockAlign
      (byte)0x00,(byte)0x00,                        //36  bitsPerSample
      (byte)'d',(byte)'a',(byte)'t',(byte)'a',         //40
      (byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00      //44
   };

   /**
    * The private constructor blocks instantiation, leaving only static members to use.
    */
   private Riff() {}
}
