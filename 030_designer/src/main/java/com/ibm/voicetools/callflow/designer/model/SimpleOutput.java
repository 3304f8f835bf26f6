package com.ibm.voicetools.callflow.designer.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

/** An output terminal of a composite element that a wire leaves from. */
public class SimpleOutput extends LogicSubpart
{
  static final long serialVersionUID = 1;

  public static String TERMINAL_OUT = "OUT"; //$NON-NLS-1$

  public SimpleOutput()
  {
    size = new Dimension(16, 16);
  }

  public Image getIconImage()
  {
    return null;
  }
}
