/*
 * Holds one audio clip for the Media.Clip interface: the URL is set by the only constructor, while
 * audio data and conversion hints stay null until package code assigns them.
 */
package com.ibm.speech.vxml;

import com.ibm.telephony.directtalk.AudioConversionHint;
import com.ibm.telephony.directtalk.AudioData;

import java.io.Serializable;

public class DTClip implements Media.Clip, Serializable
{
    public static final String sccsid = "@(#) com/ibm/speech/vxml/DTClip.java, Browser, Park, updtIY51179 SID=1.8 modified 03/04/03 14:23:47 extracted 04/01/14 20:11:54";
    public static final String copyright = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * Fields are package-private, so classes in this package read and fill them directly.
     */
    String url;
    AudioData data;
    AudioConversionHint hints;

    public DTClip(String url)
    {
        this.url = url;
    }
}
