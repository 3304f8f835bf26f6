package com.ibm.voicetools.callflow.designer.figures;

import com.ibm.voicetools.callflow.designer.model.LogicDiagram;

import org.eclipse.draw2d.LineBorder;
import org.eclipse.swt.graphics.Image;

/** The border of a processing element's figure; its icon also marks the RDC dialogs. */
public class ProcessingBorder extends LineBorder
{
  public static Image PROC_ICON = new Image(null, LogicDiagram.class.getResourceAsStream("icons/Processing16.gif")); //$NON-NLS-1$
}
