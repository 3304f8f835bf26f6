package com.ibm.voicetools.grammar.srgxml.actions;

import com.ibm.sed.editor.StructuredTextViewer;
import com.ibm.sed.model.xml.DocumentImpl;
import com.ibm.sed.model.xml.XMLModel;
import com.ibm.sed.model.xml.XMLNode;
import com.ibm.sed.structured.text.impl.FlatNode;

import java.util.Vector;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.graphics.Point;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Common helper functions for VoiceXML generic actions
 */

public class ActionSupport {

	public static final String ACTION_NAME_VOICEXML_VERIFY_PRONUNCIATION = "SRGXMLVerifyPronunciationAction";
	public static final String ACTION_NAME_VOICEXML_VERIFY_PRONUNCIATION_USER_ACTION = "SRGXMLVerifyPronunciationActionUserAction";
	public static final String ACTION_NAME_VOICEXML_CREATE_PRONUNCIATION = "SRGXMLCreatePronunciationAction";
	public static final String ACTION_NAME_VOICEXML_GENERATE_POOL_PRONUNCIATION = "SRGXMLGeneratePoolPronunciationAction";
	public static final String ACTION_NAME_VOICEXML_PLAY_PRONUNCIATION = "SRGXMLPlayPronunciationAction";
	
	public static final String GROUP_VOICEXML_PRONUNCIATION = "GROUP_VoiceXML_PRONUNCIATION";
	

	public static final String DOT = ".";

	/**
	 * @param textViewer StructuredTextViewer
	 * @param tagName String
	 * @return boolean
	 */
	public static boolean isBodyOfElement(StructuredTextViewer textViewer, String tagName) {
		// True when the cursor is on text whose parent element is tagName. It is also true on a
		// '<' whose parent is tagName, or on a '</' whose own node is tagName. Names are compared
		// case-sensitively.
		Point pos = null;
		IDocument doc = null;
		char currentChar;
		char nextChar;
		//Get current cursor position
		try {
			// Only the start offset of the selection is used. Its length is ignored.
			pos = ((TextViewer) textViewer).getSelectedRange();
			doc = ((TextViewer) textViewer).getDocument();
			currentChar = doc.getChar(pos.x);
			// If the cursor is on the last character, reading the next one throws, and the method
			// returns false.
			nextChar = doc.getChar(pos.x + 1);
		}
		catch (BadLocationException e) {
			return false;
		}
		//Node cursor is on
		Node childNode = currentPosGetVoiceXMLNode(textViewer);
		if (childNode != null) {
			//get parent of this node
			Node parentNode = (XMLNode) childNode.getParentNode();

			if (parentNode != null) {
				boolean isChildNodeText = true;
				boolean isParentNodeCorrect = true;

				if (childNode.getNodeType() != Node.TEXT_NODE)
					isChildNodeText = false;
				if (parentNode.getNodeName().compareTo(tagName) != 0)
					isParentNodeCorrect = false;
				else
					isParentNodeCorrect = true;

				// the cursor sits on a tag start; for a closing tag check the node itself
				if((isChildNodeText == false) && (currentChar == '<')){
					isChildNodeText = true;
					if(nextChar == '/'){
						if (childNode.getNodeName().compareTo(tagName) != 0)
							isParentNodeCorrect = false;
						else
							isParentNodeCorrect = true;
					}
				}
				
				if (isChildNodeText && isParentNodeCorrect) return true;
			}
		}
		return false;
	}

	/**
	 * This will return the current attributes value of the given
	 * AttributeValue.
	 * If there is no AttributeValue or the value is empty string ("")
	 * then returns null.
	 *
	 * @param textViewer StructuredTextViewer
	 * @param attributeName String
	 * @return String
	 */
	public static String currentPosGetAttributeValue(
		StructuredTextViewer textViewer,
		String attributeName) {

		//Node this cursor is on
		Node currentNode = currentPosGetVoiceXMLNode(textViewer);

		if (currentNode == null)
			return null;

		//get attributes of given node
		NamedNodeMap attributesNodeMap = currentNode.getAttributes();
		if (attributesNodeMap == null)
			return null;

		//Get attribute value
		Node attributeNode = attributesNodeMap.getNamedItem(attributeName);
		if (attributeNode == null)
			return null;

		if (attributeNode.getNodeValue() == null)
			return null;
		// The value is trimmed, so an attribute that holds only whitespace also gives null.
		String value = (attributeNode.getNodeValue()).trim();

		if (value.compareTo("") == 0)
			return null;
		else
			return value;

	}
	
