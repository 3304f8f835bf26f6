/*
 * Wraps a BiteList in a markup tag. The constructor builds the opening tag from the upper-cased
 * element and attribute names with values as given, and the closing tag followed by two empty
 * quotes. It checks the allowed values of EMP LEVEL and BREAK SIZE, and finish() rejects a BREAK
 * that has content.
 */
package com.ibm.speech.vxml;

// a BiteList with a tag around it

class TTS extends BiteList implements Parser.Finish {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/TTS.java, Browser, Park, updtIY51179 SID=1.7 modified 03/01/20 15:57:15 extracted 04/01/14 20:11:46";

    public final static String SHORT_STRING = "(c) Copyright ExampleCo 1998, 2000, 2001.";

    private String name;      // for <break>, it is "BREAK".

    TTS(Object parent, Parser.Attrs attrs) throws Event {
        super(parent, true);
        // Example: <emp level="strong"> gives start <EMP LEVEL="strong"> and finish </EMP>"".
        name = attrs.getName().toUpperCase();
        start = "<" + name;
        for (int i = 0, n = attrs.getLength();  i < n; ++i) {
            String at = attrs.getName(i).toUpperCase();
            String val = attrs.getValue(i);
            //check allowed value
            if(name.equals("EMP") && at.equals("LEVEL") && !(val.equals("strong") ||val.equals("moderate") ||val.equals("none") ||val.equals("reduced"))){
                throw Event.parseError("Illegal value: \""+ attrs.getValue(i)+ "\" specified for attribute \""+ attrs.getName(i) + "\" within <" + "EMP"+">");
            }
            else if(name.equals("BREAK") && at.equals("SIZE") && !(val.equals("none") ||val.equals("small") ||val.equals("medium") ||val.equals("large"))){
                throw Event.parseError("Illegal value: \""+ attrs.getValue(i)+ "\" specified for attribute \""+ attrs.getName(i) + "\" within <" + "BREAK"+">");
            }
            // Each attribute is appended in parser order with its value in double quotes.
            start += " " + at + "=\"" + val + "\"";
        }
        start += ">";
        finish = "</" + name + ">\"\"";    // closing tag followed by two empty quotes
    }

    static Parser.Factory factory = new Parser.Factory() {
        public Object make(Object parent, Parser.Attrs attrs) throws Event {
            return new TTS(parent, attrs);
        }
    };
    public void finish() throws Event {
        // <break> doesn't take elements in its allow list. 
        if (name.equals("BREAK") && bites.size() != 0) {
            //<break> doesn't take anything.
            throw Event.parseError("<break> tag may not contain elements.");
        }
    }
}
