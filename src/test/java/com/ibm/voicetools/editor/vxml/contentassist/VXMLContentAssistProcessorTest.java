/*
 * Checks the VoiceXML content assist processor's element, attribute and attribute-value proposals
 * against the VoiceXML 2.0 DTD, which is registered once for the class. names removes a cursor
 * mark from the text, builds a structured document from the rest and asks the processor for
 * proposals at the mark's offset. The request goes through a proxy viewer that answers only
 * getDocument, and names returns the proposals' display strings in their order.
 */
package com.ibm.voicetools.editor.vxml.contentassist;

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
import org.junit.BeforeClass;
import org.junit.Test;

public class VXMLContentAssistProcessorTest {

	/**
	 * The public identifier here must match the catalog key registered in catalog, or no element
	 * declarations are found.
	 */
	private static final String HEAD = "<?xml version=\"1.0\"?>\n<!DOCTYPE vxml PUBLIC \"-//W3C//DTD VOICEXML 2.0//EN\" \"vxml20.dtd\">\n<vxml version=\"2.0\">\n";

	@BeforeClass
	public static void catalog() throws Exception {
		// as the VoiceXML editor plug-in registers its DTD when it starts
		ModelQueryImpl.addCatalogEntry("-//W3C//DTD VOICEXML 2.0//EN", new File("051_vxml/src/main/plugin/dtd/vxml20.dtd").toURI().toURL());
	}

	private static List names(String text, String cursorMark) {
		// Offset of the first mark; replace removes every copy of it, and a missing mark gives an
		// offset of -1.
		int offset = text.indexOf(cursorMark);
		final IDocument document = new BasicStructuredDocument(text.replace(cursorMark, ""));
		// Any viewer method other than getDocument returns null.
		ITextViewer viewer = (ITextViewer) Proxy.newProxyInstance(ITextViewer.class.getClassLoader(), new Class[]{ITextViewer.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return method.getName().equals("getDocument") ? document : null;
			}
		});
		ICompletionProposal[] proposals = new VXMLContentAssistProcessor().computeCompletionProposals(viewer, offset);
		List names = new ArrayList();
		for (int i = 0; i < proposals.length; i++)
			names.add(proposals[i].getDisplayString());
		return names;
	}

	/** The editor's job: after "<" in a form, the form's children are offered and applied as elements. */
	@Test
	public void offersChildElementsAfterOpenBracket() throws Exception {
		String text = HEAD + "<form>\n<|\n</form>\n</vxml>\n";
		List names = names(text, "|");
		// Children of form must be offered.
		assertTrue(names.toString(), names.contains("field") && names.contains("block") && names.contains("subdialog"));
		// vxml and choice must not be offered, since they are not children of form.
		assertTrue(names.toString(), !names.contains("vxml") && !names.contains("choice"));
	}

	@Test
	public void offersMissingAttributesAndEnumeratedValues() {
		// Inside a field start tag that already has name, the other attributes are offered and
		// name is not.
		List attributes = names(HEAD + "<form>\n<field name=\"a\" |></field>\n</form>\n</vxml>\n", "|");
		assertTrue(attributes.toString(), attributes.contains("type") && attributes.contains("modal") && !attributes.contains("name"));
		// The enumerated values of scope come back as exactly these two, in this order.
		assertEquals("[document, dialog]", names(HEAD + "<form scope=\"|\">\n</form>\n</vxml>\n", "|").toString());
		// The typed "t" narrows modal's values down to true alone.
		assertEquals("[true]", names(HEAD + "<form>\n<field modal=\"t|\"/>\n</form>\n</vxml>\n", "|").toString());
	}

	@Test
	public void insertsWholeElementsBetweenTags() {
		// Between block's tags, block's children are offered; field, a child of form, must not be.
		List names = names(HEAD + "<form><block>\n|\n</block></form>\n</vxml>\n", "|");
		assertTrue(names.toString(), names.contains("prompt") && names.contains("goto") && !names.contains("field"));
	}
}
