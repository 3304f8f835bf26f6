package com.ibm.voicetools.engines;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class IPATableTest {
	/** The command-line check converts its sample IPA with the table of the language it is given. */
	@Test
	public void mainConvertsSampleWithLanguageTable() throws Exception {
		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			IPATable.main(new String[] { "en" });
		} finally {
			System.setOut(saved);
		}
		assertEquals(".x'ay->k 1ay", out.toString("UTF-8").trim());
	}

	/** Longest match first: "aɪ" is one phoneme, not "a" then "ɪ"; stress is kept for synthesis only. */
	@Test
	public void convertsLongestMatchAndStress() throws Exception {
		IPATable.main(new String[] { "en" });
		assertEquals("b ay t", IPATable.ipa2synth("baɪt", null));
		assertEquals("1t eh s t", IPATable.ipa2synth("'tɛst", null));
		assertEquals("t eh s t", IPATable.ipa2reco("'tɛst", null));
		assertEquals("tɛst", IPATable.synth2ipa("t eh s t", null));
	}
}
