/*
 * Pairs one piece of audio data with a voice segment in a single serializable holder whose two
 * public fields callers read and write directly.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.Serializable;

public class VoiceInterchange implements Serializable
{
    public AudioData audioData = null;
    public VoiceSegment voiceSegment = null;

    /**
     * Stores both references exactly as passed, with no null check or copy, so either field may be
     * null and changes made later to the passed objects are seen through this holder.
     */
    public VoiceInterchange(AudioData audioData, VoiceSegment voiceSegment)
    {
        this.audioData = audioData;
        this.voiceSegment = voiceSegment;
    }

  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceInterchange.java, SessionHandler, Park, updtIY51179 SID=1.1 modified 98/07/24 16:45:32 extracted 04/01/14 20:02:12";
  public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. "
                                           + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
                                           + "Contract with Acme Corp.";
}
