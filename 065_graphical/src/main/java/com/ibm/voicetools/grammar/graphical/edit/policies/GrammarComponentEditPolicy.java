/*
 * Builds a DeleteCommand for the host's model. For a rule expansion it takes the parent from the
 * model itself; for anything else it takes the parent from the parent edit part.
 */
package com.ibm.voicetools.grammar.graphical.edit.policies;

import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.commands.DeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes a rule or an element of a rule.
 */
public class GrammarComponentEditPolicy extends ComponentEditPolicy {
	protected Command createDeleteCommand(GroupRequest request) {
		GrammarElement child = (GrammarElement) getHost().getModel();
		DeleteCommand command = new DeleteCommand();
		command.setChild(child);
		if (child instanceof RuleExpansion) {
			RuleExpansion exp = (RuleExpansion) child;
			// If the expansion has an alternative set (RuleAlternative.addElement sets it), that
			// choice is the parent; otherwise its rule container is. Either way, the container is
			// also passed as the parent container.
			command.setParent(exp.getAlternative() != null ? (GrammarElement) exp.getAlternative() : exp.getContainer());
			command.setParentContainer(exp.getContainer());
		} else if (getHost().getParent().getModel() instanceof GrammarElement) {
			command.setParent((GrammarElement) getHost().getParent().getModel());
		}
		return command;
	}
}
