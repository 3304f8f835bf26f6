package com.ibm.voicetools.callflow.designer.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * An anchor at a fixed offset from a corner of its figure: offsetH from the left (or, when not
 * leftToRight, the right) edge and offsetV from the top (or, when not topDown, the bottom).
 */
public class FixedConnectionAnchor extends AbstractConnectionAnchor
{
  public boolean leftToRight = true;
  public boolean topDown = true;
  public int offsetH;
  public int offsetV;

  public FixedConnectionAnchor(IFigure owner)
  {
    super(owner);
  }

  public Point getLocation(Point reference)
  {
    Rectangle r = getOwner().getBounds();
    int x = leftToRight ? r.x + offsetH : r.right() - 1 - offsetH;
    int y = topDown ? r.y + offsetV : r.bottom() - 1 - offsetV;
    Point p = new Point(x, y);
    getOwner().translateToAbsolute(p);
    return p;
  }

  public Point getReferencePoint()
  {
    return getLocation(null);
  }
}
