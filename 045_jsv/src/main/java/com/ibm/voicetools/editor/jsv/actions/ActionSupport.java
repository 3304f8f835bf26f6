package com.ibm.voicetools.editor.jsv.actions;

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

/**
 * Static helpers that read the node, tag name and attributes at the caret of a structured text
 * viewer. Lookups that find nothing report it as null or false.
 */
public class ActionSupport {

	
	/*
	 * This class is to be used as a storage place for reusable methods and 
	 * 	fields used amongst several action clases.
	 */
	
	/*
	 * Constant definitions
	 ****************************************************************
	 */

	
	public final static String ACTION_NAME_VOICEXML_LAUNCH_AUDIO                        = "VoiceXMLLaunchAudioAction";
	public final static String ACTION_NAME_VOICEXML_LAUNCH_TEXT                         = "VoiceXMLLaunchTextAction";
	public final static String ACTION_NAME_VOICEXML_LAUNCH_DEBUG_AUDIO                  = "VoiceXMLLaunchDebugAction";
	public final static String ACTION_NAME_VOICEXML_LAUNCH_DEBUG_TEXT                   = "VoiceXMLLaunchDebugTextAction";
	public final static String ACTION_NAME_VOICEXML_VERIFY_PRONUNCIATION 		        = "VoiceXMLVerifyPronunciationAction";
	public final static String ACTION_NAME_VOICEXML_VERIFY_PRONUNCIATION_USER_ACTION	= "VoiceXMLVerifyPronunciationActionUserAction";
	public final static String ACTION_NAME_VOICEXML_CREATE_PRONUNCIATION 		        = "VoiceXMLCreatePronunciationAction";
    public final static String ACTION_NAME_VOICEXML_GENERATE_POOL_PRONUNCIATION         = "VoiceXMLGeneratePoolPronunciationAction";    
	public final static String ACTION_NAME_VOICEXML_PLAY_PRONUNCIATION 		            = "VoiceXMLPlayPronunciationAction";
    public final static String GROUP_VOICEXML_PRONUNCIATION                             = "GROUP_VoiceXML_PRONUNCIATION";    
	public final static String ACTION_NAME_VOICEXML_EDIT_GRAMMAR_FILE                   = "EditGrammarFile";
	public final static String ACTION_NAME_VOICEXML_EDIT_AUDIO_FILE                     = "EditAudioFile";
    public final static String ACTION_NAME_VOICEXML_RDC_WIZARD                          = "RDCWizard";


/**
 * Appended to an action name to form a resource key prefix, e.g. "EditAudioFile" + "." gives
 * "EditAudioFile.".
 */
public static final String DOT = ".";
	
	/*
	 * Methods
	 ****************************************************************
	 */
	
