/*
 * Draws an optional group as an EmbeddedRefFigure whose inner colour is set here.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.EmbeddedRefFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.graphics.Color;

/**
 * An optional group (paler than a group).
 */
public class OptionalEmbeddedReferenceEditPart extends EditableEditPart {
	private static Color innerColor;

	public OptionalEmbeddedReferenceEditPart(GrammarElement model) {
		super(model);
	}

	protected IFigure createFigure() {
		EmbeddedRefFigure figure = new EmbeddedRefFigure();
		// The colour is made once, for the first figure. It is held in a static field, so every
		// optional-group figure shares that one Color.
		if (innerColor == null)
			innerColor = new Color(null, 200, 232, 236);
		figure.setInnerColor(innerColor);
		return figure;
	}
}
