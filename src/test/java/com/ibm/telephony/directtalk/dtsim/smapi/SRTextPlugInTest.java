package com.ibm.telephony.directtalk.dtsim.smapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ibm.telephony.directtalk.InputReturnData;
import com.ibm.telephony.directtalk.RecoParameters;
import com.ibm.telephony.directtalk.ToolkitLogger;

import com.ibm.wvr.vxml2.DTGrammar;
import com.ibm.wvr.vxml2.DTGrammarID;
import com.ibm.wvr.vxml2.DTGrammarItem;
import com.ibm.wvr.vxml2.PropertyValue;
import com.ibm.wvr.vxml2.VXML2RecoResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Typed-text recognition: the simulator view types "text[;confidence]" to TCP 8010 between
 * START_OF_PHRASE and END_OF_PHRASE, and the plug-in answers with the grammar's match.
 */
public class SRTextPlugInTest
{
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static SRTextPlugIn plugIn;
	private static DTGrammarItem yesNo;

	@BeforeClass
	public static void compileGrammar() throws Exception
	{
		System.setProperty("dtj.home", tmp.getRoot().getPath());
		System.setProperty("log.directory", tmp.newFolder("dtj_logs").getPath());
		plugIn = new SRTextPlugIn();
		plugIn.initTechnology("");
		plugIn.initSession("");
		String src = "<?xml version=\"1.0\"?><grammar xmlns=\"http://www.w3.org/2001/06/grammar\" version=\"1.0\""
			+ " root=\"yn\" xml:lang=\"en-US\"><rule id=\"yn\" scope=\"public\"><one-of>"
			+ "<item>yes please<tag>out='yes';</tag></item><item>no<tag>out='no';</tag></item>"
			+ "</one-of></rule></grammar>";
		DTGrammarID id = plugIn.vxml2CompileGrammar(new DTGrammar("yn.grxml", tmp.getRoot().toURI().toString(),
			null, 1.0f, "application/srgs+xml", new Hashtable(), null, src, Locale.US, 2));
		yesNo = id.gItem;
	}

	/** The plug-in keeps port 8010 for its process; later tests in this JVM (the simulator view's) bind it. */
	@AfterClass
	public static void freeThePort() throws Exception
	{
		plugIn.closeSession();
		java.lang.reflect.Field alive = SRTextPlugIn.class.getDeclaredField("sim_alive");
		alive.setAccessible(true);
		alive.setBoolean(plugIn, false);
		java.lang.reflect.Field server = SRTextPlugIn.class.getDeclaredField("sim_ourServerSocket");
		server.setAccessible(true);
		((java.net.ServerSocket) server.get(plugIn)).close();
	}

	private static void send(String text) throws Exception
	{
		Socket s = new Socket("localhost", 8010);
		s.getOutputStream().write(text.getBytes("UTF-8"));
		s.close();
		Thread.sleep(300);
	}

	/** Starts recognition of the yes/no grammar at confidencelevel 0.5. */
	private static void startReco() throws Exception
	{
		HashMap parms = new HashMap();
		parms.put("confidencelevel", new PropertyValue("0.5", new Float(0.5f)));
		plugIn.vxml2StartReco(new DTGrammarItem[] {yesNo}, parms, false, 1);
	}

	private static VXML2RecoResult recognize(String typed) throws Exception
	{
		startReco();
		type(typed);
		return plugIn.vxml2GetResult()[0];
	}

	private static void type(String typed) throws Exception
	{
		send("START_OF_PHRASE");
		send(typed);
		send("END_OF_PHRASE");
	}

	/**
	 * A VoiceXML 1.0 input: the browser's grammars in RecoParameters, an inline one (its source is
	 * its rule's expansion) and a JSGF document, with their active rules.
	 */
	private static InputReturnData recognize10(String typed) throws Exception
	{
		RecoParameters p = new RecoParameters();
		p.grammars_Source = new String[] {"yes {true} | no {false}",
			"#JSGF V1.0;\ngrammar drink;\n<kind> = coffee | tea;\npublic <drink> = <kind> [please];\n"};
		p.ruleLists = new Vector[] {new Vector(), null};
		p.ruleLists[0].add("_field1.yn");
		plugIn.startAfterPlay(p);
		type(typed);
		return plugIn.getResult();
	}

	@Test(timeout = 60000)
	public void voiceXML10InputTakesTypedText() throws Exception
	{
		InputReturnData r = recognize10("tea please;0.8");
		assertEquals(0, r.getCompletionCode());
		assertEquals(InputReturnData.RECOGNISER_INPUT, r.getInputType());
		assertEquals("tea please", r.getInputData());
		assertEquals(80, r.getInputScores()[0]);
		assertEquals(1, r.getGrammars()[0]);
		assertEquals(0, recognize10("no").getGrammars()[0]);
		assertEquals(521, recognize10("please tea").getCompletionCode());
	}

