/*
 * Runs the grammar converters on small texts and compares their exact output, CRLF line ends
 * included. It covers JSGF to BNF and that BNF on to JSGF, one BNF rule translation, ABNF to BNF,
 * and GSL to JSGF through temporary files. The reader-and-writer converters run on strings; the
 * GSL one takes file paths and reports a syntax error with its line number.
 */
package com.ibm.voicetools.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * The conversions of the grammar pop-up (BNF to JSGF, JSGF to BNF, GSL to JSGF) and the builder's
 * ABNF to BNF.
 */
public class GrammarFormatConversionTest {

	@Test
	public void jsgfToBnfAndBack() throws Exception {
		StringWriter bnf = new StringWriter();
		// The optional [please] becomes please?, while the repeat, the tag and the quoted phrase
		// pass through unchanged.
		new ConvertToBNF(new StringReader("grammar g;\npublic <a> = [please] <b>+ {x};\n<b> = tea | \"green tea\";\n"), bnf, false)
				.doConversion();
		assertEquals("#BNF V1.0;\r\n!start <a>;\r\n<a> = please? <b>+ {x};\r\n<b> = tea | \"green tea\";\r\n", bnf.toString());
		StringWriter jsgf = new StringWriter();
		// A leading comment and a rule in the <<c>> ... . form are added to the BNF just produced;
		// the output's header lines come first, so rules are checked from line index 4 on.
		new ConvertToJSGF(new StringReader("// menu\n" + bnf + "<<c>> = x | y .\n"), jsgf, "menu").doConversion();
		String text = jsgf.toString();
		assertEquals("grammar menu;", text.split("\r\n")[2]);
		assertEquals("public <a> = [please] <b>+ {x};", text.split("\r\n")[4]);
		assertEquals("<b> = tea | \"green tea\";", text.split("\r\n")[5]);
		assertEquals("public <c> = x | y;", text.split("\r\n")[6]);
	}

	@Test
	public void bnfTranslationEndsAtTheRuleEnd() throws Exception {
		StringWriter jsgf = new StringWriter();
		// The action "-> Y" becomes a {Y} tag and ends at the ';', so <b> starts a rule of its
		// own.
		new ConvertToJSGF(new StringReader("#BNF V1.0;\n<a> = yes -> Y;\n<b> = no;\n"), jsgf, "g").doConversion();
		assertTrue(jsgf.toString(), jsgf.toString().contains("<a> = yes {Y};\r\n<b> = no;"));
	}

	@Test
	public void abnfToBnf() throws Exception {
		StringWriter bnf = new StringWriter();
		new ConvertABNFToBNF(new StringReader("#ABNF 1.0;\nroot $a;\npublic $a = (yes | no) <0-> $b;\n$b = ok;\n"), bnf, false)
				.doConversion();
		// The <0-> repeat after the group is written as *, and $ rule names become
		// angle-bracketed.
		assertEquals("#BNF V1.0;\r\n!start <a>;\r\n<a> = (yes | no)* <b>;\r\n<b> = ok;\r\n", bnf.toString());
	}

	@Test
	public void gslToJsgf() throws Exception {
		File in = File.createTempFile("order", ".gsl");
		File out = File.createTempFile("order", ".jsgf");
		in.deleteOnExit();
		out.deleteOnExit();
		FileWriter w = new FileWriter(in);
		// The optional ?i becomes [i], the bracketed words a group of alternatives, and the tag is
		// kept in braces.
		w.write("; drinks\n.Order ( ?i want [coffee tea]{<drink $value>} )\n");
		w.close();
		new ConvertGSLToJSGF(in.getPath(), out.getPath(), "order").doConversion();
		String text = new String(java.nio.file.Files.readAllBytes(out.toPath()));
		assertEquals("public <Order> = ([i] want (coffee | tea) {<drink $value>});", text.split("\r\n")[4]);
		w = new FileWriter(in);
		w.write(".Order ( coffee\n");
		w.close();
		try {
			new ConvertGSLToJSGF(in.getPath(), out.getPath(), "order").doConversion();
			fail("no GSLSyntaxError");
		} catch (GSLSyntaxError e) {
			// The error carries the line it was found on.
			assertEquals(2, e.line);
		}
	}
}
