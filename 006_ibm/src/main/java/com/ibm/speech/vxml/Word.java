/*
 * Parser factory for a word element that checks its attributes, prints a one-time notice, and
 * yields a fixed placeholder string in place of a built object.
 */
package com.ibm.speech.vxml;

class Word {

    public final static String sccsid = "@(#) com/ibm/speech/vxml/Word.java, Browser, Park, updtIY51179 SID=1.3 modified 02/05/07 18:08:26 extracted 04/01/14 20:12:37";
    public final static String SHORT_STRING = "(c) Copyright Example Corporation 1998, 2000, 2001.";

    /**
     * Static and shared by every factory call; once it is set, later calls skip printing the
     * warning.
     */
    private static boolean warned = false;

    static Parser.Factory factory = new Parser.Factory() {
	public Object make(Object P, Parser.Attrs A) throws Event {
            // The spelling value is read but not kept.
            A.getRequired("spelling");
            String pronunciation = A.getOptional("pronunciation", null);
            String soundslike = A.getOptional("sounds-like", null);

            if (pronunciation != null && soundslike != null)
            {
		// The attributes are mutually exclusive
		Event.parseError("pronunciation and sounds-like are mutually exclusive in <word>");
            }
            else
            {
		// Warn only once
		if (!warned)
		{
		    System.out.println("WARNING: <word> is not supported on this platform and is ignored");
		    warned = true;
		}

            }

            // The same constant string is returned on both branches.
            return "word placeholder";
	}
    };
}
