/*
 * Gives an optional rule reference an OptionalReferenceFigure. As an EditableEditPart it takes the
 * factory's edit-on-create flag.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.OptionalReferenceFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;

/**
 * An optional rule reference.
 */
public class OptionalReferenceEditPart extends EditableEditPart {
	public OptionalReferenceEditPart(GrammarElement model) {
		super(model);
	}

	/**
	 * A fresh figure per part, since a draw2d figure has only one parent.
	 */
	protected IFigure createFigure() {
		return new OptionalReferenceFigure();
	}
}
