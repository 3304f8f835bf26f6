/*
 * Reads JSGF text with GrammarJSGF, copies its rules into GrammarABNF or GrammarSRGXML, and checks
 * the SRGS ABNF and XML that they write. Other tests check how the JSGF and ABNF readers reject or
 * accept particular input. Each conversion here runs read, copyData and write, in that order, on a
 * fresh target. A SyntaxException carries the collected errors, each with its start line and a
 * message from GrammarPlugin's resource strings, so tests compare against those same strings.
 */
package com.ibm.voicetools.grammar.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.voicetools.grammar.GrammarPlugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * JSGF to SRGS ABNF and SRGS XML, as the conversion wizard runs it, and the parsing rules under it.
 */
public class GrammarConversionTest {
	/**
	 * The header declares ISO-8859-1 and en-US, which reappear in the encoding check and the ABNF
	 * header. The rules use a comment, optional groups, a + repeat, tags and a /2/ weight.
	 */
	static final String PIZZA = "#JSGF V1.0 ISO-8859-1 en-US;\n" + "grammar pizza;\n" + "// an order\n"
			+ "public <order> = [I would like] <size> pizza [with <topping>+];\n"
			+ "<size> = small {s} | medium {m} | /2/ large {l};\n" + "<topping> = mushrooms | \"green peppers\";\n";

