/*
 * Gives an optional token an OptionalItemFigure. As an EditableEditPart it takes the factory's
 * edit-on-create flag.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.OptionalItemFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;

/**
 * An optional token.
 */
public class OptionalItemEditPart extends EditableEditPart {
	public OptionalItemEditPart(GrammarElement model) {
		super(model);
	}

	/**
	 * A fresh figure per part, since a draw2d figure has only one parent.
	 */
	protected IFigure createFigure() {
		return new OptionalItemFigure();
	}
}
