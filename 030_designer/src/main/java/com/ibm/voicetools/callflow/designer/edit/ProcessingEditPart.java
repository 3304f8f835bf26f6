package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.EditableFigure;
import com.ibm.voicetools.callflow.designer.figures.StatementBorder;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.draw2d.IFigure;

/** A processing element holding an RDC. */
public class ProcessingEditPart extends EditableEditPart
{
  protected IFigure createFigure()
  {
    return new EditableFigure(new StatementBorder(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Processing.Label")));
  }
}
