/*
 * Handles a meta element in one of two ways. Inside a Grammar or XMLGrammar it becomes a grammar
 * node; anywhere else the parent must be a Document, which receives the attributes, and name
 * together with http-equiv is rejected with a badFetch event.
 */
package com.ibm.speech.vxml;

class Meta extends XMLGrammar
{
    public final static String sccsid = "@(#) com/ibm/speech/vxml/Meta.java, Browser, Park, updtIY51179 SID=1.4 modified 02/07/29 11:48:32 extracted 04/01/14 20:11:43";
    public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    Meta(Object qparent, Parser.Attrs attrs)
      throws Event
    {
	super(qparent, attrs);
    }

    static Parser.Factory factory = new Parser.Factory() {
	public Object make(Object qparent, Parser.Attrs attrs)
	    throws Event
	{   
	    if (qparent instanceof Grammar ||
	        qparent instanceof XMLGrammar)
	    {
		return new Meta(qparent, attrs);
	    }

	    // if we've got both attributes set it's an error
	    String n = attrs.getOptional("name",null);
	    String he = attrs.getOptional("http-equiv",null);

	    if (n != null && he != null)
	      throw Event.badFetch("both name and http-equiv attributed may not be specified");

	    Document document = (Document) qparent;
	    document.processMeta(attrs);

	    // Returns a plain string as the parsed object because nothing further is built for a
	    // document-level meta.
	    return "meta placeholder";
	}	
    };
}
