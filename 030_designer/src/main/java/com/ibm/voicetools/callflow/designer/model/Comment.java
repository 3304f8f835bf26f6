package com.ibm.voicetools.callflow.designer.model;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;

/** A note on the canvas; it takes no part in the generated code. */
public class Comment extends LogicSubpart
{
  static final long serialVersionUID = 1;

  public static String ID_LABEL = "labelContents"; //$NON-NLS-1$

  protected String text = ""; //$NON-NLS-1$

  public Comment()
  {
    size = new Dimension(150, 50);
  }

  public String getLabelContents()
  {
    return text;
  }

  public void setLabelContents(String s)
  {
    text = s;
    firePropertyChange(ID_LABEL, null, text);
  }

  public Image getIconImage()
  {
    return null;
  }

  public String toString()
  {
    return text;
  }
}
