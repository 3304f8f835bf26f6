/*
 * Maps each diagram model object to a new edit part through a chain of type tests. The part is
 * chosen by the model's class. Parts that are EditableEditPart also receive the factory's current
 * edit-on-create flag as they are made, so setEditOnCreate must be called before the diagram is
 * populated.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.model.Comment;
import com.ibm.voicetools.grammar.graphical.model.Connection;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedRule;
import com.ibm.voicetools.grammar.graphical.model.Grammar;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.OptionalEmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.OptionalItem;
import com.ibm.voicetools.grammar.graphical.model.OptionalReference;
import com.ibm.voicetools.grammar.graphical.model.PrivateRule;
import com.ibm.voicetools.grammar.graphical.model.PublicRule;
import com.ibm.voicetools.grammar.graphical.model.RootRule;
import com.ibm.voicetools.grammar.graphical.model.RuleAlternative;
import com.ibm.voicetools.grammar.graphical.model.RuleContainer;
import com.ibm.voicetools.grammar.graphical.model.RuleEnd;
import com.ibm.voicetools.grammar.graphical.model.RuleItem;
import com.ibm.voicetools.grammar.graphical.model.RuleReference;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Makes the edit part of each model element. Editable parts open their label editor when they
 * appear, unless editOnCreate is off (while the diagram is rebuilt from the source).
 */
public class GraphicalEditPartsFactory implements EditPartFactory {
	/**
	 * The flag is copied into each editable part when that part is made, so parts made earlier
	 * keep the value they received.
	 */
	protected boolean editOnCreate = true;

	public void setEditOnCreate(boolean value) {
		editOnCreate = value;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		// The cast runs before any test, so a model that is not a GrammarElement throws
		// ClassCastException.
		GrammarElement element = (GrammarElement) model;
		EditPart part = null;
		// The first matching test wins. If one model class extends another, the subclass's test
		// must come earlier or it is never reached.
		if (model instanceof Grammar)
			part = new GrammarEditPart((Grammar) model);
		else if (model instanceof RuleContainer)
			part = new RuleContainerEditPart((RuleContainer) model);
		else if (model instanceof RootRule)
			part = new RootRuleEditPart(element);
		else if (model instanceof PublicRule)
			part = new PublicRuleEditPart(element);
		else if (model instanceof PrivateRule)
			part = new PrivateRuleEditPart(element);
		else if (model instanceof EmbeddedRule)
			part = new EmbeddedRuleEditPart(element);
		else if (model instanceof RuleItem)
			part = new RuleItemEditPart(element);
		else if (model instanceof OptionalItem)
			part = new OptionalItemEditPart(element);
		else if (model instanceof RuleReference)
			part = new RuleReferenceEditPart(element);
		else if (model instanceof OptionalReference)
			part = new OptionalReferenceEditPart(element);
		else if (model instanceof EmbeddedReference)
			part = new EmbeddedReferenceEditPart(element);
		else if (model instanceof OptionalEmbeddedReference)
			part = new OptionalEmbeddedReferenceEditPart(element);
		else if (model instanceof RuleAlternative)
			part = new AlternativeEditPart(element);
		else if (model instanceof RuleEnd)
			part = new RuleEndEditPart(element);
		else if (model instanceof Connection)
			part = new ConnectionEditPart(element);
		else if (model instanceof Comment)
			part = new CommentEditPart((Comment) model);
		// Only EditableEditPart instances take the flag. RuleContainerEditPart and RuleEndEditPart
		// extend GrammarElementEditPart, so they are returned without it.
		if (part instanceof EditableEditPart)
			((EditableEditPart) part).setEditOnCreate(editOnCreate);
		// A model of none of the tested types gives null.
		return part;
	}
}
