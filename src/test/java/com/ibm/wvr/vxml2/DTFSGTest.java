package com.ibm.wvr.vxml2;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

/** DTMF grammars on the node: compiled by the grammar cache, keys matched by the DTFSG verifier. */
public class DTFSGTest {

    @Test
    public void keysMatchUniquelyAmbiguouslyAsPrefixOrNot() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "fsg" + System.nanoTime());
        DTGrammarCache cache = new DTGrammarCache(dir.getPath(), true);
        DTFSG fsg = cache.getFSG("inline.grxml#c#", null, Locale.US,
                "<grammar xmlns=\"http://www.w3.org/2001/06/grammar\" version=\"1.0\" mode=\"dtmf\" root=\"c\">"
                + "<rule id=\"c\"><one-of><item>1<tag>small</tag></item><item>1 2<tag>twelve</tag></item>"
                + "<item>2 3</item></one-of></rule></grammar>");
        fsg.addVerifier();
        assertEquals(DTFSG.AMBIGUOUS_MATCH, fsg.test(new String[] {"1"}));
        assertEquals("small", fsg.getDTMFSIScript());
        assertEquals(DTFSG.UNIQUE_MATCH, fsg.test(new String[] {"1", "2"}));
        assertEquals("twelve", fsg.getDTMFSIScript());
        assertEquals(DTFSG.PREFIX_MATCH, fsg.test(new String[] {"2"}));
        assertEquals(DTFSG.UNIQUE_MATCH, fsg.test(new String[] {"2", "3"}));
        assertEquals("2 3", fsg.getDTMFSIScript());
        assertEquals(DTFSG.NO_MATCH, fsg.test(new String[] {"9"}));
        fsg.removeVerifier();
    }
}
