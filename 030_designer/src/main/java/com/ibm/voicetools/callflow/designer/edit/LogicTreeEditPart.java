/*
 * Represents one model element as an outline tree item that listens to its model while active. A
 * change of the children property rebuilds the child items; any other property change refreshes
 * the icon and the text, which is the model's toString. Deletion from the outline uses the same
 * element policy as the canvas.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractTreeEditPart;

/** An element of the flow in the outline tree: its name and icon, kept up to date with the model. */
public class LogicTreeEditPart extends AbstractTreeEditPart implements PropertyChangeListener
{
  public LogicTreeEditPart(Object model)
  {
    super(model);
  }

  public void activate()
  {
    // The listener is added after the superclass activates and removed before it deactivates, so
    // events only reach an active part.
    super.activate();
    ((LogicSubpart) getModel()).addPropertyChangeListener(this);
  }

  public void deactivate()
  {
    ((LogicSubpart) getModel()).removePropertyChangeListener(this);
    super.deactivate();
  }

  protected void createEditPolicies()
  {
    installEditPolicy(EditPolicy.COMPONENT_ROLE, new LogicElementEditPolicy());
  }

  public void propertyChange(PropertyChangeEvent change)
  {
    if (LogicDiagram.CHILDREN.equals(change.getPropertyName()))
      refreshChildren();
    else
      refreshVisuals();
  }

  protected void refreshVisuals()
  {
    setWidgetImage(((LogicSubpart) getModel()).getIconImage());
    setWidgetText(getModel().toString());
  }
}
