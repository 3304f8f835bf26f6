/*
 * A Scope to which Prompt objects are added one at a time; addPrompt declares no checked Event.
 */
package com.ibm.speech.vxml;

interface AddPrompt extends Scope {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/AddPrompt.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:26 extracted 04/01/14 20:11:27";
    public static final String SHORT_STRING =
    "(c) Copyright Example Vendor 1998, 2000, 2001.";

    public void addPrompt(Prompt prompt);

}
