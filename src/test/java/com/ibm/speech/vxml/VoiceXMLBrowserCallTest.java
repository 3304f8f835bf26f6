/*
 * The test builds a scratch home with two documents, a dtj.ini and a call.cff configuration. It
 * imports the configuration, then starts a host manager and the host's node as separate JVMs.
 * Through the toolkit keypad bound in RMI it dials 1000, which runs the 1.0 document, and 2000,
 * which runs the 2.0 document, then presses the answering keys. Each step is checked by polling
 * the node's output file for a line. A finally block stops the host, asks the host manager to exit
 * and force-kills any child process still left.
 */
package com.ibm.speech.vxml;

import static org.junit.Assert.assertTrue;

import com.ibm.telephony.directtalk.Dialpad;
import com.ibm.telephony.wvr.Call;
import com.ibm.telephony.wvr.WVR;
import com.ibm.telephony.wvr.WVRApplication;
import com.ibm.telephony.wvr.WVRException;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A call on the simulator (toolkit mode, keypad over RMI) to a node application that hands each
 * call to a VoiceXML 1.0 document through the call object's invokeVoiceXML, that is the
 * VoiceXMLBrowser bean and the browser it loads by name: the prompt plays, a key fills the field.
 * A second application hands its calls to a VoiceXML 2.0 document through invokeVoiceXML2: a key
 * fills the field of a DTMF grammar and the document runs to its end.
 */
public class VoiceXMLBrowserCallTest
{
	/** The node application: each call runs the document named by its URI parameter (2.0 with VXML2). */
	public static class BeanApp extends WVRApplication
	{
		/**
		 * voiceMain loops for the life of the node, running the document named by the URI
		 * parameter for each call. The mere presence of the VXML2 parameter chooses
		 * invokeVoiceXML2.
		 */
		public void voiceMain() throws WVRException
		{
			WVR wvr = new WVR(this, getApplicationProperties());
			while (true)
			{
				Call call = wvr.waitForCall();
				String uri = (String)getApplicationProperties().getParameters().get("URI");
				if (getApplicationProperties().getParameters().get("VXML2") != null)
					System.out.println("invokeVoiceXML2 returned " + call.invokeVoiceXML2(uri));
				else
					call.invokeVoiceXML(uri);
				// The call is returned once the document ends, and the loop goes back to waiting
				// for the next call.
				call.returnCall();
			}
		}
	}

	/**
	 * This directory is both dtj.home for the child JVMs and their working directory.
	 */
	private final File home = new File("target/vxml1-call-test");

	private ProcessBuilder java(String main, String... args)
	{
		// The child runs the same java binary and class path as the test, so the node can load
		// BeanApp.
		List<String> cmd = new ArrayList<String>(Arrays.asList(
			new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
			"-Ddtj.home=" + home.getAbsolutePath(), "-Dlog.directory=" + new File(home, "logs").getAbsolutePath(),
			"com.ibm.telephony.directtalk." + main));
		cmd.addAll(Arrays.asList(args));
		// The output file is named from main, plus args[1] when there are two or more args. So
		// ConfigManager -action import writes ConfigManager-import.out, while HostManagerImpl,
		// with or without -exit, writes HostManagerImpl.out.
		return new ProcessBuilder(cmd).directory(home).redirectErrorStream(true)
			.redirectOutput(new File(home, "logs/" + main + (args.length > 1 ? "-" + args[1] : "") + ".out"));
	}

	/**
	 * waitFor polls at most 600 times, 100 ms apart, which is about 60 seconds. A missing file
	 * reads as empty. On timeout the last text is returned, so the caller's assert message shows
	 * the log.
	 */
	private String waitFor(File f, String text) throws Exception
	{
		String s = "";
		for (int i = 0; i < 600 && !s.contains(text); i++)
		{
			Thread.sleep(100);
			s = f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
		}
		return s;
	}

