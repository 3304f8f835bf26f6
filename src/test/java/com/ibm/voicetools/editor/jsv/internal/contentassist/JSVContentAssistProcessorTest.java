/*
 * Checks that the JSV content assist processor switches its proposals by the region the cursor is
 * in: VoiceXML markup, a script element or a JSP directive. names strips the '|' cursor mark,
 * builds a structured document and connects a partitioner that marks each script element as the
 * script partition. It then asks the processor for proposals through a proxy viewer that returns
 * only the document, and lists their display strings. The VoiceXML DTD is registered once, before
 * any test in the class runs.
 */
package com.ibm.voicetools.editor.jsv.internal.contentassist;

import static org.junit.Assert.assertTrue;

import com.ibm.etools.contentmodel.modelqueryimpl.ModelQueryImpl;
import com.ibm.sse.model.text.BasicStructuredDocument;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.Token;
import org.junit.BeforeClass;
import org.junit.Test;

public class JSVContentAssistProcessorTest {

	/**
	 * A JSP page directive ahead of a VoiceXML 2.0 prolog, so the markup that follows resolves
	 * against the DTD registered in catalog.
	 */
	private static final String HEAD = "<%@ page contentType=\"application/voicexml+xml\" %>\n<?xml version=\"1.0\"?>\n"
			+ "<!DOCTYPE vxml PUBLIC \"-//W3C//DTD VOICEXML 2.0//EN\" \"vxml20.dtd\">\n<vxml version=\"2.0\">\n";

	@BeforeClass
	public static void catalog() throws Exception {
		ModelQueryImpl.addCatalogEntry("-//W3C//DTD VOICEXML 2.0//EN", new File("051_vxml/src/main/plugin/dtd/vxml20.dtd").toURI().toURL());
	}

	private static List names(String text) {
		int offset = text.indexOf('|');
		final IDocument document = new BasicStructuredDocument(text.replace("|", ""));
		// the script partition, as the structured editor's partitioner makes it
		RuleBasedPartitionScanner scanner = new RuleBasedPartitionScanner();
		// The partition runs from "<script" through "</script>", tags included; everything else
		// stays in the default partition.
		scanner.setPredicateRules(new IPredicateRule[]{new MultiLineRule("<script", "</script>", new Token("com.ibm.sse.SCRIPT"))});
		IDocumentPartitioner partitioner = new FastPartitioner(scanner, new String[]{"com.ibm.sse.SCRIPT"});
		// The partitioner is connected to the document, which has it compute the partitions, and
		// is then installed so that partition queries on the document reach it.
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);
		// Only getDocument is answered; every other viewer method returns null.
		ITextViewer viewer = (ITextViewer) Proxy.newProxyInstance(ITextViewer.class.getClassLoader(), new Class[]{ITextViewer.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return method.getName().equals("getDocument") ? document : null;
			}
		});
		ICompletionProposal[] proposals = new JSVContentAssistProcessor().computeCompletionProposals(viewer, offset);
		List names = new ArrayList();
		for (int i = 0; i < proposals.length; i++)
			names.add(proposals[i].getDisplayString());
		return names;
	}

	/** A .jsv file is assisted by region: VoiceXML elements in markup, JavaScript in a script, JSP directive names. */
	@Test(timeout = 30000)
	public void assistFollowsTheRegion() throws Exception {
		// After '<' in a form the cursor is in markup, so VoiceXML elements are expected and
		// JavaScript keywords are not.
		List markup = names(HEAD + "<form>\n<|\n</form>\n</vxml>\n");
		assertTrue(markup.toString(), markup.contains("block") && !markup.contains("function"));
		// Inside the script after "fu" the reverse holds: the keyword function, and no VoiceXML
		// element.
		List script = names(HEAD + "<form>\n<script>fu|</script>\n</form>\n</vxml>\n");
		assertTrue(script.toString(), script.contains("function") && !script.contains("block"));
		// A bare directive with no prolog at all; the expected proposal text includes its trailing
		// space.
		assertTrue(names("<%@ pa|").toString(), names("<%@ pa|").contains("page "));
	}

	/** Past a directive's name and its space the directive names are no longer offered. */
	@Test(timeout = 30000)
	public void noDirectiveNamesAfterTheName() throws Exception {
		// Once the name "page" and its space are typed, the name must not be offered again.
		List after = names(HEAD + "<form>\n<%@ page |\n</form>\n</vxml>\n");
		assertTrue(after.toString(), !after.contains("page "));
	}
}
