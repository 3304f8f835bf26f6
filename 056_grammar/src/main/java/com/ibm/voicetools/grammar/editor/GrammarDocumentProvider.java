package com.ibm.voicetools.grammar.editor;

import com.ibm.voicetools.lexicon.LexiconManager;

import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * Holds the lexicon manager for grammar editors; a subclass may replace it.
 */
public abstract class GrammarDocumentProvider extends FileDocumentProvider {
   protected LexiconManager lexiconManager = new LexiconManager();

   public LexiconManager getLexiconManager() {
      return this.lexiconManager;
   }
}
