/*
 * Pairs a block of audio data with the voice segment it belongs to, in one serializable object
 * whose two public fields callers read and write directly.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

public class VoiceInterchange implements java.io.Serializable {

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceInterchange.java, SessionHandler, Free, updtIY51400 SID=1.1 modified 98/07/24 16:45:32 extracted 04/02/11 22:32:14";
  public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  public AudioData     audioData     = null;
  public VoiceSegment  voiceSegment  = null;
  

  /**
   * Either argument may be null, since nothing here checks them.
   */
  public VoiceInterchange(AudioData   audioData,
			  VoiceSegment voiceSegment) {
    this.audioData     = audioData;
    this.voiceSegment  = voiceSegment;

  }

}
