package com.ibm.telephony.beans.media;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

/**
 * The view of a property on the PropertySheet whose editor paints its value: the editor's
 * paintValue drawn over the canvas.
 */
class PropertyCanvas extends Canvas
{
  private final PropertyEditor editor;

  PropertyCanvas(PropertyEditor editor)
  {
    this.editor = editor;
  }

  public Dimension getPreferredSize()
  {
    return new Dimension(100, 20);
  }

  public void paint(Graphics g)
  {
    Dimension size = getSize();
    editor.paintValue(g, new Rectangle(0, 0, size.width, size.height));
  }
}
