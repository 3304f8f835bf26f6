/*
 * Turns the user's wire gestures into ConnectionCommands on the host element. Creating a wire
 * takes two steps: the start step records a new Wire with this host as source and the terminal
 * name of its anchor, and stores the command on the request. The complete step, run on the target
 * element's policy, fills in the target on that same command. Reconnecting builds a fresh command
 * on the existing wire and sets only the end being dragged.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.Wire;
import com.ibm.voicetools.callflow.designer.model.commands.ConnectionCommand;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/** Creates and moves wires between the terminals of elements. */
public class LogicNodeEditPolicy extends GraphicalNodeEditPolicy
{
  /**
   * Every host is taken to be a LogicContainerEditPart, which supplies the anchors and turns them
   * into terminal names.
   */
  protected LogicContainerEditPart getLogicEditPart()
  {
    return (LogicContainerEditPart) getHost();
  }

  protected Command getConnectionCreateCommand(CreateConnectionRequest request)
  {
    ConnectionAnchor anchor = getLogicEditPart().getSourceConnectionAnchor(request);
    // When the host offers no source anchor for the request, returning null refuses to start a
    // wire here.
    if (anchor == null)
      return null;
    ConnectionCommand command = new ConnectionCommand();
    command.setWire(new Wire());
    command.setSource((LogicSubpart) getHost().getModel());
    command.setSourceTerminal(getLogicEditPart().mapConnectionAnchorToTerminal(anchor));
    // Storing the command on the request lets getConnectionCompleteCommand finish this same
    // command instead of building a second one.
    request.setStartCommand(command);
    return command;
  }

  protected Command getConnectionCompleteCommand(CreateConnectionRequest request)
  {
    // This is the command made on the source side, so setting the target here joins both ends into
    // one undoable command.
    ConnectionCommand command = (ConnectionCommand) request.getStartCommand();
    ConnectionAnchor anchor = getLogicEditPart().getTargetConnectionAnchor(request);
    if (anchor == null)
      return null;
    command.setTarget((LogicSubpart) getHost().getModel());
    command.setTargetTerminal(getLogicEditPart().mapConnectionAnchorToTerminal(anchor));
    return command;
  }

  protected Command getReconnectSourceCommand(ReconnectRequest request)
  {
    ConnectionCommand command = new ConnectionCommand();
    command.setWire((Wire) request.getConnectionEditPart().getModel());
    ConnectionAnchor anchor = getLogicEditPart().getSourceConnectionAnchor(request);
    command.setSource((LogicSubpart) getHost().getModel());
    command.setSourceTerminal(getLogicEditPart().mapConnectionAnchorToTerminal(anchor));
    return command;
  }

  protected Command getReconnectTargetCommand(ReconnectRequest request)
  {
    ConnectionCommand command = new ConnectionCommand();
    command.setWire((Wire) request.getConnectionEditPart().getModel());
    ConnectionAnchor anchor = getLogicEditPart().getTargetConnectionAnchor(request);
    command.setTarget((LogicSubpart) getHost().getModel());
    command.setTargetTerminal(getLogicEditPart().mapConnectionAnchorToTerminal(anchor));
    return command;
  }
}