	/**
	 * Collects the trimmed, non-empty values of attrName from every tagName element, in document
	 * order, keeping duplicates. Returns null rather than an empty array when nothing is found.
	 */
	public static String [] getAttrValues(StructuredTextViewer textViewer, String tagName, String attrName) {
		XMLModel xmlModel = ((XMLModel) (textViewer).getModel());
		DocumentImpl voiceXMLDocument = (DocumentImpl) (Object) xmlModel.getDocument();
		NodeList nodeList = voiceXMLDocument.getElementsByTagName(tagName);

		if(nodeList.getLength() <= 0) return null;
		Vector <String> attrValues = new Vector<String>();
		for(int i=0;i<nodeList.getLength();i++) {
			NamedNodeMap aMap = nodeList.item(i).getAttributes();
			if (aMap == null) continue;
			Node attrNode = aMap.getNamedItem(attrName);
			if (attrNode == null) continue;
			if(attrNode.getNodeValue() == null) continue;
			String value = (attrNode.getNodeValue()).trim();
			if(value.compareTo("") == 0) continue;
			attrValues.add(value);
		}
		if(attrValues.size() <= 0) return null;
		String [] values = new String[attrValues.size()];
		for(int i=0;i<attrValues.size();i++) {
			values[i] = attrValues.elementAt(i);
		}
		return values;
	}
	/**
	 * This will return the current cursor's position Node
	 *
	 * @param myTextViewer StructuredTextViewer
	 * @return XMLNode
	 */
	public static XMLNode currentPosGetVoiceXMLNode(StructuredTextViewer myTextViewer) {
		//getting current cursor position in structuredTextViewer
		int offset = ((TextViewer) myTextViewer).getSelectedRange().x;
		// x of the selected range is the caret offset when nothing is selected.
		XMLNode htmlNode = (XMLNode) myTextViewer.getModel().getNode(offset);

		return htmlNode;
	}

	/**
	 * @param myTextViewer StructuredTextViewer
	 * @param tagName String
	 * @return boolean
	 */
	public static boolean isElementWithSrc(StructuredTextViewer myTextViewer, String tagName){
		String accurateTagName = null;

		accurateTagName = currentPosGetTagName(myTextViewer);

		if(accurateTagName == null) return false; 
			
		if (accurateTagName.compareTo(tagName) == 0) {		
			// A blank or empty src value already comes back as null. The raw-text check below also
			// requires two character-34 occurrences after "src" in the start tag.
			String value = currentPosGetAttributeValue(myTextViewer, "src");
			if (value != null) {
				// we need to check if there are "" empty
				// between src=
				String contentOfSrc = ((FlatNode) currentPosGetVoiceXMLNode(myTextViewer).getFirstFlatNode()).getText();
				
				int startIndex = contentOfSrc.indexOf("src");
				
				// If "src" is not in the text, startIndex is -1, and indexOf then searches from
				// the start of the text.
				startIndex = contentOfSrc.indexOf(34, startIndex);
				if (startIndex != -1) {
				
					startIndex = contentOfSrc.indexOf(34, startIndex + 1);
					if (startIndex != -1) {
						return true;
					}
					else {
						return false;
					}	
				}
				else {
					return false;
				}			

			}
			else return false;
		}
		else return false;
	}
	
	/**
	 * This will return the tagname of the current position Node
	 * If current position have no Node, it returns null.
	 *
	 * @param textViewer StructuredTextViewer
	 * @return String
	 */
	public static String currentPosGetTagName(StructuredTextViewer textViewer) {
		// Null when no node is at the cursor.
		XMLNode currentNode = currentPosGetVoiceXMLNode(textViewer);

		if (currentNode == null)
			return null;
		else
			return currentNode.getNodeName();
	}
	
}
