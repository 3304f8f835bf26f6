/*
 * Offers a selection action that asks selected edit parts to make their element optional.
 * Enablement is recomputed on each selection change and turns on when any selected part is a rule
 * item, rule reference or embedded reference edit part. Running it builds a make-optional request,
 * takes the command from the first selected part that returns one, and executes it.
 */
package com.ibm.voicetools.grammar.graphical.actions;

import com.ibm.voicetools.grammar.graphical.GrammarConstants;
import com.ibm.voicetools.grammar.graphical.edit.parts.EmbeddedReferenceEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.RuleItemEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.RuleReferenceEditPart;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

public class MakeElementOptionalAction extends SelectionAction {

    public static final String ID = "com.ibm.voicetools.grammar.graphical.makeoptional";

    public MakeElementOptionalAction(IWorkbenchPart part) {
        super(part);
        // Eager calculation keeps isEnabled current on every selection change, so the context
        // menu's enabled check sees the live state.
        setLazyEnablementCalculation(false);
    }

    protected void init() {
        super.init();
        setText("Make Optional");
        setId(ID);
        // Starts disabled until the first selection update recomputes it.
        setEnabled(false);
    }

    /**
     * Returns null for an empty list or a non-EditPart first element. Otherwise the first command
     * supplied by a selected part is returned, or null if no selected part supplies one.
     */
    public Command createMakeOptionalCommand(List parts) {
        if (parts.isEmpty()) {
            return null;
        }
        
        // Only the first element is type-checked here; later non-EditPart elements are skipped
        // inside the loop.
        if (!(parts.get(0) instanceof EditPart)) {
            return null;
        }

        Request req = new Request(GrammarConstants.REQ_MAKE_OPTIONAL);
        // Each selected part is asked in turn until one supplies a command
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i) instanceof EditPart) {
                Command cmd = ( (EditPart) parts.get(i) ).getCommand(req);
                if (cmd != null) {
                    return cmd;
                }
            }
        }
        return null;
    }

    protected boolean calculateEnabled() {
        List parts = getSelectedObjects();
        
        boolean returnVal = false;
        
        if (parts == null) 
            return false;
            
        // Example: a selection whose first item is not an EditPart disables the action even if
        // later items qualify.
        if ((parts.isEmpty()) || !(parts.get(0) instanceof EditPart))
            return false;

        for (int i=0;i<parts.size();i++) {
            // The cast relies on every element being an EditPart once the first one is.
            EditPart part = (EditPart)parts.get(i);
            if ((part instanceof RuleItemEditPart) || (part instanceof RuleReferenceEditPart)
               || (part instanceof EmbeddedReferenceEditPart)) {
                returnVal = true;
            }
        }
        
        return returnVal;
    }

    public void run() { 
        // Execution goes through the editor's command stack, which in GEF ignores a null command,
        // so running with no supplying part does nothing.
        execute(createMakeOptionalCommand(getSelectedObjects()));
    }
}
