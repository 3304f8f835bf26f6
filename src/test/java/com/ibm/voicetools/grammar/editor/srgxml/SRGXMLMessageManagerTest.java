package com.ibm.voicetools.grammar.editor.srgxml;

import static org.junit.Assert.assertEquals;

import com.ibm.voicetools.grammar.synchronizer.data.RuleData;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The SRGS-XML source page's side of the sync: a rule that the Graphics page adds between two
 * rules ("Rule Created" with the ids of the rules before and after it) lands between them.
 */
public class SRGXMLMessageManagerTest {

	@Test(timeout = 30000)
	public void ruleCreatedBetweenTwoRulesGoesBetweenThem() throws Exception {
		final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
				"<grammar root=\"a\">\n<rule id=\"a\"/>\n<rule id=\"c\"/>\n</grammar>".getBytes("UTF-8")));
		SRGXMLMessageManager manager = new SRGXMLMessageManager(null) {
			protected Document getCreateDOMDocument() {
				return doc;
			}
		};
		// as GrammarMessageManager.getRuleData sends it: before = previous rule, after = next rule
		manager.processRuleCreatedMessage(new RuleData("b", RuleData.SCOPE_PUBLIC, "a", "c"), 1);

		NodeList rules = doc.getElementsByTagName("rule");
		String order = "";
		for (int i = 0; i < rules.getLength(); i++)
			order += ((Element) rules.item(i)).getAttribute("id");
		assertEquals("abc", order);
	}
}
