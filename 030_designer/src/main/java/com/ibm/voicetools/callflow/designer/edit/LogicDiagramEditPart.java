/*
 * Shows the whole flow as a free-form layer laid out by absolute positions, with a 5-pixel margin.
 * The root component role keeps the diagram itself from being deleted, and the XY layout role
 * turns drops, moves and resizes into model commands. Each visual refresh gives the shared
 * connection layer a new Manhattan router, so wires are drawn in right-angled segments.
 */
package com.ibm.voicetools.callflow.designer.edit;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;

/** The whole flow: a free-form canvas whose elements are placed where the user puts them. */
public class LogicDiagramEditPart extends LogicContainerEditPart implements LayerConstants
{
  protected void createEditPolicies()
  {
    installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
    installEditPolicy(EditPolicy.LAYOUT_ROLE, new LogicXYLayoutEditPolicy());
  }

  protected IFigure createFigure()
  {
    FreeformLayer f = new FreeformLayer();
    f.setLayoutManager(new FreeformLayout());
    f.setBorder(new MarginBorder(5));
    return f;
  }

  protected void refreshVisuals()
  {
    ((ConnectionLayer) getLayer(CONNECTION_LAYER)).setConnectionRouter(new ManhattanConnectionRouter());
  }
}
