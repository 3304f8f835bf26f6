/*
 * Checks the element proposals that the CCXML content assist processor returns at a cursor in a
 * CCXML document. Each test writes the document with a '|' at the cursor. names strips the mark,
 * wraps the text in a structured document behind a proxy viewer, asks the processor for proposals
 * at the mark's offset and returns their display strings in order. The DTD catalog entry is added
 * on every call, so the DOCTYPE's public identifier resolves to the CCXML DTD kept in the
 * workspace.
 */
package com.ibm.voicetools.editor.ccxml.contentassist;

import static org.junit.Assert.assertEquals;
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
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.junit.Test;

public class CCXMLContentAssistProcessorTest {

	/**
	 * The prolog every case starts with; its public identifier is the key that names registers,
	 * which is how the processor finds the element declarations.
	 */
	private static final String HEAD = "<?xml version=\"1.0\"?>\n<!DOCTYPE ccxml PUBLIC \"-//W3C//DTD CCXML 1.0//EN\" \"ccxml.dtd\">\n<ccxml version=\"1.0\">\n";

	private static List names(String text) throws Exception {
		// as the CCXML editor plug-in registers its DTD when it starts
		ModelQueryImpl.addCatalogEntry("-//W3C//DTD CCXML 1.0//EN", new File("043_ccxml/src/main/plugin/dtd/ccxml.dtd").toURI().toURL());
		// Position of the mark, which after removal is the gap between its neighbours: for "<a>|x"
		// the offset is 3, between '>' and 'x'.
		int offset = text.indexOf('|');
		final IDocument document = new BasicStructuredDocument(text.replace("|", ""));
		// The proxy answers only getDocument, with the document; any other viewer method the
		// processor calls gets null.
		ITextViewer viewer = (ITextViewer) Proxy.newProxyInstance(ITextViewer.class.getClassLoader(), new Class[]{ITextViewer.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return method.getName().equals("getDocument") ? document : null;
			}
		});
		ICompletionProposal[] proposals = new CCXMLContentAssistProcessor().computeCompletionProposals(viewer, offset);
		List names = new ArrayList();
		for (int i = 0; i < proposals.length; i++)
			names.add(proposals[i].getDisplayString());
		return names;
	}

	/** The CCXML editor's job: inside an element the elements its declaration allows are offered. */
	@Test
	public void offersAllowedChildren() throws Exception {
		// Between the tags of an empty eventprocessor exactly one proposal, transition, is
		// expected.
		assertEquals("[transition]", names(HEAD + "<eventprocessor>|</eventprocessor>\n</ccxml>\n").toString());
		// Inside a transition its own children are offered; transition itself must not be, since
		// it is not allowed there.
		List names = names(HEAD + "<eventprocessor><transition event=\"connection.alerting\">\n|\n</transition></eventprocessor>\n</ccxml>\n");
		assertTrue(names.toString(), names.contains("accept") && names.contains("dialogstart") && names.contains("fetch") && !names.contains("transition"));
	}

	/** A name typed after '<' inside an element is completed from the element's allowed children. */
	@Test
	public void completesTypedNameInsideElement() throws Exception {
		// The prefix "tr" after '<' leaves only transition out of the eventprocessor's children.
		assertEquals("[transition]", names(HEAD + "<eventprocessor><tr|</eventprocessor>\n</ccxml>\n").toString());
	}
}
