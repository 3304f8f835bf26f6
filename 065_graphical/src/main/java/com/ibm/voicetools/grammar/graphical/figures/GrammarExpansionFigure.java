package com.ibm.voicetools.grammar.graphical.figures;

import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Figure of a rule or of an element of its sequence, painted from images whose middle slice
 * stretches with the text.
 */
public class GrammarExpansionFigure extends EditableFigure {
	protected GrammarElement model;

	public GrammarExpansionFigure() {
		setForegroundColor(ColorConstants.black);
	}

	public GrammarElement getModel() {
		return model;
	}

	public void setModel(GrammarElement element) {
		model = element;
	}

	/** How far the middle slice stretches for the text. */
	protected int getFillWidth() {
		int fill = getTextSize().width - 25;
		return fill > 1 ? fill : 0;
	}

	/** Takes the painted size as the figure's bounds. */
	protected void setNewBounds() {
		if (paintSizeData != null) {
			Rectangle b = getBounds();
			setBounds(new Rectangle(b.x, b.y, paintSizeData.width, paintSizeData.height));
		}
	}
}
