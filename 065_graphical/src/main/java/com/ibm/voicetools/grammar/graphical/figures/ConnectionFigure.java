/*
 * Paints only a black horizontal line across the figure's full width, 17 pixels below its top.
 */
package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * The line between two elements of a rule's sequence.
 */
public class ConnectionFigure extends GrammarExpansionFigure {
	protected void paintFigure(Graphics graphics) {
		Rectangle r = getBounds();
		int y = r.y + 17;
		graphics.setForegroundColor(ColorConstants.black);
		graphics.drawLine(r.x, y, r.right() - 1, y);
	}
}
