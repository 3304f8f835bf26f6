package com.ibm.voicetools.callflow.designer.propertypages;

import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.customcomponents.newtableviewer.GenericTableRow;

import org.eclipse.core.runtime.IAdaptable;

/** The input variables of an RDC, a row each: name, value and description. */
public class RDCViewerListInputVars extends RDCViewerListGeneric
{
  public RDCViewerListInputVars(IAdaptable element)
  {
    buildList(element);
  }

  /** Finds the edit part as the generic list does (no config list is named), then adds the variables. */
  public boolean buildList(IAdaptable adaptable)
  {
    if (!super.buildList(adaptable))
      return false;
    Processing rdc = (Processing) cEditPart.getModel();
    for (int i = 0; i < rdc.getInVarCount(); i++) {
      String[] var = rdc.getInputVarAt(i);
      GenericTableRow row = new GenericTableRow(descriptors);
      for (int cell = 0; cell < var.length; cell++)
        row.setValueAt(cell, var[cell]);
      addTableRow(row);
    }
    return true;
  }
}
