/*
 * Answers only creation requests on a RuleAlternative host; requests to add or move children and
 * for an insertion reference get null. The new expansion is tied to the alternative's rule and
 * container. A CreateRuleAlternativeElementsCommand is then built with the alternative as parent
 * and target rule and container set.
 */
package com.ibm.voicetools.grammar.graphical.edit.policies;

import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.RuleAlternative;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.commands.CreateRuleAlternativeElementsCommand;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.OrderedLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * A token, reference or group dropped on an alternative becomes one more choice of it.
 */
public class RuleAlternativeOrderedLayoutEditPolicy extends OrderedLayoutEditPolicy {
	protected Command getCreateCommand(CreateRequest request) {
		// Any other new object gets null, so GEF refuses the drop here.
		if (!(request.getNewObject() instanceof RuleExpansion))
			return null;
		RuleAlternative alternative = (RuleAlternative) getHost().getModel();
		RuleExpansion child = (RuleExpansion) request.getNewObject();
		// These setters change the new object as soon as the command is requested, not when it
		// executes.
		child.setRule(alternative.getRule());
		child.setContainer(alternative.getContainer());
		CreateRuleAlternativeElementsCommand create = new CreateRuleAlternativeElementsCommand();
		create.setParent(alternative);
		create.setChild((GrammarElement) child);
		create.setTargetRule(alternative.getRule());
		create.setParentContainer(alternative.getContainer());
		return create;
	}

	/**
	 * Children get selection handles but cannot be resized.
	 */
	protected EditPolicy createChildEditPolicy(EditPart child) {
		return new NonResizableEditPolicy();
	}

	protected Command createAddCommand(EditPart child, EditPart after) {
		return null;
	}

	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		return null;
	}

	protected EditPart getInsertionReference(Request request) {
		return null;
	}
}
