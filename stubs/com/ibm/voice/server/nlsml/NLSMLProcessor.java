/*
 * Stand-in for the speech server's NLSML library (outside code, not served by any registry):
 * reads an NLSML <result> (MRCP v1, RFC 4463 section 9.6) into its interpretations, with the
 * JDK's XML parser.
 */
package com.ibm.voice.server.nlsml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NLSMLProcessor {

	/**
	 * @param in the NLSML document.
	 * @return the interpretations in document order.
	 * @throws NLSMLException if the document is not an NLSML result.
	 */
	public NLSMLInterpretation[] process(InputStream in) throws NLSMLException {
		Element result;
		try {
			result = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new NLSMLException("NLSML result cannot be parsed: " + e.getMessage());
		}
		if (!"result".equals(result.getTagName()))
			throw new NLSMLException("NLSML root element is <" + result.getTagName() + ">, not <result>");
		NodeList list = result.getElementsByTagName("interpretation");
		NLSMLInterpretation[] interpretations = new NLSMLInterpretation[list.getLength()];
		for (int i = 0; i < interpretations.length; i++) {
			Element e = (Element) list.item(i);
			String grammar = e.hasAttribute("grammar") ? e.getAttribute("grammar")
					: (result.hasAttribute("grammar") ? result.getAttribute("grammar") : null);
			float confidence = 1.0F;
			if (e.hasAttribute("confidence")) {
				try {
					confidence = Float.parseFloat(e.getAttribute("confidence")) / 100.0F;
				} catch (NumberFormatException nfe) {
					throw new NLSMLException("Bad confidence: " + e.getAttribute("confidence"));
				}
			}
			Element input = child(e, "input");
			NLSMLInput theInput = new NLSMLInput(input == null ? "" : input.getTextContent().trim());
			Element instance = child(e, "instance");
			String semantic = instance == null ? "" : instance.getTextContent().trim();
			interpretations[i] = new NLSMLInterpretation(grammar, confidence, theInput, semantic);
		}
		return interpretations;
	}

	private static Element child(Element parent, String name) {
		NodeList list = parent.getElementsByTagName(name);
		return list.getLength() == 0 ? null : (Element) list.item(0);
	}
}
