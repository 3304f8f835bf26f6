package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertTrue;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.beans.directtalk.DirectTalk;
import com.ibm.telephony.beans.directtalk.Voicelet;
import com.ibm.telephony.beans.directtalk.VoiceletListener;
import com.ibm.telephony.beans.migrate.StateTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The node started from the shipped default configuration on the simulator (which needs a display,
 * as in CI, and espeak-ng), in its toolkit mode,
 * whose keypad dials over RMI: each sample application answers the number that the configuration
 * gives it, runs on the call and is waiting again once the call has ended; the node then stops.
 */
public class NodeCallsTest
{
  private static final File home = new File("target/nodecalls-test");
  private static int port;
  private static Process hostManager;
  private static Dialpad pad;

  /** An application made of the state-table bean: runs two tables on each call and returns it. */
  public static class StateTableApp extends Voicelet implements VoiceletListener
  {
    public StateTableApp() { addVoiceletListener(this); }
    public void stopApplication(ActionStatusEvent e) {}
    public void startApplication(ActionStatusEvent e)
    {
      DoneListener done = new DoneListener() { public void done(ActionStatusEvent x) {} };
      DirectTalk dt = new DirectTalk();
      dt.addDoneListener(done);
      for (dt.waitForCall(e); dt.getCompletionCode() == 0; dt.waitForCall(e))
      {
        StateTable table = new StateTable();
        table.addDoneListener(done);
        table.addFailedListener(new FailedListener() {
          public void failed(ActionStatusEvent x) { System.out.println("state table failed " + x.getCompletionCode()); }
        });
        table.setConnectionToUse(dt.getResultingConnectionItem());
        table.setParameters(new String[] {"7", "", ""});
        table.setName("MRCP_GetPort");
        table.action();
        System.out.println("MRCP_GetPort " + table.getReturnCode() + " " + Arrays.asList(table.getParameters()));
        table.setName("NoSuchTable");
        table.action();
        dt.setConnectionToUse(table.getResultingConnectionItem());
        dt.returnCall();
      }
    }
  }

  private static ProcessBuilder java(String main, String... args)
  {
    List<String> cmd = new ArrayList<String>(Arrays.asList(
      new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
      "-Ddtj.home=" + home.getAbsolutePath(), "-Dlog.directory=" + new File(home, "logs").getAbsolutePath(),
      (main.contains(".") ? "" : "com.ibm.telephony.directtalk.") + main));
    cmd.addAll(Arrays.asList(args));
    return new ProcessBuilder(cmd).directory(home).redirectErrorStream(true);
  }

  private static String run(String main, String... args) throws Exception
  {
    Process p = java(main, args).start();
    String out = read(p.getInputStream());
    return p.waitFor() + " " + out;
  }

  private static String plex(String action) throws Exception
  {
    return run("PlexManagerImpl", "-action", action, "-host", "localhost", "-node", "Node1", "-configuration", "default", "-database", "config.cfd");
  }

