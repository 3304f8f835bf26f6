/*
 * Fills a JavaBean region with the prefix Order and the OrderBean class below, then runs the input
 * form and results form templates and checks the VoiceXML they write. Each page must still parse
 * as XML after the JSP parts are stripped. OrderBean gives two properties with getters and setters
 * and one method with no arguments. The checks cover property fields, a method result, deselected
 * properties, a hidden field, and the controller modes that choose the submit target.
 */
package com.ibm.voicetools.wizards.jbwizard.viewbean.templates;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.etools.webtools.wizards.jbwizard.model.WTJBRegionData;
import com.ibm.etools.webtools.wizards.jbwizard.viewbean.JBViewBeanDataUtil;
import com.ibm.etools.webtools.wizards.regiondata.IWTFieldData;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/** The JavaBean VoiceXML wizard's templates on region data filled as its bean page fills it. */
public class VoiceXMLJavaBeanTemplatesTest {
	/**
	 * quantity is an int, so the results page parses its request parameter with Integer.parseInt.
	 * total takes no argument and returns a double, which the page keeps in resultOfTotal.
	 */
	public static class OrderBean {
		private int quantity;
		private String item = "";
		public int getQuantity() { return quantity; }
		public void setQuantity(int quantity) { this.quantity = quantity; }
		public String getItem() { return item; }
		public void setItem(String item) { this.item = item; }
		public double total() { return quantity * 2.5; }
	}

	private WTJBRegionData region;
	private JBViewBeanDataUtil util;

	@Before
	public void fillRegion() {
		region = new WTJBRegionData();
		region.setPrefix("Order");
		region.setBeanClass(OrderBean.class);
		region.fireDataModelChanged();
		util = new JBViewBeanDataUtil(region);
	}

	/**
	 * Same stripping and parse as the database templates test: scriptlets and dab or jsp tags go,
	 * the rest must be well formed, and the page comes back unchanged.
	 */
	static String wellFormed(String page) throws Exception {
		String vxml = page.replaceAll("(?s)<%.*?%>", "").replaceAll("</?(dab|jsp):[^>]*>", "");
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		builder.parse(new InputSource(new StringReader(vxml)));
		return page;
	}

	/**
	 * Looks fields up by id so the test does not depend on their order; an unknown id fails with
	 * the id as its message.
	 */
	private IWTFieldData inputField(String id) {
		IWTFieldData[] fields = util.getInputFormVisualPageData().getFields();
		for (int i = 0; i < fields.length; i++)
			if (fields[i].getId().equals(id))
				return fields[i];
		throw new AssertionError(id);
	}

	@Test
	public void writesWellFormedPagesWithTheChosenProperties() throws Exception {
		inputField("item").setSelected(false);
		String input = wellFormed(new VoiceXMLJavaBeanInputForm().generate(region));
		String results = wellFormed(new VoiceXMLJavaBeanResultsForm().generate(region));
		assertTrue(input, input.contains("<field name=\"quantity\">"));
		assertFalse(input, input.contains("<field name=\"item\">"));
		assertTrue(input, input.contains("<submit next=\"/OrderResultsForm.jsv\" method=\"post\"/>"));
		assertTrue(results, results.contains("property=\"quantity\" \r\n                 value='<%=Integer.parseInt(request.getParameter(\"quantity\"))%>' />"));
		assertTrue(results, results.contains("double resultOfTotal = OrderBean.total();"));
		// No call may be written with an empty method name after the bean name.
		assertFalse(results, results.contains("OrderBean.("));
		assertTrue(results, results.contains("total is \r\n      <%=resultOfTotal%>"));
		assertFalse(results, results.contains("item is"));
	}

	@Test
	public void inputFormTargetsAndStaticFields() throws Exception {
		// Mode 0 posts to the prefix's controller, /OrderController, and declares it in an action
		// var. Mode 1, set below with an existing controller URL, posts to that URL instead.
		util.setControllerMode(0);
		((com.ibm.etools.webtools.wizards.regiondata.WTFormFieldData) inputField("item")).setInputType("hidden");
		String input = wellFormed(new VoiceXMLJavaBeanInputForm().generate(region));
		assertTrue(input, input.contains("<var name=\"action\" expr=\"'/OrderController'\"/>"));
		assertTrue(input, input.contains("<submit next=\"/OrderController\" method=\"post\"/>"));
		// The hidden item field keeps its empty initial value, written as the expression two
		// single quotes.
		assertTrue(input, input.contains("<var name=\"item\" expr=\"''\"/>"));
		util.setControllerMode(1);
		util.setExistingControllerURL("/voice/Front");
		assertTrue(new VoiceXMLJavaBeanInputForm().generate(region).contains("<submit next=\"/voice/Front\" method=\"post\"/>"));
	}
}
