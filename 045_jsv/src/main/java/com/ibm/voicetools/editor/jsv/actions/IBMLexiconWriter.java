package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.sse.model.IStructuredModel;
import com.ibm.sse.model.xml.document.XMLModel;
import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.sse.model.xml.internal.document.DocumentImpl;
import com.ibm.sse.model.xml.internal.document.ElementImpl;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.lexicon.util.Pronunciation;
import com.ibm.voicetools.model.vxml.VXMLElement;

import java.util.Vector;

import org.w3c.dom.NodeList;

/**
 * This class has static methods used to write entries into the model.
 *
 */
public class IBMLexiconWriter {

	private static final String GRAMMAR_SPECIAL_DELIMETERS = "[]()|*+\"";
	private static final String GRAMMAR_DELIMETERS = " \t\n\r\f" + GRAMMAR_SPECIAL_DELIMETERS;
	private static final String THE_EMPTY_STRING = "";

	/**
	 * Each createLexiconElement call replaces this static state, and getModel and
	 * insertStringIntoFlatModel read it, so calls must not overlap.
	 */
	static private StructuredTextEditor textEditor = null;
	
	/**
	 * Adds the Pronunciation object as an element into the model
	 * @param owningTextEditor editor whose model receives the entry
	 * @param pron pronunciation to add
	 * @return true if the entry was inserted
	 */
	static public boolean createLexiconElement(StructuredTextEditor owningTextEditor, Pronunciation pron){
		
		// This must be set first, because getModel below reads this field.
		textEditor = owningTextEditor;
		
        String 		spelledWord;
        String		soundsLikePronunciationString;
		int			phonologyType;

		spelledWord = pron.getSpelledWord();
		soundsLikePronunciationString = pron.getPronunciationString();
		phonologyType = pron.getPhonologyType();
		
		String 		domNameOfIBMLexiconTag = null;
		String 		nameOfWordTag = null;
		String 		spellingAttrName = null;
		String 		soundsLikeAttrName = null;
		String 		pronunciationAttrName = null;
		NodeList	vxmlTagList;
		NodeList	ibmLexiconTagList;
		NodeList    wordTagList;
	
		ElementImpl vxmlDOMElem = null;
		ElementImpl ibmlexiconDOMElem = null;
		
		int locationForInsert = 0;
		boolean appendingAtFrontOfList = false;
		
		// Elements to create that will be sent to the flat model
		VXMLElement wordTag = null;
		VXMLElement ibmlexiconNode = null;
		String textOutputToFlatModel = null;
		
		// Tag and attribute names used in the ibm lexicon
        domNameOfIBMLexiconTag = "ibmlexicon";
        nameOfWordTag          = "word";
		spellingAttrName       = "spelling";
		soundsLikeAttrName     = "sounds-like";
		pronunciationAttrName  = "pronunciation";
				
		// Only an XML model is accepted; any other model fails this cast.
		DocumentImpl flatDocument = (DocumentImpl) ((XMLModel)getModel()).getDocument();
		
        vxmlTagList = flatDocument.getElementsByTagName("vxml");
        
        // Without a vxml element there is nowhere to put a lexicon, so only the dialog is shown
        // and nothing is inserted.
        if ((null == vxmlTagList)||(vxmlTagList.getLength() == 0)){
            VoiceXMLResourceHandler.displayErrorDialog("VXMLPronunciationErrorTitle","VoiceXMLPronunciationErrorVXMLTagMissing");
        	return false;
        } 
        
        // Only the first vxml element is used.
        vxmlDOMElem = (ElementImpl)vxmlTagList.item(0);
		
        // create the new element of WORD and fill in the spelled word and the pronunciation strings

		wordTag = new VXMLElement(nameOfWordTag, 2);
		wordTag.setIsEmpty(true);
		
		wordTag.setAttribute(spellingAttrName,spelledWord);
		
		// An empty pronunciation string gives a word with spelling only. The 0x111 bits are tested
		// before 0x808, so a type with both writes the pronunciation attribute.
		if(soundsLikePronunciationString.compareTo(THE_EMPTY_STRING) !=0){ // only add string if there is something there
		    
		    if((phonologyType & 0x111) > 0 ){	// IPA or pool type word (pronunciation)
		        wordTag.setAttribute(pronunciationAttrName,soundsLikePronunciationString);
		    } else if((phonologyType & 0x808)>0){ // TTS type word (sounds-like)
		        wordTag.setAttribute(soundsLikeAttrName,soundsLikePronunciationString);
		    }
		}

		// is there an IBM Lexicon?
		
		ibmLexiconTagList = flatDocument.getElementsByTagName(domNameOfIBMLexiconTag);
		if ((null == ibmLexiconTagList)||(ibmLexiconTagList.getLength() == 0)){
			appendingAtFrontOfList = true;
		} else{
			appendingAtFrontOfList = false;
		}
		
		// No lexicon exists yet, so a new lexicon holding the word is written after the vxml start
		// tag.
		if(appendingAtFrontOfList){ // no lexicon tag. need to insert into model the tag and embed word into it
			// Add the word tag to the IBM Lexicon element
				ibmlexiconNode = new VXMLElement(domNameOfIBMLexiconTag, 1);
				ibmlexiconNode.appendChild(wordTag);
				// the ibm lexicon with the word in it is inserted right after the vxml start tag
				locationForInsert = getElementOffset(vxmlDOMElem);
				textOutputToFlatModel = ibmlexiconNode.getString();
		} else{ // need to insert word into ibm lexicon tag that is there.
			
			// duplicate word logic here
			wordTagList = flatDocument.getElementsByTagName(nameOfWordTag);
			
			// This searches every word element in the document, including ones outside the first
			// lexicon. The same spelling alone is allowed, but the same spelling and pronunciation
			// stops with an error and false.
			for (int i = 0; i< wordTagList.getLength(); i++){
			    ElementImpl wordDOMElem = null;
			    
		    	wordDOMElem = (ElementImpl)wordTagList.item(i); // grab an element out of the list
		    	
		    	if (wordDOMElem != null){
		    		// check if same word
		    		String wordNodeValue = wordDOMElem.getAttribute(spellingAttrName);
		    		if ((wordNodeValue != null) && (spelledWord.compareTo(wordNodeValue)==0)){
		    			// determine the duplicate check value to match with the current input
			    		String keepTestingWordNodeValue = null;

			    		if((phonologyType & 0x111) > 0 ){
			    			// get the pronunciation (if the exists has a pronunciation)
			    			keepTestingWordNodeValue = wordDOMElem.getAttribute(pronunciationAttrName);
			    			// The stored value is re-encoded as numeric references before
			    			// comparing, e.g. "ä" becomes "&#228;". It therefore matches only an
			    			// incoming string already in that form.
			    			if (keepTestingWordNodeValue != null){
			    				keepTestingWordNodeValue = generateHTMLNumericCharacterReferenceInString(keepTestingWordNodeValue);
			    			}
			    			
			    		} else if ((phonologyType & 0x808)>0){
			    			// get the sounds-like
			    			keepTestingWordNodeValue = wordDOMElem.getAttribute(soundsLikeAttrName);
			    		}
			    		
			    		if ((keepTestingWordNodeValue != null) &&
								    (soundsLikePronunciationString.compareTo(keepTestingWordNodeValue)==0)){
								VoiceXMLResourceHandler.displayErrorDialog("VoiceXMLPronunciationErrorTitle","VoiceXMLPronunciationErrorWordAlreadyExists");
								return false;
					    		/* NOTE:  This logic checks for the exact same spelled word and pronunciation. if we find this condition
					    		 *			we want to stop any further actions and returned FALSE to the pronunciation dialog
					    		 * 			so that the dialog is kept open and the User can make a new choice of the spelled word or
					    		 * 			pronunciation. 
					    		 */
		    			} else{
		    				// Duplicated spelled word, but different pronunciation.., nothing to do there
		    			}	    			
		    		} else{
		    			// spelled word doesn't match - continue testing on next item in NodeList
		    		}
		    	} // if one item in NodeList is bad, we still want rest of items in NodeList to run.
		    } 	// for loop
			
			// logic to place word at right location in the ibm lexicon tag
			ibmlexiconDOMElem = (ElementImpl)ibmLexiconTagList.item(0); // grab the element pointing at the ibm lexicon tag DOM
			
            // Only direct children of the first lexicon are considered, matched by name ignoring
            // case.
            NodeList vxmlDOMElemNodeList = ibmlexiconDOMElem.getChildNodes();
			Vector listOfWordTagElsInIBMLexiconElem = new Vector();
			
			/*
			 * Collect the word elements that are direct children of the ibm lexicon element.
			 */
			for (int i=0; i < vxmlDOMElemNodeList.getLength();i++){
				if(vxmlDOMElemNodeList.item(i) instanceof ElementImpl){
					if((vxmlDOMElemNodeList.item(i).getNodeName()).compareToIgnoreCase(nameOfWordTag)==0){
						listOfWordTagElsInIBMLexiconElem.add((ElementImpl)vxmlDOMElemNodeList.item(i));
					}
				}
			} 
			
			
			if (listOfWordTagElsInIBMLexiconElem.size() <= 0){
				// With no word children the word goes right after the lexicon start tag. Otherwise
				// it goes after the end of the last word, whether that is an empty tag like <word
				// spelling="a"/> or a separate end tag.
				locationForInsert = getElementOffset(ibmlexiconDOMElem);
				textOutputToFlatModel = wordTag.getString();
			} else{ // put at end of vector list
				ElementImpl currentDOMElem = 
					(ElementImpl)listOfWordTagElsInIBMLexiconElem.elementAt((listOfWordTagElsInIBMLexiconElem.size() -1)); // 0 relative indexes
				locationForInsert = currentDOMElem.getEndOffset();
				
				textOutputToFlatModel = wordTag.getString(); 
			}	
		}
	
	// Both branches set a text and location; only this path returns true.
	insertStringIntoFlatModel(textOutputToFlatModel, locationForInsert);
	
	return true;
	
	}
	
