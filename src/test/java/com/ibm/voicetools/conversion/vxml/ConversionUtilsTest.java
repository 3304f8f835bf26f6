/*
 * Tests the conversion of VoiceXML 1.0 to 2.0. convertFile converts a whole document into a target
 * path and records a status line in getFinalResults. convert rewrites fragments, with or without
 * TTS speech-markup rewriting.
 */
package com.ibm.voicetools.conversion.vxml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConversionUtilsTest {

	/**
	 * Each test gets its own temporary directory, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void resetTTS() {
		// The TTS option is a static flag shared by every converter, so it is reset after each
		// test.
		VXMLConversionWizard.isTTSSelected = false;
	}

	private static final String VXML10 = "<?xml version=\"1.0\"?>\n"
			+ "<!DOCTYPE vxml PUBLIC \"-//W3C//DTD VOICEXML 1.0//EN\" \"http://www.w3.org/TR/voicexml/vxml.dtd\">\n"
			+ "<vxml version=\"1.0\" lang=\"en-US\">\n"
			+ "  <form>\n"
			+ "    <field name=\"drink\">\n"
			+ "      <prompt>Coffee <emp>or</emp> tea?</prompt>\n"
			+ "      <dtmf src=\"drink.grxml\"/>\n"
			+ "      <catch event=\"telephone.disconnect.hangup\"><exit/></catch>\n"
			+ "    </field>\n"
			+ "  </form>\n"
			+ "</vxml>\n";

	/** The wizard's job: a 1.0 file is converted into the target file and reported as passed. */
	@Test
	public void convertsFileIntoTargetFolder() throws Exception {
		File source = tmp.newFile("old.vxml");
		Files.write(source.toPath(), VXML10.getBytes("UTF-8"));
		// The test does not create the VXML2 folder; convertFile is expected to write there
		// anyway.
		File target = new File(tmp.getRoot(), "VXML2/old.vxml");

		ConversionUtils utils = new ConversionUtils();
		// The third argument is the name used in the status line, in the form "name - status".
		utils.convertFile(source, target, "/demo/old.vxml");

		String out = new String(Files.readAllBytes(target.toPath()), "UTF-8");
		assertTrue(out.contains(ConversionUtils.VXML20_DOCTYPE));
		assertTrue(out.contains("<vxml version=\"2.0\" xmlns=\"http://www.w3.org/2001/vxml\" xml:lang=\"en-US\">"));
		assertTrue(out.contains("<grammar src=\"drink.grxml\" mode=\"dtmf\"/>"));
		assertTrue(out.contains("<catch event=\"connection.disconnect.hangup\"><exit/></catch>"));
		// speech markup stays without the TTS option
		assertTrue(out.contains("<emp>or</emp>"));
		assertEquals("/demo/old.vxml - " + Messages.getString("Status.pass"), utils.getFinalResults().get(0));
	}

	@Test
	public void ttsOptionRewritesSpeechMarkupAndItsEndTags() {
		String in = "<prompt><div type=\"sentence\"><pros rate=\"slow\">Hi</pros></div><div><sayas sub=\"World Wide Web\">WWW</sayas>"
				+ "<sayas phon=\"t ah m ey t ow\">tomato</sayas><sayas class=\"date\">1/2</sayas></div><break size=\"large\"/><break msecs=\"250\"/></prompt>";
		// With TTS on: a sentence div becomes s and a plain div becomes p. The three sayas forms
		// become sub, phoneme and say-as. A large break becomes strength strong, and 250 msecs
		// becomes time 250ms. Every end tag is renamed to match.
		String out = new ConversionUtils().convert(in, true);
		assertEquals("<prompt><s><prosody rate=\"slow\">Hi</prosody></s><p><sub alias=\"World Wide Web\">WWW</sub>"
				+ "<phoneme ph=\"t ah m ey t ow\">tomato</phoneme><say-as interpret-as=\"date\">1/2</say-as></p><break strength=\"strong\"/><break time=\"250ms\"/></prompt>", out);
	}

	@Test
	public void ttsOptionRenamesTheVolumeOfProsody() {
		assertEquals("<prosody volume=\"+10%\">Hi</prosody>", new ConversionUtils().convert("<pros vol=\"+10%\">Hi</pros>", true));
	}

	@Test
	public void attributeRulesApplyToEveryElement() {
		String in = "<transfer dest=\"phone://5551234\"/><value expr=\"x\" class=\"digits\" mode=\"tts\"/><goto next=\"a.vxml\" caching=\"fast\"/><audio src=\"a.wav\" caching=\"safe\"/>";
		assertEquals("<transfer dest=\"tel:5551234\"/><value expr=\"x\"/><goto next=\"a.vxml\"/><audio src=\"a.wav\" maxage=\"0\"/>", new ConversionUtils().convert(in, false));
	}

	@Test
	public void missingSourceFailsAndDeclinedOverwriteIsSkipped() {
		ConversionUtils utils = new ConversionUtils();
		// A missing source gives a fail line with its reason after a colon. Results keep call
		// order, so the fail line is at index 0 and the skipped entry at index 1.
		utils.convertFile(new File(tmp.getRoot(), "none.vxml"), new File(tmp.getRoot(), "VXML2/none.vxml"), "/demo/none.vxml");
		utils.fileConversionStatus("/demo/kept.vxml", false, true, null);
		assertTrue(((String) utils.getFinalResults().get(0)).startsWith("/demo/none.vxml - " + Messages.getString("Status.fail") + ": "));
		assertEquals("/demo/kept.vxml - " + Messages.getString("Status.skipped"), utils.getFinalResults().get(1));
	}
}
