/*
 * Stand-in for the engine's dictionary and pool build programs (buildeci, dictswap, buildpol,
 * vvconv), which the ECI and pool builders run through the shell scripts of the same names in the
 * engine plug-in's os/win32/x86 folder. Each does the plain work from its inputs: buildeci writes
 * the exception dictionary's entries into the .dct beside a .eci (and a .eci beside a .dct),
 * dictswap copies a .dct, buildpol gathers a .pol's word list and baseforms into <prefix>.pool,
 * vvconv copies a pool folder. It also stands in for the engine's text-to-speech test client ctts,
 * which the validation tools' server runs (the shell script stubs/vvt/bin/ctts): every line of the
 * -i phrase file is spoken (SpeechEngine) into 8 kHz u-law files <-a prefix>_<channel>_<trial>_<line>.ulw
 * for the -n channels and -t trials in the language of the -T engine type (tts<locale>), each reported
 * as "Opened file <name>--<phrase>". And for the speech-recognition test client ctsm
 * (stubs/vvt/bin/ctsm): the -a audio file is decoded against the -g grammars for the -n channels and
 * -t trials; the stand-in engine hears no speech, so every trial is reported without a result.
 */
package com.ibm.voicetools.engines.wvs.engine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EngineTools
{
  public static void main(String[] args) throws IOException
  {
    String tool = args[0];
    if (tool.equals("buildeci"))
    {
      File in = new File(args[1]);
      String name = in.getPath();
      String base = name.substring(0, name.lastIndexOf('.'));
      File out = new File(base + (name.toLowerCase().endsWith(".dct") ? ".eci" : ".dct"));
      List<String> entries = new ArrayList<String>();
      for (String line : Files.readAllLines(in.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1))
        if (line.trim().length() > 0)
          entries.add(line);
      Files.write(out.toPath(), entries, java.nio.charset.StandardCharsets.ISO_8859_1);
      System.out.println(out + ": " + entries.size() + " entries");
    }
    else if (tool.equals("dictswap"))
      Files.copy(new File(args[1]).toPath(), new File(args[2]).toPath(), StandardCopyOption.REPLACE_EXISTING);
    else if (tool.equals("buildpol"))
    {
      File pol = new File(args[args.length - 2]);
      HashMap<String, String> keys = new HashMap<String, String>();
      for (String line : Files.readAllLines(pol.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1))
        if (line.indexOf('=') != -1)
          keys.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
      List<String> pool = new ArrayList<String>();
      pool.add("Language = " + keys.get("Language"));
      String[] parts = {"Word-Lists", "Baseform-Files"};
      for (int i = 0; i < parts.length; i++)
      {
        File f = new File(keys.get("Source-Directory"), keys.get(parts[i]));
        if (!f.isFile())
        {
          System.err.println("buildpol: cannot read " + f);
          System.exit(1);
        }
        pool.add("[" + parts[i] + "]");
        pool.addAll(Files.readAllLines(f.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1));
      }
      File out = new File(pol.getParentFile(), keys.get("File-Prefix") + ".pool");
      Files.write(out.toPath(), pool, java.nio.charset.StandardCharsets.ISO_8859_1);
      System.out.println(out + ": " + (pool.size() - 3) + " lines");
    }
    else if (tool.equals("ctts"))
    {
      String in = null, encoding = "UTF-8", prefix = "ctts", language = "en_US";
      int channels = 1, trials = 1;
      for (int i = 1; i + 1 < args.length; i++)
        if (args[i].equals("-i"))
          in = args[++i];
        else if (args[i].equals("-E"))
          encoding = args[++i];
        else if (args[i].equals("-a"))
          prefix = args[++i];
        else if (args[i].equals("-n"))
          channels = Integer.parseInt(args[++i]);
        else if (args[i].equals("-t"))
          trials = Integer.parseInt(args[++i]);
        else if (args[i].equals("-T") && args[i + 1].length() > 3)
          language = args[++i].substring(3);
      List<String> phrases = new ArrayList<String>();
      for (String line : in == null ? new ArrayList<String>() : Files.readAllLines(new File(in).toPath(), java.nio.charset.Charset.forName(encoding)))
        if (line.trim().length() > 0)
          phrases.add(line.trim());
      for (int c = 1; c <= channels; c++)
        for (int t = 1; t <= trials; t++)
          for (int n = 0; n < phrases.size(); n++)
          {
            byte[] pcm = SpeechEngine.speakToBuffer(phrases.get(n), language, 8000);
            if (pcm == null)
            {
              System.out.println("Cannot speak: " + phrases.get(n));
              continue;
            }
            javax.sound.sampled.AudioFormat pcmFormat = new javax.sound.sampled.AudioFormat(8000, 16, 1, true, false);
            javax.sound.sampled.AudioInputStream ulaw = javax.sound.sampled.AudioSystem.getAudioInputStream(
              javax.sound.sampled.AudioFormat.Encoding.ULAW, new javax.sound.sampled.AudioInputStream(
                new java.io.ByteArrayInputStream(pcm), pcmFormat, pcm.length / 2));
            File out = new File(prefix + "_" + c + "_" + t + "_" + (n + 1) + ".ulw").getAbsoluteFile();
            Files.copy(ulaw, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("Opened file " + out + "--" + phrases.get(n));
          }
    }
    else if (tool.equals("ctsm"))
    {
      String audio = null;
      List<String> grammars = new ArrayList<String>();
      int channels = 1, trials = 1;
      for (int i = 1; i + 1 < args.length; i++)
        if (args[i].equals("-a"))
          audio = args[++i];
        else if (args[i].equals("-g"))
          grammars.add(args[++i].trim());
        else if (args[i].equals("-n"))
          channels = Integer.parseInt(args[++i]);
        else if (args[i].equals("-t"))
          trials = Integer.parseInt(args[++i]);
      if (audio == null || !new File(audio).isFile())
      {
        System.out.println("Cannot open audio file " + audio);
        System.exit(1);
      }
      for (int g = 0; g < grammars.size(); g++)
        System.out.println("Grammar " + (g + 1) + ": " + grammars.get(g));
      System.out.println("Audio file " + audio + ": " + new File(audio).length() + " bytes");
      for (int c = 1; c <= channels; c++)
        for (int t = 1; t <= trials; t++)
          System.out.println("Channel " + c + " trial " + t + ": no result (no speech heard)");
      System.out.println("Trials: " + channels * trials + ", recognized: 0");
    }
    else if (tool.equals("vvconv"))
    {
      File to = new File(args[2]);
      to.mkdirs();
      File[] files = new File(args[1]).listFiles();
      for (int i = 0; files != null && i < files.length; i++)
        if (files[i].isFile())
          Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
