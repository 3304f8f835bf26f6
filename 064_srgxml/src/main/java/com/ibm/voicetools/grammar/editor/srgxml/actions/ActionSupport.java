/*
 * Static helpers that read the XML model under the caret of a structured text viewer. They find
 * the node at the selection start, then read its name, an attribute value, or its parent's name,
 * or they collect one attribute's values across the whole document. Every lookup starts from
 * currentPosGetSRGXMLNode, so the results follow the current caret position. Missing nodes,
 * attributes or blank values give null or false rather than an exception.
 */
package com.ibm.voicetools.grammar.editor.srgxml.actions;

import com.ibm.sse.editor.StructuredTextViewer;
import com.ibm.sse.editor.internal.contentassist.ContentAssistUtils;
import com.ibm.sse.model.xml.document.XMLModel;
import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.sse.model.xml.internal.document.DocumentImpl;

import java.util.Vector;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.graphics.Point;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionSupport {

	public static final String ACTION_NAME_VOICEXML_LAUNCH_AUDIO = "SRGXMLLaunchAudioAction";
	public static final String ACTION_NAME_VOICEXML_LAUNCH_TEXT = "SRGXMLLaunchTextAction";
	public static final String ACTION_NAME_VOICEXML_LAUNCH_DEBUG_AUDIO = "SRGXMLLaunchDebugAction";
	public static final String ACTION_NAME_VOICEXML_LAUNCH_DEBUG_TEXT = "SRGXMLLaunchDebugTextAction";
	public static final String ACTION_NAME_VOICEXML_VERIFY_PRONUNCIATION = "SRGXMLVerifyPronunciationAction";
	public static final String ACTION_NAME_VOICEXML_VERIFY_PRONUNCIATION_USER_ACTION = "SRGXMLVerifyPronunciationActionUserAction";
	public static final String ACTION_NAME_VOICEXML_CREATE_PRONUNCIATION = "SRGXMLCreatePronunciationAction";
	public static final String ACTION_NAME_VOICEXML_GENERATE_POOL_PRONUNCIATION = "SRGXMLGeneratePoolPronunciationAction";
	public static final String ACTION_NAME_VOICEXML_PLAY_PRONUNCIATION = "SRGXMLPlayPronunciationAction";
	public static final String GROUP_VOICEXML_PRONUNCIATION = "GROUP_SRGXML_PRONUNCIATION";

	public static final String ACTION_NAME_VOICEXML_EDIT_GRAMMAR_FILE = "EditGrammarFile";
	public static final String ACTION_NAME_VOICEXML_EDIT_AUDIO_FILE = "EditAudioFile";
	public static final String ACTION_NAME_VOICEXML_RDC_WIZARD = "RDCWizard";
	
	public static final String DOT = "."; //$NON-NLS-1$
	
	/**
	 * For example,
	 * If the tag name is "<step id='a' nomatch='b'>z</step>"
	 *  then (current position of "a") isn't
	 *  (current position of "z") is
	 */
	public static boolean isBodyOfElement(StructuredTextViewer viewer, String tagNameDoesNotIncludeDot) {
		char thisChar, nextChar;
		try {
			Point selectedRange = viewer.getSelectedRange();
			int start = selectedRange.x;
			IDocument doc = viewer.getDocument();
			// Reading the character after the caret throws when the caret is on the last
			// character, so that case returns false.
			thisChar = doc.getChar(selectedRange.x);
			nextChar = doc.getChar(selectedRange.x + 1);
		} catch (BadLocationException e) {
			return false;
		}

		XMLNode inNode = currentPosGetSRGXMLNode(viewer);
		if (inNode == null)
			return false;
		
		// is immediate parent a tag with <tagNameDoesNotIncludeDot ...>x</tagNameDoesNotIncludeDot>
		XMLNode parentNode = null;
		boolean parentIsCorrectTag, inXMLNode;
		parentIsCorrectTag = inXMLNode = false;
		parentNode = (XMLNode) inNode.getParentNode();
		if (parentNode == null)
			return false;
		// A text node counts only when its immediate parent element has the requested name.
		inXMLNode = (inNode.getNodeType() == XMLNode.TEXT_NODE);
		parentIsCorrectTag = (parentNode.getNodeName().compareTo(tagNameDoesNotIncludeDot) == 0);
		// With the caret on a '<', the tag counts as part of the body. For "</step>" the node at
		// the caret is the step element itself, so its own name is compared. For example,
		// "<step>z</step>" with the caret on the '<' of "</step>" gives true.
		if (!inXMLNode) {
			if (thisChar =='<') {
				inXMLNode = true;
				if (nextChar == '/') {
					parentIsCorrectTag = (inNode.getNodeName().compareTo(tagNameDoesNotIncludeDot) == 0);
				}
			}
		}
		
		// All conditions must look true
		if (inXMLNode && parentIsCorrectTag)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Gives the trimmed value of the named attribute on the node at the caret. It returns null
	 * when there is no node, the node has no attribute map (a text node, for example), the
	 * attribute is absent, or the value is empty after trimming.
	 */
	public static String currentPosGetAttributeValue(StructuredTextViewer viewer, String attribute) {
		
		// get _Current_ Node
		XMLNode inNode = currentPosGetSRGXMLNode(viewer);
		if (inNode == null) {
			return null;
		}

		// get Attribute Name's Node (which is attributes of _Current_ Node)
		NamedNodeMap attributes = inNode.getAttributes();
		if (attributes == null) {
			return null;
		}

		// get Attribute Name's Value (which is value of what's between quotes)
		Node attrNameNode = attributes.getNamedItem(attribute);
		if (attrNameNode == null) {
			return null;
		}
		// In DOM the attribute node carries its own value, so the same node serves as both name
		// and value.
		Node attrValueNode = attrNameNode;
		if (attrValueNode.getNodeValue() == null) {
			return null;
		}
		
		String trimValue = attrValueNode.getNodeValue().trim();
		if (trimValue.compareTo("") == 0) {
			return null;
		}
		
		return trimValue;
	}
	
	/**
	 * Collects the trimmed, non-blank values of one attribute from every element with the given
	 * tag name, in document order. Elements without the attribute are skipped. It returns null,
	 * not an empty array, when no element or no value is found.
	 */
	public static String[] getAttrValues(StructuredTextViewer viewer, String tagName, String nameToSearchValuesFor) {
		String[] retvalAsArray = null;

		// The viewer's model must be an XMLModel whose document is a DocumentImpl, or the casts
		// throw ClassCastException.
		DocumentImpl prefixedDoc = ((DocumentImpl)(Object)((XMLModel)viewer.getModel()).getDocument());
		NodeList list = prefixedDoc.getElementsByTagName(tagName);
		if (list.getLength() <= 0) {
			return retvalAsArray;
		}
		
		// Loop through each, put all together in vector
		Vector vector = new Vector();
		for (int j=0; j<list.getLength(); j++) {

			// get Attribute Name's Node (which is attributes of _Current_ Node)
			NamedNodeMap attributes = list.item(j).getAttributes();
			if (attributes == null) {
				continue;
			}

			// get Attribute Name's Value (which is value of what's between quotes)
			Node attrNameNode = attributes.getNamedItem(nameToSearchValuesFor);
			if (attrNameNode == null) {
				continue;
			}
			Node attrValueNode = attrNameNode;
			if (attrValueNode.getNodeValue() == null) {
				continue;
			}
			
			String trimValue = attrValueNode.getNodeValue().trim();
			if (trimValue.compareTo("") == 0) {
				continue;
			}
			
			vector.add(trimValue);
		}
		
		// Convert Vector to String[]
		if (vector.size() <= 0) {
			return retvalAsArray;
		}
		retvalAsArray = new String[vector.size()];
		for (int j=0; j<vector.size(); j++) {
			retvalAsArray[j] = (String) vector.elementAt(j);
		}
		
		return retvalAsArray;
	}
	

	/* Purpose:
	 *  return the Node at the current position
	 */
	public static XMLNode currentPosGetSRGXMLNode(
		StructuredTextViewer viewer) {
		// The node is looked up at the start offset of the selection, so a selected range uses its
		// first character.
		XMLNode node = (XMLNode) ContentAssistUtils
				.getNodeAt(viewer, viewer.getSelectedRange().x);
		if (node == null)
			return null;

		return node;
	}
	
	/**
	 * True only when the node at the caret has the given name, has a non-blank src value, and its
	 * start-tag text holds a double-quoted value after the first "src". For example, <ruleref
	 * src="a.grxml"/> gives true, but src='a.grxml' gives false.
	 */
	public static boolean isElementWithSrc(StructuredTextViewer viewer, String element) {
		// No element at the current position
		if (currentPosGetTagName(viewer) == null)
		{
			return false;
		}
		// Other element, or it doesn't have a value for attribute 'src'
		if ((currentPosGetTagName(viewer).compareTo(element) != 0)
			|| (currentPosGetAttributeValue(viewer, "src") == null))
		{
			return false;
		}

		int firstQuote, secondQuote;
		String infoInQuotes;
		
		// Value isn't in quotes
		infoInQuotes = currentPosGetSRGXMLNode(viewer)
			.getFirstStructuredDocumentRegion().getText();
		// The search starts at the first "src" in the tag text and looks only for double quotes.
		firstQuote = infoInQuotes.indexOf('"',infoInQuotes.indexOf("src"));
		if (firstQuote == -1)
		{
			return false;
		}
		secondQuote = infoInQuotes.indexOf('"',firstQuote+1);
		if (secondQuote == -1)
		{
			return false;
		}
			
		return true;
	}
	
	/**
	 * Gives the DOM node name at the caret, or null when there is no node.
	 */
	public static String currentPosGetTagName(
		StructuredTextViewer viewer) {
		XMLNode inNode = currentPosGetSRGXMLNode(viewer);
		if (inNode == null ) {
			return null;
		}
		return inNode.getNodeName();
	}

}
