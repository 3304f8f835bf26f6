package com.ibm.speech.vxml;

/** abstract interface to get output (prompt) data */
interface Bite {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Bite.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:32 extracted 04/01/14 20:11:28";
    public static final String SHORT_STRING =
	"(c) Copyright Example Vendor 1998, 2000, 2001.";

    /* Return an object which may be either a string, or an object to be
     * interpreted by play; or some combination. */
    public Object getBiteData(boolean forClip) throws Event;
}
// end Bite.java
