package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.RootRuleFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;

/**
 * The root rule declaration; its text is the rule name.
 */
public class RootRuleEditPart extends EditableEditPart {
	public RootRuleEditPart(GrammarElement model) {
		super(model);
	}

	protected IFigure createFigure() {
		return new RootRuleFigure();
	}
}
