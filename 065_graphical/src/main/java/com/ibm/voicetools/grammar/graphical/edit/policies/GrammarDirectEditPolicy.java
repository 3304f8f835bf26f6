/*
 * Turns the text typed in the cell editor into a GrammarDirectEditCommand for the host, together
 * with the host figure's font. While the user types, it echoes the text on the figure.
 */
package com.ibm.voicetools.grammar.graphical.edit.policies;

import com.ibm.voicetools.grammar.graphical.edit.parts.EditableEditPart;
import com.ibm.voicetools.grammar.graphical.figures.EditableFigure;
import com.ibm.voicetools.grammar.graphical.model.commands.GrammarDirectEditCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

/**
 * The text typed in the label editor becomes the element's text.
 */
public class GrammarDirectEditPolicy extends DirectEditPolicy {
	protected Command getDirectEditCommand(DirectEditRequest request) {
		String value = (String) request.getCellEditor().getValue();
		return new GrammarDirectEditCommand((EditableEditPart) getHost(), getHostFigure().getFont(), value,
				GrammarDirectEditCommand.TYPE_CREATE);
	}

	/**
	 * This is called while the editor is open. Only the figure's text changes and it repaints; the
	 * model is not touched until the command runs.
	 */
	protected void showCurrentEditValue(DirectEditRequest request) {
		((EditableFigure) getHostFigure()).setText((String) request.getCellEditor().getValue());
	}
}
