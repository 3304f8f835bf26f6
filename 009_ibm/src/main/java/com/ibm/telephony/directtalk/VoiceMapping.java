/*
 * Pairs a voice segment with the map entry that records its voice data, as a serializable value
 * whose fields are public and also reachable through getters and setters.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.Serializable;

public class VoiceMapping implements Serializable
{
    public static final String sccsid   = "@(#) com/ibm/telephony/directtalk/VoiceMapping.java, MediaBeans, Park, updtIY51179 SID=1.1 modified 99/09/06 10:48:56 extracted 04/01/14 20:04:36";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public VoiceSegment segment;
    public VoiceDataMapEntry vdme;

    public VoiceMapping(VoiceSegment segment, VoiceDataMapEntry vdme)
    {
        this.segment = segment;
        this.vdme = vdme;
    }

    public VoiceSegment getSegment()
    {
         return segment;
    }

    public VoiceDataMapEntry getVdme()
    {
         return vdme;
    }

    public void setSegment(VoiceSegment segment)
    {
        this.segment = segment;
    }

    public void setVdme(VoiceDataMapEntry vdme)
    {
        this.vdme = vdme;
    }

    /**
     * Relies on string concatenation, so unset fields print as "null": with both fields null the
     * result is "null->null".
     */
    public String toString()
    {
        return segment + "->" + vdme;
    }

}
