/*
 * Compiles a one-rule JSGF grammar into a temporary directory, registers its .fsg as the grammar
 * loaded in the test tool view, and checks the first result line TestWithTextDialog.test returns
 * for an accepted and a rejected sentence.
 */
package com.ibm.voicetools.grammar.testtool;

import static org.junit.Assert.assertEquals;

import com.ibm.voicetools.grammar.util.GrammarCompiler;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * "Test with Text": a typed sentence against the compiled rules loaded in the test tool view.
 */
public class TestWithTextDialogTest {

	@Test
	public void sentenceIsAcceptedWithItsParseOrRejected() throws Exception {
		// createTempFile reserves a unique name; deleting it and making a directory of that name
		// gives a fresh folder.
		File dir = File.createTempFile("gtt", "");
		dir.delete();
		dir.mkdirs();
		File src = new File(dir, "order.jsgf");
		FileWriter w = new FileWriter(src);
		w.write("#JSGF V1.0;\ngrammar order;\npublic <order> = [please] (coffee {c} | tea {t});\n");
		w.close();
		new GrammarCompiler().compile(src.getPath(), dir.getPath());
		// gramList is static, so it is cleared to keep grammars from elsewhere out of the result
		// lines.
		GrammarToolView.gramList.clear();
		GrammarToolView.gramList.put(src.getPath(), new File[] { new File(dir, "order.fsg") });

		// Extra spaces and a capital letter are expected to be accepted; the line ends with the
		// tag t of the matched alternative.
		String[] lines = TestWithTextDialog.test("please   Tea");
		assertEquals("order.fsg: " + GrammarTestToolPlugin.getResourceString("GrammarTesttool.phraseAccepted") + " t", lines[0]);
		lines = TestWithTextDialog.test("tea please");
		assertEquals("order.fsg: " + GrammarTestToolPlugin.getResourceString("GrammarTesttool.phraseRejected"), lines[0]);
	}
}