	@Test
	public void wizardConvertsAFileToAbnfAndSrgsXml() throws Exception {
		File f = File.createTempFile("pizza", ".jsgf");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(PIZZA);
		w.close();
		GrammarJSGF jsgf = new GrammarJSGF();
		// The encoding comes from the file's JSGF header, and the file is then read with it.
		String enc = jsgf.getEncoding(f.getPath());
		assertEquals("ISO-8859-1", enc);
		jsgf.read(new InputStreamReader(new FileInputStream(f), enc), true, false);

		GrammarABNF abnf = new GrammarABNF();
		abnf.copyData(jsgf);
		StringWriter out = new StringWriter();
		abnf.write(out);
		String gram = out.toString();
		// Charset, language, mode and root are written as separate header lines.
		assertTrue(gram, gram.startsWith("#ABNF 1.0 ISO-8859-1;\r\nlanguage en-US;\r\nmode voice;\r\nroot $order;"));
		// <topping>+ is written as $topping <1->.
		assertTrue(gram, gram.contains("public $order = [I would like] $size pizza [with $topping <1->];"));
		assertTrue(gram, gram.contains("$size = small {s} | medium {m} | /2/ large {l};"));

		// Set on the class, so the DOCTYPE applies to every later GrammarSRGXML write in the same
		// run.
		GrammarSRGXML.SRGXMLDocType = "<!DOCTYPE grammar PUBLIC \"-//W3C//DTD GRAMMAR 1.0//EN\" \"grammar.dtd\">";
		GrammarSRGXML xml = new GrammarSRGXML();
		xml.copyData(jsgf);
		out = new StringWriter();
		xml.write(out);
		String text = out.toString();
		assertTrue(text, text.contains("\r\n<!DOCTYPE grammar PUBLIC"));
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Turned off so that parsing does not try to fetch grammar.dtd.
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Encoded with the charset the grammar declares.
		Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes("ISO-8859-1")));
		Element root = doc.getDocumentElement();
		assertEquals("order", root.getAttribute("root"));
		// Three rule elements: order, size and topping.
		assertEquals(3, root.getElementsByTagName("rule").getLength());
		assertTrue(text, text.contains("<item weight=\"2\">"));
		// The first rule reference is to size, written as a local #size reference.
		assertEquals("#size", ((Element) root.getElementsByTagName("ruleref").item(0)).getAttribute("uri"));
	}

	@Test
	public void writeFileThatCannotBeCreatedThrows() throws Exception {
		// A regular file used as the parent directory, so the output path cannot be created.
		File notADir = File.createTempFile("pizza", ".jsgf");
		notADir.deleteOnExit();
		GrammarJSGF jsgf = new GrammarJSGF();
		jsgf.read(new StringReader(PIZZA), true);
		GrammarSRGXML xml = new GrammarSRGXML();
		xml.copyData(jsgf);
		try {
			xml.writeFile(new File(notADir, "pizza.grxml").getPath());
			fail("no IOException");
		} catch (Exception e) {
			// instanceof accepts any IOException subclass.
			assertTrue(e.toString(), e instanceof IOException);
		}
	}

	@Test
	public void syntaxErrorsAreCollectedWithTheirLines() {
		GrammarJSGF jsgf = new GrammarJSGF();
		try {
			jsgf.read(new StringReader("#JSGF V1.0;\ngrammar g;\npublic <a> = x <b> ;\n<c> = (y | ;\n<d> = z;\n"), false);
			fail("no SyntaxException");
		} catch (SyntaxException e) {
			GramSyntax[] list = e.getList();
			assertEquals(2, list.length);
			assertEquals(4, list[0].startLine);
			assertEquals(GrammarPlugin.getResourceString("JSGF.error.empty_alternative"), list[0].text);
			assertEquals(GrammarPlugin.getResourceString("JSGF.error.undefined_rule"), list[1].text);
		}
	}

	@Test
	public void importedRulesAreNotUndefined() throws Exception {
		GrammarJSGF jsgf = new GrammarJSGF();
		// <city> falls under the wildcard import, so it is not reported; rule a is the first rule
		// returned.
		jsgf.read(new StringReader("grammar g;\nimport <com.acme.cities.*>;\npublic <a> = to <city>;\n"), false);
		assertEquals("a", jsgf.getRules()[0].m_sRuleName);
	}

	@Test
	public void grammarStatementIsRequired() {
		try {
			// With no grammar statement, the first collected error is the first-statement one.
			new GrammarJSGF().read(new StringReader("public <a> = x;"), false);
			fail("no SyntaxException");
		} catch (SyntaxException e) {
			assertEquals(GrammarPlugin.getResourceString("JSGF.error.first_statement"), e.getList()[0].text);
		}
	}

	/** The JSGF text read with its tags converted to SISR script, written as SRGS ABNF. */
	private static String sisrAbnf(String jsgfText) throws Exception {
		GrammarJSGF jsgf = new GrammarJSGF();
		jsgf.read(new StringReader(jsgfText), true, true);
		GrammarABNF abnf = new GrammarABNF();
		abnf.copyData(jsgf);
		StringWriter out = new StringWriter();
		abnf.write(out);
		return out.toString();
	}

	@Test
	public void spokenTagsBecomeSisrScript() throws Exception {
		String abnf = sisrAbnf("grammar g;\npublic <a> = <city> please;\n<city> = paris {PAR} | rome;\n");
		// The rule reference gets {$=$city;} after it, and the literal tag PAR a quoted
		// assignment; rome, which has no tag, gets none.
		assertTrue(abnf, abnf.contains("public $a = $city {$=$city;} please;"));
		assertTrue(abnf, abnf.contains("$city = paris {$=\"PAR\";} | rome;"));
	}

	@Test
	public void aRuleReachedTwiceHasItsTagsConvertedOnce() throws Exception {
		String abnf = sisrAbnf("grammar g;\npublic <pin> = <digit> <digit> [<pin>];\n<digit> = one {1} | two {2};\n");
		// The second digit reference appends to the first with a space; the recursive [$pin] gets
		// no tag. Each digit tag is converted once.
		assertTrue(abnf, abnf.contains("public $pin = $digit {$=$digit;} $digit {$=$+\" \"+$digit;} [$pin];"));
		assertTrue(abnf, abnf.contains("$digit = one {$=\"1\";} | two {$=\"2\";};"));
	}

	@Test
	public void abnfIsReadBack() throws Exception {
		GrammarABNF abnf = new GrammarABNF();
		// A DTMF grammar whose header and rules are read back and rewritten.
		abnf.read(new StringReader("#ABNF 1.0 UTF-8;\nlanguage fr-FR;\nmode dtmf;\nroot $b;\n"
				+ "$a = 1 | 2 <0-1>;\npublic $b = $a <1-> {!{ $=$a; }!} [#];\n"), false);
		StringWriter out = new StringWriter();
		abnf.write(out);
		assertTrue(out.toString(), out.toString().contains("language fr-FR;\r\nmode dtmf;\r\nroot $b;"));
		// The 2 <0-1> repeat is written back as [2].
		assertTrue(out.toString(), out.toString().contains("$a = 1 | [2];"));
		// The {!{ ... }!} script tag comes back as plain braces with its spaces removed.
		assertTrue(out.toString(), out.toString().contains("public $b = $a <1-> {$=$a;} [#];"));
	}
}
