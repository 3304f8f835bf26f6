/*
 * Bundles what one voice import or export needs: the segment it concerns, a conversion hint, a
 * file encoding and either the audio to import or the file name to export to. The constructor
 * chosen sets which of the last two is filled and leaves the other null. The encoding starts at
 * zero and is set afterwards through its setter. The object is serializable, so its fields must
 * themselves be serializable for it to be written out.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

public class VoiceImportExportEntry implements java.io.Serializable 
{

public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceImportExportEntry.java, SessionHandler, Free, updtIY51400 SID=1.8 modified 00/09/06 15:33:44 extracted 04/02/11 22:32:13";
public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

 static final long serialVersionUID = -3288308624165007063L;

  /**
   * Fields are package-private, so code in this package may read or change them directly as well
   * as through the accessors below.
   */
  AudioConversionHint hint     = null;
  AudioData           importAudioData         = null;
  String              exportFileName = null;
  /**
   * Starts true and no constructor or method shown here changes it.
   */
  boolean             replace  = true;
  VoiceSegment        vs       = null;
  int                 fileEncoding = 0;

  //*************************************************************************
  //Contructor for import file.  
  //*************************************************************************

  public VoiceImportExportEntry(AudioData importAudioData,
				VoiceSegment        vs,
                                AudioConversionHint hint) 
  {
    // Leaves exportFileName null, which marks this entry as an import.
    super();
    this.importAudioData = importAudioData;
    this.hint        = hint;
    this.vs          = vs;
  }

  //*************************************************************************
  //Contructor for export file.
  //*************************************************************************

  public VoiceImportExportEntry(String exportFileName,
				VoiceSegment        vs,
                                AudioConversionHint hint) 
  {
    // Leaves importAudioData null, which marks this entry as an export.
    super();
    this.exportFileName = exportFileName;
    this.hint        = hint;
    this.vs          = vs;
  }



  public void setFileEncoding(int fileEncoding) 
  {
    this.fileEncoding = fileEncoding;
  }

  public int getFileEncoding() 
  {
    return fileEncoding; 
  }

  public AudioData getImportAudioData() 
  {
    return importAudioData;
  }

  /**
   * The export file name is not part of this text.
   */
  public String toString()
  {
    // vs is dereferenced directly, so an entry built with a null segment throws
    // NullPointerException here, while a null audio or hint just prints as "null".
    return new StringBuffer().append("(importAudioData=").append(importAudioData).append(",")
		  .append("segment=").append(vs.toString()).append(",")
		  .append("hint=").append(hint).append(",")
	          .append("fileEncoding=").append(fileEncoding)
                  .append(")")
                  .toString();
  }

}
