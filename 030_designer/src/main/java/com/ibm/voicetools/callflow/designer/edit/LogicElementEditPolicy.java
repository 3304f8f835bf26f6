/*
 * Answers a delete request for an element with a DeleteCommand that names the element's model and
 * its parent's model.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.commands.DeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/** Deletes an element from its container. */
public class LogicElementEditPolicy extends ComponentEditPolicy
{
  protected Command createDeleteCommand(GroupRequest request)
  {
    // The host's parent part must hold a LogicDiagram model, or this cast throws, so an element
    // can only be deleted this way directly under the diagram.
    return new DeleteCommand((LogicDiagram) getHost().getParent().getModel(), (LogicSubpart) getHost().getModel());
  }
}
