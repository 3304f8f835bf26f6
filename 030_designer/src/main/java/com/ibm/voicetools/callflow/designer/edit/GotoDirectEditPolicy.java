/*
 * Direct-edit policy for goto nodes. It wraps the cell editor's value, which must be an Integer,
 * in an EditableLabelCommand on the host's model, and it shows interim edits only by forcing a
 * figure repaint.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.Editable;
import com.ibm.voicetools.callflow.designer.model.commands.EditableLabelCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

public class GotoDirectEditPolicy extends DirectEditPolicy {

protected Command getDirectEditCommand(DirectEditRequest request){
	Command cmd = null;

	Integer value = (Integer)request.getCellEditor().getValue();
	EditableEditPart part = (EditableEditPart)getHost();
	cmd = new EditableLabelCommand( (Editable)part.getModel(), value);
    return cmd;
}

protected void showCurrentEditValue(DirectEditRequest request){
    getHostFigure().getUpdateManager().performUpdate();
	return;
}
}
