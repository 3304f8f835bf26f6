/*
 * Specializes the shared pronunciation action for grammar documents by filling in the hooks the
 * base class calls: the editor plugin's preference store, the dialog titles and message keys
 * handed to SRGXMLResourceHandler, and the element names scanned for unknown words. Playing and
 * composing a word node both go through composeSpellingAndPronunciation, and they call into the
 * base class only when it yields a Lexicon. The verify-after-create flag is static, so every
 * instance reads and writes one shared value.
 */
package com.ibm.voicetools.grammar.editor.srgxml.actions;

import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.voicetools.editor.jsv.actions.PronunciationAction;
import com.ibm.sse.model.xml.internal.document.DocumentImpl;
import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.lexicon.Lexicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;

public class SRGXMLPronunciationAction extends PronunciationAction {

	/**
	 * Static, so a call to setDoVerifyAfterCreate on any instance changes the value every instance
	 * sees.
	 */
	public static boolean doVerifyAfterCreate = false;
	/**
	 * Starts true and is cleared by the first hasRunOnce call. It belongs to the instance, so a
	 * newly built action starts fresh.
	 */
	protected boolean notRunOnce = true;

	private static final String THE_EMPTY_STRING = "";

	private final String EDITOR_PLUGIN_ID = "com.ibm.voicetools.grammar.editor.srgxml";

	public SRGXMLPronunciationAction(ResourceBundle parentResourceBundle, String rbPrefix, ITextEditor theEditor, int theCommand) {
		super(parentResourceBundle, rbPrefix, theEditor, theCommand);
	}
	
	/**
	 * Returns false on the first call and true on each later call, and clears the flag as a side
	 * effect. Calling it only to inspect the state therefore counts as the first run.
	 */
	public boolean hasRunOnce() {
		if(notRunOnce) {
			notRunOnce = false;
			return false;
		}
		else {
			return true;
		}
	}
	
	public void setLexiconListener() {
	}
	
	public boolean playSpecialCaseWordNode(XMLNode theNode) {
	    // <word>pecan <ph alphabet="ipa-loc" ph="pə'kɑn /> </word>
		boolean yesWeDidPlay = false;
		// The match ignores case, so "Word" and "WORD" are handled like "word"; a node with any
		// other name yields false.
		if (0 == "word".compareToIgnoreCase(theNode.getNodeName())) {
			String spelling = THE_EMPTY_STRING;
			String pronunciation = THE_EMPTY_STRING;
			Lexicon searchWord = composeSpellingAndPronunciation(theNode);

			if (null != searchWord) {
				callPlayPronunciation(searchWord);
				yesWeDidPlay = true;
			}
			// The method returns true for any word node, whether or not a Lexicon was found and
			// played.
			yesWeDidPlay = true; 
		}
		return yesWeDidPlay;
	}
	
	public boolean composeSpecialCaseWordNode(XMLNode theNode) {
		// <word>pecan <ph alphabet="ipa-loc" ph="pə'kɑn /> </word>
		boolean yesWeDidCompose = false;
		if (0 == "word".compareToIgnoreCase(theNode.getNodeName())) {
			String spelling = THE_EMPTY_STRING;
			String pronunciation = THE_EMPTY_STRING;
			Lexicon searchWord = composeSpellingAndPronunciation(theNode);

			if (null != searchWord) {
				callComposePronunciation(searchWord);
				yesWeDidCompose = true;
			}
			// As in playSpecialCaseWordNode, true is returned for every word node, whether or not
			// anything was composed.
			yesWeDidCompose = true; 
		}
		return yesWeDidCompose;
	}

	/**
	 * In this class it always returns null, so the two word-node methods above reach
	 * callPlayPronunciation or callComposePronunciation only through a subclass override.
	 */
	public Lexicon composeSpellingAndPronunciation(XMLNode theNode) {
		Lexicon lexReturn = null;
		return lexReturn;
	}
	
	public ArrayList buildIBMLexiconWordList(DocumentImpl document) {
		return null;
	}

	/**
	 * Wraps the given word in a new Lexicon without reading the document.
	 */
	public Lexicon findLastIBMLexiconWord(String findWord, DocumentImpl document) {
		return new Lexicon(findWord);
	}
	
	public void setDoVerifyAfterCreate(boolean val) {
		doVerifyAfterCreate = val;
	}

