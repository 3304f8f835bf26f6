/*
 * Shows a processing element as an EditableFigure whose statement border is titled with the
 * localized processing label. An open request, as a double-click sends, builds a property page
 * manager, lets the workbench's registered contributors add their pages for this edit part, and
 * shows them in an RDCPropertyDialog over the viewer's shell; every other request goes to the
 * superclass.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.figures.EditableFigure;
import com.ibm.voicetools.callflow.designer.figures.StatementBorder;
import com.ibm.voicetools.callflow.designer.nls.CallFlowResourceHandler;
import com.ibm.voicetools.callflow.designer.propertypages.RDCPropertyDialog;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.internal.dialogs.PropertyPageContributorManager;
import org.eclipse.ui.internal.dialogs.PropertyPageManager;

/** A processing element holding an RDC. */
public class ProcessingEditPart extends EditableEditPart
{
  protected IFigure createFigure()
  {
    return new EditableFigure(new StatementBorder(CallFlowResourceHandler.getString("LogicPlugin.Tool.CreationTool.Processing.Label")));
  }

  /** Opening the element shows the RDC's property pages (plugin.xml), its input variables and lists. */
  public void performRequest(Request request)
  {
    if (!RequestConstants.REQ_OPEN.equals(request.getType())) {
      super.performRequest(request);
      return;
    }
    PropertyPageManager pages = new PropertyPageManager();
    // This edit part is both the element the contributors are matched against and the dialog's
    // selection, so the pages reach the element through it.
    PropertyPageContributorManager.getManager().contribute(pages, this);
    new RDCPropertyDialog(getViewer().getControl().getShell(), pages, new StructuredSelection(this)).open();
  }
}
