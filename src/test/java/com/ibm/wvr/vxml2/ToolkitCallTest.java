/*
 * Runs a whole simulated call end to end by launching the toolkit's programs as child JVMs in a
 * scratch home directory. The configuration is imported, the host manager and its host are
 * started, and then three browser runs follow one another. Each run waits until the browser's log
 * says it awaits a call, dials 1000 on the dial pad looked up over RMI, and then checks logs
 * written by the child processes. Typed speech goes over socket connections, and a listener thread
 * collects what the simulator view receives. The finally block stops the browser and the host
 * processes.
 */
package com.ibm.wvr.vxml2;

import static org.junit.Assert.assertTrue;

import com.ibm.telephony.directtalk.Dialpad;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The toolkit configuration that ships in the simulator plug-in, with the README's DTVoicelet2
 * command (needs a display and espeak-ng): a call to 1000 runs a VoiceXML 2.0 document whose
 * fields (inline grammars, a grammar by src, a builtin type) take typed speech (port 8010) and keys,
 * and one whose record takes the caller runs its filled;
 * a document that the browser refuses shows its load error in the simulator view's log (port 8001).
 */
public class ToolkitCallTest
{
	private final File home = new File("target/toolkit-call-test");

	/**
	 * Builds a child JVM command with this test's class path and with the home and log directories
	 * as system properties. The child runs in home, and its merged output goes to logs/ plus the
	 * simple class name plus ".out"; for example com.ibm.wvr.vxml2.DTVoicelet2 writes
	 * logs/DTVoicelet2.out.
	 */
	private ProcessBuilder java(String main, String... args)
	{
		List<String> cmd = new ArrayList<String>(Arrays.asList(
			new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
			"-Ddtj.home=" + home.getAbsolutePath(), "-Dlog.directory=" + new File(home, "logs").getAbsolutePath(), main));
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd).directory(home).redirectErrorStream(true)
			.redirectOutput(new File(home, "logs/" + main.substring(main.lastIndexOf('.') + 1) + ".out"));
	}

	/**
	 * Rereads the whole file up to 600 times, 100 ms apart (about 60 seconds), until it contains
	 * text; a missing file counts as empty. The failure message shows the last content read.
	 */
	private static void await(File f, String text) throws Exception
	{
		String s = "";
		for (int i = 0; i < 600 && !s.contains(text); i++, Thread.sleep(100))
			s = f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
		assertTrue(text + " not in: " + s, s.contains(text));
	}

	/**
	 * Sends the phrase's start marker, the text as given, and its end marker, each on a new
	 * connection to port 8010, with 300 ms after each.
	 */
	private static void say(String text) throws Exception
	{
		for (String m : new String[] {"START_OF_PHRASE", text, "END_OF_PHRASE"})
		{
			Socket s = new Socket("localhost", 8010);
			s.getOutputStream().write(m.getBytes("UTF-8"));
			s.close();
			Thread.sleep(300);
		}
	}

	@Test(timeout = 240000)
	public void typedSpeechAndKeysFillTheFields() throws Exception
	{
		new File(home, "logs").mkdirs();
		new File(home, "VOICE").mkdirs();
		// Removes the previous run's configuration database and node log, so the import starts
		// afresh and the awaits cannot match old output.
		new File(home, "config.cfd").delete();
		new File(home, "logs/Node1.out").delete();
		// Asks the system for a free port and releases it for the RMI registry the children use.
		ServerSocket free = new ServerSocket(0);
		String port = "" + free.getLocalPort();
		free.close();
		String plugin = "025_wvrsim/src/main/plugin/";
		// Copies the plug-in's dtj.ini with its RMI port replaced and the debug setting dropped.
		Files.write(new File(home, "dtj.ini").toPath(), new String(Files.readAllBytes(Paths.get(plugin + "dtj.ini")), "UTF-8")
			.replace("rmi.port=26924", "rmi.port=" + port).replace("wvr.debug.enable=true", "").getBytes("UTF-8"));
		Files.write(new File(home, "toolkit.cff").toPath(), new String(Files.readAllBytes(Paths.get(plugin + "toolkit.cff")),
			"UTF-8").replace("RMIPortNumber=26924", "RMIPortNumber=" + port).getBytes("UTF-8"));
		Files.write(new File(home, "milk.grxml").toPath(), ("<?xml version=\"1.0\"?>\n<grammar xmlns=\"http://www.w3.org/2001/06/grammar\""
			+ " version=\"1.0\" root=\"m\"><rule id=\"m\"><one-of><item>oat<tag>out=\"oat\";</tag></item><item>cow</item></one-of>"
			+ "</rule></grammar>\n").getBytes("UTF-8"));
		File doc = new File(home, "drink.vxml");
		Files.write(doc.toPath(), ("<?xml version=\"1.0\"?>\n<vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\"><form>"
			+ "<field name=\"drink\"><prompt>Coffee or tea?</prompt><grammar version=\"1.0\" root=\"d\"><rule id=\"d\">"
			+ "<one-of><item>coffee</item><item>tea</item></one-of></rule></grammar><filled><log>drink=<value expr=\"drink\"/>"
			+ "</log></filled></field><field name=\"milk\"><prompt>Which milk?</prompt><grammar src=\"milk.grxml\""
			+ " type=\"application/srgs+xml\"/><filled><log>milk=<value expr=\"milk\"/></log></filled></field>"
			+ "<field name=\"sugar\" type=\"boolean\"><prompt>Sugar?</prompt><filled><log>sugar=<value expr=\"sugar\"/></log>"
			+ "</filled></field><field name=\"size\"><prompt>Large or small?</prompt><grammar mode=\"dtmf\" version=\"1.0\""
			+ " root=\"k\"><rule id=\"k\"><one-of><item>1<tag>out=\"large\";</tag></item><item>2<tag>out=\"small\";</tag></item>"
			+ "</one-of></rule></grammar><filled><log>size=<value expr=\"size\"/></log><prompt>Goodbye.</prompt><disconnect/></filled></field>"
			+ "</form></vxml>\n").getBytes("UTF-8"));
		// The import must finish within 60 seconds, or the test fails here.
		assertTrue(java("com.ibm.telephony.directtalk.ConfigManager", "-action", "import", "-configuration", "toolkit",
			"-database", "config.cfd").start().waitFor(60, TimeUnit.SECONDS));

		Process hostManager = java("com.ibm.telephony.directtalk.HostManagerImpl").start();
		Process browser = null;
		// Bound before the browser starts, so the view log's connections find a listener.
		final ServerSocket view = new ServerSocket(8001);
		final StringBuffer viewLog = new StringBuffer();
		new Thread(() -> {
			try
			{
				while (true)
				{
					Socket s = view.accept();   // one message a connection; the logger's own one stays open
					new Thread(() -> {
						try { viewLog.append(new String(s.getInputStream().readAllBytes(), "UTF-8")); } catch (Exception e) { }
					}).start();
				}
			}
			catch (Exception e) { }
		}).start();
		try
		{
			// WaitForHostMan must return before the host is started through PlexManagerImpl.
			assertTrue(java("com.ibm.telephony.directtalk.WaitForHostMan", "-t", "60", "-h", "localhost").start()
				.waitFor(70, TimeUnit.SECONDS));
			java("com.ibm.telephony.directtalk.PlexManagerImpl", "-action", "startHost", "-host", "localhost",
				"-configuration", "toolkit", "-database", "config.cfd").start().waitFor(90, TimeUnit.SECONDS);
			browser = java("com.ibm.wvr.vxml2.DTVoicelet2", "-appname", "ToolkitVXML2Browser", "-node", "Node1", "-rmiport",
				port, "-locale", "en_US", doc.toURI().toString()).start();
			File out = new File(home, "logs/DTVoicelet2.out");
			// The browser's log line shows it is ready to take the call that the keys below dial.
			await(out, "Waiting for call...");
			Dialpad pad = (Dialpad)Naming.lookup("//localhost:" + port + "/ToolkitObject");
			for (String key : new String[] {"1", "0", "0", "0"})
				pad.keyPressed(key);
			await(new File(home, "logs/Node1.out"), "Waiting to get Start");
			// The browser's log, not the node's, shows the filled field's log output.
			say("tea;0.8");
			await(out, "LOG: drink=tea");
			await(new File(home, "logs/Node1.out"), "Which milk?</speak>");
			say("oat;0.8");
			await(out, "LOG: milk=oat");   // a grammar by src, fetched and compiled as one inline
			await(new File(home, "logs/Node1.out"), "Sugar?</speak>");
			pad.keyPressed("1");
			await(out, "LOG: sugar=true");   // the builtin boolean's keys
			pad.keyPressed("1");
			await(out, "LOG: size=large");
			await(new File(home, "logs/Node1.out"), "Goodbye.</speak>");   // played before the hang-up
			// The first document ends in disconnect, so this browser is expected to exit before
			// the next one starts.
			browser.waitFor(60, TimeUnit.SECONDS);
			File rec = new File(home, "record.vxml");   // the caller is recorded (silence), then <filled> runs
			Files.write(rec.toPath(), ("<?xml version=\"1.0\"?>\n<vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\"><form>"
				+ "<record name=\"msg\" beep=\"true\" maxtime=\"3s\"><prompt>Leave a message.</prompt><filled><prompt>Message"
				+ " recorded.</prompt></filled></record><block><disconnect/></block></form></vxml>\n").getBytes("UTF-8"));
			browser = java("com.ibm.wvr.vxml2.DTVoicelet2", "-appname", "ToolkitVXML2Browser", "-node", "Node1", "-rmiport",
				port, "-locale", "en_US", rec.toURI().toString()).start();
			await(out, "Waiting for call...");
			for (String key : new String[] {"1", "0", "0", "0"})
				pad.keyPressed(key);
			await(new File(home, "logs/Node1.out"), "Message recorded.</speak>");
			// The recording run must end by itself within 60 seconds.
			assertTrue(browser.waitFor(60, TimeUnit.SECONDS));
			// Gives each inline grammar an xmlns attribute, which the browser refuses; the error
			// reaches the simulator view.
			Files.write(doc.toPath(), new String(Files.readAllBytes(doc.toPath()), "UTF-8").replace("<grammar version",
				"<grammar xmlns=\"http://www.w3.org/2001/06/grammar\" version").getBytes("UTF-8"));
			browser = java("com.ibm.wvr.vxml2.DTVoicelet2", "-appname", "ToolkitVXML2Browser", "-node", "Node1", "-rmiport",
				port, "-locale", "en_US", doc.toURI().toString()).start();
			await(out, "Waiting for call...");
			for (String key : new String[] {"1", "0", "0", "0"})
				pad.keyPressed(key);
			// Polls for up to 30 seconds, since the view log is filled by the listener threads.
			for (int i = 0; i < 300 && viewLog.indexOf("must be declared") < 0; i++)
				Thread.sleep(100);
			assertTrue(viewLog.toString(), viewLog.indexOf("tk_Browser_Log") >= 0 && viewLog.indexOf("Attribute \"xmlns\" must be declared") >= 0);
		}
		finally
		{
			// Closing the server makes accept throw, which ends the listener loop.
			view.close();
			if (browser != null)
				browser.destroy();
			java("com.ibm.telephony.directtalk.PlexManagerImpl", "-action", "terminateHost", "-host", "localhost",
				"-configuration", "toolkit", "-database", "config.cfd").start().waitFor(60, TimeUnit.SECONDS);
			// The host manager's child processes are killed before the host manager itself.
			hostManager.descendants().forEach(ProcessHandle::destroyForcibly);
			hostManager.destroyForcibly();
		}
	}
}