	public static boolean isBodyOfElement(StructuredTextViewer textViewer
											, String tagNameToCheck){
		
		// Reports whether the caret is in the body text of an element named tagNameToCheck. That
		// means a text node whose parent has that name, or the '<' of a tag inside such an
		// element. A closing tag "</" counts when that node is itself named tagNameToCheck.
		XMLNode currentNode = null; 
		boolean isBody = false;
		char currentPositionCharacter;
		char afterCurrentPositionCharacter;
		int currentCharLocation;
		
		try{
			Point rangeLocation = textViewer.getSelectedRange();
			currentCharLocation = rangeLocation.x;
			IDocument doc = textViewer.getDocument();
			
			currentPositionCharacter      = doc.getChar(rangeLocation.x);
			// This also reads the character after the caret, so at the last character of the
			// document getChar throws and the method answers false.
			afterCurrentPositionCharacter = doc.getChar(rangeLocation.x + 1);
			
		} catch ( BadLocationException ble ) {
			return false;
		}
		
		currentNode = ActionSupport.currentPosGetVoiceXMLNode(textViewer);
		
		if ( null != currentNode ) {	// valid node at current position
			XMLNode parentNode = (XMLNode) currentNode.getParentNode();
			if ( null != parentNode ) {
				
				// Just check if the current node is the text node
				boolean currentNodeTypeTEXT_NODE = currentNode.getNodeType() == Node.TEXT_NODE;
				
				// Check if the node name of the parent node has the same name as tag name passed in
				boolean parentNodeNameMatchesTagName = (parentNode.getNodeName().compareTo(tagNameToCheck) == 0);
				
				// An invalid tag (i.e. one that will be treated by the parser as being TEXT)
				//   will come thru as the text node, in which case it will be syntax highlighted
				//   like any other text and be treated like body text.
				if (( false == currentNodeTypeTEXT_NODE ) && ('<' == currentPositionCharacter)){
					// A caret on the '<' of a child tag is treated like body text of the parent.
					currentNodeTypeTEXT_NODE = true;
					
					// on a closing tag "</" the current node itself must carry the tag name
					if ('/' == afterCurrentPositionCharacter){
						parentNodeNameMatchesTagName = (currentNode.getNodeName().compareTo(tagNameToCheck) == 0);
					}
				}
				 
				isBody = (currentNodeTypeTEXT_NODE && parentNodeNameMatchesTagName);
			}
		}
		return isBody;
		
	}

	/*-----------------------------------------------------------------------------*/
	public static String currentPosGetAttributeValue(StructuredTextViewer textViewer
														, String attrToGet){
		// If null, treat like could not find it
		XMLNode nodeAtCurrentPos = null; 
		
		// Returns the trimmed value of attrToGet on the node at the caret. A missing node, missing
		// attribute, or a value that is empty or only whitespace all give null, so callers test
		// only for null.
		nodeAtCurrentPos = currentPosGetVoiceXMLNode(textViewer);
		
		if ( null == nodeAtCurrentPos ) {	// guard against a null node
			return null;
		}
		
		NamedNodeMap nodeAttrs = nodeAtCurrentPos.getAttributes();
		if ( null == nodeAttrs ) {
			return null;
		}
		
		//The vxml attribute's value
		Node attrForVxmlAttr = nodeAttrs.getNamedItem(attrToGet);
		if ( null == attrForVxmlAttr ) {			// did not find the attribute
			return null;
		}

		// the  namedItem.getNodeValue() could return a null, protect agianst that
		if ( null == attrForVxmlAttr.getNodeValue()) {
			return null;
		} else if (attrForVxmlAttr.getNodeValue().trim().compareTo("") == 0){
			return null;
		} else {
			return (attrForVxmlAttr.getNodeValue().trim());	// get value, to be used to find word in ibmlexicon
		}
	}

	/*-----------------------------------------------------------------------------*/
	public static String[] getAttrValues(StructuredTextViewer textViewer
														, String tagName, String desiredAttr){
		// If null, treat like could not find it
		
		int tagsWithDesiredAttr;
		// Collects the trimmed, non-blank values of desiredAttr from every tagName element in the
		// document, in document order, keeping duplicates. Returns null, never an empty array,
		// when nothing qualifies.
		Node node = null;
        NodeList nl;
		String tempString;
		Vector  returnValues;

        // Only an XML model is accepted; any other model fails this cast.
        DocumentImpl flatDocument = (DocumentImpl) ((XMLModel)textViewer.getModel()).getDocument();
		
		nl = flatDocument.getElementsByTagName(tagName);
		if (nl.getLength() <= 0){
			return null;
		}

		returnValues = new Vector();
		
		for (tagsWithDesiredAttr = 0; tagsWithDesiredAttr < nl.getLength(); tagsWithDesiredAttr++){
			node = nl.item(tagsWithDesiredAttr);
			NamedNodeMap nodeAttrs = node.getAttributes();
			if ( null != nodeAttrs ) {
				Node attrForVxmlAttr = nodeAttrs.getNamedItem(desiredAttr);
				if (( null != attrForVxmlAttr ) && (null != attrForVxmlAttr.getNodeValue())){
					tempString = attrForVxmlAttr.getNodeValue().trim();
					if (tempString.compareTo("") != 0){
						returnValues.add(tempString);
					}
				}
			}
		}
		
		if (returnValues.size() <= 0){
			return null;
		}

		String vectorContent[] = new String[returnValues.size()];
		
		for (tagsWithDesiredAttr=0; tagsWithDesiredAttr < returnValues.size(); tagsWithDesiredAttr++){
			vectorContent[tagsWithDesiredAttr] = (String)returnValues.elementAt(tagsWithDesiredAttr);
		}
		
		return vectorContent;
	}
	
