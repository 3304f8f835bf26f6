/*
 * Adapts the shared PronunciationAction to SRGXML grammar documents by overriding its hook
 * methods. The overrides choose which elements are scanned for unknown words, where preferences
 * and the plugin come from, and which resource keys supply dialog titles and messages. The
 * delegates in this package build one instance per run and pass a resource prefix and a type code
 * to the superclass. Lexicon handling is minimal here: both special-case word checks return true,
 * composing and list building return null, and a word lookup returns a fresh Lexicon for the word.
 */
package com.ibm.voicetools.grammar.srgxml.actions;

import com.ibm.sed.model.xml.DocumentImpl;
import com.ibm.sed.model.xml.XMLNode;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.Lexicon;
import com.ibm.voicetools.sed.actions.PronunciationAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;

public class SRGXMLPronunciationAction extends PronunciationAction {

	/**
	 * Static, so a value set through setDoVerifyAfterCreate on any instance is seen by all
	 * instances and by later runs.
	 */
	public static boolean doVerifyAfterCreate = false;
	
	public SRGXMLPronunciationAction(ResourceBundle bundle, String prefix, ITextEditor editor, int type) {
		super(bundle, prefix, editor, type);
	}
	
	protected boolean notRunOnce = true;
	/**
	 * Per-instance check: the first call flips notRunOnce and returns false, and every later call
	 * on the same instance returns true.
	 */
	public boolean hasRunOnce () {
		if (notRunOnce) {
			notRunOnce = false;
			return false;
		}
		else 
			return true;
	}
	
	/**
	 * Left empty, so this editor registers no lexicon listener.
	 */
	public void setLexiconListener () {
		
	}

	public boolean playSpecialCaseWordNode (XMLNode wordNode) {
		// Every word node is treated as a match
		return true;
	}

	public boolean composeSpecialCaseWordNode (XMLNode wordNode) {
		// Every word node is treated as a match
		return true;
	}

	/**
	 * Returns null instead of a Lexicon for the word node.
	 */
	public Lexicon composeSpellingAndPronunciation (XMLNode wordNode) {
		return null;
	}

	public ArrayList buildIBMLexiconWordList (DocumentImpl srgxmlDocument) {
		return null;
	}

	/**
	 * Builds a new Lexicon from the word alone; the document argument is not consulted.
	 */
	public Lexicon findLastIBMLexiconWord (String word, DocumentImpl srgxmlDocument) {
		Lexicon lexWord = new Lexicon(word);
		return lexWord;
	}

	public void setDoVerifyAfterCreate (boolean state) {
		SRGXMLPronunciationAction.doVerifyAfterCreate = state;
	}
	
	/**
	 * Scans the document once per element name, in the order grammar, rule, item, token, all into
	 * the same knownWords list and unknownWordsPreInit map.
	 */
	public void editorUniqueBuildUnknownWordLists (DocumentImpl document, ArrayList knownWords, HashMap unknownWordsPreInit) {
		buildUnknownWordList(document, knownWords, unknownWordsPreInit, "grammar");
		buildUnknownWordList(document, knownWords, unknownWordsPreInit, "rule");
		buildUnknownWordList(document, knownWords, unknownWordsPreInit, "item");
		buildUnknownWordList(document, knownWords, unknownWordsPreInit, "token");
	}
	
	/**
	 * Preferences come from the VoiceToolkitPlugin store, shared with that plugin rather than kept
	 * per editor.
	 */
	protected IPreferenceStore editorUniqueGetPreferenceStore() {
		return ((AbstractUIPlugin) VoiceToolkitPlugin.getDefault()).getPreferenceStore();
	}
	
	protected Object editorUniquePluginGetDefault () {
		return VoiceToolkitPlugin.getDefault();
	}
	
	/**
	 * A fixed value handed to the superclass for composing; it does not depend on the document.
	 */
	protected int editorUniqueGetComposePhonology() {
		return 4096;
	}

	/**
	 * These title methods return resource keys, not text; SRGXMLResourceHandler resolves them when
	 * a dialog is shown.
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
				editorUniqueGetPlayTitle(), 
				"SRGXMLPronunciationErrorNoSelection");
	}
	
	/**
	 * The exception message is shown as the dialog text as it is, without a key lookup; the next
	 * method does the same under the general title.
	 */
	protected void editorUniqueDisplayPlayTitleException(Exception e) {
		SRGXMLResourceHandler.displayErrorDialogKnownMessage(editorUniqueGetPlayTitle(), e.getMessage());
	}
	
	protected void editorUniqueDisplayTitleException(Exception e) {
		SRGXMLResourceHandler.displayErrorDialogKnownMessage(editorUniqueGetTitle(), e.getMessage());
	}
	
	protected void editorUniqueDisplayErrorMultipleSelection () {
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(),
				"SRGXMLPronunciationErrorMultipleSelection");
	}

	protected void editorUniqueDisplayErrorRootTagMissing () {
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(),
				"SRGXMLPronunciationErrorVXMLTagMissing");
	}

	protected void editorUniqueDisplayWordAlreadyExists () {
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(),
				"SRGXMLPronunciationErrorWordAlreadyExists");
	}	
	protected void editorUnqiueDisplayErrorInvalidTag () {
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(),
		"SRGXMLPronunciationErrorInvalidTag");
	}
	

	
	/**
	 * The success and no-words outcomes of pool generation show information dialogs, while failure
	 * shows an error dialog, all under the generate title.
	 */
	protected void editorUniqueDisplayGenerateSucess () {
		SRGXMLResourceHandler.displayInformationDialog(
				editorUniqueGetGenerateTitle(),
				"SRGXMLPronunciationGenerateSuccess");
	}
	protected void editorUniqueDisplayGenerateUnSucess() {
		SRGXMLResourceHandler.displayErrorDialog(
				editorUniqueGetGenerateTitle(),
				"SRGXMLPronunciationGenerateUnsuccess");
	}

	protected void editorUniqueDisplayGenerateNoWords() {
		SRGXMLResourceHandler.displayInformationDialog(
				editorUniqueGetGenerateTitle(),
				"SRGXMLPronunciationGenerateNoWords");
	}

	
	protected void editorUniqueDisplayUnknownWordViewNotInitialized() {
		SRGXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(),
				"SRGXMLPronunciationUnknownWordViewNotInitialized");
	
	}

}
