/*
 * Draws a comment as a bordered, opaque 100 by 40 tooltip-coloured box, with its text 4 pixels
 * from the top-left corner.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A note on the diagram.
 */
public class CommentFigure extends EditableFigure {
	public CommentFigure() {
		setBorder(new LineBorder());
		setOpaque(true);
		setBackgroundColor(ColorConstants.tooltipBackground);
		setSize(100, 40);
	}

	protected void paintFigure(Graphics graphics) {
		// Super fills the opaque background first, so the text lies on top of it.
		super.paintFigure(graphics);
		Rectangle r = getBounds();
		graphics.drawText(getSubStringText(), r.x + 4, r.y + 4);
	}
}
