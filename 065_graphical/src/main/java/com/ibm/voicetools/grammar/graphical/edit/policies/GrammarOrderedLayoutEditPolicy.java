/*
 * Answers creation requests on the grammar and on rule containers; requests to add or move
 * children and for an insertion reference get null. A RuleContainer dropped on a Grammar gets a
 * compound command that creates it and then initialises it. A RuleExpansion dropped on a
 * RuleContainer gets a CreateRuleContainerElementsCommand with the drop point in the container's
 * client coordinates. Any other host and object pair returns null, so the drop is refused.
 */
package com.ibm.voicetools.grammar.graphical.edit.policies;

import com.ibm.voicetools.grammar.graphical.model.Grammar;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.RuleContainer;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.commands.CreateGrammarElementsCommand;
import com.ibm.voicetools.grammar.graphical.model.commands.CreateRuleContainerElementsCommand;
import com.ibm.voicetools.grammar.graphical.model.commands.InitialiseRuleContainerCommand;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.OrderedLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Creation on the diagram: a new rule (a rule container with its declaration) on the grammar;
 * a token, reference or group in a rule container, where the mouse is (in the rule's sequence,
 * or as an alternative of the element above).
 */
public class GrammarOrderedLayoutEditPolicy extends OrderedLayoutEditPolicy {
	protected Command getCreateCommand(CreateRequest request) {
		Object host = getHost().getModel();
		Object child = request.getNewObject();
		if (host instanceof Grammar && child instanceof RuleContainer) {
			final CreateGrammarElementsCommand create = new CreateGrammarElementsCommand();
			create.setParent((Grammar) host);
			create.setChild((GrammarElement) child);
			create.setRoot(getHost().getRoot());
			final InitialiseRuleContainerCommand init = new InitialiseRuleContainerCommand(child);
			// Initialisation runs after creation. Undo calls only create.undo; nothing undoes
			// init.
			return new Command("Create rule") {
				public void execute() {
					create.execute();
					init.execute();
				}

				public void undo() {
					create.undo();
				}
			};
		}
		if (host instanceof RuleContainer && child instanceof RuleExpansion) {
			// The point is copied so the request's own location is not changed. It is made
			// relative to the layout figure and then shifted by the client area's origin. For
			// example, (120, 60) after the relative translation, with the client area at (10, 5),
			// gives (110, 55).
			Point p = request.getLocation().getCopy();
			getLayoutContainer().translateToRelative(p);
			p.translate(getLayoutContainer().getClientArea().getLocation().getNegated());
			CreateRuleContainerElementsCommand create = new CreateRuleContainerElementsCommand();
			create.setParentContainer((RuleContainer) host);
			create.setChild((GrammarElement) child);
			// A 1 by 1 rectangle at the point carries the drop location to the command.
			create.setLocation(new Rectangle(p.x, p.y, 1, 1));
			create.setRoot(getHost().getRoot());
			return create;
		}
		return null;
	}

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
