package com.ibm.speech.vxml;

import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.AudioConversionHint;
import com.ibm.telephony.directtalk.AudioData;
import com.ibm.telephony.directtalk.VoiceImportExportEntry;

import java.util.Hashtable;
import java.util.Vector;

/* @(#) com/ibm/speech/vxml/DTClipCacheControl.java, Browser, Park, updtIY51179 SID=1.9.1.2 modified 01/09/24 18:14:06 extracted 04/01/14 20:12:00 */
/**
 * An interface to a separately-implemented RMI object
 * for controlling a 
 * {@link com.ibm.speech.vxml.DTCacheBase DTCacheBase}
 * cache to store VXML clips
 * on mounted DirectTalk nodes.
 * <p>
 * For general information on 
 * how the cache works, please refer to the
 * {@link com.ibm.speech.vxml.DTCacheBase DTCacheBase}
 * description.
 */

public interface DTClipCacheControl extends java.rmi.Remote 
{
    /**
     * Current source file and version.
     */
    public static final String   sccsid = "@(#) com/ibm/speech/vxml/DTClipCacheControl.java, Browser, Park, updtIY51179 SID=1.9.1.2 modified 01/09/24 18:14:06 extracted 04/01/14 20:12:00";
    /**
     * Every method may be called across RMI, so each one declares RemoteException. The
     * implementation binds itself under the node name followed by REGISTRATION_NAME, for example
     * "//:1099/N1VXMLClipCache". importClip also reports a failed import as an Event.
     */
    public static final String   copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Name to be used for registration of
     * instances of this interface. 
     */
    public static final String REGISTRATION_NAME = "VXMLClipCache"; 
	
    /**
     * Fully qualified name of this interface. 
     */ 
    public static final String INTERFACE = "com.ibm.speech.vxml.DTClipCacheControl"; 

    /**
     * Import a clip into the cache.
     */
    public void importClip(String URL, AudioData audioData, 
                           AudioConversionHint cvtHint, 
		           String mediaNode, long expirationDate)
	throws java.rmi.RemoteException, Event; 


    /**
     * This call allows access to the audio cache.
     */
    public Hashtable getAudioCache() throws java.rmi.RemoteException; 


    /**
     * Get a free {@link VoiceSegment VoiceSegment}
     * that can be used to record a new audio clip.
     */
    public VoiceSegment getRecordableSegment()
        throws java.rmi.RemoteException;

    /**
     * Fetch a {@link DTVoiceSegment DTVoiceSegment} and return the audio data in it.
     * @param vxMedia the object containing the information needed to export the audio.
     * @return the exported audio.
     */
    public AudioData exportSegment(VoiceImportExportEntry vxMedia)
        throws java.rmi.RemoteException;

    /**
     * Delete previously used recording segments.
     * @param segmentList a list of VoiceSegments to be deleted.
     */
    public void deleteSegments(Vector segmentList) throws java.rmi.RemoteException;
} // end of DTClipCacheControl interface
