/*
 * Specializes the shared pronunciation action for SRGXML grammar documents by supplying the
 * editor-specific hooks the base class calls: the preference store, the plugin, resource keys for
 * dialog titles and messages, and the element names scanned for unknown words. Word nodes are
 * recognized by name, ignoring case, and handed to the play or compose path. The spelling and
 * lexicon lookups here return null or a bare Lexicon built from the word, so no stored
 * pronunciation data is read from the document itself.
 */
package com.ibm.voicetools.grammar.srgxml.actions;

import com.ibm.sed.model.xml.DocumentImpl;
import com.ibm.sed.model.xml.XMLNode;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.Lexicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;
import org.w3c.dom.Node;

public class SRGXMLPronunciationAction extends PronunciationAction
{

	/**
	 * Static, so setDoVerifyAfterCreate on any instance changes the value seen by every instance.
	 */
	public static boolean doVerifyAfterCreate = false;
	/**
	 * Starts true and is cleared by the first hasRunOnce call on this instance.
	 */
	protected boolean notRunOnce = true;
	private static final String THE_EMPTY_STRING = "";

	public SRGXMLPronunciationAction(ResourceBundle resourceBundle, String prefix, ITextEditor textEditor, int actionMode)
	{
		super(resourceBundle, prefix, textEditor, actionMode);
	}

	/**
	 * Reports false on the first call and true on every later call, clearing notRunOnce as a side
	 * effect, so a caller can act only once per instance.
	 */
	public boolean hasRunOnce()
	{
		if (notRunOnce){
			notRunOnce = false;
			return false;
		}
		return true;
	}


	public void setLexiconListener()
	{
	}

	public boolean playSpecialCaseWordNode(XMLNode xmlnode){
		boolean bRC = false;
		// Matches the node name against "word" ignoring case, so "Word" or "WORD" also qualify;
		// any other element leaves the result false.
		if (0 == "word".compareToIgnoreCase(((Node)xmlnode).getNodeName())){
			String strSpellingDisplay = "";
			String strPronunciationDisplay = "";
			Lexicon wrc = composeSpellingAndPronunciation(xmlnode);
			// With composeSpellingAndPronunciation as defined here returning null, nothing is
			// played, yet a word node still yields true unless a subclass overrides that lookup.
			if (null != wrc){
				callPlayPronunciation(wrc);
			}
			bRC = true;
		}
		return bRC;
	}

	/**
	 * Uses the same word-node test as playSpecialCaseWordNode, but routes a found Lexicon to
	 * callComposePronunciation instead of playback.
	 */
	public boolean composeSpecialCaseWordNode(XMLNode xmlnode){
		boolean bRC = false;
		if (0 == "word".compareToIgnoreCase(((Node)xmlnode).getNodeName())){
			String strSpellingDisplay = "";
			String strPronunciationDisplay = "";
			Lexicon wrc = composeSpellingAndPronunciation(xmlnode);
			if (null != wrc){
				callComposePronunciation(wrc);
			}
			bRC = true;
		}
		return bRC;
	}

	// SRGXML word nodes carry no spelling or pronunciation to compose.
	public Lexicon composeSpellingAndPronunciation(XMLNode xmlNode) {
		return null;
	}


	/**
	 * Returns null, not an empty list, so no lexicon words are collected from doc.
	 */
	public ArrayList buildIBMLexiconWordList(DocumentImpl doc) {
		return null;
	}


	/**
	 * Does not search doc; it wraps the given word in a new Lexicon on each call, so two calls
	 * return distinct objects.
	 */
	public Lexicon findLastIBMLexiconWord(String word, DocumentImpl doc){
		return new Lexicon(word);
	}


    public void setDoVerifyAfterCreate(boolean doValidate){
    	doVerifyAfterCreate = doValidate;
    }

    /**
     * Scans four element kinds in the order grammar, rule, item, token, passing the same list and
     * map each time so their results accumulate across the calls.
     */
    public void editorUniqueBuildUnknownWordLists(DocumentImpl doc, ArrayList allOtherWordList, HashMap unknownWordMap)
  	{
    	buildUnknownWordList( doc, allOtherWordList, unknownWordMap, "grammar" );
    	buildUnknownWordList( doc, allOtherWordList, unknownWordMap, "rule" );
    	buildUnknownWordList( doc, allOtherWordList, unknownWordMap, "item" );
    	buildUnknownWordList( doc, allOtherWordList, unknownWordMap, "token" );
  	}


    protected IPreferenceStore editorUniqueGetPreferenceStore(){
    	return ((AbstractUIPlugin)VoiceToolkitPlugin.getDefault()).getPreferenceStore();
    }
    protected Object editorUniquePluginGetDefault(){
    	return VoiceToolkitPlugin.getDefault();
    }
    /**
     * A constant, not read from the preference store.
     */
    protected int editorUniqueGetComposePhonology(){
    	return 4096;
    }
    /**
     * The title getters return resource keys, not display text; the display methods below pass
     * them to SRGXMLResourceHandler together with a message key.
     */
    protected String editorUniqueGetPlayTitle(){
    	return "SRGXMLPronunciationErrorPlayTitle";
    }
    protected String editorUniqueGetGenerateTitle(){
    	return "SRGXMLPronunciationGenerateTitle";
    }
    protected String editorUniqueGetTitle(){
    	return "SRGXMLPronunciationErrorTitle";
    }
	protected void editorUniqueDisplayErrorNoSelection(){
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetPlayTitle(), "SRGXMLPronunciationErrorNoSelection");
	}
	/**
	 * Unlike the keyed dialogs, the message here is the exception's own text rather than a
	 * resource key.
	 */
	protected void editorUniqueDisplayPlayTitleException(Exception e1){
		SRGXMLResourceHandler.displayErrorDialogKnownMessage(editorUniqueGetPlayTitle(), e1.getMessage());
	}
	protected void editorUniqueDisplayTitleException(Exception e2){
		SRGXMLResourceHandler.displayErrorDialogKnownMessage(editorUniqueGetTitle(), e2.getMessage());
	}
	protected void editorUniqueDisplayErrorMultipleSelection(){
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(), "SRGXMLPronunciationErrorMultipleSelection");
	}
	protected void editorUniqueDisplayErrorRootTagMissing(){
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(), "SRGXMLPronunciationErrorVXMLTagMissing");
	}
	protected void editorUniqueDisplayWordAlreadyExists(){
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(), "SRGXMLPronunciationErrorWordAlreadyExists");
	}
	protected void editorUnqiueDisplayErrorInvalidTag(){
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(), "SRGXMLPronunciationErrorInvalidTag");
	}
	protected void editorUniqueDisplayGenerateSucess(){
		SRGXMLResourceHandler.displayInformationDialog(editorUniqueGetGenerateTitle(), "SRGXMLPronunciationGenerateSuccess");
	}
	protected void editorUniqueDisplayGenerateUnSucess(){
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetGenerateTitle(), "SRGXMLPronunciationGenerateUnsuccess");
	}
	protected void editorUniqueDisplayGenerateNoWords(){
		SRGXMLResourceHandler.displayInformationDialog(editorUniqueGetGenerateTitle(), "SRGXMLPronunciationGenerateNoWords");
	}
	protected void editorUniqueDisplayUnknownWordViewNotInitialized(){
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(), "SRGXMLPronunciationUnknownWordViewNotInitialized");
	}

}
