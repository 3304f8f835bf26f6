/*
 * Static helpers that read the structured XML model behind an editor's text viewer and answer
 * questions about the caret position. They report which node and tag the caret is in, what a given
 * attribute holds there, and whether the caret lies in the body of a named element. The caret's
 * start offset is mapped to a node through the model, and most helpers build on that lookup.
 * isBodyOfElement also writes the shared static fields currentNode and missingVXMLFormID, and
 * isFormContainsId reads them right after calling it. Other helpers work on the whole document:
 * they collect attribute values or test whether a tag appears at all.
 */
package com.ibm.voicetools.grammar.srgxml.actions;

import com.ibm.sed.editor.StructuredTextEditor;
import com.ibm.sed.editor.StructuredTextViewer;
import com.ibm.sed.model.xml.DocumentImpl;
import com.ibm.sed.model.xml.ElementImpl;
import com.ibm.sed.model.xml.XMLModel;
import com.ibm.sed.model.xml.XMLNode;

import java.util.Vector;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.graphics.Point;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionSupport extends com.ibm.voicetools.sed.actions.ActionSupport {

	public static final String ACTION_NAME_VOICEXML_VERIFY_PRONUNCIATION = "SRGXMLVerifyPronunciationAction";
	public static final String ACTION_NAME_VOICEXML_VERIFY_PRONUNCIATION_USER_ACTION = "SRGXMLVerifyPronunciationActionUserAction";
	public static final String ACTION_NAME_VOICEXML_CREATE_PRONUNCIATION = "SRGXMLCreatePronunciationAction";
	public static final String ACTION_NAME_VOICEXML_GENERATE_POOL_PRONUNCIATION = "SRGXMLGeneratePoolPronunciationAction";
	public static final String ACTION_NAME_VOICEXML_PLAY_PRONUNCIATION = "SRGXMLPlayPronunciationAction";
	public static final String GROUP_VOICEXML_PRONUNCIATION = "GROUP_VoiceXML_PRONUNCIATION";
	/**
	 * Appended by the delegates to an action name to form the resource prefix passed to
	 * SRGXMLPronunciationAction.
	 */
	public static final String DOT = ".";

	/**
	 * Element most recently matched by isBodyOfElement; being static, it is shared by every caller
	 * and every editor.
	 */
	public static XMLNode currentNode;

	/**
	 * The id attribute of that same element, written in the same steps as currentNode; it stays
	 * null until a match records one.
	 */
	public static String missingVXMLFormID = null;


	/**
	 * Decides whether the caret is inside the body of a tagName element by checking the node under
	 * the caret, its parent, and the two characters at the caret offset. A text node, or a caret
	 * on a '<' not followed by '/', counts when the parent is tagName. A caret on "</" counts when
	 * the node itself is tagName. If either character offset lies outside the document, for
	 * example with the caret at its very end, BadLocationException makes the result false.
	 */
	public static boolean isBodyOfElement(StructuredTextViewer viewer, String tagName) {
		TextViewer textViewer = (TextViewer) viewer;
		Point p = null;
		char cur, next;
		try {
			p = textViewer.getSelectedRange();
			IDocument document = textViewer.getDocument();
			cur = document.getChar(p.x);
			next = document.getChar(p.x + 1);
		} catch (BadLocationException e) {
			return false;
		}
		com.ibm.sed.model.xml.XMLNode node = currentPosGetVoiceXMLNode(viewer);
		if (node != null) {
			com.ibm.sed.model.xml.XMLNode parent = (XMLNode) node.getParentNode();
			if (parent != null) {
				boolean isText = (node.getNodeType() == Node.TEXT_NODE);
				// A matching parent is stored in currentNode, and its id in missingVXMLFormID,
				// before the caret characters are looked at, so these fields can change even when
				// the method returns false.
				boolean isRightType = (parent.getNodeName().compareTo(tagName) == 0 ? true : false);
				if (isRightType) {
					currentNode = parent;
					String id;
					id = ((ElementImpl) currentNode).getAttribute("id");
					if (id == null)
						missingVXMLFormID = null;
					else
						missingVXMLFormID = id;
				}

				if (!isText) {
					// Check to see if this in front of the node name
					if (cur == '<') {
						isText = true;
						// Check to see if this a closing node
						if (next == '/') {
							// Here the match is decided again on the node itself, replacing the
							// parent result; with tagName "rule", a caret on "</rule>" matches
							// because the node under it is the rule element.
							isRightType = (node.getNodeName().compareTo(tagName) == 0 ? true : false);
							if (isRightType) {
								currentNode = node;
								String id;
								id = ((ElementImpl) currentNode).getAttribute("id");
								if (id == null)
									missingVXMLFormID = null;
								else
									missingVXMLFormID = id;
							}
						}
					}
				}
				return isText && isRightType;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}


	/**
	 * True only when isBodyOfElement succeeds and the element it matched has a non-empty id. The
	 * id is read from missingVXMLFormID, which that same call sets whenever it returns true.
	 */
	public static boolean isFormContainsId(StructuredTextViewer viewer, String tagName) {
		if (isBodyOfElement(viewer, tagName)) {
			if (missingVXMLFormID == null) {
				return false;
			} else {
				if (missingVXMLFormID.compareTo("") == 0) {
					return false;
				} else {
					return true;
				}
			}
		} else {
			return false;
		}
	}


	/**
	 * Looks up attributeName on the node under the caret and returns its trimmed value; id="  main
	 * " yields "main". A missing node, attribute map, attribute or value gives null, and so does a
	 * value that is blank after trimming, so callers need only a null check.
	 */
	public static String currentPosGetAttributeValue(StructuredTextViewer viewer, String attributeName) {
		org.w3c.dom.Node node = currentPosGetVoiceXMLNode(viewer);
		if (node == null)
			return null;
		NamedNodeMap map = node.getAttributes();
		if (map == null)
			return null;
		Node attr = map.getNamedItem(attributeName);
		if (attr == null)
			return null;
		if (attr.getNodeValue() == null)
			return null;
		String value = attr.getNodeValue().trim();
		if (value.compareTo("") == 0)
			return null;
		return value;
	}


	/**
	 * Collects, in document order, the trimmed non-blank values of attributeName from every
	 * tagName element in the viewer's model. Elements without the attribute or with a blank value
	 * are skipped and duplicates are kept. When nothing qualifies the result is null, not an empty
	 * array.
	 */
	public static String[] getAttrValues(StructuredTextViewer viewer, String tagName, String attributeName) {

		DocumentImpl document = (DocumentImpl) ((XMLModel) viewer.getModel()).getDocument();
		NodeList list = document.getElementsByTagName(tagName);
		if (list.getLength() <= 0) {
			return null;
		}

		Vector thisVector = new Vector();
		String value = null;
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			NamedNodeMap map = node.getAttributes();
			if (map == null)
				continue;
			Node attr = map.getNamedItem(attributeName);
			if (attr == null)
				continue;
			if (attr.getNodeValue() == null)
				continue;
			value = attr.getNodeValue().trim();
			if (value.compareTo("") == 0)
				continue;
			thisVector.add(value);
		}

		if (thisVector.size() <= 0)
			return null;
		String[] attrValues = new String[thisVector.size()];
		for (int i = 0; i < thisVector.size(); i++) {
			attrValues[i] = (String) thisVector.elementAt(i);
		}
		return attrValues;

	}

	/**
	 * Only the selection's start offset is used, so a selection that spans several nodes resolves
	 * to the node where it begins. The callers in this class check the result for null.
	 */
	public static XMLNode currentPosGetVoiceXMLNode(StructuredTextViewer viewer) {
		Point p = ((TextViewer) viewer).getSelectedRange();
		int offset = p.x;
		return (XMLNode) viewer.getModel().getNode(offset);
	}

	/**
	 * True when the caret is on a tagName element whose attribute has a non-blank value written in
	 * double quotes. The raw text of the element's first flat node is searched from the first
	 * occurrence of the attribute name. The first quote after that point must be '"' and must have
	 * a closing '"', so id='a' fails because the single quote comes first.
	 */
	public static boolean isElementWithAttribute(StructuredTextViewer viewer, String tagName, String attribute) {

		if (currentPosGetTagName(viewer) == null) {
			return false;
		}
		if (currentPosGetTagName(viewer).compareTo(tagName) != 0) {
			return false;
		}
		if (currentPosGetAttributeValue(viewer, attribute) == null) {
			return false;
		}
		XMLNode node = currentPosGetVoiceXMLNode(viewer);
		String text = node.getFirstFlatNode().getText();
		int start = text.indexOf(attribute);
		// The attribute value must be enclosed in a pair of double quotes
		int firstDQ = text.indexOf('"', start);
		int firstSQ = text.indexOf('\'', start);
		if (firstDQ != -1 && (firstSQ == -1 || firstDQ < firstSQ)) {
			int secondDQ = text.indexOf('"', firstDQ + 1);
			if (secondDQ != -1)
				return true;
			else
				return false;
		} else {
			return false;
		}
	}


	/**
	 * Looks at the whole model of the given editor, not at the caret: true when at least one
	 * tagName element exists.
	 */
	public static boolean tagExist(String tagName, StructuredTextEditor textEditor) {
		DocumentImpl document = (DocumentImpl) ((XMLModel) textEditor.getModel()).getDocument();
		NodeList list = document.getElementsByTagName(tagName);
		if (list.getLength() == 0) {
			return false;
		}
		return true;
	}


	/**
	 * Null when no node lies under the caret, otherwise the DOM name of that node.
	 */
	public static String currentPosGetTagName(StructuredTextViewer viewer) {
		XMLNode node = currentPosGetVoiceXMLNode(viewer);
		if (node == null)
			return null;
		return node.getNodeName();
	}

}
