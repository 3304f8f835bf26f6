/*
 * Supplies the VoiceXML-specific hooks that the inherited PronunciationAction flow calls: the
 * plugin preference store, a fixed compose setting, the element names scanned for unknown words,
 * and the resource keys for its error and information dialogs. Both the play path and the compose
 * path claim word elements as special cases. Because composeSpellingAndPronunciation returns null
 * here, those elements are claimed without anything being played or composed, unless a subclass
 * overrides it. The static doVerifyAfterCreate flag is shared by all instances and is changed
 * through setDoVerifyAfterCreate.
 */
package com.ibm.voicetools.editor.vxml.actions;

import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.sse.model.xml.internal.document.DocumentImpl;
import com.ibm.voicetools.editor.jsv.actions.PronunciationAction;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.lexicon.Lexicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;

public class VoiceXMLPronunciationAction extends PronunciationAction {
  /**
   * Starts true and is cleared by the first hasRunOnce call; being per instance, each newly built
   * action reports false once.
   */
  protected boolean notRunOnce = true;
  private static final String THE_EMPTY_STRING = "";
  /**
   * Used only to look up the plugin whose preference store this action reads.
   */
  private final String EDITOR_PLUGIN_ID = "com.ibm.voicetools.editor.vxml";

  // If set to *true* then verify after create will happen.
  // Provide a public setter so that others can set this value.
  public static boolean doVerifyAfterCreate = false;

  /**
   * Passes arg0 to arg3 straight to PronunciationAction; the verify delegate supplies mode 3 here.
   */
  public VoiceXMLPronunciationAction(ResourceBundle arg0, String arg1, ITextEditor arg2, int arg3) {
    super(arg0, arg1, arg2, arg3);
  }

  /**
   * Returns false on the first call and true on every later call.
   */
  public boolean hasRunOnce() {
    // Example: on a new instance the first call sees true, clears the flag and returns false;
    // every later call skips the branch and returns true.
    if (notRunOnce) {
      notRunOnce = false;
      return false;
    }

    return true;
  }

  public void setLexiconListener() {
  }

  /*
   * A word node is always handled here: its composed spelling and
   * pronunciation, if any, are played.
   */
  public boolean playSpecialCaseWordNode(XMLNode xmlNode) {
    boolean specialCase = false;
    // compareToIgnoreCase also matches WORD or Word; any other node name returns false, leaving
    // the node to the caller's normal handling.
    if ("word".compareToIgnoreCase(xmlNode.getNodeName()) == 0) {
      String text = THE_EMPTY_STRING;
      String phonemes = THE_EMPTY_STRING;
      Lexicon lexRec = composeSpellingAndPronunciation(xmlNode);
      if (lexRec != null) {
        callPlayPronunciation(lexRec);
        specialCase = true;
      }
      // Set whether or not an entry came back, so a word element with no composed entry still
      // counts as handled and is not processed further by the caller.
      specialCase = true;
    }

    return specialCase;
  }

  /*
   * A word node is always handled here: its composed spelling and
   * pronunciation, if any, are passed on for composition.
   */
  public boolean
    composeSpecialCaseWordNode(XMLNode xmlNode) {

    boolean specialCase = false;
    if ("word".compareToIgnoreCase(xmlNode.getNodeName()) == 0) {
      String text = THE_EMPTY_STRING;
      String phonemes = THE_EMPTY_STRING;
      Lexicon lexRec = composeSpellingAndPronunciation(xmlNode);
      if (lexRec != null) {
        callComposePronunciation(lexRec);
        specialCase = true;
      }
      specialCase = true;
    }

    return specialCase;
  }

  /**
   * Returns null here, so both special-case methods skip their play and compose calls.
   */
  public Lexicon composeSpellingAndPronunciation(
    XMLNode xmlNode) {
    return null;
  }

  /**
   * Returns null rather than a list, so a caller has to test for null before iterating.
   */
  public ArrayList buildIBMLexiconWordList(DocumentImpl aDocument) {
    return null;
  }

  public com.ibm.voicetools.lexicon.Lexicon findLastIBMLexiconWord(
    String word,
    DocumentImpl aDocument) {
    // Returns a lexicon entry holding only the spelling.
    Lexicon aLexicon = new Lexicon(word);
    // The aDocument argument is not read; only the given word is wrapped.
    return aLexicon;
  }

  public void setDoVerifyAfterCreate(boolean d) {
    // Writes the static field, so the setting also applies to actions that the delegate creates
    // later.
    VoiceXMLPronunciationAction.doVerifyAfterCreate = d;
  }

