package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.LogicDiagram;

import java.util.List;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.gef.editpolicies.TreeContainerEditPolicy;

/**
 * Outline tree part for a container; its model must be a LogicDiagram, whose children become the
 * tree children.
 */
public class LogicContainerTreeEditPart extends LogicTreeEditPart {
public LogicContainerTreeEditPart(Object model) {
	super(model);
}

protected LogicDiagram getLogicDiagram() {
	return ((LogicDiagram) getModel());
}
protected List getModelChildren() {
	return getLogicDiagram().getChildren();
}

protected void createEditPolicies() {
	super.createEditPolicies();
	installEditPolicy(EditPolicy.CONTAINER_ROLE, new LogicContainerEditPolicy());
	installEditPolicy(TreeContainerEditPolicy.TREE_CONTAINER_ROLE, new LogicTreeContainerEditPolicy());
	// install the component policy for the edit parts under 
	// the root edit part so these edit parts cannot be removed from the root
	if (getParent() instanceof RootEditPart) {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
	}
}
}
