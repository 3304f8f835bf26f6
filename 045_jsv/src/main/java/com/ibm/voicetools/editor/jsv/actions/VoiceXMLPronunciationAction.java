/*
 * Adapts the shared pronunciation action to VoiceXML documents by supplying the editor-specific
 * hooks it needs. A <word> node is treated as a special case: a lexicon is composed for it and
 * then played or composed only when that lexicon is non-null, which the
 * composeSpellingAndPronunciation here never yields. Unknown words are gathered by running
 * buildUnknownWordList over seven VoiceXML tag names, all feeding one list and one map. Error and
 * information dialogs go through VoiceXMLResourceHandler with resource keys, each choosing its own
 * title key. The doVerifyAfterCreate flag is static, so it is shared by every instance.
 */
package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.sse.model.xml.internal.document.DocumentImpl;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.lexicon.Lexicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * VoiceXML pronunciation action, specialized for VoiceXML
 */
public class VoiceXMLPronunciationAction extends PronunciationAction {
  /**
   * Static, so a value set through setDoVerifyAfterCreate on one instance is seen by every other
   * instance.
   */
  public static boolean doVerifyAfterCreate = false;
  /**
   * Per-instance first-run marker; hasRunOnce clears it on its first call.
   */
  protected boolean notRunOnce = true;
  
  private static final String THE_EMPTY_STRING = "";

  private final String EDITOR_PLUGIN_ID = "com.ibm.voicetools.editor.jsv";

  public VoiceXMLPronunciationAction(
      ResourceBundle bundle,
      String prefix,
      ITextEditor editor,
      int action) {
      super(bundle, prefix, editor, action);
  }

  /**
   * Returns false on the first call for an instance and true on each later call, because the call
   * itself clears notRunOnce; asking twice therefore gives two different answers.
   */
  public boolean hasRunOnce() {
      if (notRunOnce) {
          notRunOnce = false;
          return false;
      } else {
          return true;
      }
  }
  
  //No lexicon listener is registered
  public void setLexiconListener() {
  }

  /*
   * Split this out of the playSpecialCaseWord method so that it could be used for 
   * both plays and recomputation
   * 
   */
  public boolean playSpecialCaseWordNode(XMLNode x) {
    //A <word> node is played from the lexicon composed for it.
    if (
    "word".compareToIgnoreCase(x.getNodeName()) == 0 
       ) {
  String orthography = THE_EMPTY_STRING;
      String ipa = THE_EMPTY_STRING ;
      // The node is reported as handled (true) for any <word> element, even when no lexicon comes
      // back and nothing is played, so callers stop looking for other handling.
      Lexicon woundOutLexicon = composeSpellingAndPronunciation(x);
      if (woundOutLexicon != null) {
      callPlayPronunciation(woundOutLexicon);    
      }
      return true;  
     } else 
      return false;      
  }

  /*
   * Split this out of the playSpecialCaseWord method so that it could be used for 
   * both plays and recomputation
   * @return boolean for detecting whether it was special using a special case word.
   *  
   */
  public boolean composeSpecialCaseWordNode(XMLNode x) {
    //A <word> node is composed from the lexicon composed for it.
    if (
    "word".compareToIgnoreCase(x.getNodeName()) == 0 
    
       ) {
  String orthography = THE_EMPTY_STRING ; 
  String ipa = THE_EMPTY_STRING ;

      // Same as the play path, but the lexicon is passed on for composition; true is still
      // returned when the lexicon is null.
      Lexicon woundOutLexicon = composeSpellingAndPronunciation(x);
      if (woundOutLexicon != null) {         
            callComposePronunciation(woundOutLexicon);
      }  
      
      return true;  
     } else 
      return false;      
  }
  
  /**
   * Returns null: no VoiceXML lexicon is composed for the node.
   */
  public Lexicon composeSpellingAndPronunciation(XMLNode x) {
      // Always null here, so both <word> paths above skip the play and compose calls.
      Lexicon woundOutLexicon = null;
      return woundOutLexicon;
  }

  
  /*
   * Returns null: no lexicon word list is built for this editor.
   */
  public ArrayList buildIBMLexiconWordList(DocumentImpl document) {
        ArrayList result = null;
     return result;
  }

  /*Returns a new lexicon for the given orthography.*/  
  public Lexicon findLastIBMLexiconWord(String orth, DocumentImpl document) {
      // Builds a fresh Lexicon from the orthography alone; the document argument is not read.
      Lexicon result = new Lexicon(orth);
      return result;
  }
  

