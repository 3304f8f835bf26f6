/*
 * Callback through which a parent element receives a Bite, one piece of prompt output; adding it
 * may raise an Event.
 */
package com.ibm.speech.vxml;

interface AddBite {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/AddBite.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:20 extracted 04/01/14 20:11:26";
    public static final String SHORT_STRING =
    "(c) Copyright Example Vendor 1998, 2000, 2001.";

    public void addBite(Bite b) throws Event;

}

/* end AddBite.java */
