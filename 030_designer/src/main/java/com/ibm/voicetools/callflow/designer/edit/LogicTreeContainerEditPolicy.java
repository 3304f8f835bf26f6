package com.ibm.voicetools.callflow.designer.edit;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.TreeContainerEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Tree container role of an outline container. The tree's order is not the flow's: elements are
 * created, placed and moved on the canvas, so the outline gives no command for them.
 */
public class LogicTreeContainerEditPolicy extends TreeContainerEditPolicy
{
  protected Command getCreateCommand(CreateRequest request)
  {
    return null;
  }

  protected Command getAddCommand(ChangeBoundsRequest request)
  {
    return null;
  }

  protected Command getMoveChildrenCommand(ChangeBoundsRequest request)
  {
    return null;
  }
}