  /**
   * Writes the static field, so the new value applies to all instances, not only this one.
   */
  public void setDoVerifyAfterCreate(boolean onceMoreWithFeeling) {
      doVerifyAfterCreate = onceMoreWithFeeling;
  }

  /** Editor Specific support methods below this line
   * 
   */

  public void editorUniqueBuildUnknownWordLists(DocumentImpl document, ArrayList weakList, HashMap weakMap) {
      // Each call adds into the same weakList and weakMap, so words from all seven tag names end
      // up in one shared list and map.
      buildUnknownWordList(document, weakList, weakMap, "grammar");
      buildUnknownWordList(document, weakList, weakMap, "choice");
      buildUnknownWordList(document, weakList, weakMap, "link");
      buildUnknownWordList(document, weakList, weakMap, "rule");

      buildUnknownWordList(document, weakList, weakMap, "item");
      buildUnknownWordList(document, weakList, weakMap, "token");
      buildUnknownWordList(document, weakList, weakMap, "option");
  }
  
  protected IPreferenceStore editorUniqueGetPreferenceStore() {
      // The preference store belongs to the plug-in looked up by EDITOR_PLUGIN_ID; the cast needs
      // that plug-in's class to extend AbstractUIPlugin.
      Plugin plugin = Platform.getPlugin( EDITOR_PLUGIN_ID );
      return ((AbstractUIPlugin)plugin).getPreferenceStore();
  }
  
  protected int editorUniqueGetComposePhonology() {
      return 4096;    
  }

  protected String editorUniqueGetPlayTitle() {
    // Returns a resource key, not display text; the dialog helpers take keys.
    return "VoiceXMLPronunciationErrorPlayTitle";
  }

  protected String editorUniqueGetGenerateTitle() {
      return "VoiceXMLPronunciationGenerateTitle";
  }

  protected String editorUniqueGetTitle() {
    return "VoiceXMLPronunciationErrorTitle";
  }
  /**
   * The no-selection error uses the play title key, while most other errors use
   * editorUniqueGetTitle.
   */
  protected void editorUniqueDisplayErrorNoSelection() {
      VoiceXMLResourceHandler.displayErrorDialog(editorUniqueGetPlayTitle(),
            "VoiceXMLPronunciationErrorNoSelection" 
           );
  }

  /**
   * The exception message is shown as ready-made text through displayErrorDialogKnownMessage
   * instead of being looked up as a resource key.
   */
  protected void editorUniqueDisplayPlayTitleException(Exception e) {
      VoiceXMLResourceHandler.displayErrorDialogKnownMessage(
                      editorUniqueGetPlayTitle(),
                      e.getMessage()
                      );          
  }
  protected void editorUniqueDisplayTitleException(Exception e) {
      VoiceXMLResourceHandler.displayErrorDialogKnownMessage(
                      editorUniqueGetTitle(),
                      e.getMessage()
                      );          
  }
  
  protected void editorUniqueDisplayErrorMultipleSelection() {
    VoiceXMLResourceHandler.displayErrorDialog(
            editorUniqueGetTitle(),
            "VoiceXMLPronunciationErrorMultipleSelection"
         );
  }

  protected void editorUniqueDisplayErrorRootTagMissing() {
    VoiceXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(),
        "VoiceXMLPronunciationErrorVXMLTagMissing"
       );           
  }

  protected void editorUniqueDisplayWordAlreadyExists() {
    VoiceXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(),
    "VoiceXMLPronunciationErrorWordAlreadyExists" 
   );           
  }

  protected void editorUnqiueDisplayErrorInvalidTag() {
    VoiceXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(),
        "VoiceXMLPronunciationErrorInvalidTag" 
       );
  }
  
  /**
   * Success is shown as an information dialog and failure as an error dialog, both under the
   * generate title.
   */
  protected void editorUniqueDisplayGenerateSucess() {
      VoiceXMLResourceHandler.displayInformationDialog(editorUniqueGetGenerateTitle(),
        "VoiceXMLPronunciationGenerateSuccess" 
       );    
  }
  protected void editorUniqueDisplayGenerateUnSucess() {
    VoiceXMLResourceHandler.displayErrorDialog(editorUniqueGetGenerateTitle(),
        "VoiceXMLPronunciationGenerateUnsuccess" 
       );
  }
  protected void editorUniqueDisplayGenerateNoWords() {
      VoiceXMLResourceHandler.displayInformationDialog(editorUniqueGetGenerateTitle(),
            "VoiceXMLPronunciationGenerateNoWords" 
           );  
  }
  protected void editorUniqueDisplayUnknownWordViewNotInitialized() {
    VoiceXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(),
        "VoiceXMLPronunciationUnknownWordViewNotInitialized" 
       );
  }
}
