/*
 * A Scope that is handed Var declarations; addVar may signal failure by throwing an Event.
 */
package com.ibm.speech.vxml;

public interface AddVar extends Scope {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/AddVar.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:29 extracted 04/01/14 20:11:27";
    public static final String SHORT_STRING =
	"(c) Copyright Example Vendor 1998, 2000, 2001.";

    public void addVar(Var v) throws Event;

}

// end AddVar
