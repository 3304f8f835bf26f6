package com.ibm.telephony.beans.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
    Vector v = new AudioNumber(1234567).map(locale, new Vector());
    assertFalse(locale.toString(), v.isEmpty());
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < v.size(); i++)
    {
      VoiceSegment s = (VoiceSegment) v.elementAt(i);
      sb.append(s.getCategory()).append('/').append(s.getName()).append('/').append(s.getLocale()).append(' ');
    }
    return sb.toString();
  }

  @Test
  public void eachLocaleHasItsMapper() throws Exception
  {
    String en = segments(Locale.US);
    String de = segments(Locale.GERMANY);
    String pt = segments(new Locale("pt", "BR"));
    assertTrue(en + " | " + de, !en.equals(de));
    assertTrue(de + " | " + pt, !de.equals(pt));
  }
}
