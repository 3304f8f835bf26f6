/*
 * Feeds a VoiceXML document with one inline ABNF grammar in a CDATA section to InlineGramExtractor
 * and checks that the temporary file it writes holds exactly the grammar text, without the CDATA
 * markers or the surrounding element.
 */
package com.ibm.voicetools.grammar.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The builder's extraction of inline grammars from a VoiceXML document into temporary grammar files.
 */
public class InlineGramExtractorTest {

	@Test(timeout = 20000)
	public void abnfGrammarIsCopiedAsWritten() throws Exception {
		String vxml = "<?xml version=\"1.0\"?>\n<vxml version=\"2.0\"><form><field name=\"d\">\n"
				+ "<grammar type=\"application/srgs\"><![CDATA[#ABNF 1.0;\nroot $drink;\n$drink = rootbeer | cola;\n]]></grammar>\n"
				+ "</field></form></vxml>\n";
		File dir = Files.createTempDirectory("inline").toFile();
		InlineGramExtractor x = new InlineGramExtractor(new StringReader(vxml), dir);
		// extractNextAsFile returns true once it has written a grammar, and getFileName then names
		// that file.
		assertTrue(x.extractNextAsFile());
		String gram = new String(Files.readAllBytes(new File(x.getFileName()).toPath()), "UTF-8");
		assertEquals("#ABNF 1.0;\nroot $drink;\n$drink = rootbeer | cola;\n", gram);
	}
}
