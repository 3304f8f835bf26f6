/*
 * Builds the delete command for a comment by setting up a creation command with the grammar (the
 * host's parent model) as parent and the comment as child, then running that command in reverse.
 */
package com.ibm.voicetools.grammar.graphical.edit.policies;

import com.ibm.voicetools.grammar.graphical.model.Grammar;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.commands.CreateGrammarElementsCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes a comment from the grammar (the undo of its creation).
 */
public class CommentEditPolicy extends ComponentEditPolicy {
	protected Command createDeleteCommand(GroupRequest request) {
		final CreateGrammarElementsCommand create = new CreateGrammarElementsCommand();
		create.setParent((Grammar) getHost().getParent().getModel());
		create.setChild((GrammarElement) getHost().getModel());
		// Execute calls the creation's undo and undo calls its execute, so undoing a deletion puts
		// the comment back the way it was created.
		return new Command("Delete comment") {
			public void execute() {
				create.undo();
			}

			public void undo() {
				create.execute();
			}
		};
	}
}
