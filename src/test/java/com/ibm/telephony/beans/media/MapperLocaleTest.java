/*
 * Maps a media value for a locale, checks that every voice segment it yields carries that locale,
 * and joins the segment names with single spaces so one string compare covers the whole sequence.
 * Numbers are checked in three locales, and currency amounts in four, covering a negative amount,
 * a single whole unit and fractional cents that round up.
 */
package com.ibm.telephony.beans.media;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

/**
 * A media bean spoken on a call is mapped to voice segments by the mapper of the call's locale,
 * which the mapper framework finds by name: English (009), German (010) and Brazilian Portuguese (011).
 */
public class MapperLocaleTest
{
  private static String segments(Locale locale) throws Exception
  {
    return segments(new AudioNumber(1234567), locale);
  }

  private static String segments(MediaType media, Locale locale) throws Exception
  {
    // Every element of the result is cast to VoiceSegment, so a mapper that adds anything else
    // fails here with a ClassCastException.
    Vector v = media.map(locale, new Vector());
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < v.size(); i++)
    {
      VoiceSegment s = (VoiceSegment) v.elementAt(i);
      assertEquals(locale, s.getLocale());
      // No separator goes before the first name, so segments A, B and C give "A B C".
      sb.append(i == 0 ? "" : " ").append(s.getName());
    }
    return sb.toString();
  }

  @Test
  public void eachLocaleHasItsMapper() throws Exception
  {
    assertEquals("1 mill 2 hund 30 4 thou 5 hund 60 7", segments(Locale.US));
    assertEquals("1f mill 2 100 34 thou 5 100 67", segments(Locale.GERMANY));
    assertEquals("1 mill 200 and 34 thou 500 and 67", segments(new Locale("pt", "BR")));
  }

  @Test
  public void negativeCurrencyKeepsWholeUnits() throws Exception
  {
    assertEquals("minus 12 EUR_majorcur 50", segments(new AudioCurrency(-12.5), Locale.GERMANY));
  }

  @Test
  public void oneEuroIsSpokenOnce() throws Exception
  {
    assertEquals("1m EUR_majorcur", segments(new AudioCurrency(1), Locale.GERMANY));
    assertEquals("1m EUR_majorcur", segments(new AudioCurrency(1), Locale.ITALY));
  }

  @Test
  public void currencyCentsRoundIntoWholeUnits() throws Exception
  {
    // 2.996 must come out as three whole units with no cents segment after it.
    assertEquals("3 EUR_majorcurs", segments(new AudioCurrency(2.996), new Locale("es", "ES")));
  }
}
