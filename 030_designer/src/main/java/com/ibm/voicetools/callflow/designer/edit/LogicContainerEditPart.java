/*
 * Links a model element to its figure. While active, it listens for property changes and refreshes
 * children, incoming or outgoing wires, and visuals. A wire stores terminal names rather than
 * anchors, so getConnectionAnchor and mapConnectionAnchorToTerminal convert between the two
 * through the element's EditableFigure. Only the diagram gets a layout policy and returns model
 * children.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.EditableFigure;
import com.ibm.voicetools.callflow.designer.model.Editable;
import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.LogicSubpart;
import com.ibm.voicetools.callflow.designer.model.Wire;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * The edit part of a flow element or container: it listens to its model, places its figure
 * by the model's location and size, shows the model's children and wires, and finds the anchor
 * of each wire by its terminal.
 */
public abstract class LogicContainerEditPart extends AbstractGraphicalEditPart implements NodeEditPart, PropertyChangeListener
{
  public void activate()
  {
    // The guards make activate and deactivate safe to call twice, so the listener is added or
    // removed only once.
    if (isActive())
      return;
    super.activate();
    // deactivate removes this listener, so a removed part stops reacting to the model.
    getLogicSubpart().addPropertyChangeListener(this);
  }

  public void deactivate()
  {
    if (!isActive())
      return;
    super.deactivate();
    getLogicSubpart().removePropertyChangeListener(this);
  }

  /** The model is what the Properties view edits. */
  public Object getAdapter(Class key)
  {
    // The model is returned as is, so the model class supplies the property descriptors.
    if (key == IPropertySource.class)
      return getModel();
    return super.getAdapter(key);
  }

  protected LogicSubpart getLogicSubpart()
  {
    return (LogicSubpart) getModel();
  }

  protected void createEditPolicies()
  {
    installEditPolicy(EditPolicy.COMPONENT_ROLE, new LogicElementEditPolicy());
    installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new LogicNodeEditPolicy());
    // Only the diagram gets the XY layout policy, so creating, moving and resizing elements happen
    // on it.
    if (getModel() instanceof LogicDiagram)
      installEditPolicy(EditPolicy.LAYOUT_ROLE, new LogicXYLayoutEditPolicy());
  }

  protected List getModelChildren()
  {
    if (getModel() instanceof LogicDiagram)
      return ((LogicDiagram) getModel()).getChildren();
    // An element other than the diagram reports no children unless a subclass overrides this.
    return Collections.EMPTY_LIST;
  }

  protected List getModelSourceConnections()
  {
    return getLogicSubpart().getSourceConnections();
  }

  protected List getModelTargetConnections()
  {
    return getLogicSubpart().getTargetConnections();
  }

  public IFigure getContentPane()
  {
    // Children go into the figure's contents pane when it has one, otherwise straight into the
    // figure.
    if (getFigure() instanceof EditableFigure)
      return ((EditableFigure) getFigure()).getContentsPane();
    return getFigure();
  }

  private EditableFigure getNodeFigure()
  {
    return getFigure() instanceof EditableFigure ? (EditableFigure) getFigure() : null;
  }

  /** The anchor of the terminal; the figure's box where the figure has none for it. */
  protected ConnectionAnchor getConnectionAnchor(String terminal)
  {
    EditableFigure f = getNodeFigure();
    ConnectionAnchor anchor = f == null ? null : f.getConnectionAnchor(terminal);
    // Falls back to a chopbox anchor on the figure's box, for example when the terminal is null or
    // the figure is not an EditableFigure, so this never returns null.
    return anchor != null ? anchor : new ChopboxAnchor(getFigure());
  }

  public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection)
  {
    // Existing wires resolve their anchors from the terminal names stored on the Wire.
    return getConnectionAnchor(((Wire) connection.getModel()).getSourceTerminal());
  }

  public ConnectionAnchor getSourceConnectionAnchor(Request request)
  {
    EditableFigure f = getNodeFigure();
    // While a wire is being created, the anchor is picked by the mouse location; a figure that is
    // not an EditableFigure yields null.
    return f == null ? null : f.getSourceConnectionAnchorAt(new Point(((DropRequest) request).getLocation()));
  }

  public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection)
  {
    return getConnectionAnchor(((Wire) connection.getModel()).getTargetTerminal());
  }

  public ConnectionAnchor getTargetConnectionAnchor(Request request)
  {
    EditableFigure f = getNodeFigure();
    return f == null ? null : f.getTargetConnectionAnchorAt(new Point(((DropRequest) request).getLocation()));
  }

  /** The terminal that an anchor of this element's figure stands for. */
  public String mapConnectionAnchorToTerminal(ConnectionAnchor c)
  {
    EditableFigure f = getNodeFigure();
    // Returns null for figures that are not EditableFigure.
    return f == null ? null : f.getConnectionAnchorName(c);
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    String prop = evt.getPropertyName();
    // Structure changes refresh only the affected list, and every event, including plain property
    // edits, then refreshes the visuals.
    if (LogicSubpart.CHILDREN.equals(prop))
      refreshChildren();
    else if (LogicSubpart.INPUTS.equals(prop))
      refreshTargetConnections();
    else if (LogicSubpart.OUTPUTS.equals(prop))
      refreshSourceConnections();
    refreshVisuals();
  }

  protected void refreshVisuals()
  {
    LogicSubpart model = getLogicSubpart();
    if (model instanceof Editable && getFigure() instanceof EditableFigure) {
      Editable e = (Editable) model;
      ((EditableFigure) getFigure()).setParams(e.getText(), e.getId(), e.getAlias(), "", e.getAudio(), e.getSpeech()); //$NON-NLS-1$
    }
    // Skips the part whose parent has no model, as with the diagram under the root edit part.
    if (getParent() instanceof GraphicalEditPart && getParent().getModel() != null) {
      // For example, location (40, 60) and size (120, 50) make the rectangle from x 40, y 60 to x
      // 160, y 110, which becomes the figure's constraint in the parent.
      Rectangle bounds = new Rectangle(model.getLocation(), model.getSize());
      ((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), bounds);
    }
  }
}
