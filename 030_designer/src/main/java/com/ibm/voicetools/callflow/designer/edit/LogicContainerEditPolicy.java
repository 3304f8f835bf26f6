package com.ibm.voicetools.callflow.designer.edit;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ContainerEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/** Container role of an outline container; elements are created on the canvas, where they have a place. */
public class LogicContainerEditPolicy extends ContainerEditPolicy
{
  protected Command getCreateCommand(CreateRequest request)
  {
    return null;
  }
}
