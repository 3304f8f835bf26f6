/*
 * Checks FormatProcessorVXML.formatContent against exact expected strings: one element per line,
 * one tab per nesting level, short text kept on its element's line, and script content left
 * untouched.
 */
package com.ibm.voicetools.model.vxml.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatProcessorVXMLTest {

	/** New VoiceXML files are formatted: one level of indent a nested element, short text inline. */
	@Test
	public void indentsByNestingAndKeepsShortTextInline() {
		String in = "<?xml version=\"1.0\"?><vxml version=\"2.0\"><form><block>  <prompt>Hello  world</prompt><goto next=\"#a\"/></block></form>\n</vxml>";
		assertEquals("<?xml version=\"1.0\"?>\n<vxml version=\"2.0\">\n\t<form>\n\t\t<block>\n\t\t\t<prompt>Hello  world</prompt>\n\t\t\t<goto next=\"#a\"/>\n\t\t</block>\n\t</form>\n</vxml>\n",
				new FormatProcessorVXML().formatContent(in));
	}

	@Test
	public void keepsScriptAndGrammarContentAsWritten() {
		// The script body holds a less-than sign and uneven indentation, and the expected output
		// keeps both exactly.
		String in = "<vxml><script>\n  if (a < b) {\n x = 1; }\n</script><grammar>yes | no</grammar></vxml>";
		assertEquals("<vxml>\n\t<script>\n  if (a < b) {\n x = 1; }\n</script>\n\t<grammar>yes | no</grammar>\n</vxml>\n", new FormatProcessorVXML().formatContent(in));
	}
}
