/*
 * Offers a selection action that turns public rules private. It is enabled when the first selected
 * item is an edit part and at least one selected item is a public rule edit part. Running it sends
 * a make-private request to every selected public rule part and gathers the returned commands into
 * one compound command, so all rules change, and undo, as a single step.
 */
package com.ibm.voicetools.grammar.graphical.actions;

import com.ibm.voicetools.grammar.graphical.GrammarConstants;
import com.ibm.voicetools.grammar.graphical.edit.parts.PublicRuleEditPart;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;

public class MakeRulePrivateAction extends SelectionAction {

	public static final String ID = "com.ibm.voicetools.grammar.graphical.makeprivate";

	public MakeRulePrivateAction(IWorkbenchPart part) {
		super(part);
		setLazyEnablementCalculation(false);
	}

	protected void init() {
		super.init();
		setText("Make Private");
		setToolTipText("Make the scope of this rule private");
		setId(ID);
		setEnabled(false);
	}
	
	public Command createReplaceCommand(List parts) {
		if (parts.isEmpty()) {
			return null;
		}

		Request req = new Request(GrammarConstants.REQ_MAKE_PRIVATE);
		// The label names the combined change as one undoable step.
		CompoundCommand cmd = new CompoundCommand("Make rules private");
		
		PublicRuleEditPart pubRulePart   = null;
		for(int i=0;i<parts.size();i++) {
			Object part = parts.get(i);
			// Items of any other type are skipped, so mixed selections only affect public rules.
			if (part instanceof PublicRuleEditPart) {
				pubRulePart = (PublicRuleEditPart)part;
				Command newCommand = pubRulePart.getCommand(req);
				if (null != newCommand)
					cmd.add(newCommand);		    		            	
			}
		}
		// Example: two public rules selected but neither returning a command leaves size 0, so
		// null is returned rather than an empty compound.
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
			if (part instanceof PublicRuleEditPart) {
			    // Stops at the first public rule found; one qualifying item is enough.
			    return true;
			}
		}
		return false;
	}

	public void run() {
	    execute(createReplaceCommand(getSelectedObjects()));
	}
}
