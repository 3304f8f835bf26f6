/*
 * Adds BNF editor actions to the workbench menus. A retargetable Generate Pool entry goes into the
 * inherited pronunciation menu and is pointed at the action of whichever editor becomes active.
 * Activating an editor also starts pronunciation verification for it, at most once per action
 * instance.
 */
package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.grammar.editor.GrammarActionContributor;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.texteditor.RetargetTextEditorAction;

public class BNFSEFActionContributor extends GrammarActionContributor {
    protected RetargetTextEditorAction generatePoolAction;    
    
    public BNFSEFActionContributor() {
        super();

        ResourceBundle resourceBundle = BNFSEFPlugin.getResourceBundle();
        generatePoolAction = new RetargetTextEditorAction(resourceBundle, "GeneratePool");  
    }

    public void contributeToMenu(IMenuManager menu) { 
        super.contributeToMenu(menu);

        pronunciationMenu.add(generatePoolAction);
        
    }

    public void setActiveEditor(IEditorPart part) {
        super.setActiveEditor(part);
        
        BNFSEFEditor editor = null;
        
        if (part instanceof BNFSEFEditor) {
            editor = (BNFSEFEditor)part;
        }
        
        // start the pronunciation verification only once
        IAction verifyPronunciationAction = getAction(editor,"VerifyPronunciationAction");
        // started is set only after addListeners and run, so later activations of the same editor
        // skip both and no listeners are registered twice.
        if (verifyPronunciationAction instanceof VerifyPronunciationAction && ((VerifyPronunciationAction) verifyPronunciationAction).started ==false)
        {
            ((VerifyPronunciationAction) verifyPronunciationAction).addListeners();
            verifyPronunciationAction.run();
            ((VerifyPronunciationAction) verifyPronunciationAction).started = true;
        }
                
        // The menu entry now runs the active editor's GeneratePoolAction, so it follows the editor
        // in focus.
        generatePoolAction.setAction( getAction(editor,"GeneratePoolAction"));

    }
}
