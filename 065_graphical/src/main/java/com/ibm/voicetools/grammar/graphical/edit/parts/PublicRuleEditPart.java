package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.PublicRuleFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;

/**
 * A public rule declaration; its text is the rule name.
 */
public class PublicRuleEditPart extends EditableEditPart {
	public PublicRuleEditPart(GrammarElement model) {
		super(model);
	}

	protected IFigure createFigure() {
		return new PublicRuleFigure();
	}
}
