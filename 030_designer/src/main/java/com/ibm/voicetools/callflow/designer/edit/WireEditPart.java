/*
 * Shows a wire as a polyline ending in an arrowhead at its target. Its endpoints can be dragged,
 * which sends reconnect requests to the elements' node policies. Deleting it builds a
 * ConnectionCommand that names only the wire, with no source or target set.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.Wire;
import com.ibm.voicetools.callflow.designer.model.commands.ConnectionCommand;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/** A wire: an arrow from its source's terminal to its target's. */
public class WireEditPart extends AbstractConnectionEditPart
{
  protected void createEditPolicies()
  {
    installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
    installEditPolicy(EditPolicy.CONNECTION_ROLE, new ConnectionEditPolicy() {
      protected Command getDeleteCommand(GroupRequest request)
      {
        ConnectionCommand c = new ConnectionCommand();
        c.setWire((Wire) getHost().getModel());
        return c;
      }
    });
  }

  protected IFigure createFigure()
  {
    PolylineConnection connection = new PolylineConnection();
    connection.setTargetDecoration(new PolygonDecoration());
    return connection;
  }

  public boolean isSelectable()
  {
    // The model's own flag is checked first, so a wire its model marks unselectable is never
    // selected, whatever GEF would allow.
    return ((Wire) getModel()).isSelectable() && super.isSelectable();
  }
}
