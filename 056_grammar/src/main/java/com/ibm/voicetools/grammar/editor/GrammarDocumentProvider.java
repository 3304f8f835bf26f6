package com.ibm.voicetools.grammar.editor;

import com.ibm.voicetools.lexicon.LexiconManager;

import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * Holds the lexicon manager for grammar editors; it stays null until a subclass sets it.
 */
public abstract class GrammarDocumentProvider extends FileDocumentProvider {
   protected LexiconManager lexiconManager = null;

   public LexiconManager getLexiconManager() {
      return this.lexiconManager;
   }
}