	/**
	 * Calls the inherited buildUnknownWordList seven times, once per element name in a fixed
	 * order. Each pass gets the same known-word list and unknown-word map.
	 */
	public void editorUniqueBuildUnknownWordLists(DocumentImpl document, ArrayList knownWordList, HashMap unknownWordMap) {
		
		String eachWord = "grammar";
		buildUnknownWordList( document, knownWordList, unknownWordMap, eachWord );
		eachWord = "choice";
		buildUnknownWordList( document, knownWordList, unknownWordMap, eachWord );
		eachWord = "link";
		buildUnknownWordList( document, knownWordList, unknownWordMap, eachWord );
		eachWord = "rule";
		buildUnknownWordList( document, knownWordList, unknownWordMap, eachWord );
		eachWord = "item";
		buildUnknownWordList( document, knownWordList, unknownWordMap, eachWord );
		eachWord = "token";
		buildUnknownWordList( document, knownWordList, unknownWordMap, eachWord );
		eachWord = "option";
		buildUnknownWordList( document, knownWordList, unknownWordMap, eachWord );
		
	}
	
	protected IPreferenceStore editorUniqueGetPreferenceStore() {
		// Looks the plugin up by EDITOR_PLUGIN_ID and casts it. The plugin registered under that
		// id has to be an AbstractUIPlugin, or the cast throws ClassCastException.
		return ((AbstractUIPlugin) Platform.getPlugin(this.EDITOR_PLUGIN_ID)).getPreferenceStore();
	}
	
	protected int editorUniqueGetComposePhonology() {
		return 4096;
	}
	/**
	 * These methods return resource keys rather than display text; SRGXMLResourceHandler receives
	 * them as dialog titles.
	 */
	protected String editorUniqueGetPlayTitle() {
		return "SRGXMLPronunciationErrorPlayTitle";
	}
	protected String editorUniqueGetGenerateTitle() {
		return "SRGXMLPronunciationGenerateTitle";
	}
	protected String editorUniqueGetTitle() {
		return "SRGXMLPronunciationErrorTitle";
	}
	
	protected void editorUniqueDisplayErrorNoSelection() {

		SRGXMLResourceHandler.displayErrorDialog(
				editorUniqueGetPlayTitle(), "SRGXMLPronunciationErrorNoSelection");
	}

	protected void editorUniqueDisplayPlayTitleException(Exception exc) {

		// Passes the exception's own message as the dialog body rather than a resource key.
		SRGXMLResourceHandler.displayErrorDialogKnownMessage( 
						editorUniqueGetPlayTitle(), exc.getMessage() );
	}
	
	protected void editorUniqueDisplayTitleException(Exception exc) {

		SRGXMLResourceHandler.displayErrorDialogKnownMessage( 
						editorUniqueGetTitle(), exc.getMessage() );
	}
	
	protected void editorUniqueDisplayErrorMultipleSelection() {

		SRGXMLResourceHandler.displayErrorDialog(
				editorUniqueGetTitle(), "SRGXMLPronunciationErrorMultipleSelection");
	}
	
	protected void editorUniqueDisplayErrorRootTagMissing() {
		
		SRGXMLResourceHandler.displayErrorDialog(
				editorUniqueGetTitle(), "SRGXMLPronunciationErrorSRGXMLTagMissing");
	}

	protected void editorUniqueDisplayWordAlreadyExists() {
				
		SRGXMLResourceHandler.displayErrorDialog(
				editorUniqueGetTitle(), "SRGXMLPronunciationErrorWordAlreadyExists");
	}
	
	protected void editorUnqiueDisplayErrorInvalidTag() {
		
		SRGXMLResourceHandler.displayErrorDialog(
				editorUniqueGetTitle(), "SRGXMLPronunciationErrorInvalidTag");
	}
	
	protected void editorUniqueDisplayGenerateSucess() {
		
		SRGXMLResourceHandler.displayInformationDialog(
				editorUniqueGetGenerateTitle(), "SRGXMLPronunciationGenerateSuccess");
	}
	
	protected void editorUniqueDisplayGenerateUnSucess() {
		
		SRGXMLResourceHandler.displayErrorDialog(
				editorUniqueGetGenerateTitle(), "SRGXMLPronunciationGenerateUnsuccess");
	}
	
	protected void editorUniqueDisplayGenerateNoWords() {
		
		SRGXMLResourceHandler.displayInformationDialog(
				editorUniqueGetGenerateTitle(), "SRGXMLPronunciationGenerateNoWords");
	}
	
	protected void editorUniqueDisplayUnknownWordViewNotInitialized() {
		
		SRGXMLResourceHandler.displayErrorDialog(
				editorUniqueGetTitle(), "SRGXMLPronunciationUnknownWordViewNotInitialized");
	}
}
