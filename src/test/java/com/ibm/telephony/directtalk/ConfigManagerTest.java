/*
 * Runs ConfigManager in a separate JVM that has the test's class path and a dtj.home set to a
 * scratch directory, then checks its exit status and printed messages. Each test starts from fresh
 * copies of the shipped default configuration and dtj.ini, with any earlier database and export
 * files deleted. Commands are given either as program arguments or, in the interactive test, one
 * per line on standard input ending with -exit.
 */
package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * ConfigManager run as its user runs it: the shipped default configuration is imported into a
 * database, listed and exported again; a record with an unknown keyword is refused.
 */
public class ConfigManagerTest
{
  /**
   * The scratch directory is relative to the working directory. It is both dtj.home and the
   * child's working directory, so bare names such as config.cfd land inside it.
   */
  private final File home = new File("target/configmanager-test");

  /**
   * Returns the exit code, a space and the combined output, for example "0 The configuration
   * default was imported...", so one startsWith checks both.
   */
  private String run(String... args) throws Exception
  {
    List<String> cmd = new java.util.ArrayList<String>(Arrays.asList(
      new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
      "-Ddtj.home=" + home.getAbsolutePath(), "com.ibm.telephony.directtalk.ConfigManager"));
    cmd.addAll(Arrays.asList(args));
    // Stderr is merged into stdout and read to the end before waitFor, so the child cannot block
    // on a full pipe.
    Process p = new ProcessBuilder(cmd).directory(home).redirectErrorStream(true).start();
    String out = new String(readAll(p.getInputStream()), "UTF-8");
    return p.waitFor() + " " + out;
  }

  private static byte[] readAll(InputStream in) throws Exception
  {
    java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    // read gives -1 at end of stream. A blocking read into a non-empty buffer returns at least one
    // byte otherwise, so the loop stops only at the end.
    for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
    return b.toByteArray();
  }

  @Before
  public void makeHome() throws Exception
  {
    home.mkdirs();
    // Old database and export files are deleted so that each test imports into a new database.
    // Deleting a file that does not exist just returns false.
    new File(home, "config.cfd").delete();
    new File(home, "default.exp").delete();
    // REPLACE_EXISTING overwrites any copies left by an earlier run.
    Files.copy(getClass().getResourceAsStream("/dtj/default.cff"), new File(home, "default.cff").toPath(),
               StandardCopyOption.REPLACE_EXISTING);
    Files.copy(getClass().getResourceAsStream("/dtj/dtj.ini"), new File(home, "dtj.ini").toPath(),
               StandardCopyOption.REPLACE_EXISTING);
  }

  @Test
  public void importListExportRoundTrip() throws Exception
  {

    String r = run("-action", "import", "-configuration", "default", "-database", "config.cfd");
    assertTrue(r, r.startsWith("0 The configuration default was imported from default.cff into config.cfd."));
    r = run("-action", "list", "-database", "config.cfd");
    assertTrue(r, r.startsWith("0 ") && r.contains("holds these configurations:") && r.contains("   default"));
    // a second import of the same name needs -replace
    r = run("-action", "import", "-configuration", "default", "-database", "config.cfd");
    // Without -replace, a repeated import exits with 8 and a hint to use that option.
    assertTrue(r, r.startsWith("8 The configuration default already exists in config.cfd. Use -replace"));
    // The export is written to default.exp in the home directory, named after the configuration.
    r = run("-action", "export", "-configuration", "default", "-database", "config.cfd");
    assertTrue(r, r.startsWith("0 "));

    String exported = new String(Files.readAllBytes(new File(home, "default.exp").toPath()), "UTF-8");
    // The export may hold more than the source file but must contain each of its lines. The next
    // check also pins one whole record's layout with two-space indentation.
    for (String line : new String(Files.readAllBytes(new File(home, "default.cff").toPath()), "UTF-8").split("\n"))
      assertTrue(line, exported.contains(line));
    assertTrue(exported, exported.contains("HostName=localhost\n  Enabled=yes\n  IPName=localhost\n  Node=Node1\n"));
  }

  @Test
  public void exportOfAMissingConfigurationFails() throws Exception
  {
    run("-action", "import", "-configuration", "default", "-database", "config.cfd");
    String r = run("-action", "export", "-configuration", "nosuch", "-database", "config.cfd");
    assertTrue(r, r.startsWith("8 "));
    // A failed export must not leave a file behind.
    assertTrue(!new File(home, "nosuch.exp").exists());
  }

  @Test
  public void interactiveRunsEveryPipedCommand() throws Exception
  {
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
      System.getProperty("java.class.path"), "-Ddtj.home=" + home.getAbsolutePath(),
      "com.ibm.telephony.directtalk.ConfigManager").directory(home).redirectErrorStream(true).start();
    // Both commands and -exit are written at once and stdin is closed, so the output of the import
    // and the list is checked in one stream.
    p.getOutputStream().write(("-action import -configuration default -database config.cfd\n"
      + "-action list -database config.cfd\n-exit\n").getBytes("UTF-8"));
    p.getOutputStream().close();
    String out = new String(readAll(p.getInputStream()), "UTF-8");
    // The exit code is not checked here; only the output matters.
    p.waitFor();
    assertTrue(out, out.contains("The configuration default was imported from default.cff into config.cfd."));
    assertTrue(out, out.contains("holds these configurations:") && out.contains("   default"));
  }

  @Test
  public void unknownKeywordStopsTheImport() throws Exception
  {
    // This one-record file has a second line with a keyword the importer does not know.
    Files.write(new File(home, "bad.cff").toPath(), "HostName=h1\n  Colour=blue\n;\n".getBytes("UTF-8"));
    String r = run("-action", "import", "-configuration", "bad", "-database", "bad.cfd");
    assertEquals("8 The keyword Colour is not valid in record HostName=h1, at line \"Colour=blue\".", r.trim());
    // A refused import must not create the database file.
    assertTrue(!new File(home, "bad.cfd").exists());
  }
}
