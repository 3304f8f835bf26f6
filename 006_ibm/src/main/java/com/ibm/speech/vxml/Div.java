/*
 * Parses a div element's type attribute into a sentence or paragraph marker and wraps the
 * contained synthesizer text between matching DIV start and finish tags.
 */
package com.ibm.speech.vxml;

/**
 Wraps synthesizer text in a DIV element that marks it as a sentence
 or a paragraph.
 **/

class Div extends BiteList {

    public static final String sccsid = "@(#) com/ibm/speech/vxml/Div.java, Browser, Park, updtIY51179 SID=1.8 modified 02/08/23 13:58:11 extracted 04/01/14 20:11:32";
	public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";
    
    private String name;

    Div(Object parent, Parser.Attrs attrs) throws Event {
	super(parent, true);
	// A missing type means sentence. Only sentence, sent, paragraph or para are accepted; anything
	// else throws a parse error.
	String value = attrs.getOptional("type", "sentence");
	if (value.equals("sentence") || value.equals("sent"))
	    name = "SENT";
	else if (value.equals("paragraph") || value.equals("para"))
	    name = "PARA";
	else 
	    throw Event.parseError("Illegal value: \"" + value +
				   "\" specified for attribute \"type\" within <DIV>");
	// The tag repeats the value as written, so "para" gives type="para", not the PARA name.
	start  = "<DIV type=\"" +  value + "\">";
	finish = "</DIV>";
    }

    static Parser.Factory factory = new Parser.Factory() {
	    public Object make(Object parent, Parser.Attrs attrs)
		throws Event {
		return new Div(parent, attrs);
	    }
	};

}
