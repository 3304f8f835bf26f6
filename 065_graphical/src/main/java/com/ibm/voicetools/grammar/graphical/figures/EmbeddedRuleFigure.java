package com.ibm.voicetools.grammar.graphical.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Figure of the start of an embedded rule (the content of a group): a box in the inner colour
 * with the group's id.
 */
public class EmbeddedRuleFigure extends GrammarExpansionFigure {
	protected void paintFigure(Graphics graphics) {
		setNewBounds();
		Rectangle r = getBounds().getCopy().shrink(1, 7);
		if (innerColor != null)
			graphics.setBackgroundColor(innerColor);
		graphics.fillRectangle(r);
		graphics.setForegroundColor(ColorConstants.darkGray);
		graphics.drawRectangle(r);
		graphics.setForegroundColor(ColorConstants.black);
		graphics.drawText(getSubStringText(), getTextLocation().getTranslated(getBounds().getLocation()));
	}
}
