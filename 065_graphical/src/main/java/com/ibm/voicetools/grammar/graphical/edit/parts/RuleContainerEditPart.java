/*
 * Shows one rule container. Its figure holds a pane that receives the figures of the child edit
 * parts, one for each element of the model's children list. refreshVisuals sizes the container
 * from the model and pins each child figure to its model's location and size. Here a property
 * change refreshes the layout only and does not update the Properties view.
 */
package com.ibm.voicetools.grammar.graphical.edit.parts;

import com.ibm.voicetools.grammar.graphical.edit.policies.GrammarOrderedLayoutEditPolicy;
import com.ibm.voicetools.grammar.graphical.figures.RuleContainerFigure;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.RuleContainer;

import java.beans.PropertyChangeEvent;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;

/**
 * The box of one rule declaration: its rules and their expansions are placed in its pane at the
 * locations of their models.
 */
public class RuleContainerEditPart extends GrammarElementEditPart {
	public RuleContainerEditPart(RuleContainer model) {
		super(model);
	}

	protected IFigure createFigure() {
		RuleContainerFigure figure = new RuleContainerFigure();
		figure.setContainerSize(((RuleContainer) getModel()).getSize());
		return figure;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new GrammarOrderedLayoutEditPolicy());
	}

	public IFigure getContentPane() {
		// Child figures go into the pane, not the outer figure, so the constraints set in
		// refreshVisuals apply to the pane's layout.
		return ((RuleContainerFigure) getFigure()).getPane();
	}

	protected List getModelChildren() {
		// The list is used as given; its order becomes the order of the child edit parts.
		return ((RuleContainer) getModel()).getChildren();
	}

	/** Any change of the container's elements (added, moved, removed) lays them out again. */
	public void propertyChange(PropertyChangeEvent evt) {
		// Children are refreshed first, so refreshVisuals also sets constraints for newly added
		// children.
		refreshChildren();
		refreshVisuals();
	}

	protected void refreshVisuals() {
		((RuleContainerFigure) getFigure()).setContainerSize(((RuleContainer) getModel()).getSize());
		for (Iterator i = getChildren().iterator(); i.hasNext();) {
			GraphicalEditPart child = (GraphicalEditPart) i.next();
			GrammarElement model = (GrammarElement) child.getModel();
			// For example, a child model at (10, 40) of size 80×20 gets the constraint
			// Rectangle(10, 40, 80, 20) in the pane.
			setLayoutConstraint(child, child.getFigure(), new Rectangle(model.getLocation(), model.getSize()));
		}
	}
}
