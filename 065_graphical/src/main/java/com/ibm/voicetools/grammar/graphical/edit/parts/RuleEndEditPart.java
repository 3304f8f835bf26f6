/*
 * Draws a rule's end point as a RuleEndFigure. It extends GrammarElementEditPart directly, so the
 * factory gives it no edit-on-create flag.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.RuleEndFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;

/**
 * The end point of a rule's sequence.
 */
public class RuleEndEditPart extends GrammarElementEditPart {
	public RuleEndEditPart(GrammarElement model) {
		super(model);
	}

	protected IFigure createFigure() {
		return new RuleEndFigure();
	}
}
