/*
 * Collects an option element's attributes and trimmed text, then hands content, dtmf and value to
 * its Field once parsing of the element finishes.
 */
package com.ibm.speech.vxml;

class Option implements Parser.AddString, Parser.Finish
{
    public final static String sccsid = "@(#) com/ibm/speech/vxml/Option.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:52 extracted 04/01/14 20:12:33";
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    Option(Field qfield, Parser.Attrs attrs) throws Event
    {
	field = qfield;
	value = attrs.getOptional("value", null);
	dtmf = attrs.getOptional("dtmf", null);
    }

    public void addString(String str)
    {
	str = str.trim();

	// Without a value attribute the text becomes the value; for example, an option whose only text
	// is "red" has value "red".
	if (value == null)
	    value = str;
	// Each call replaces content, so only the last chunk of text is kept; content stays null if
	// there is no text.
	content = str;
    }

    public void finish() throws Event
    {
	field.addOption(content, dtmf, value);
    }

    private Field field;
    private String value;
    private String dtmf;
    private String content;

    static Parser.Factory factory = new Parser.Factory() {
	public Object make(Object qparent, Parser.Attrs attrs) throws Event {   
	    return new Option((Field) qparent, attrs);
	}
    };
}
