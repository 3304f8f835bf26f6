/*
 * Draws a flow element and answers connection queries for it. Anchors are kept by terminal name in
 * one table and, split into input and output lists, used to pick the anchor nearest a point when a
 * wire starts or ends. setParams copies the element's texts into the figure and, for a
 * StatementBorder, into the border that paints them, then rebuilds the tool tip and repaints.
 */
package com.ibm.voicetools.callflow.designer.figures;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * The figure of a flow element: its texts (shown by its border), its tool tip, and its
 * connection anchors by terminal name.
 */
public class EditableFigure extends Figure
{
  /**
   * Maps terminal name to anchor; the same anchor objects also sit in one of the two lists below,
   * so lookups by name and by nearness return the same objects.
   */
  protected Hashtable connectionAnchors = new Hashtable(7);
  protected Vector inputConnectionAnchors = new Vector(2);
  protected Vector outputConnectionAnchors = new Vector(2);
  protected String text = ""; //$NON-NLS-1$
  protected String alias = ""; //$NON-NLS-1$
  protected String speech = ""; //$NON-NLS-1$

  /**
   * Creates no border and no anchors, so getConnectionAnchor and the nearest-anchor lookups return
   * null until anchors are added.
   */
  public EditableFigure()
  {
  }

  /** A plain element figure with the border and one input ("A") and one output ("1") anchor. */
  public EditableFigure(Border border)
  {
    setBorder(border);
    setOpaque(false);
    createConnectionAnchors();
  }

  protected void createConnectionAnchors()
  {
    // Both anchors are chopbox anchors on the whole figure, so input and output attach at the same
    // boundary point for a given reference.
    ChopboxAnchor in = new ChopboxAnchor(this);
    connectionAnchors.put("A", in); //$NON-NLS-1$
    inputConnectionAnchors.addElement(in);
    ChopboxAnchor out = new ChopboxAnchor(this);
    connectionAnchors.put("1", out); //$NON-NLS-1$
    outputConnectionAnchors.addElement(out);
  }

  public void setParams(String status, String name, String alias, String grammar, String audio, String speech)
  {
    if (getBorder() instanceof StatementBorder)
      ((StatementBorder) getBorder()).setParams(status, name, alias);
    // status becomes both the border's text and this figure's text, which getText returns and the
    // tool tip falls back to.
    this.text = status;
    this.alias = alias;
    this.speech = speech;
    setTip();
    repaint();
  }

  public String getText()
  {
    return text;
  }

  /** The tool tip shows the spoken text, or the element's text when none is set. */
  public void setTip()
  {
    // Example: speech "Welcome" gives the tip "Welcome"; empty speech with text "Ask" gives "Ask";
    // both empty or null removes the tip.
    String tip = speech != null && speech.length() > 0 ? speech : text;
    setToolTip(tip == null || tip.length() == 0 ? null : new Label(tip));
  }

  public Rectangle getAudioRect()
  {
    return null;
  }

  public IFigure getContentsPane()
  {
    return this;
  }

  public ConnectionAnchor getConnectionAnchor(String terminal)
  {
    return (ConnectionAnchor) connectionAnchors.get(terminal);
  }

  public String getConnectionAnchorName(ConnectionAnchor c)
  {
    // Anchors are compared by identity; an anchor not in the table gives null.
    for (Enumeration keys = connectionAnchors.keys(); keys.hasMoreElements();) {
      String key = (String) keys.nextElement();
      if (connectionAnchors.get(key) == c)
        return key;
    }
    return null;
  }

  /**
   * Compares squared distances; on a tie the earlier anchor wins, since only a strictly smaller
   * distance replaces it, and an empty list returns null. Example: point (0,0) with anchors at
   * (3,4) and (6,8) gives 25 against 100, so the first is chosen.
   */
  private static ConnectionAnchor closest(Vector anchors, Point p)
  {
    ConnectionAnchor closest = null;
    long min = Long.MAX_VALUE;
    for (int i = 0; i < anchors.size(); i++) {
      ConnectionAnchor c = (ConnectionAnchor) anchors.get(i);
      long d = p.getDistance2(c.getReferencePoint());
      if (d < min) {
        min = d;
        closest = c;
      }
    }
    return closest;
  }

  public ConnectionAnchor getSourceConnectionAnchorAt(Point p)
  {
    return closest(outputConnectionAnchors, p);
  }

  public ConnectionAnchor getTargetConnectionAnchorAt(Point p)
  {
    return closest(inputConnectionAnchors, p);
  }
}
