/*
 * GrammarInputStream reads the head of a grammar and reports the encoding named in a JSGF or ABNF
 * header or an XML declaration, or null when none is named.
 */
package com.ibm.speech.vxml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** `GrammarFetch file`: the encoding a grammar's header names. */
public class GrammarFetchTest {

    static String encoding(String head) throws Exception {
        // The header bytes are given as ISO-8859-1, so each character of the head reaches the
        // stream as one byte.
        return new GrammarFetch.GrammarInputStream(new ByteArrayInputStream(head.getBytes("ISO-8859-1"))).getEncoding();
    }

    @Test
    public void headersNameTheEncoding() throws Exception {
        assertEquals("ISO8859-1", encoding("#JSGF V1.0 ISO8859-1;\ngrammar a;\n"));
        assertEquals("UTF-8", encoding("#ABNF 1.0 UTF-8;\nroot $a;\n"));
        assertEquals("ISO-8859-1", encoding("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<grammar/>\n"));
        // A JSGF header with no ';' and a text with no header at all both yield null.
        assertNull(encoding("#JSGF V1.0\ngrammar a;\n"));
        assertNull(encoding("grammar a;\n"));
    }
}
