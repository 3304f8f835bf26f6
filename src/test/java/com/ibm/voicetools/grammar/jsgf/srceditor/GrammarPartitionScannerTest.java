/*
 * Feeds sample JSGF and BNF grammar texts through the editors' rule-based partition scanners and
 * checks which content type covers a chosen piece of the text. It then renders a JSGF comment with
 * a colour preference map and checks every style range the repairer produces. The helper typeAt
 * builds a fresh document and partitioner for each query, so no assertion depends on another. The
 * colour test needs a display, and it disposes both the colour provider and that display when it
 * finishes.
 */
package com.ibm.voicetools.grammar.jsgf.srceditor;

import static org.junit.Assert.assertEquals;

import com.ibm.voicetools.grammar.bnf.BNFSEFColorProvider;
import com.ibm.voicetools.grammar.bnf.BNFSEFPartitionScanner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.TypedRegion;
import org.eclipse.jface.text.presentation.IPresentationRepairer;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.RuleBasedPartitioner;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The partitions the grammar editors colour: header, comment, tag, public rule and rule
 * reference.
 */
public class GrammarPartitionScannerTest {

	/**
	 * Connects the partitioner to the document before installing it, then asks for the content
	 * type at the first occurrence of at; at must occur in text, since indexOf gives -1 otherwise.
	 */
	static String typeAt(RuleBasedPartitionScanner scanner, String[] types, String text, String at) throws Exception {
		Document doc = new Document(text);
		RuleBasedPartitioner partitioner = new RuleBasedPartitioner(scanner, types);
		partitioner.connect(doc);
		doc.setDocumentPartitioner(partitioner);
		return doc.getContentType(text.indexOf(at));
	}

	@Test
	public void jsgfPartitions() throws Exception {
		// The content types the partitioner knows; the last expectation below uses the default
		// content type, which is not in this list and covers text that no scanner rule claims.
		String[] types = { "__java_javadoc", "__jsgf_comment", "__jsgf_tag", "__jsgf_header", "__jsgf_pub", "__non_term" };
		// One of each construct: header line, grammar name, line comment, a public rule with a tag
		// and a reference, and a private rule.
		String text = "#JSGF V1.0;\ngrammar g;\n// note\npublic <a> = yes {y} <b>;\n<b> = no;\n";
		GrammarPartitionScanner s = new GrammarPartitionScanner();
		assertEquals("__jsgf_header", typeAt(s, types, text, "V1.0"));
		assertEquals("__jsgf_comment", typeAt(s, types, text, "note"));
		assertEquals("__jsgf_pub", typeAt(s, types, text, "<a>"));
		assertEquals("__jsgf_tag", typeAt(s, types, text, "{y}"));
		// "<b>;" first occurs inside the public rule's body, so this checks a rule reference.
		assertEquals("__non_term", typeAt(s, types, text, "<b>;"));
		// Plain words in a rule body match no scanner rule and keep the document's default type.
		assertEquals("__dftl_partition_content_type", typeAt(s, types, text, "yes"));
	}

	@Test
	public void bnfPartitions() throws Exception {
		String[] types = { "__bnf_header", "__bnf_comment", "__bnf_annotation", "__bnf_translation", "__bnf_pubrule", "__bnf_nonterm" };
		String text = "#BNF V1.0;\n!start <a>;\n<a> = yes {y} | no -> negative .\n";
		BNFSEFPartitionScanner s = new BNFSEFPartitionScanner();
		// The header partition is expected to reach past the #BNF line to the !start declaration.
		assertEquals("__bnf_header", typeAt(s, types, text, "!start"));
		assertEquals("__bnf_annotation", typeAt(s, types, text, "{y}"));
		// The translation partition begins at the arrow that follows an alternative.
		assertEquals("__bnf_translation", typeAt(s, types, text, "-> negative"));
		// The equals sign makes indexOf skip the earlier <a> on the !start line and land on the
		// rule's own definition.
		assertEquals("__bnf_nonterm", typeAt(s, types, text, "<a> ="));
	}

	/** With colour preferences, a whole comment takes the comment colour, keywords too (needs an X display). */
	@Test(timeout = 60000)
	public void jsgfCommentWithPreferencesIsCommentColoured() {
		// Display.getDefault creates a display on this thread when none exists yet.
		Display display = Display.getDefault();
		BNFSEFColorProvider colors = new BNFSEFColorProvider();
		Map pref = new HashMap();
		// Each key gets a distinct red value (0, 40, ... 200), so a wrong colour is told apart
		// from the comment colour; comments is index 2, red 80.
		String[] keys = { "baseText", "Tags", "comments", "keyWords", "nonTerm", "Pub" };
		for (int i = 0; i < keys.length; i++)
			pref.put(keys[i], new RGB(i * 40, 0, 0));
		// Builds the configuration with the same preference map given to the body and header
		// scanners and takes the repairer registered for the comment content type.
		IPresentationRepairer repairer = new GrammarSEFSourceViewerConfiguration(null, pref, new GrammarSEFBodyScanner(colors, pref),
				new GrammarSEFHeaderScanner(colors, pref), colors).getPresentationReconciler(null).getRepairer("__jsgf_comment");
		// The comment holds the words public and grammar, which take keyword colours outside a
		// comment.
		Document doc = new Document("// public grammar\n");
		repairer.setDocument(doc);
		TextPresentation presentation = new TextPresentation();
		// The region covers the whole document and is typed as a comment.
		repairer.createPresentation(presentation, new TypedRegion(0, doc.getLength(), "__jsgf_comment"));
		try {
			// Each range's foreground is compared as an RGB value with the comments entry, so a
			// keyword range inside the comment fails the test.
			for (Iterator it = presentation.getAllStyleRangeIterator(); it.hasNext();)
				assertEquals(pref.get("comments"), ((StyleRange) it.next()).foreground.getRGB());
		} finally {
			// The provider's colours are released before the display goes away.
			colors.dispose();
			display.dispose(); // a later test makes its display on its own thread
		}
	}
}
