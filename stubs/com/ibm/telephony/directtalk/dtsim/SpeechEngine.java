/*
 * Stand-in for the desktop speech engines that the simulator's native libraries drive (the SMAPI
 * and SAPI recognizers, the SAPI and ECI text-to-speech engines). Speech output hands on to
 * Debian's espeak-ng, which writes the wave file; without it the file holds silence as long as
 * the text would take. The machine has no microphone, so a recognizer started here hears no
 * speech and ends with no result.
 */
package com.ibm.telephony.directtalk.dtsim;

import java.io.File;

public class SpeechEngine
{
  /** The languages the stand-in engines offer. */
  public static String[] languages()
  {
    return new String[] {"en_US", "en_GB", "de_DE", "fr_FR", "es_ES", "it_IT", "pt_BR"};
  }

  /** Speaks the text (plain, SSML or with engine tags) into a wave file. */
  public static void speakToFile(String text, String file, String language)
  {
    String plain = text.replaceAll("\\\\[A-Za-z]+(=[^\\\\]*)?\\\\", " ");
    String voice = (language == null || language.length() < 2) ? "en"
      : language.replace('_', '-').toLowerCase();
    new File(file).getAbsoluteFile().getParentFile().mkdirs();
    try
    {
      Process p = new ProcessBuilder("espeak-ng", "-m", "-v", voice, "-w", file, plain)
        .redirectErrorStream(true).start();
      p.getInputStream().close();
      if (p.waitFor() == 0 && new File(file).length() > 44)
        return;
    }
    catch (Exception e)
    {
    }
    SoundCard.write(file, new byte[plain.trim().split("\\s+").length * 1600]);
  }
}
