package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.PrivateRuleFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;

/**
 * A private rule declaration; its text is the rule name.
 */
public class PrivateRuleEditPart extends EditableEditPart {
	public PrivateRuleEditPart(GrammarElement model) {
		super(model);
	}

	protected IFigure createFigure() {
		return new PrivateRuleFigure();
	}
}