  public void editorUniqueBuildUnknownWordLists(
    DocumentImpl document,
    ArrayList newWords,
    HashMap deprecatedWords) {

    // All seven calls add into the same newWords list and deprecatedWords map, one element name
    // per scan, so the results accumulate across the calls.
    buildUnknownWordList(document, newWords, deprecatedWords, "grammar");
    buildUnknownWordList(document, newWords, deprecatedWords, "choice");
    buildUnknownWordList(document, newWords, deprecatedWords, "link");
    buildUnknownWordList(document, newWords, deprecatedWords, "rule");
    buildUnknownWordList(document, newWords, deprecatedWords, "item");
    buildUnknownWordList(document, newWords, deprecatedWords, "token");
    buildUnknownWordList(document, newWords, deprecatedWords, "option");
  }

  protected IPreferenceStore editorUniqueGetPreferenceStore() {
    // The cast needs the plugin registered under EDITOR_PLUGIN_ID to be an AbstractUIPlugin; any
    // other plugin class throws ClassCastException.
    return ((AbstractUIPlugin) Platform.getPlugin(EDITOR_PLUGIN_ID))
      .getPreferenceStore();
  }

  protected int editorUniqueGetComposePhonology() {
    return 4096;
  }

  /**
   * These getters return resource keys, not display text; the dialog methods below pass them to
   * VoiceXMLResourceHandler.
   */
  protected String editorUniqueGetPlayTitle() {
    return "VoiceXMLPronunciationErrorPlayTitle";
  }

  protected String editorUniqueGetGenerateTitle() {
    return "VoiceXMLPronunciationGenerateTitle";
  }

  protected String editorUniqueGetTitle() {
    return "VoiceXMLPronunciationErrorTitle";
  }

  protected void editorUniqueDisplayErrorNoSelection() {
    VoiceXMLResourceHandler.displayErrorDialog(
      editorUniqueGetPlayTitle(),
      "VoiceXMLPronunciationErrorNoSelection");
  }

  protected void editorUniqueDisplayPlayTitleException(Exception e) {
    // Shows the exception's own message as is, through the known-message dialog instead of a key
    // lookup.
    VoiceXMLResourceHandler.displayErrorDialogKnownMessage(
      editorUniqueGetPlayTitle(),
      e.getMessage());
  }

  protected void editorUniqueDisplayTitleException(Exception e) {
    VoiceXMLResourceHandler.displayErrorDialogKnownMessage(
      editorUniqueGetTitle(),
      e.getMessage());
  }

  protected void editorUniqueDisplayErrorMultipleSelection() {
    VoiceXMLResourceHandler.displayErrorDialog(
      editorUniqueGetTitle(),
      "VoiceXMLPronunciationErrorMultipleSelection");
  }

  protected void editorUniqueDisplayErrorRootTagMissing() {
    VoiceXMLResourceHandler.displayErrorDialog(
      editorUniqueGetTitle(),
      "VoiceXMLPronunciationErrorVXMLTagMissing");
  }

  protected void editorUniqueDisplayWordAlreadyExists() {
    VoiceXMLResourceHandler.displayErrorDialog(
      editorUniqueGetTitle(),
      "VoiceXMLPronunciationErrorWordAlreadyExists");
  }

  protected void editorUnqiueDisplayErrorInvalidTag() {
    VoiceXMLResourceHandler.displayErrorDialog(
      editorUniqueGetTitle(),
      "VoiceXMLPronunciationErrorInvalidTag");
  }

  protected void editorUniqueDisplayGenerateSucess() {
    // Success and no-words use an information dialog under the generate title, while failure uses
    // an error dialog.
    VoiceXMLResourceHandler.displayInformationDialog(
      editorUniqueGetGenerateTitle(),
      "VoiceXMLPronunciationGenerateSuccess");
  }

  protected void editorUniqueDisplayGenerateUnSucess() {
    VoiceXMLResourceHandler.displayErrorDialog(
      editorUniqueGetGenerateTitle(),
      "VoiceXMLPronunciationGenerateUnsuccess");
  }

  protected void editorUniqueDisplayGenerateNoWords() {
    VoiceXMLResourceHandler.displayInformationDialog(
      editorUniqueGetGenerateTitle(),
      "VoiceXMLPronunciationGenerateNoWords");
  }

  protected void editorUniqueDisplayUnknownWordViewNotInitialized() {
    VoiceXMLResourceHandler.displayErrorDialog(
      editorUniqueGetTitle(),
      "VoiceXMLPronunciationUnknownWordViewNotInitialized");
  }

}
