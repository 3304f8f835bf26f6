/*
 * Paints a flow element's box inside the insets it reserves: 20 pixels on top for a header and 2
 * on each other side. The header shows the element kind followed by the alias, or by the id when
 * the alias is empty, and the body shows the text; setParams changes these before the figure
 * repaints.
 */
package com.ibm.voicetools.callflow.designer.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/** Draws a plain flow element: a box with its kind and name on top and its text inside. */
public class StatementBorder extends AbstractBorder
{
  private static Color innerColor = new Color(null, 255, 255, 165);
  private String kind = "", text = "", id = "", alias = ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

  public StatementBorder()
  {
  }

  public StatementBorder(String kind)
  {
    this.kind = kind;
  }

  public void setParams(String text, String id, String alias)
  {
    this.text = text;
    this.id = id;
    this.alias = alias;
  }

  public Insets getInsets(IFigure figure)
  {
    return new Insets(20, 2, 2, 2);
  }

  public void paint(IFigure figure, Graphics graphics, Insets insets)
  {
    Rectangle box = figure.getBounds().getCropped(insets);
    graphics.setBackgroundColor(innerColor);
    // Shrinking by one keeps the outline's right and bottom edges inside the box, since drawing a
    // rectangle of width w covers w+1 pixels.
    graphics.fillRoundRectangle(box.getResized(-1, -1), 10, 10);
    graphics.setForegroundColor(ColorConstants.darkGray);
    graphics.drawRoundRectangle(box.getResized(-1, -1), 10, 10);
    // The header divider sits 18 pixels below the box's top, and the body text starts at 26, below
    // it.
    graphics.drawLine(box.x, box.y + 18, box.right() - 1, box.y + 18);
    graphics.setForegroundColor(ColorConstants.black);
    // Example: kind "Transfer", id "T1" and an empty alias draw "Transfer  T1".
    graphics.drawText(kind + "  " + (alias != null && alias.length() > 0 ? alias : id), box.x + 6, box.y + 2); //$NON-NLS-1$
    graphics.drawText(text, box.x + 6, box.y + 26);
  }
}
