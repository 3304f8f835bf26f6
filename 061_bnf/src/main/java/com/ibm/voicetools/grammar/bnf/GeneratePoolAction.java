package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.grammar.action.GrammarGeneratePoolAction;
import com.ibm.voicetools.grammar.editor.GrammarEditor;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IFileEditorInput;

/**
 * Implementation for generate pool action in source editor
 */
public class GeneratePoolAction extends GrammarGeneratePoolAction {

    /* Source editor on which this action works */
    private GrammarEditor editor = null;

    /**
     * Intializes the action with the specified editor and with a 
     * default label of <tt>GeneratePoolAction.label</tt>.
     */
    public GeneratePoolAction(GrammarEditor editor) {
        this(editor, BNFSEFPlugin.getResourceString("GeneratePoolAction.label"));
    }

    /**
     * Intializes the action with the specified editor
     * and label <tt>label</tt>.
     */
    protected GeneratePoolAction(GrammarEditor editor, String label) {
        super(label);
        this.editor = editor;
    }

    /**
     * Intializes the action with the specified editor,
     * label <tt>label</tt>, and image decriptor
     * <tt>descriptor</tt>
     */
    protected GeneratePoolAction(GrammarEditor editor, String label, ImageDescriptor descriptor) {
        super(label, descriptor);
        this.editor = editor;
    }

    /**
     * Generates pool for all words in the grammar
     */
    public void run() {
        // Precondition: the editor input is a file input, or this cast fails.
        IFile res = ((IFileEditorInput)editor.getEditorInput()).getFile();

        VerifyPronunciationAction vaction = new VerifyPronunciationAction(editor);
        // Nothing is generated while the grammar file has syntax errors.
        if (hasSyntaxErrors(res)) return;

        HashMap map;
        IDocument doc = editor.getDocument();
        try {
            map = vaction.getWord(doc);
        }catch(BadLocationException ex) {
            map = new HashMap();
        }

        // Only the distinct words are passed on; the occurrence offsets stored as map values are
        // not needed here.
        ArrayList allWords = new ArrayList(map.keySet());
        if(allWords.size()>0) {
            LexiconManager manager = editor.getLexiconManager();
            // sort the words before generating the pool
            Collections.sort(allWords); 
            // The pool is generated for the project that owns the edited file.
            int ret = manager.generatePool(((IFileEditorInput)editor.getEditorInput()).getFile().getProject(), null, allWords);
            // A result of 0 counts as success; any other value is logged and reported as a
            // failure.
            if(ret == 0) {
                // Pronunciations are checked again after a successful generation, before the
                // success dialog is shown.
                editor.verifyPronunciation();
                MessageDialog.openInformation(null,
                                              BNFSEFPlugin.getResourceString("GeneratePoolAction.result.title"),
                                              BNFSEFPlugin.getResourceString("GeneratePoolAction.result.success"));
            }else {
                Log.log(this, "ERROR generatePool result="+ret);
                MessageDialog.openError(null,
                                        BNFSEFPlugin.getResourceString("GeneratePoolAction.result.title"),
                                        BNFSEFPlugin.getResourceString("GeneratePoolAction.result.unsuccess"));
            }
        }else {
            MessageDialog.openInformation(null,
                                          BNFSEFPlugin.getResourceString("GeneratePoolAction.result.title"),
                                          BNFSEFPlugin.getResourceString("GeneratePoolAction.result.nowords"));
        }
    }
}
