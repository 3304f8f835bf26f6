/*
 * Holds one voice segment transfer request: either audio data to import or a file name to export
 * to, with the target segment, a conversion hint, a replace flag and a file encoding. Each
 * constructor sets one of importAudioData or exportFileName and leaves the other null.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.Serializable;

public class VoiceImportExportEntry implements Serializable
{
    public static final String sccsid   = "@(#) com/ibm/telephony/directtalk/VoiceImportExportEntry.java, SessionHandler, Park, updtIY51179 SID=1.8 modified 00/09/06 15:33:44 extracted 04/01/14 20:02:11";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    static final long serialVersionUID = -3288308624165007063L;

    AudioConversionHint hint = null;
    AudioData importAudioData = null;
    String exportFileName = null;
    /**
     * Starts true and no method here changes it.
     */
    boolean replace = true;
    VoiceSegment vs = null;
    /**
     * Stays 0 until setFileEncoding is called.
     */
    int fileEncoding = 0;
    
    public VoiceImportExportEntry (AudioData audioData, VoiceSegment vs, AudioConversionHint hint)
    {
        this.importAudioData = audioData;
        this.hint = hint;
        this.vs = vs;
    }
    
    public VoiceImportExportEntry (String exportFileName, VoiceSegment vs, AudioConversionHint hint)
    {
        this.exportFileName = exportFileName;
        this.hint = hint;
        this.vs = vs;
    }
    
    public void setFileEncoding(int fileEncoding)
    {
        this.fileEncoding = fileEncoding;
    }
    
    public int getFileEncoding()
    {
        return this.fileEncoding;
    }
    
    public AudioData getImportAudioData()
    {
        return this.importAudioData;
    }
    
    /**
     * The segment must be non-null, since vs.toString() is called on it directly; the audio data
     * and hint print as "null" when unset, and the export file name and replace flag are left out.
     */
    public String toString()
    {
        return "(importAudioData=" + this.importAudioData + "," +
               "segment=" + this.vs.toString() + "," +
               "hint=" + this.hint + "," +
               "fileEncoding=" + this.fileEncoding + ")";
    }
}
