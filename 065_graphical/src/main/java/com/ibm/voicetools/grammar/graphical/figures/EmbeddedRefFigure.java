package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Figure of a group in a rule's sequence: a rounded box in the inner colour with the text.
 */
public class EmbeddedRefFigure extends GrammarExpansionFigure {
	protected void paintFigure(Graphics graphics) {
		setNewBounds();
		Rectangle r = getBounds().getCopy().shrink(1, 1);
		if (innerColor != null)
			graphics.setBackgroundColor(innerColor);
		graphics.fillRoundRectangle(r, 12, 12);
		graphics.setForegroundColor(ColorConstants.darkGray);
		graphics.drawRoundRectangle(r, 12, 12);
		graphics.setForegroundColor(ColorConstants.black);
		graphics.drawText(getSubStringText(), getTextLocation().getTranslated(getBounds().getLocation()));
	}
}