  private static String read(InputStream in) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    in.close();
    return out.toString("UTF-8");
  }

  private static String nodeOutput() throws Exception
  {
    File f = new File(home, "logs/Node1.out");
    return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
  }

  /** Waits (90 s at most) until the node's output, or the node's applications when asked, hold the text. */
  private static void await(boolean applications, String text) throws Exception
  {
    String seen = "";
    for (long end = System.currentTimeMillis() + 90000; System.currentTimeMillis() < end; Thread.sleep(500))
    {
      seen = applications ? plex("queryApplications") : nodeOutput();
      if (seen.contains(text))
        return;
    }
    assertTrue(text + " not in: " + seen, false);
  }

  private static void awaitIn(File f, String text) throws Exception
  {
    String seen = "";
    for (int i = 0; i < 600 && !seen.contains(text); i++, Thread.sleep(100))
      seen = new String(Files.readAllBytes(f.toPath()), "UTF-8");
    assertTrue(text + " not in: " + seen, seen.contains(text));
  }

  private static void dial(String keys) throws Exception
  {
    for (char c : keys.toCharArray())
      pad.keyPressed(String.valueOf(c));
  }

  @BeforeClass
  public static void startNode() throws Exception
  {
    new File(home, "logs").mkdirs();
    for (String f : new String[] {"config.cfd", "logs/Node1.out"})
      new File(home, f).delete();
    ServerSocket free = new ServerSocket(0);
    port = free.getLocalPort();
    free.close();
    String ini = read(NodeCallsTest.class.getResourceAsStream("/dtj/dtj.ini")).replaceAll("rmi.port=\\d+", "rmi.port=" + port);
    Files.write(new File(home, "dtj.ini").toPath(), (ini + "\nwsad.toolkit.UI.enabled=true\ndebug=true\n").getBytes("UTF-8"));
    String cff = read(NodeCallsTest.class.getResourceAsStream("/dtj/default.cff")).replaceAll("RMIPortNumber=\\d+", "RMIPortNumber=" + port)
      .replace("GroupName=DefaultGroup\n", "AppName=stapp\n  Enabled=yes\n  AppClass=" + StateTableApp.class.getName()
        + "\n;\nGroupName=DefaultGroup\n  Application=stapp\n")
      .replace("  NumToApp=2003,VXML1\n", "  NumToApp=2003,VXML1\n  NumToApp=2004,stapp\n");
    Files.write(new File(home, "default.cff").toPath(), cff.getBytes("UTF-8"));
    for (String f : new String[] {"birthday.bnf", "TTSNames.cfg"})
      Files.copy(NodeCallsTest.class.getResourceAsStream("/dtj/" + f), new File(home, f).toPath(), StandardCopyOption.REPLACE_EXISTING);
    String r = run("ConfigManager", "-action", "import", "-configuration", "default", "-database", "config.cfd");
    assertTrue(r, r.startsWith("0 "));

    hostManager = java("HostManagerImpl").redirectOutput(new File(home, "logs/hostman.out")).start();
    assertTrue(run("WaitForHostMan", "-t", "60", "-h", "localhost").startsWith("0"));
    r = plex("startHost");
    assertTrue(r, r.contains("DTJ3016I"));
    awaitAllWaiting();
    pad = (Dialpad)Naming.lookup("//localhost:" + port + "/ToolkitObject");
  }

  /** Waits until every application waits for its next call (a stop cancels the waits it finds). */
  private static void awaitAllWaiting() throws Exception
  {
    for (String app : new String[] {"noapp", "birthday", "DTDemoT", "stapp"})
      await(true, "Application " + app + " on node Node1 of host localhost is waiting for an inbound call.\n");
  }

  @AfterClass
  public static void stopNode() throws Exception
  {
    try
    {
      if (pad != null)
      {
        // after the calls, a quiesce stop ends the node: no application holds a call
        awaitAllWaiting();
        Process stop = java("PlexManagerImpl", "-action", "stopHost", "-host", "localhost", "-configuration", "default",
          "-database", "config.cfd").redirectOutput(new File(home, "logs/stop.out")).start();
        boolean stopped = stop.waitFor(90, TimeUnit.SECONDS);
        if (!stopped)
        {
          stop.destroy();
          plex("terminateHost");
        }
        assertTrue("stopHost waits for a call that was not returned", stopped);
        await(false, "DTJ2008I");
      }
    }
    finally
    {
      run("HostManagerImpl", "-exit");
      if (hostManager != null && !hostManager.waitFor(20, TimeUnit.SECONDS))
        hostManager.destroy();
    }
  }

  /**
   * sample.Birthday prompts through text-to-speech and listens through the configured recognizer,
   * which hears no speech: the input times out (513), the call is kept and the caller is asked
   * again; the caller hangs up.
   */
  @Test(timeout = 240000)
  public void birthdayTakesCallUntilCallerHangsUp() throws Exception
  {
    dial("2001");
    await(true, "Application birthday on node Node1 of host localhost is in a call.");
    await(false, "Converse: Welcome to the birthday line.");
    await(false, "Converse: Sorry, I did not understand.");
    pad.keyPressed("100");
    await(false, "uncaughtHungup");
    await(true, "Application birthday on node Node1 of host localhost is waiting for an inbound call.\n");
  }

  /** DTDemoT answers with its hello segment (not imported here: it fails) and hangs up. */
  @Test(timeout = 240000)
  public void dtDemoTAnswersAndHangsUp() throws Exception
  {
    dial("2002");
    await(false, "cat=Menu locale=en_US name=hello");
    await(true, "Application DTDemoT on node Node1 of host localhost is waiting for an inbound call.\n");
    pad.keyPressed("100");
  }

  /**
   * The 1.0 browser from the command line, as the README runs it, takes the call to its number: its
   * preload finds the clip cache that the configuration's audio service binds, and a key fills the field.
   */
  @Test(timeout = 240000)
  public void voiceXML10BrowserTakesCall() throws Exception
  {
    File doc = new File(home, "drink.vxml");
    Files.write(doc.toPath(), ("<?xml version=\"1.0\"?>\n<vxml version=\"1.0\"><form><field name=\"drink\">"
      + "<prompt>Coffee or tea?</prompt><dtmf type=\"application/x-jsgf\">1 {coffee} | 2 {tea}</dtmf>"
      + "<filled><log>drink=<value expr=\"drink\"/></log></filled></field>"
      + "<block><disconnect/></block></form></vxml>\n").getBytes("UTF-8"));
    File out = new File(home, "logs/vxml1.out");
    Process browser = java("com.ibm.speech.vxml.DTVoicelet", "-appname", "VXML1", "-nodename", "Node1", "-hostname",
      "localhost", "-rmiport", "" + port, "-locale", "en_US", "-debug", doc.toURI().toString()).redirectOutput(out).start();
    try
    {
      awaitIn(out, "--waiting for call--");
      dial("2003");
      awaitIn(out, "C Coffee or tea?");
      pad.keyPressed("2");
      awaitIn(out, "drink= tea");
    }
    finally
    {
      browser.destroy();
    }
  }

  /** The state-table bean runs the simulator's MRCP_GetPort table, and gets 522 for a table it lacks. */
  @Test(timeout = 240000)
  public void stateTableRunsOnCall() throws Exception
  {
    dial("2004");
    await(false, "MRCP_GetPort 0 [7, 0, ");
    await(false, "state table failed 522");
    await(true, "Application stapp on node Node1 of host localhost is waiting for an inbound call.\n");
    pad.keyPressed("100");
  }
}
