package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.edit.policies.GrammarDirectEditPolicy;
import com.ibm.voicetools.grammar.graphical.figures.EmbeddedRuleFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Color;

/**
 * EmbeddedRuleEditPart
 * 
 */
public class EmbeddedRuleEditPart extends EditableEditPart {

	private String refID;

	// Shared inner colour, allocated once for all embedded rule figures.
	private static Color innerColor;

	/**
	 * Creates EmbeddedRuleEditPart
	 */
	public EmbeddedRuleEditPart(GrammarElement model) {
		super(model);
	}

	/**
	 * Create the edit policy for direct editing of the model element
	 */	 
	public void createEditPolicies() {
		// super is not called, so only the direct edit policy is installed. The component policy
		// from EditableEditPart is absent here.
		installEditPolicy(
				EditPolicy.DIRECT_EDIT_ROLE,
				new GrammarDirectEditPolicy());
	}

	protected IFigure createFigure() {

		// The same inner colour as embedded references.
		if (innerColor == null) {
			innerColor = new Color(null, 122, 197, 205);
		}
		EmbeddedRuleFigure figure = new EmbeddedRuleFigure();
		figure.setInnerColor(innerColor);
		return figure;

	}

	// No properties are shown for embedded rules
	protected void initializePropertiesView() {
	}

}
