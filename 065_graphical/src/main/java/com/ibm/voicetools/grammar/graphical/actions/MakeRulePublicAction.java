/*
 * Offers a selection action that turns private rules public. It is enabled when the first selected
 * item is an edit part and at least one selected item is a private rule edit part. Running it
 * sends a make-public request to each selected private rule part and collects the returned
 * commands into one compound command, so the change and its undo act as one step.
 */
package com.ibm.voicetools.grammar.graphical.actions;

import com.ibm.voicetools.grammar.graphical.GrammarConstants;
import com.ibm.voicetools.grammar.graphical.edit.parts.PrivateRuleEditPart;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

public class MakeRulePublicAction extends SelectionAction {

	public static final String ID = "com.ibm.voicetools.grammar.graphical.makepublic";

	public MakeRulePublicAction(IWorkbenchPart part) {
		super(part);
		setLazyEnablementCalculation(false);
	}

	protected void init() {
		super.init();
		setText("Make Public");
		setToolTipText("Make the scope of this rule public");
		setId(ID);
		setEnabled(false);
	}
	
	public Command createReplaceCommand(List parts) {
		if (parts.isEmpty()) {
			return null;
		}

		Request req = new Request(GrammarConstants.REQ_MAKE_PUBLIC);
		// The label names the combined change as one undoable step.
		CompoundCommand cmd = new CompoundCommand("Make rules public");
		
		PrivateRuleEditPart privRulePart = null;
		for(int i=0;i<parts.size();i++) {
			Object part = parts.get(i);
			// Items of any other type are skipped, so mixed selections only affect private rules.
			if (part instanceof PrivateRuleEditPart) {
				privRulePart = (PrivateRuleEditPart)part;
				Command newCommand = privRulePart.getCommand(req);
				if (null != newCommand)
					cmd.add(newCommand);		    		            	
			}
		}
		// Example: three private rules selected, one returning a command, gives size 1 and that
		// compound is returned; size 0 yields null.
		if (cmd.size() > 0)
	    	return cmd;
		else
		    return null;
	}

	protected boolean calculateEnabled() {
		
		List parts = getSelectedObjects();   	
		if (parts == null)
			return false;
		if (parts.isEmpty())
			return false;
		if (!(parts.get(0) instanceof EditPart))
			return false;

		for(int i=0;i<parts.size();i++) {
			Object part = parts.get(i);
			if (part instanceof PrivateRuleEditPart) {
			    // Stops at the first private rule found; one qualifying item is enough.
			    return true;
			}
		}
		return false;
	}

	public void run() {
	    execute(createReplaceCommand(getSelectedObjects()));
	}
}
