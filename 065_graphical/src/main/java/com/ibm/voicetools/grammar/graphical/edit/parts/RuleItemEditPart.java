/*
 * Draws a token as a RuleItemFigure. As an EditableEditPart it takes the factory's edit-on-create
 * flag.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.RuleItemFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;

/**
 * A token.
 */
public class RuleItemEditPart extends EditableEditPart {
	public RuleItemEditPart(GrammarElement model) {
		super(model);
	}

	/**
	 * A fresh figure per part, since a draw2d figure has only one parent.
	 */
	protected IFigure createFigure() {
		return new RuleItemFigure();
	}
}
