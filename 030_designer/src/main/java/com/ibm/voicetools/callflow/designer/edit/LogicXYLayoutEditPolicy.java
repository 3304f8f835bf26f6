/*
 * Maps canvas gestures on the diagram to model commands: a move or resize of a child becomes a
 * SetConstraintCommand with the new rectangle, and a drop from the palette becomes a CreateCommand
 * that adds the request's new object to the diagram.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.commands.CreateCommand;
import com.ibm.voicetools.callflow.designer.model.commands.SetConstraintCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/** Places new elements where they are dropped, and moves and resizes elements. */
public class LogicXYLayoutEditPolicy extends XYLayoutEditPolicy
{
  protected Command createChangeConstraintCommand(EditPart child, Object constraint)
  {
    return new SetConstraintCommand((LogicSubpart) child.getModel(), (Rectangle) constraint);
  }

  protected Command getCreateCommand(CreateRequest request)
  {
    CreateCommand create = new CreateCommand();
    create.setParent((LogicDiagram) getHost().getModel());
    create.setChild((LogicSubpart) request.getNewObject());
    // getConstraintFor builds the rectangle from the request's drop location and size, translated
    // into the layout's coordinates.
    create.setLocation((Rectangle) getConstraintFor(request));
    return create;
  }

  /**
   * Returning null adds no extra command for a child's dependants when it is deleted.
   */
  protected Command getDeleteDependantCommand(org.eclipse.gef.Request request)
  {
    return null;
  }
}
