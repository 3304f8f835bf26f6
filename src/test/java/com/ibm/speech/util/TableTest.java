/*
 * Table converts pronunciations between IPA and the synthesis and recognition phone sets of a
 * locale. These tests cover both directions along with stress marks and syllable dots. They also
 * check that a locale with no table throws a RuntimeException and leaves English still usable.
 */
package com.ibm.speech.util;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;

/** The IPA table behind `Table [lang]`: longest match, both directions, stress and syllables. */
public class TableTest {

    @Test
    public void ipaConvertsToEngineTextAndBack() {
        Locale en = new Locale("en", "");
        // The IPA stress mark becomes a leading ' in synth form and a leading 1 in reco form. The
        // syllable dot survives only in synth form.
        assertEquals("'hE.l@U", Table.ipa2synth("\u02c8h\u025b.lo\u028a", en));
        assertEquals("1 HH EH L OW", Table.ipa2reco("\u02c8h\u025b.lo\u028a", en));
        assertEquals("h\u025blo\u028a", Table.reco2ipa("HH EH L OW", en));
        assertEquals("t\u0283a\u026a", Table.synth2ipa("tSaI", en));
        assertEquals("`[", Table.sprinitial(en));
    }

    /**
     * The table is loaded for en first, so a failed xx load must not leave it broken for the en
     * conversion that follows.
     */
    @Test
    public void tableReloadsAfterAnUnsupportedLocale() {
        Locale en = new Locale("en", "");
        Table.ipa2synth("a", en);
        try {
            Table.ipa2synth("a", new Locale("xx", ""));
            fail();
        } catch (RuntimeException expected) {
        }
        assertEquals("t\u0283a\u026a", Table.synth2ipa("tSaI", en));
    }

    @Test(expected = RuntimeException.class)
    public void localeWithoutTableIsRefused() {
        Table.ipa2synth("a", new Locale("xx", ""));
    }
}
