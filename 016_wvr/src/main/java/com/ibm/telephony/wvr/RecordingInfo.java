package com.ibm.telephony.wvr;

/**
 * This class describes a completed recording: how long it was, which key
 * (if any) ended it, and why recording ended.
 */
public class RecordingInfo
{
   public static final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/RecordingInfo.java, Wrapper, Free, updtIY51400 SID=1.8 modified 03/08/05 18:51:32 extracted 04/02/11 23:09:34";
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Reasons run from 0 to 2, but the constructor stores terminationReason without checking it
    * against these.
    */
   public static final int MAX_SILENCE      = 0;      // completed because maxSilence exceeded
   public static final int KEY_PRESSED      = 1;      // completed because key pressed detected
   public static final int MAX_RECORD_LENGTH = 2;    // completed because recordTimeout exceeded

   // private variables
   private int        length;                       // Length of time recorded
   /**
    * Stored as given, so it may be null.
    */
   private Character  key;                          // key pressed (if any) causing completion
   private int        reason;                       // reason recording finished

   /**
    * Constructor
    */
   RecordingInfo(int lengthOfRecording, Character keyPressed, int terminationReason)
   {

      // Package-private constructor and no setters: instances are created only within this package
      // and do not change afterwards.
      length = lengthOfRecording;
      key    = keyPressed;
      reason = terminationReason;

   }

   /**
    * returns the key responsible for completing recording (if any)
    */
   public Character getKeyPressed()
   {
      return key;
   }

   /**
    * returns the length of the recording
    */
   public int getLengthRecorded()
   {
      return length;
   }

   /**
    * returns one of the following constants to designate why recording ended
    * <ul>
    * <li>MAX_SILENCE</li>
    * <li>KEY_PRESSED</li>
    * <li>MAX_RECORD_LENGTH</li>
    * </ul>
    */
   public int getTerminationReason()
   {
      return reason;
   }
}
