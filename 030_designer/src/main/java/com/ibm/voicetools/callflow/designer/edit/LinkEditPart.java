/*
 * Shows a group of choices as a freeform layer with a line border, where children sit at the
 * bounds they set as constraints. Installing LinkEditPolicy in the component role replaces the
 * inherited LogicElementEditPolicy there.
 */
package com.ibm.voicetools.callflow.designer.edit;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.gef.EditPolicy;

/** A group of choices; new choices are added by LinkEditPolicy. */
public class LinkEditPart extends LogicContainerEditPart
{
  protected void createEditPolicies()
  {
    super.createEditPolicies();
    installEditPolicy(EditPolicy.COMPONENT_ROLE, new LinkEditPolicy());
  }

  protected IFigure createFigure()
  {
    FreeformLayer f = new FreeformLayer();
    f.setLayoutManager(new FreeformLayout());
    f.setBorder(new LineBorder());
    return f;
  }
}
