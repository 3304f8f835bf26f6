package com.ibm.speech.recognition;

import java.io.IOException;
import java.io.Reader;

import javax.speech.recognition.GrammarException;

/**
 *
 * Implements a factory for ABNF, JSGF and XMLGF grammar formats.
 *
 */
class GrammarFormatFactory
{
    static final public String sccsid = "@(#) com/ibm/speech/recognition/GrammarFormatFactory.java, Browser, Park, updtIY51179 SID=1.2 modified 02/05/31 13:20:24 extracted 04/01/14 20:15:55";
    static final public String SHORT_STRING = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

    /**
     * Create a Grammar format based on the presented type
     *
     * @param formatType type of format
     */
    static public GrammarFormat createGrammarFormat(int formatType) throws GrammarException
    {
        // Each format reports its own type code. The first format whose code matches wins, and any
        // other value throws.
        if(formatType == JSGF.getFormatType()) {
            return new JSGF();
        }
        if(formatType == ABNF.getFormatType()) {
            return new ABNF();
        }
        if(formatType == XMLGF.getFormatType()) {
            return new XMLGF();
        }
        throw new GrammarException("Grammar format type:"+formatType+" not supported.");
    }

    /**
     * Identifies the format by peeking at the start of the stream. When mark is supported, the
     * reader is reset, so the returned parser reads from the original position.
     */
    static public GrammarFormat createGrammarFormat(Reader reader) throws IOException,GrammarException,SyntaxError
    {
        // No mark support. Cannot read grammar to identify it.
        if(!reader.markSupported()) {
            // Without mark/reset, peeking would consume the grammar's first characters, so nothing
            // is read and JSGF is assumed.
            dbg("GrammarFormatFactory. reader.markSupported() FAILED. Defaulting to JSGF.");
            return new JSGF();
        }
        // Capture a marker at start of stream
        char[] markHeader = new char[100];
        // The read-ahead limit equals the buffer size, so reset() stays valid after reading up to
        // 100 chars. A single read may return fewer, or -1 on an empty stream, which falls through
        // to JSGF.
        reader.mark(100);
        
        // Read up to the first 100 chars of the stream
        int markedLength = reader.read(markHeader,0,100);
        
        // Reset the stream to the start of buffer.
        reader.reset();

        // Check for expected FormatType specifiers
        if(markedLength > 0) {
            String header = new String(markHeader,0,markedLength);
            
            if(header.length() == 0 && markedLength > 1) {
                header = new String(markHeader, 0, markedLength-1);
            }
            
            // Prefix matching is case-sensitive. Only all-lower or all-upper forms match, so
            // "<?Xml" or any leading whitespace before the prefix falls through to JSGF.
            if(header.startsWith("<?xml") || header.startsWith("<?XML")) {
                dbg("GrammarFormatFactory. Identified stream as SRGF.XML");
                return new XMLGF();
            } else
            if(header.startsWith("#abnf") || header.startsWith("#ABNF")) {
                dbg("GrammarFormatFactory. Identified stream as SRGF.ABNF");
                return new ABNF();
            }
        }

        // Unable to give concrete determination. Default to JSGF.
        dbg("GrammarFormatFactory. Unable to identify grammar stream. Defaulting to JSGF.");
        return new JSGF();
    }
    
    /**
     * Create the specified Grammar format.
     *
     * @param name simple or fully qualified name of the format class,
     *             one of [ABNF|JSGF|XMLGF].
     */
    static public GrammarFormat createGrammarFormatFromClassName(String name) throws GrammarException
    {
        // Names match exactly, including case. A null name throws NullPointerException.
        if((0 == name.compareTo("ABNF") || 0 == name.compareTo("com.ibm.speech.recognition.ABNF"))) {
            return new ABNF();
        }
        
        if((0 == name.compareTo("XMLGF")||0 == name.compareTo("com.ibm.speech.recognition.XMLGF"))) {
            return new XMLGF();
        }
        
        if((0 == name.compareTo("JSGF")||0 == name.compareTo("com.ibm.speech.recognition.JSGF"))) {
            return new JSGF();
        }
        throw new GrammarException("Grammar format class:"+name+" not found.");
    }

    static void dbg(String s)
    {
        IBMRecognizer.dbg(s);
    }
}
