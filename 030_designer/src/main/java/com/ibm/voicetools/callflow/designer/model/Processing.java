package com.ibm.voicetools.callflow.designer.model;

import org.eclipse.swt.graphics.Image;

/** A processing element of the flow; it holds an RDC (reusable dialog component). */
public class Processing extends Editable
{
  static final long serialVersionUID = 1;

  public String idString()
  {
    return "P" + getID(); //$NON-NLS-1$
  }

  public Object createPropertySource()
  {
    return new EditablePropertySource(Id, getAlias(), text, back, audio, speech);
  }

  public Image getIconImage()
  {
    return null;
  }
}
