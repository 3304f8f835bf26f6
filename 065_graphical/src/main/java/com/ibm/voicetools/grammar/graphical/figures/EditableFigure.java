package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * A figure that shows a text the user can edit in place, on an inner colour, in a painted area
 * of its own size.
 */
public class EditableFigure extends Figure {
	protected String text = ""; //$NON-NLS-1$
	protected Color innerColor;
	protected Dimension paintSizeData;

	public String getText() {
		return text;
	}

	public void setText(String newText) {
		text = newText == null ? "" : newText; //$NON-NLS-1$
		repaint();
	}

	public Color getInnerColor() {
		return innerColor;
	}

	public void setInnerColor(Color color) {
		innerColor = color;
	}

	/** The size the figure paints (and takes as its bounds). */
	public void setPaintSize(Dimension size) {
		paintSizeData = size;
		if (size != null)
			setSize(size);
		repaint();
	}

	public Dimension getTextSize() {
		return FigureUtilities.getTextExtents(getSubStringText(), getFont());
	}

	protected String getSubStringText() {
		return text;
	}

	/** Where the text is drawn, relative to the figure: centred. */
	public Point getTextLocation() {
		Dimension t = getTextSize();
		Rectangle b = getBounds();
		return new Point((b.width - t.width) / 2, (b.height - t.height) / 2);
	}

	/** The text's area in the figure's parent coordinates (where the cell editor goes). */
	public Rectangle getTextBounds() {
		Dimension t = getTextSize();
		Point p = getTextLocation().getTranslated(getBounds().getLocation());
		return new Rectangle(p.x, p.y, Math.max(t.width, 40), t.height);
	}
}
