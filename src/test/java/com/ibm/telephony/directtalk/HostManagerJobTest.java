/*
 * Runs the host manager and its command-line tools as separate JVMs sharing one test home, whose
 * dtj.ini and default.cff are copied from resources with their RMI ports rewritten to a free port.
 * The first test imports the configuration, starts HostManagerImpl, waits for it, queries hosts
 * and nodes through PlexManagerImpl, ends it with -exit and then formats its log with LogManager.
 * The second test drives PlexManagerImpl in-process and reads its private return code by
 * reflection.
 */
package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The host manager started as its user starts it, on a home made from the shipped default
 * configuration: WaitForHostMan sees it come up, the plex manager queries the host and its node,
 * and "HostManagerImpl -exit" ends it. LogManager then turns the host manager's log file into text.
 */
public class HostManagerJobTest
{
  private final File home = new File("target/hostmanager-test");

  /**
   * Uses the test's own java binary and class path, points dtj.home and log.directory into home,
   * and prefixes the package to the class name. The working directory is home, so relative paths
   * such as config.cfd and logs/HostMan1.log resolve there, and stderr is merged into stdout.
   */
  private ProcessBuilder java(String main, String... args)
  {
    List<String> cmd = new ArrayList<String>(Arrays.asList(
      new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
      "-Ddtj.home=" + home.getAbsolutePath(), "-Dlog.directory=" + new File(home, "logs").getAbsolutePath(),
      "com.ibm.telephony.directtalk." + main));
    cmd.addAll(Arrays.asList(args));
    return new ProcessBuilder(cmd).directory(home).redirectErrorStream(true);
  }

  /**
   * Reads the child's output to end of stream before waitFor, then returns the exit code, a space
   * and the output, e.g. "0 DTJ3098I: ...", which callers test with startsWith.
   */
  private String run(String main, String... args) throws Exception
  {
    Process p = java(main, args).start();
    InputStream in = p.getInputStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return p.waitFor() + " " + out.toString("UTF-8");
  }

  @Test
  public void startQueryAndEndTheHostManager() throws Exception
  {
    // Removing the old log and database makes the later checks see only this run's output.
    new File(home, "logs").mkdirs();
    new File(home, "logs/HostMan1.log").delete();
    new File(home, "config.cfd").delete();
    ServerSocket free = new ServerSocket(0);
    int port = free.getLocalPort();
    free.close();
    // A line like rmi.port=<n> becomes rmi.port=<port>, so the tools and the host manager meet on
    // the free port.
    String ini = new String(readResource("/dtj/dtj.ini"), "UTF-8").replaceAll("rmi.port=\\d+", "rmi.port=" + port);
    Files.write(new File(home, "dtj.ini").toPath(), ini.getBytes("UTF-8"));
    String cff = new String(readResource("/dtj/default.cff"), "UTF-8").replaceAll("RMIPortNumber=\\d+", "RMIPortNumber=" + port);
    Files.write(new File(home, "default.cff").toPath(), cff.getBytes("UTF-8"));
    // ConfigManager must import default.cff into config.cfd with exit code 0 before the host
    // manager is started.
    assertTrue(run("ConfigManager", "-action", "import", "-configuration", "default", "-database", "config.cfd").startsWith("0 "));

    // Output goes to a file because nothing reads this process's pipe; the file is checked for
    // DTJ3004I after exit.
    Process hostManager = java("HostManagerImpl").redirectOutput(new File(home, "logs/hostman.out")).start();
    try
    {
      assertTrue(run("WaitForHostMan", "-t", "30", "-h", "localhost").startsWith("0"));
      String r = run("PlexManagerImpl", "-action", "queryHosts", "-host", "localhost", "-configuration", "default", "-database", "config.cfd");
      assertTrue(r, r.contains("DTJ3032I: Host localhost is available."));
      r = run("PlexManagerImpl", "-action", "queryNodes", "-host", "localhost", "-configuration", "default", "-database", "config.cfd");
      assertTrue(r, r.contains("DTJ3035I: Node Node1 on host localhost is not available."));
      // An unknown host yields exit code 8 and an error line containing "E: ".
      r = run("PlexManagerImpl", "-action", "queryNodes", "-host", "nohost", "-configuration", "default", "-database", "config.cfd");
      assertTrue(r, r.startsWith("8 ") && r.contains("E: "));

      // The -exit call runs in its own JVM; the running host manager must then end within 20 s
      // with exit code 0.
      run("HostManagerImpl", "-exit");
      assertTrue(hostManager.waitFor(20, TimeUnit.SECONDS));
      assertEquals(0, hostManager.exitValue());
    }
    finally
    {
      // Keeps the host manager from outliving a failed assertion; the call is also reached after a
      // normal exit.
      hostManager.destroy();
    }
    String log = new String(Files.readAllBytes(new File(home, "logs/hostman.out").toPath()), "UTF-8");
    assertTrue(log, log.contains("DTJ3004I: The host manager has started."));

    new File(home, "logs/hostman.txt").delete();
    String r = run("LogManager", "-logfile", "logs/HostMan1.log", "-formattedfile", "logs/hostman.txt");
    assertTrue(r, r.startsWith("0 DTJ3098I: The log file logs/HostMan1.log was formatted into logs/hostman.txt."));
    String text = new String(Files.readAllBytes(new File(home, "logs/hostman.txt").toPath()), "UTF-8");
    // (?s) lets .* span lines, so the text must start with a timestamped DTJ3002I line and contain
    // a later DTJ3004I line.
    assertTrue(text, text.matches("(?s)\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d DTJ3002I: The host manager is starting\\.\n.*DTJ3004I: The host manager has started\\.\n.*"));
  }

  /** As the host manager reports a start: an application that fails, then one that starts. The exit code stays 8. */
  @Test
  public void aLaterSuccessKeepsTheErrorCode() throws Exception
  {
    PlexManagerImpl plexManager = new PlexManagerImpl(TraceListener.create("PlexManagerRcTest"));
    try
    {
      plexManager.pmStatus(new SMStatus(18));
      plexManager.pmStatus(new SMStatus(10));
      // getRc is private, so it is called by reflection; the boxed result is compared with 8 as an
      // object.
      Method getRc = PlexManagerImpl.class.getDeclaredMethod("getRc");
      getRc.setAccessible(true);
      assertEquals(8, getRc.invoke(plexManager));
    }
    finally
    {
      // Forced unexport releases the object's RMI export even if calls are in progress.
      UnicastRemoteObject.unexportObject(plexManager, true);
    }
  }

  /**
   * Reads a class-path resource fully into memory; a missing resource gives a null stream and
   * fails at read.
   */
  private byte[] readResource(String name) throws Exception
  {
    InputStream in = getClass().getResourceAsStream(name);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }
}