	@Test(timeout = 60000)
	public void typedTextMatchesGrammar() throws Exception
	{
		VXML2RecoResult r = recognize("yes  please;0.9");
		assertEquals(VXML2RecoResult.RESULT_ACCEPTED, r.recoStatus);
		assertEquals("yes  please", r.utterance);
		assertEquals(0.9f, r.confidenceLevel, 0.001f);
		assertEquals("out='yes';", r.SIParse);
	}

	/**
	 * The view sends START_OF_PHRASE at the first key, often before recognition starts, and the
	 * text and END_OF_PHRASE at Enter: the phrase is taken, and two turns leave one waiting thread.
	 */
	@Test(timeout = 30000)
	public void aPhraseBegunBeforeRecognitionIsTaken() throws Exception
	{
		send("START_OF_PHRASE");
		startReco();
		startReco();
		send("no");
		send("END_OF_PHRASE");
		assertEquals("no", plugIn.vxml2GetResult()[0].utterance);
		assertFalse("a turn's wait stays blocked", aTurnIsWaiting());
	}

	/** Whether a thread still waits in SynchQueue.get after up to five seconds. */
	private static boolean aTurnIsWaiting() throws InterruptedException
	{
		boolean waiting = true;
		for (int i = 0; waiting && i < 50; i++) {
			Thread.sleep(100);
			waiting = false;
			for (StackTraceElement[] st : Thread.getAllStackTraces().values())
				for (StackTraceElement e : st)
					waiting |= e.getMethodName().equals("get") && e.getClassName().endsWith("SynchQueue");
		}
		return waiting;
	}

	/**
	 * A call that ends before its phrase is typed ends the turn's wait, and a phrase begun with
	 * no turn waiting does not hold up the close.
	 */
	@Test(timeout = 30000)
	public void closingTheSessionEndsATurnsWait() throws Exception
	{
		startReco();
		plugIn.closeSession();
		SRTextPlugIn.newPhraseQueues();
		assertFalse("a turn's wait stays blocked", aTurnIsWaiting());
		send("START_OF_PHRASE");
		plugIn.closeSession();
		SRTextPlugIn.newPhraseQueues();
	}

	/**
	 * The listening event that the simulator view's script mode answers (on its log port 8001)
	 * comes once the turn's prompt has played, not when recognition starts before the prompt
	 * (barge-in): so each script line is the answer of its own turn.
	 */
	@Test(timeout = 30000)
	public void listeningIsToldOnceThePromptHasPlayed() throws Exception
	{
		ServerSocket view = new ServerSocket(8001);
		view.setSoTimeout(1000);
		java.lang.reflect.Field logging = ToolkitLogger.class.getDeclaredField("toolkitLogging");
		logging.setAccessible(true);
		logging.setBoolean(null, true);
		try {
			startReco();
			assertNull(logged(view));
			plugIn.notifyDonePlay();
			assertEquals(ToolkitLogger.tk_Reco_Session_Started, logged(view));
			type("no");
			assertEquals("no", plugIn.vxml2GetResult()[0].utterance);
		} finally {
			view.close();
		}
	}

	/** The message the view's log port gets within a second, or null. */
	private static String logged(ServerSocket view) throws Exception
	{
		try (Socket s = view.accept()) {
			return new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
		} catch (SocketTimeoutException none) {
			return null;
		}
	}

	/** An n-gram grammar takes its optional leftContext='...' parms, which go with its item. */
	@Test
	public void ngramGrammarTakesLeftContextParms() throws Exception
	{
		DTGrammarID id = plugIn.vxml2CompileGrammar(new DTGrammar("local://dictation",
			tmp.getRoot().toURI().toString(), "leftContext='I would like'", 1.0f, "application/x-ibm-ngram",
			new Hashtable(), null, (String) null, Locale.US, 2));
		assertEquals("I would like", id.gItem.recoParms.get("lwftContext"));
		assertEquals("dictation", id.gItem.recoParms.get("ngramSource"));
	}

	/** No match, or a confidence under the confidencelevel setting, is a reject. */
	@Test(timeout = 60000)
	public void rejects() throws Exception
	{
		VXML2RecoResult r = recognize("maybe;0.9");
		assertEquals(VXML2RecoResult.RESULT_REJECTED, r.recoStatus);
		assertNull(r.SIParse);
		assertEquals(VXML2RecoResult.RESULT_REJECTED, recognize("no;0.2").recoStatus);
	}
}
