/*
 * Combined callback for containers of executable content: besides Exec items they accept
 * variables, scripts, bites, prompts and strings from the parser.
 */
package com.ibm.speech.vxml;

public interface AddExec extends AddVar, AddScript, AddBite, AddPrompt,
				  Parser.AddString {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/AddExec.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:10:22 extracted 04/01/14 20:11:27";
    public static final String SHORT_STRING =
	"(c) Copyright Example Vendor 1998, 2000, 2001.";

    public void addExec(Exec e);

}

// end AddExec.java
