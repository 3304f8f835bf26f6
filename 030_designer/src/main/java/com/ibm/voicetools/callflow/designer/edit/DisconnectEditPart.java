/*
 * Draws a disconnect as an editable figure framed by a statement border. Its caption is the
 * localized Disconnect tool label, the same key the palette entry uses.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.EditableFigure;
import com.ibm.voicetools.callflow.designer.figures.StatementBorder;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;

import org.eclipse.draw2d.IFigure;

/** A disconnect: says its prompts and hangs up. */
public class DisconnectEditPart extends EditableEditPart
{
  protected IFigure createFigure()
  {
    return new EditableFigure(new StatementBorder(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Disconnect.Label")));
  }
}
