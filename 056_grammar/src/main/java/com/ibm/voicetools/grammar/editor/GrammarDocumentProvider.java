/*
 * Keys the listener lists and the latest unknown-word maps by the IDocument instance.
 * setUnknownWord stores the map and then calls that document's listeners at once, on the caller's
 * thread, in registration order.
 */
package com.ibm.voicetools.grammar.editor;

import com.ibm.voicetools.lexicon.LexiconManager;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * Holds the lexicon manager for grammar editors; a subclass may replace it. Also keeps, per
 * document, the current unknown-word map and the listeners told when it changes (the same for
 * the BNF, JSGF and ABNF editors).
 */
public abstract class GrammarDocumentProvider extends FileDocumentProvider {
   protected LexiconManager lexiconManager = new LexiconManager();

   protected HashMap unknownWordListenerMap = new HashMap();
   protected HashMap unknownWordDocumentMap = new HashMap();

   public LexiconManager getLexiconManager() {
      return this.lexiconManager;
   }

    public interface UnknownWordListener extends EventListener {

        void unknownWordChanged(UnknownWordEvent event);
    }

    public class UnknownWordEvent {
                
        private HashMap word;

        UnknownWordEvent(HashMap word) {
            this.word = word;
        }

        public HashMap getWord() {
            return word;
        }
    }

    /**
     * Adding the same listener again for a document is ignored, so a listener is called at most
     * once per change.
     */
    public void addUnknowWordListener(UnknownWordListener listener,IDocument document) {
        ArrayList al = (ArrayList)unknownWordListenerMap.get(document);
        if (al==null) {al = new ArrayList();}
        if (!al.contains(listener)) {
            al.add(listener);
            unknownWordListenerMap.put(document,al);
        }
    }

    /**
     * Does nothing if the document has no listeners. An exception from one listener reaches the
     * setUnknownWord caller and stops the listeners after it.
     */
    private void fireUpdateUnknownWord(HashMap word,IDocument document) {
        ArrayList al = (ArrayList)unknownWordListenerMap.get(document);
        if (al==null) {return;}
        UnknownWordEvent evt = new UnknownWordEvent(word);
        for(int i=0 ; i < al.size() ; i++) {
            ((UnknownWordListener)al.get(i)).unknownWordChanged(evt);
        }
    }

    /**
     * Returns null until setUnknownWord has been called for this document.
     */
    public HashMap getUnknownWord(IDocument document) {
        return (HashMap)unknownWordDocumentMap.get(document);
    }

    /**
     * When the last listener is removed, the entry keeps a null value rather than being removed.
     * addUnknowWordListener handles a null entry the same as a missing one.
     */
    public void removeUnknowWordMapListener(UnknownWordListener listener,IDocument document) {
        ArrayList al = (ArrayList)unknownWordListenerMap.get(document);
        if (al==null) {return;}
        al.remove(listener);
        if (al.size() == 0) {al = null;}
        unknownWordListenerMap.put(document, al);
    }

    /**
     * The map is stored by reference, and listeners receive that same object inside the event.
     */
    public void setUnknownWord(HashMap word,IDocument document) {

        unknownWordDocumentMap.put(document, word);
        fireUpdateUnknownWord(word,document);
    } 
}
