package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.figures.RuleRefFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;

/**
 * A rule reference; its text is the referenced rule.
 */
public class RuleReferenceEditPart extends EditableEditPart {
	/** The property of the referenced grammar's URI. */
	public static final String ID_PROP_URI = "uri";

	public RuleReferenceEditPart(GrammarElement model) {
		super(model);
	}

	protected IFigure createFigure() {
		return new RuleRefFigure();
	}
}
