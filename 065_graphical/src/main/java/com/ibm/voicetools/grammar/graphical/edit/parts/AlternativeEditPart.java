/*
 * Edit part for a rule alternative: it draws a RuleAlternativeFigure whose children follow the
 * model's alternatives list, and it installs an ordered layout policy for adding elements. When
 * the model reports a size or children change, the part re-derives its bounds from the model's
 * location and size and gives them to the parent as a layout constraint.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.edit.policies.RuleAlternativeOrderedLayoutEditPolicy;
import com.ibm.voicetools.grammar.graphical.figures.GrammarExpansionFigure;
import com.ibm.voicetools.grammar.graphical.figures.RuleAlternativeFigure;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.OptionalEmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.OptionalItem;
import com.ibm.voicetools.grammar.graphical.model.OptionalReference;
import com.ibm.voicetools.grammar.graphical.model.RuleAlternative;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.RuleItem;
import com.ibm.voicetools.grammar.graphical.model.RuleReference;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;

public class AlternativeEditPart extends GrammarElementEditPart {

	public static final String ID_PROP_LANGUAGE = "Language";

	public AlternativeEditPart(GrammarElement element) {
		super(element);
		activate();
	}

	/**
	 * Creates the figure for the rule alternative
	 */
	protected IFigure createFigure() {
		return new RuleAlternativeFigure();
	}

	/**
	 * Only the layout role is installed here; the superclass's createEditPolicies is not called
	 * from this override.
	 */
	protected void createEditPolicies() {
		// Allows the addition of elements
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new RuleAlternativeOrderedLayoutEditPolicy());
	}

	/**
	 * GEF makes one child edit part per entry, in list order, and passes that position to
	 * addChildVisual as i.
	 */
	protected List getModelChildren() {
		return ((RuleAlternative) getModel()).getAlternatives();
	}

	protected void addChildVisual(EditPart childEditPart, int i) {
		Figure newFigure = (Figure) ((GraphicalEditPart) childEditPart).getFigure();
		GrammarElement grammarElement = (GrammarElement) childEditPart.getModel();
		Object element = null;
		// Only these six model types get a figure; any other child model returns here, so its
		// figure is never added.
		if (grammarElement instanceof RuleReference)
			element = (RuleReference) grammarElement;
		else if (grammarElement instanceof OptionalReference)
			element = (OptionalReference) grammarElement;
		else if (grammarElement instanceof RuleItem)
			element = (RuleItem) grammarElement;
		else if (grammarElement instanceof OptionalItem)
			element = (OptionalItem) grammarElement;
		else if (grammarElement instanceof EmbeddedReference)
			element = (EmbeddedReference) grammarElement;
		else if (grammarElement instanceof OptionalEmbeddedReference)
			element = (OptionalEmbeddedReference) grammarElement;
		else
			return;
		RuleExpansion eventHandler = (RuleExpansion) element;
		Figure parentFigure = (Figure) this.getFigure();
		Object returnContraitn = this.getModel();
		// The child figure is cast to GrammarExpansionFigure so it can receive its model. Example:
		// with three figures already shown and i = 5, it goes in at index 3, the end.
		if (returnContraitn instanceof RuleAlternative) {
			RuleAlternative element2 = (RuleAlternative) returnContraitn;
			((GrammarExpansionFigure) newFigure).setModel(grammarElement);
			// The child figure is inserted at index i, kept within the figure's current child
			// count, so on-screen order follows the model order.
			parentFigure.add(newFigure, Math.min(i, parentFigure.getChildren().size()));
		}
	}

	/**
	 * After the usual refresh, the figure is repainted so changes show at once.
	 */
	public void refresh() {
		super.refresh();
		((Figure) this.getFigure()).repaint();
	}

	/**
	 * Example: location (10, 20) and size (100, 40) give the rectangle x 10, y 20, width 100,
	 * height 40, which the parent's layout uses to place this figure.
	 */
	protected void refreshVisuals() {
		Point loc = ((RuleAlternative) getModel()).getLocation();
		Dimension size = ((RuleAlternative) getModel()).getSize();
		Rectangle constraint = new Rectangle(loc, size);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), constraint);
	}

	/**
	 * Every request is ignored, so open requests such as a double click do nothing on an
	 * alternative.
	 */
	public void performRequest(Request req) {
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The superclass handles the event first; this method then re-applies the layout
		// constraint only for size and children changes.
		super.propertyChange(evt);
		String prop = evt.getPropertyName();
		// Size or children have changed.
		if (GrammarElement.ID_SIZE.equals(prop) || "Children".equals(prop))
			refreshVisuals();
	}

}
