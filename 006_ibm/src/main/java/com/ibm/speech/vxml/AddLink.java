/*
 * Element that gets the parser's finish call and exposes its LinkList; getting the list may raise
 * an Event.
 */
package com.ibm.speech.vxml;

interface AddLink extends Parser.Finish {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/AddLink.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:23 extracted 04/01/14 20:12:26";
    public static final String SHORT_STRING =
    "(c) Copyright Example Vendor 1998, 2000, 2001.";

    public LinkList getLinkList() throws Event;

}

/* end AddLink.java */
