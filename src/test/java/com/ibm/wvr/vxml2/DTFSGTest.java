/*
 * Compiles a DTMF grammar through a grammar cache in a fresh temporary directory and feeds key
 * sequences to a DTMF processor that holds that grammar. A match is only settled when
 * processTimeout ends the phrase. The helper turns that outcome into the matched item's script, or
 * "nomatch".
 */
package com.ibm.wvr.vxml2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

/**
 * DTMF grammars on the node: compiled by the grammar cache, keys matched by the DTFSG verifier as
 * the turn's DTMF processor reads its answers (a phrase is taken when the interdigit timeout ends,
 * a mere prefix is no match).
 */
public class DTFSGTest {

    /**
     * Expects no result on each key (or a TIMEOUT exception), then ends the phrase with
     * processTimeout; a throw there means the keys matched nothing.
     */
    private static String keys(DTDtmfProcessor p, DTFSG fsg, String keys) throws Exception {
        // Clears the previous call's keys, so each sequence is matched on its own.
        p.reset();
        for (int i = 0; i < keys.length(); i++) {
            try {
                assertSame(null, p.processKey(keys.charAt(i)));
            } catch (DTDtmfProcException e) {
                assertEquals(DTDtmfProcException.TIMEOUT, e.getType());
            }
        }
        try {
            assertSame(fsg, p.processTimeout());
            return fsg.getDTMFSIScript();
        } catch (DTDtmfProcException e) {
            return "nomatch";
        }
    }

    @Test(timeout = 60000)
    public void phrasesMatchWhenTheKeysEndPrefixesAndOthersDoNot() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "fsg" + System.nanoTime());
        // The nanoTime suffix gives each run its own cache directory, so nothing compiled earlier
        // is reused.
        DTGrammarCache cache = new DTGrammarCache(dir.getPath(), true);
        DTFSG fsg = cache.getFSG("inline.grxml#c#", null, Locale.US,
                "<grammar xmlns=\"http://www.w3.org/2001/06/grammar\" version=\"1.0\" mode=\"dtmf\" root=\"c\">"
                + "<rule id=\"c\"><one-of><item>1<tag>small</tag></item><item>1 2<tag>twelve</tag></item>"
                + "<item>2 3</item></one-of></rule></grammar>");
        // Paired with removeVerifier at the end of the test.
        fsg.addVerifier();
        DTDtmfProcessor p = new DTDtmfProcessor(0L);
        p.setFSGS(new DTFSG[] {fsg});
        p.setInterdigitTimeout(3000);
        p.setTermTimeout(0);
        p.setTermChar('#');
        assertEquals("small", keys(p, fsg, "1"));
        // "1" alone gives "small" while "12" gives "twelve", so a key that is also a prefix of a
        // longer item is held until the phrase ends.
        assertEquals("twelve", keys(p, fsg, "12"));
        // This item has no tag, so the script is the item's own text.
        assertEquals("2 3", keys(p, fsg, "23"));
        // "2" is only a prefix of "2 3", so it is no match.
        assertEquals("nomatch", keys(p, fsg, "2"));
        assertEquals("nomatch", keys(p, fsg, "9"));
        fsg.removeVerifier();
    }
}
