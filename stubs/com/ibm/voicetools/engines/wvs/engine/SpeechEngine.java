/*
 * Stand-in for the toolkit's native speech engine libraries (the recognizer and synthesizer that
 * the engine worker and its text-to-speech class load). Speech output and phonemes hand on to
 * Debian's espeak-ng: phoneme strings are espeak-ng's phoneme mnemonics (the engine's table
 * runtime/com/ibm/voicetools/engines/wvs/table_en.utf8 maps them to IPA), and a phoneme string in
 * [[...] tokens is spoken as such; the recognizer's are spaced one phoneme a token. The machine has no microphone: the recorder opens, hears no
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
    String p = run(language, word, "-x", "--sep= ").trim().replaceAll("([',])", "$1 ").replaceAll("\\s+", " ");
    if (p.length() > 0 && !v.contains(p))
      v.addElement(p);
    return (String[]) v.toArray(new String[v.size()]);
  }

  /** The phonemes of a text, one [[...] token a word. */
  public static String phonemes(String text, String language)
  {
    StringBuffer b = new StringBuffer();
    String[] words = run(language, plain(text), "-x").trim().split("\\s+");
    for (int i = 0; i < words.length; i++)
      if (words[i].length() > 0)
        b.append("[[").append(words[i]).append("] ");
    return b.toString().trim();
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

  /** The text without its <speak> markup; [[...] phoneme tokens become espeak-ng's [[...]]. */
  static String plain(String text)
  {
    return text.replaceAll("<[^>]*>", " ").replaceAll("\\[\\[([^\\]\\s]*)\\]", "[[$1]]").trim();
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
