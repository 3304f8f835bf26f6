/*
 * Callback by which a parent element is handed a Catch; the method declares no checked Event.
 */
package com.ibm.speech.vxml;

interface AddCatch {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/AddCatch.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:21 extracted 04/01/14 20:11:26";
    public static final String SHORT_STRING =
    "(c) Copyright Example Vendor 1998, 2000, 2001.";

    public void addCatch(Catch c);

}

// end AddCatch.java
