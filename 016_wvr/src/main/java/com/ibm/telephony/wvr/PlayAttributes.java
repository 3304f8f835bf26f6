package com.ibm.telephony.wvr;

/**
  * This class contains attributes specifying how and when a play
  * can be interrupted by DTMF keys or by voice.
  *
  */
public class PlayAttributes
{
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   /** file version between "sccsid=" and " modified") */
   static public final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/PlayAttributes.java, Wrapper, Free, updtIY51400 SID=1.8 modified 03/06/02 17:06:33 extracted 04/02/11 23:09:34";

   /**
    * DTMF options are 0 and 1, voice options 2 and 4; each setter accepts only its own pair, so a
    * constant from the other group is rejected.
    */
   public static final int NO_DTMF = 0;
   public static final int FIRST_DTMF = 1;
   public static final int NO_VOICE = 2;
   public static final int VOICE_ENERGY = 4;


   // private variables
   private int dtmfInterruptible;             // Can the play be interrupted by DTMF
   private int voiceInterruptible;            // Can the play be interrupted with voice


   /**
     * Constructor will set all of the attributes to their default value. 
     *<BR>
     * dtmfInterruptible defaults to interrupt on first dtmf key
     * voiceInterruptible defaults to no interruption by voice
     */
   public PlayAttributes()
   {
        // Both constructors go through the setters, so the same checks apply and invalid values
        // throw IllegalArgumentException.
        setDTMFInterruptible(FIRST_DTMF);
        setVoiceInterruptible(NO_VOICE);
   }

   /**
     * These attributes describe how and when a play can be interrupted.
     *
     */
   public PlayAttributes(int dtmfInterruptible,
                         int voiceInterruptible)
   {  
        setDTMFInterruptible(dtmfInterruptible);
        setVoiceInterruptible(voiceInterruptible);
   }

   // ------------------------------------------
   // voiceInterruptible
   // ------------------------------------------
   public void setVoiceInterruptible(int option)
   {
        // Any other value throws IllegalArgumentException and leaves the previous setting
        // unchanged.
        if( (option == NO_VOICE) ||
               (option == VOICE_ENERGY) )
        voiceInterruptible = option;
   else
      throw new java.lang.IllegalArgumentException(
              "Please specify a valid value for voiceInterruptible.");
   }

   public int getVoiceInterruptible()
   {
       return voiceInterruptible;
   }


   // ------------------------------------------
   // dtmfInterruptible
   // ------------------------------------------
   public void setDTMFInterruptible(int option)
   {
        // Only NO_DTMF or FIRST_DTMF is stored; anything else throws and keeps the old value.
        if( (option == NO_DTMF) || (option == FIRST_DTMF))
        dtmfInterruptible = option;
   else
      throw new java.lang.IllegalArgumentException(
              "Please specify a valid value for DTMFInterruptible.");
   }

   public int getDTMFInterruptible()
   {
       return dtmfInterruptible;
   }

}
