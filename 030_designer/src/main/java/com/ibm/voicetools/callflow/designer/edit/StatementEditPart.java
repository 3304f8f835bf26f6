package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.EditableFigure;
import com.ibm.voicetools.callflow.designer.figures.StatementBorder;
import com.ibm.voicetools.callflow.designer.model.Statement;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.draw2d.IFigure;

/** A statement (and the start of the flow): says its prompts and goes on. */
public class StatementEditPart extends EditableEditPart
{
  protected IFigure createFigure()
  {
    return new EditableFigure(new StatementBorder(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool." + ((Statement) getModel()).getType() + ".Label")));
  }
}