	/*-----------------------------------------------------------------------------*/
	public static XMLNode currentPosGetVoiceXMLNode(StructuredTextViewer textViewer){
		
		XMLNode node = null; 
		// Only the start of the selection is used. The result is null when ContentAssistUtils
		// finds no node at that offset.
		int currentCharLocation = textViewer.getSelectedRange().x;

		node = (XMLNode) ContentAssistUtils.getNodeAt(textViewer, currentCharLocation);
		
		if ( null == node) {
			node = null;
		}
		
		return node;
	}
	
	/*-----------------------------------------------------------------------------*/
	public static boolean isElementWithSrc(StructuredTextViewer textViewer
											, String tagNameToCheck){
		// True only when the node at the caret is named tagNameToCheck, has a non-blank src value,
		// and its start tag text holds a double quote after "src" and another after that. E.g.
		// <audio src="a.wav"> passes, but a src value in single quotes does not.
		boolean isSrc = false;
			
		int currentSrcLocation;
		int nextSrcLocation;
		
		//---  Check TAG NAME of current ITEM (or other desired element)
		if ( null == currentPosGetTagName(textViewer) ) {	// sync tag name
			return false;
		}

		if (( currentPosGetTagName(textViewer).compareTo(tagNameToCheck) == 0 )
		&&  ( currentPosGetAttributeValue(textViewer, "src") != null )){
			
			//---  Get the text of the element's start tag
			String sresultSrc = currentPosGetVoiceXMLNode(textViewer).getFirstStructuredDocumentRegion().getText();
			
			
			//----------------------------------------
			// Find the two double-quotes following "src".
			//----------------------------------------
			
			// if no quote is found, there is no complete src="" in the tag
			currentSrcLocation = sresultSrc.indexOf('"',sresultSrc.indexOf("src"));	
			
			if (currentSrcLocation != -1) {
				nextSrcLocation = sresultSrc.indexOf('"',currentSrcLocation+1);
				if (nextSrcLocation != -1){
					isSrc = true;
				}
			}
		}
		
		return isSrc;
		
	}
	
	/*-----------------------------------------------------------------------------*/
	public static boolean isElementWithNext(StructuredTextViewer textViewer
											, String tagNameToCheck){
		// True when the node at the caret is named tagNameToCheck and has a next attribute.
		String tagName = currentPosGetTagName(textViewer);
		return tagName != null && tagName.compareTo(tagNameToCheck) == 0
			&& currentPosGetAttributeValue(textViewer, "next") != null;
	}
	
	/*-----------------------------------------------------------------------------*/
	public static String currentPosGetTagName(StructuredTextViewer textViewer){
		// Returns null when there is no node at the caret. For a text node this is the DOM name
		// "#text", not a tag name.
		XMLNode nodeAtCurrentPos = null; 
		String tagName = "";
		
		nodeAtCurrentPos = currentPosGetVoiceXMLNode(textViewer);
		
		if ( null == nodeAtCurrentPos ) {	// guard against a null node
			return null;
		}
		
		//--- Retrieve the TAG NAME
		tagName = nodeAtCurrentPos.getNodeName();

		
		return (tagName);	// get value, to be used to find word in ibmlexicon
	}

}
