/*
 * Stand-in for the engine's dictionary and pool build programs (buildeci, dictswap, buildpol,
 * vvconv), which the ECI and pool builders run through the shell scripts of the same names in the
 * engine plug-in's os/win32/x86 folder. Each does the plain work from its inputs: buildeci writes
 * the exception dictionary's entries into the .dct beside a .eci (and a .eci beside a .dct),
 * dictswap copies a .dct, buildpol gathers a .pol's word list and baseforms into <prefix>.pool,
 * vvconv copies a pool folder.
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
