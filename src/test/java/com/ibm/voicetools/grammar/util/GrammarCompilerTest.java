/*
 * Writes small grammars into fresh temporary directories, compiles them with BNFCompiler or
 * GrammarCompiler, and checks the .fsg files written, their sentence lists, and the result code,
 * error lines and warning messages the compiler keeps. The grammar helper gives each file its own
 * directory, so output listings from different tests never mix.
 */
package com.ibm.voicetools.grammar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

/**
 * The builder's compile step: one .fsg a public rule, the compile errors and warnings it turns
 * into problem markers.
 */
public class GrammarCompilerTest {

	static File grammar(String name, String text) throws IOException {
		// Deleting the reserved temp file and making a directory of its name gives a fresh folder
		// for each grammar.
		File dir = File.createTempFile("gram", "");
		dir.delete();
		dir.mkdirs();
		File f = new File(dir, name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@Test
	public void compilesEachPublicRuleToAnFsg() throws Exception {
		File src = grammar("menu.jsgf", "#JSGF V1.0;\ngrammar menu;\npublic <drink> = coffee | tea;\npublic <size> = small | large;\n<x> = y;\n");
		File out = new File(src.getParentFile(), "out");
		out.mkdirs();
		BNFCompiler b = new BNFCompiler();
		b.compile(src.getPath(), out.getPath(), true, false);
		assertEquals(0, b.getResult());
		assertTrue(new File(out, "drink.fsg").exists());
		assertTrue(new File(out, "size.fsg").exists());
		// Exactly two entries: the private rule <x> adds no file of its own.
		assertEquals(2, out.list().length);
	}

	@Test
	public void bnfPostfixOperatorsAndGrxmlWithItsDoctypeCompile() throws Exception {
		File bnf = grammar("yes.bnf", "#BNF V1.0;\n<yes> = yes please? | sure+ | ok*;\n");
		new GrammarCompiler().compile(bnf.getPath(), bnf.getParent());
		// Each sentence is a line ending in a tab: the optional please gives yes and yes please,
		// and the empty line comes from ok* repeated zero times.
		assertEquals("yes\t\nyes please\t\nsure\t\n\t\nok\t\n", read(new File(bnf.getParentFile(), "yes.fsg")));

		// The DOCTYPE names an external DTD, and the compile is still expected to produce the
		// sentence list.
		File grxml = grammar("drink.grxml", "<?xml version=\"1.0\"?>\n"
				+ "<!DOCTYPE grammar PUBLIC \"-//W3C//DTD GRAMMAR 1.0//EN\" \"http://www.w3.org/TR/speech-grammar/grammar.dtd\">\n"
				+ "<grammar root=\"drink\"><rule id=\"drink\" scope=\"public\"><one-of><item>coffee</item><item>tea</item></one-of></rule></grammar>\n");
		new GrammarCompiler().compile(grxml.getPath(), grxml.getParent());
		assertEquals("coffee\t\ntea\t\n", read(new File(grxml.getParentFile(), "drink.fsg")));
	}

	static String read(File f) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void errorsAndWarningsAreKeptWithTheirLines() throws Exception {
		// The unclosed parenthesis on the third line is the error whose line the first error entry
		// keeps.
		File bad = grammar("bad.bnf", "#BNF V1.0;\n<a> = yes | no;\n<b> = (maybe;\n");
		BNFCompiler b = new BNFCompiler();
		b.compile(bad.getPath(), bad.getParent(), true, false);
		assertEquals(1000, b.getResult());
		assertEquals(3, b.getErrors()[0].line);

		File none = grammar("none.jsgf", "#JSGF V1.0;\ngrammar none;\n<a> = yes;\n");
		// The same compiler is reused; a grammar without a public rule gives result 1 and the
		// no-public-rule warning first.
		b.compile(none.getPath(), none.getParent(), true, false);
		assertEquals(1, b.getResult());
		assertEquals(BNFCompilerPlugin.getResourceString("GrammarCompiler.warning.no_pub"), b.getWarnings()[0].message);
	}
}
