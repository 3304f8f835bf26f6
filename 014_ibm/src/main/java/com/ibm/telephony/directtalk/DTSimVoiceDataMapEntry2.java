/*
 * Wraps a voice segment file path as a map entry whose equality, hash code and exported text all
 * come from that path alone.
 */
package com.ibm.telephony.directtalk;

/*
  Version 2 of the DTSimVoiceDataMapEntry used by the VXML version
  of DTSim.
*/

public class DTSimVoiceDataMapEntry2 extends VoiceDataMapEntry {
  public final static String copyright =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public final static String sccsid =
    "@(#) dtsim/com/ibm/telephony/directtalk/DTSimVoiceDataMapEntry2.java, vxml2, Free, updtIY51400 SID=1.2 modified 03/09/15 15:03:53 extracted 04/02/11 23:12:31";

    // Path to the voice segment file.
    private String thePath = null;


    /**
     * The path is stored as given; equals, hashCode and export all read it, so it is expected to
     * be non-null.
     */
    public DTSimVoiceDataMapEntry2(String fileName) {
        this.thePath = fileName;
    }

    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof DTSimVoiceDataMapEntry2 ) {
            // Interning both paths makes == a content comparison, so entries built from "a.wav"
            // and new String("a.wav") are equal.
            if ((((DTSimVoiceDataMapEntry2)o).thePath.intern() == thePath.intern())) {
                result = true;
            }
        }
        return result;
    }

    public String export() {
        // Emits one CRLF-terminated key=value line, e.g. "filename=greet.wav\r\n".
        return new StringBuffer().append("filename").append("=").append(thePath).append("\r\n").toString();
    }

    public int hashCode() {
        // Hashing the path keeps this consistent with equals, which also compares only the path.
        return thePath.hashCode();
    }

    // returns the pathname to the voice segment
    public String getFileName() {
      return thePath;
    }

}
