/*
 * Maps each call-flow model object to a new edit part of the matching kind and attaches the model
 * to it. GEF viewers call it when they need a part for a model element.
 */
package com.ibm.voicetools.callflow.designer.edit;

import com.ibm.voicetools.callflow.designer.model.Comment;
import com.ibm.voicetools.callflow.designer.model.Confirmation;
import com.ibm.voicetools.callflow.designer.model.Decision;
import com.ibm.voicetools.callflow.designer.model.Disconnect;
import com.ibm.voicetools.callflow.designer.model.Goto;
import com.ibm.voicetools.callflow.designer.model.Link;
import com.ibm.voicetools.callflow.designer.model.LogicDiagram;
import com.ibm.voicetools.callflow.designer.model.LogicLabel;
import com.ibm.voicetools.callflow.designer.model.Processing;
import com.ibm.voicetools.callflow.designer.model.Prompt;
import com.ibm.voicetools.callflow.designer.model.SimpleOutput;
import com.ibm.voicetools.callflow.designer.model.Statement;
import com.ibm.voicetools.callflow.designer.model.Transfer;
import com.ibm.voicetools.callflow.designer.model.Wire;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class GraphicalPartFactory implements EditPartFactory {
/**
 * @see EditPartFactory#createEditPart(EditPart, Object)
 */
public EditPart createEditPart(EditPart context, Object modelElement) {
	// get EditPart for model element
	EditPart part = null;
	if(modelElement instanceof LogicLabel){
		part = new LogicLabelEditPart();
	} else if (modelElement instanceof Statement) {
		part = new StatementEditPart();
	} else if (modelElement instanceof Prompt) {
        part = new PromptEditPart();
	} else if (modelElement instanceof Confirmation) {
        part = new ConfirmationEditPart();
	} else if (modelElement instanceof Decision) {
        part = new DecisionEditPart();
	} else if (modelElement instanceof Processing) {
        part = new ProcessingEditPart();
	} else if (modelElement instanceof Transfer) {
        part = new TransferEditPart();
	} else if (modelElement instanceof Disconnect) {
        part = new DisconnectEditPart();
	} else if (modelElement instanceof Goto) {
		part = new GotoEditPart();
	} else if (modelElement instanceof Comment) {
		part = new CommentEditPart();
	} else if (modelElement instanceof Wire) {
		part = new WireEditPart();
	} else if (modelElement instanceof LogicLabel) {
		part = new LogicLabelEditPart();
	} else if (modelElement instanceof SimpleOutput) {
		part = new OutputEditPart();
	} else if (modelElement instanceof Link ) {
		part = new LinkEditPart();
	} else if (modelElement instanceof LogicDiagram ) {
		part = new LogicDiagramEditPart();
	}
	// A model of none of the listed types leaves part null, and setModel then throws a
	// NullPointerException.
	part.setModel(modelElement);
	return part;
}
}
