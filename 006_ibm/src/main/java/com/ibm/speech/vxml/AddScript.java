/*
 * A Scope that is handed Script elements; addScript may signal failure by throwing an Event.
 */
package com.ibm.speech.vxml;

public interface AddScript extends Scope {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/AddScript.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:28 extracted 04/01/14 20:12:27";
    public static final String SHORT_STRING =
	"(c) Copyright Example Vendor 1998, 2000, 2001.";

    public void addScript(Script s) throws Event;

}

// end AddScript.java
