package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.EditableFigure;
import com.ibm.voicetools.callflow.designer.figures.StatementBorder;
import com.ibm.voicetools.callflow.designer.model.Goto;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.draw2d.IFigure;

/** A goto: its text names the element that the flow jumps to. */
public class GotoEditPart extends EditableEditPart
{
  protected IFigure createFigure()
  {
    return new EditableFigure(new StatementBorder(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Goto.Label")));
  }

  /** A goto takes no text of its own, so it opens no text editor when it is created. */
  public void activateDirectEdit()
  {
  }

  protected void createEditPolicies()
  {
    super.createEditPolicies();
    installEditPolicy(org.eclipse.gef.EditPolicy.GRAPHICAL_NODE_ROLE, new GotoNodeEditPolicy());
  }

  protected void refreshVisuals()
  {
    super.refreshVisuals();
    Goto g = (Goto) getModel();
    ((EditableFigure) getFigure()).setParams(g.getTarget(), g.getId(), g.getAlias(), "", "", ""); //$NON-NLS-1$
  }
}
