/*
 * Turns a finished in-place edit into an EditableLabelCommand that sets the host element's text to
 * the editor's string value.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.Editable;
import com.ibm.voicetools.callflow.designer.model.commands.EditableLabelCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

/** Sets an element's text from its in-place editor. */
public class EditableDirectEditPolicy extends DirectEditPolicy
{
  protected Command getDirectEditCommand(DirectEditRequest request)
  {
    return new EditableLabelCommand((Editable) getHost().getModel(), (String) request.getCellEditor().getValue());
  }

  protected void showCurrentEditValue(DirectEditRequest request)
  {
    // While the user types, this only flushes pending repaints; the model changes only when the
    // command runs.
    getHostFigure().getUpdateManager().performUpdate();
  }
}
