/*
 * Runs SIValidator over ABNF and SRGS XML grammars through their extractors and checks that a
 * failing script surfaces as SIValidationException carrying the grammar line of its tag, while
 * comments and rule result references pass validation.
 */
package com.ibm.voicetools.grammar.validator.sisr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.junit.Test;

/**
 * The SISR check the builder runs on ABNF and SRGS XML grammars.
 */
public class SIValidatorTest {

	@Test
	public void abnfScriptErrorIsReportedAtItsLine() throws Exception {
		String gram = "#ABNF 1.0 UTF-8;\nroot $a;\npublic $a = yes {$=\"y\";}\n | no {$ = undefinedThing.x;};\n";
		try {
			new SIValidator(new ABNFExtractor(new StringReader(gram))).validate();
			fail("no SIValidationException");
		} catch (SIValidationException e) {
			assertTrue(e.hasMore());
			assertEquals(4, e.getLine());
			assertTrue(e.getMessage(), e.getMessage().indexOf("undefinedThing") >= 0);
		}
	}

	@Test
	public void ruleResultsAndCommentsAreNotErrors() throws Exception {
		// The line comment holds braces that must not be taken as a tag, and {!{ ... }!} is the
		// ABNF tag form whose script reads $city.
		String gram = "#ABNF 1.0 UTF-8;\n// {not a tag}\npublic $a = $city {!{ $=$city; }!};\n$city = paris {$=\"PAR\";};\n";
		new SIValidator(new ABNFExtractor(new StringReader(gram))).validate();
		// The XML comment holds a broken tag, and the CDATA section holds a less-than sign that
		// would need escaping outside it.
		String xml = "<grammar root=\"a\">\n<!-- <tag>broken(</tag> -->\n<rule id=\"a\"><ruleref uri=\"#city\"/><tag>$=$city;</tag></rule>\n"
				+ "<rule id=\"city\">paris<tag><![CDATA[$=\"P\" + 1 < 2;]]></tag></rule></grammar>";
		new SIValidator(new GRXMLExtractor(new StringReader(xml))).validate();
	}

	@Test
	public void grxmlScriptErrorIsReportedAtItsLine() throws Exception {
		// The tag sits on the fourth line, after the grammar, rule and word lines.
		String xml = "<grammar root=\"a\">\n<rule id=\"a\">\nyes\n<tag>$ = nothing.here;</tag></rule></grammar>";
		try {
			new SIValidator(new GRXMLExtractor(new StringReader(xml))).validate();
			fail("no SIValidationException");
		} catch (SIValidationException e) {
			assertEquals(4, e.getLine());
		}
	}
}