	/**
	 * Gives the offset just past the element's first region, its start tag. Example: an element at
	 * 100 with <vxml version="2.0"> (20 chars) gives 120.
	 */
	static private int getElementOffset(ElementImpl e){
		return (e.getStartOffset()+(((XMLNode)e).getFirstStructuredDocumentRegion()).getText().length());
	}

	private static IStructuredModel getModel() {
			return textEditor.getModel();
	}

	
	static private void insertStringIntoFlatModel(String s, int loc){

		// Use standard way of beginning the recording, and ending the recording with the appropriate owner
		//   of that editor's model.
		getModel().beginRecording(textEditor);
		// Length 0 makes this a pure insertion. The recording brackets record it as one change
		// owned by the editor.
		getModel().getStructuredDocument().replaceText(textEditor, loc, 0, s);
		getModel().endRecording(textEditor);

	}
	
	
	/**
	 * Convert the word entered by the user, which is a string, into a string with entity references for the non-ascii characters
	 * For example the character with code 228 is returned as &#228; 
	 */	
    public static String generateHTMLNumericCharacterReferenceInString(String stringToReturn) {
        
        // Chars below 128 are copied; every other UTF-16 unit becomes &#n; in decimal, e.g. "aä"
        // gives "a&#228;", and a surrogate pair yields two references. Null input throws
        // NullPointerException.
        char[] charArray = stringToReturn.toCharArray(); // turn the string into char array
        
        // create a StringBuffer with an initial capacity of 5 characters per input character
        StringBuffer buffer = new StringBuffer(charArray.length*5); 
        
        for (int i =0; i< charArray.length;i++){
        
          // lets add in the character if it is just a regular char aka <128
          if (charArray[i]< 128){
            buffer.append(charArray[i]);
          }else {
            //if the char is >= 128, it could be a 16 bit unicode char
            // so lets translate them all to character entity references. Format is &#229;
             buffer.append("&#"+(new Integer((int)charArray[i]))+";");
          }
        }
        return buffer.toString(); 
    }    
}
