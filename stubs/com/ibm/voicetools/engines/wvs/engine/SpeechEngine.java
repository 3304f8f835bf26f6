/*
 * Stand-in for the toolkit's native speech engine libraries (the recognizer and synthesizer that
 * the engine worker and its text-to-speech class load). Speech output and phonemes hand on to
 * Debian's espeak-ng. The engine's phonemes (one `[...] token a phoneme in speech, spaced in the
 * recognizer's pronunciations; its table runtime/com/ibm/voicetools/engines/wvs/table_en.utf8
 * maps them to IPA) are converted from and to espeak-ng's phoneme mnemonics by the list below. The machine has no microphone: the recorder opens, hears no
 * speech and returns no pronunciation from a recording.
 */
package com.ibm.voicetools.engines.wvs.engine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class SpeechEngine
{
  private static final Hashtable added = new Hashtable();

  /** The languages the stand-in engine offers (its vocabulary directories). */
  public static String[] languages()
  {
    return new String[] {"en_US", "en_GB", "de_DE", "fr_FR", "es_ES", "it_IT", "pt_BR"};
  }

  /** Adds a word (with a pronunciation, when given) to the recognizer's vocabulary. */
  public static int addWord(String word, String pron)
  {
    Vector v = (Vector) added.get(word);
    if (v == null)
      added.put(word, v = new Vector());
    if (pron != null && !v.contains(pron))
      v.addElement(pron);
    return 0;
  }

  /** The recognizer's pronunciations of a word: those added, then espeak-ng's. */
  public static String[] pronunciations(String word, String language)
  {
    Vector v = new Vector();
    if (added.get(word) != null)
      v.addAll((Vector) added.get(word));
    String p = toEngine(run(language, word, "-x"));
    if (p.length() > 0 && !v.contains(p))
      v.addElement(p);
    return (String[]) v.toArray(new String[v.size()]);
  }

  /** The phonemes of a text, one `[...] token a phoneme. */
  public static String phonemes(String text, String language)
  {
    String p = toEngine(run(language, plain(text), "-x"));
    return p.length() == 0 ? "" : ("`[" + p.replaceAll(" ", "] `[") + "]");
  }

  /** espeak-ng's mnemonics and the engine's phonemes, in pairs; the first pair of a phoneme is its way back. */
  private static final String[] PHONEMES = {
    "i:", "iy", "i", "iy", "I", "ih", "I2", "ih", "I#", "ih", "eI", "ey", "E", "eh", "a", "ae",
    "A:", "aa", "0", "aa", "A@", "aa r", "O:", "ao", "O@", "ao r", "oU", "ow", "U", "uh", "u:", "uw",
    "V", "ah", "@", "ax", "@2", "ax", "@L", "ax l", "3:", "er", "3", "er", "aI", "ay", "aU", "aw",
    "OI", "oy", "e@", "eh r", "i@", "ih r", "U@", "uh r", "p", "p", "b", "b", "t", "t", "t#", "t",
    "d", "d", "k", "k", "x", "k", "g", "g", "f", "f", "v", "v", "T", "th", "D", "dh", "s", "s",
    "z", "z", "S", "sh", "Z", "zh", "h", "hh", "tS", "ch", "dZ", "jh", "m", "m", "n", "n", "n-", "n",
    "N", "ng", "l", "l", "l-", "l", "r", "r", "j", "y", "w", "w"};

  /** espeak-ng's mnemonics as the engine's phonemes, longest match first; stress marks drop. */
  static String toEngine(String mnemonics)
  {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < mnemonics.length();)
    {
      int best = -1;
      for (int k = 0; k < PHONEMES.length; k += 2)
        if (mnemonics.startsWith(PHONEMES[k], i) && (best == -1 || PHONEMES[k].length() > PHONEMES[best].length()))
          best = k;
      if (best == -1)
        i++;
      else
      {
        b.append(PHONEMES[best + 1]).append(' ');
        i += PHONEMES[best].length();
      }
    }
    return b.toString().trim();
  }

  /** The engine's phonemes as espeak-ng's mnemonics. */
  static String toEspeak(String phonemes)
  {
    StringBuffer b = new StringBuffer();
    String[] t = phonemes.trim().split("\\s+");
    for (int i = 0; i < t.length; i++)
      for (int k = 0; k < PHONEMES.length; k += 2)
        if (PHONEMES[k + 1].equals(t[i]))
        {
          b.append(PHONEMES[k]);
          break;
        }
    return b.toString();
  }

  /** Speaks the text into a wave file (espeak-ng's 22050 Hz 16-bit mono). */
  public static boolean speakToFile(String text, String file, String language)
  {
    new File(file).getAbsoluteFile().getParentFile().mkdirs();
    run(language, plain(text), "-w", file);
    return new File(file).length() > 44;
  }

  /** Speaks the text into 16-bit signed little-endian mono PCM at the rate given. */
  public static byte[] speakToBuffer(String text, String language, float rate)
  {
    try
    {
      File f = File.createTempFile("tts", ".wav");
      try
      {
        if (!speakToFile(text, f.getPath(), language))
          return null;
        AudioInputStream in = AudioSystem.getAudioInputStream(new AudioFormat(rate, 16, 1, true, false),
          AudioSystem.getAudioInputStream(f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
          out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
      }
      finally
      {
        f.delete();
      }
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Speaks the text on the sound card; false when no output line opens. */
  public static boolean speakToDevice(String text, String language)
  {
    try
    {
      File f = File.createTempFile("tts", ".wav");
      f.deleteOnExit();
      if (!speakToFile(text, f.getPath(), language))
        return false;
      Clip clip = AudioSystem.getClip();
      clip.open(AudioSystem.getAudioInputStream(f));
      clip.start();
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** The text without its <speak> markup; a run of `[...] phoneme tokens becomes espeak-ng's [[...]]. */
  static String plain(String text)
  {
    text = text.replaceAll("<[^>]*>", " ");
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(`\\[(\\.\\d)?[^\\]\\s]*\\]\\s*)+").matcher(text);
    StringBuffer b = new StringBuffer();
    while (m.find())
      m.appendReplacement(b, "[[" + toEspeak(m.group().replaceAll("`\\[(\\.\\d)?|\\]", " ")) + "]] ");
    m.appendTail(b);
    return b.toString().trim();
  }

  private static String run(String language, String text, String... options)
  {
    String voice = (language == null || language.length() < 2) ? "en"
      : language.replace('_', '-').toLowerCase();
    Vector cmd = new Vector();
    cmd.add("espeak-ng");
    cmd.add("-q");
    cmd.add("-v");
    cmd.add(voice);
    for (int i = 0; i < options.length; i++)
      cmd.add(options[i]);
    if (options[0].equals("-w"))
      cmd.remove("-q");
    cmd.add(text);
    try
    {
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      InputStream in = p.getInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int c; (c = in.read()) != -1;)
        out.write(c);
      p.waitFor();
      return out.toString("UTF-8");
    }
    catch (Exception e)
    {
      return "";
    }
  }
}
