package com.ibm.util.text;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;

/** The TTS text normaliser, per locale, and the text chopper. */
public class MakeReadableTest {

    static String normalize(Locale l, String tag, String text) {
        MakeReadable m = new MakeReadable();
        m.setLocale(l);
        return m.normalize(tag, text);
    }

    @Test
    public void phoneNumbersAreSpokenByTheLocaleRules() {
        assertEquals("1 2 3 \"\", 5 5 5 \"\", 1 2 3 4 ", normalize(Locale.US, "phone", "123-555-1234"));
        assertEquals("+ 1 2 3 6 6 7 7 8 8 ", normalize(Locale.US, "phone", "+(123)667788"));
        assertEquals("1\"\", 23\"\", 66\"\", 77\"\", 88", normalize(Locale.GERMANY, "phone", "123667788"));
    }

    @Test
    public void amountsDatesAndTimesFollowTheLocale() {
        assertEquals("$12.50", normalize(Locale.US, "currency", "12.50"));
        assertEquals("12.50\u20ac", normalize(Locale.GERMANY, "currency", "12.50"));
        assertEquals("14\u664230\u5206", normalize(Locale.JAPAN, "time", "14:30"));
        assertEquals("12\u670825\u65e52003\u5e74", normalize(Locale.JAPAN, "date", "12/25/2003"));
        assertEquals("1 2 3 4 ", normalize(Locale.US, "digits", "1234"));
    }

    @Test
    public void chineseAmountWithPlusSignIsNotNegative() {
        assertEquals("5\u5143", normalize(Locale.CHINA, "currency", "+5"));
    }

    @Test
    public void japaneseDateWithBracketedWeekdayIsRead() {
        assertTrue(normalize(Locale.JAPAN, "date", "9\u67085\u65e5(\u91d1)").endsWith("\u91d1\u66dc\u65e5"));
    }

    @Test
    public void unknownTagsAndLocalesLeaveTheTextAndNoLocaleGivesNull() {
        assertEquals("20031225", normalize(Locale.US, "date", "20031225"));
        assertEquals("abc", normalize(Locale.US, "nonsense", "abc"));
        assertEquals("123-555-1234", normalize(new Locale("xx", "YY"), "phone", "123-555-1234"));
        assertNull(new MakeReadable().normalize("phone", "123"));
    }

    @Test
    public void chopperSplitsLongTextIntoShortPieces() {
        String text = "Hello there. This is a test of the text chopper, which splits long text!";
        ChopTextForTTS tts = new ChopTextForTTS(16);
        tts.setLocale(Locale.US);
        tts.setText(text);
        StringBuffer all = new StringBuffer();
        int pieces = 0;
        for (String s = tts.getText(); s != null; s = tts.getText()) {
            assertTrue(s, s.trim().length() <= 16);
            all.append(s);
            pieces++;
        }
        assertTrue(pieces > 3);
        assertEquals(text, all.toString().trim());
    }

    @Test
    public void cjkChoppersKeepTheLastPieceWithinTheLimit() {
        Locale[] locales = { Locale.CHINA, Locale.KOREA, new Locale("zh", "HK") };
        for (int i = 0; i < locales.length; i++) {
            ChopTextForTTS tts = new ChopTextForTTS(4);
            tts.setLocale(locales[i]);
            tts.setText("abcde");
            assertEquals("abcd", tts.getText());
            assertEquals("e", tts.getText());
        }
    }
}