	@Test(timeout = 180000)
	public void callRunsDocumentThroughBrowserBean() throws Exception
	{
		// The logs directory must exist before any child starts, because every child's output is
		// redirected into it.
		new File(home, "logs").mkdirs();
		new File(home, "VOICE").mkdirs();
		// Port 0 picks a free port. The socket is closed so that the same number can serve as the
		// RMI port in dtj.ini and in the host entry.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		File doc = new File(home, "drink.vxml");
		Files.write(doc.toPath(), ("<?xml version=\"1.0\"?>\n<vxml version=\"1.0\"><form><field name=\"drink\">"
			+ "<prompt>Coffee or tea?</prompt><dtmf type=\"application/x-jsgf\">1 {coffee} | 2 {tea}</dtmf>"
			+ "<filled><log>drink=<value expr=\"drink\"/></log></filled></field>"
			+ "<block><disconnect/></block></form></vxml>\n").getBytes("UTF-8"));
		File doc2 = new File(home, "size.vxml");
		Files.write(doc2.toPath(), ("<?xml version=\"1.0\"?>\n<vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\"><form>"
			+ "<block><log>asking</log></block><field name=\"size\"><prompt>Large or small?</prompt>"
			+ "<grammar mode=\"dtmf\" version=\"1.0\" root=\"k\"><rule id=\"k\"><one-of><item>1<tag>out=\"large\";</tag></item>"
			+ "<item>2<tag>out=\"small\";</tag></item></one-of></rule></grammar><filled><log>size=<value expr=\"size\"/></log></filled></field>"
			+ "<block><log>end</log></block></form></vxml>\n").getBytes("UTF-8"));
		Files.write(new File(home, "dtj.ini").toPath(), ("rmi.port=" + port + "\ndtsim=true\ndta.host=localhost\n"
			+ "config.hostname=localhost\nwsad.toolkit.UI.enabled=true\n").getBytes("UTF-8"));
		// NumToApp maps 1000 to Bean and 2000 to V2App, which are the numbers keyed below. Both
		// apps use BeanApp, but only V2App has VXML2 set.
		Files.write(new File(home, "call.cff").toPath(), ("TTSService=VXMLAudio\n  Enabled=yes\n  TTSType=VXMLAudio\n"
			+ "  PlugInClass=com.ibm.speech.vxml.DTPlayURLPlugIn\n;\nTTSService=SimTTS\n  Enabled=yes\n  TTSType=SimTTS\n"
			+ "  PlugInClass=com.ibm.telephony.directtalk.dtsim.sapi.TTSPlugIn\n  InitSessionString=locale=en_US\n;\n"
			+ "AppName=Bean\n  Enabled=yes\n  AppClass=" + BeanApp.class.getName() + "\n  Locale=en_US\n"
			+ "  Parameter=URI," + doc.toURI() + "\n  Parameter=DEBUG,true\n;\n"
			+ "AppName=V2App\n  Enabled=yes\n  AppClass=" + BeanApp.class.getName() + "\n  Locale=en_US\n"
			+ "  Parameter=URI," + doc2.toURI() + "\n  Parameter=VXML2,true\n;\n"
			+ "GroupName=G\n  Enabled=yes\n  Application=Bean\n  Application=V2App\n;\n"
			+ "NodeName=Node1\n  Enabled=yes\n  NodeDefLocale=en_US\n  VRNode=yes\n  Group=G\n  NumToApp=1000,Bean\n"
			+ "  NumToApp=2000,V2App\n  InLines=1,2\n  TTSService=VXMLAudio\n  TTSService=SimTTS\n  TTSDefinition=vo_IC_EXML,VXMLAudio\n"
			+ "  TTSDefinition=*,SimTTS\n;\nHostName=localhost\n  Enabled=yes\n  IPName=localhost\n  Node=Node1\n"
			+ "  RMIPortNumber=" + port + "\n;\n").getBytes("UTF-8"));
		// An old database is deleted so the import starts fresh. The import must end within 60
		// seconds or the assert fails.
		new File(home, "config.cfd").delete();
		assertTrue(java("ConfigManager", "-action", "import", "-configuration", "call", "-database", "config.cfd")
			.start().waitFor(60, TimeUnit.SECONDS));

		Process hostManager = java("HostManagerImpl").start();
		File node = new File(home, "logs/Node1.out");
		// A previous run's node log is deleted so waitFor cannot match old text.
		node.delete();
		try
		{
			assertTrue(java("WaitForHostMan", "-t", "60", "-h", "localhost").start().waitFor(70, TimeUnit.SECONDS));
			// startHost's result is not asserted. Readiness is judged by the keypad lookup below.
			java("PlexManagerImpl", "-action", "startHost", "-host", "localhost", "-configuration", "call",
				"-database", "config.cfd").start().waitFor(90, TimeUnit.SECONDS);
			Dialpad pad = null;
			// The lookup fails until the node binds ToolkitObject. It is tried up to 300 times,
			// 100 ms apart.
			for (int i = 0; i < 300 && pad == null; i++)
			{
				try
				{
					pad = (Dialpad)Naming.lookup("//localhost:" + port + "/ToolkitObject");
				}
				catch (Exception notYet)
				{
					Thread.sleep(100);
				}
			}
			assertTrue("no toolkit keypad", pad != null);
			for (String key : new String[] {"1", "0", "0", "0"})
				pad.keyPressed(key);
			// The prompt shows in the node output as "C Coffee or tea?". Key 2 should then fill
			// drink with tea through the {tea} tag.
			String out = waitFor(node, "C Coffee or tea?");
			assertTrue(out, out.contains("C Coffee or tea?"));
			pad.keyPressed("2");
			out = waitFor(node, "drink= tea");
			assertTrue(out, out.contains("drink= tea"));
			for (String key : new String[] {"2", "0", "0", "0"})
				pad.keyPressed(key);
			out = waitFor(node, "LOG: asking");
			assertTrue(out, out.contains("LOG: asking"));
			// Key 2 picks small in the 2.0 grammar. The document then logs size=small and end, and
			// BeanApp prints the return line.
			pad.keyPressed("2");
			out = waitFor(node, "invokeVoiceXML2 returned");
			assertTrue(out, out.contains("LOG: size=small") && out.contains("LOG: end") && out.contains("invokeVoiceXML2 returned"));
		}
		finally
		{
			java("PlexManagerImpl", "-action", "stopHost", "-host", "localhost", "-configuration", "call",
				"-database", "config.cfd").start().waitFor(60, TimeUnit.SECONDS);
			// After stopHost, the test waits up to 30 seconds for the host manager's child
			// processes to end before asking it to exit.
			for (int i = 0; i < 300 && hostManager.descendants().count() > 0; i++)
				Thread.sleep(100);
			java("HostManagerImpl", "-exit").start().waitFor(30, TimeUnit.SECONDS);
			List<ProcessHandle> nodes = new ArrayList<ProcessHandle>();
			// The descendants are collected before the parent is killed, so they can still be
			// found and killed once it is gone.
			hostManager.descendants().forEach(nodes::add);
			hostManager.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
			for (ProcessHandle p : nodes)
				p.destroyForcibly();
		}
	}
}
