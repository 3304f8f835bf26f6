/*
 * The calls a plug-in can make: play a WAV file, wait for events, and store audio data or a WAV
 * file as a voice data map entry. Wait results are coded 0 to 9. Eight of these codes also have a
 * single-bit form, 1 shifted left by the code, and masks built from those bits fit the int
 * eventMask of waitEvent.
 */
package com.ibm.telephony.directtalk;

/**
 * Interface supported for PlugIns
 */
public
interface PlugInSupport
{
   public static final String copyright = "Licensed Materials - " +
                          "Property of Acme Systems 5648-A79 " +
                          "(C) Copyright Acme Systems 1998, 2001 " +
                          "All Rights Reserved. " +
                          "US Government Users Restricted " +
                          "Rights - Use, duplication or " +
                          "disclosure restricted by GSA " +
                          "ADP Schedule Contract with Acme Systems.";
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/PlugInSupport.java, PlugIn, Park, updtIY51179 SID=1.2 modified 02/01/10 17:07:31 extracted 04/01/14 20:10:48";

   /**
    * NOT_SUPPORTED (0) and IGNORE (9) have no _BIT constant below.
    */
   public static final int WAIT_EVENT_NOT_SUPPORTED   = 0;
   public static final int WAIT_EVENT_TIMEOUT         = 1;
   public static final int WAIT_EVENT_DTMF            = 2;
   public static final int WAIT_EVENT_RECO_COMPLETE   = 3;
   public static final int WAIT_EVENT_HUNG_UP         = 4;
   public static final int WAIT_EVENT_FAILED          = 5;
   public static final int WAIT_EVENT_GRUNT           = 6;
   public static final int WAIT_EVENT_LONG_SILENCE    = 7;
   public static final int WAIT_EVENT_HOST            = 8;
   public static final int WAIT_EVENT_IGNORE          = 9;

   /**
    * Each bit is 1 shifted by its code: DTMF 2 gives 4 and HOST 8 gives 256. ORing bits combines
    * them, so DTMF and HUNG_UP give 4 | 16 = 20.
    */
   public static final int WAIT_EVENT_DTMF_BIT          = 1 << WAIT_EVENT_DTMF;
   public static final int WAIT_EVENT_TIMEOUT_BIT       = 1 << WAIT_EVENT_TIMEOUT;
   public static final int WAIT_EVENT_RECO_COMPLETE_BIT = 1 << WAIT_EVENT_RECO_COMPLETE;
   public static final int WAIT_EVENT_HUNG_UP_BIT       = 1 << WAIT_EVENT_HUNG_UP;
   public static final int WAIT_EVENT_FAILED_BIT        = 1 << WAIT_EVENT_FAILED;
   public static final int WAIT_EVENT_GRUNT_BIT         = 1 << WAIT_EVENT_GRUNT;
   public static final int WAIT_EVENT_LONG_SILENCE_BIT  = 1 << WAIT_EVENT_LONG_SILENCE;
   public static final int WAIT_EVENT_HOST_BIT          = 1 << WAIT_EVENT_HOST;


   public void playWAV(String filename);

   /**
    * Takes a mask of _BIT values and a duration, and returns WaitEventData describing what ended
    * the wait.
    */
   public WaitEventData waitEvent(int eventMask, int duration);

   public VoiceDataMapEntry storeVoice(AudioData audioData,
                                       AudioConversionHint hint);

   public VoiceDataMapEntry storeWAV(String filename,
                                     AudioConversionHint hint);
}
