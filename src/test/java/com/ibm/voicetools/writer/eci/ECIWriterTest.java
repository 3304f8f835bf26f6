package com.ibm.voicetools.writer.eci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.voicetools.lexicon.util.Pronunciation;

public class ECIWriterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The lexicon's job of writing a pronunciation into an exception dictionary (.eci). */
	@Test
	public void writesPronunciationToDictionary() throws Exception {
		File eci = new File(tmp.getRoot(), "words.eci");
		Pronunciation[] prons = { new Pronunciation("tomato", "t ax m ey t ow", 0, 32) };
		int result = new ECIWriter().writePronunciationToFile(Locale.US, eci.getPath(), prons, 1);
		assertEquals(0, result);
		String text = new String(Files.readAllBytes(eci.toPath()), "UTF-8");
		assertTrue(text, text.contains("tomato"));
		assertTrue(text, text.contains("`[.1t] `[.1ax] `[.1m] `[.1ey] `[.1t] `[.1ow]"));
	}

	/** SPR delimiters: stress prefix outside French, none in French, plain tokens for Chinese. */
	@Test
	public void addsDelimitersByLocale() {
		assertEquals("`[.1h] `[.1ay]", ECIWriter.addSPRDelimiters(Locale.US, "h ay"));
		assertEquals("`[b] `[o]", ECIWriter.addSPRDelimiters(Locale.FRANCE, "b o"));
		assertEquals("`[+ni3] `[+hao3]", ECIWriter.addSPRDelimiters(Locale.CHINA, "ni3 hao3"));
	}

	/** Replacing an entry below a line with a non-ASCII word rewrites that entry only. */
	@Test
	public void replacesEntryAfterAccentedWord() throws Exception {
		File eci = new File(tmp.getRoot(), "words.eci");
		Files.write(eci.toPath(), "caf\u00e9 `[.1k]\ntomato `[.1t]\n".getBytes());
		Pronunciation[] prons = { new Pronunciation("tomato", "t ow", 0, 32) };
		assertEquals(0, new ECIWriter().writePronunciationToFile(Locale.US, eci.getPath(), prons, 2));
		assertEquals("caf\u00e9 `[.1k]\ntomato `[.1t] `[.1ow]\n", new String(Files.readAllBytes(eci.toPath())));
	}
}
